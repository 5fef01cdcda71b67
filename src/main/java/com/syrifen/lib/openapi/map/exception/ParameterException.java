package com.syrifen.lib.openapi.map.exception;

/**
 * 파라메터가 빈 값을 가져서는 안될 때 사용<br>
 */
public class ParameterException extends RuntimeException {
	private static final long serialVersionUID = 5012189440733471272L;
	public ParameterException(String message) {
		// Callers pass only the parameter name, so "origin" becomes the message "origin must not
		// be null".
		super(message+" must not be null");
	}
}
