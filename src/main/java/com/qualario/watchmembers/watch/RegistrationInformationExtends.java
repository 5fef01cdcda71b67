/*
 * Describes this extension to the accessory host app. It requires Control API version 2 and no
 * sensor, notification or widget API, and it claims the back button. It accepts only the single
 * display size that the SW2 control manager reports. The registration values include an extension
 * key that getExtensionKey creates once and keeps in private preferences, so the host sees the
 * same key across restarts.
 */
package com.qualario.watchmembers.watch;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.qualario.watchmembers.MainActivity;
import com.qualario.watchmembers.R;
import com.qualario.watchmembers.watch.control.sw2.ControlManagerSW2Extends;
import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

import java.util.UUID;

public class RegistrationInformationExtends extends RegistrationInformation {

	/**
	 * Used both as the name of the preferences file and as the key inside it.
	 */
	private static final String EXTENSION_KEY_PREF = "EXTENSION_KEY_PREF";
	final Context mContext;
	private String extensionKey;

	protected RegistrationInformationExtends(Context context) {
		// Fails at construction, rather than later inside the resource and preference lookups that
		// all use mContext.
		if (context == null) {
			throw new IllegalArgumentException("context == null");
		}
		mContext = context;
	}

	@Override
	public int getRequiredControlApiVersion() {
		return 2;
	}

	@Override
	public int getRequiredSensorApiVersion() {
		return RegistrationInformation.API_NOT_REQUIRED;
	}

	@Override
	public int getRequiredNotificationApiVersion() {
		return RegistrationInformation.API_NOT_REQUIRED;
	}

	@Override
	public int getRequiredWidgetApiVersion() {
		return RegistrationInformation.API_NOT_REQUIRED;
	}

	@Override
	public boolean controlInterceptsBackButton() {
		// Returning true lets the control handle the back button itself instead of the host taking
		// it.
		return true;
	}

	@Override
	public ContentValues getExtensionRegistrationConfiguration() {
		Log.d(ServiceExtends.LOG_TAG, "getExtensionRegistrationConfiguration");

		String iconHostapp = ExtensionUtils.getUriString(mContext, R.drawable.ic_launcher);
		String iconExtension = ExtensionUtils.getUriString(mContext, R.drawable.w_icon_extension);

		ContentValues values = new ContentValues();
		values.put("configurationActivity", MainActivity.class.getName());
		values.put("configurationText", mContext.getString(R.string.configuration_text));
		values.put("name", mContext.getString(R.string.extension_name));
		// Goes through the synchronized getter, so the first registration creates and stores the
		// key.
		values.put("extension_key", getExtensionKey());
		values.put("iconLargeUri", iconHostapp);
		values.put("extensionIconUri", iconExtension);
		values.put("extension48PxIconUri", iconExtension);
		// Sends API_NOT_REQUIRED, the value returned by getRequiredNotificationApiVersion.
		values.put("notificationApiVersion", getRequiredNotificationApiVersion());
		values.put("packageName", mContext.getPackageName());

		return values;
	}

	@Override
	public boolean isDisplaySizeSupported(int width, int height) {
		Log.d(ServiceExtends.LOG_TAG,
				"isDisplaySizeSupported: "
						+ (width == ControlManagerSW2Extends.getSupportedControlWidth(mContext)
								&& height == ControlManagerSW2Extends.getSupportedControlHeight(mContext)));
		// Both dimensions must match exactly; the log statement above computes the same
		// comparison.
		return width == ControlManagerSW2Extends.getSupportedControlWidth(mContext)
				&& height == ControlManagerSW2Extends.getSupportedControlHeight(mContext);
	}

	@Override
	public synchronized String getExtensionKey() {
		if (TextUtils.isEmpty(this.extensionKey)) {
			SharedPreferences pref = this.mContext.getSharedPreferences(EXTENSION_KEY_PREF, Context.MODE_PRIVATE);
			this.extensionKey = pref.getString(EXTENSION_KEY_PREF, null);

			if (TextUtils.isEmpty(this.extensionKey)) {
				// When no key is stored yet, a random UUID is generated and committed at once, so
				// later calls and restarts read the same value. Because the method is
				// synchronized, two first callers cannot create different keys.
				this.extensionKey = UUID.randomUUID().toString();
				pref.edit().putString(EXTENSION_KEY_PREF, this.extensionKey).commit();
			}
		}
		return this.extensionKey;
	}
}
