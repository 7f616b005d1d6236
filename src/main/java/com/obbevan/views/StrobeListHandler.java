/*
 * Receives the payload threads' results on the UI thread and updates StrobeList. Message what 1
 * records whether the user is premium, what 2 shows the caught exception's text, and what 3
 * launches the purchase flow with the fetched nonce as the payload. The list is held through a
 * WeakReference, so messages that arrive after the activity has been collected are dropped.
 */
package com.obbevan.views;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obbevan.R;

import java.lang.ref.WeakReference;

class StrobeListHandler extends Handler {

    private final WeakReference listRef;

    StrobeListHandler(StrobeList list) {
        this.listRef = new WeakReference(list);
    }

    @Override
    public void handleMessage(Message m) {
        StrobeList list = (StrobeList) listRef.get();
        if (list != null) {
            switch (m.what) {
                case 1:
                    list.showProgress(false);
                    Log.d("StrobeList", "Purchase successful.");
                    list.upgraded = (m.arg1 == 1);
                    if (list.upgraded) {
                        // The thank-you dialog is shown only when upgradeRequested is set; the
                        // flag is reset after any positive verification but left unchanged when
                        // arg1 is 0.
                        if (list.upgradeRequested) {
                            Log.d("StrobeList", "Purchase is premium upgrade. Congratulating user.");
                            AlertDialog.Builder builder = new AlertDialog.Builder(list);
                            AlertDialog alert = builder.setMessage(list.getString(R.string.UpgradeThankyou))
                                    .setTitle(list.getString(R.string.ApplicationName))
                                    .setNegativeButton(R.string.Continue, list.buyNowListener).create();
                            alert.show();
                        }
                        list.upgradeRequested = false;
                    }
                    Log.d("StrobeList", "User is " + ((list.upgraded) ? "PREMIUM" : "NOT PREMIUM"));
                    break;
                case 2:
                    // the payload threads send the caught exception here
                    String s = String.valueOf(m.obj);
                    list.showProgress(false);
                    list.showAlert(s);
                    break;
                // Progress is not hidden here; showProgress(false) runs later in the purchase
                // listener.
                case 3:
                    String payload = (String) m.obj;
                    list.billingHelper.launchPurchaseFlow(list, "keylight_pro_premium_2",
                            10001, list.purchaseFinishedListener, payload);
            }
        }
        super.handleMessage(m);
    }

}
