/*
 * Models the pedestrian route reply as a list of features, each pairing a geometry with
 * properties. Coordinates stay a raw JsonElement because their shape depends on the geometry type.
 */
package com.syrifen.lib.openapi.map.t.model.routes.pedestrian;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * The route service's reply: a GeoJSON FeatureCollection of points and lines.
 */
public class Result {

	private Type type;
	/**
	 * Null when the reply has no features array.
	 */
	private List<Feature> features;

	public Type getType() {
		return type;
	}

	public List<Feature> getFeatures() {
		return features;
	}

	public static class Feature {
		private Type type;
		private Geometry geometry;
		private Properties properties;

		public Type getType() {
			return type;
		}

		public Geometry getGeometry() {
			return geometry;
		}

		public Properties getProperties() {
			return properties;
		}
	}

	public static class Geometry {
		private Type type;
		/** [x, y] for a Point, a list of them for a LineString. */
		private JsonElement coordinates;

		public Type getType() {
			return type;
		}

		/**
		 * Callers check the geometry type first: a Point holds one pair, a LineString an array of
		 * pairs.
		 */
		public JsonElement getCoordinates() {
			return coordinates;
		}
	}

	public static class Properties {
		/**
		 * Integer wrappers, so a property absent from a feature stays null rather than 0.
		 */
		private Integer totalDistance;
		private Integer totalTime;
		private String description;
		private PointType pointType;

		public Integer getTotalDistance() {
			return totalDistance;
		}

		public Integer getTotalTime() {
			return totalTime;
		}

		public String getDescription() {
			return description;
		}

		public PointType getPointType() {
			return pointType;
		}
	}
}
