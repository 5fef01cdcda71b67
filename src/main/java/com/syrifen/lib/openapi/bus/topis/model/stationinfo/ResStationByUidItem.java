package com.syrifen.lib.openapi.bus.topis.model.stationinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * No field has an alias, so each XML element name must match its field name exactly.
 */
@XStreamAlias("itemList")
public class ResStationByUidItem implements Serializable {

	private static final long serialVersionUID = -6102144921723217971L;

	/**
	 * Boxed types stay null when an element is missing, so unboxing one without a null check
	 * throws NullPointerException.
	 */
	private Integer stId; // 정류소 ID
	private String stNm; // 정류소 명칭
	private String arsId; // 정류소 번호
	private Integer busRouteId; // 노선 ID
	private String rtNm; // 노선명
	/**
	 * Marked GRS80 here, while ResStationByPosItem marks its gpsX/gpsY as WGS84. Check before
	 * mixing coordinates from the two responses.
	 */
	private Double gpsX; // 정류장 X 좌표 (GRS80)
	private Double gpsY; // 정류장 Y 좌표 (GRS80)
	/**
	 * The accessors are named getStTp/setStTp, but the field and the XML element are stationTp.
	 */
	private Integer stationTp; // 정류장 타입
	private String firstTm; // 첫차시간
	private String lastTm; // 막차시간
	private Integer term; // 간격
	private Integer routeType; // 노선유형 (1:공항, 2:마을, 3:간선, 4:지선, 5:순환, 6:광역, 7:인천, 8:경기, 9:폐지, 0:공용)
	/**
	 * Y/N text, unlike the numeric 1/0 isLast flags.
	 */
	private String nextBus; // 종료 여부 (Y:종료, N:운행중)
	private Integer staOrd; // 회차 (A, B로 표시)

	// 첫번째 도착 예정 버스 정보
	private Integer vehId1; // 첫번째 버스 ID
	private String plainNo1; // 첫번째 버스 차량 번호 (미출력)
	private Integer sectOrd1; // 첫번째 버스 현재 구간 순번
	private String stationNm1; // 첫번째 버스 현재 정류소명
	/**
	 * In seconds, so 180 means three minutes.
	 */
	private Integer traTime1; // 첫번째 버스 도착 예정 시간(초)
	private Integer traSpd1; // 첫번째 버스 속도 (Km/h)
	private Integer isArrive1; // 첫번째 버스의 도착 출발결과 메시지 (미출력)
	private String repTm1; // 정보 수집 시간 (미출력)
	/**
	 * Integer flag, not a Boolean. Compare it with 1.
	 */
	private Integer isLast1; // 막차 여부 (1:막차 or 0:막차 아님)
	private Integer busType1; // 첫번째 버스 유형(1: 일반버스 2: 굴절 버스)

	// 두번째 도착 예정 버스 정보
	private Integer vehId2; // 두번째 버스 ID
	private String plainNo2; // 두번째 버스 차량 번호 (미출력)
	private Integer sectOrd2; // 두번째 버스 현재 구간 순번
	private String stationNm2; // 두번째 버스 현재 정류소명
	/**
	 * In seconds, so 180 means three minutes.
	 */
	private Integer traTime2; // 두번째 버스 도착 예정 시간(초)
	private Integer traSpd2; // 두번째 버스 속도 (Km/h)
	private Integer isArrive2; // 두번째 버스의 도착 출발결과 메시지 (미출력)
	private String repTm2; // 정보 수집 시간 (미출력)
	/**
	 * Integer flag, not a Boolean. Compare it with 1.
	 */
	private Integer isLast2; // 막차 여부 (1:막차 or 0:막차 아님)
	private Integer busType2; // 두번째 버스 유형(1: 일반버스 2: 굴절 버스)

	public ResStationByUidItem() {

	}

	public Integer getStId() {
		return stId;
	}

	public void setStId(Integer stId) {
		this.stId = stId;
	}

	public String getStNm() {
		return stNm;
	}

	public void setStNm(String stNm) {
		this.stNm = stNm;
	}

	public String getArsId() {
		return arsId;
	}

	public void setArsId(String arsId) {
		this.arsId = arsId;
	}

	public Integer getBusRouteId() {
		return busRouteId;
	}

	public void setBusRouteId(Integer busRouteId) {
		this.busRouteId = busRouteId;
	}

	public String getRtNm() {
		return rtNm;
	}

	public void setRtNm(String rtNm) {
		this.rtNm = rtNm;
	}

	public Double getGpsX() {
		return gpsX;
	}

