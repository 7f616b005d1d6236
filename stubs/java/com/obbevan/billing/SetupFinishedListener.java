// Stand-in for the in-app billing helper's setup listener (Google IabHelper sample), written from its callers.
package com.obbevan.billing;

/**
 * Told when IabHelper.startSetup has finished.
 */
public interface SetupFinishedListener {

    /**
     * Nested in IabHelper there.
     */
    void onIabSetupFinished(BillingResult result);
}
