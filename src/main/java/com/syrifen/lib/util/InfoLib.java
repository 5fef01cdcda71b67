package com.syrifen.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Application information.
 */
public class InfoLib {

	/**
	 * The version name from this package's manifest, or "" when the package manager does not know
	 * it.
	 */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
