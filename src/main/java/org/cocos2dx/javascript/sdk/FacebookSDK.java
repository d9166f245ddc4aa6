/*
 * Singleton over the Facebook login manager, share dialog and event logger that turns each outcome
 * into a JSON message for the game script through SDKManager.NotifyToJS. init has to run first: it
 * stores the activity for event logging and creates the CallbackManager and ShareDialog the other
 * methods use. Login and share results reach the callbacks registered in init only after
 * onActivityResult passes the activity result to callbackManager.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.Iterator;

import org.cocos2dx.javascript.SDKManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook login, share and app events. Outcomes reach JS as FacebookLogin, FacebookLogout and
 * FacebookShare with code 0 success, 1 cancel, 2 error.
 */
public class FacebookSDK {
    private static FacebookSDK mInstance;
    private static final String LOG_TAG = "FacebookSDK";
    private Activity mActivity;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    public static FacebookSDK getInstance() {
        if (mInstance == null) {
            mInstance = new FacebookSDK();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        mActivity = activity;
        // A fresh manager on each call; both callbacks below register on it, so only the latest
        // init's manager receives what onActivityResult forwards.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // Sends e.g. {"code":0,"userId":"...","token":"..."} with the access token's user
                // id and token string.
                notifyResult("FacebookLogin", 0, "userId", accessToken.getUserId(), "token", accessToken.getToken());
            }

            @Override
            public void onCancel() {
                notifyResult("FacebookLogin", 1);
            }

            @Override
            public void onError(FacebookException error) {
                notifyResult("FacebookLogin", 2, "msg", error.getMessage());
            }
        });
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                notifyResult("FacebookShare", 0, "postId", result.getPostId());
            }

            @Override
            public void onCancel() {
                notifyResult("FacebookShare", 1);
            }

            @Override
            public void onError(FacebookException error) {
                notifyResult("FacebookShare", 2, "msg", error.getMessage());
            }
        });
    }

    /**
     * Every result goes to callbackManager, which routes login and share results to the callbacks
     * registered in init, so init must have run.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void login(Activity activity) {
        // Asks only for public_profile; the outcome arrives later through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    public void logout() {
        LoginManager.getInstance().logOut();
        // Answered at once with code 0, not through any SDK callback.
        notifyResult("FacebookLogout", 0);
    }

    public void shareUrl(String url) {
        // Needs init first for shareDialog; the outcome comes back through the share callback
        // registered there.
        shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build());
    }

    /**
     * Every JSON value is sent as a string parameter. Malformed JSON only prints a stack trace,
     * and no event is logged.
     */
    public void logEvent(String eventName, String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            Bundle params = new Bundle();
            Iterator<String> it = jsonObj.keys();
            while (it.hasNext()) {
                String key = it.next();
                // getString turns non-string values into text, e.g. {"level":3,"win":true} sends
                // "3" and "true".
                params.putString(key, jsonObj.getString(key));
            }
            AppEventsLogger.newLogger(mActivity).logEvent(eventName, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 通知JS: code 及成对的键值
    private void notifyResult(String type, int code, String... keyValues) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("code", code);
            // Reads keys and values in pairs and skips an odd trailing key, e.g. ("msg") alone
            // adds nothing while ("postId","123") adds "postId":"123".
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                jsonObj.put(keyValues[i], keyValues[i + 1]);
            }
            Log.d(LOG_TAG, type + ": " + jsonObj);
            // type is the JS event name, such as FacebookShare, and the payload is the JSON text.
            SDKManager.NotifyToJS(type, jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
