/*
 * Stand-in for the Cocos2d-x engine's local storage: items are kept in the running activity's
 * shared preferences, so they last across launches as the engine's store does.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxLocalStorage {
    private static SharedPreferences store() {
        return Cocos2dxActivity.getContext().getSharedPreferences("jsb.localstorage", Context.MODE_PRIVATE);
    }

    public static String getItem(String key) {
        return store().getString(key, null);
    }

    public static void setItem(String key, String value) {
        store().edit().putString(key, value).apply();
    }
}
