// Stand-in for the in-app billing sample's IabHelper: no store; setup succeeds, the inventory is empty, purchases come back unpaid.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {
	private static boolean nextPaid;
	private OnIabPurchaseFinishedListener purchaseListener;
	private int requestCode;
	private String sku;
	private boolean paid;

	/** For tests only (the game never calls it): the next purchase comes back paid. */
	public static void payNextPurchase() {
		nextPaid = true;
	}

	/**
	 * The context and public key are ignored, so no purchase signature is ever checked; the
	 * sample's helper verifies each purchase against that key.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public void a(OnIabSetupFinishedListener l) {
		l.a(new IabResult(0));
	}

	public void a(boolean querySkuDetails, QueryInventoryFinishedListener l) {
		l.a(new IabResult(0), new Inventory());
	}

	// The stand-in store answers at once through the activity's onActivityResult:
	// paid only after payNextPurchase(), otherwise cancelled by the user (RESPONSE_CODE 1).
	public void a(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener l) {
		this.sku = sku;
		this.requestCode = requestCode;
		purchaseListener = l;
		paid = nextPaid;
		nextPaid = false;
		try {
			// The sample's helper starts the store's purchase screen with
			// startIntentSenderForResult; with this stub no store screen ever appears.
			java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			m.setAccessible(true);
			m.invoke(act, requestCode, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
					new Intent().putExtra("RESPONSE_CODE", paid ? 0 : 1));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	// handleActivityResult, given the result Intent's extras.
	public boolean a(int requestCode, int resultCode, Bundle data) {
		if (purchaseListener == null || requestCode != this.requestCode)
			return false;
		OnIabPurchaseFinishedListener l = purchaseListener;
		purchaseListener = null;
		int r = data.getInt("RESPONSE_CODE", -1005);
		if (paid && r == 0)
			l.a(new IabResult(0), new Purchase(sku));
		else
			l.a(new IabResult(r == 0 ? 6 : r), null);
		paid = false;
		return true;
	}

	/**
	 * Consuming always succeeds at once and contacts no store, unlike the sample, which asks the
	 * billing service to consume.
	 */
	public void a(Purchase p, OnConsumeFinishedListener l) {
		l.a(p, new IabResult(0));
	}

	public void a(List purchases, OnConsumeMultiFinishedListener l) {
		List<IabResult> results = new ArrayList<>();
		for (Object p : purchases)
			results.add(new IabResult(0));
		l.a(purchases, results);
	}

	public void a() {
		purchaseListener = null;
	}

	public interface OnIabSetupFinishedListener {
		void a(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void a(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void a(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void a(Purchase purchase, IabResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		void a(List purchases, List results);
	}
}
