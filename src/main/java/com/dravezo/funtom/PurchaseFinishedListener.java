/*
 * Receives the outcome of a purchase started by launchPurchase, and always hides the progress bar
 * and clears purchaseInProgress first. If result.d() is true, it shows labels 99 or 95. Otherwise
 * it sets GameController.pendingCoins from the purchased SKU, hands the purchase to
 * billingHelper.a with a ConsumeFinishedListener, and shows labels[96].
 */
package com.dravezo.funtom;

import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;

class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
        final MainActivity activity;
        
        PurchaseFinishedListener(MainActivity activity) {
                this.activity = activity;
        }
        @Override
        public void a(IabResult result, Purchase purchase)
        {
            activity.progressBar.setVisibility(View.GONE);
            activity.purchaseInProgress = false;
            Toast toast;
            if (result.d()) {
                    // A result.a() equal to 1 selects labels[99]; any other value selects
                    // labels[95].
                    if (result.a() == 1)
                            toast = Toast.makeText(activity.context, GameScreen3.labels[99], Toast.LENGTH_LONG);
                    else 
                            toast = Toast.makeText(activity.context, GameScreen3.labels[95], Toast.LENGTH_LONG);
                    toast.show();
            } else {
                    // goldPackIds 0 to 3 grant 10000, 50000, 100000 and 200000 coins. An unmatched
                    // SKU leaves pendingCoins unchanged but still goes on to billingHelper.a.
                    if (purchase.b().equals(GameController.goldPackIds[0])) {
                            GameController.pendingCoins = 10000;
                    } else if (purchase.b().equals(GameController.goldPackIds[1])) {
                            GameController.pendingCoins = 50000;
                    } else if (purchase.b().equals(GameController.goldPackIds[2])) {
                            GameController.pendingCoins = 100000;
                    } else if (purchase.b().equals(GameController.goldPackIds[3])) {
                            GameController.pendingCoins = 200000;
                    }
                    // A fresh ConsumeFinishedListener per purchase, given this listener as parent
                    // so it can reach the activity.
                    activity.billingHelper.a(purchase, new ConsumeFinishedListener(this));
                    toast = Toast.makeText(activity.context, GameScreen3.labels[96], Toast.LENGTH_LONG);
                    toast.show();
            }
        }
}
