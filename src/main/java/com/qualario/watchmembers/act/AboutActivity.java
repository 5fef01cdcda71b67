/*
 * Shows the license page bundled in the app's assets in a WebView under the licence title.
 * onCreate and onSaveInstanceState pass the WebView's state through the saved bundle, and
 * onKeyDown sends the back key to the WebView's history first.
 */
package com.qualario.watchmembers.act;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.qualario.watchmembers.R;

public class AboutActivity extends Activity {
	private static final String BASE_URL = "file:///android_asset/license.html";
	private WebView webView;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_about);
		ActionBar actionBar=getActionBar();
		actionBar.setTitle(R.string.title_licence);
		
		webView = (WebView) findViewById(R.id.webView);
		// The page is loaded only on first creation; on recreation restoreState brings back the
		// page and its history instead.
		if (icicle == null) {
			webView.loadUrl(BASE_URL);
		} else {
			webView.restoreState(icicle);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Kept for onCreate, which restores the page from it on recreation.
		webView.saveState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back steps through pages opened inside the WebView while there is history; otherwise the
		// default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
