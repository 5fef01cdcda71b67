/*
 * Lists the point kinds that a pedestrian route result can tag.
 */
package com.syrifen.lib.openapi.map.t.model.routes.pedestrian;

public enum PointType {
	SP, EP, PP, PP1, PP2, PP3, PP4, PP5, GP;
}
