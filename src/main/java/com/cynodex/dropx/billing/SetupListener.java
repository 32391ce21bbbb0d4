/*
 * Callback that BillingServiceConnection uses to report the setup result once per connect.
 */
package com.cynodex.dropx.billing;

public interface SetupListener
{
    void onSetupFinished(final BillingResult result);
}
