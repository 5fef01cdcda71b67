/*
 * Holds the station entries of the station-by-route reply as a list of ResStationByRouteItem.
 */
package com.syrifen.lib.openapi.bus.topis.model.busrouteinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("msgBody")
public class ResStationByRouteBody implements Serializable{
	private static final long serialVersionUID = 1117932077662608707L;
	
	/**
	 * This is an implicit collection. Each itemList element found directly under msgBody becomes
	 * one list entry in document order, with no enclosing list element expected.
	 */
	@XStreamImplicit(itemFieldName = "itemList")
	private List<ResStationByRouteItem> itemList = new ArrayList<ResStationByRouteItem>();

	public List<ResStationByRouteItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<ResStationByRouteItem> itemList) {
		this.itemList = itemList;
	}
}
