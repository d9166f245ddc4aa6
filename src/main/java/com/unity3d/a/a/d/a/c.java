/*
 * Loads and shows a Google Mobile Ads interstitial through base class a_2. The constructor stores
 * a d built from the load listener and this object in e, and e's a() result becomes the load
 * callback. a(Activity) shows field a through SpecialsBridge, or passes b_2.a(c) to f.handleError.
 */
package com.unity3d.a.a.d.a;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.safedk.android.internal.special.SpecialsBridge;
import com.unity3d.a.a.a.b_2;

public class c extends a_2<InterstitialAd> {

    public c(
            Context context,
            com.unity3d.a.a.d.b.b adLoaderConfig,
            com.unity3d.a.a.a.a.c adUnit,
            com.unity3d.a.a.a.d config,
            com.unity3d.a.a.a.f loadListener) {

        super(context, adUnit, adLoaderConfig, config);
        e = new d(loadListener, this);
    }

    @Override
    protected void a(AdRequest adLoader, com.unity3d.a.a.a.a.b adLoaderConfig) {
        InterstitialAd.load(b, c.c(), adLoader, ((d) e).a());
    }

    @Override
    public void a(Activity activity) {
        if (a != null) {
            SpecialsBridge.interstitialAdShow(a, activity);
        } else {
            f.handleError(b_2.a(c));
        }
    }
}
