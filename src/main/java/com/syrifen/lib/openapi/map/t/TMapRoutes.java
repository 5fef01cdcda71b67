/*
 * Builds route-search requests for the T map routes service and turns its JSON replies into model
 * objects. A caller fills the fields through chained setters, each returning this.
 * setRequest(null) then reads every field at once, checks the required start, end and name values,
 * encodes the rest as query parameters and hands an HTTPS POST to super.setRequest, so all setters
 * must run before it. parseJson maps a reply onto the pedestrian Result model, and parseJsonError
 * turns an error reply into a thrown ResultErrorException.
 */
package com.syrifen.lib.openapi.map.t;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonSyntaxException;
import com.syrifen.lib.openapi.map.AbsMap;
import com.syrifen.lib.openapi.map.AbsModel;
import com.syrifen.lib.openapi.map.exception.ParameterException;
import com.syrifen.lib.openapi.map.exception.ResultErrorException;
import com.syrifen.lib.openapi.map.t.model.routes.pedestrian.ResultError;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 티맵 경로및 거리정보 글래스
 *
 */
public class TMapRoutes extends AbsMap {

	private static final String SERVER_HOST = "apis.skplanetx.com";
	/**
	 * Base path; setRequest appends the PathType name, or nothing for car.
	 */
	private static final String SERVER_URI = "/tmap/routes/";
	
	/**
	 * Query parameter keys. The required ones are also passed to ParameterException to name the
	 * value that is missing.
	 */
	private static final String PARAMS_SEARCH_OPTIONS = "searchOption";
	private static final String PARAMS_PASS_LIST = "passList";
	private static final String PARAMS_END_Y = "endY";
	private static final String PARAMS_END_X = "endX";
	private static final String PARAMS_START_Y = "startY";
	private static final String PARAMS_START_X = "startX";
	private static final String PARAMS_VERSION = "version";
	private static final String PARAMS_START_NAME = "startName";
	private static final String PARAMS_END_NAME = "endName";
	private static final String PARAMS_REQ_COORD_TYPE = "reqCoordType";
	private static final String PARAMS_RES_COORD_TYPE = "resCoordType";
	private static final String PARAMS_BIZ_APP_ID = "bizAppId";
	private static final String PARAMS_GPS_TIME = "gpsTime";
	private static final String PARAMS_SPEED = "speed";
	private static final String PARAMS_ANGLE = "angle";
	private static final String PARAMS_END_POI_ID = "endPoiId";
	private static final String PARAMS_END_RP_FLAG = "endRpFlag";
	private static final String PARAMS_SORT = "sort";
	private static final String PARAMS_CALLBACK = "callback";

	/**
	 * Picks the path suffix: car and null use the bare base path, and the others append their
	 * lowercase constant name.
	 */
	public enum PathType {
		car, pedestrian, bicycle, prediction
	}

	public PathType getTravelMode() {
		return travelMode;
	}

	public TMapRoutes setTravelMode(PathType travelMode) {
		this.travelMode = travelMode;
		return this;
	}
	
	/**
	 * Initial or start point lat lng
	 */
	private double startX;
	private double startY;
	/**
	 * End point lat lng
	 */
	private double endX;
	private double endY;
	private String startName;
	private String endName;
	
	private String callback;
	
	/**
	 * The constructor leaves this null, which setRequest treats like car.
	 */
	private PathType travelMode;
	
	/**
	 * Always sent, even when left at 1.
	 */
	private int version = 1;
	
	public enum DirectionSearchOption {
		/**
		 * recommand's id 0 equals the unset value, so setSearchOption(recommand.getId()) leaves
		 * searchOption out of the query; downtown sends 4 and shortest sends 10.
		 */
		recommand(0), downtown(4), shortest(10);

		private int id;
		private DirectionSearchOption(int id) {this.id = id; }
		public int getId() { return id; }
		public void setId(int id) { this.id = id; }
	};
	/**
	 * Waypoint list.<br>
	 * ex) 127.845135,35.876345_127.195354,35.105635
	 */
	private List<LatLng> passList;	
	
	/**
	 * Raw int sent as searchOption; the DirectionSearchOption ids are one source for it.
	 */
	private int searchOption;
	
	/**
	 * gpsTime, speed and angle all treat 0 as unset.
	 */
	private int gpsTime;
	
	private int speed;
	private int angle;
	private String endPoiId;
	private String endRpFlag;
	
	/**
	 * Initial or start point project defined
	 */
	public enum DirectionProjection {
		// create as wgs84
		EPSG3857, WGS84GEO, KATECH, BESSEL
	}
	/**
	 * Both projections are sent by enum name, for example WGS84GEO. Setting either to null makes
	 * setRequest throw NullPointerException.
	 */
	private DirectionProjection reqCoordType;
	private DirectionProjection resCoordType;
	
	private String bizAppId;
	private String sort;
	
