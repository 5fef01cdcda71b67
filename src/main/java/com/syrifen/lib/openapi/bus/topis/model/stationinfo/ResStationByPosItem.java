/*
 * One station from a getStationByPos reply, bound by XStream to an itemList element. Aliases map
 * the reply's stationId, stationNm, stationTp, gpsX and gpsY onto shorter field names, while
 * distance never comes from the XML.
 */
package com.syrifen.lib.openapi.bus.topis.model.stationinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.Serializable;

@XStreamAlias("itemList")
public class ResStationByPosItem implements Serializable {

    private static final long serialVersionUID = -6034688770694352816L;

    @XStreamAlias("stationId")
    private Integer stId; // 정류장ID

    @XStreamAlias("stationNm")
    private String stNm; // 정류장 명

    @XStreamAlias("stationTp")
    private Integer stTp; // 정류장 타입

    /**
     * The XML gpsX and gpsY values land in tmX and tmY, so getTmX() and getTmY() return the GPS
     * values despite their names.
     */
    @XStreamAlias("gpsX")
    private Double tmX; // WGS84좌표 X

    @XStreamAlias("gpsY")
    private Double tmY; // WGS84좌표 Y

    /**
     * With no alias, XStream matches the element named arsId.
     */
    private String arsId; // 정류소번호

    /**
     * Skipped by XStream, so its value comes only from setDistance or from the 0 initializer of a
     * new object.
     */
    @XStreamOmitField
    private Float distance = 0f;

    public ResStationByPosItem() {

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

    public Integer getStTp() {
        return stTp;
    }

    public void setStTp(Integer stTp) {
        this.stTp = stTp;
    }

    public Double getTmX() {
        return tmX;
    }

    public void setTmX(Double tmX) {
        this.tmX = tmX;
    }

    public Double getTmY() {
        return tmY;
    }

    public void setTmY(Double tmY) {
        this.tmY = tmY;
    }

    public String getArsId() {
        return arsId;
    }

    public void setArsId(String arsId) {
        this.arsId = arsId;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }
}
