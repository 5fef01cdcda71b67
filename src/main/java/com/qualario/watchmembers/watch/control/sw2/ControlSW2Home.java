/*
 * Home screen of the watch control. It shows stored cards either as a text list or as a gallery
 * with a barcode for each card, filtered to all cards or to bookmarks. setData loads mListContent
 * from DBCardHelper. setLayout then shows the layout for the chosen scene, sends the item count
 * and scroll position, and shows a message when the list is empty; after that, the host asks for
 * each item through onRequestListItem. Swipes, short list clicks and the options menu switch the
 * scene or the filter. Position, scene and filter are written into the control's intent on pause
 * and read back on resume.
 */
package com.qualario.watchmembers.watch.control.sw2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.google.zxing.WriterException;
import com.qualario.watchmembers.R;
import com.qualario.watchmembers.data.Card;
import com.qualario.watchmembers.db.DBCardHelper;
import com.qualario.watchmembers.utils.Utils;
import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;
import com.syrifen.lib.extension.smartwatch.sony.control.ControlManagerSW2;
import com.syrifen.lib.graphics.BitmapLib;

import java.io.Serializable;
import java.util.ArrayList;

public class ControlSW2Home extends ControlSW2Extends {

	/**
	 * Menu ids. Each menu slot offers only the opposite of the current scene or filter; see
	 * setOptionMenu.
	 */
	private static final int MENU_ITEM_SCENE_LIST = 1;
	private static final int MENU_ITEM_SCENE_GALLERY = 2;
	private static final int MENU_ITEM_FILTER_ALL = 3;
	private static final int MENU_ITEM_FILTER_FAVORITE = 4;

	// size of the barcode image shown in the gallery
	private static final int CARD_WIDTH = 220;
	private static final int CARD_HEIGHT = 100;

	/**
	 * Intent extras that hold the serialized Scene and Filter enums between pause and resume.
	 */
	public static final String EXTRA_INITIAL_SCENE = "EXTRA_INITIAL_SCENE";
	public static final String EXTRA_INITIAL_FILTER = "EXTRA_INITIAL_FILTER";

	private enum Scene {
		List, Gallery
	}

	private enum Filter {
		All, Favorite
	}

	/**
	 * Cards for the current filter. Its size is sent as the list count, so the positions the host
	 * requests index into this list.
	 */
	private ArrayList<Card> mListContent;
	
	/**
	 * Defaults that apply until onResume restores the state from the intent.
	 */
	private Scene mScene = Scene.Gallery;
	private Filter mFilter = Filter.All;

	private DBCardHelper mDB;
	/**
	 * Position of the last selected or clicked item. It is sent as the scroll position every time
	 * a layout is shown, and it is kept across pauses.
	 */
	private int mLastKnowPosition = 0;

	public ControlSW2Home(Context context, String hostAppPackageName, ControlManagerSW2 controlManager, Intent intent) {
		super(context, hostAppPackageName, controlManager, intent);
		// The database helper must exist before onResume calls setData.
		init();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Falls back to 0 when the intent holds no saved position, as on the first start.
		mLastKnowPosition = getIntent().getIntExtra(EXTRA_INITIAL_POSITION, 0);

		Filter filter = Filter.All;
		if (getIntent().hasExtra(EXTRA_INITIAL_FILTER)) {
			Serializable serializable = getIntent().getSerializableExtra(EXTRA_INITIAL_FILTER);
			// The instanceof check ignores a missing or foreign value and keeps the All default.
			if (serializable instanceof Filter) {
				filter = (Filter) serializable;
			}
		}
		// Data is loaded before the layout because setLayout sends mListContent.size() as the item
		// count.
		setData(filter);

		Scene scene = Scene.Gallery;
		if (getIntent().hasExtra(EXTRA_INITIAL_SCENE)) {
			Serializable serializable = getIntent().getSerializableExtra(EXTRA_INITIAL_SCENE);
			if (serializable instanceof Scene) {
				scene = (Scene) serializable;
			}
		}
		setLayout(scene);
	}

