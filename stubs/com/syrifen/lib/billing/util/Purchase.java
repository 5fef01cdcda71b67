/*
 * Billing stand-in for the Play in-app billing client (IabHelper and its classes), which no
 * registry serves. It never takes payment: setup succeeds, the inventory owns nothing, a purchase
 * ends unpaid with the billing-unavailable response, and a consume finds the item not owned.
 */
package com.syrifen.lib.billing.util;

/** An owned product. The stand-in's inventory holds none. */
public class Purchase {
	private final String mSku;

	public Purchase(String sku) {
		mSku = sku;
	}

	@Override
	public String toString() {
		return "Purchase: " + mSku;
	}
}
