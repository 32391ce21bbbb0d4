/*
 * Drives the in-app billing service through its API 3 calls. startSetup binds the service, and a
 * BillingServiceConnection then reports to the setup listener. queryInventory pages through owned
 * purchases, and queryInventoryAsync runs it on a new thread. launchPurchaseFlow starts the
 * store's buy intent and remembers its request code and listener, which handleActivityResult later
 * matches and reports once. The service must be bound before either call works, and an async query
 * in progress blocks new purchases.
 */
package com.cynodex.dropx.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the in-app billing service (API 3): setup, inventory and the purchase flow.
 */
public final class BillingClient
{
    final Context context;
    /**
     * Null until the connection provides it and again after dispose.
     */
    IInAppBillingService service;
    final BillingDialogs errorReporter;
    boolean billingV3Supported;

    private BillingServiceConnection connection;
    /**
     * Set by queryInventoryAsync and cleared by endAsyncOperation; while it is true,
     * launchPurchaseFlow returns without calling its listener.
     */
    private boolean asyncInProgress;
    private int purchaseRequestCode;
    private PurchaseListener purchaseListener;

    public BillingClient(final Activity activity)
    {
        context = activity;
        errorReporter = new BillingDialogs(activity);
    }

    void log(final String message) { Log.d("BillingClient", message); }

    public static String getResponseDescription(final int code)
    {
        // Codes 0 to 8 index this array, so 7 gives "Item Already Owned"; -1001 and -1002 are this
        // class's own codes, and any other code, such as 42, gives "42:Unknown".
        final String[] descriptions = { "OK", "User Canceled", "Unknown", "Billing Unavailable", "Item unavailable", "Developer Error", "Error", "Item Already Owned", "Item not owned" };
        if (code >= 0 && code < descriptions.length) { return descriptions[code]; }
        switch (code)
        {
            case -1001: return "Remote exception during billing";
            case -1002: return "Bad response received";
            default: return code + ":Unknown";
        }
    }

    private static int getResponseCode(final Bundle bundle)
    {
        final Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
        // A missing bundle, a missing key or a value that is not a Number reads as 0, the success
        // code.
        return code instanceof Number ? ((Number)code).intValue() : 0;
    }

    /**
     * Binds the billing service; the connection checks API 3 support and tells the listener.
     */
    public final void startSetup(final SetupListener listener)
    {
        final Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        connection = new BillingServiceConnection(this, listener);
        // Binding is not tried when no service answers the intent; either failure reports code 3
        // to the listener at once instead of through the connection.
        if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty() || !context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
        {
            connection = null;
            errorReporter.showErrorDialog(3);
            if (listener != null) { listener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device.")); }
        }
    }

    public final void dispose()
    {
        // Nulling connection means a second call does not unbind again.
        if (connection != null) { context.unbindService(connection); }
        connection = null;
        service = null;
    }

    final Inventory queryInventory(final boolean querySkuDetails, final List moreSkus) throws BillingException
    {
        final Inventory inventory = new Inventory();
        try
        {
            String token = null;
            do
            {
                final Bundle owned = service.getPurchases(3, context.getPackageName(), "inapp", token);
                final int response = getResponseCode(owned);
                if (response != 0) { throw new BillingException(response, "Error refreshing inventory (querying owned items)."); }
                final ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                final ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // The data and signature lists are paired by index; purchases are keyed by product
                // id, so a repeated id keeps the later purchase.
                for (int i = 0; i < data.size(); i++)
                {
                    final Purchase purchase = new Purchase(data.get(i), signatures.get(i));
                    inventory.purchases.put(purchase.getProductId(), purchase);
                }
                token = owned.getString("INAPP_CONTINUATION_TOKEN");
            }
            while (token != null && !token.isEmpty());
        }
        catch (RemoteException e)
        {
            ((Activity)context).runOnUiThread(new ErrorReportRunnable(this));
            throw new BillingException(-1001, "Remote exception while refreshing inventory.", e);
        }
        catch (JSONException e)
        {
            throw new BillingException(-1002, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inventory;
    }

    /**
     * Queries the inventory off the UI thread; the answer comes back on this thread's handler.
     */
    public final void queryInventoryAsync(final boolean querySkuDetails, final List moreSkus, final InventoryListener listener)
    {
        asyncInProgress = true;
        // The Handler is created on the calling thread, so that thread needs a Looper, and the
        // listener's answer comes back there.
        new Thread(new InventoryQueryRunnable(this, querySkuDetails, moreSkus, new Handler(), listener)).start();
    }

    final void endAsyncOperation() { asyncInProgress = false; }

    public final void launchPurchaseFlow(final Activity activity, final String sku, final int requestCode, final PurchaseListener listener)
    {
        if (service == null || asyncInProgress) { return; }
        try
        {
            final Bundle buyIntent = service.getBuyIntent(3, context.getPackageName(), sku, "inapp", "");
            final int response = getResponseCode(buyIntent);
            if (response != 0)
            {
                errorReporter.showErrorDialog(response);
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
                return;
            }
            // Code and listener are stored before the intent starts so that handleActivityResult
            // can match the result.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            final PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        }
        catch (RemoteException | IntentSender.SendIntentException e)
        {
            errorReporter.showErrorDialog(10);
            listener.onPurchaseFinished(new BillingResult(-1001, "Failed to send the purchase request."), null);
        }
    }

    /**
     * Passes the result of the buy intent to the purchase listener; false when it is not ours.
     */
    public final boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        if (requestCode != purchaseRequestCode || purchaseListener == null) { return false; }
        final PurchaseListener listener = purchaseListener;
        // The listener is cleared before reporting, so a repeated result with the same code
        // returns false.
        purchaseListener = null;
        // Missing data gives 6, so RESULT_OK with null data shows dialog 6 and reports 6; a cancel
        // shows dialog 1 whatever the response.
        final int response = data == null ? 6 : getResponseCode(data.getExtras());
        if (resultCode == Activity.RESULT_OK && response == 0)
        {
            try
            {
                listener.onPurchaseFinished(new BillingResult(0, "Success"), new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE")));
                return true;
            }
            catch (JSONException e)
            {
                listener.onPurchaseFinished(new BillingResult(-1002, "Failed to parse purchase data."), null);
                return true;
            }
        }
        errorReporter.showErrorDialog(resultCode == Activity.RESULT_CANCELED ? 1 : response);
        listener.onPurchaseFinished(new BillingResult(response, "Purchase failed."), null);
        return true;
    }
}
