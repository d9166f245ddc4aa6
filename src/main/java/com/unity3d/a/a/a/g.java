package com.unity3d.a.a.a;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * The caller's listener of a rewarded ad: the load, and the reward earned.
 */
public interface g extends f {
    void a(RewardItem rewardItem);
}
