/*
 * Loads and shows a Google Mobile Ads rewarded ad through base class a_2. The constructor stores
 * an f built from the load listener and this object in e. Its b() result is the load callback, and
 * its a() result goes to SpecialsBridge when a(Activity) shows field a; otherwise b_2.a(c) goes to
 * f.handleError.
 */
package com.unity3d.a.a.d.a;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.safedk.android.internal.special.SpecialsBridge;
import com.unity3d.a.a.a.b_2;
import com.unity3d.a.a.a.g;

public class e extends a_2<RewardedAd> {

    public e(
            Context context,
            com.unity3d.a.a.d.b.b adLoaderConfig,
            com.unity3d.a.a.a.a.c adUnit,
            com.unity3d.a.a.a.d config,
            g loadListener) {

        super(context, adUnit, adLoaderConfig, config);
        e = new f(loadListener, this);
    }

    @Override
    protected void a(AdRequest adLoader, com.unity3d.a.a.a.a.b adLoaderConfig) {
        RewardedAd.load(b, c.c(), adLoader, ((f) e).b());
    }

    @Override
    public void a(Activity activity) {
        if (a != null) {
            SpecialsBridge.rewardedAdShow(a, activity, ((f) e).a());
        } else {
            f.handleError(b_2.a(c));
        }
    }
}
