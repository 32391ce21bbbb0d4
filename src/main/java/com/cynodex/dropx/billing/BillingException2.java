package com.cynodex.dropx.billing;

/**
 * Exception thrown when something went wrong with in-app billing.
 */
public final class BillingException2 extends Exception {
    BillingResult result;

    private BillingException2(BillingResult resultToCopy) {
        this(resultToCopy, (Exception)null);
    }
    public BillingException2(int response, String message) {
        this(new BillingResult(response, message));
    }

    /**
     * Both public constructors end here, so getMessage() returns the BillingResult message, which
     * already includes the response description.
     */
    private BillingException2(BillingResult resultToCopy, Exception cause) {
        super(resultToCopy.message, cause);
        this.result = resultToCopy;
    }
    public BillingException2(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }
}
