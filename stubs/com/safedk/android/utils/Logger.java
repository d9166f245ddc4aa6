/*
 * Stand-in for SafeDK's logger (not served by any registry here): a plain debug log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
