/*
 * Stand-in for the SmartExtension library's host protocol (Sony's SmartExtension API is not served
 * by any registry). Only the names this project uses, plus the actions and extras that the
 * stand-in service and ControlExtension exchange with the host as broadcast intents.
 */
package com.sonyericsson.extras.liveware.aef.control;

public class Control {

	public interface Intents {
		String PREFIX = "com.sonyericsson.extras.aef.control.";

		// host -> extension
		String CONTROL_START_INTENT = PREFIX + "START";
		String CONTROL_RESUME_INTENT = PREFIX + "RESUME";
		String CONTROL_PAUSE_INTENT = PREFIX + "PAUSE";
		String CONTROL_STOP_INTENT = PREFIX + "STOP";
		String CONTROL_KEY_EVENT_INTENT = PREFIX + "KEY_EVENT";
		String CONTROL_SWIPE_EVENT_INTENT = PREFIX + "SWIPE_EVENT";
		String CONTROL_TOUCH_EVENT_INTENT = PREFIX + "TOUCH_EVENT";
		String CONTROL_OBJECT_CLICK_EVENT_INTENT = PREFIX + "OBJECT_CLICK_EVENT";
		String CONTROL_LIST_REQUEST_ITEM_INTENT = PREFIX + "LIST_REQUEST_ITEM";
		String CONTROL_LIST_ITEM_CLICK_INTENT = PREFIX + "LIST_ITEM_CLICK";
		String CONTROL_LIST_ITEM_SELECTED_INTENT = PREFIX + "LIST_ITEM_SELECTED";
		String CONTROL_MENU_ITEM_SELECTED = PREFIX + "MENU_ITEM_SELECTED";

		// extension -> host
		String CONTROL_PROCESS_LAYOUT_INTENT = PREFIX + "PROCESS_LAYOUT";
		String CONTROL_SEND_TEXT_INTENT = PREFIX + "SEND_TEXT";
		String CONTROL_DISPLAY_DATA_INTENT = PREFIX + "DISPLAY_DATA";
		String CONTROL_MENU_SHOW = PREFIX + "MENU_SHOW";
		String CONTROL_SET_SCREEN_STATE_INTENT = PREFIX + "SET_SCREEN_STATE";
		String CONTROL_LIST_COUNT_INTENT = PREFIX + "LIST_COUNT";
		String CONTROL_LIST_MOVE_INTENT = PREFIX + "LIST_MOVE";
		String CONTROL_LIST_ITEM_INTENT = PREFIX + "LIST_ITEM";
		String CONTROL_STOP_REQUEST_INTENT = PREFIX + "STOP_REQUEST";

		String EXTRA_AHA_PACKAGE_NAME = "aha_package_name";
		String EXTRA_AEA_PACKAGE_NAME = "aea_package_name";
		String EXTRA_LAYOUT_REFERENCE = "layout_reference";
		String EXTRA_TEXT = "text_from extension";
		String EXTRA_DATA = "data";
		String EXTRA_DATA_URI = "data_uri";
		String EXTRA_DATA_XML_LAYOUT = "data_xml_layout";
		String EXTRA_LAYOUT_DATA = "layout_data";
		String EXTRA_SCREEN_STATE = "screen_state";
		String EXTRA_KEY_ACTION = "event_type";
		String EXTRA_KEY_CODE = "key_code";
		String EXTRA_TIMESTAMP = "timestamp";
		String EXTRA_SWIPE_DIRECTION = "direction";
		String EXTRA_TOUCH_ACTION = "action";
		String EXTRA_X_POS = "x_pos";
		String EXTRA_Y_POS = "y_pos";
		String EXTRA_CLICK_TYPE = "click_type";
		String EXTRA_LIST_COUNT = "list_count";
		String EXTRA_LIST_ITEM_POSITION = "list_item_position";
		String EXTRA_LIST_ITEM_ID = "list_item_id";
		String EXTRA_LIST_ITEM_LAYOUT_REFERENCE = "list_item_layout_reference";
		String EXTRA_MENU_ITEMS = "menu_items";
		String EXTRA_MENU_ITEM_ID = "menu_item_id";
		String EXTRA_MENU_ITEM_ICON = "menu_item_icon";

		int CLICK_TYPE_SHORT = 0;
		int CLICK_TYPE_LONG = 1;

		int SWIPE_DIRECTION_UP = 0;
		int SWIPE_DIRECTION_DOWN = 1;
		int SWIPE_DIRECTION_LEFT = 2;
		int SWIPE_DIRECTION_RIGHT = 3;
	}
}
