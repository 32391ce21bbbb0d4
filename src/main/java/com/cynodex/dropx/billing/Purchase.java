package com.cynodex.dropx.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a purchase transaction. Contains a successful purchase's parameters.
 */
public final class Purchase {
    String productId;
    String token;
    private String originalJson;

    /**
     * Constructs a Purchase object.
     *
     * @param jsonPurchaseInfo
     *            this string contains the Json of the purchase transaction.
     * @throws JSONException
     *             thrown when cannot create Json object.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        // Malformed JSON throws JSONException before any field is set.
        JSONObject o = new JSONObject(this.originalJson);
        // The values read here and on the next lines are discarded. Only productId and token are
        // kept.
        o.optString("orderId");
        o.optString("packageName");
        this.productId = o.optString("productId");
        o.optLong("purchaseTime");
        o.optInt("purchaseState");
        o.optString("developerPayload");
        // The "token" key wins and "purchaseToken" is the fallback. If both are absent, the token
        // is an empty string.
        this.token = o.optString("token", o.optString("purchaseToken"));
    }

    /**
     * Returns the product id of the particular purchase transaction.
     *
     * @return product id of the transaction.
     */
    public final String getProductId() {
        return this.productId;
    }

    /**
     * Returns the purchase information encoded in Json format.
     *
     * @return Json string of the purchase information.
     */
    @Override
    public final String toString() {
        return "PurchaseInfo:" + this.originalJson;
    }
}
