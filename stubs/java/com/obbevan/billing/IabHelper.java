// Stand-in for the in-app billing helper (Google's IabHelper sample), written from its callers.
package com.obbevan.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Billing is not part of this build, so this helper always answers "not paid": setup and the
 * inventory query succeed (the inventory is empty unless a test placed a purchase), and every
 * purchase fails. Each answer is posted to the main looper, so it arrives asynchronously like
 * the real service's.
 */
public class IabHelper {

    /** Response code for "billing unavailable". */
    private static final int BILLING_UNAVAILABLE = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLogging;

    /**
     * Context and key are ignored; the sample's IabHelper keeps the key to verify purchase
     * signatures.
     */
    public IabHelper(Context context, String base64Key) {
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /**
     * Answers success (response 0).
     */
    public void startSetup(final SetupFinishedListener listener) {
        log("startSetup");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new BillingResult(0, "Setup successful."));
            }
        });
    }

    /**
     * Answers success with an inventory that holds no purchase, unless a test placed one.
     */
    public void queryInventoryAsync(final InventoryListener listener) {
        log("queryInventoryAsync");
        final Inventory inventory = new Inventory();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh successful."), inventory);
            }
        });
    }

    /**
     * Always fails with response 3 and a null purchase: billing is unavailable in this build.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            final PurchaseFinishedListener listener, String developerPayload) {
        // activity, requestCode and developerPayload are ignored, and no purchase screen is
        // started.
        log("launchPurchaseFlow " + sku);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(
                        new BillingResult(BILLING_UNAVAILABLE, "Billing is unavailable in this build."), null);
            }
        });
    }

    /**
     * No purchase activity is ever started, so no result is handled here.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Does nothing; the sample's dispose unbinds the billing service.
     */
    public void dispose() {
    }

    private void log(String message) {
        if (debugLogging) {
            Log.d("IabHelper", message);
        }
    }
}
