package com.cynodex.dropx.billing;

/**
 * Checked exception that carries only an optional message.
 */
public final class BillingException extends Exception
{
    public BillingException() { super(); }

    public BillingException(final String message)
    {
        super(message);
    }
}