	// 0: 기본 index 순으로 정렬, 1: 사용자 커스터마이징한 순서로 정렬
	public enum DirectionSort {
		index, custom
	}
	
	public TMapRoutes() {
		super();
		// -1 marks a coordinate as unset, so setRequest treats a real coordinate of exactly -1 as
		// missing.
		startX = startY = endX = endY = -1;
		// Both projections default to WGS84GEO, so the request always carries coordinate types.
		reqCoordType = resCoordType = DirectionProjection.WGS84GEO;
	}
	
	
	public int getVersion() {
		return version;
	}
	public TMapRoutes setVersion(int version) {
		this.version = version;
		return this;
	}
	public double getStartX() {
		return startX;
	}
	public TMapRoutes setStartX(double startX) {
		this.startX = startX;
		return this;
	}
	public double getStartY() {
		return startY;
	}
	public TMapRoutes setStartY(double startY) {
		this.startY = startY;
		return this;
	}
	public double getEndX() {
		return endX;
	}
	public TMapRoutes setEndX(double endX) {
		this.endX = endX;
		return this;
	}
	public double getEndY() {
		return endY;
	}
	public TMapRoutes setEndY(double endY) {
		this.endY = endY;
		return this;
	}
	public String getStartName() {
		return startName;
	}
	public TMapRoutes setStartName(String startName) {
		this.startName = startName;
		return this;
	}
	public String getEndName() {
		return endName;
	}
	public TMapRoutes setEndName(String endName) {
		this.endName = endName;
		return this;
	}
	public String getBizAppId() {
		return bizAppId;
	}
	public TMapRoutes setBizAppId(String bizAppId) {
		this.bizAppId = bizAppId;
		return this;
	}
	public String getCallback() {
		return callback;
	}
	public TMapRoutes setCallback(String callback) {
		this.callback = callback;
		return this;
	}
	public int getAngle() {
		return angle;
	}
	public TMapRoutes setAngle(int angle) {
		this.angle = angle;
		return this;
	}
	public int getSpeed() {
		return speed;
	}
	public TMapRoutes setSpeed(int speed) {
		this.speed = speed;
		return this;
	}
	public String getEndPoiId() {
		return endPoiId;
	}
	public TMapRoutes setEndPoiId(String endPoiId) {
		this.endPoiId = endPoiId;
		return this;
	}
	public String getEndRpFlag() {
		return endRpFlag;
	}
	public TMapRoutes setEndRpFlag(String endRpFlag) {
		this.endRpFlag = endRpFlag;
		return this;
	}
	public List<LatLng> getPassList() {
		return passList;
	}
	/**
	 * Keeps the caller's list itself, so later addPassList calls add to that same list.
	 */
	public TMapRoutes setPassList(List<LatLng> passList) {
		this.passList = passList;
		return this;
	}
	/**
	 * Creates the list on first use. A null entry makes setRequest throw NullPointerException when
	 * it reads the longitude.
	 */
	public TMapRoutes addPassList(LatLng pass) {
		if (passList == null) {
			passList = new ArrayList<LatLng>();
		}
		
		passList.add(pass);
		return this;
	}
	public DirectionProjection getReqCoordType() {
		return reqCoordType;
	}
	public TMapRoutes setReqCoordType(DirectionProjection reqCoordType) {
		this.reqCoordType = reqCoordType;
		return this;
	}
	public int getSearchOption() {
		return searchOption;
	}
	public TMapRoutes setSearchOption(int searchOption) {
		this.searchOption = searchOption;
		return this;
	}
	public DirectionProjection getResCoordType() {
		return resCoordType;
	}
	public TMapRoutes setResCoordType(DirectionProjection resCoordType) {
		this.resCoordType = resCoordType;
		return this;
	}
	public int getGpsTime() {
		return gpsTime;
	}
	public TMapRoutes setGpsTime(int gpsTime) {
		this.gpsTime = gpsTime;
		return this;
	}
	public String getSort() {
		return sort;
	}
	public TMapRoutes setSort(String sort) {
		this.sort = sort;
		return this;
	}

    
	/**
	 * Builds a request only when given null: it validates the required fields in a fixed order and
	 * passes a new POST to the parent. A non-null argument is ignored, and nothing reaches the
	 * parent.
	 */
	@Override
	protected void setRequest(HttpRequestBase request) throws ParameterException, URISyntaxException {
		if (null == request) {
			// For example, pedestrian gives the suffix pedestrian, and car or null give no suffix.
			final String type = (null != travelMode && travelMode != PathType.car) ? travelMode.name() : "";
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair(PARAMS_VERSION, new String(String.valueOf(version))));

			// The checks run in the order startX, startY, endX, endY, startName, endName. The
			// first missing value throws with its key, and no request is set.
			if (startX != -1) {
				params.add(new BasicNameValuePair(PARAMS_START_X, new String(String.valueOf(startX))));
			} else {
				throw new ParameterException(PARAMS_START_X);
			}
			
			if (startY != -1) {
				params.add(new BasicNameValuePair(PARAMS_START_Y, new String(String.valueOf(startY))));
			} else {
				throw new ParameterException(PARAMS_START_Y);
			}

			if (endX != -1) {
				params.add(new BasicNameValuePair(PARAMS_END_X, new String(String.valueOf(endX))));
			} else {
				throw new ParameterException(PARAMS_END_X);
			}

			if (endY != -1) {
				params.add(new BasicNameValuePair(PARAMS_END_Y, new String(String.valueOf(endY))));
			} else {
				throw new ParameterException(PARAMS_END_Y);
			}
			
			// Both null and empty names are rejected.
			if (TextUtils.isEmpty(startName)) {
				throw new ParameterException(PARAMS_START_NAME);
			} else {
				params.add(new BasicNameValuePair(PARAMS_START_NAME, new String(startName)));
			}

			if (TextUtils.isEmpty(endName)) {
				throw new ParameterException(PARAMS_END_NAME);
			} else {
				params.add(new BasicNameValuePair(PARAMS_END_NAME, new String(endName)));
			}

			params.add(new BasicNameValuePair(PARAMS_REQ_COORD_TYPE, new String(reqCoordType.name())));
			params.add(new BasicNameValuePair(PARAMS_RES_COORD_TYPE, new String(resCoordType.name())));
			
			// A null or empty passList leaves the parameter out.
			if (passList != null && !passList.isEmpty()) {
				String[] tmp = new String[passList.size()];
				for (int i=0, len=passList.size(); i<len; i++) {
					LatLng latlng = passList.get(i);
					// Longitude goes first: LatLng(37.5, 127.0) becomes 127.0,37.5.
					tmp[i] = new String(new StringBuilder(String.valueOf(latlng.longitude)).append(",").append(latlng.latitude).toString());
				}
				
				// Points are joined with underscores; for example, two points give
				// 127.0,37.5_126.9,37.4.
				params.add(new BasicNameValuePair(PARAMS_PASS_LIST, new String(TextUtils.join("_", tmp))));
			}

			// Optional values go out only when set: numbers other than 0 (the service's default)
			// and non-empty strings.
			if (searchOption != 0) params.add(new BasicNameValuePair(PARAMS_SEARCH_OPTIONS, new String(String.valueOf(searchOption))));
			if (gpsTime != 0) params.add(new BasicNameValuePair(PARAMS_GPS_TIME, new String(String.valueOf(gpsTime))));
			if (speed != 0) params.add(new BasicNameValuePair(PARAMS_SPEED, new String(String.valueOf(speed))));
			if (angle != 0) params.add(new BasicNameValuePair(PARAMS_ANGLE, new String(String.valueOf(angle))));
			if (!TextUtils.isEmpty(endPoiId)) params.add(new BasicNameValuePair(PARAMS_END_POI_ID, new String(endPoiId)));
			if (!TextUtils.isEmpty(endRpFlag)) params.add(new BasicNameValuePair(PARAMS_END_RP_FLAG, new String(endRpFlag)));
			if (!TextUtils.isEmpty(bizAppId)) params.add(new BasicNameValuePair(PARAMS_BIZ_APP_ID, new String(bizAppId)));
			if (!TextUtils.isEmpty(sort)) params.add(new BasicNameValuePair(PARAMS_SORT, new String(sort)));
			if (!TextUtils.isEmpty(callback)) params.add(new BasicNameValuePair(PARAMS_CALLBACK, new String(callback)));

			// params always holds at least version by now, so the null branch is not taken and the
			// query string is always UTF-8 form-encoded.
			final String paramString = (null != params && !params.isEmpty()) ? URLEncodedUtils.format(params, HTTP.UTF_8) : null; 
			// All values travel in the URI query over https on the parent's SERVER_PORT_HTTPS. The
			// path is, for example, /tmap/routes/pedestrian.
			URI uri = URIUtils.createURI("https", SERVER_HOST, SERVER_PORT_HTTPS, SERVER_URI + type, paramString, null);
			
			// The POST carries no body; the parameters are only in the URI.
			super.setRequest(new HttpPost(uri));
		}
	}

	/**
	 * Maps every reply onto the pedestrian Result model, whatever travelMode was set.
	 */
	@Override
	protected Object parseJson(String json) throws JsonSyntaxException {
		return AbsModel.fromJson(json, com.syrifen.lib.openapi.map.t.model.routes.pedestrian.Result.class);
	}


	/**
	 * Never returns normally: the message from the error reply becomes a ResultErrorException.
	 */
	@Override
	protected Object parseJsonError(String json) throws JsonSyntaxException, ResultErrorException {
		ResultError error = (ResultError) AbsModel.fromJson(json, ResultError.class);
		throw new ResultErrorException(error.getError().getMessage());
	}

	private static final int LIMITED_PEDESTRIAN_PASS = 3;
}
