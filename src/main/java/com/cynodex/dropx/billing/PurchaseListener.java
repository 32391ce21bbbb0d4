/*
 * Callback for the end of a purchase flow, given its result and the purchase.
 */
package com.cynodex.dropx.billing;

public interface PurchaseListener
{
    void onPurchaseFinished(final BillingResult result, final Purchase purchase);
}
