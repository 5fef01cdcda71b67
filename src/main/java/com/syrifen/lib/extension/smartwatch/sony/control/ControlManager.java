/*
 * Forwards every lifecycle, action, error, key, swipe and touch callback to one shared current
 * control, if one is set. It also tracks its own lifecycle stage. When startControl swaps in a new
 * control, that stage decides which of the base class's pause, stop, start and resume calls are
 * made around the swap.
 */
package com.syrifen.lib.extension.smartwatch.sony.control;

import android.content.Context;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;
import com.syrifen.lib.util.LogLib;

/**
 * This class routes all control methods to the currently active control. This
 * "superclass" is instantiated by a host application and routes method calls
 * through to the active control.
 * 
 */
public class ControlManager extends ControlExtension {

	private static final String TAG = ControlManager.class.getSimpleName();
	
	/**
	 * Static, so all ControlManager instances share one current control; startControl replaces it.
	 */
	protected static ControlExtension mCurrentControl = null;
	/**
	 * Holds one of the three STATE values. onStart and onPause set it to STATE_STARTED, onResume
	 * to STATE_FOREGROUND and onStop to STATE_CREATED; onDestroy leaves it unchanged.
	 */
	private int mControlState = 0;

	private static final int STATE_CREATED = 0;
	private static final int STATE_STARTED = 1;
	private static final int STATE_FOREGROUND = 2;

	public ControlManager(Context context, String hostAppPackageName) {
		super(context, hostAppPackageName);
		LogLib.v(TAG, "created");
	}

	@Override
	public void onStart() {
		LogLib.v(TAG, "onStart");
		mControlState = STATE_STARTED;
		if (mCurrentControl != null) {
			mCurrentControl.onStart();
		}
	}

	@Override
	public void onResume() {
		LogLib.v(TAG, "onResume");
		mControlState = STATE_FOREGROUND;
		if (mCurrentControl != null) {
			mCurrentControl.onResume();
		}
	}

	@Override
	public void onPause() {
		LogLib.v(TAG, "onPause");
		mControlState = STATE_STARTED;
		if (mCurrentControl != null) {
			mCurrentControl.onPause();
		}
	}

	@Override
	public void onStop() {
		LogLib.v(TAG, "onStop");
		mControlState = STATE_CREATED;
		if (mCurrentControl != null) {
			mCurrentControl.onStop();
		}

	}

	@Override
	public void onDestroy() {
		LogLib.v(TAG, "onDestroy");
		if (mCurrentControl != null) {
			mCurrentControl.onDestroy();
		}
	}

	@Override
	public void onDoAction(int actionId, Bundle data) {
		LogLib.v(TAG, "onDoAction");
		if (mCurrentControl != null) {
			mCurrentControl.onDoAction(actionId, data);
		}
	}

	@Override
	public void onError(int errorCode) {
		LogLib.d(TAG, "onError");
		if (mCurrentControl != null) {
			mCurrentControl.onError(errorCode);
		}
	}

	@Override
	public void onKey(int action, int keyCode, long timeStamp) {
		LogLib.v(TAG, "onKey");
		if (mCurrentControl != null) {
			mCurrentControl.onKey(action, keyCode, timeStamp);
		}
	}

	@Override
	public void onSwipe(int direction) {
		LogLib.v(TAG, "onSwipe");
		if (mCurrentControl != null) {
			mCurrentControl.onSwipe(direction);
		}
	}

	@Override
	public void onTouch(ControlTouchEvent event) {
		LogLib.v(TAG, "onTouch");
		if (mCurrentControl != null) {
			mCurrentControl.onTouch(event);
		}
	}

	/**
	 * A null control is ignored. From STATE_FOREGROUND it calls pause, stop, destroy, swap, start,
	 * resume; from STATE_STARTED it calls stop, destroy, swap, start; from STATE_CREATED it only
	 * calls destroy and swaps.
	 */
	protected void startControl(ControlExtension newControl) {
		LogLib.d(TAG, "ControlManager startControl");

		if (newControl != null) {
			// Copied once, so every choice below uses the stage from before the swap.
			int tempControlState = mControlState;

			// Sequence: pause, stop and destroy current, switch, then start and resume the new one
			// as far as the manager itself has come
			if (tempControlState == STATE_FOREGROUND) {
				this.pause();
			}
			if (tempControlState != STATE_CREATED) {
				this.stop();
			}
			// Called in every stage, before the new control is stored in the shared field.
			this.destroy();
			mCurrentControl = newControl;
			if (tempControlState != STATE_CREATED) {
				this.start();
			}

			if (tempControlState == STATE_FOREGROUND) {
				this.resume();
			}
		}
	}
}
