/*
 * XStream maps the reply's ServiceResult root onto this class and its msgBody child onto a
 * ResBusPosByRtidBody.
 */
package com.syrifen.lib.openapi.bus.topis.model.buspos;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.syrifen.lib.openapi.bus.topis.model.ResponseBase;

import java.io.Serializable;

@XStreamAlias("ServiceResult")
public class ResBusPosByRtid extends ResponseBase implements Serializable {
	private static final long serialVersionUID = -6142543559575225210L;

	@XStreamAlias("msgBody")
	private ResBusPosByRtidBody msgBody = new ResBusPosByRtidBody();

	public ResBusPosByRtidBody getMsgBody() {
		return msgBody;
	}

	public void setMsgBody(ResBusPosByRtidBody msgBody) {
		this.msgBody = msgBody;
	}
}
