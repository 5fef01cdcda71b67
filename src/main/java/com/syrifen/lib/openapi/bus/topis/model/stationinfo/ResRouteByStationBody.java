/*
 * Body of the getRouteByStation reply, holding the items XStream reads from the msgBody element.
 */
package com.syrifen.lib.openapi.bus.topis.model.stationinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("msgBody")
public class ResRouteByStationBody implements Serializable {

	private static final long serialVersionUID = 2967171973879859389L;

	/**
	 * Implicit collection: each itemList element directly under msgBody becomes one entry, with no
	 * wrapping list element; an object built through the constructor starts with an empty list.
	 */
	@XStreamImplicit(itemFieldName = "itemList")
	private List<ResRouteByStationItem> itemList;

	public ResRouteByStationBody() {
		itemList = new ArrayList<ResRouteByStationItem>();
	}

	public List<ResRouteByStationItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<ResRouteByStationItem> itemList) {
		this.itemList = itemList;
	}

}
