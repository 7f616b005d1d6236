// Stand-in for the in-app billing helper's inventory (Google IabHelper sample), written from its callers.
package com.obbevan.billing;

/**
 * The items the user owns, as answered by IabHelper.queryInventoryAsync. It is empty unless a
 * test has placed a purchase with setTestPurchase.
 */
public class Inventory {

    private static volatile Purchase testPurchase;

    /**
     * Holds at most one purchase, whereas the sample's Inventory maps each owned SKU to its
     * purchase.
     */
    private final Purchase purchase;

    /** Takes the test purchase in place at the time of the query. */
    Inventory() {
        purchase = testPurchase;
    }

    /**
     * For tests only: the purchase that later inventory queries report as owned, or null to
     * clear it. Main code must never call this.
     */
    public static void setTestPurchase(Purchase p) {
        testPurchase = p;
    }

    /**
     * Returns the owned purchase for sku, or null when it is not owned.
     */
    public Purchase getPurchase(String sku) {
        if (purchase != null && purchase.sku != null && purchase.sku.equals(sku)) {
            return purchase;
        }
        return null;
    }
}