	public void setGpsX(Double gpsX) {
		this.gpsX = gpsX;
	}

	public Double getGpsY() {
		return gpsY;
	}

	public void setGpsY(Double gpsY) {
		this.gpsY = gpsY;
	}

	/**
	 * Reads the stationTp field. Only the accessor names are shortened.
	 */
	public Integer getStTp() {
		return stationTp;
	}

	public void setStTp(Integer stTp) {
		this.stationTp = stTp;
	}

	public String getFirstTm() {
		return firstTm;
	}

	public void setFirstTm(String firstTm) {
		this.firstTm = firstTm;
	}

	public String getLastTm() {
		return lastTm;
	}

	public void setLastTm(String lastTm) {
		this.lastTm = lastTm;
	}

	public Integer getTerm() {
		return term;
	}

	public void setTerm(Integer term) {
		this.term = term;
	}

	public Integer getRouteType() {
		return routeType;
	}

	public void setRouteType(Integer routeType) {
		this.routeType = routeType;
	}

	public String getNextBus() {
		return nextBus;
	}

	public void setNextBus(String nextBus) {
		this.nextBus = nextBus;
	}

	public Integer getStaOrd() {
		return staOrd;
	}

	public void setStaOrd(Integer staOrd) {
		this.staOrd = staOrd;
	}

	public Integer getVehId1() {
		return vehId1;
	}

	public void setVehId1(Integer vehId1) {
		this.vehId1 = vehId1;
	}

	public String getPlainNo1() {
		return plainNo1;
	}

	public void setPlainNo1(String plainNo1) {
		this.plainNo1 = plainNo1;
	}

	public Integer getSectOrd1() {
		return sectOrd1;
	}

	public void setSectOrd1(Integer sectOrd1) {
		this.sectOrd1 = sectOrd1;
	}

	public String getStationNm1() {
		return stationNm1;
	}

	public void setStationNm1(String stationNm1) {
		this.stationNm1 = stationNm1;
	}

	public Integer getTraTime1() {
		return traTime1;
	}

	public void setTraTime1(Integer traTime1) {
		this.traTime1 = traTime1;
	}

	public Integer getTraSpd1() {
		return traSpd1;
	}

	public void setTraSpd1(Integer traSpd1) {
		this.traSpd1 = traSpd1;
	}

	public Integer getIsArrive1() {
		return isArrive1;
	}

	public void setIsArrive1(Integer isArrive1) {
		this.isArrive1 = isArrive1;
	}

	public String getRepTm1() {
		return repTm1;
	}

	public void setRepTm1(String repTm1) {
		this.repTm1 = repTm1;
	}

	public Integer getIsLast1() {
		return isLast1;
	}

	public void setIsLast1(Integer isLast1) {
		this.isLast1 = isLast1;
	}

	public Integer getBusType1() {
		return busType1;
	}

	public void setBusType1(Integer busType1) {
		this.busType1 = busType1;
	}

	public Integer getVehId2() {
		return vehId2;
	}

	public void setVehId2(Integer vehId2) {
		this.vehId2 = vehId2;
	}

	public String getPlainNo2() {
		return plainNo2;
	}

	public void setPlainNo2(String plainNo2) {
		this.plainNo2 = plainNo2;
	}

	public Integer getSectOrd2() {
		return sectOrd2;
	}

	public void setSectOrd2(Integer sectOrd2) {
		this.sectOrd2 = sectOrd2;
	}

	public String getStationNm2() {
		return stationNm2;
	}

	public void setStationNm2(String stationNm2) {
		this.stationNm2 = stationNm2;
	}

	public Integer getTraTime2() {
		return traTime2;
	}

	public void setTraTime2(Integer traTime2) {
		this.traTime2 = traTime2;
	}

	public Integer getTraSpd2() {
		return traSpd2;
	}

	public void setTraSpd2(Integer traSpd2) {
		this.traSpd2 = traSpd2;
	}

	public Integer getIsArrive2() {
		return isArrive2;
	}

	public void setIsArrive2(Integer isArrive2) {
		this.isArrive2 = isArrive2;
	}

	public String getRepTm2() {
		return repTm2;
	}

	public void setRepTm2(String repTm2) {
		this.repTm2 = repTm2;
	}

	public Integer getIsLast2() {
		return isLast2;
	}

	public void setIsLast2(Integer isLast2) {
		this.isLast2 = isLast2;
	}

	public Integer getBusType2() {
		return busType2;
	}

	public void setBusType2(Integer busType2) {
		this.busType2 = busType2;
	}

}
