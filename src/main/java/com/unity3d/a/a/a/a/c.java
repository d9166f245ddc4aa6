/*
 * Holds one ad unit id, fixed at construction and returned by c().
 */
package com.unity3d.a.a.a.a;

/**
 * An ad unit.
 */
public class c {
    private final String adUnitId;

    public c(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String c() {
        return adUnitId;
    }
}
