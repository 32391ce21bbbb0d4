/*
 * Runs a synchronous inventory query on the client, then ends the client's async operation and
 * posts the outcome to a Handler, which delivers it to the listener.
 */
package com.cynodex.dropx.billing;

import android.os.Handler;

import java.util.List;

final class InventoryQueryRunnable implements Runnable
{
    private BillingClient helper;
    private boolean querySkuDetails;
    private List skus;
    private Handler handler;

    /**
     * Package-private so that ResultDeliveryRunnable can call it on the handler's thread.
     */
    final InventoryListener listener;

    InventoryQueryRunnable(final BillingClient client, final boolean querySkuDetails, final List skus, final Handler handler, final InventoryListener listener)
    {
        this.helper = client;
        this.querySkuDetails = querySkuDetails;
        this.skus = skus;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        // Assumed successful until queryInventory throws.
        BillingResult result = new BillingResult(0, "Inventory refresh successful.");
        Inventory inventory = null;
        try
        {
            inventory = helper.queryInventory(querySkuDetails, skus);
        }
        catch (BillingException ex)
        {
            // The failure's own result replaces the success result, and the inventory stays null.
            result = ex.result;
        }
        // The async operation is ended before delivery, both on success and after
        // BillingException.
        helper.endAsyncOperation();
        // Deliver the result on the handler's thread
        handler.post(new ResultDeliveryRunnable(this, result, inventory));
    }
}
