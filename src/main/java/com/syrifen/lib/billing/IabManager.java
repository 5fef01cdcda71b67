/*
 * Wraps an IabHelper to run in-app billing for a subclass that implements the four abstract handle
 * hooks. startUp builds the helper and starts setup. A successful setup calls handleSetup,
 * notifies the listeners, then queries the inventory on its own. purchase and consume start async
 * flows; each finished listener first calls its handle hook, then relays the result to the
 * registered OnIabListener objects through onAbstractInAppListener. Every failure goes through
 * that relay's onError, which filters by code. The hosting Activity must forward onActivityResult
 * to handleActivityResult. After dispose, the later callbacks see a null helper and stop.
 */
package com.syrifen.lib.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syrifen.lib.R;
import com.syrifen.lib.billing.util.IabException;
import com.syrifen.lib.billing.util.IabHelper;
import com.syrifen.lib.billing.util.IabResult;
import com.syrifen.lib.billing.util.Inventory;
import com.syrifen.lib.billing.util.Purchase;
import com.syrifen.lib.message.ToastLib;
import com.syrifen.lib.net.Connectivity;
import com.syrifen.lib.util.LogLib;

import java.util.ArrayList;
import java.util.List;

public abstract class IabManager {

	private static final String TAG = IabManager.class.getSimpleName();

	/**
	 * Given to launchPurchaseFlow for the purchase screen; its result comes back only if the
	 * Activity passes it on to handleActivityResult.
	 */
	private static final int REQUEST_CODE = 10001;
	/**
	 * Code that purchase reports when offline; it is not among the cases listed in onError's
	 * switch, so it reaches default and is relayed to listeners.
	 */
	private static final int NETWORK_UNAVAILABLE = -9999;
	
	/**
	 * 결제 요청이 발생하는 거의 모든 시나리오에서 수신
	 */
	public interface OnIabListener {
		public void onSetup();
		public void onQuery(Inventory inv);
		public void onPurchase(Purchase info);
		public void onConsume(Purchase purchase);
		public void onError(IabRequestType requestType, int errorCode, String errorMessage);
	}
	
	/**
	 * 결제 요청 항목 타입
	 */
	public enum IabRequestType {
		SetUp, QueryInventory, Purchase, Consume
	}
	
	/**
	 * Null before startUp and after dispose; every request and every async callback checks it
	 * before acting.
	 */
	private IabHelper mHelper;
	
	/**
	 * When null or empty, startUp only logs and no helper is ever created.
	 */
	private String mLicenseKey = null;
	/**
	 * Created on the first registration and set back to null by dispose; a later registration
	 * creates a new list.
	 */
	private List<OnIabListener> onInAppListeners;

	/**
	 * Set only when startUp creates the helper and used for toasts; null until then.
	 */
	protected Context mContext;
	
	/**
	 * Read once when startUp creates the helper, so changing it afterwards does not change the
	 * helper's logging.
	 */
	private boolean isDebug = false;
	
	public IabManager(String licenseKey) {
		mLicenseKey = licenseKey;
	}
	
	public final boolean isDebug() {
		return isDebug;
	}

	public final void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	/**
	 * Returns false for null; the list allows duplicates, so a listener registered twice gets
	 * every event twice.
	 */
	public final boolean registerInAppListener(OnIabListener listener) {
		if (onInAppListeners == null) {
			onInAppListeners = new ArrayList<OnIabListener>();
		}
		return listener == null ? false : onInAppListeners.add(listener);
	}
	
	/**
	 * False when nothing was ever registered or listener is null; otherwise removes one
	 * occurrence.
	 */
	public final boolean unregisterInAppListener(OnIabListener listener) {
		return onInAppListeners == null ? false : listener == null ? false : onInAppListeners.remove(listener);
	}
	
	/**
	 * 세팅 시작
	 */
	public final void startUp(Context context) {
		if (!TextUtils.isEmpty(mLicenseKey)) {
			LogLib.d(TAG, "startUp >>> Starting setup : ");
			// Later calls while a helper exists are ignored, so the context from the first call is
			// the one kept.
			if (mHelper == null) {
				mContext = context;
				mHelper = new IabHelper(context, mLicenseKey);
				mHelper.enableDebugLogging(isDebug);
				// Runs asynchronously; the outcome arrives in onIabSetUpFinishedListener.
				mHelper.startSetup(onIabSetUpFinishedListener);
			}
		} else {
			LogLib.d(TAG, "startUp >>> Must be sure to set the license key");
		}
	}
	
