package com.cynodex.dropx.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a block of information about in-app items.
 */
public final class Inventory {
    Map<String, SkuDetails> skuDetails; // SKU details by product ID
    Map<String, Purchase>   purchases; // purchase data by product ID

    /**
     * Package-private constructor.
     */
    Inventory() {
        // Both maps start empty and are filled within the package, keyed by product ID.
        this.skuDetails = new HashMap<>();
        this.purchases = new HashMap<>();
    }

    /**
     * Returns whether there is purchase data for a given product ID.
     *
     * @param productId
     *            product to look up.
     * @return true if we know the user owns the given product.
     */
    public final boolean hasPurchase(String productId) {
        // Ownership here means only that a purchase is stored under the ID.
        return this.purchases.containsKey(productId);
    }
}
