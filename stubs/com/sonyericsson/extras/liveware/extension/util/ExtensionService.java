/*
 * Stand-in for the SmartExtension library's ExtensionService (not served by any registry). It
 * takes the host's intents, as ReceiverExtends forwards them, and turns them into registration,
 * control creation, lifecycle calls and the control's input callbacks.
 */
package com.sonyericsson.extras.liveware.extension.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlListItem;
import com.sonyericsson.extras.liveware.extension.util.control.ControlObjectClickEvent;
import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;
import com.sonyericsson.extras.liveware.extension.util.registration.DeviceInfoHelper;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

import java.util.HashMap;
import java.util.Map;

public abstract class ExtensionService extends Service {

	public static final String REGISTER_REQUEST = "com.sonyericsson.extras.liveware.aef.registration.EXTENSION_REGISTER_REQUEST";
	public static final String REGISTER_RESPONSE = "com.sonyericsson.extras.liveware.aef.registration.EXTENSION_REGISTER_RESPONSE";
	public static final String EXTRA_DISPLAY_WIDTH = "display_width";
	public static final String EXTRA_DISPLAY_HEIGHT = "display_height";
	public static final String EXTRA_CONTROL_API_VERSION = "control_api_version";
	public static final String EXTRA_SENSOR_API_VERSION = "sensor_api_version";
	public static final String EXTRA_NOTIFICATION_API_VERSION = "notification_api_version";
	public static final String EXTRA_WIDGET_API_VERSION = "widget_api_version";
	public static final String EXTRA_CONFIGURATION = "configuration";
	public static final String EXTRA_INTERCEPTS_BACK = "intercepts_back_button";
	public static final String EXTRA_DISPLAY_SUPPORTED = "display_supported";

	private final Map<String, ControlExtension> mControls = new HashMap<String, ControlExtension>();

	protected abstract RegistrationInformation getRegistrationInformation();

	protected abstract boolean keepRunningWhenConnected();

