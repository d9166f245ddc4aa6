/*
 * Wraps the AppsFlyer attribution library for a Cocos2d-x JavaScript game. initSdk reads the dev
 * key and invite template from string resources, registers a conversion listener and starts
 * tracking. Successful conversion data flows from that listener into setInstallData, which fixes
 * MediaSource once per process and keeps it in Cocos local storage so later launches reuse the
 * first value. trackEvent and generateInviteUrl take JSON strings from the script side, and every
 * invite result, success or failure, goes back to JS through generateInviteUrlResult. initSdk must
 * run first, because the other methods use the Application it stores.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.javascript.ConfigManager;
import org.cocos2dx.javascript.SDKManager;
import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.json.JSONException;
import org.json.JSONObject;

public class AppsflyerSDK {
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static AppsflyerSDK mInstance;
    private static final String LOG_TAG = "AppsflyerSDK";
    /**
     * Set only by initSdk; trackEvent and generateInviteUrl dereference it, so calling them before
     * initSdk fails.
     */
    private static Application mAppContext;
    /**
     * Starts at 0 and becomes 1 after the first setInstallData call, so later conversion callbacks
     * in the same process leave MediaSource unchanged.
     */
    public static int sessionCount = 0;
    /**
     * Empty until setInstallData runs, then holds the stored value or the newly serialized
     * conversion map.
     */
    public static String MediaSource = "";

    public static AppsflyerSDK getInstance() {
        if (mInstance == null) {
            mInstance = new AppsflyerSDK();
        }

        return mInstance;
    }

    public void initSdk(Application appContext) {
        mAppContext = appContext;
        // Both resource ids are resolved by name through ConfigManager, so these strings must
        // exist in the app's resources.
        String appsFlyerKey = appContext.getString(ConfigManager.getStringResourseIdByName("apps_flyer_key"));
        String inviteOneLink = appContext.getString(ConfigManager.getStringResourseIdByName("apps_flyer_template_id"));
        Log.e(LOG_TAG, String.format("templateid: %s", inviteOneLink));

        // Only a successful conversion reaches setInstallData; the other three callbacks just log.
        AppsFlyerConversionListener conversionDataListener = new  AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                Log.d(LOG_TAG, "onConversionDataSuccess");
                for (String attrName : conversionData.keySet())
                    Log.d(LOG_TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
                setInstallData(conversionData);
            }
            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.e(LOG_TAG, "error getting conversion data: " + errorMessage);
            }
            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                Log.d(LOG_TAG, "onAppOpenAttribution");
                for (String attrName : attributionData.keySet())
                    Log.d(LOG_TAG, "attribute: " + attrName + " = " + attributionData.get(attrName));
            }
            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.e(LOG_TAG, "error onAttributionFailure : " + errorMessage);
            }
        };

        // The listener is registered in init, before start, so the first conversion result it
        // receives is already handled by setInstallData.
        AppsFlyerLib.getInstance().init(appsFlyerKey, conversionDataListener, mAppContext.getApplicationContext());
        AppsFlyerLib.getInstance().setAppInviteOneLink(inviteOneLink);
        AppsFlyerLib.getInstance().start(mAppContext);
        // Bitwise test on the manifest flags: a debuggable build has the FLAG_DEBUGGABLE bit set,
        // the AND is nonzero, and SDK debug logging is turned on.
        boolean debug = 0 != ( mAppContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE );
        AppsFlyerLib.getInstance().setDebugLog(debug);
    }

    public void setInstallData(Map<String, Object> conversionData) {
        Log.d(LOG_TAG,"sessionCount:" + sessionCount);
        if (0 == sessionCount) {
            sessionCount += 1;
            String mediaSource = Cocos2dxLocalStorage.getItem("MediaSource");
            // On the very first install nothing is stored yet, so the whole conversion map is
            // turned into a string and persisted; from then on the stored value wins over new
            // conversion data.
            if (null == mediaSource || mediaSource.isEmpty()) {
                mediaSource = conversionData.toString();
                Cocos2dxLocalStorage.setItem("MediaSource", mediaSource);
            }
            MediaSource = mediaSource;
            Log.e(LOG_TAG, "MediaSource: " + MediaSource);
        }
    }

    public String getMediaSource() {
        return MediaSource;
    }

    /**
     * datas must be a JSON object string, and each value is read with getString, so {"level":5} is
     * sent as level -> "5".
     */
    public void trackEvent(String eventName, String datas) {
        Log.d(LOG_TAG, "trackEvent");

        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(datas);
            Iterator<String> it = jsonObj.keys();
            Map<String, Object> datasObj = new HashMap<String, Object>();

            while (it.hasNext()) {
                String key = it.next();
                String value = jsonObj.getString(key);
                datasObj.put(key, value);

                Log.d(LOG_TAG, "key: " + key + ",value:" + value);
            }
                AppsFlyerLib.getInstance().logEvent(mAppContext.getApplicationContext(), eventName, datasObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires the keys inviteID, data1 and data2; if any one is missing, getString throws and JS
     * receives code 2.
     */
    public void generateInviteUrl(String datas) {
        try {
            JSONObject jsonObj = new JSONObject(datas);

            LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(mAppContext);
            String inviteID = jsonObj.getString("inviteID");
            String data1 = jsonObj.getString("data1");
            String data2 = jsonObj.getString("data2");
            // The three caller values are attached in order as the link parameters af_sub1,
            // af_sub2 and af_sub3.
            linkGenerator.addParameter("af_sub1", inviteID);
            linkGenerator.addParameter("af_sub2", data1);
            linkGenerator.addParameter("af_sub3", data2);
            // Link creation is asynchronous: a success reports code 0 with the link, and an error
            // reports code 1 with the error message.
            CreateOneLinkHttpTask.ResponseListener listener = new CreateOneLinkHttpTask.ResponseListener() {
                @Override
                public void onResponse(String s) {
                    Log.d("Invite Link", s);
                    generateInviteUrlResult(0, s);
                }

                @Override
                public void onResponseError(String s) {
                    generateInviteUrlResult(1, s);
                }
            };
            linkGenerator.generateLink(mAppContext, listener);
        } catch (JSONException e) {
            e.printStackTrace();
            generateInviteUrlResult(2, "Generate invite url failed.");
        }
    }

    /**
     * Sends {"url":...,"code":...} to JS under the event name generateInviteUrlResult, where code
     * 0 means success, 1 means a link service error and 2 means bad input JSON; any exception
     * while building or sending it is only printed.
     */
    public void generateInviteUrlResult(int code, String url) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("url", url);
            jsonObj.put("code", code);
            SDKManager.NotifyToJS("generateInviteUrlResult", jsonObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
