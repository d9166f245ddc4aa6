/*
 * Singleton over one BillingClient that also receives purchase updates, keeping purchases in a map
 * keyed by tag and reporting each step as JSON through SDKManager.NotifyToJS. A purchase runs
 * product query, then billing flow, then onPurchasesUpdated, which files it under payTag;
 * consumeAsync later looks it up by tag and drops it after a successful consume. init must come
 * first, as it builds billingClient and stores the activity launchBillingFlow uses.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.SDKManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play billing. A purchase answers googlePayPurchase with code 0 and the purchase, or the
 * billing response code of the failure, always with the caller's tag; the purchase stays under
 * that tag until googlePayConsume consumes it. googlePayAddOrder answers each purchase not yet
 * consumed, under its known tag or else its purchase token.
 */
public class GPSDK implements PurchasesUpdatedListener {
    private static GPSDK mInstance;
    private static final String LOG_TAG = "GPSDK";
    private Activity mActivity;
    private BillingClient billingClient;
    /**
     * Holds only the latest purchase's tag; onPurchasesUpdated reports and stores under whatever
     * tag purchase last set here.
     */
    private String payTag = "";
    /**
     * Keyed by the caller's tag, or by the purchase token for purchases addOrder finds without a
     * stored match.
     */
    private final Map<String, Purchase> purchases = new HashMap<>();

    public static GPSDK getInstance() {
        if (mInstance == null) {
            mInstance = new GPSDK();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        mActivity = activity;
        // This instance is the purchases listener, so billing flow outcomes come back through
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // The setup outcome is only logged; nothing waits on it.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(LOG_TAG, "onBillingSetupFinished: " + billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(LOG_TAG, "onBillingServiceDisconnected");
            }
        });
    }

    public void purchase(String productId, String extraParams, String tag) {
        payTag = tag;
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()))
                .build();
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            // A failed query or unknown product id is answered with the billing result's code and
            // debug message, e.g. an OK result with an empty list sends code 0 with msg and no
            // purchaseData.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList.isEmpty()) {
                answer("googlePayPurchase", billingResult, null, tag);
                return;
            }
            ProductDetails productDetails = productDetailsList.get(0);
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()))
                    .build();
            BillingResult launchResult = billingClient.launchBillingFlow(mActivity, flowParams);
            // A successful launch sends nothing here; its outcome arrives in onPurchasesUpdated.
            if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                answer("googlePayPurchase", launchResult, null, tag);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
        // A cancel, an error or an OK with no list is answered under payTag without a purchase.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchaseList == null) {
            answer("googlePayPurchase", billingResult, null, payTag);
            return;
        }
        for (Purchase purchase : purchaseList) {
            // Every purchase in the list goes under the same tag, so with several, each is
            // answered but only the last stays stored.
            purchases.put(payTag, purchase);
            answer("googlePayPurchase", billingResult, purchase, payTag);
        }
    }

    public void consumeAsync(String tag) {
        Purchase purchase = purchases.get(tag);
        // An unknown tag still issues a consume call rather than stopping here.
        String token = purchase == null ? "" : purchase.getPurchaseToken();
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(token).build();
        billingClient.consumeAsync(params, (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Removed only on OK, so a failed consume can be retried with the same tag; the
                // result is answered either way.
                purchases.remove(tag);
            }
            answer("googlePayConsume", billingResult, null, tag);
        });
    }

    public void addOrder() {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        billingClient.queryPurchasesAsync(params, (billingResult, purchaseList) -> {
            // tag starts as the token and is replaced by the key of any stored purchase with that
            // token, e.g. token "t1" stored under "shop-7" is answered and re-stored as "shop-7",
            // while an unmatched one uses "t1".
            for (Purchase purchase : purchaseList) {
                String tag = purchase.getPurchaseToken();
                for (Map.Entry<String, Purchase> entry : purchases.entrySet()) {
                    if (entry.getValue().getPurchaseToken().equals(tag)) {
                        tag = entry.getKey();
                    }
                }
                // Stored so consumeAsync can later take either the caller's tag or, for an
                // unmatched purchase, its token.
                purchases.put(tag, purchase);
                answer("googlePayAddOrder", billingResult, purchase, tag);
            }
        });
    }

    // 通知JS: code 为 0 时带购买信息,否则带失败信息
    private void answer(String type, BillingResult billingResult, Purchase purchase, String tag) {
        try {
            JSONObject jsonObj = new JSONObject();
            // 0 is BillingResponseCode.OK; any other value is the billing failure code.
            jsonObj.put("code", billingResult.getResponseCode());
            jsonObj.put("tag", tag);
            if (purchase != null) {
                jsonObj.put("purchaseData", purchase.getOriginalJson());
                jsonObj.put("signature", purchase.getSignature());
            } else {
                jsonObj.put("msg", billingResult.getDebugMessage());
            }
            SDKManager.NotifyToJS(type, jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
