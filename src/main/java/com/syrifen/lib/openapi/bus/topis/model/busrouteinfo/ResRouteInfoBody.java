/*
 * Holds the entries of the route-information reply as a list of ResRouteInfoItem.
 */
package com.syrifen.lib.openapi.bus.topis.model.busrouteinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("msgBody")
public class ResRouteInfoBody implements Serializable {
	private static final long serialVersionUID = -7173700334158382940L;

	/**
	 * This is an implicit collection. Every itemList element directly under msgBody is added to
	 * the list in document order, with no wrapping element around them.
	 */
	@XStreamImplicit(itemFieldName = "itemList")
	private List<ResRouteInfoItem> itemList = new ArrayList<ResRouteInfoItem>();

	public List<ResRouteInfoItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<ResRouteInfoItem> itemList) {
		this.itemList = itemList;
	}
}
