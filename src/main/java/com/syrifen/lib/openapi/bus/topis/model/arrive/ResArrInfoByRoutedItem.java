/*
 * Holds one item of an XML bus-arrival response: route and stop data, plus two parallel blocks of
 * fields (suffixes 1 and 2), one per approaching vehicle. XStream fills the private fields from
 * child elements whose names match the field names. Callers then read the values through the
 * getters, and the setters let code build or adjust an item by hand. No method computes, checks or
 * converts anything, so each value reaches the caller exactly as delivered, or null when its
 * element was absent.
 */
package com.syrifen.lib.openapi.bus.topis.model.arrive;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * The itemList alias takes effect only once XStream has processed this class's annotations, for
 * example through processAnnotations on the instance doing the parsing.
 */
@XStreamAlias("itemList")
public class ResArrInfoByRoutedItem implements Serializable {

	/**
	 * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
	 * instances written before a compatible field change can still be read back.
	 */
	private static final long serialVersionUID = 5870323800359230746L;
	
	/**
	 * Field names double as XML element names for XStream. Renaming any field, even one with an
	 * irregular spelling, stops it binding to the element the feed sends and leaves it null.
	 */
	private String nextBus;//차량종료여부

	/**
	 * Numeric fields use boxed Integer and Float rather than primitives, so a missing element
	 * stays null instead of becoming 0. Callers unboxing them must check for null first or face a
	 * NullPointerException.
	 */
	private Integer stId;//정류소ID
	private String stNm;//정류소명
	private String arsId;//정류소고유번호
	/**
	 * Integer fields such as busRouteId need element text that parses as a whole number. Text that
	 * does not convert makes the whole unmarshal fail rather than leaving just this field null.
	 */
	private Integer busRouteId;//노선ID
	private String rtNm;//노선번호
	private String dir;//종점명(방향)
	/**
	 * First and last departure times are kept as raw strings, so their format is whatever the feed
	 * sends. Any comparison or arithmetic on them needs parsing first.
	 */
	private String firstTm;//첫차시각
	private String lastTm;//막차시각
	private Integer term;//배차간격
	private Integer routeType;//노선유형
	private Integer staOrd;//정류소순번
	private String mkTm;//최종정류장산출시간

