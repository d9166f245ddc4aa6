package com.unity3d.a.a.d.a;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Puts a loaded interstitial into c's field a and tells the caller's listener.
 */
public class d {
    private final com.unity3d.a.a.a.f a;
    private final c b;
    private final InterstitialAdLoadCallback c = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            b.a = ad;
            a.a();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            a.a(error.getCode(), error.getMessage());
        }
    };

    public d(com.unity3d.a.a.a.f loadListener, c ad) {
        a = loadListener;
        b = ad;
    }

    public InterstitialAdLoadCallback a() {
        return c;
    }
}
