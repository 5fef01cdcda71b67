/*
 * Stand-in for the SmartExtension library's RegistrationInformation (not served by any
 * registry): what an extension tells the host when it registers.
 */
package com.sonyericsson.extras.liveware.extension.util.registration;

import android.content.ContentValues;

public abstract class RegistrationInformation {

	public static final int API_NOT_REQUIRED = 0;

	public abstract int getRequiredControlApiVersion();

	public abstract int getRequiredSensorApiVersion();

	public abstract int getRequiredNotificationApiVersion();

	public abstract int getRequiredWidgetApiVersion();

	public abstract ContentValues getExtensionRegistrationConfiguration();

	public abstract String getExtensionKey();

	public boolean controlInterceptsBackButton() {
		return false;
	}

	public boolean isDisplaySizeSupported(int width, int height) {
		return false;
	}
}
