/*
 * Stand-in for the SmartExtension library's DeviceInfoHelper (not served by any registry). It
 * answers from what the stand-in ExtensionService kept of each host's registration request.
 */
package com.sonyericsson.extras.liveware.extension.util.registration;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceInfoHelper {

	private static final String PREFS = "smart_extension_hosts";
	private static final int SMARTWATCH_2_WIDTH = 220;
	private static final int SMARTWATCH_2_HEIGHT = 176;
	private static final int SMARTWATCH_2_CONTROL_API = 2;

	/** Called by ExtensionService with what a host reported when it asked for registration. */
	public static void storeHostInfo(Context context, String hostAppPackageName, int width, int height,
			int controlApiVersion) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putInt(hostAppPackageName + ".width", width)
				.putInt(hostAppPackageName + ".height", height)
				.putInt(hostAppPackageName + ".control_api", controlApiVersion).commit();
	}

	/** True when the host speaks the SmartWatch 2 control API and has its 220 x 176 screen. */
	public static boolean isSmartWatch2ApiAndScreenDetected(Context context, String hostAppPackageName) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return prefs.getInt(hostAppPackageName + ".control_api", 0) >= SMARTWATCH_2_CONTROL_API
				&& prefs.getInt(hostAppPackageName + ".width", 0) == SMARTWATCH_2_WIDTH
				&& prefs.getInt(hostAppPackageName + ".height", 0) == SMARTWATCH_2_HEIGHT;
	}
}
