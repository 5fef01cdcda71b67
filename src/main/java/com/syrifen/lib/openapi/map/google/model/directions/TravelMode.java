/*
 * Lists the four travel modes that a directions request can name.
 */
package com.syrifen.lib.openapi.map.google.model.directions;

public enum TravelMode {
	DRIVING,
	WALKING,
	BICYCLING,
	TRANSIT
}
