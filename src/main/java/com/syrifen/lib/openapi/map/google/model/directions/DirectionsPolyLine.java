/*
 * Holds an encoded polyline string and expands it into LatLng points with getPointsWithDecoded.
 * That method walks the string once, reading a latitude delta and then a longitude delta for each
 * point.
 */
package com.syrifen.lib.openapi.map.google.model.directions;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DirectionsPolyLine { 
    private String points;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    /**
     * A null points string throws NullPointerException. A string that ends partway through a
     * number throws StringIndexOutOfBoundsException.
     */
    public List<LatLng> getPointsWithDecoded() {
    	List<LatLng> poly = new ArrayList<LatLng>();
		int index = 0, len = points.length();
		int lat = 0, lng = 0;

		while (index < len) {
			int b, shift = 0, result = 0;
			do {
			    // Each char minus 63 gives 5 data bits plus the continuation flag 0x20; for
			    // example, '?' gives 0 and ends the number at 0.
			    b = points.charAt(index++) - 63;
			    result |= (b & 0x1f) << shift;
			    shift += 5;
			} while (b >= 0x20);
			// Bit 0 holds the sign: result 3 becomes ~1 = -2, and 2 becomes 1. The deltas
			// accumulate and are divided by 1E5.
			int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			lat += dlat;
			
			shift = 0;
			result = 0;
			do {
			    b = points.charAt(index++) - 63;
			    result |= (b & 0x1f) << shift;
			    shift += 5;
			} while (b >= 0x20);
			int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			lng += dlng;
			
			poly.add(new LatLng((double)lat  / 1E5, (double)lng / 1E5));
		}
        return poly;
    }
    
    @Override
    public String toString() {
        return "DirectionsPolyLine [points=" + points + "]";
    }
}
