package com.cynodex.dropx.billing;

/**
 * Exception thrown when something went wrong with in-app billing. The constructors that take a
 * response code keep it in a BillingResult.
 */
public final class BillingException extends Exception
{
    BillingResult result;

    public BillingException() { super(); }

    public BillingException(final String message)
    {
        super(message);
    }

    private BillingException(final BillingResult resultToCopy)
    {
        this(resultToCopy, null);
    }

    public BillingException(final int response, final String message)
    {
        this(new BillingResult(response, message));
    }

    /**
     * Both constructors with a response code end here, so getMessage() returns the BillingResult
     * message, which already includes the response description.
     */
    private BillingException(final BillingResult resultToCopy, final Exception cause)
    {
        super(resultToCopy.message, cause);
        this.result = resultToCopy;
    }

    public BillingException(final int response, final String message, final Exception cause)
    {
        this(new BillingResult(response, message), cause);
    }
}
