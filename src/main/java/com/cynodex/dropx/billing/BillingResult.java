package com.cynodex.dropx.billing;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String). You can inquire whether a result is a success or a
 * failure by calling {@link #isSuccess()} and {@link #isFailure()}.
 */
public final class BillingResult {
    private int responseCode;

    /**
     * Human-readable description of the result.
     */
    String      message;

    /**
     * Constructs a BillingResult with the given parameters.
     */
    public BillingResult(int responseCode, String message) {
        this.responseCode = responseCode;
        // A null or blank message falls back to the response description alone. Otherwise the
        // description is appended, as in "Load failed (response: <description>)".
        if ((message == null) || (message.trim().length() == 0)) {
            this.message = BillingClient.getResponseDescription(responseCode);
        }
        else {
            this.message = message + " (response: " + BillingClient.getResponseDescription(responseCode) + ")";
        }
    }

    /**
     * Is this a success result?
     *
     * @return <tt>true</tt> if successful result, <tt>false</tt> otherwise.
     */
    public final boolean isSuccess() {
        // Only code 0 counts as success. Every other code, including 1, is a failure.
        return this.responseCode == 0;
    }

    /**
     * Is this a failure result? This is a convenience for
     * <code>! {@link #isSuccess}</code>.
     *
     * @return <tt>true</tt> if failed result, <tt>false</tt> otherwise.
     */
    public final boolean isFailure() {
        return ! isSuccess();
    }

    /**
     * Gets the message.
     *
     * @return Human-readable description of the result.
     */
    @Override
    public final String toString() {
        return "IabResult: " + this.message;
    }
}
