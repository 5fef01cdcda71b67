package com.syrifen.lib.openapi.map.exception;

/**
 * 정상적으로 요청은 했는데, 결과 상태가 OK가 아닐 때 
 */
public class ResultErrorException extends RuntimeException {
	private static final long serialVersionUID = -4428541601654917894L;
	public ResultErrorException(String message) {
		// GoogleMapDirections passes the name of the non-OK response status as the message.
		super(message);
	}
}
