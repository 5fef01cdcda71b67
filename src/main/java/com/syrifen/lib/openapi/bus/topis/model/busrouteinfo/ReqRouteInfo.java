/*
 * Builds the HTTP GET for the getRouteInfo endpoint. The caller constructs it with a service key,
 * sets the route id, then calls getRequest, which encodes that id as the only query parameter.
 * ResRouteInfo is passed up as the type the reply is meant to be decoded into.
 */
package com.syrifen.lib.openapi.bus.topis.model.busrouteinfo;

import com.syrifen.lib.openapi.bus.topis.SeoulBus;
import com.syrifen.lib.openapi.map.exception.ParameterException;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class ReqRouteInfo extends ReqBusRouteInfo implements Serializable {
	private static final long serialVersionUID = 6317884241177034170L;
	private static final String URL = "getRouteInfo";
	private static final String BUS_ROUTE_ID = "busRouteId";
	/**
	 * This is a primitive int with no default set, so an unset id goes out as busRouteId=0.
	 */
	private int busRouteId;

	public ReqRouteInfo(String serviceKey) {
		super(URL, serviceKey, ResRouteInfo.class);
	}

	public int getBusRouteId() {
		return busRouteId;
	}

	public void setBusRouteId(int busRouteId) {
		this.busRouteId = busRouteId;
	}

	@Override
	public HttpRequestBase getRequest() throws ParameterException,
			URISyntaxException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(BUS_ROUTE_ID, String
				.valueOf(this.busRouteId)));

		// One pair is always added just above, so the null and empty checks always pass and query
		// is always built.
		String query = null;
		if (params != null && !params.isEmpty()) {
			query = URLEncodedUtils.format(params, "UTF-8");
		}

		// The path is whatever getUrl on RequestBase yields from the busRouteInfo/getRouteInfo
		// value given to the constructor chain.
		URI uri = URIUtils.createURI("http", "ws.bus.go.kr",
				SeoulBus.SERVER_PORT_HTTP, this.getUrl(), query, null);
		return new HttpGet(uri);
	}
}