	// first bus
	private Integer vehId1;//차량ID
	/**
	 * plainNo1 is a string, so a plate number with letters or leading zeros survives unchanged.
	 */
	private String plainNo1;//차량번호
	private Integer sectOrd1;//구간순번
	private String stationNm1;//정류소명
	/**
	 * traTime1 is stored as sent; this class attaches no unit to it and does no conversion to a
	 * clock time.
	 */
	private Integer traTime1;//도착예상시간
	private Integer traSpd1;//주행속도
	/**
	 * Coded flags such as isArrive1, isLast1 and busType1 are plain Integers, not enums. A code
	 * outside the values listed beside them is stored without complaint, and callers must handle
	 * it.
	 */
	private Integer isArrive1;//도착여부(0:운행중, 1:도착)
	/**
	 * repTm1 keeps the passage time as a string, so ordering it against mkTm needs parsing outside
	 * this class.
	 */
	private String repTm1;//최종정류소통과일시
	private Integer isLast1;//막차 여부(0:막차가 아닐 경우, 1:막차일 경우)
	private Integer busType1;//차량유형(0:일반, 1:굴절, 2:저상)
	/**
	 * The four Float fields are independent values. Nothing here keeps them consistent with each
	 * other or with exps1, kals1, neus1 and full1, so a caller combining them must decide which
	 * one wins.
	 */
	private Float avgCf1;//만차/여유/보통 예측
	private Float expCf1;//만차
	private Float kalCf1;//여유
	private Float neuCf1;//보통
	private Integer exps1;//만차 (0 : 안 나타냄, 1:나타냄)
	private Integer kals1;//여유 (0 : 안 나타냄, 1:나타냄)
	private Integer neus1;//보통 (0 : 안 나타냄, 1:나타냄)
	/**
	 * Each door status code is paired with a count, but the class never links the two, so either
	 * can be present while the other is null.
	 */
	private Integer rerdie_Div1;//뒷문열림구분 (5 : 도어 열림, 6: 안 열림)
	private Integer reride_Num1;//뒷문열림횟수
	private Integer brerde_Div1;//중간문열림구분 (7 : 도어 열림, 8: 안 열림)
	private Integer brdrde_Num1;//중간문열림횟수
	private Integer full1;//만차유무(0: 여유 및 보통, 1 : 만차)
	/**
	 * The station fields step ahead along the route in groups of id, order and seconds, each group
	 * one stop further than the last.
	 */
	private Integer nstnId1;//다음정류장 ID
	private Integer nstnOrd1;//다음정류장 순번
	private Integer nstnSpd1;//다음정류장 주행속도
	private Integer nstnSec1;//다음정류장 이동시간
	private Integer nmainStnid1;//다다음 정류장 ID
	private Integer nmainOrd1;//다다음 정류장 순번
	private Integer nmainSec1;//다다음 정류장 이동시간
	private Integer nmain2Stnid1;//다다다음 정류장 ID
	private Integer nmain2Ord1;//다다다음 정류장 순번
	private Integer namin2Sec1;//다다다음 정류장 이동시간
	private Integer nmain3Stnid1;//다다다다음 정류장 ID
	private Integer nmain3Ord1;//다다다다음 정류장 순번
	private Integer nmain3Sec1;//다다다다음 정류장 이동시간
	/**
	 * goal1 closes the first vehicle's block. Each field above has a twin with suffix 2 below, in
	 * the same order, which keeps the accessors for both vehicles symmetrical.
	 */
	private Integer goal1;//최종목적지 명
	/**
	 * Here the second vehicle's block begins, mirroring the first field for field. If the feed
	 * omits these elements, every field in this block stays null.
	 */
	private Integer vehId2;//차량ID
	private String plainNo2;//차량번호
	private Integer sectOrd2;//구간순번
	private String stationNm2;//정류소명
	private Integer traTime2;//도착예상시간
	private Integer traSpd2;//주행속도
	private Integer isArrive2;//도착여부(0:운행중, 1:도착)
	private String repTm2;//최종정류소통과일시
	private Integer isLast2;//막차 여부(0:막차가 아닐 경우, 1:막차일 경우)
	private Integer busType2;//차량유형(0:일반, 1:굴절, 2:저상)
	private Float avgCf2;//만차/여유/보통 예측
	private Float expCf2;//만차
	private Float kalCf2;//여유
	private Float neuCf2;//보통
	private Integer exps2;//만차 (0 : 안 나타냄, 1:나타냄)
	private Integer kals2;//여유 (0 : 안 나타냄, 1:나타냄)
	private Integer neus2;//보통 (0 : 안 나타냄, 1:나타냄)
	private Integer rerdie_Div2;//뒷문열림구분 (5 : 도어 열림, 6: 안 열림)
	private Integer reride_Num2;//뒷문열림횟수
	private Integer brerde_Div2;//중간문열림구분 (7 : 도어 열림, 8: 안 열림)
	private Integer brdrde_Num2;//중간문열림횟수
	private Integer full2;//만차유무(0: 여유 및 보통, 1 : 만차)
	private Integer nstnId2;//다음정류장 ID
	private Integer nstnOrd2;//다음정류장 순번
	private Integer nstnSpd2;//다음정류장 주행속도
	private Integer nstnSec2;//다음정류장 이동시간
	private Integer nmainStnid2;//다다음 정류장 ID
	private Integer nmainOrd2;//다다음 정류장 순번
	private Integer nmainSec2;//다다음 정류장 이동시간
	private Integer nmain2Stnid2;//다다다음 정류장 ID
	private Integer nmain2Ord2;//다다다음 정류장 순번
	private Integer namin2Sec2;//다다다음 정류장 이동시간
	private Integer nmain3Stnid2;//다다다다음 정류장 ID
	private Integer nmain3Ord2;//다다다다음 정류장 순번
	private Integer nmain3Sec2;//다다다다음 정류장 이동시간
	private Integer goal2;//최종목적지 명
	
	
	
	
	/**
	 * Accessors are plain field reads and writes with no validation or defaulting: getters return
	 * null for anything the feed left out, and setters accept null.
	 */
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
	/**
	 * nextBus is a String, not a number or flag type, so callers must compare it as text and
	 * handle null.
	 */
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
	public String getDir() {
		return dir;
	}
	public void setDir(String dir) {
		this.dir = dir;
	}
	public String getMkTm() {
		return mkTm;
	}
	public void setMkTm(String mkTm) {
		this.mkTm = mkTm;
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
	/**
	 * The Float getters hand back the stored boxed objects. Float is immutable, so sharing them
	 * cannot alter this item.
	 */
	public Float getAvgCf1() {
		return avgCf1;
	}
	public void setAvgCf1(Float avgCf1) {
		this.avgCf1 = avgCf1;
	}
	public Float getExpCf1() {
		return expCf1;
	}
	public void setExpCf1(Float expCf1) {
		this.expCf1 = expCf1;
	}
	public Float getKalCf1() {
		return kalCf1;
	}
	public void setKalCf1(Float kalCf1) {
		this.kalCf1 = kalCf1;
	}
	public Float getNeuCf1() {
		return neuCf1;
	}
	public void setNeuCf1(Float neuCf1) {
		this.neuCf1 = neuCf1;
	}
	public Integer getExps1() {
		return exps1;
	}
	public void setExps1(Integer exps1) {
		this.exps1 = exps1;
	}
	public Integer getKals1() {
		return kals1;
	}
	public void setKals1(Integer kals1) {
		this.kals1 = kals1;
	}
	public Integer getNeus1() {
		return neus1;
	}
	public void setNeus1(Integer neus1) {
		this.neus1 = neus1;
	}
	/**
	 * Accessor names copy the field names character for character, including the underscore in
	 * rerdie_Div1, so bean tools deriving property names from getters see the same names XStream
	 * binds.
	 */
	public Integer getRerdie_Div1() {
		return rerdie_Div1;
	}
	public void setRerdie_Div1(Integer rerdie_Div1) {
		this.rerdie_Div1 = rerdie_Div1;
	}
	public Integer getReride_Num1() {
		return reride_Num1;
	}
	public void setReride_Num1(Integer reride_Num1) {
		this.reride_Num1 = reride_Num1;
	}
	public Integer getBrerde_Div1() {
		return brerde_Div1;
	}
	public void setBrerde_Div1(Integer brerde_Div1) {
		this.brerde_Div1 = brerde_Div1;
	}
	public Integer getBrdrde_Num1() {
		return brdrde_Num1;
	}
	public void setBrdrde_Num1(Integer brdrde_Num1) {
		this.brdrde_Num1 = brdrde_Num1;
	}
	public Integer getFull1() {
		return full1;
	}
	public void setFull1(Integer full1) {
		this.full1 = full1;
	}
	public Integer getNstnId1() {
		return nstnId1;
	}
	public void setNstnId1(Integer nstnId1) {
		this.nstnId1 = nstnId1;
	}
	public Integer getNstnOrd1() {
		return nstnOrd1;
	}
	public void setNstnOrd1(Integer nstnOrd1) {
		this.nstnOrd1 = nstnOrd1;
	}
	public Integer getNstnSpd1() {
		return nstnSpd1;
	}
	public void setNstnSpd1(Integer nstnSpd1) {
		this.nstnSpd1 = nstnSpd1;
	}
	public Integer getNstnSec1() {
		return nstnSec1;
	}
	public void setNstnSec1(Integer nstnSec1) {
		this.nstnSec1 = nstnSec1;
	}
	public Integer getNmainStnid1() {
		return nmainStnid1;
	}
	public void setNmainStnid1(Integer nmainStnid1) {
		this.nmainStnid1 = nmainStnid1;
	}
	public Integer getNmainOrd1() {
		return nmainOrd1;
	}
	public void setNmainOrd1(Integer nmainOrd1) {
		this.nmainOrd1 = nmainOrd1;
	}
	public Integer getNmainSec1() {
		return nmainSec1;
	}
	public void setNmainSec1(Integer nmainSec1) {
		this.nmainSec1 = nmainSec1;
	}
	public Integer getNmain2Stnid1() {
		return nmain2Stnid1;
	}
	public void setNmain2Stnid1(Integer nmain2Stnid1) {
		this.nmain2Stnid1 = nmain2Stnid1;
	}
	public Integer getNmain2Ord1() {
		return nmain2Ord1;
	}
	public void setNmain2Ord1(Integer nmain2Ord1) {
		this.nmain2Ord1 = nmain2Ord1;
	}
	/**
	 * This time field is named namin2Sec1 and its accessors keep that exact name, so calling code
	 * must spell it the same way.
	 */
	public Integer getNamin2Sec1() {
		return namin2Sec1;
	}
	public void setNamin2Sec1(Integer namin2Sec1) {
		this.namin2Sec1 = namin2Sec1;
	}
	public Integer getNmain3Stnid1() {
		return nmain3Stnid1;
	}
	public void setNmain3Stnid1(Integer nmain3Stnid1) {
		this.nmain3Stnid1 = nmain3Stnid1;
	}
	public Integer getNmain3Ord1() {
		return nmain3Ord1;
	}
	public void setNmain3Ord1(Integer nmain3Ord1) {
		this.nmain3Ord1 = nmain3Ord1;
	}
	public Integer getNmain3Sec1() {
		return nmain3Sec1;
	}
	public void setNmain3Sec1(Integer nmain3Sec1) {
		this.nmain3Sec1 = nmain3Sec1;
	}
	public Integer getGoal1() {
		return goal1;
	}
	public void setGoal1(Integer goal1) {
		this.goal1 = goal1;
	}
	/**
	 * The second-vehicle accessors mirror the first set. No method groups the two vehicles, so a
	 * caller wanting both must read each suffix separately.
	 */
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
	public Float getAvgCf2() {
		return avgCf2;
	}
	public void setAvgCf2(Float avgCf2) {
		this.avgCf2 = avgCf2;
	}
	public Float getExpCf2() {
		return expCf2;
	}
	public void setExpCf2(Float expCf2) {
		this.expCf2 = expCf2;
	}
	public Float getKalCf2() {
		return kalCf2;
	}
	public void setKalCf2(Float kalCf2) {
		this.kalCf2 = kalCf2;
	}
	public Float getNeuCf2() {
		return neuCf2;
	}
	public void setNeuCf2(Float neuCf2) {
		this.neuCf2 = neuCf2;
	}
	public Integer getExps2() {
		return exps2;
	}
	public void setExps2(Integer exps2) {
		this.exps2 = exps2;
	}
	public Integer getKals2() {
		return kals2;
	}
	public void setKals2(Integer kals2) {
		this.kals2 = kals2;
	}
	public Integer getNeus2() {
		return neus2;
	}
	public void setNeus2(Integer neus2) {
		this.neus2 = neus2;
	}
	public Integer getRerdie_Div2() {
		return rerdie_Div2;
	}
	public void setRerdie_Div2(Integer rerdie_Div2) {
		this.rerdie_Div2 = rerdie_Div2;
	}
	public Integer getReride_Num2() {
		return reride_Num2;
	}
	public void setReride_Num2(Integer reride_Num2) {
		this.reride_Num2 = reride_Num2;
	}
	public Integer getBrerde_Div2() {
		return brerde_Div2;
	}
	public void setBrerde_Div2(Integer brerde_Div2) {
		this.brerde_Div2 = brerde_Div2;
	}
	public Integer getBrdrde_Num2() {
		return brdrde_Num2;
	}
	public void setBrdrde_Num2(Integer brdrde_Num2) {
		this.brdrde_Num2 = brdrde_Num2;
	}
	public Integer getFull2() {
		return full2;
	}
	public void setFull2(Integer full2) {
		this.full2 = full2;
	}
	public Integer getNstnId2() {
		return nstnId2;
	}
	public void setNstnId2(Integer nstnId2) {
		this.nstnId2 = nstnId2;
	}
	public Integer getNstnOrd2() {
		return nstnOrd2;
	}
	public void setNstnOrd2(Integer nstnOrd2) {
		this.nstnOrd2 = nstnOrd2;
	}
	public Integer getNstnSpd2() {
		return nstnSpd2;
	}
	public void setNstnSpd2(Integer nstnSpd2) {
		this.nstnSpd2 = nstnSpd2;
	}
	public Integer getNstnSec2() {
		return nstnSec2;
	}
	public void setNstnSec2(Integer nstnSec2) {
		this.nstnSec2 = nstnSec2;
	}
	public Integer getNmainStnid2() {
		return nmainStnid2;
	}
	public void setNmainStnid2(Integer nmainStnid2) {
		this.nmainStnid2 = nmainStnid2;
	}
	public Integer getNmainOrd2() {
		return nmainOrd2;
	}
	public void setNmainOrd2(Integer nmainOrd2) {
		this.nmainOrd2 = nmainOrd2;
	}
	public Integer getNmainSec2() {
		return nmainSec2;
	}
	public void setNmainSec2(Integer nmainSec2) {
		this.nmainSec2 = nmainSec2;
	}
	public Integer getNmain2Stnid2() {
		return nmain2Stnid2;
	}
	public void setNmain2Stnid2(Integer nmain2Stnid2) {
		this.nmain2Stnid2 = nmain2Stnid2;
	}
	public Integer getNmain2Ord2() {
		return nmain2Ord2;
	}
	public void setNmain2Ord2(Integer nmain2Ord2) {
		this.nmain2Ord2 = nmain2Ord2;
	}
	public Integer getNamin2Sec2() {
		return namin2Sec2;
	}
	public void setNamin2Sec2(Integer namin2Sec2) {
		this.namin2Sec2 = namin2Sec2;
	}
	public Integer getNmain3Stnid2() {
		return nmain3Stnid2;
	}
	public void setNmain3Stnid2(Integer nmain3Stnid2) {
		this.nmain3Stnid2 = nmain3Stnid2;
	}
	public Integer getNmain3Ord2() {
		return nmain3Ord2;
	}
	public void setNmain3Ord2(Integer nmain3Ord2) {
		this.nmain3Ord2 = nmain3Ord2;
	}
	public Integer getNmain3Sec2() {
		return nmain3Sec2;
	}
	public void setNmain3Sec2(Integer nmain3Sec2) {
		this.nmain3Sec2 = nmain3Sec2;
	}
	public Integer getGoal2() {
		return goal2;
	}
	/**
	 * Like every setter here, setGoal2 replaces only its own field, so setters can be called in
	 * any order.
	 */
	public void setGoal2(Integer goal2) {
		this.goal2 = goal2;
	}
	
	
	
	
	
	
	
}
