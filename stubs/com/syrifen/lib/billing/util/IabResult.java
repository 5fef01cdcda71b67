/*
 * Billing stand-in for the Play in-app billing client (IabHelper and its classes), which no
 * registry serves. It never takes payment: setup succeeds, the inventory owns nothing, a purchase
 * ends unpaid with the billing-unavailable response, and a consume finds the item not owned.
 */
package com.syrifen.lib.billing.util;

public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public int getResponse() {
		return mResponse;
	}

	public String getMessage() {
		return mMessage;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
