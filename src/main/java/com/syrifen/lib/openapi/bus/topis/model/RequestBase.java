package com.syrifen.lib.openapi.bus.topis.model;

import com.syrifen.lib.openapi.bus.topis.SeoulBus;
import com.syrifen.lib.openapi.map.exception.ParameterException;

import java.net.URISyntaxException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIUtils;

/**
 * One request of the Seoul bus open API: the service path that the group and operation names
 * complete, the service key, and the type its XML reply is read into.
 */
public class RequestBase {

	private static final String BASE_PATH = "/api/rest/";

	private final String mUrl;
	private final String mServiceKey;
	private final Class<?> mResponseType;

	public RequestBase(String url, String serviceKey, Class<?> responseType) {
		mUrl = url;
		mServiceKey = serviceKey;
		mResponseType = responseType;
	}

	/**
	 * The service path, for example /api/rest/stationinfo/getStationByPos.
	 */
	public String getUrl() {
		return BASE_PATH + mUrl;
	}

	public String getServiceKey() {
		return mServiceKey;
	}

	public Class<?> getResponseType() {
		return mResponseType;
	}

	/**
	 * The request without parameters; each operation overrides it with its own.
	 */
	public HttpRequestBase getRequest() throws ParameterException, URISyntaxException {
		return new HttpGet(URIUtils.createURI("http", "ws.bus.go.kr", SeoulBus.SERVER_PORT_HTTP, getUrl(), null, null));
	}
}
