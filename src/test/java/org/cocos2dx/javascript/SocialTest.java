/*
 * Checks Facebook and Google sign-in, sign-out, share and event logging through SDKManager,
 * answering each screen a call started for a result through answer and then reading the last
 * notification of that type. The result code decides the answer code: RESULT_OK gives 0, a
 * cancelled Facebook login 1 and a cancelled Google login 12501.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class SocialTest extends GameTestBase {

    /** Answers the screen that the last call started for a result. */
    private Intent answer(int resultCode, Intent data) {
        // Pops the oldest pending start-for-result, which is the one the last call made as long as
        // every call is answered before the next.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    @Test
    public void facebookLoginSucceedsOrIsCancelled() throws Exception {
        SDKManager.FacebookLogin();
        // The extras user_id and access_token come back as userId and token.
        answer(Activity.RESULT_OK, new Intent().putExtra("user_id", "fb7").putExtra("access_token", "tok"));
        JSONObject login = notified("FacebookLogin");
        assertEquals(0, login.getInt("code"));
        assertEquals("fb7", login.getString("userId"));
        assertEquals("tok", login.getString("token"));
        SDKManager.FacebookLogin();
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(1, notified("FacebookLogin").getInt("code"));
    }

    @Test
    public void facebookLogoutShareAndEvent() throws Exception {
        SDKManager.FacebookLogout();
        assertEquals(0, notified("FacebookLogout").getInt("code"));
        SDKManager.FacebookShare("https://game.test/invite");
        // The share screen is started with the shared link as its data, and the post_id extra
        // comes back as postId.
        Intent share = answer(Activity.RESULT_OK, new Intent().putExtra("post_id", "p1"));
        assertEquals("https://game.test/invite", share.getDataString());
        assertEquals("p1", notified("FacebookShare").getString("postId"));
        SDKManager.FBlogEvent("level_up", "{\"level\":3}");
        // Each field of the JSON parameters is logged as key=value after the event name.
        assertTrue(logged("AppEventsLogger", "level_up level=3"));
    }

    @Test
    public void googleLoginLogoutAndReferrer() throws Exception {
        SDKManager.GoogleLogin();
        // The extras id, email and display_name come back as id, email and name.
        answer(Activity.RESULT_OK, new Intent().putExtra("id", "g1").putExtra("email", "a@b.test").putExtra("display_name", "Ann"));
        JSONObject login = notified("GoogleLogin");
        assertEquals(0, login.getInt("code"));
        assertEquals("g1", login.getString("id"));
        assertEquals("a@b.test", login.getString("email"));
        assertEquals("Ann", login.getString("name"));
        SDKManager.GoogleLogin();
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(12501, notified("GoogleLogin").getInt("code"));
        SDKManager.GoogleLogout();
        assertEquals(0, notified("GoogleLogout").getInt("code"));
        // No install referrer has been received, so it reads as the empty string.
        assertEquals("", SDKManager.getInstallReferrer());
    }
}
