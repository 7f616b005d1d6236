// Stand-in for the in-app billing helper's purchase listener (Google IabHelper sample), written from its callers.
package com.obbevan.billing;

/**
 * Told when IabHelper.launchPurchaseFlow has finished. The purchase is null on failure.
 */
public interface PurchaseFinishedListener {

    /**
     * The sample nests this in IabHelper.
     */
    void onIabPurchaseFinished(BillingResult result, Purchase purchase);
}
