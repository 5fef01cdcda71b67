/*
 * Lists the status codes that a directions result can be tagged with.
 */
package com.syrifen.lib.openapi.map.google.model.directions;

public enum Status {
    OK,
    NOT_FOUND,
    ZERO_RESULTS,
    MAX_WAYPOINTS_EXCEEDED,
    INVALID_REQUEST,
    OVER_QUERY_LIMIT,
    REQUEST_DENIED,
    UNKNOWN_ERROR
}
