/*
 * Root of the getRouteByStation reply, bound by XStream to ServiceResult; the ResponseBase fields
 * sit beside msgBody, which holds the item list.
 */
package com.syrifen.lib.openapi.bus.topis.model.stationinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.syrifen.lib.openapi.bus.topis.model.ResponseBase;

import java.io.Serializable;

@XStreamAlias("ServiceResult")
public class ResRouteByStation extends ResponseBase implements Serializable {

	private static final long serialVersionUID = -6969542898192493801L;

	@XStreamAlias("msgBody")
	private ResRouteByStationBody msgBody;

	/**
	 * Pre-creates an empty body so a newly constructed object never returns null from
	 * getMsgBody().
	 */
	public ResRouteByStation() {
		super();

		msgBody = new ResRouteByStationBody();
	}

	public ResRouteByStationBody getMsgBody() {
		return msgBody;
	}

	public void setMsgBody(ResRouteByStationBody msgBody) {
		this.msgBody = msgBody;
	}

}
