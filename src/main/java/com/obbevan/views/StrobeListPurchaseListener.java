/*
 * Finishes a purchase flow launched from the handler's what 3 case: it hides the progress
 * indicator, reports failures with the billing message, and sends a successful purchase to
 * verifyPurchase.
 */
package com.obbevan.views;

import android.util.Log;

import com.obbevan.R;
import com.obbevan.billing.BillingResult;
import com.obbevan.billing.Purchase;
import com.obbevan.billing.PurchaseFinishedListener;

class StrobeListPurchaseListener implements PurchaseFinishedListener {
    final StrobeList list;

    StrobeListPurchaseListener(StrobeList list) {
        this.list = list;
    }

    @Override
    public void onIabPurchaseFinished(BillingResult result, Purchase purchase) {
        Log.d("StrobeList", "Purchase finished: " + result + ", purchase: " + purchase);
        // Progress is hidden first, so it is cleared on both the failure and the success path.
        list.showProgress(false);
        if (result.isFailure()) {
            //no error is shown for response codes -1005 and 1;
            //do show an error string for any other code
            if (result.getResponse() != -1005
                    && result.getResponse() != 1) {
                list.showErrorWithReason(R.string.TransactionFailed, result.getMessage());
            }
            return;
        }
        // Exceptions from verification are printed and not rethrown.
        try {
            list.verifyPurchase(purchase);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
