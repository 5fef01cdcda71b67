/*
 * Body of the getStationByUid reply, holding the items XStream reads from the msgBody element.
 */
package com.syrifen.lib.openapi.bus.topis.model.stationinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("msgBody")
public class ResStationByUidBody implements Serializable {

	private static final long serialVersionUID = -3439357446438710812L;

	/**
	 * Implicit collection: each itemList element directly under msgBody becomes one
	 * ResStationByUidItem, with no wrapping element; an object built through the constructor
	 * starts with an empty list.
	 */
	@XStreamImplicit(itemFieldName = "itemList")
	private List<ResStationByUidItem> itemList;

	public ResStationByUidBody() {
		itemList = new ArrayList<ResStationByUidItem>();
	}

	public List<ResStationByUidItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<ResStationByUidItem> itemList) {
		this.itemList = itemList;
	}

}
