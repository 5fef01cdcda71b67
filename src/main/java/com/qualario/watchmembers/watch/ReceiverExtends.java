/*
 * Receives broadcasts and forwards each one, with its action and extras, to ServiceExtends by
 * starting that service.
 */
package com.qualario.watchmembers.watch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReceiverExtends extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v(ServiceExtends.LOG_TAG, "onReceive: " + intent.getAction());
		
		// setClass makes the intent explicit, so it reaches this app's service whatever its action
		// is.
		intent.setClass(context, ServiceExtends.class);
		context.startService(intent);
	}
}
