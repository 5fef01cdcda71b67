/*
 * Status header of a service reply, bound by XStream to the msgHeader element, with headerCd,
 * headerMsg and itemCount read from child elements of the same names. The int constants name the
 * codes headerCd is expected to carry, grouped by service. Their values are all distinct, but the
 * groups do not follow numeric order: 7 sits with the route-finding codes.
 */
package com.syrifen.lib.openapi.bus.topis.model.common;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("msgHeader")
public class MsgHeader implements Serializable {

	private static final long serialVersionUID = -6148037694899006568L;

	/**
	 * Compare getHeaderCd() against these constants; CODE_OK is 0, the same value headerCd starts
	 * with when the object is built through the constructor.
	 */
	public static final int CODE_OK = 0;
	public static final int CODE_SYSTEM_ERROR = 1;
	public static final int CODE_NOT_FOUND_PARAMS = 2;
	public static final int CODE_WRONG_PARMS = 3;
	public static final int CODE_NO_RESULT = 4;
	public static final int CODE_NOT_FOUND_AUTH_KEY = 5;
	public static final int CODE_UNREGISTER_AUTH_KEY = 6;
	public static final int CODE_REQUEST_OVER = 8;
	public static final int CODE_WAIT_SERVICE = 99;

	/**
	 * 노선정보 항목 조회
	 */
	// 노선 ID가 올바르지 않습니다
	public static final int CODE_INVALID_ROUTE_ID = 21;
	// 정류소 ID가 올바르지 않습니다
	public static final int CODE_INVALID_STATION_ID = 22;
	// 도착예정 버스가 없습니다
	public static final int CODE_NO_RESULT_ARRIVAL = 23;

	/**
	 * 대중교통길찾기
	 */
	// AuthKey가 일시적으로 제한되었습니다.
	public static final int CODE_UNAVAILABLE_AUTH_KEY = 7;
	// sx,sy,ex,ey 좌표가 서울지역이 아닙니다.
	public static final int CODE_WRONG_LOCATION = 20;
	// 출발지가 검색되지 않습니다.
	public static final int CODE_NOT_FOUND_START_STATION = 31;
	// 도착지가 검색되지 않습니다.
	public static final int CODE_NOT_FOUND_END_STATION = 32;

	@XStreamAlias("headerCd")
	private int headerCd = 0;

	@XStreamAlias("headerMsg")
	private String headerMsg = "";

	@XStreamAlias("itemCount")
	private int itemCount = 0;

	public MsgHeader() {

	}

	public int getHeaderCd() {
		return headerCd;
	}

	public void setHeaderCd(int headerCd) {
		this.headerCd = headerCd;
	}

	public String getHeaderMsg() {
		return headerMsg;
	}

	public void setHeaderMsg(String headerMsg) {
		this.headerMsg = headerMsg;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

}
