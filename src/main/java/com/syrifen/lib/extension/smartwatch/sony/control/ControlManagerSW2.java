/*
 * Extends ControlManager for the SmartWatch 2. createControl builds a control object by reflection
 * from the class named in the intent. List, menu and object-click callbacks are passed on to
 * mCurrentControl when one is set and dropped otherwise, and back on the watch stops the
 * extension. The control size is fixed at 220 by 176 whatever Context is given.
 */
package com.syrifen.lib.extension.smartwatch.sony.control;

import android.content.Context;
import android.content.Intent;

import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;
import com.sonyericsson.extras.liveware.extension.util.control.ControlObjectClickEvent;
import com.syrifen.lib.util.LogLib;

/**
 * Control manager for the SmartWatch 2: creates the controls and routes to the current one the
 * callbacks that ControlManager does not.
 */
public class ControlManagerSW2 extends ControlManager {

	private static final String TAG = ControlManagerSW2.class.getSimpleName();

	/**
	 * The getters below return these values and ignore their Context argument.
	 */
	private static final int CONTROL_WIDTH = 220;
	private static final int CONTROL_HEIGHT = 176;

	public ControlManagerSW2(Context context, String hostAppPackageName) {
		super(context, hostAppPackageName);
	}

	public static int getSupportedControlWidth(Context context) {
		return CONTROL_WIDTH;
	}

	public static int getSupportedControlHeight(Context context) {
		return CONTROL_HEIGHT;
	}

	/**
	 * Makes the control class that the intent names, through its (Context, String,
	 * ControlManagerSW2, Intent) constructor.
	 */
	protected ControlExtension createControl(Intent intent) {
		try {
			// The class name comes from the intent's component. A null component throws here and
			// ends up wrapped by the catch below.
			Class<?> controlClass = Class.forName(intent.getComponent().getClassName());
			// getConstructor finds only a public constructor whose parameters are exactly these
			// four types, in this order.
			return (ControlExtension) controlClass
					.getConstructor(Context.class, String.class, ControlManagerSW2.class, Intent.class)
					.newInstance(mContext, mHostAppPackageName, this, intent);
		} catch (Exception e) {
			// Every failure becomes an IllegalArgumentException with the original as its cause: a
			// missing class, no matching constructor, or a constructor that throws.
			throw new IllegalArgumentException("Cannot create control " + intent.getComponent(), e);
		}
	}

	@Override
	public void onRequestListItem(int layoutReference, int listItemPosition) {
		LogLib.v(TAG, "onRequestListItem");
		// Callbacks that arrive while no control is current are silently dropped; the same guard
		// repeats in each method below.
		if (mCurrentControl != null) {
			mCurrentControl.onRequestListItem(layoutReference, listItemPosition);
		}
	}

	@Override
	public void onListItemClick(ControlListItem listItem, int clickType, int itemLayoutReference) {
		LogLib.v(TAG, "onListItemClick");
		if (mCurrentControl != null) {
			mCurrentControl.onListItemClick(listItem, clickType, itemLayoutReference);
		}
	}

	@Override
	public void onListItemSelected(ControlListItem listItem) {
		LogLib.v(TAG, "onListItemSelected");
		if (mCurrentControl != null) {
			mCurrentControl.onListItemSelected(listItem);
		}
	}

	@Override
	public void onMenuItemSelected(int menuItem) {
		LogLib.v(TAG, "onMenuItemSelected");
		if (mCurrentControl != null) {
			mCurrentControl.onMenuItemSelected(menuItem);
		}
	}

	@Override
	public void onObjectClick(ControlObjectClickEvent event) {
		LogLib.v(TAG, "onObjectClick");
		if (mCurrentControl != null) {
			mCurrentControl.onObjectClick(event);
		}
	}

	/**
	 * Back on the watch ends the extension: the host is asked to stop it.
	 */
	public void onBackPressed() {
		// stopRequest comes from ControlManager.
		stopRequest();
	}
}
