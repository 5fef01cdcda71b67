/*
 * Tests IabManager through Shop, a subclass that records each handle hook and each listener
 * callback in one calls list, so assertions compare their order as a string. The tests cover
 * startup, a purchase that ends with store code 3 and a toast, consuming a product that is not
 * owned, an empty license key, and dispose followed by a new startUp. handleActivityResult is
 * checked with an unrelated code and with this request code, once and then again.
 */
package com.syrifen.lib.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syrifen.lib.billing.util.Inventory;
import com.syrifen.lib.billing.util.Purchase;
import com.syrifen.lib.message.ToastLib;
import com.syrifen.lib.net.Connectivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IabManagerTest {

	/**
	 * This is the request code that handleActivityResult accepts after a purchase; 42 is refused.
	 */
	private static final int REQUEST_CODE = 10001;

	/**
	 * The shared log of hook and listener calls is cleared between steps, so each assertion sees
	 * one step only.
	 */
	private final List<String> calls = new ArrayList<String>();
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	/** A caller's manager: it exposes purchase and consume, and records every callback. */
	private class Shop extends IabManager {
		Shop(String licenseKey) {
			super(licenseKey);
			// The listener is registered in the constructor, before any startUp, so it also
			// receives the setup callbacks.
			registerInAppListener(new OnIabListener() {
				public void onSetup() {
					calls.add("listener setup");
				}

				public void onQuery(Inventory inv) {
					calls.add("listener query");
				}

				public void onPurchase(Purchase info) {
					calls.add("listener purchase");
				}

				public void onConsume(Purchase purchase) {
					calls.add("listener consume");
				}

				public void onError(IabRequestType requestType, int errorCode, String errorMessage) {
					calls.add("listener error " + requestType + " " + errorCode);
				}
			});
		}

		void buy(String productId) {
			purchase(activity, productId, "payload");
		}

		void use(String productId) {
			consume(productId);
		}

		protected void handleSetup() {
			calls.add("setup");
		}

		protected void handleQueryInventory(Inventory inv) {
			calls.add("query owns gold: " + inv.hasPurchase("gold"));
		}

		protected void handlePurchase(Purchase purchase) {
			calls.add("purchase");
		}

		protected void handleConsume(Purchase purchase) {
			calls.add("consume");
		}
	}

	@After
	public void debugOff() {
		ToastLib.setDebug(false);
	}

	@Test
	public void startUpRunsSetupAndInventoryThroughListeners() {
		new Shop("base64key").startUp(activity);
		// Each handle hook runs before the matching listener callback, and the inventory query
		// follows setup.
		assertEquals("[setup, listener setup, query owns gold: false, listener query]", calls.toString());
	}

	@Test
	public void purchaseEndsUnpaidWithStoreCodeAndBillingErrorToast() {
		// The purchase path is exercised while Connectivity reports online.
		assertTrue(Connectivity.isOnline());
		Shop shop = new Shop("base64key");
		shop.startUp(activity);
		calls.clear();

		shop.buy("gold");
		// Only the listener's onError fires, with type Purchase and code 3; handlePurchase is not
		// called.
		assertEquals("[listener error Purchase 3]", calls.toString());
		assertEquals("The purchase could not be completed.", ShadowToast.getTextOfLatestToast());
		// Code 42 is not handled. The first result with 10001 is handled and the second is not, so
		// a pending purchase answers only once.
		assertFalse(shop.handleActivityResult(42, Activity.RESULT_OK, null));
		assertTrue(shop.handleActivityResult(REQUEST_CODE, Activity.RESULT_OK, null));
		assertFalse(shop.handleActivityResult(REQUEST_CODE, Activity.RESULT_OK, null));
	}

	@Test
	public void consumeOfProductNotOwnedReportsIt() {
		// Debug is turned on for this test only; debugOff resets it after each test.
		ToastLib.setDebug(true);
		Shop shop = new Shop("base64key");
		shop.startUp(activity);
		calls.clear();
		shop.use("gold");
		assertEquals("Not have a products", ShadowToast.getTextOfLatestToast());
		// code -1 errors are not passed to the listeners
		assertTrue(calls.isEmpty());
	}

	@Test
	public void emptyKeySetsNothingUpAndDisposeDropsHelperAndListeners() {
		// With an empty key, startUp calls no hook, buy records nothing and the result is not
		// handled.
		Shop unkeyed = new Shop("");
		unkeyed.startUp(activity);
		assertTrue(calls.isEmpty());
		unkeyed.buy("gold");
		assertFalse(unkeyed.handleActivityResult(REQUEST_CODE, Activity.RESULT_OK, null));

		Shop shop = new Shop("base64key");
		shop.startUp(activity);
		shop.buy("gold");
		// After dispose, the pending result is no longer handled. A new startUp fires only the
		// handle hooks, because the listeners were dropped.
		shop.dispose();
		assertFalse(shop.handleActivityResult(REQUEST_CODE, Activity.RESULT_OK, null));
		calls.clear();
		shop.startUp(activity);
		assertEquals("[setup, query owns gold: false]", calls.toString());
	}
}
