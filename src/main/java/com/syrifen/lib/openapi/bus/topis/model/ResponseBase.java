/*
 * Base of the bus reply models, holding the two headers that XStream fills from each reply.
 * SeoulBus reads msgHeader to decide between success and error.
 */
package com.syrifen.lib.openapi.bus.topis.model;

import com.syrifen.lib.openapi.bus.topis.model.common.ComMsgHeader;
import com.syrifen.lib.openapi.bus.topis.model.common.MsgHeader;

import java.io.Serializable;

/**
 * The headers that every ServiceResult reply carries before its msgBody.
 */
public class ResponseBase implements Serializable {

	private static final long serialVersionUID = 1L;

	private ComMsgHeader comMsgHeader;
	/**
	 * Left null when the reply has no msgHeader element; SeoulBus then reports error -1.
	 */
	private MsgHeader msgHeader;

	public ComMsgHeader getComMsgHeader() {
		return comMsgHeader;
	}

	public MsgHeader getMsgHeader() {
		return msgHeader;
	}
}
