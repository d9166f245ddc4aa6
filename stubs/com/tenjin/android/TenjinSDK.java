/*
 * Stand-in for the Tenjin SDK (an attribution service: nothing leaves this machine).
 * Sessions and events are logged; the deep link answers as for an organic install.
 */
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class TenjinSDK {
    private static final String TAG = "TenjinSDK";
    private static TenjinSDK instance;
    private int sessions = 0;

    public enum AppStoreType {
        googleplay
    }

    public static TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK();
        }
        return instance;
    }

    public void setAppStore(AppStoreType appStore) {
        Log.d(TAG, "setAppStore " + appStore);
    }

    public void connect() {
        sessions++;
        Log.i(TAG, "connect " + sessions);
    }

    public void eventWithName(String eventName) {
        Log.i(TAG, "event " + eventName);
    }

    public void eventWithNameAndValue(String eventName, int eventValue) {
        Log.i(TAG, "event " + eventName + " " + eventValue);
    }

    public void eventWithNameAndValue(String eventName, String eventValue) {
        Log.i(TAG, "event " + eventName + " " + eventValue);
    }

    public void getDeeplink(Callback callback) {
        callback.onSuccess(false, sessions <= 1, new HashMap<>());
    }
}
