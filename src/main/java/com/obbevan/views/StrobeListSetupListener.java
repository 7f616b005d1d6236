/*
 * First step of the billing chain: when setup finishes, this either shows the unreachable-service
 * error or starts an asynchronous inventory query whose result goes to the list's
 * inventoryListener.
 */
package com.obbevan.views;

import android.util.Log;

import com.obbevan.R;
import com.obbevan.billing.BillingResult;
import com.obbevan.billing.SetupFinishedListener;

class StrobeListSetupListener implements SetupFinishedListener {
    final StrobeList list;

    StrobeListSetupListener(StrobeList list) {
        this.list = list;
    }

    /**
     * Queries the inventory once billing setup has succeeded; shows an error otherwise.
     */
    @Override
    public void onIabSetupFinished(BillingResult result) {

        Log.d("StrobeList", "Setup finished.");
        if (!result.isSuccess()) {
            Log.e("StrobeList", "**** mHelper.startSetup Error: " + result.getMessage());
            list.showBillingError(R.string.ServiceUnreachable);
            // The early return means no inventory query runs after a failed setup.
            return;
        }

        Log.d("StrobeList", "Setup successful. Querying inventory.");
        list.billingHelper.queryInventoryAsync(list.inventoryListener);
    }
}
