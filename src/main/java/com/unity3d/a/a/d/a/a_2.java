package com.unity3d.a.a.d.a;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Base of the full-screen ads: a holds the loaded ad, e the load-callback wrapper that the
 * subclass sets in its constructor.
 */
public abstract class a_2<T> {
    protected T a;
    protected final Context b;
    protected final com.unity3d.a.a.a.a.c c;
    protected final com.unity3d.a.a.d.b.b d;
    protected Object e;
    protected final com.unity3d.a.a.a.d f;

    public a_2(
            Context context,
            com.unity3d.a.a.a.a.c adUnit,
            com.unity3d.a.a.d.b.b adLoaderConfig,
            com.unity3d.a.a.a.d config) {
        b = context;
        c = adUnit;
        d = adLoaderConfig;
        f = config;
    }

    // 加载广告
    public void a(com.unity3d.a.a.a.a.b adLoaderConfig) {
        a(d.a(adLoaderConfig), adLoaderConfig);
    }

    protected abstract void a(AdRequest adLoader, com.unity3d.a.a.a.a.b adLoaderConfig);

    // 展示广告
    public abstract void a(Activity activity);
}
