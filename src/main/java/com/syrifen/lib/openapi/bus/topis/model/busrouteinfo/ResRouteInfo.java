/*
 * XStream maps the route-information reply's ServiceResult root onto this class and its msgBody
 * child onto a ResRouteInfoBody.
 */
package com.syrifen.lib.openapi.bus.topis.model.busrouteinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.syrifen.lib.openapi.bus.topis.model.ResponseBase;

import java.io.Serializable;

@XStreamAlias("ServiceResult")
public class ResRouteInfo extends ResponseBase implements Serializable {
	private static final long serialVersionUID = 3857459784187984824L;

	@XStreamAlias("msgBody")
	private ResRouteInfoBody msgBody = new ResRouteInfoBody();

	public ResRouteInfoBody getMsgBody() {
		return msgBody;
	}

	public void setMsgBody(ResRouteInfoBody msgBody) {
		this.msgBody = msgBody;
	}
}
