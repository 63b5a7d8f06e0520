/*
 * Resumes the purchase flow after QueryInventoryListener hands a batch of owned gold packs to the
 * billing helper. It first assumes success and marks inventoryLoaded false if any result's d() is
 * true. If all results pass, it calls launchPurchase again; otherwise it hides the progress bar,
 * clears purchaseInProgress and shows labels 97 and 98.
 */
package com.dravezo.funtom;

import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;

import java.util.Iterator;
import java.util.List;

class ConsumeMultiFinishedListener implements IabHelper.OnConsumeMultiFinishedListener {

        final QueryInventoryListener parent;
        
        ConsumeMultiFinishedListener(QueryInventoryListener parent) {
                this.parent = parent;
        }
        @Override
        public void a(List purchases, List results) {
        	parent.activity.progressBar.setVisibility(View.GONE);
 			// Set before the loop so an empty results list counts as success; a single d() that is
 			// true among, say, four results is enough to block the purchase.
 			parent.activity.inventoryLoaded = true;
        	 for (Iterator<IabResult> i = results.iterator(); i.hasNext();) {
        		 if (i.next().d()) {
        			 parent.activity.inventoryLoaded = false;
        		 }
        	 }
        	 // With inventoryLoaded true, launchPurchase goes straight to starting the purchase
        	 // for the pending SKU instead of querying again.
        	 if (parent.activity.inventoryLoaded) {
        		 parent.activity.launchPurchase();
        	 } else {
        		 parent.activity.progressBar.setVisibility(View.GONE);
        		 parent.activity.purchaseInProgress = false;
        		 Toast.makeText(parent.activity.context, GameScreen3.labels[97] + '\n' + GameScreen3.labels[98], Toast.LENGTH_LONG).show();
        	 }
         }
        
}
