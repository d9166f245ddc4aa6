/*
 * Wraps the Tenjin attribution SDK behind a lazily created singleton that the game calls to
 * connect, log events and read deep-link data. Call init first, because it stores the Activity
 * that each later call passes, with the fixed key, to TenjinSDK.getInstance. getDeepLink answers
 * asynchronously and sends selected fields as JSON to the JS side through SDKManager.NotifyToJS.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Activity;
import android.util.Log;

import com.tenjin.android.TenjinSDK;

import org.cocos2dx.javascript.SDKManager;
import org.json.JSONObject;

public class TenjinSDKMgr {
    private static final String Key         = "YOUR_TENJIN_API_KEY";
    private static final String LOG_TAG     = "TenjinSDKMgr";
    private static TenjinSDKMgr mInstance    = null;
    private Activity mContext               = null;

    public static TenjinSDKMgr getInstance() {
        // Builds the instance on the first call and returns that same object on every later call.
        return mInstance == null ? mInstance = new TenjinSDKMgr() : mInstance;
    }


    public void  init(Activity context) {
        mContext = context;
        // The store is set before connect runs, so the first session is reported with Google Play
        // as its store.
        TenjinSDK.getInstance(mContext, Key).setAppStore(TenjinSDK.AppStoreType.googleplay);

        connect();
    }

    public void connect() {
        TenjinSDK.getInstance(mContext, Key).connect();
    }

    public void eventWithName(String eventName) {
        TenjinSDK.getInstance(mContext, Key).eventWithName(eventName);
    }

    public void eventWithNameAndValue(String eventName, int eventValue) {
        TenjinSDK.getInstance(mContext, Key).eventWithNameAndValue(eventName, eventValue);
    }

    public void eventWithNameAndString(String eventName, String eventValue) {
        // Passes the text value to the String overload of eventWithNameAndValue, where the method
        // above passes an int.
        TenjinSDK.getInstance(mContext, Key).eventWithNameAndValue(eventName, eventValue);
    }

    // Fetches the deeplink attribution data and forwards it to the JS side
    public void getDeepLink() {
        TenjinSDK.getInstance(mContext, Key).getDeeplink((clickedTenjinLink, isFirstSession, data) -> {
            Log.e(LOG_TAG, String.format("clickedTenjinLink: %b, isFirstSession: %b, data: %s", clickedTenjinLink, isFirstSession, data.toString()));
            // If building or sending the JSON throws, the stack trace is printed and JS receives
            // no callback.
            try {
                JSONObject obj = new JSONObject();
                obj.put("isFirstSession",         isFirstSession);
                obj.put("clickedTenjinLink",      clickedTenjinLink);
                obj.put("advertising_id",         data.get("advertising_id"));
                obj.put("ad_network",             data.get("ad_network"));
                obj.put("campaign_id",            data.get("campaign_id"));
                obj.put("campaign_name",          data.get("campaign_name"));
                obj.put("referrer",               data.get("referrer"));
                obj.put("deferred_deeplink_url",  data.get("deferred_deeplink_url"));
                // The JS side must listen for this exact event name to receive the JSON text.
                SDKManager.NotifyToJS("TenjinDeeplinkCallBack", obj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
