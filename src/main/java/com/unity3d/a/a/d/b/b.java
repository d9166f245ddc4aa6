package com.unity3d.a.a.d.b;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the AdRequest of one load.
 */
public class b {
    public AdRequest a(com.unity3d.a.a.a.a.b adLoaderConfig) {
        return new AdRequest.Builder().build();
    }
}
