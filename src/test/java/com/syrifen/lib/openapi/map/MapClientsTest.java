/*
 * Tests three map clients against LoopbackServer: Google Directions, T map routes and the Google
 * static map downloader. The directions and route clients use HTTPS, so the server sees them
 * inside a CONNECT tunnel, and host is the tunnelled name. The static map goes over plain HTTP, so
 * its targets are absolute URIs. run and download each wait for one listener callback, take it
 * from results, and leave the list empty for the next call. The error tests also count recorded
 * requests to show which calls never reached the network.
 */
package com.syrifen.lib.openapi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.syrifen.lib.openapi.LoopbackServer;
import com.syrifen.lib.openapi.map.google.GoogleMapDirections;
import com.syrifen.lib.openapi.map.google.GoogleStaticMap;
import com.syrifen.lib.openapi.map.google.model.directions.DirectionsResult;
import com.syrifen.lib.openapi.map.google.model.directions.Status;
import com.syrifen.lib.openapi.map.google.model.directions.TravelMode;
import com.syrifen.lib.openapi.map.t.TMapRoutes;
import com.syrifen.lib.openapi.map.t.model.routes.pedestrian.PointType;
import com.syrifen.lib.openapi.map.t.model.routes.pedestrian.Result;
import com.syrifen.lib.openapi.map.t.model.routes.pedestrian.Type;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapClientsTest {

	/**
	 * A successful directions reply with one route. The tests below check that its encoded
	 * overview polyline decodes to three points.
	 */
	private static final String DIRECTIONS_OK = "{\"status\":\"OK\",\"routes\":[{\"overview_polyline\":"
			+ "{\"points\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}}]}";

	private final LoopbackServer server;
	/**
	 * Filled by the listener callbacks, and emptied by run and download as they read it.
	 */
	private final List<Object> results = new ArrayList<Object>();

	public MapClientsTest() throws Exception {
		server = new LoopbackServer();
	}

	@After
	public void stop() throws Exception {
		server.close();
	}

	/** Runs the request as the library does and returns what its listener got. */
	private Object run(AbsMap request) throws Exception {
		request.setOnMapDataListener(new AbsMap.OnMapDataListener() {
			public void onPreExecute() {
			}

			// The parsed object is stored. Errors are stored as their category and message joined
			// by ": ", which is the text the assertions compare.
			public void onPostExecute(Object parseObj, String resultStr) {
				results.add(parseObj);
			}

			public void onError(Error errCode, String errMsg) {
				results.add(errCode + ": " + errMsg);
			}

			public void onProgress(int percent) {
			}
		});
		// get waits for the background work, for at most ten seconds.
		request.execute().get(10, TimeUnit.SECONDS);
		// The listener calls are posted to the main looper, and idling it delivers them into
		// results.
		shadowOf(Looper.getMainLooper()).idle();
		// Each request must produce exactly one callback.
		assertEquals(1, results.size());
		return results.remove(0);
	}

	/**
	 * Origin and destination only, which is the smallest body the client sends, as the second test
	 * confirms.
	 */
	private static GoogleMapDirections directions() {
		return new GoogleMapDirections().setOrigin(new LatLng(37.5, 127.0)).setDestination(new LatLng(37.8, 127.3));
	}

	/**
	 * A complete pedestrian route; the error test breaks one field at a time.
	 */
	private static TMapRoutes walk() {
		return new TMapRoutes().setTravelMode(TMapRoutes.PathType.pedestrian).setStartX(126.9).setStartY(37.5)
				.setEndX(127.1).setEndY(37.6).setStartName("A").setEndName("B");
	}

	@Test
	public void directionsRequestDeliversParsedResultWhosePolylineDecodes() throws Exception {
		server.reply(200, DIRECTIONS_OK);
		// The two waypoints keep their order and are sent joined by "|" after optimize:true.
		GoogleMapDirections request = directions().addWayPoints(new LatLng(37.6, 127.1)).addWayPoints(new LatLng(37.7, 127.2));
		request.setOptimize(true).setMode(TravelMode.WALKING).setApikey("key");
		request.setAlternatives(true).setAvoid(GoogleMapDirections.DirectionAvoid.tolls)
				.setUnits(GoogleMapDirections.DirectionUnits.imperial).setRegion(Locale.KOREA).setDeparture_time(new Date(1700000000999L));
		DirectionsResult result = (DirectionsResult) run(request);

		LoopbackServer.Request sent = server.requests.get(0);
		// The host comes from the CONNECT target, which shows the request went out over HTTPS.
		assertEquals("maps.googleapis.com", sent.host);
		// The parameters travel in the POST body, which is compared exactly below.
		assertEquals("POST", sent.method);
		assertTrue(sent.target.startsWith("/maps/api/directions/json?"));
		assertEquals("origin=37.5,127.0&destination=37.8,127.3&sensor=false"
				+ "&waypoints=optimize:true|37.6,127.1|37.7,127.2&mode=walking&alternatives=true&avoid=tolls"
				+ "&units=imperial&region=kr&departure_time=1700000000", sent.body);
		assertEquals(Status.OK, result.getStatus());
		List<LatLng> points = result.getRoutes().get(0).getOverviewPolyline().getPointsWithDecoded();
		assertEquals(3, points.size());
		assertEquals(38.5, points.get(0).latitude, 1e-9);
		assertEquals(-120.2, points.get(0).longitude, 1e-9);
		assertEquals(43.252, points.get(2).latitude, 1e-9);
		assertEquals(-126.453, points.get(2).longitude, 1e-9);
	}

	@Test
	public void directionsErrorsByStatusReplyAndMissingOrigin() throws Exception {
		// The four replies are taken in order by the first four runs.
		server.reply(200, "{\"status\":\"ZERO_RESULTS\",\"routes\":[]}").reply(400, "{}").reply(500, "oops").reply(401, "");
		// A 200 with ZERO_RESULTS is a RESULT error, and 400 and 500 are both UNKNOWN. A 401 is
		// UNDEFINED, with the status code as its message.
		assertEquals("RESULT: ZERO_RESULTS", run(directions()));
		assertEquals("UNKNOWN: Unknown Error", run(directions()));
		assertEquals("UNKNOWN: Unknown Error", run(directions()));
		assertEquals("UNDEFINED: 401", run(directions()));
		// A null origin is rejected before any connection is made, so four requests are recorded,
		// not five.
		assertEquals("PARAMETERS: origin must not be null", run(directions().setOrigin(null)));
		assertEquals(4, server.requests.size());
		// nothing optional set, nothing optional sent
		assertEquals("origin=37.5,127.0&destination=37.8,127.3&sensor=false", server.requests.get(0).body);
	}

	@Test
	public void tmapRequestSendsItsPathAndDeliversFeatureCollection() throws Exception {
		server.reply(200, "{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\","
				+ "\"geometry\":{\"type\":\"Point\",\"coordinates\":[126.9,37.5]},"
				+ "\"properties\":{\"totalDistance\":1200,\"totalTime\":900,\"pointType\":\"SP\"}}]}");
		// The pass point LatLng(37.55, 127.0) is expected to be sent as "127.0,37.55", longitude
		// first.
		Result result = (Result) run(walk().addPassList(new LatLng(37.55, 127.0)).setSearchOption(10).setEndPoiId("1234")
				.setApikey("t-key"));

		LoopbackServer.Request sent = server.requests.get(0);
		assertEquals("apis.skplanetx.com", sent.host);
		// The parameters appear in the query string and are repeated in the body checked below.
		assertTrue(sent.target.startsWith("/tmap/routes/pedestrian?version=1&startX=126.9&startY=37.5"));
		// The API key is sent as an appkey header, and the server stores header names in
		// lowercase.
		assertEquals("t-key", sent.headers.get("appkey"));
		assertEquals("version=1&startX=126.9&startY=37.5&endX=127.1&endY=37.6&startName=A&endName=B"
				+ "&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&passList=127.0,37.55&searchOption=10&endPoiId=1234", sent.body);
		assertEquals(Type.FeatureCollection, result.getType());
		Result.Feature start = result.getFeatures().get(0);
		assertEquals(Type.Point, start.getGeometry().getType());
		assertEquals(PointType.SP, start.getProperties().getPointType());
		assertEquals(Integer.valueOf(1200), start.getProperties().getTotalDistance());
	}

	@Test
	public void tmapErrorReplyAndMissingParameters() throws Exception {
		server.reply(400, "{\"error\":{\"id\":\"400\",\"code\":\"3102\",\"message\":\"Invalid coordinates\"}}");
		// A 400 reply with an error object is reported as RESULT with that object's message.
		assertEquals("RESULT: Invalid coordinates", run(walk()));
		// With no optional settings, the body stops after resCoordType.
		assertTrue(server.requests.get(0).body.endsWith("&resCoordType=WGS84GEO"));
		// A negative startY and an empty endName are rejected without a request, so the car
		// request below is the second one recorded, at index 1.
		assertEquals("PARAMETERS: startY must not be null", run(walk().setStartY(-1)));
		assertEquals("PARAMETERS: endName must not be null", run(walk().setEndName("")));
		server.reply(200, "{\"type\":\"FeatureCollection\",\"features\":[]}");
		run(walk().setTravelMode(TMapRoutes.PathType.car));
		// The car mode path has no segment after /tmap/routes/.
		assertTrue(server.requests.get(1).target.startsWith("/tmap/routes/?version=1"));
	}

	@Test
	public void staticMapFollowsOneRedirectCachesAndReportsFailures() throws Exception {
		// A small real PNG, so the client can decode the body into a Bitmap.
		BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		// a redirect carries a body, as servers send it
		server.reply(302, "<html>Moved</html>".getBytes(), "http://maps.google.com/maps/tile.png").reply(200, png.toByteArray(), null);

		GoogleStaticMap map = new GoogleStaticMap(RuntimeEnvironment.getApplication());
		map.setLatitude(37.5);
		map.setLongitude(127.0);
		map.setZoom(15);
		map.setWidth(300);
		map.setHeight(200);
		// The first download follows the 302 to its Location, so one image costs two requests.
		assertTrue(download(map) instanceof Bitmap);
		assertEquals(2, server.requests.size());
		// Sent over plain HTTP, so the target is the absolute URI with every map parameter.
		assertEquals("http://maps.google.com/maps/api/staticmap?center=37.5,127.0&zoom=15&size=300x200&format=png"
				+ "&maptype=roadmap&mobile=true&sensor=true", server.requests.get(0).target);
		assertEquals("http://maps.google.com/maps/tile.png", server.requests.get(1).target);

		// the same map again comes from the cache, without the network
		assertTrue(download(map) instanceof Bitmap);
		assertEquals(2, server.requests.size());
		// the same map with markers is another image
		map.setMarkers("color:red%7C37.5,127.0");
		server.reply(200, png.toByteArray(), null);
		assertTrue(download(map) instanceof Bitmap);
		assertEquals(3, server.requests.size());

		server.reply(403, "denied");
		map.setZoom(16);
		// A non-200 status reaches onError as the bare status code.
		assertEquals(403, download(map));

		// a download cut short is not cached, so the map is fetched again
		map.setZoom(17);
		// The body is cut to half the image while cut keeps Content-Length at the full size. The
		// first download's result is ignored, and the second fetches the image again. That makes
		// six requests: two for the redirect, one for markers, one for the 403, and two here.
		byte[] half = Arrays.copyOf(png.toByteArray(), png.size() / 2);
		server.reply(200, half, null).cut(png.size() - half.length).reply(200, png.toByteArray(), null);
		download(map);
		assertTrue(download(map) instanceof Bitmap);
		assertEquals(6, server.requests.size());
	}

	/**
	 * The listener fires later on the main looper, so this polls up to 500 times at 10 ms, about 5
	 * s, idling the looper each time. If nothing arrives, assertNotNull fails.
	 */
	private Object download(GoogleStaticMap map) throws InterruptedException {
		map.requestMapImage(new GoogleStaticMap.OnDownLoadListener() {
			public void onPostExecute(Bitmap bitmap) {
				results.add(bitmap);
			}

			public void onError(int statusCode) {
				results.add(statusCode);
			}
		});
		for (int i = 0; i < 500 && results.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(results.isEmpty() ? null : results.get(0));
		return results.remove(0);
	}
}
