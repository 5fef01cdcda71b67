/*
 * XStream maps the station-by-route reply's ServiceResult root onto this class and its msgBody
 * child onto a ResStationByRouteBody.
 */
package com.syrifen.lib.openapi.bus.topis.model.busrouteinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.syrifen.lib.openapi.bus.topis.model.ResponseBase;

import java.io.Serializable;

@XStreamAlias("ServiceResult")
public class ResStationByRoute extends ResponseBase implements Serializable {
	private static final long serialVersionUID = -2704082344513017084L;

	@XStreamAlias("msgBody")
	private ResStationByRouteBody msgBody = new ResStationByRouteBody();

	public ResStationByRouteBody getMsgBody() {
		return msgBody;
	}

	public void setMsgBody(ResStationByRouteBody msgBody) {
		this.msgBody = msgBody;
	}
}
