/*
 * Billing stand-in for the Play in-app billing client (IabHelper and its classes), which no
 * registry serves. It never takes payment: setup succeeds, the inventory owns nothing, a purchase
 * ends unpaid with the billing-unavailable response, and a consume finds the item not owned.
 */
package com.syrifen.lib.billing.util;

public class IabException extends Exception {
	private static final long serialVersionUID = 1L;
	private final IabResult mResult;

	public IabException(IabResult result) {
		super(result.getMessage());
		mResult = result;
	}

	public IabResult getResult() {
		return mResult;
	}
}
