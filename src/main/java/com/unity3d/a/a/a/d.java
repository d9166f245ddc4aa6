package com.unity3d.a.a.a;

/**
 * The caller's error handler.
 */
public interface d {
    void handleError(b_2 error);
}
