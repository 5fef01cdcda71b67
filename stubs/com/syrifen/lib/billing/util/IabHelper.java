/*
 * Billing stand-in for the Play in-app billing client (IabHelper and its classes), which no
 * registry serves. It never takes payment: setup succeeds, the inventory owns nothing, a purchase
 * ends unpaid with the billing-unavailable response, and a consume finds the item not owned.
 */
package com.syrifen.lib.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_NOT_SET_UP = -1003;

	private static final String TAG = "IabHelper";

	private boolean mDebugLog;
	private boolean mSetupDone;
	private int mPurchaseRequestCode = -1;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		mSetupDone = true;
		log("setup done");
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
		if (!mSetupDone) {
			throw new IabException(new IabResult(IABHELPER_NOT_SET_UP, "IabHelper is not set up."));
		}
		return new Inventory();
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		try {
			listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
					queryInventory(false, null));
		} catch (IabException e) {
			listener.onQueryInventoryFinished(e.getResult(), null);
		}
	}

	/** Nothing can be paid here: the flow ends at once, unpaid. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
			String extraData) {
		log("purchase " + sku + ": billing unavailable");
		mPurchaseRequestCode = requestCode;
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
				"Billing is unavailable: " + sku + " was not paid."), null);
	}

	/**
	 * True for the result of the purchase flow's request code: the flow has already ended unpaid,
	 * so the result only needs taking.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mPurchaseRequestCode) {
			return false;
		}
		mPurchaseRequestCode = -1;
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED,
				"Item not owned: " + purchase));
	}

	public void dispose() {
		mSetupDone = false;
	}

	private void log(String message) {
		if (mDebugLog) {
			Log.d(TAG, message);
		}
	}
}