	@Override
	public void onPause() {
		// Saved on the same intent that onResume reads, before super.onPause runs.
		getIntent().putExtra(EXTRA_INITIAL_POSITION, mLastKnowPosition);
		getIntent().putExtra(EXTRA_INITIAL_SCENE, mScene);
		getIntent().putExtra(EXTRA_INITIAL_FILTER, mFilter);
		super.onPause();
	}

	@Override
	public void onRequestListItem(int layoutReference, int listItemPosition) {
		super.onRequestListItem(layoutReference, listItemPosition);

		// A value of -1 in either argument means there is nothing to draw.
		if (layoutReference == -1 || listItemPosition == -1) {
			return;
		}

		ControlListItem controlListItem = null;
		// A request is answered only when it comes from the list of the scene now shown; any other
		// request gets no item.
		switch (mScene) {
		case List:
			if (layoutReference == R.id.sw_2_home_list) {
				controlListItem = getViewList(listItemPosition);
			}
			break;
		case Gallery:
			if (layoutReference == R.id.sw_2_home_gallery) {
				controlListItem = getViewGallery(listItemPosition);
			}
			break;
		}

		if (controlListItem != null) {
			sendListItem(controlListItem);
		}
	}

	@Override
	public void onListItemSelected(ControlListItem listItem) {
		super.onListItemSelected(listItem);
		// Tracked so the position survives a scene switch and a pause.
		mLastKnowPosition = listItem.listItemPosition;
	}

	@Override
	public void onListItemClick(ControlListItem listItem, int clickType, int itemLayoutReference) {
		super.onListItemClick(listItem, clickType, itemLayoutReference);
		mLastKnowPosition = listItem.listItemPosition;

		// A short click on a list row opens the gallery at that same row, because
		// mLastKnowPosition was set just above.
		if (clickType == Control.Intents.CLICK_TYPE_SHORT && mScene == Scene.List) {
			setLayout(Scene.Gallery);
		}
	}

	@Override
	public void onSwipe(int direction) {
		super.onSwipe(direction);

		// Horizontal swipes leave the list for the gallery, and vertical swipes leave the gallery
		// for the list; any other direction does nothing.
		switch (mScene) {
		case List:
			if (direction == Control.Intents.SWIPE_DIRECTION_RIGHT || direction == Control.Intents.SWIPE_DIRECTION_LEFT) {
				setLayout(Scene.Gallery);
			}
			break;
		case Gallery:
			if (direction == Control.Intents.SWIPE_DIRECTION_UP || direction == Control.Intents.SWIPE_DIRECTION_DOWN) {
				setLayout(Scene.List);
			}
			break;
		}
	}

	@Override
	protected void onShowOptionsMenu() {
		// The menu is rebuilt before the base class shows it, so its two entries match the current
		// scene and filter.
		setOptionMenu();
		super.onShowOptionsMenu();
	}

	@Override
	public void onMenuItemSelected(int menuItem) {
		super.onMenuItemSelected(menuItem);
		switch (menuItem) {
		case MENU_ITEM_SCENE_LIST:
			setLayout(Scene.List);
			break;
		case MENU_ITEM_SCENE_GALLERY:
			setLayout(Scene.Gallery);
			break;
		case MENU_ITEM_FILTER_ALL:
			// After a filter change, the current scene is shown again so the host receives the new
			// count and position.
			setData(Filter.All);
			setLayout(mScene);
			break;
		case MENU_ITEM_FILTER_FAVORITE:
			setData(Filter.Favorite);
			setLayout(mScene);
			break;
		}
	}

	private void init() {
		mDB = new DBCardHelper(mContext);
	}

	private void setData(Filter filter) {
		mFilter = filter;
		if (mFilter == Filter.All) {
			mListContent = mDB.getAllCards();
		} else {
			mListContent = mDB.getBookmarks();
		}
	}

	private void setLayout(Scene scene) {
		mScene = scene;
		if (mScene == Scene.List) {
			showLayoutList();
		} else {
			showLayoutGallery();
		}

		// A null or empty list shows the empty-list message; otherwise any earlier message is
		// removed.
		if (mListContent == null || mListContent.isEmpty()) {
			showMessage(Res.getString(R.string.lib_sw_empty));
		} else {
			dismissMessage();
		}
	}

