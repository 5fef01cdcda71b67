/*
 * Extension control base that blinks the accessory screen on a timed pattern and offers a resource
 * helper. The helper looks up IDs and drawable URIs by name in a given package and makes one-pixel
 * bitmaps from colours. The helper is one shared object that each constructor fetches from the
 * context's resources and package.
 */
package com.syrifen.lib.extension.smartwatch.sony.control;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;

import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;

/**
 * Base class for all control related communication with the accessory and the
 * client.
 */

public class ControlSW extends ControlExtension {

	/**
	 * Filled by the constructor from ResUtils.get, so every instance shares the same helper
	 * object.
	 */
	protected ResUtils Res;

	public ControlSW(final Context context, final String hostAppPackageName) {
		super(context, hostAppPackageName);

		Res = ResUtils.get(context.getResources(), context.getPackageName());
	}

	/**
	 * Each call starts its own alarm; the delays go to Handler.postDelayed, so they are
	 * milliseconds.
	 */
	protected void startDisplay(int delayOn, int delayOff, int duration) {
		new DisplayAlarm(delayOn, delayOff, duration).start();
	}

	private class DisplayAlarm implements Runnable {
		/**
		 * Created with the no-argument constructor, so it posts to the looper of the thread that
		 * builds the alarm.
		 */
		Handler h = new Handler();
		int onDuration;
		int offDuration;

		int repeats = 0;
		int count = 0;

		public DisplayAlarm(int delayOn, int delayOff, int duration) {
			onDuration = delayOn;
			offDuration = delayOff;

			// Two steps per cycle; duration 2 gives repeats 4: counts 0 and 2 set state 2, counts
			// 1 and 3 set state 0, and count 4 sets state 3.
			repeats = duration * 2;
		}

		@Override
		public void run() {
			// Alternates screen on/off, then restores the screen state
			if (count < repeats) {
				// Odd counts apply state 0 and wait offDuration; even counts apply state 2 and
				// wait onDuration.
				if (count % 2 != 0) {
					setScreenState(0);
					h.postDelayed(this, offDuration);
				} else {
					setScreenState(2);
					h.postDelayed(this, onDuration);
				}
			} else {
				// Nothing is posted again here, so the chain ends after this final state.
				setScreenState(3);
			}
			count++;
		}

		public void start() {
			count = 0;
			// The first step runs through the handler rather than on the caller's stack.
			h.post(this);
		}
	}

	/**
	 * Used to interact with resource in separate package
	 */
	protected static final class ResUtils extends Resources {

		/**
		 * Built once; later get calls return this same object.
		 */
		private static ResUtils sRes;

		/** The resource constructor */
		private ResUtils() {
			// Reads the static fields, which is why get assigns them before constructing.
			super(mResources.getAssets(), mResources.getDisplayMetrics(), mResources.getConfiguration());
		}

		private static Resources mResources;
		private static String mPackageName;

		/**
		 * Each call replaces mResources and mPackageName, which the lookups use; the base
		 * Resources state comes from whichever call first created the object.
		 */
		protected static ResUtils get(Resources res, String packageName) {
			mResources = res;
			mPackageName = packageName;
			if (sRes == null) {
				sRes = new ResUtils();
			}
			return sRes;
		}

		public int getId(String idName) {
			// Resources.getIdentifier returns 0 when no match exists.
			return mResources.getIdentifier(idName, "id", mPackageName);
		}

		/** Get resource ID from its name */
		public int getDrawableResourceId(final String resName) {
			return mResources.getIdentifier(resName, "drawable", mPackageName);
		}

		public String getDrawableResourceUriString(final String resName) {
			// Gives an android.resource URI of the package as authority and the numeric drawable
			// ID as path; an unknown name puts 0 in the path.
			final Uri u = new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE).
					authority(mPackageName).
					appendPath(Integer.toString(getDrawableResourceId(resName))).
					build();

			return u.toString();
		}

		public String getDrawableIconUriString(final String resName) {
			// The sw_ic_ prefix is added, so "play" looks up sw_ic_play.
			return getDrawableResourceUriString("sw_ic_" + resName);
		}

		public Bitmap getBitampFromColor(int colorId) {
			// A single ARGB_4444 pixel filled with the colour that getColor returns for colorId.
			Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(0);
			paint.setColor(getColor(colorId));
			canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
			return bitmap;
		}
	}
}
