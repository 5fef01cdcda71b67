/*
 * Builds a Google Directions API request from fields set through chained setters, and turns the
 * JSON reply into a DirectionsResult. setRequest checks that origin and destination are set, turns
 * each set field into a query parameter, and hands an HTTPS POST carrying those parameters to the
 * superclass. parseJson throws ResultErrorException when the reply's status is not OK.
 * parseJsonError never returns a value; it always throws UnknownException. Origin and destination
 * must be set before setRequest runs, or it throws ParameterException.
 */
package com.syrifen.lib.openapi.map.google;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonSyntaxException;
import com.syrifen.lib.openapi.map.AbsMap;
import com.syrifen.lib.openapi.map.AbsModel;
import com.syrifen.lib.openapi.map.exception.ParameterException;
import com.syrifen.lib.openapi.map.exception.ResultErrorException;
import com.syrifen.lib.openapi.map.exception.UnknownException;
import com.syrifen.lib.openapi.map.google.model.directions.DirectionsResult;
import com.syrifen.lib.openapi.map.google.model.directions.Status;
import com.syrifen.lib.openapi.map.google.model.directions.TravelMode;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Google Maps Directions API 요청
 */
public class GoogleMapDirections extends AbsMap {

	/**
	 * The host and path are joined with the https scheme and the SERVER_PORT_HTTPS value inherited
	 * from AbsMap to form the request URI.
	 */
	private final static String SERVER_HOST = "maps.googleapis.com";
	private final static String SERVER_URI = "/maps/api/directions/json";

	/**** 최대 요청 url 길이 제한 ****/
	private final static int LIMITED_WATPOINT = 8;
	private final static int LIMITED_URL = 2048;

	/**
	 * Query parameter keys. Each key setRequest uses is added at most once.
	 */
	private final static String PARAMS_ORIGIN = "origin";
	private final static String PARAMS_DESTINATION = "destination";
	private final static String PARAMS_SENSOR = "sensor";
	private final static String PARAMS_MODE = "mode";
	private final static String PARAMS_WAYPOINTS = "waypoints";
	private final static String PARAMS_OPTIMIZE = "optimize";
	private final static String PARAMS_ALTERNATIVES = "alternatives";
	private final static String PARAMS_AVOID = "avoid";
	private final static String PARAMS_UNITS = "units";
	private final static String PARAMS_REGION = "region";
	private final static String PARAMS_DEPARTURE_TIME = "departure_time";
	private final static String PARAMS_ARRIVAL_TIME = "arrival_time";

	/**
	 * 출발지, 도착지 좌표 (필수)
	 */
	private LatLng origin;
	/**
	 * Both coordinates are required. If either is null, setRequest throws ParameterException,
	 * whose message is the key name followed by " must not be null".
	 */
	private LatLng destination;

	/**
	 * 장소에 대힌 센서에 좌표를 변환할 때 해당 경로를 기기의 지리한 위치 사용여부를 알려주는 항목 / default : false 요구됨
	 */
	private boolean sensor = false;

	/**
	 * 사용 가능한 이동 모드
	 */
	private TravelMode mode;

	/**
	 * 거치되야 하는 경유지를 명시함 <br>
	 * 
	 * 선택규격으로 원점과 목적지 사이에 해당 라우트에 반드시 거쳐야할 곳들의 목록
	 */
	private List<LatLng> waypoints;

	/**
	 * 최적화 기능 : 최적화 여부
	 */
	private boolean optimize;

	/**
	 * 대체경로를 제공할지의 여부.
	 */
	private boolean alternatives;

	/**
	 * 경로 계산 시 피할 요소
	 */
	private DirectionAvoid avoid;

	/**
	 * 지정하는 단위 시스템 : metric(default) or imperial.
	 */
	private DirectionUnits units;

	/**
	 * 지정하는 지역 코드 ("지역/국가" 정보를 나타낸는 두 글자의 국가 코드 값)
	 */
	private Locale region;
	
	/**
	 * 출발시각
	 */
	private Date departure_time;
	