	private void showLayoutList() {
		showLayout(R.layout.sw_2_layout_home_list, null);
		sendListCount(R.id.sw_2_home_list, mListContent.size());
		// The list and the gallery share mLastKnowPosition, so switching scenes keeps the same
		// card in view.
		sendListPosition(R.id.sw_2_home_list, mLastKnowPosition);
	}

	private void showLayoutGallery() {
		showLayout(R.layout.sw_2_layout_home_gallery, null);
		sendListCount(R.id.sw_2_home_gallery, mListContent.size());
		sendListPosition(R.id.sw_2_home_gallery, mLastKnowPosition);
	}

	private ControlListItem getViewList(int position) {
		if (mListContent == null || mListContent.isEmpty()) {
			return null;
		}

		// The position comes from the host and is expected to be below the count sent when the
		// layout was shown.
		Card data = mListContent.get(position);
		if (data == null) {
			return null;
		}

		ControlListItem controlListItem = new ControlListItem();
		controlListItem.layoutReference = R.id.sw_2_home_list;
		controlListItem.dataXmlLayout = R.layout.sw_2_view_home_list_item;
		controlListItem.listItemPosition = position;
		controlListItem.listItemId = data.getId();

		// Three bundles (colour swatch, title text and content text), each tied to its view
		// through EXTRA_LAYOUT_REFERENCE.
		controlListItem.layoutData = new Bundle[3];

		int bgColor = data.getColor();
		int defaultColor = Color.LTGRAY;
		// A white card is drawn light gray.
		int color = (bgColor == Color.WHITE) ? defaultColor : bgColor;

		controlListItem.layoutData[0] = new Bundle();
		controlListItem.layoutData[0].putInt(Control.Intents.EXTRA_LAYOUT_REFERENCE, R.id.sw_2_home_list_item_card_bg);
		controlListItem.layoutData[0].putByteArray(Control.Intents.EXTRA_DATA, Utils.getBitampByteArrayWithColor(color));

		controlListItem.layoutData[1] = new Bundle();
		controlListItem.layoutData[1].putInt(Control.Intents.EXTRA_LAYOUT_REFERENCE, R.id.sw_2_home_list_item_title);
		controlListItem.layoutData[1].putString(Control.Intents.EXTRA_TEXT, data.getTitle());

		controlListItem.layoutData[2] = new Bundle();
		controlListItem.layoutData[2].putInt(Control.Intents.EXTRA_LAYOUT_REFERENCE, R.id.sw_2_home_list_item_content);
		controlListItem.layoutData[2].putString(Control.Intents.EXTRA_TEXT, data.getContent());

		return controlListItem;
	}

