/*
 * Handles the inventory query started by queryInventory. When result.c() is true, it collects each
 * gold pack for which inventory.b returns true. If any are found, it passes them to
 * billingHelper.a with a ConsumeMultiFinishedListener; otherwise it marks inventory as loaded and
 * calls launchPurchase again. When result.c() is false, it resets the progress bar and
 * purchaseInProgress and shows labels 97 and 98.
 */
package com.dravezo.funtom;

import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;

import java.util.ArrayList;
import java.util.List;

class QueryInventoryListener implements IabHelper.QueryInventoryFinishedListener {

        final MainActivity activity;
        
        QueryInventoryListener(MainActivity activity) {
                this.activity = activity;
        }
        
        @Override
        public void a(IabResult result, Inventory inventory) {
        	if (result.c()) {
        		
        		List consumable = new ArrayList();
        		for (int i = 0; i < GameController.goldPackIds.length; i++) {
        			if (inventory.b(GameController.goldPackIds[i])) {
        				consumable.add(inventory.a(GameController.goldPackIds[i]));
        			}
        		}
        		if (! consumable.isEmpty()) {
        			activity.billingHelper.a(consumable, new ConsumeMultiFinishedListener(this));
        		} else {
        			// Setting the flag first is what makes launchPurchase start the purchase
        			// instead of querying again.
        			activity.inventoryLoaded = true;
        			activity.launchPurchase();
        		}
        	} else {
        		activity.progressBar.setVisibility(View.GONE);
        		activity.purchaseInProgress = false;
        		Toast.makeText(activity.context, GameScreen3.labels[97] + '\n' + GameScreen3.labels[98], Toast.LENGTH_LONG).show();
       	}
        }    	
}