	/**
	 * 도착시간. 도착시간 또는 출발시간을 지정할 수 있다
	 */
	private Date arrival_time;

	public LatLng getOrigin() {
		return origin;
	}

	/**
	 * Every setter returns this, so a request can be built in one chain, as in
	 * setOrigin(a).setDestination(b).setMode(m).
	 */
	public GoogleMapDirections setOrigin(LatLng origin) {
		this.origin = origin;
		return this;
	}

	public LatLng getDestination() {
		return destination;
	}

	public GoogleMapDirections setDestination(LatLng destination) {
		this.destination = destination;
		return this;
	}

	public boolean isSensor() {
		return sensor;
	}

	public GoogleMapDirections setSensor(boolean sensor) {
		this.sensor = sensor;
		return this;
	}

	public TravelMode getMode() {
		return mode;
	}

	public GoogleMapDirections setMode(TravelMode mode) {
		this.mode = mode;
		return this;
	}

	public List<LatLng> getWaypoints() {
		return waypoints;
	}

	public GoogleMapDirections setWaypoints(List<LatLng> waypoints) {
		this.waypoints = waypoints;
		return this;
	}
	
	/**
	 * The list is created on the first call. After setWaypoints, points are added to the caller's
	 * own list object, so that list must accept add.
	 */
	public GoogleMapDirections addWayPoints(LatLng waypoint){
		if(this.waypoints == null) this.waypoints = new ArrayList<LatLng>();
		this.waypoints.add(waypoint);
		return this;
	}

	public boolean isOptimize() {
		return optimize;
	}

	public GoogleMapDirections setOptimize(boolean optimize) {
		this.optimize = optimize;
		return this;
	}

	public boolean isAlternatives() {
		return alternatives;
	}

	public GoogleMapDirections setAlternatives(boolean alternatives) {
		this.alternatives = alternatives;
		return this;
	}

	public DirectionAvoid getAvoid() {
		return avoid;
	}

	public GoogleMapDirections setAvoid(DirectionAvoid avoid) {
		this.avoid = avoid;
		return this;
	}

	public DirectionUnits getUnits() {
		return units;
	}

	public GoogleMapDirections setUnits(DirectionUnits units) {
		this.units = units;
		return this;
	}

	public Locale getRegion() {
		return region;
	}

	public GoogleMapDirections setRegion(Locale region) {
		this.region = region;
		return this;
	}

	public Date getDeparture_time() {
		return departure_time;
	}

	public GoogleMapDirections setDeparture_time(Date departure_time) {
		this.departure_time = departure_time;
		return this;
	}

	public Date getArrival_time() {
		return arrival_time;
	}

	public GoogleMapDirections setArrival_time(Date arrival_time) {
		this.arrival_time = arrival_time;
		return this;
	}

