/*
 * Control manager for the SmartWatch 2. On construction it builds a ControlSW2Home from an
 * explicit intent and makes it the current control, so the home screen is what the manager starts
 * with.
 */
package com.qualario.watchmembers.watch.control.sw2;

import android.content.Context;
import android.content.Intent;

import com.syrifen.lib.extension.smartwatch.sony.control.ControlManagerSW2;

public class ControlManagerSW2Extends extends ControlManagerSW2 {

    /**
     * Create an ControlManager for SmartWatch 2
     *
     * @param context
     * @param hostAppPackageName
     */
    public ControlManagerSW2Extends(Context context, String hostAppPackageName) {
        super(context, hostAppPackageName);

        mCurrentControl = createControl(new Intent(mContext, ControlSW2Home.class));
    }

}
