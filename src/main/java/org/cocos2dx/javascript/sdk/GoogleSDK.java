/*
 * Singleton over a Google sign-in client and a one-time install referrer read. init stores the
 * activity, builds a client that also asks for the email, and opens the referrer connection once
 * per instance; signIn launches the sign-in activity, whose result is reported only once it comes
 * back through onActivityResult. Every message sent to JS carries a code field added by
 * notifyResult.
 */
package org.cocos2dx.javascript.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

import org.cocos2dx.javascript.SDKManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google sign-in and the install referrer. Sign-in answers GoogleLogin with code 0 and the
 * account, or the failure's status code; sign-out answers GoogleLogout with code 0.
 */
public class GoogleSDK {
    private static GoogleSDK mInstance;
    private static final String LOG_TAG = "GoogleSDK";
    /**
     * Tags the sign-in activity so onActivityResult can tell its result from others.
     */
    private static final int RC_SIGN_IN = 9001;
    private Activity mActivity;
    private GoogleSignInClient signInClient;
    /**
     * Stays empty until the referrer service answers OK; getInstallReferrer returns whatever is
     * here when it is called.
     */
    private String installReferrer = "";
    private boolean referrerRequested = false;

    public static GoogleSDK getInstance() {
        if (mInstance == null) {
            mInstance = new GoogleSDK();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        mActivity = activity;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(activity, options);
        // Keeps a later init from opening a second referrer connection, while the sign-in client
        // is rebuilt each time.
        if (!referrerRequested) {
            referrerRequested = true;
            readInstallReferrer(activity);
        }
    }

    private void readInstallReferrer(Activity activity) {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(activity).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Log.d(LOG_TAG, "onInstallReferrerSetupFinished: " + responseCode);
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        // A RemoteException leaves installReferrer as it was; after an OK setup
                        // the connection is closed either way.
                        installReferrer = referrerClient.getInstallReferrer().getInstallReferrer();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    referrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.d(LOG_TAG, "onInstallReferrerServiceDisconnected");
            }
        });
    }

    public void signIn() {
        mActivity.startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void signOut() {
        signInClient.signOut();
        // Answered at once with code 0 and no other fields, without waiting on signOut's task.
        notifyResult("GoogleLogout", new JSONObject(), 0);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results under any other request code are left alone here.
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        JSONObject jsonObj = new JSONObject();
        int code = 0;
        try {
            // getResult throws ApiException for a failed sign-in, so the account fields are
            // written only on success.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            jsonObj.put("id", account.getId());
            jsonObj.put("email", account.getEmail());
            jsonObj.put("name", account.getDisplayName());
        } catch (ApiException e) {
            Log.w(LOG_TAG, "signInResult:failed code=" + e.getStatusCode());
            // The reported code is then the exception's status code, and the JSON carries no
            // account fields.
            code = e.getStatusCode();
        } catch (JSONException e) {
            // A JSON failure keeps code 0 with whatever fields were already written.
            e.printStackTrace();
        }
        notifyResult("GoogleLogin", jsonObj, code);
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    private void notifyResult(String type, JSONObject jsonObj, int code) {
        try {
            // Adds code into the caller's object, so a successful sign-in sends e.g.
            // {"id":...,"email":...,"name":...,"code":0}.
            jsonObj.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKManager.NotifyToJS(type, jsonObj.toString());
    }
}
