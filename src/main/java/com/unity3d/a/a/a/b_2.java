package com.unity3d.a.a.a;

/**
 * An ad error, its text naming the ad unit.
 */
public class b_2 {
    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    // 广告未加载
    public static b_2 a(com.unity3d.a.a.a.a.c adUnit) {
        return new b_2(String.format("Cannot show ad that is not loaded for ad unit %s", adUnit.c()));
    }

    @Override
    public String toString() {
        return message;
    }
}
