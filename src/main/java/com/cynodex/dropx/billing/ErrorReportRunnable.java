/*
 * When run, shows the billing error dialog for code 10 through the client's error reporter.
 */
package com.cynodex.dropx.billing;

final class ErrorReportRunnable implements Runnable
{
    private BillingClient helper;

    ErrorReportRunnable(final BillingClient client)
    {
        this.helper = client;
    }

    @Override
    public final void run()
    {
        helper.errorReporter.showErrorDialog(10);
    }
}
