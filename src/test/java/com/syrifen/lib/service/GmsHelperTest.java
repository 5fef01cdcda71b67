/*
 * Tests GmsHelper's check for Google Play services on an activity Robolectric has brought up. With
 * the services package installed, serviceConnected returns true and shows no dialog. Without it,
 * serviceConnected returns false and adds an error dialog fragment whose positive button starts
 * the store page for a result. The last test checks which request codes handleActivityResult
 * claims.
 */
package com.syrifen.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GmsHelperTest {

	/**
	 * setup takes the activity through create, start and resume, so fragment transactions can run
	 * at once. Each test gets its own activity.
	 */
	private final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
	private final FragmentActivity activity = controller.get();

	@Test
	public void connectedWhenPlayServicesInstalled() {
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		// Registering the package with Robolectric's package manager is all the test does to make
		// the services look present.
		shadowOf(activity.getPackageManager()).installPackage(gms);

		assertTrue(GmsHelper.get().serviceConnected(activity));
		assertNull(activity.getSupportFragmentManager().findFragmentByTag(FragErrorDialog.TAG));
	}

	@Test
	public void missingPlayServicesShowsErrorDialogThatStartsTheFix() {
		assertFalse(GmsHelper.get().serviceConnected(activity));
		// The dialog fragment is added in a transaction, and running pending transactions makes it
		// visible to findFragmentByTag.
		activity.getSupportFragmentManager().executePendingTransactions();

		FragErrorDialog fragment = (FragErrorDialog) activity.getSupportFragmentManager().findFragmentByTag(FragErrorDialog.TAG);
		AlertDialog dialog = (AlertDialog) fragment.getDialog();
		assertTrue(dialog.isShowing());
		assertEquals(dialog, ShadowDialog.getLatestDialog());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's work is posted to the main looper, so the looper is idled before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult fix = shadowOf(activity).getNextStartedActivityForResult();
		// The store intent is started for a result with the helper's own request code.
		assertEquals(GmsHelper.CONNECTION_FAILURE_RESOLUTION_REQUEST, fix.requestCode);
		assertEquals("market://details?id=com.google.android.gms", fix.intent.getDataString());

		// turned while the dialog shows, the activity comes back and the emptied fragment goes
		GmsHelper.get().serviceConnected(activity);
		activity.getSupportFragmentManager().executePendingTransactions();
		// recreate destroys the activity and builds a new one, as a rotation does, with the dialog
		// still showing.
		FragmentActivity turned = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(turned.getSupportFragmentManager().findFragmentByTag(FragErrorDialog.TAG));
	}

	@Test
	public void handleActivityResultTakesOnlyItsRequestCode() {
		// The helper's own request code is claimed whatever the result code is, and any other
		// request code is refused.
		assertTrue(GmsHelper.get().handleActivityResult(GmsHelper.CONNECTION_FAILURE_RESOLUTION_REQUEST, Activity.RESULT_OK, null));
		assertTrue(GmsHelper.get().handleActivityResult(GmsHelper.CONNECTION_FAILURE_RESOLUTION_REQUEST, Activity.RESULT_CANCELED, null));
		assertFalse(GmsHelper.get().handleActivityResult(1, Activity.RESULT_OK, null));
	}
}
