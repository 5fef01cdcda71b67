package com.syrifen.lib.openapi.bus.topis.model.stationinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * One itemList element of the getRouteByStation reply, a route serving the stop. Fields are named
 * as the service's elements.
 */
@XStreamAlias("itemList")
public class ResRouteByStationItem implements Serializable {

	private static final long serialVersionUID = 6290417765032846619L;

	private Integer busRouteId; // 노선 ID
	private String busRouteNm; // 노선명
	private Integer busRouteType; // 노선 유형
	private String stBegin; // 기점
	private String stEnd; // 종점
	private String firstBusTm; // 첫차시간
	private String lastBusTm; // 막차시간
	private Integer term; // 배차간격

	public Integer getBusRouteId() {
		return busRouteId;
	}

	public String getBusRouteNm() {
		return busRouteNm;
	}

	public Integer getBusRouteType() {
		return busRouteType;
	}

	public String getStBegin() {
		return stBegin;
	}

	public String getStEnd() {
		return stEnd;
	}

	public String getFirstBusTm() {
		return firstBusTm;
	}

	public String getLastBusTm() {
		return lastBusTm;
	}

	public Integer getTerm() {
		return term;
	}
}
