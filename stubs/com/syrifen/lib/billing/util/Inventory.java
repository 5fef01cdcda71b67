/*
 * Billing stand-in for the Play in-app billing client (IabHelper and its classes), which no
 * registry serves. It never takes payment: setup succeeds, the inventory owns nothing, a purchase
 * ends unpaid with the billing-unavailable response, and a consume finds the item not owned.
 */
package com.syrifen.lib.billing.util;

import java.util.HashMap;
import java.util.Map;

/** The products the user owns, by product id. */
public class Inventory {
	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	public boolean hasPurchase(String sku) {
		return mPurchases.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}
}
