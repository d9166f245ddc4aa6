package com.unity3d.a.a.a.a;

/**
 * What a caller hands in for one load; com.unity3d.a.a.d.b.b builds the request from it.
 */
public class b {
}
