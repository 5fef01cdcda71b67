/*
 * Groups the bus-position requests under one path segment, prepending it to each subclass's
 * endpoint name before RequestBase receives it.
 */
package com.syrifen.lib.openapi.bus.topis.model.buspos;

import com.syrifen.lib.openapi.bus.topis.model.RequestBase;

public class ReqBusPos extends RequestBase {
	private static final String URL = "buspos/";

	public ReqBusPos(String url, String serviceKey, Class<?> responseType) {
		super(URL + url, serviceKey, responseType);
	}	
}
