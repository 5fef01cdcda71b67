/*
 * Stand-in for the SmartExtension library's ExtensionUtils (not served by any registry): only the
 * member this project calls.
 */
package com.sonyericsson.extras.liveware.extension.util;

import android.content.ContentResolver;
import android.content.Context;

public class ExtensionUtils {

	/** The android.resource URI of one of this package's resources, for the host to load. */
	public static String getUriString(Context context, int resourceId) {
		return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resourceId;
	}
}
