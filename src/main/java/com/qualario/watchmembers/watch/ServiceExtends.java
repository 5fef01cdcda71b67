package com.qualario.watchmembers.watch;

import android.util.Log;

import com.qualario.watchmembers.watch.control.sw2.ControlManagerSW2Extends;
import com.sonyericsson.extras.liveware.extension.util.ExtensionService;
import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.registration.DeviceInfoHelper;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

public class ServiceExtends extends ExtensionService {

    public static final String LOG_TAG = "WatchExtensionService";

    public ServiceExtends() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(LOG_TAG, "Service: onCreate");
    }

    @Override
    protected RegistrationInformation getRegistrationInformation() {
        // A new registration object is built per call; its key still stays stable because it is
        // read back from preferences.
        return new RegistrationInformationExtends(this);
    }

    @Override
    protected boolean keepRunningWhenConnected() {
        // False lets the service stop even while a host is connected.
        return false;
    }

    @Override
    public ControlExtension createControlExtension(String hostAppPackageName) {
        Log.d(LOG_TAG, "Service: createControlExtension");
        // Use the DeviceInfoHelper to check if this accessory, host app and OS supports the
        // requested functionality, in this case the Control.
        boolean advancedFeaturesSupported = DeviceInfoHelper.isSmartWatch2ApiAndScreenDetected(this, hostAppPackageName);

        // Depending on the accessory, host app and OS return the correct control for the device.
        if (advancedFeaturesSupported) {
            Log.d(LOG_TAG, "Service: Advanced features supported, returning SmartWatch2 extension control manager");
            return new ControlManagerSW2Extends(this, hostAppPackageName);
        } else {
            Log.d(LOG_TAG, "Service: Advanced features not supported, exiting");
            // Hosts without the SmartWatch 2 API and screen get no control; the exception reaches
            // the caller instead of a null control.
            throw new IllegalArgumentException("No control for: " + hostAppPackageName);
        }
    }

}
