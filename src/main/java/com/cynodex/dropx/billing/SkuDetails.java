package com.cynodex.dropx.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a product to be purchased from the Billing servers.
 */
public final class SkuDetails {
    String productId;

    private String json;

    /**
     * Constructs a SkuDetails object from a Json string.
     *
     * @param jsonSkuDetails
     *            this parameter represents a Json from the product.
     * @throws JSONException
     *             thrown when cannot create Json object.
     */
    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.json = jsonSkuDetails;
        // Malformed JSON throws JSONException. A missing productId becomes an empty string.
        JSONObject o = new JSONObject(this.json);
        this.productId = o.optString("productId");
        // These reads are discarded. Only productId and the raw JSON are kept.
        o.optString("type");
        o.optString("price");
        o.optString("title");
        o.optString("description");
    }

    /**
     * Returns the product information encoded in Json format.
     *
     * @return the Json string from the product information.
     */
    @Override
    public final String toString() {
        return "SkuDetails:" + this.json;
    }
}
