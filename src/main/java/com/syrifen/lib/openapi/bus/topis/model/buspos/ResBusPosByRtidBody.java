/*
 * Holds the per-vehicle entries of the bus-position reply as a list.
 */
package com.syrifen.lib.openapi.bus.topis.model.buspos;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("msgBody")
public class ResBusPosByRtidBody implements Serializable {
	private static final long serialVersionUID = -7302562680149577757L;

	/**
	 * This is an implicit collection. Each repeated itemList element directly under msgBody
	 * becomes one ResBusPosByRtidItem in order, with no wrapping list element expected around
	 * them.
	 */
	@XStreamImplicit(itemFieldName = "itemList")
	private List<ResBusPosByRtidItem> itemList = new ArrayList<ResBusPosByRtidItem>();

	public List<ResBusPosByRtidItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<ResBusPosByRtidItem> itemList) {
		this.itemList = itemList;
	}
}
