package com.syrifen.lib.service;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Wraps a dialog built elsewhere so a fragment manager can show it. setDialog must be called
 * before show.
 */
public class FragErrorDialog extends DialogFragment {
	public static final String TAG = FragErrorDialog.class.getSimpleName();
	
	/* Global instance of the dialog */
	private Dialog mDialog = null;
	
	/**
	 * Set dialog
	 * 
	 * @param dialog Error dialog returned from GooglePlayServicesUtil.getErrorDialog
	 */
	public void setDialog(Dialog dialog) {
		mDialog = dialog;
	}
	
	/*
	 * Return the dialog set through setDialog
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Returns whatever setDialog stored. A fragment restored after its activity was recreated
		// has none: it closes itself and hands back a plain dialog, so that the restore goes on.
		if (mDialog == null) {
			dismiss();
			return super.onCreateDialog(savedInstanceState);
		}
		return mDialog;
	}
	
}
