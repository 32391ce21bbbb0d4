/*
 * InventoryQueryRunnable posts this to its Handler; when run, it passes the stored result and
 * inventory, which may be null, to that task's listener.
 */
package com.cynodex.dropx.billing;

final class ResultDeliveryRunnable implements Runnable
{
    private InventoryQueryRunnable task;
    private BillingResult result;
    private Inventory inventory;

    ResultDeliveryRunnable(final InventoryQueryRunnable task, final BillingResult result, final Inventory inventory)
    {
        this.task = task;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public final void run()
    {
        task.listener.onInventoryReceived(result, inventory);
    }
}
