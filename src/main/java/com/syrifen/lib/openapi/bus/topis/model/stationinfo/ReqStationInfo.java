/*
 * Base for station-info requests: prefixes each endpoint name with stationinfo/, e.g.
 * stationinfo/getStationByUid, before handing it to RequestBase.
 */
package com.syrifen.lib.openapi.bus.topis.model.stationinfo;

import com.syrifen.lib.openapi.bus.topis.model.RequestBase;

public class ReqStationInfo extends RequestBase {

	private static final String URL = "stationinfo/";

	public ReqStationInfo(String url, String serviceKey, Class<?> resultType) {
		super(URL + url, serviceKey, resultType);
	}

}
