/*
 * Runs on the looper of the thread that created it and maps message.what numbers, sent by
 * background tasks through activity.handler, onto UI changes in MainActivity. Codes 0 and 1 hide
 * or load and show the ad view, 2 and 3 show or hide the progress bar, 4 shows a queued text as a
 * toast, 5 starts a purchase, and 6 forwards arg1, arg2 and the message data to
 * activity.billingHelper.a. Unknown codes are ignored.
 */
package com.dravezo.funtom;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class MessageHandler extends Handler {
    final MainActivity activity;

    MessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            activity.adView.loadAd(activity.adRequest);
            activity.adView.setVisibility(View.VISIBLE);
            break;
        case 0:
            activity.adView.setVisibility(View.GONE);
            break;
        case 2:
            activity.progressBar.setVisibility(View.VISIBLE);
            break;
        case 3:
            activity.progressBar.setVisibility(View.GONE);
            break;
        case 4:
            // Each code 4 message shows at most one queued text; an empty queue makes it a no-op.
            if (!activity.messages.isEmpty()) {
                Toast.makeText(activity.context, (CharSequence) activity.messages.pop(), Toast.LENGTH_LONG).show();
            }
            break;
        case 5:
            // The flag makes repeated code 5 messages launch only one purchase until something
            // else clears purchaseInProgress.
            if (!activity.purchaseInProgress) {
                activity.purchaseInProgress = true;
                activity.launchPurchase();
            }
            break;
        case 6:
            activity.billingHelper.a(message.arg1, message.arg2, message.getData());
        } 
    }

}
