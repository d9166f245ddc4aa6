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
    private final g a;
    private final e b;
    private final RewardedAdLoadCallback c = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            b.a = ad;
            a.a();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            a.a(error.getCode(), error.getMessage());
        }
    };
    private final OnUserEarnedRewardListener d;

    public f(g loadListener, e ad) {
        a = loadListener;
        b = ad;
        d = rewardItem -> a.a(rewardItem);
    }

    public OnUserEarnedRewardListener a() {
        return d;
    }

    public RewardedAdLoadCallback b() {
        return c;
    }
}
