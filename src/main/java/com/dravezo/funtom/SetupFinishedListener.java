/*
 * Continues billing setup started by initBilling. When result.c() is true, it calls
 * queryInventory. Otherwise it calls billingHelper.a(), discards the helper, resets the progress
 * bar and purchaseInProgress, and shows labels[97].
 */
package com.dravezo.funtom;

import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;

class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {

        final MainActivity activity;
        
        SetupFinishedListener(MainActivity activity) {
                this.activity = activity;
        }
        
        @Override
        public void a(IabResult result)
        {
            if (result.c()) {
            		activity.queryInventory();
            } else {
                	activity.billingHelper.a();
                	// Nulling the helper makes the next launchPurchase call initBilling afresh.
                	activity.billingHelper = null;
                    activity.progressBar.setVisibility(View.GONE);
                	activity.purchaseInProgress = false;
                    Toast toast = Toast.makeText(activity.context, GameScreen3.labels[97], Toast.LENGTH_LONG);
                    toast.show();
                }
        }
}
