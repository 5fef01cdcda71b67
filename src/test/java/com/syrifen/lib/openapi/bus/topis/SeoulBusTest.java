/*
 * Tests the SeoulBus client against LoopbackServer. Each call queues an XML ServiceResult, runs
 * the request and checks the absolute URI that reached the proxy. send waits for the background
 * task, then idles the main looper so the listener can store its callback value in result. The
 * first two tests check the parsed fields of each request type. The third checks that a nonzero
 * header code reaches onError, and the last covers Formatter's string helpers.
 */
package com.syrifen.lib.openapi.bus.topis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrifen.lib.openapi.LoopbackServer;
import com.syrifen.lib.openapi.bus.topis.model.RequestBase;
import com.syrifen.lib.openapi.bus.topis.model.ResponseBase;
import com.syrifen.lib.openapi.bus.topis.model.buspos.ReqBusPosByRtid;
import com.syrifen.lib.openapi.bus.topis.model.buspos.ResBusPosByRtid;
import com.syrifen.lib.openapi.bus.topis.model.busrouteinfo.ReqRouteInfo;
import com.syrifen.lib.openapi.bus.topis.model.busrouteinfo.ReqStationByRoute;
import com.syrifen.lib.openapi.bus.topis.model.busrouteinfo.ResRouteInfo;
import com.syrifen.lib.openapi.bus.topis.model.busrouteinfo.ResStationByRoute;
import com.syrifen.lib.openapi.bus.topis.model.stationinfo.ReqRouteByStation;
import com.syrifen.lib.openapi.bus.topis.model.stationinfo.ReqStationByPos;
import com.syrifen.lib.openapi.bus.topis.model.stationinfo.ReqStationByUid;
import com.syrifen.lib.openapi.bus.topis.model.stationinfo.ResRouteByStation;
import com.syrifen.lib.openapi.bus.topis.model.stationinfo.ResStationByPos;
import com.syrifen.lib.openapi.bus.topis.model.stationinfo.ResStationByUid;
import com.syrifen.lib.openapi.bus.topis.util.Formatter;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeoulBusTest {

	/**
	 * Every expected target ends with serviceKey set to this value.
	 */
	private static final String KEY = "test-key";

	/**
	 * JUnit builds a new instance for each test method, so each test gets its own server and a
	 * fresh set of proxy properties.
	 */
	private final LoopbackServer server;
	/**
	 * Overwritten by whichever listener method fires, and never reset between calls in one test.
	 */
	private Object result;

	public SeoulBusTest() throws Exception {
		server = new LoopbackServer();
	}

	@After
	public void stop() throws Exception {
		server.close();
	}

	/** A ServiceResult reply with the given header code and item elements. */
	private static String reply(int code, String items) {
		// headerMsg is "OK" only for code 0 and "No result" otherwise, so reply(4, "") is expected
		// to produce the text "4: No result". itemCount stays 0 whatever the items are.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ServiceResult><comMsgHeader><errMsg/></comMsgHeader>"
				+ "<msgHeader><headerCd>" + code + "</headerCd><headerMsg>" + (code == 0 ? "OK" : "No result") + "</headerMsg>"
				+ "<itemCount>0</itemCount></msgHeader><msgBody>" + items + "</msgBody></ServiceResult>";
	}

	/** Sends the request as the library does; returns the parsed reply, or the error as text. */
	private Object send(RequestBase request, String reply, String target) throws Exception {
		// The reply is queued before execute, so it is already waiting when the request reaches
		// the server.
		server.reply(200, reply);
		new SeoulBus(request).setOnBusDataListener(new SeoulBus.OnBusDataListener() {
			public void onPostExecute(ResponseBase response) {
				result = response;
			}

			public void onError(int errorCode, String errorMessage) {
				result = errorCode + ": " + errorMessage;
			}
		}).execute().get(10, TimeUnit.SECONDS);
		// Idling the main looper runs the callbacks the task posted there, such as the listener
		// methods.
		shadowOf(Looper.getMainLooper()).idle();
		// The client's URL goes through the proxy in absolute form, including the explicit port
		// 80. remove(0) takes each call's own request, so the list is empty again before the next
		// send.
		assertEquals("http://ws.bus.go.kr:80/api/rest/" + target + "&serviceKey=" + KEY,
				server.requests.remove(0).target);
		return result;
	}

	@Test
	public void stationRequestsSendParametersAndParseItems() throws Exception {
		ReqStationByPos byPos = new ReqStationByPos(KEY);
		byPos.setTmX(126.97);
		byPos.setTmY(37.56);
		byPos.setRadius(2000);
		ResStationByPos stations = (ResStationByPos) send(byPos, reply(0, "<itemList><stationId>101000001</stationId>"
				+ "<stationNm>City Hall</stationNm><arsId>01001</arsId><gpsX>126.97</gpsX><dist>5</dist></itemList>"
				+ "<itemList><stationId>101000002</stationId></itemList>"),
				"stationinfo/getStationByPos?tmX=126.97&tmY=37.56&radius=1500");
		// The second item has only a stationId and is still counted, so both itemList elements are
		// parsed.
		assertEquals(2, stations.getMsgBody().getItemList().size());
		// The stationId element arrives through getStId as an Integer.
		assertEquals(Integer.valueOf(101000001), stations.getMsgBody().getItemList().get(0).getStId());
		assertEquals("City Hall", stations.getMsgBody().getItemList().get(0).getStNm());
		assertEquals("01001", stations.getMsgBody().getItemList().get(0).getArsId());
		assertEquals(0, stations.getMsgHeader().getHeaderCd());

		ReqStationByUid byUid = new ReqStationByUid(KEY);
		byUid.setArsId("01001");
		// The single itemList carries the route name and plate fields read back below.
		ResStationByUid arrivals = (ResStationByUid) send(byUid, reply(0, "<itemList><stNm>City Hall</stNm>"
				+ "<rtNm>402</rtNm><plainNo1>Seoul 70 Sa 1234</plainNo1></itemList>"), "stationinfo/getStationByUid?arsId=01001");
		assertEquals("402", arrivals.getMsgBody().getItemList().get(0).getRtNm());
		assertEquals("Seoul 70 Sa 1234", arrivals.getMsgBody().getItemList().get(0).getPlainNo1());

		ReqRouteByStation routes = new ReqRouteByStation(KEY);
		routes.setArsId("01001");
		ResRouteByStation served = (ResRouteByStation) send(routes, reply(0, "<itemList><busRouteId>100100063</busRouteId>"
				+ "<busRouteNm>402</busRouteNm><term>8</term></itemList>"), "stationinfo/getRouteByStation?arsId=01001");
		assertEquals("402", served.getMsgBody().getItemList().get(0).getBusRouteNm());
		// term is parsed as an Integer.
		assertEquals(Integer.valueOf(8), served.getMsgBody().getItemList().get(0).getTerm());
	}

	@Test
	public void routeAndPositionRequestsSendRouteIdAndParseItems() throws Exception {
		ReqRouteInfo info = new ReqRouteInfo(KEY);
		info.setBusRouteId(100100063);
		// The edStationNm element is what getEdStationNm returns below.
		ResRouteInfo route = (ResRouteInfo) send(info, reply(0, "<itemList><busRouteNm>402</busRouteNm>"
				+ "<stStationNm>Gwangmyeong</stStationNm><edStationNm>City Hall</edStationNm></itemList>"),
				"busRouteInfo/getRouteInfo?busRouteId=100100063");
		assertEquals("City Hall", route.getMsgBody().getItemList().get(0).getEdStationNm());

		ReqStationByRoute stops = new ReqStationByRoute(KEY);
		stops.setBusRouteId(100100063);
		// Two stops come back, and the second one also carries gpsY.
		ResStationByRoute onRoute = (ResStationByRoute) send(stops, reply(0, "<itemList><seq>1</seq><stationNm>A</stationNm>"
				+ "</itemList><itemList><seq>2</seq><stationNm>B</stationNm><gpsY>37.5</gpsY></itemList>"),
				"busRouteInfo/getStaionByRoute?busRouteId=100100063");
		assertEquals(2, onRoute.getMsgBody().getItemList().size());
		assertEquals(Integer.valueOf(2), onRoute.getMsgBody().getItemList().get(1).getSeq());
		// The delta allows for floating-point comparison of the parsed double.
		assertEquals(37.5, onRoute.getMsgBody().getItemList().get(1).getGpsY(), 1e-9);

		ReqBusPosByRtid positions = new ReqBusPosByRtid(KEY);
		positions.setBusRouteId(100100063);
		ResBusPosByRtid buses = (ResBusPosByRtid) send(positions, reply(0, "<itemList><vehId>111</vehId>"
				+ "<plainNo>Seoul 70 Sa 1234</plainNo></itemList>"), "buspos/getBusPosByRtid?busRouteId=100100063");
		// vehId is parsed as an Integer.
		assertEquals(Integer.valueOf(111), buses.getMsgBody().getItemList().get(0).getVehId());
	}

	@Test
	public void headerCodeOtherThanOkIsReportedWithItsMessage() throws Exception {
		ReqStationByUid byUid = new ReqStationByUid(KEY);
		byUid.setArsId("99999");
		// An empty msgBody with code 4 is expected to reach onError as the code and headerMsg
		// joined by ": ".
		assertEquals("4: No result", send(byUid, reply(4, ""), "stationinfo/getStationByUid?arsId=99999"));
	}

	@Test
	public void formatterFormatsStationIdsArrivalAndClockTimes() {
		// Five digits are split after the second digit, and null gives an empty string.
		assertEquals("12-345", Formatter.getStationId("12345"));
		assertEquals("", Formatter.getStationId(null));
		// 3723 s is 1 h, 2 min and 3 s. With 300 s, only minutes appear, so zero parts are left
		// out.
		assertEquals("약 1시간 2분 3초 후 도착", Formatter.getArrivalTime(3723));
		assertEquals("약 5분 후 도착", Formatter.getArrivalTime(300));
		// The hour and minute are taken from a digit timestamp, and text that cannot be parsed
		// gives an empty string.
		assertEquals("14:05", Formatter.getTime("20141201140530"));
		assertEquals("", Formatter.getTime("not a date"));
	}
}
