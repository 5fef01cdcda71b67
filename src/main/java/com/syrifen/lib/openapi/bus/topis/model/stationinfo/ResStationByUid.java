/*
 * Root of the getStationByUid reply, bound by XStream to ServiceResult; the ResponseBase fields
 * sit beside msgBody and its item list.
 */
package com.syrifen.lib.openapi.bus.topis.model.stationinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.syrifen.lib.openapi.bus.topis.model.ResponseBase;

import java.io.Serializable;

@XStreamAlias("ServiceResult")
public class ResStationByUid extends ResponseBase implements Serializable {

	private static final long serialVersionUID = 6134192599200865886L;

	@XStreamAlias("msgBody")
	private ResStationByUidBody msgBody;

	/**
	 * Pre-creates an empty body so a newly constructed object never returns null from
	 * getMsgBody().
	 */
	public ResStationByUid() {
		super();

		msgBody = new ResStationByUidBody();
	}

	public ResStationByUidBody getMsgBody() {
		return msgBody;
	}

	public void setMsgBody(ResStationByUidBody msgBody) {
		this.msgBody = msgBody;
	}

}
