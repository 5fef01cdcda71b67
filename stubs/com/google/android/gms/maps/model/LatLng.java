/*
 * Stand-in for the Google Play services client, which is served only as AARs whose resources
 * Maven cannot merge. Only the members this project calls.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
