/*
 * Carries one vehicle entry of the position reply. XStream fills each field from the child element
 * of the same name inside an itemList element. Every field is a boxed number or a String, so an
 * element the reply leaves out stays null rather than zero, and callers must check for null before
 * unboxing. Times are kept as the raw text sent, and nothing here parses or validates them.
 */
package com.syrifen.lib.openapi.bus.topis.model.buspos;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("itemList")
public class ResBusPosByRtidItem implements Serializable {
	private static final long serialVersionUID = 6817648310603953650L;

	/**
	 * The coordinates are Double while the distances further down are Float. Auto-unboxing any of
	 * them when null throws NullPointerException.
	 */
	private Double gpsX;
	private Double gpsY;
	private Integer vehId;
	private String plainNo;
	private Integer busType;
	/**
	 * lastStTm, nextStTm and dataTm stay as strings, so any comparison or sorting on them works on
	 * text order, not on time.
	 */
	private String lastStTm;
	private Integer lastStnId;
	private Integer lastStnOrd;
	private String nextStTm;
	private Integer isrunyn;
	private Integer trnstnid;
	private Integer lstbusyn;
	private Integer sectOrd;
	/**
	 * Float keeps roughly seven significant digits, so a value such as 12345.678 may read back
	 * with its last digits changed.
	 */
	private Float fullSectDist;
	private Float sectDist;
	private Float rtDist;
	private Integer stopFlag;
	private Integer sectionId;
	private String dataTm;
	
	/**
	 * The accessors below are plain pass-throughs with no conversion or range checks, so each
	 * setter also accepts null and stores it as given.
	 */
	public Integer getSectOrd() {
		return sectOrd;
	}
	public void setSectOrd(Integer sectOrd) {
		this.sectOrd = sectOrd;
	}
	public Float getFullSectDist() {
		return fullSectDist;
	}
	public void setFullSectDist(Float fullSectDist) {
		this.fullSectDist = fullSectDist;
	}
	public Float getSectDist() {
		return sectDist;
	}
	public void setSectDist(Float sectDist) {
		this.sectDist = sectDist;
	}
	public Float getRtDist() {
		return rtDist;
	}
	public void setRtDist(Float rtDist) {
		this.rtDist = rtDist;
	}
	public Integer getStopFlag() {
		return stopFlag;
	}
	public void setStopFlag(Integer stopFlag) {
		this.stopFlag = stopFlag;
	}
	public Integer getSectionId() {
		return sectionId;
	}
	public void setSectionId(Integer sectionId) {
		this.sectionId = sectionId;
	}
	public String getDataTm() {
		return dataTm;
	}
	public void setDataTm(String dataTm) {
		this.dataTm = dataTm;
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
	public Integer getVehId() {
		return vehId;
	}
	public void setVehId(Integer vehId) {
		this.vehId = vehId;
	}
	public String getPlainNo() {
		return plainNo;
	}
	public void setPlainNo(String plainNo) {
		this.plainNo = plainNo;
	}
	public Integer getBusType() {
		return busType;
	}
	public void setBusType(Integer busType) {
		this.busType = busType;
	}
	public String getLastStTm() {
		return lastStTm;
	}
	public void setLastStTm(String lastStTm) {
		this.lastStTm = lastStTm;
	}
	public Integer getLastStnId() {
		return lastStnId;
	}
	public void setLastStnId(Integer lastStnId) {
		this.lastStnId = lastStnId;
	}
	public Integer getLastStnOrd() {
		return lastStnOrd;
	}
	public void setLastStnOrd(Integer lastStnOrd) {
		this.lastStnOrd = lastStnOrd;
	}
	public String getNextStTm() {
		return nextStTm;
	}
	public void setNextStTm(String nextStTm) {
		this.nextStTm = nextStTm;
	}
	public Integer getIsrunyn() {
		return isrunyn;
	}
	public void setIsrunyn(Integer isrunyn) {
		this.isrunyn = isrunyn;
	}
	public Integer getTrnstnid() {
		return trnstnid;
	}
	public void setTrnstnid(Integer trnstnid) {
		this.trnstnid = trnstnid;
	}
	public Integer getLstbusyn() {
		return lstbusyn;
	}
	public void setLstbusyn(Integer lstbusyn) {
		this.lstbusyn = lstbusyn;
	}
}