	public abstract ControlExtension createControlExtension(String hostAppPackageName);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			handle(intent);
		}
		if (!keepRunningWhenConnected() && mControls.isEmpty()) {
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}

	private void handle(Intent intent) {
		String action = intent.getAction();
		String host = intent.getStringExtra(Control.Intents.EXTRA_AHA_PACKAGE_NAME);
		if (REGISTER_REQUEST.equals(action)) {
			register(intent, host);
			return;
		}
		if (Control.Intents.CONTROL_START_INTENT.equals(action)) {
			ControlExtension created = createControlExtension(host);
			mControls.put(host, created);
			created.start();
			return;
		}
		ControlExtension control = mControls.get(host);
		if (control == null) {
			return;
		}
		int layoutReference = intent.getIntExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, -1);
		int clickType = intent.getIntExtra(Control.Intents.EXTRA_CLICK_TYPE, Control.Intents.CLICK_TYPE_SHORT);
		if (Control.Intents.CONTROL_RESUME_INTENT.equals(action)) {
			control.resume();
		} else if (Control.Intents.CONTROL_PAUSE_INTENT.equals(action)) {
			control.pause();
		} else if (Control.Intents.CONTROL_STOP_INTENT.equals(action)) {
			control.stop();
			control.destroy();
			mControls.remove(host);
		} else if (Control.Intents.CONTROL_KEY_EVENT_INTENT.equals(action)) {
			control.onKey(intent.getIntExtra(Control.Intents.EXTRA_KEY_ACTION, 0),
					intent.getIntExtra(Control.Intents.EXTRA_KEY_CODE, 0),
					intent.getLongExtra(Control.Intents.EXTRA_TIMESTAMP, 0));
		} else if (Control.Intents.CONTROL_SWIPE_EVENT_INTENT.equals(action)) {
			control.onSwipe(intent.getIntExtra(Control.Intents.EXTRA_SWIPE_DIRECTION, 0));
		} else if (Control.Intents.CONTROL_TOUCH_EVENT_INTENT.equals(action)) {
			control.onTouch(new ControlTouchEvent(intent.getIntExtra(Control.Intents.EXTRA_TOUCH_ACTION, 0),
					intent.getIntExtra(Control.Intents.EXTRA_X_POS, 0),
					intent.getIntExtra(Control.Intents.EXTRA_Y_POS, 0)));
		} else if (Control.Intents.CONTROL_OBJECT_CLICK_EVENT_INTENT.equals(action)) {
			control.onObjectClick(new ControlObjectClickEvent(clickType, layoutReference));
		} else if (Control.Intents.CONTROL_LIST_REQUEST_ITEM_INTENT.equals(action)) {
			control.onRequestListItem(layoutReference,
					intent.getIntExtra(Control.Intents.EXTRA_LIST_ITEM_POSITION, -1));
		} else if (Control.Intents.CONTROL_LIST_ITEM_CLICK_INTENT.equals(action)) {
			control.onListItemClick(listItem(intent, layoutReference), clickType,
					intent.getIntExtra(Control.Intents.EXTRA_LIST_ITEM_LAYOUT_REFERENCE, -1));
		} else if (Control.Intents.CONTROL_LIST_ITEM_SELECTED_INTENT.equals(action)) {
			control.onListItemSelected(listItem(intent, layoutReference));
		} else if (Control.Intents.CONTROL_MENU_ITEM_SELECTED.equals(action)) {
			control.onMenuItemSelected(intent.getIntExtra(Control.Intents.EXTRA_MENU_ITEM_ID, -1));
		}
	}

	private static ControlListItem listItem(Intent intent, int layoutReference) {
		ControlListItem item = new ControlListItem();
		item.layoutReference = layoutReference;
		item.listItemPosition = intent.getIntExtra(Control.Intents.EXTRA_LIST_ITEM_POSITION, -1);
		item.listItemId = intent.getIntExtra(Control.Intents.EXTRA_LIST_ITEM_ID, -1);
		return item;
	}

	/** Keeps what the host reported and answers with this extension's registration. */
	private void register(Intent request, String host) {
		int width = request.getIntExtra(EXTRA_DISPLAY_WIDTH, 0);
		int height = request.getIntExtra(EXTRA_DISPLAY_HEIGHT, 0);
		// Screen size and control API version are taken from this request's extras and kept for
		// DeviceInfoHelper, whereas the library's DeviceInfoHelper reads them from the
		// registration content provider.
		DeviceInfoHelper.storeHostInfo(this, host, width, height,
				request.getIntExtra(EXTRA_CONTROL_API_VERSION, 0));

		RegistrationInformation info = getRegistrationInformation();
		// The SmartExtension library registers an extension by writing its configuration and API
		// versions into the host's registration content provider; this stub instead answers the
		// request with a REGISTER_RESPONSE broadcast that carries those values as extras.
		Intent response = new Intent(REGISTER_RESPONSE);
		response.setPackage(host);
		response.putExtra(Control.Intents.EXTRA_AEA_PACKAGE_NAME, getPackageName());
		response.putExtra(EXTRA_CONFIGURATION, info.getExtensionRegistrationConfiguration());
		response.putExtra(EXTRA_CONTROL_API_VERSION, info.getRequiredControlApiVersion());
		response.putExtra(EXTRA_SENSOR_API_VERSION, info.getRequiredSensorApiVersion());
		response.putExtra(EXTRA_NOTIFICATION_API_VERSION, info.getRequiredNotificationApiVersion());
		response.putExtra(EXTRA_WIDGET_API_VERSION, info.getRequiredWidgetApiVersion());
		response.putExtra(EXTRA_INTERCEPTS_BACK, info.controlInterceptsBackButton());
		response.putExtra(EXTRA_DISPLAY_SUPPORTED, info.isDisplaySizeSupported(width, height));
		sendBroadcast(response);
	}
}
