/*
 * Checks that SDKManager forwards its channel calls to whatever ChannelInterface sits in the
 * static channelSDK field, what the default company channel answers, and the WhatsApp share paths.
 * One test swaps in a java.lang.reflect.Proxy that records each call and puts the original back in
 * a finally block, so later tests and a failed assertion never leave the recorder in place. The
 * WhatsApp test reads the intents AppActivity started and then makes unresolved intents fail to
 * reach the fallback message.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.sdk.ChannelInterface;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChannelTest extends GameTestBase {

    @Test
    public void channelCallsReachChannelSdk() {
        List<String> calls = new ArrayList<>();
        ChannelInterface company = SDKManager.channelSDK;
        // The recorder logs the method name plus its argument list, with the activity's toString
        // replaced by "activity" so the expected strings do not depend on the instance; methods
        // returning String answer with their own name, every other method returns null.
        SDKManager.channelSDK = (ChannelInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ChannelInterface.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args).replace(activity.toString(), "activity")));
                    return method.getReturnType() == String.class ? method.getName() : null;
                });
        try {
            SDKManager.SDKLogin("{}");
            SDKManager.SDKPay("p1", "a");
            SDKManager.SDKWXPay("p2", "b");
            SDKManager.SDKAlipay("p3", "c");
            SDKManager.SDKPayResult("r");
            SDKManager.SDKRequestOrder();
            // SDKPlayer and SDKPushToken pass the channel's return value straight back, shown by
            // receiving the method names the proxy returns.
            assertEquals("getPlayer", SDKManager.SDKPlayer());
            assertEquals("getPushToken", SDKManager.SDKPushToken());
            SDKManager.SDKEnterGame("e");
            SDKManager.SDKExitGame("x");
            SDKManager.SDKTickgetPlayerInfo("t");
            SDKManager.InitAd("k", "b", "i", "n", "v");
            SDKManager.Exit();
        } finally {
            SDKManager.channelSDK = company;
        }
        // Every forwarded call except InitAd passes the activity as its first argument, and the
        // list order must match the call order above.
        assertEquals(Arrays.asList("login[activity, {}]", "pay[activity, p1, a]", "wxPay[activity, p2, b]",
                "alipay[activity, p3, c]", "payResult[activity, r]", "requestOrder[activity]", "getPlayer[activity]",
                "getPushToken[activity]", "enterGame[activity, e]", "exitGame[activity, x]", "tick[activity, t]",
                "InitAd[k, b, i, n, v]", "exit[activity]"), calls);
    }

    @Test
    public void companyChannelAnswersAndAsksForSecondExitPress() {
        // The company channel answers "{}" for the player and null for the push token, and a first
        // Exit shows the toast asking for a second press while the activity keeps running.
        assertEquals("{}", SDKManager.SDKPlayer());
        assertNull(SDKManager.SDKPushToken());
        SDKManager.Exit();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void whatsAppShareOrNotInstalledMessage() throws Exception {
        // The share is an intent aimed at the com.whatsapp package carrying the URL as EXTRA_TEXT;
        // the message call starts a chooser that wraps an smsto: intent to the given number.
        SDKManager.WhatsAppShareUrl("https://game.test/i/1");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("https://game.test/i/1", share.getStringExtra(Intent.EXTRA_TEXT));
        SDKManager.WhatsAppOpenNumMessages("12345");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:12345", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // checkActivities(true) makes Robolectric throw when no installed activity resolves an
        // intent, as on a device without WhatsApp; the share then answers with a ShowSysMsg
        // notification whose Tip says so.
        shadowOf(activity.getApplication()).checkActivities(true);
        SDKManager.WhatsAppShareUrl("https://game.test/i/2");
        assertEquals("Whatsapp have not been installed.", notified(SDKManager.ShowSysMsg).getString("Tip"));
    }
}