	/**
	 * 리소스 해제
	 */
	public final void dispose() {
		// Listeners are cleared only when a helper exists, so calling dispose before startUp keeps
		// them registered.
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
			
			if (onInAppListeners != null) {
				for(OnIabListener listener : onInAppListeners) {
				}
				onInAppListeners.clear();
			}
			onInAppListeners = null;
		}
	}
	
	/**
	 * ActivityResult Handler
	 * <p>Activity의 <code>onActivityResult method</code>에서 호출해줄 것</p>
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return 결과를 처리했으면 true
	 */
	public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// 결제 창을 띄웠다면, 여기서 응답 값이 온다.
		if (mHelper != null) {
			// Without a helper the result is left for the caller to handle and false is returned.
			return mHelper.handleActivityResult(requestCode, resultCode, data);
		}
		return false;
	}
	
	/**
	 * 유효성 검사 실행 메서드
	 * @param purchase
	 * @return 유효하면 true
	 */
	protected boolean verifyDeveloperPayload(Purchase purchase) {
		// Accepts every purchase by default; an override that returns false turns a successful
		// purchase into an onError with code -1.
		return true;
	}
	
	/**
	 * 연결 검사
	 * @return 온라인이면 true
	 */
	private boolean verifyConnectivity() {
		// When offline, shows a toast only if startUp has already stored a context.
		boolean isOnline = Connectivity.isOnline();
		if (!isOnline) {
			if (mContext != null) {
				ToastLib.simpleToastShort(mContext, R.string.lib_network_not_available);
			}
		}
		LogLib.d(TAG, "verifyConnectivity >>> isOnline : " + isOnline);
		return isOnline;
	}
	
	/**
	 * Setup
	 * <p>초기화가 성공했을 때 호출된다.</p>
	 */
	protected abstract void handleSetup();
	
	/**
	 * Query Inventory
	 * <p>인벤토리 조회가 성공했을 때 호출된다.</p>
	 * 
	 * @param inv
	 */
	protected abstract void handleQueryInventory(Inventory inv);
	
	/**
	 * Purchase
	 * <p>결제가 완료되었을 때 호출된다.</p>
	 * 
	 * @param purchase
	 */
	protected abstract void handlePurchase(Purchase purchase);
	
	/**
	 * Consume
	 * <p>아이템 소비가 완료되었을 때 호출된다.(예를들어, 한번 사용하고 다시 구매할 수 있는 아이템(에너지또는 하트, 돈 등))</p>
	 * 
	 * @param purchase
	 */
	protected abstract void handleConsume(Purchase purchase);
	
	/**
	 * Abstract Responser : OnIabListener Relay
	 */
	protected final OnIabListener onAbstractInAppListener = new OnIabListener() {
		// Each relay method calls the non-null listeners in registration order and does nothing
		// when the list is null.
		@Override
		public void onSetup() {
			if (onInAppListeners != null) {
				for (OnIabListener onInAppListener : onInAppListeners) {
					if (onInAppListener != null) {
						onInAppListener.onSetup();
					}
				}
			}
		}
		
		@Override
		public void onQuery(Inventory inv) {
			if (onInAppListeners != null) {
				for (OnIabListener onInAppListener : onInAppListeners) {
					if (onInAppListener != null) {
						onInAppListener.onQuery(inv);
					}
				}
			}
		}
		
		@Override
		public void onPurchase(Purchase info) {
			if (onInAppListeners != null) {
				for (OnIabListener onInAppListener : onInAppListeners) {
					if (onInAppListener != null) {
						onInAppListener.onPurchase(info);
					}
				}
			}
		}
		
		@Override
		public void onError(IabRequestType requestType, int errorCode, String errorMessage) {
			// Chooses by code: -1 and -1000 to -1010 are not relayed (for example a failed payload
			// check); 1 and 3 to 8 show a billing toast and fall through into default; any other
			// code, such as -9999, goes straight to default and is relayed.
			switch (errorCode) {
			case -1010 :
			case -1009 :
			case -1008 :
			case -1007 :
			case -1006 :
			case -1005 :
			case -1004 :
			case -1003 :
			case -1002 :
			case -1001 :
			case -1000 :
			case -1 :
				// 리스너로 전달하지 않음
				break;
				
			// No break here, so after the toast these codes run the default branch as well.
			case 1 :
			case 3 :
			case 4 :
			case 5 :
			case 6 :
			case 7 :
			case 8 :
				// 결제 응답 오류 : 알림 후 리스너로 전달
				ToastLib.simpleToastShort(mContext, R.string.lib_billing_error);
			default : 
				if (onInAppListeners != null) {
					for (OnIabListener onInAppListener : onInAppListeners) {
						if (onInAppListener != null) {
							onInAppListener.onError(requestType, errorCode, errorMessage);
						}
					}
				}
				break;
			}
			// Runs for every code, including those not passed to listeners.
			ToastLib.d(mContext, errorMessage);
		}
		
		@Override
		public void onConsume(Purchase purchase) {
			if (onInAppListeners != null) {
				for (OnIabListener onInAppListener : onInAppListeners) {
					if (onInAppListener != null) {
						onInAppListener.onConsume(purchase);
					}
				}
			}
		}
	};
	
	/**
	 * 1. Setup Listener
	 */
	private IabHelper.OnIabSetupFinishedListener onIabSetUpFinishedListener = new IabHelper.OnIabSetupFinishedListener() {
		@Override
		public final void onIabSetupFinished(IabResult result) {
			LogLib.d(TAG, "onIabSetupFinished >>> Setup finished. :");
			// A failed setup starts no inventory query; the helper stays set, so startUp will not
			// retry until dispose is called.
			if (!result.isSuccess()) {
				// 초기화가 실패했을때..
				onAbstractInAppListener.onError(IabRequestType.SetUp, result.getResponse(), "Problem setting up in-app billing : " + result.getMessage());
			} else {
				// 초기화 성공
				handleSetup();
				
				// Listeners hear of setup only after the subclass hook has run.
				onAbstractInAppListener.onSetup();
				
				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper != null) {
					LogLib.d(TAG, "onIabSetupFinished >>> SetUp successful. Querying inventory. : ");
					// So every successful setup leads to one handleQueryInventory call or one
					// QueryInventory error, without the caller asking for it.
					mHelper.queryInventoryAsync(queryInventoryFinishedListener);
				}
			}
		}
	};
	
	/**
	 * 2. QueryInventory Listener
	 */
	private IabHelper.QueryInventoryFinishedListener queryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public final void onQueryInventoryFinished(IabResult result, Inventory inv) {
			LogLib.d(TAG, "onQueryInventoryFinished >>> Query inventory finished. : ");
			
			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) {
				return;
			}
			
			// Is it a failure?
			if (result.isFailure()) {
				// 아이템 쿼리 실패시
				onAbstractInAppListener.onError(IabRequestType.QueryInventory, result.getResponse(), "Failed to query inventory : " + result.getMessage());
				return;
			}
			
			// 쿼리 성공
			LogLib.d(TAG, "onQueryInventoryFinished >>> Query inventory was successful. : ");
			
			// Subclass hook first, then the listeners, the same order used by every finished
			// listener.
			handleQueryInventory(inv);
			
			onAbstractInAppListener.onQuery(inv);
		}
	};
	
	/**
	 * 3. Purchase Listener
	 */
	private IabHelper.OnIabPurchaseFinishedListener onIabPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public final void onIabPurchaseFinished(IabResult result, Purchase info) {
			LogLib.d(TAG, "onIabPurchaseFinished >>> Purchase finished. : ");
			
			// if we were disposed of in the meantime, quit.
			if (mHelper == null) {
				return;
			}
			
			if (result.isFailure()) {
				// Oh no, there was a problem.
				onAbstractInAppListener.onError(IabRequestType.Purchase, result.getResponse(), "Error purchasing : " + result.getMessage());
				return;
			}
			
			// The payload is checked only after the helper reports success.
			if (!verifyDeveloperPayload(info)) {
				// 페이로드 유효성 검사 실패
				onAbstractInAppListener.onError(IabRequestType.Purchase, -1, "Error purchasing. Authenticity verification failed. : ");
				return;
			}
			
			// 결제 성공
			LogLib.d(TAG, "onIabPurchaseFinished >>> Purchase successful. : " + info.toString());
			
			// 구매성공한 아이템 관리
			handlePurchase(info);
			
			// Reached only when the result succeeded and the payload check passed.
			onAbstractInAppListener.onPurchase(info);
		}
	};
	
	/**
	 * 4. Consume Listener
	 */
	private IabHelper.OnConsumeFinishedListener onConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public final void onConsumeFinished(Purchase purchase, IabResult result) {
			LogLib.d(TAG, "onConsumeFinished >>> Consumption finished. : " + purchase + " / result : " + result);
			
			// if we were disposed of in the meantime, quit.
			if (mHelper == null) { return; }
			
			// On failure handleConsume is skipped, so nothing owned is treated as used up.
			if (result.isFailure()) {
				// Oh no, there was a problem.
				onAbstractInAppListener.onError(IabRequestType.Consume, result.getResponse(), "Error while consuming : " + result.getMessage());
				return;
			}
			
			LogLib.d(TAG, "onConsumeFinished >>> Consumption successful. Provisioning : " + purchase.toString());
			
			// 컨슘 성공
			// 컨슘 아이템 관리
			handleConsume(purchase);
			
			onAbstractInAppListener.onConsume(purchase);
		}
	};
	
	/**
	 * 구매 요청
	 * @param act
	 * @param productsId
	 * @param payload
	 */
	protected final void purchase(Activity act, String productsId, String payload) {
		// Offline purchase is reported with NETWORK_UNAVAILABLE, which listeners do receive.
		if (!verifyConnectivity()) {
			onAbstractInAppListener.onError(IabRequestType.Purchase, NETWORK_UNAVAILABLE, "Network is unavailable");
			return;
		}
		
		LogLib.d(TAG, "purchase >>> productsId : " + productsId);
		
		if (mHelper != null) {
			// The outcome comes back through handleActivityResult and then
			// onIabPurchaseFinishedListener.
			mHelper.launchPurchaseFlow(act, productsId, REQUEST_CODE, onIabPurchaseFinishedListener, payload);
		} else {
			// Code -1 is not relayed, so listeners do not learn that startUp was never called.
			onAbstractInAppListener.onError(IabRequestType.Purchase, -1, "Need start up first");
		}
	}
	
	/**
	 * 소비 요청
	 * @param productsId
	 */
	protected final void consume(String productsId) {
		// Unlike purchase, an offline consume reports no error beyond the toast from
		// verifyConnectivity.
		if (!verifyConnectivity()) {
			return;
		}
		
		LogLib.d(TAG, "consume >>> productsId : " + productsId);
		
		if (mHelper != null) {
			try {
				// Uses the non-async query on the calling thread to find the owned purchase for
				// this product before consuming it.
				Inventory inv = mHelper.queryInventory(false, null);
				if (inv != null) {
					Purchase purchase = null;
					if (inv.hasPurchase(productsId)) {
						purchase = inv.getPurchase(productsId);
						mHelper.consumeAsync(purchase, onConsumeFinishedListener);
					} else {
						// Code -1, so only the debug toast shows it.
						onAbstractInAppListener.onError(IabRequestType.Consume, -1, "Not have a products");
					}
				} else {
					onAbstractInAppListener.onError(IabRequestType.Consume, -1, "Need start up first");
				}
			} catch (IabException e) {
				// The code reported is the one held in the exception's result.
				onAbstractInAppListener.onError(IabRequestType.Consume, e.getResult().getResponse(), e.getLocalizedMessage());
			}
		} else {
			onAbstractInAppListener.onError(IabRequestType.Consume, -1, "Need start up first");
		}
	}
	
	/**
	 * 소비 요청
	 * @param purchase
	 */
	protected final void consume(Purchase purchase) {
		if (!verifyConnectivity()) {
			return;
		}
		
		LogLib.d(TAG, "consume >>> purchase : " + purchase);
		
		if (mHelper != null) {
			// With no helper nothing is reported, and the offline path is silent here as well.
			mHelper.consumeAsync(purchase, onConsumeFinishedListener);
		}
	}
}
