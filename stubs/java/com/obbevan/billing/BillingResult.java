// Stand-in for the in-app billing helper's result type (Google IabHelper sample), written from its callers.
package com.obbevan.billing;

/**
 * Outcome of a billing call: a response code (0 is success) and a message.
 */
public class BillingResult {

    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public int getResponse() {
        return response;
    }

    /**
     * Returns the message as given; the sample's IabResult appends the response description.
     */
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response " + response + ")";
    }
}
