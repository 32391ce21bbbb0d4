/*
 * Completes billing setup once the Android billing service binds: it stores the service interface
 * on the BillingClient, checks in-app billing version 3 support for this package, and reports one
 * result to the optional SetupListener. Success sets billingV3Supported; a non-zero support
 * response or a RemoteException reports failure and returns before that flag is set. On disconnect
 * the client's service is cleared, so later calls see null.
 */
package com.cynodex.dropx.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

final class BillingServiceConnection implements ServiceConnection
{
    /**
     * May be null; each report checks it first.
     */
    private SetupListener listener;

    private BillingClient helper;

    BillingServiceConnection(final BillingClient client, final SetupListener listener)
    {
        this.helper = client;
        this.listener = listener;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        helper.log("Billing service disconnected.");
        helper.service = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        helper.log("Billing service connected.");
        helper.service = IInAppBillingService.Stub.asInterface(service);
        final String packageName = helper.context.getPackageName();
        try
        {
            helper.log("Checking for in-app billing 3 support.");
            int response = helper.service.isBillingSupported(3, packageName, "inapp");
            if (response != 0)
            {
                // Responses 3 to 8 each show the error dialog for the same code. Any other
                // non-zero value shows no dialog, but the listener still gets the failure result
                // with that code.
                switch (response)
                {
                    case 3:
                    helper.errorReporter.showErrorDialog(3);
                    break;
                    case 4:
                    helper.errorReporter.showErrorDialog(4);
                    break;
                    case 5:
                    helper.errorReporter.showErrorDialog(5);
                    break;
                    case 6:
                    helper.errorReporter.showErrorDialog(6);
                    break;
                    case 7:
                    helper.errorReporter.showErrorDialog(7);
                    break;
                    case 8:
                    helper.errorReporter.showErrorDialog(8);
                    break;
                }
                if (listener != null)
                { listener.onSetupFinished(new BillingResult(response, "Error checking for billing v3 support.")); }
                return;
            }
            helper.log("In-app billing version 3 supported for " + packageName);
            helper.billingV3Supported = true;
        }
        catch (RemoteException e)
        {
            // The service stays stored even though setup failed here; only the listener hears
            // about it, with code -1001.
            if (listener != null)
            { listener.onSetupFinished(new BillingResult(-1001, "RemoteException while setting up in-app billing.")); }

            e.printStackTrace();
            return;
        }
        if (listener != null) { listener.onSetupFinished(new BillingResult(0, "Setup successful.")); }
    }
}
