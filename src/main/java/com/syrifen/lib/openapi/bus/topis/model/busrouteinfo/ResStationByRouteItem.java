package com.syrifen.lib.openapi.bus.topis.model.busrouteinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * One itemList element of the getStaionByRoute reply, a stop on the route. Fields are named as the
 * service's elements.
 */
@XStreamAlias("itemList")
public class ResStationByRouteItem implements Serializable {

	private static final long serialVersionUID = -2183917208347761042L;

	private Integer busRouteId; // 노선 ID
	private String busRouteNm; // 노선명
	private Integer seq; // 순번
	private Integer station; // 정류소 ID
	private String stationNm; // 정류소 이름
	private String stationNo; // 정류소 번호
	private Double gpsX; // X 좌표 (WGS84)
	private Double gpsY; // Y 좌표 (WGS84)
	private String direction; // 진행방향

	public Integer getBusRouteId() {
		return busRouteId;
	}

	public String getBusRouteNm() {
		return busRouteNm;
	}

	public Integer getSeq() {
		return seq;
	}

	public Integer getStation() {
		return station;
	}

	public String getStationNm() {
		return stationNm;
	}

	public String getStationNo() {
		return stationNo;
	}

	public Double getGpsX() {
		return gpsX;
	}

	public Double getGpsY() {
		return gpsY;
	}

	public String getDirection() {
		return direction;
	}
}
