/*
 * Handles the result of the inventory query started after billing setup. A failed query shows the
 * unreachable-service error; otherwise any held premium purchase is passed to
 * StrobeList.verifyPurchase for checking.
 */
package com.obbevan.views;

import android.util.Log;

import com.obbevan.R;
import com.obbevan.billing.BillingResult;
import com.obbevan.billing.Inventory;
import com.obbevan.billing.InventoryListener;
import com.obbevan.billing.Purchase;

class StrobeListInventoryListener implements InventoryListener {
    final StrobeList list;

    StrobeListInventoryListener(StrobeList list) {
        this.list = list;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {

        Log.d("StrobeList", "QueryInventoryFinishedListener");
        if (result.isFailure()) {
            list.showBillingError(R.string.ServiceUnreachable);
            return;
        }

        // does the user have the premium upgrade?
        Log.d("StrobeList", "QueryInventoryFinishedListener was successful.");
        Purchase premiumPurchase = inventory.getPurchase("keylight_pro_premium_2");
        // With no premium purchase nothing is changed here, so the list keeps its current upgraded
        // value.
        if (premiumPurchase != null) {
            // An exception from verifyPurchase is printed and swallowed, so the callback still
            // returns normally.
            try {
                list.verifyPurchase(premiumPurchase);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("StrobeList", "Initial inventory query finished; enabling main UI.");
    }
}
