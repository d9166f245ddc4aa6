/*
 * Gives one InterstitialAdLoadCallback, created with the instance and returned by a() on every
 * call, that reports each load outcome to loadListener.
 */
package com.unity3d.a.a.d.a;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Puts a loaded interstitial into c's field a and tells the caller's listener.
 */
public class d {
    private final com.unity3d.a.a.a.f loadListener;
    private final c ad;
    private final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd loadedAd) {
            // Stores the ad before notifying, so a listener reacting to the load already finds
            // ad.a set.
            ad.a = loadedAd;
            loadListener.a();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // Only the error's code and message go on; ad.a keeps whatever it held.
            loadListener.a(error.getCode(), error.getMessage());
        }
    };

    public d(com.unity3d.a.a.a.f loadListener, c ad) {
        this.loadListener = loadListener;
        this.ad = ad;
    }

    public InterstitialAdLoadCallback a() {
        return loadCallback;
    }
}
