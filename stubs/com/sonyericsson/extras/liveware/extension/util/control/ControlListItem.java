/*
 * Stand-in for the SmartExtension library's ControlListItem (not served by any registry).
 */
package com.sonyericsson.extras.liveware.extension.util.control;

import android.os.Bundle;

/** One list item: which list it belongs to, its layout, position, id and the data for its views. */
public class ControlListItem {
	public int layoutReference;
	public int dataXmlLayout;
	public int listItemPosition;
	public int listItemId;
	public Bundle[] layoutData;
}
