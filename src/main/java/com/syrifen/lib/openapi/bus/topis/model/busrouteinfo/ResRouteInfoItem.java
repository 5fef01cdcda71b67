package com.syrifen.lib.openapi.bus.topis.model.busrouteinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * One itemList element of the getRouteInfo reply. Fields are named as the service's elements.
 */
@XStreamAlias("itemList")
public class ResRouteInfoItem implements Serializable {

	private static final long serialVersionUID = 4411635183224561210L;

	private Integer busRouteId; // 노선 ID
	private String busRouteNm; // 노선명
	private Integer routeType; // 노선 유형
	private String stStationNm; // 기점
	private String edStationNm; // 종점
	private String firstBusTm; // 첫차시간
	private String lastBusTm; // 막차시간
	private Integer term; // 배차간격
	private String corpNm; // 운수사명

	public Integer getBusRouteId() {
		return busRouteId;
	}

	public String getBusRouteNm() {
		return busRouteNm;
	}

	public Integer getRouteType() {
		return routeType;
	}

	public String getStStationNm() {
		return stStationNm;
	}

	public String getEdStationNm() {
		return edStationNm;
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

	public String getCorpNm() {
		return corpNm;
	}
}
