package com.syrifen.lib.openapi.map.exception;

/**
 * 정의되지 않은 에러<br>
 * 주로 서버에서 보내진 에러 <br>
 */
public class UnknownException extends RuntimeException  {
	private static final long serialVersionUID = -1242872144215006724L;
	public UnknownException(String message) {
		// getMessage() always returns "Unknown Error", whatever message is passed in.
		super("Unknown Error");
	}
}
