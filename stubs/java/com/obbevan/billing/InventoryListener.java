// Stand-in for the in-app billing helper's inventory listener (Google IabHelper sample), written from its callers.
package com.obbevan.billing;

/**
 * Told when IabHelper.queryInventoryAsync has finished.
 */
public interface InventoryListener {

    /**
     * The sample nests this in IabHelper.
     */
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
