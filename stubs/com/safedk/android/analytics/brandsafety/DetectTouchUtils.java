/*
 * Stand-in for SafeDK's touch detection (not served by any registry here): it watches nothing.
 */
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
    }
}
