/*
 * Builds the HTTP GET for the station-info getRouteByStation call. The constructor fixes the
 * endpoint and the result type ResRouteByStation, setArsId supplies the only parameter, and
 * getRequest turns it into a URI on ws.bus.go.kr. Set arsId before calling getRequest, since the
 * request reads the field at that moment.
 */
package com.syrifen.lib.openapi.bus.topis.model.stationinfo;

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

public class ReqRouteByStation extends ReqStationInfo implements Serializable {

	private static final long serialVersionUID = -7068262464710364257L;

	private static final String URL = "getRouteByStation";

	private static final String ARS_ID = "arsId";

	private String arsId;

	public ReqRouteByStation(String serviceKey) {
		super(URL, serviceKey, ResRouteByStation.class);
	}

	public String getArsId() {
		return arsId;
	}

	public void setArsId(String arsId) {
		this.arsId = arsId;
	}

	@Override
	public HttpRequestBase getRequest() throws ParameterException, URISyntaxException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// String.valueOf on an unset arsId gives the text null, which is then sent as the value.
		params.add(new BasicNameValuePair(ARS_ID, String.valueOf(this.arsId)));

		String query = null;
		if (params != null && !params.isEmpty()) {
			query = URLEncodedUtils.format(params, "UTF-8");
		}

		// Example: arsId 12345 yields the query arsId=12345, appended to the path from getUrl() on
		// port SeoulBus.SERVER_PORT_HTTP.
		URI uri = URIUtils.createURI("http", "ws.bus.go.kr", SeoulBus.SERVER_PORT_HTTP, getUrl(), query, null);

		HttpGet request = new HttpGet(uri);

		return request;
	}

}
