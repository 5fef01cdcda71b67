package com.syrifen.lib.openapi.map.google.model.directions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Directions reply: its status and its routes, each with the overview polyline.
 */
public class DirectionsResult {

	private Status status;
	private List<Route> routes;

	public Status getStatus() {
		return status;
	}

	public List<Route> getRoutes() {
		return routes;
	}

	public static class Route {
		@SerializedName("overview_polyline")
		private DirectionsPolyLine overviewPolyline;

		public DirectionsPolyLine getOverviewPolyline() {
			return overviewPolyline;
		}
	}
}
