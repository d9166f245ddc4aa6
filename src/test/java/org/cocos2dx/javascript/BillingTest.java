/*
 * Exercises the Google Play purchase flow of SDKManager against a BillingClient whose outcome is
 * switched by setPaidForTest: buying, listing owned orders with googlePayAddOrder, then consuming
 * by the tag given at purchase. The After method resets the client to unpaid, so no test inherits
 * a paid one.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.billingclient.api.BillingClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BillingTest extends GameTestBase {

    @After
    public void unpaid() {
        BillingClient.setPaidForTest(false);
    }

    @Test
    public void unpaidPurchaseIsCancelledAndNothingIsOwned() throws Exception {
        // Unpaid, the purchase answers USER_CANCELED but still echoes the tag "order-1", and a
        // later listing sends no googlePayAddOrder notification.
        SDKManager.googlePayPurchase("gems_100", "{}", "order-1");
        JSONObject answer = notified("googlePayPurchase");
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, answer.getInt("code"));
        assertEquals("order-1", answer.getString("tag"));
        SDKManager.googlePayAddOrder();
        assertNull(notified("googlePayAddOrder"));
    }

    @Test
    public void paidPurchaseIsListedUntilConsumedByItsTag() throws Exception {
        BillingClient.setPaidForTest(true);
        SDKManager.googlePayPurchase("gems_100", "{}", "order-2");
        JSONObject answer = notified("googlePayPurchase");
        assertEquals(0, answer.getInt("code"));
        // purchaseData holds a JSON string of its own, so it is parsed a second time to reach
        // productId.
        assertEquals("gems_100", new JSONObject(answer.getString("purchaseData")).getString("productId"));
        SDKManager.googlePayAddOrder();
        assertEquals("order-2", notified("googlePayAddOrder").getString("tag"));
        SDKManager.googlePayConsume("order-2");
        assertEquals(0, notified("googlePayConsume").getInt("code"));
        // Clearing the log makes the null below come from this second listing alone; once
        // consumed, the order is no longer listed and consuming the same tag again answers
        // ITEM_NOT_OWNED.
        ShadowLog.clear();
        SDKManager.googlePayAddOrder();
        assertNull(notified("googlePayAddOrder"));
        SDKManager.googlePayConsume("order-2");
        assertEquals(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, notified("googlePayConsume").getInt("code"));
    }
}
