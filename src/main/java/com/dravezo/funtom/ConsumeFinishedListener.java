/*
 * Callback for one billing step that PurchaseFinishedListener starts after a purchase. When the
 * reported result's d() is true, it clears the activity's inventoryLoaded flag, so the next
 * launchPurchase call queries inventory again before buying.
 */
package com.dravezo.funtom;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {

        /**
         * Used only to reach the activity through the parent listener's activity field.
         */
        final PurchaseFinishedListener parent;
        
        ConsumeFinishedListener(PurchaseFinishedListener parent) {
                this.parent = parent;
        }
        
        @Override
        public void a(Purchase purchase, IabResult result)
        {
            if (result.d())
                    parent.activity.inventoryLoaded = false;
        }
}
