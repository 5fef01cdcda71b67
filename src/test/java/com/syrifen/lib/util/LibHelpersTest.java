/*
 * Tests the small helpers in util, message and graphics under Robolectric. These are store and web
 * link intents, plain and styled toasts, toasts and log lines gated by a debug flag, the splitting
 * of long log messages, a millisecond duration breakdown, the ThreadLib lifecycle, text width
 * measurement, and web view zoom settings. The debug flags are static, so the After method turns
 * them off again for the next test.
 */
package com.syrifen.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrifen.lib.R;
import com.syrifen.lib.graphics.TextLib;
import com.syrifen.lib.message.ToastLib;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibHelpersTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void debugOff() {
		// Both flags are static, so leaving debug on would change what later tests see.
		ToastLib.setDebug(false);
		LogLib.setDebug(false);
	}

	private String link(Intent intent) {
		// Every link helper is expected to return an ACTION_VIEW intent, so callers read only its
		// data.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void linksGiveStoreAndWebAddresses() {
		assertEquals("market://details?id=com.example.app", link(LinkLib.linkDetailsFromApp(app, "com.example.app")));
		// An empty or null package falls back to the same fixed package id.
		assertEquals("market://details?id=com.qualario.watchmembers", link(LinkLib.linkDetailsFromApp(app, "")));
		assertEquals("market://details?id=com.qualario.watchmembers", link(LinkLib.linkDetailsFromApp(app, null)));
		assertEquals("market://search?q=chess&c=GAME", link(LinkLib.linkSearchFromApp(app, "chess", "GAME")));
		// With a null category, the &c parameter is left out.
		assertEquals("market://search?q=chess", link(LinkLib.linkSearchFromApp(app, "chess", null)));
		assertEquals("market://search?q=pub:Maker", link(LinkLib.linkSearchFromAppWithPublisher(app, "Maker")));
		assertEquals("http://play.google.com/store/apps/details?id=com.example.app",
				link(LinkLib.linkDetailsFromWeb(app, "com.example.app")));
		assertEquals("http://play.google.com/store/search?q=chess&c=GAME", link(LinkLib.linkSearchFromWeb(app, "chess", "GAME")));
		assertEquals("http://play.google.com/store/search?q=pub:Maker", link(LinkLib.linkSearchFromWebWithPublisher(app, "Maker")));
	}

	@Test
	public void toastsPlainStyledAndDebugOnlyInDebug() {
		// The string resource is resolved to its text before the toast is shown.
		ToastLib.simpleToastLong(app, R.string.lib_sw_ok);
		assertEquals("OK", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		ToastLib.styleToastShort(app, "Styled", R.layout.lib_sw_2_view_toast_text, R.id.lib_sw_2_toast_message);
		View view = ShadowToast.getLatestToast().getView();
		assertEquals("Styled", ((TextView) view.findViewById(R.id.lib_sw_2_toast_message)).getText().toString());

		// With debug off, d shows nothing and a null context shows nothing, so the toast count
		// stays the same.
		int shown = ShadowToast.shownToastCount();
		ToastLib.d(app, "debug");
		ToastLib.simpleToastShort(null, "no context");
		assertEquals(shown, ShadowToast.shownToastCount());
		ToastLib.setDebug(true);
		ToastLib.d(app, "debug");
		assertEquals("debug", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logSplitsLongMessagesOnlyInDebug() {
		char[] text = new char[2500];
		Arrays.fill(text, 'x');
		// 2500 characters split into pieces of at most 1000: 1000, 1000 and 500. An empty string
		// gives no pieces at all.
		assertEquals(Arrays.asList(1000, 1000, 500), lengths(LogLib.splitString(new String(text))));
		assertTrue(LogLib.splitString("").isEmpty());

		LogLib.d("LibTag", new String(text));
		assertTrue(ShadowLog.getLogsForTag("LibTag").isEmpty());
		LogLib.setDebug(true);
		LogLib.d("LibTag", new String(text));
		// With debug on, each of the three pieces is logged as its own line under the tag.
		assertEquals(3, ShadowLog.getLogsForTag("LibTag").size());
	}

	private static java.util.List<Integer> lengths(java.util.List<String> parts) {
		java.util.List<Integer> lengths = new java.util.ArrayList<Integer>();
		for (String part : parts) {
			lengths.add(part.length());
		}
		return lengths;
	}

	@Test
	public void durationBreaksDownAndRefusesNegatives() {
		// 90061500 ms is 86400000 (1 day), 3600000 (1 h), 60000 (1 min) and 1000 (1 s), with 500
		// ms left below the smallest unit checked.
		Map<TimeUnit, Long> parts = DateLib.getDurationBreakdown(90061500L);
		assertEquals(Long.valueOf(1), parts.get(TimeUnit.DAYS));
		assertEquals(Long.valueOf(1), parts.get(TimeUnit.HOURS));
		assertEquals(Long.valueOf(1), parts.get(TimeUnit.MINUTES));
		assertEquals(Long.valueOf(1), parts.get(TimeUnit.SECONDS));
		assertEquals(Long.valueOf(0), DateLib.getDurationBreakdown(0).get(TimeUnit.SECONDS));
		try {
			DateLib.getDurationBreakdown(-1);
			fail("negative duration accepted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void threadRunsTaskAfterDurationThenSuspendsResumesAndStops() throws Exception {
		final AtomicInteger runs = new AtomicInteger();
		// The overridden method only counts its runs, so the counter shows each cycle.
		ThreadLib timer = new ThreadLib("timer") {
			@Override
			protected void doInBackground() {
				runs.incrementAndGet();
			}
		};
		try {
			// suspend on a thread that has not started throws IllegalStateException.
			timer.suspend();
			fail("suspended before start");
		} catch (IllegalStateException expected) {
		}
		// After 50 ms the task runs once and the thread suspends itself. Sleeping 150 ms, three
		// periods, shows that it does not run again while suspended.
		timer.setDuration(50);
		timer.start();
		waitFor(runs, 1);
		assertEquals(ThreadLib.STATE_SUSPENDED, timer.getState());
		Thread.sleep(150);
		assertEquals(1, runs.get());

		// resume allows exactly one more run, and resume after stop throws.
		timer.resume();
		waitFor(runs, 2);
		timer.stop();
		assertEquals(ThreadLib.STATE_STOPPED, timer.getState());
		try {
			timer.resume();
			fail("resumed after stop");
		} catch (IllegalStateException expected) {
		}
	}

	private static void waitFor(AtomicInteger runs, int count) throws InterruptedException {
		// Polls up to 300 times at 10 ms, about 3 s, and the assertion also fails if the count has
		// gone past the target.
		for (int i = 0; i < 300 && runs.get() < count; i++) {
			Thread.sleep(10);
		}
		assertEquals(count, runs.get());
	}

	@Test
	public void textWidthGrowsWithText() {
		int small = TextLib.getTextWidth("Watch", 10f);
		assertTrue(small > 0);
		assertTrue(TextLib.getTextWidth("Watch members", 10f) > small);
		// Empty text measures 0, so the width is exactly 0, not just small.
		assertEquals(0, TextLib.getTextWidth("", 10f));
	}

	@Test
	public void webViewZoomsWithoutControls() {
		WebView web = new WebView(app);
		// Zoom is supported with the built-in controls on, but they are not drawn, as the next
		// three assertions check.
		TweakLIb.webViewZoomWithoutControl(web);
		WebSettings settings = web.getSettings();
		assertTrue(settings.supportZoom());
		assertTrue(settings.getBuiltInZoomControls());
		assertFalse(settings.getDisplayZoomControls());
	}
}
