/*
 * Sends messages to android.util.Log only while a process-wide debug flag, off by default, is set,
 * cutting each message into pieces of at most 1000 characters that are logged one after another
 * under the same tag.
 */
package com.syrifen.lib.util;

import android.util.Log;

import java.util.ArrayList;

public class LogLib {
	private static boolean isDebug = false;
	public static boolean isDebug() {
		return isDebug;
	}
	public static void setDebug(boolean isDebug) {
		LogLib.isDebug = isDebug;
	}

	public static ArrayList<String> splitString(String str, int size) {
		ArrayList<String> strList = new ArrayList<String>();
		int idx = 0;
		int len = str.length();
		String aux = null;
		// Example: a 2500-character string with size 1000 yields pieces of 1000, 1000 and 500; an
		// empty string yields an empty list.
		while (len != 0) {
			if (len >= size) {
				aux = str.substring(idx, idx + size);
				idx += size;
				len -= size;
			} else {
				aux = str.substring(idx, str.length());
				len = 0;
			}
			strList.add(aux);
		}
		return strList;
	}
	public static ArrayList<String> splitString(String str) {
		return splitString(str, 1000);
	}
	
	public static void d(String tag, String msg) {
		// The message is split before the flag is checked, so a null message throws even when
		// debug is off.
		ArrayList<String> strlist = splitString(msg);
		for (String str : strlist) {
			if (isDebug) {
				Log.d(tag, str);
			}
		}
	}
	public static void v(String tag, String msg) {
		ArrayList<String> strlist = splitString(msg);
		for (String str : strlist) {
			if (isDebug) {
				Log.v(tag, str);
			}
		}
	}
	public static void w(String tag, String msg) {
		ArrayList<String> strlist = splitString(msg);
		for (String str : strlist) {
			if (isDebug) {
				Log.w(tag, str);
			}
		}
	}
	public static void w(String tag, String msg, Throwable t) {
		ArrayList<String> strlist = splitString(msg);
		for (String str : strlist) {
			if (isDebug) {
				Log.w(tag, str, t);
			}
		}
	}
}