	@Override
	protected void setRequest(HttpRequestBase request) throws ParameterException, URISyntaxException {
		// Parameters are encoded into the query string in the order they are added here.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		if (origin == null) throw new ParameterException(PARAMS_ORIGIN);
		// Coordinates are sent as "latitude,longitude"; for example, 37.5 and 127.0 give
		// "37.5,127.0". The sensor value that follows is always sent, as "true" or "false".
		params.add(new BasicNameValuePair(PARAMS_ORIGIN, new String(origin.latitude + "," + origin.longitude)));

		if (destination == null) throw new ParameterException(PARAMS_DESTINATION);
		params.add(new BasicNameValuePair(PARAMS_DESTINATION, new String(destination.latitude + "," + destination.longitude)));

		/** 필수항목이지만, 따로 처리하사 않고 처리하게 한다 */
		params.add(new BasicNameValuePair(PARAMS_SENSOR, new String(String.valueOf(sensor))));

		/** 경유지 - 선택항목 */
		if (waypoints != null && !waypoints.isEmpty()) {

			// Each waypoint becomes its own "latitude,longitude" string, in list order.
			String[] points = new String[waypoints.size()]; 
			int size = waypoints.size();
			for (int i = 0; i < size; i++) {
				LatLng watpointLatLng = waypoints.get(i);
				points[i] = new String(String.valueOf(watpointLatLng.latitude + "," + watpointLatLng.longitude)); 
			}

			// The points are joined with "|" and then prefixed with the optimize flag. Two points
			// with optimize false give "optimize:false|37.5,127.0|37.6,127.1". The optimize flag
			// is sent only when there is at least one waypoint.
			String wayPoint = TextUtils.join("|", points);

			/**** 경유지 순서 최적화 여부를 앞에 붙인다 ****/
			wayPoint = "optimize"+":"+optimize+"|"+wayPoint;

			// The mode that follows is sent as the enum name in lower case, using English rules so
			// the device locale cannot change the letters. Alternatives is sent only when it is
			// true.
			params.add(new BasicNameValuePair(PARAMS_WAYPOINTS, new String(wayPoint)));
		}

		/** 선택항목, 이동 모드 */
		if (mode != null) params.add(new BasicNameValuePair(PARAMS_MODE, new String(mode.name().toLowerCase(Locale.ENGLISH))));

		/** 선택항목: 대체경로, 피할 요소, 단위, 지역, 출발/도착 시각 (초 단위) */
		if (alternatives) params.add(new BasicNameValuePair(PARAMS_ALTERNATIVES, new String(String.valueOf(alternatives))));
		// avoid and units are sent as their enum names exactly as declared, such as "tolls" or
		// "imperial".
		if (avoid != null) params.add(new BasicNameValuePair(PARAMS_AVOID, new String(avoid.name())));
		if (units != null) params.add(new BasicNameValuePair(PARAMS_UNITS, new String(units.name())));
		// Only the locale's country code is sent, in lower case; Locale.KOREA gives "kr".
		if (region != null) params.add(new BasicNameValuePair(PARAMS_REGION, new String(region.getCountry().toLowerCase(Locale.ENGLISH))));
		// Both times are sent in whole seconds; integer division drops the milliseconds, so 1999
		// ms becomes 1.
		if (departure_time != null) params.add(new BasicNameValuePair(PARAMS_DEPARTURE_TIME, new String(String.valueOf(departure_time.getTime() / 1000))));
		if (arrival_time != null) params.add(new BasicNameValuePair(PARAMS_ARRIVAL_TIME, new String(String.valueOf(arrival_time.getTime() / 1000))));

		/** 쿼리스트링으로 파라메터 변환 */
		String strParams = null;
		// URLEncodedUtils escapes the separators, so "|" becomes %7C and "," becomes %2C.
		if (params != null && !params.isEmpty()) strParams = URLEncodedUtils.format(params, "UTF-8");

		/** 요청을 위한 uri 생성 */
		URI uri = URIUtils.createURI("https", SERVER_HOST, SERVER_PORT_HTTPS, SERVER_URI, strParams, null);
		// The parameters travel in the URI's query string, not in a POST body.
		super.setRequest(new HttpPost(uri));
	}

	@Override
	protected Object parseJson(String json) throws JsonSyntaxException, ResultErrorException {
		// If fromJson returns null, the status check below is skipped and null is returned.
		DirectionsResult result = (DirectionsResult) AbsModel.fromJson(json, DirectionsResult.class);
		// The exception message is the status constant's name.
		if (result != null  && result.getStatus() != com.syrifen.lib.openapi.map.google.model.directions.Status.OK) throw new ResultErrorException(result.getStatus().name());
		return result;
	}

	@Override
	protected Object parseJsonError(String json) throws JsonSyntaxException, UnknownException {
		throw new UnknownException(AbsMap.OnMapDataListener.Error.UNKNOWN.name());
	}

	/**
	 * 경로 계산 시 피할 요소
	 */
	public enum DirectionAvoid {
		/**
		 * 요금징수 도로를 피한다
		 */
		tolls,
		/**
		 * 고속도로 사용을 피함
		 */
		highways;
	}

	/**
	 * The chosen constant's name is sent as the units value.
	 */
	public enum DirectionUnits {
		metric,
		imperial;
	}
}
