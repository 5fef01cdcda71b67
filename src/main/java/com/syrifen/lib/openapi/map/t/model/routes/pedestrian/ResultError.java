/*
 * Holds the route service's error body: one error object with id, code and message. Each stays
 * null unless filled.
 */
package com.syrifen.lib.openapi.map.t.model.routes.pedestrian;

/**
 * The route service's error reply.
 */
public class ResultError {

	/**
	 * Null when the body carries no error object.
	 */
	private Error error;

	public Error getError() {
		return error;
	}

	public static class Error {
		private String id;
		private String code;
		private String message;

		public String getId() {
			return id;
		}

		public String getCode() {
			return code;
		}

		public String getMessage() {
			return message;
		}
	}
}
