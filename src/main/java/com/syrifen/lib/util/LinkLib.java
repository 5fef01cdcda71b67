package com.syrifen.lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds ACTION_VIEW intents for store pages. Callers start them themselves.
 */
public class LinkLib {
	
	public static final String APPS = "apps";
	
	private static final String APP_PREFIX = "market://";
	private static final String WEB_PREFIX = "http://play.google.com/store/";
	
	/**
	 * Link to details from application
	 */
	public static Intent linkDetailsFromApp(Context context, String strId) {
		String strPackageId = strId;
		
		// A null or empty id falls back to the context's package name.
		if (TextUtils.isEmpty(strId)) { // Use self as default
			strPackageId = context.getPackageName();
		}
		
		String strLink = "details?id=" + strPackageId;
		
		Intent it = goToView(context, LinkType.App, strLink);
		
		return it;
	}
	
	/**
	 * Link to search from application
	 */
	public static Intent linkSearchFromApp(Context context, String strKeyword, String strCategory) {
		String strList = strKeyword;
		if (!TextUtils.isEmpty(strCategory)) {
			// Parts go into the link as given, so keyword "chess" with category "GAME" gives
			// search?q=chess&c=GAME. A null keyword with a category throws NullPointerException.
			strList = strKeyword.concat("&c=" + strCategory);
		}
		
		String strLink = "search?q=" + strList;
		
		Intent it = goToView(context, LinkType.App, strLink);
		
		return it;

	}
	
	/**
	 * Link to search by publisher from application
	 */
	public static Intent linkSearchFromAppWithPublisher(Context context, String strPublisher) {
		String strLink = "search?q=pub:" + strPublisher;
		
		Intent it = goToView(context, LinkType.App, strLink);
		
		return it;
	}
	
	/**
	 * Link to details from web
	 */
	public static Intent linkDetailsFromWeb(Context context, String strId) {
		// WEB_PREFIX ends at the store segment, so web detail links need the apps/ segment that
		// market links do not.
		String strLink = "apps/details?id=" + strId;
		
		Intent it = goToView(context, LinkType.Web, strLink);
		
		return it;
	}
	
	/**
	 * Link to search from web
	 */
	public static Intent linkSearchFromWeb(Context context, String strKeyword, String strCategory) {
		String strList = strKeyword;
		if (!TextUtils.isEmpty(strCategory)) {
			strList = strKeyword.concat("&c=" + strCategory);
		}
		
		String strLink = "search?q=" + strList;
		
		Intent it = goToView(context, LinkType.Web, strLink);
		
		return it;
	}
	
	/**
	 * Link to search by publisher from Web
	 */
	public static Intent linkSearchFromWebWithPublisher(Context context, String strPublisher) {
		String strLink = "search?q=pub:" + strPublisher;
		
		Intent it = goToView(context, LinkType.Web, strLink);
		
		return it;
	}
	
	/**
	 * Go to view
	 */
	private static Intent goToView(Context context, LinkType lType, String strSuffix) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		
		// The prefix is picked only by link type and simply prepended. The suffix must therefore
		// already be a valid path and query.
		String strLink = (lType == LinkType.Web)? WEB_PREFIX: APP_PREFIX;
		strLink += strSuffix;
		Uri linkUri = Uri.parse(strLink);
		it.setData(linkUri);
		
		return it;
	}
	
	private static enum LinkType {
		Web, App,
	}
}
