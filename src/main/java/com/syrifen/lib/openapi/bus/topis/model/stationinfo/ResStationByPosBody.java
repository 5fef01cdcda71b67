/*
 * Body of the getStationByPos reply, holding the stations XStream reads from the msgBody element.
 */
package com.syrifen.lib.openapi.bus.topis.model.stationinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("msgBody")
public class ResStationByPosBody implements Serializable {

	private static final long serialVersionUID = -5097998960305901068L;
	/**
	 * Implicit collection: each itemList element directly under msgBody becomes one
	 * ResStationByPosItem, with no wrapping element; an object built through the constructor
	 * starts with an empty list.
	 */
	@XStreamImplicit(itemFieldName = "itemList")
	private List<ResStationByPosItem> itemList;

	public ResStationByPosBody() {
		itemList = new ArrayList<ResStationByPosItem>();
	}

	public List<ResStationByPosItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<ResStationByPosItem> itemList) {
		this.itemList = itemList;
	}

}
