/*
 * Checks SDKManager's engine bridge and attribution calls by the log lines they leave: the
 * escaping NotifyToJS applies, AppsFlyer event logging, the invite-link answer, the stored media
 * source across relaunches, and Tenjin events with the deep-link answer. Results come back as
 * messages logged under library tags, or as notifications that notified parses back into JSON.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.sdk.AppsflyerSDK;
import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.json.JSONObject;
import org.junit.Test;

public class AttributionTest extends GameTestBase {

    @Test
    public void notifyToJsEscapesQuotesBackslashesAndLineBreaks() {
        // Both the type and the body are escaped: a single quote becomes \', a backslash \\, and
        // newline and carriage return \n and \r, so each stays one quoted JavaScript string
        // literal.
        SDKManager.NotifyToJS("t'1", "it's a\\b\nc\r");
        assertTrue(logged("Cocos2dxJavascriptJavaBridge", "app.Client.OnNativeNotify('t\\'1','it\\'s a\\\\b\\nc\\r')"));
    }

    @Test
    public void trackEventSendsValuesAsStrings() {
        // The number 3 reaches AppsFlyer as the string "3", while text that does not parse as JSON
        // logs no event at all.
        SDKManager.trackEvent("purchase", "{\"level\":3}");
        assertTrue(logged("AppsFlyerLib", "logEvent purchase {\"level\":\"3\"}"));
        SDKManager.trackEvent("broken", "{level");
        assertFalse(logged("AppsFlyerLib", "logEvent broken"));
    }

    @Test
    public void inviteUrlCarriesInviteDataOrFails() throws Exception {
        // inviteID, data1 and data2 land URL-encoded in af_sub1, af_sub2 and af_sub3, so "room 7"
        // becomes room%207; without data2 the answer carries code 2 instead of a URL.
        SDKManager.generateInviteUrl("{\"inviteID\":\"u1\",\"data1\":\"room 7\",\"data2\":\"x\"}");
        JSONObject answer = notified("generateInviteUrlResult");
        assertEquals(0, answer.getInt("code"));
        assertEquals("https://onelink.local/YOUR_ONE_LINK_ID?af_sub1=u1&af_sub2=room%207&af_sub3=x", answer.getString("url"));
        SDKManager.generateInviteUrl("{\"inviteID\":\"u1\",\"data1\":\"d\"}");
        assertEquals(2, notified("generateInviteUrlResult").getInt("code"));
    }

    @Test
    public void mediaSourceIsStoredConversionDataAndStoredValueWins() {
        // sessionCount and the stored MediaSource are reset before each relaunch. With an empty
        // stored value the media source is the conversion data printed as a map, and a non-empty
        // value from an earlier launch is returned unchanged.
        AppsflyerSDK.sessionCount = 0;
        Cocos2dxLocalStorage.setItem("MediaSource", "");
        launch(null);
        assertEquals("{af_status=Organic}", SDKManager.getMediaSource());
        AppsflyerSDK.sessionCount = 0;
        Cocos2dxLocalStorage.setItem("MediaSource", "from-earlier-launch");
        launch(null);
        assertEquals("from-earlier-launch", SDKManager.getMediaSource());
    }

    @Test
    public void tenjinEventsAndDeepLink() throws Exception {
        SDKManager.tenjinConnect();
        SDKManager.eventWithName("open");
        SDKManager.eventWithNameAndValue("coins", 5);
        SDKManager.eventWithNameAndString("stage", "2-1");
        assertTrue(logged("TenjinSDK", "event open") && logged("TenjinSDK", "event coins 5")
                && logged("TenjinSDK", "event stage 2-1"));
        // Without a click on a Tenjin link, the deep-link answer has clickedTenjinLink false and
        // no deferred_deeplink_url key.
        SDKManager.getDeepLink();
        JSONObject deepLink = notified("TenjinDeeplinkCallBack");
        assertFalse(deepLink.getBoolean("clickedTenjinLink"));
        assertFalse(deepLink.has("deferred_deeplink_url"));
    }
}