	private ControlListItem getViewGallery(int position) {
		if (mListContent == null || mListContent.isEmpty()) {
			return null;
		}

		Card data = mListContent.get(position);
		if (data == null) {
			return null;
		}

		ControlListItem controlListItem = new ControlListItem();
		controlListItem.layoutReference = R.id.sw_2_home_gallery;
		controlListItem.dataXmlLayout = R.layout.sw_2_view_home_gallery_item;
		controlListItem.listItemPosition = position;
		controlListItem.listItemId = data.getId();

		// On WriterException no item is returned, so nothing half filled reaches the host.
		try {
			// Four bundles: colour swatch, title, barcode image and the grouped card number.
			controlListItem.layoutData = new Bundle[4];

			int bgColor = data.getColor();
			int defaultColor = Color.LTGRAY;
			int color = (bgColor == Color.WHITE) ? defaultColor : bgColor;
			
			controlListItem.layoutData[0] = new Bundle();
			controlListItem.layoutData[0].putInt(Control.Intents.EXTRA_LAYOUT_REFERENCE, R.id.sw_2_view_gallery_item_color);
			controlListItem.layoutData[0].putByteArray(Control.Intents.EXTRA_DATA, Utils.getBitampByteArrayWithColor(color));

			controlListItem.layoutData[1] = new Bundle();
			controlListItem.layoutData[1].putInt(Control.Intents.EXTRA_LAYOUT_REFERENCE, R.id.sw_2_view_gallery_item_title);
			controlListItem.layoutData[1].putString(Control.Intents.EXTRA_TEXT, data.getTitle());

			// The card content is encoded in the card's stored barcode format into a 220 by 100
			// bitmap, which is then sent as bytes.
			Bitmap bitmap = Utils.encodeAsBitmap(data.getContent(), data.getFormat(), CARD_WIDTH, CARD_HEIGHT);
			controlListItem.layoutData[2] = new Bundle();
			controlListItem.layoutData[2].putInt(Control.Intents.EXTRA_LAYOUT_REFERENCE, R.id.sw_2_view_gallery_item_barcode);
			controlListItem.layoutData[2].putByteArray(Control.Intents.EXTRA_DATA, BitmapLib.bitmapToByteArray(bitmap));

			controlListItem.layoutData[3] = new Bundle();
			controlListItem.layoutData[3].putInt(Control.Intents.EXTRA_LAYOUT_REFERENCE, R.id.sw_2_view_gallery_item_number);
			// Shows the same content as text, split into groups of four characters.
			controlListItem.layoutData[3].putString(Control.Intents.EXTRA_TEXT, formatCardNumber(data.getContent()));
			
		} catch (WriterException ex) {
			ex.printStackTrace();
			return null;
		}

		return controlListItem;
	}

	/**
	 * Appends a space after every fourth character, including at the very end. For example,
	 * "12345678" gives "1234 5678 " and "12345" gives "1234 5".
	 */
	private String formatCardNumber(String number) {
		Log.d("ControlSW2Home", "formatCardNumber >>> number.toCharArray() : " + number.toCharArray());
		String output = "";
		int count = 0;
		for (char c : number.toCharArray()) {
			output += c;
			if (count % 4 == 3) {
				output += " ";
			}
			count++;
		}
		return output;
	}

	private void setOptionMenu() {
		// Two entries: slot 0 toggles the scene and slot 1 toggles the filter.
		Bundle[] OPTION_MENU = new Bundle[2];
		OPTION_MENU[0] = new Bundle();
		// In the list scene, or when no scene is set, the entry offers the gallery; in the gallery
		// it offers the list.
		if (mScene == null || (mScene != null && mScene == Scene.List)) {
			OPTION_MENU[0].putInt(Control.Intents.EXTRA_MENU_ITEM_ID, MENU_ITEM_SCENE_GALLERY);
			OPTION_MENU[0].putString(Control.Intents.EXTRA_MENU_ITEM_ICON, ExtensionUtils.getUriString(mContext, R.drawable.sw_ic_barcode));
		} else {
			OPTION_MENU[0].putInt(Control.Intents.EXTRA_MENU_ITEM_ID, MENU_ITEM_SCENE_LIST);
			OPTION_MENU[0].putString(Control.Intents.EXTRA_MENU_ITEM_ICON, ExtensionUtils.getUriString(mContext, R.drawable.sw_ic_numbered_list));
		}

		OPTION_MENU[1] = new Bundle();
		// While all cards are shown, the entry offers favourites; while favourites are shown, it
		// offers all cards.
		if (mFilter == null || (mFilter != null && mFilter == Filter.All)) {
			OPTION_MENU[1].putInt(Control.Intents.EXTRA_MENU_ITEM_ID, MENU_ITEM_FILTER_FAVORITE);
			OPTION_MENU[1].putString(Control.Intents.EXTRA_MENU_ITEM_ICON, ExtensionUtils.getUriString(mContext, R.drawable.sw_ic_star2));
		} else {
			OPTION_MENU[1].putInt(Control.Intents.EXTRA_MENU_ITEM_ID, MENU_ITEM_FILTER_ALL);
			OPTION_MENU[1].putString(Control.Intents.EXTRA_MENU_ITEM_ICON, ExtensionUtils.getUriString(mContext, R.drawable.sw_ic_star));
		}

		// Passes the two entries to the base class's onCreateOptionsMenu.
		onCreateOptionsMenu(OPTION_MENU);
	}

}
