package com.qualario.watchmembers.watch.control.sw2;

import android.content.Context;
import android.content.Intent;

import com.syrifen.lib.extension.smartwatch.sony.control.ControlManagerSW2;
import com.syrifen.lib.extension.smartwatch.sony.control.ControlSW2;

public class ControlSW2Extends extends ControlSW2 {
	/**
	 * Intent key for the list position; ControlSW2Home writes it on pause and reads it on resume.
	 */
	public static final String EXTRA_INITIAL_POSITION = "EXTRA_INITIAL_POSITION";

	/**
	 * Default constructor
	 * 
	 * @param context
	 *            The context.
	 * @param hostAppPackageName
	 *            Package name of host application.
	 * @param controlManager
	 *            the control manager to use
	 * @param intent
	 *            the intent to use
	 */
	public ControlSW2Extends(Context context, String hostAppPackageName, ControlManagerSW2 controlManager, Intent intent) {
		super(context, hostAppPackageName, controlManager, intent);
	}

}
