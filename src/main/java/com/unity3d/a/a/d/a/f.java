/*
 * Builds two callbacks per instance: b() returns the load callback, which stores the loaded ad in
 * ad.a and then notifies loadListener, and a() returns the reward listener, which passes each
 * earned RewardItem to loadListener.a(RewardItem).
 */
package com.unity3d.a.a.d.a;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.a.a.a.g;

/**
 * Puts a loaded rewarded ad into e's field a and tells the caller's listener of the load and of
 * the reward.
 */
public class f {
    private final g loadListener;
    private final e ad;
    private final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd loadedAd) {
            // Set before loadListener.a() so the listener already finds the ad stored.
            ad.a = loadedAd;
            loadListener.a();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            loadListener.a(error.getCode(), error.getMessage());
        }
    };
    private final OnUserEarnedRewardListener rewardListener;

    public f(g loadListener, e ad) {
        this.loadListener = loadListener;
        this.ad = ad;
        // Built from the constructor parameter, so every reward goes to the same g that hears the
        // load results.
        rewardListener = rewardItem -> loadListener.a(rewardItem);
    }

    public OnUserEarnedRewardListener a() {
        return rewardListener;
    }

    public RewardedAdLoadCallback b() {
        return loadCallback;
    }
}
