/*
 * Stand-in for the Google Play services client, which is served only as AARs whose resources
 * Maven cannot merge. Only the members this project calls.
 */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
