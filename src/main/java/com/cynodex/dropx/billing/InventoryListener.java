/*
 * Callback that receives an inventory query's result; the inventory is null when the query failed.
 */
package com.cynodex.dropx.billing;

public interface InventoryListener
{
    void onInventoryReceived(final BillingResult result, final Inventory inventory);
}
