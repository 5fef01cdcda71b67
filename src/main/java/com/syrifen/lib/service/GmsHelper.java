package com.syrifen.lib.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.syrifen.lib.util.LogLib;

/**
 * Google Service Helper
 */
public class GmsHelper {
	// Request code to use when launching the resolution activity
	public static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
	
	private static GmsHelper sGmsHelper;
	
	/**
	 * The holder class is initialized only on first use, so the instance is created once by the
	 * class loader. sGmsHelper just caches it after that.
	 */
	public static GmsHelper get() {
		if (null == sGmsHelper) {
			sGmsHelper = SingletonHolder.holder;
		}
		return sGmsHelper;
	}
	
    private static final class SingletonHolder {
        private static final GmsHelper holder = new GmsHelper();
    }
    
	/*
	 * Determine if Google play services is available
	 */
	public boolean serviceConnected(FragmentActivity act) {
		// Returns true only for SUCCESS. Any other status also shows the Play services error
		// dialog, tagged with CONNECTION_FAILURE_RESOLUTION_REQUEST so handleActivityResult can
		// match the result.
		boolean bIsGmsAvailable = false;
		
		// Get Status
		int iStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(act);
		
		// If Google Play services is available
		if (ConnectionResult.SUCCESS == iStatus) {
			// Success
			LogLib.d("GmsHelper", "serviceConnected >>> Google Play services is available.");
			bIsGmsAvailable = true;
		} else {
			// Debug, error in occurred.
			LogLib.d("GmsHelper", "serviceConnected >>> Google Play services was not available for some reason.");
			// Get the error dialog from Google Play services
			showErrorDialog(act, iStatus, CONNECTION_FAILURE_RESOLUTION_REQUEST);
		}
		return bIsGmsAvailable;
	}
	
	/*
	 * Show a dialog returned by Google Play services if available
	 */
	public void showErrorDialog(FragmentActivity act, int iStatus, int iRequestCode) {
		// getErrorDialog can return null when no dialog fits the status. In that case nothing is
		// shown.
		Dialog errDialog = GooglePlayServicesUtil.getErrorDialog(iStatus, act, iRequestCode);
		
		// If google has a dialog
		if (null != errDialog) {
			// Create a new FragErrorDialog
			FragErrorDialog errFragment = new FragErrorDialog();
			
			// Set the dialog
			errFragment.setDialog(errDialog);
			
			// Show the error dialog
			errFragment.show(act.getSupportFragmentManager(), FragErrorDialog.TAG);
		}
	}
	
	/*
	 * Called when onActivityResult has been called, to determine if user fixed the connection error.
	 */
	public boolean handleActivityResult(int iRequestCode, int iResultCode, Intent intent) {
		// Returns true whenever the request code is ours, whatever the result code. False means
		// the caller should handle the result itself.
		boolean bResult = false;
		
		switch (iRequestCode) {
			case CONNECTION_FAILURE_RESOLUTION_REQUEST:
			{
				bResult = true;
				// If Google play services resolved the issue
				if (Activity.RESULT_OK == iResultCode) {
					// Suggest a new try
					LogLib.d("GmsHelper", "handleActivityResult >>> Error resolved. Please re-try operation.");
				} else {
					LogLib.d("GmsHelper", "handleActivityResult >>> Google Play services: unable to resolve connection error.");
				}
			}
				break;
			default:
				break;
		}
		return bResult;
	}
	
}
