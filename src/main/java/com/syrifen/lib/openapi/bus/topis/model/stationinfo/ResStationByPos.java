/*
 * Root of the getStationByPos reply, bound by XStream to ServiceResult; the ResponseBase fields
 * sit beside msgBody and its station list.
 */
package com.syrifen.lib.openapi.bus.topis.model.stationinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.syrifen.lib.openapi.bus.topis.model.ResponseBase;

import java.io.Serializable;

@XStreamAlias("ServiceResult")
public class ResStationByPos extends ResponseBase implements Serializable {

	private static final long serialVersionUID = 1668665879351536580L;

	@XStreamAlias("msgBody")
	private ResStationByPosBody msgBody;

	/**
	 * Pre-creates an empty body so a newly constructed object never returns null from
	 * getMsgBody().
	 */
	public ResStationByPos() {
		super();

		msgBody = new ResStationByPosBody();
	}

	public ResStationByPosBody getMsgBody() {
		return msgBody;
	}

	public void setMsgBody(ResStationByPosBody msgBody) {
		this.msgBody = msgBody;
	}

}
