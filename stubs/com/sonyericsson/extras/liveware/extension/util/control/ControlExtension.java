/*
 * Stand-in for the SmartExtension library's ControlExtension (not served by any registry). A
 * control's output reaches the host as broadcast intents (Control.Intents) addressed to the host's
 * package; the stand-in ExtensionService turns the host's intents into the on* callbacks.
 */
package com.sonyericsson.extras.liveware.extension.util.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;

import java.io.ByteArrayOutputStream;

public class ControlExtension {

	protected final Context mContext;
	protected final String mHostAppPackageName;

	public ControlExtension(Context context, String hostAppPackageName) {
		mContext = context;
		mHostAppPackageName = hostAppPackageName;
	}

	public final void start() {
		onStart();
	}

	public final void resume() {
		onResume();
	}

	public final void pause() {
		onPause();
	}

	public final void stop() {
		onStop();
	}

	public final void destroy() {
		onDestroy();
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onDoAction(int actionId, Bundle data) {
	}

	public void onError(int errorCode) {
	}

	public void onKey(int action, int keyCode, long timeStamp) {
	}

	public void onSwipe(int direction) {
	}

	public void onTouch(ControlTouchEvent event) {
	}

	public void onObjectClick(ControlObjectClickEvent event) {
	}

	public void onRequestListItem(int layoutReference, int listItemPosition) {
	}

	public void onListItemClick(ControlListItem listItem, int clickType, int itemLayoutReference) {
	}

	public void onListItemSelected(ControlListItem listItem) {
	}

	public void onMenuItemSelected(int menuItem) {
	}

	protected void sendToHostApp(Intent intent) {
		intent.putExtra(Control.Intents.EXTRA_AEA_PACKAGE_NAME, mContext.getPackageName());
		intent.setPackage(mHostAppPackageName);
		// The broadcast goes out with no receiver permission, unlike the library's
		// ControlExtension, which sends it with the host-app permission.
		mContext.sendBroadcast(intent);
	}

	protected void showLayout(int layoutId, Bundle[] layoutData) {
		Intent intent = new Intent(Control.Intents.CONTROL_PROCESS_LAYOUT_INTENT);
		intent.putExtra(Control.Intents.EXTRA_DATA_XML_LAYOUT, layoutId);
		intent.putExtra(Control.Intents.EXTRA_LAYOUT_DATA, layoutData);
		sendToHostApp(intent);
	}

	protected void sendText(int layoutReference, String text) {
		Intent intent = new Intent(Control.Intents.CONTROL_SEND_TEXT_INTENT);
		intent.putExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, layoutReference);
		intent.putExtra(Control.Intents.EXTRA_TEXT, text);
		sendToHostApp(intent);
	}

	protected void sendImage(int layoutReference, int resourceId) {
		Intent intent = new Intent(Control.Intents.CONTROL_DISPLAY_DATA_INTENT);
		intent.putExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, layoutReference);
		intent.putExtra(Control.Intents.EXTRA_DATA_URI, ExtensionUtils.getUriString(mContext, resourceId));
		sendToHostApp(intent);
	}

	protected void sendImage(int layoutReference, Bitmap bitmap) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		Intent intent = new Intent(Control.Intents.CONTROL_DISPLAY_DATA_INTENT);
		intent.putExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, layoutReference);
		intent.putExtra(Control.Intents.EXTRA_DATA, png.toByteArray());
		sendToHostApp(intent);
	}

	protected void showMenu(Bundle[] menuItems) {
		Intent intent = new Intent(Control.Intents.CONTROL_MENU_SHOW);
		intent.putExtra(Control.Intents.EXTRA_MENU_ITEMS, menuItems);
		sendToHostApp(intent);
	}

	protected void setScreenState(int state) {
		Intent intent = new Intent(Control.Intents.CONTROL_SET_SCREEN_STATE_INTENT);
		intent.putExtra(Control.Intents.EXTRA_SCREEN_STATE, state);
		sendToHostApp(intent);
	}

	protected void sendListCount(int layoutReference, int listCount) {
		Intent intent = new Intent(Control.Intents.CONTROL_LIST_COUNT_INTENT);
		intent.putExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, layoutReference);
		intent.putExtra(Control.Intents.EXTRA_LIST_COUNT, listCount);
		sendToHostApp(intent);
	}

	protected void sendListPosition(int layoutReference, int listPosition) {
		Intent intent = new Intent(Control.Intents.CONTROL_LIST_MOVE_INTENT);
		intent.putExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, layoutReference);
		intent.putExtra(Control.Intents.EXTRA_LIST_ITEM_POSITION, listPosition);
		sendToHostApp(intent);
	}

	protected void sendListItem(ControlListItem item) {
		Intent intent = new Intent(Control.Intents.CONTROL_LIST_ITEM_INTENT);
		intent.putExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, item.layoutReference);
		intent.putExtra(Control.Intents.EXTRA_DATA_XML_LAYOUT, item.dataXmlLayout);
		intent.putExtra(Control.Intents.EXTRA_LIST_ITEM_POSITION, item.listItemPosition);
		intent.putExtra(Control.Intents.EXTRA_LIST_ITEM_ID, item.listItemId);
		intent.putExtra(Control.Intents.EXTRA_LAYOUT_DATA, item.layoutData);
		sendToHostApp(intent);
	}

	/** Asks the host to stop this extension's control. */
	protected void stopRequest() {
		sendToHostApp(new Intent(Control.Intents.CONTROL_STOP_REQUEST_INTENT));
	}
}
