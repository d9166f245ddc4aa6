/*
 * Stand-in for Google Play billing's purchase: the purchase's JSON and its signature.
 */
package com.android.billingclient.api;

import org.json.JSONObject;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws org.json.JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Reads only "purchaseToken", while Google Play billing's Purchase falls back to it after a
     * "token" key.
     */
    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }
}
