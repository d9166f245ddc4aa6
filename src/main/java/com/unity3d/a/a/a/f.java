package com.unity3d.a.a.a;

/**
 * The caller's listener of an ad load.
 */
public interface f {
    // 加载成功
    void a();

    // 加载失败
    void a(int code, String message);
}
