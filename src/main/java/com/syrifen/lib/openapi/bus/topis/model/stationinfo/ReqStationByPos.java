/*
 * Builds the HTTP GET for the station-info getStationByPos call, sending tmX, tmY and radius as
 * query parameters to ws.bus.go.kr. Values are read from the fields when getRequest runs, so the
 * setters must come first; the response is bound to ResStationByPos.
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

public class ReqStationByPos extends ReqStationInfo implements Serializable {

	private static final long serialVersionUID = 1402796788275083104L;

	private static final String URL = "getStationByPos";

	private static final String TM_X = "tmX";
	private static final String TM_Y = "tmY";
	private static final String RADIUS = "radius";
	
	private double tmX;
	private double tmY;
	private int radius;

	public ReqStationByPos(String serviceKey) {
		super(URL, serviceKey, ResStationByPos.class);
	}

	public double getTmX() {
		return tmX;
	}

	public void setTmX(double tmX) {
		this.tmX = tmX;
	}

	public double getTmY() {
		return tmY;
	}

	public void setTmY(double tmY) {
		this.tmY = tmY;
	}

	public int getRadius() {
		return radius;
	}

    /**
     * Clamps to the range 0 to 1500 inclusive: -5 becomes 0, 2000 becomes 1500 and 800 is kept; a
     * radius never set stays 0.
     */
    public void setRadius(int radius) {
        if ( radius < 0 ) {
            this.radius = 0;
        } else if ( radius > 1500 ) {
            this.radius = 1500;
        } else {
            this.radius = radius;
        }
    }

	@Override
	public HttpRequestBase getRequest() throws ParameterException, URISyntaxException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Doubles are written with Double.toString, so 126.97 stays 126.97, while values of ten
		// million or more switch to exponent form such as 1.0E7.
		params.add(new BasicNameValuePair(TM_X, String.valueOf(this.tmX)));
		params.add(new BasicNameValuePair(TM_Y, String.valueOf(this.tmY)));
		params.add(new BasicNameValuePair(RADIUS, String.valueOf(this.radius)));

		String query = null;
		if (params != null && !params.isEmpty()) {
			query = URLEncodedUtils.format(params, "UTF-8");
		}

		// The port comes from SeoulBus.SERVER_PORT_HTTP and the path from getUrl(); no fragment is
		// added.
		URI uri = URIUtils.createURI("http", "ws.bus.go.kr", SeoulBus.SERVER_PORT_HTTP, getUrl(), query, null);

		HttpGet request = new HttpGet(uri);

		return request;
	}

}
