package com.syrifen.lib.billing;

public class StaticResponses {

	/*
	 * Success
	 */
	public static final String PURCHASED = "android.test.purchased";
	
	/*
	 * User pressed back or canceled a dialog
	 */
	public static final String CANCELED = "android.test.canceled";
	
	/*
	 * Requested product is not available for purchase
	 */
	public static final String ITEM_UNAVAILABLE = "android.test.item_unavailable";

	/*
	 * Refunded purchase
	 */
	public static final String REFUNDED = "android.test.refunded";

}
