/*
 * Builds c and e objects with a fresh request builder, the shared error handler and the shared
 * listener, then checks the exact sequence of callbacks collected in heard. Successful shows are
 * also checked through logged with the unit id, and the failure test compares error text built by
 * b_2.a, so message changes there flow into the expectations.
 */
package com.unity3d.a.a.d.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.unity3d.a.a.a.b_2;
import com.unity3d.a.a.a.g;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.GameTestBase;
import org.junit.Test;

public class AdsTest extends GameTestBase {
    /**
     * Written by both errors and listener, so each assertion sees one combined order of events.
     */
    private final List<String> heard = new ArrayList<>();
    private final com.unity3d.a.a.a.d errors = error -> heard.add("error " + error);
    private final g listener = new g() {
        @Override
        public void a() {
            heard.add("loaded");
        }

        @Override
        public void a(int code, String message) {
            heard.add("failed " + code);
        }

        @Override
        public void a(RewardItem rewardItem) {
            heard.add("reward " + rewardItem.getAmount());
        }
    };

    private com.unity3d.a.a.a.a.c unit(String id) {
        return new com.unity3d.a.a.a.a.c(id);
    }

    @Test
    public void interstitialLoadsAndShows() {
        c ad = new c(activity, new com.unity3d.a.a.d.b.b(), unit("inter-1"), errors, listener);
        ad.a(new com.unity3d.a.a.a.a.b());
        // Shown right after loading; the assertion expects the load callback to have run by then.
        ad.a(activity);
        assertEquals(List.of("loaded"), heard);
        assertTrue(logged("InterstitialAd", "show inter-1"));
    }

    @Test
    public void rewardedLoadsShowsAndHandsOnReward() {
        e ad = new e(activity, new com.unity3d.a.a.d.b.b(), unit("reward-1"), errors, listener);
        ad.a(new com.unity3d.a.a.a.a.b());
        ad.a(activity);
        assertEquals(List.of("loaded", "reward 1"), heard);
        assertTrue(logged("RewardedAd", "show reward-1"));
    }

    @Test
    public void showBeforeLoadOrAfterFailedLoadReportsError() {
        // Shows without any load, expecting the b_2.a text, e.g. "Cannot show ad that is not
        // loaded for ad unit inter-2".
        new c(activity, new com.unity3d.a.a.d.b.b(), unit("inter-2"), errors, listener).a(activity);
        e rewarded = new e(activity, new com.unity3d.a.a.d.b.b(), unit(""), errors, listener);
        rewarded.a(new com.unity3d.a.a.a.a.b());
        rewarded.a(activity);
        // Expected order: the unloaded show's error, then the rewarded load's failure code, then
        // that show's error.
        assertEquals(List.of("error " + b_2.a(unit("inter-2")), "failed 1", "error " + b_2.a(unit(""))), heard);
        assertTrue(heard.get(0).contains("inter-2"));
    }
}
