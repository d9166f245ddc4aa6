package com.unity3d.a.a.a.a;

/**
 * An ad unit.
 */
public class c {
    private final String a;

    public c(String adUnitId) {
        a = adUnitId;
    }

    public String c() {
        return a;
    }
}
