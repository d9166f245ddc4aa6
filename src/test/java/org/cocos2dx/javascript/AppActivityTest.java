/*
 * Drives AppActivity through Robolectric launches and lifecycle steps, then checks what reached
 * SDKManager and ConfigManager: the static fields set at start, the launch query, one log line per
 * lifecycle callback, back-key notifications, requested orientation and resource lookups by name.
 * Each test starts from the activity that GameTestBase launched before it, and the launch test
 * relaunches with a deep-link URI of its own. Assertions read the shared log buffer through logged
 * and notified, so the order of actions and any log clearing decide what a later assertion sees.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.cocos2dx.javascript.sdk.CompanySDK;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AppActivityTest extends GameTestBase {

    /**
     * Counts only ImageView children sitting directly under the content frame, which the launch
     * test takes as the launch image, so an ImageView nested deeper in the hierarchy is not
     * counted.
     */
    private int launchImages() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            count += content.getChildAt(i) instanceof ImageView ? 1 : 0;
        }
        return count;
    }

    @Test
    public void startKeepsLaunchQueryOnceAndRemovesLaunchImage() {
        // Relaunches with a deep link so that SDKManager.GetQuery returns only the query part,
        // "room=7&from=share", without scheme, host or "?".
        launch("game://open?room=7&from=share");
        assertSame(CompanySDK.getInstance(), SDKManager.channelSDK);
        assertSame(activity, ConfigManager.mContext);
        assertSame(activity, SDKManager.mainAppActivity);
        // Until the main looper runs, the launch image is still attached and the query is still
        // readable.
        assertEquals(1, launchImages());
        assertEquals("room=7&from=share", SDKManager.GetQuery());
        // idle runs the tasks posted to the main looper; after it, the image is gone and GetQuery
        // gives the empty string, so the launch query is not seen a second time.
        idle();
        assertEquals(0, launchImages());
        assertEquals("", SDKManager.GetQuery());
    }

    @Test
    public void lifeCycleReachesSdkManager() {
        // Pausing, stopping and restarting makes onRestart, onStart and onResume run again after
        // setup has already run them once.
        controller.pause().stop().restart().start().resume();
        controller.newIntent(new Intent("x"));
        controller.configurationChange(new Configuration());
        Bundle state = new Bundle();
        controller.saveInstanceState(state).restoreInstanceState(state);
        activity.onBackPressed();
        // Delivers an activity result with request code 5, result 0 and no data Intent, which must
        // not throw.
        shadowOf(activity).callOnActivityResult(5, 0, null);
        controller.pause().stop().destroy();
        // Each name must begin some message logged under the SDKManager tag, since logged matches
        // by prefix; passing the step as the assertion message makes a failure name the missing
        // callback.
        for (String step : new String[]{"onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent",
                "onConfigurationChanged", "onSaveInstanceState", "onRestoreInstanceState", "onBackPressed", "onActivityResult", "onDestroy"}) {
            assertTrue(step, logged("SDKManager", step));
        }
    }

    @Test
    public void backKeySendsBackKeyCodeOnFirstPressOnly() throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // 4 is the value of KeyEvent.KEYCODE_BACK, sent to the engine as the backKeyCode field.
        assertEquals(4, notified("backKeyCode").getInt("backKeyCode"));
        // After clearing, notified returns null unless a new backKeyCode notification is logged.
        ShadowLog.clear();
        // changeTimeRepeat with repeat count 1 marks this key-down as a held repeat; neither it
        // nor the key-up after it may notify, and the activity must keep running.
        activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), 0, 1));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(notified("backKeyCode"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void orientationFollowsType() {
        // The type is passed as a string; "2" and "9" are both expected to give portrait, and "1"
        // landscape, each read back from the activity's requested orientation.
        SDKManager.changedActivityOrientation("2");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        SDKManager.changedActivityOrientation("9");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        SDKManager.changedActivityOrientation("1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void configManagerFindsResourcesByNameOrZero() {
        // A name that exists resolves to a non-zero id, and "app_channel" resolves to the string
        // "company".
        assertNotEquals(0, ConfigManager.getDrawableResourseIdByName("splash"));
        assertEquals("company", activity.getString(ConfigManager.getStringResourseIdByName("app_channel")));
        // Adding the four lookups checks the not-found case of each at once, since any id found
        // here would make the sum non-zero.
        assertEquals(0, ConfigManager.getStringResourseIdByName("splash") + ConfigManager.getDrawableMipmapIdByName("splash")
                + ConfigManager.getIdResourseIdByName("splash") + ConfigManager.getLayoutResourseIdByName("splash"));
    }
}
