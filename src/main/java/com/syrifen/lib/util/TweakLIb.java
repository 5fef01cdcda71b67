/*
 * Enables zoom in a WebView while hiding its on-screen zoom buttons, through the settings API on
 * Android 3.0 and later and through reflection before that.
 */
package com.syrifen.lib.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Method;

/**
 * Tweak Library.
 */
public class TweakLIb {

	/**
	 * Web view zoom without controls.
	 * 
	 * @param wv web view to configure
	 */	
	@SuppressLint("NewApi")
	public final static void webViewZoomWithoutControl(WebView wv) {
		final WebSettings ws = wv.getSettings();
		
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);		
		
		// setDisplayZoomControls first appeared in API level 11, so the version check keeps older
		// devices from calling it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Runnable r = new Runnable() {
				public void run() {
					ws.setDisplayZoomControls(false);
				}
			};

			r.run();
		} else {
			// Below Android 3.0, hide the zoom controls through reflection
			try {
				// Any failure here, such as the method being absent, is caught and printed, and
				// the buttons stay visible.
				Method method = wv.getClass().getMethod(
						"getZoomButtonsController");
				ZoomButtonsController zoom_controll = (ZoomButtonsController) method
						.invoke(wv, null);
				zoom_controll.getContainer().setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
