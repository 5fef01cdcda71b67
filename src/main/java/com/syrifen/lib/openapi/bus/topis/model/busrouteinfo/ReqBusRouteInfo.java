/*
 * Groups the route-information requests under one path segment, prepending it to each subclass's
 * endpoint name before RequestBase receives it.
 */
package com.syrifen.lib.openapi.bus.topis.model.busrouteinfo;

import com.syrifen.lib.openapi.bus.topis.model.RequestBase;

public class ReqBusRouteInfo extends RequestBase {
	private static final String URL = "busRouteInfo/";	

	public ReqBusRouteInfo(String url, String serviceKey, Class<?> responseType) {
		super(URL + url, serviceKey, responseType);
	}
	
}
