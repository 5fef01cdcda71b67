/*
 * Lists the GeoJSON object kinds named in pedestrian route results.
 */
package com.syrifen.lib.openapi.map.t.model.routes.pedestrian;

public enum Type {
	FeatureCollection, Feature, Point, LineString;
}
