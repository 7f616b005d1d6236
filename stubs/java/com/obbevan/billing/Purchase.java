// Stand-in for the in-app billing helper's purchase record (Google IabHelper sample), written from its callers.
package com.obbevan.billing;

/**
 * A bought item. This build never creates one itself; only tests do.
 */
public class Purchase {

    final String sku;
    private final String developerPayload;

    /**
     * The sample's Purchase is parsed from purchase JSON and a signature.
     */
    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase: " + sku + " (payload " + developerPayload + ")";
    }
}
