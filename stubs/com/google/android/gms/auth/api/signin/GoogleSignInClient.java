/*
 * Stand-in for Google sign-in's client (a sign-in service: nothing leaves this machine).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").putExtra("request_email", options.requestEmail);
    }

    public void signOut() {
        Log.i("GoogleSignInClient", "signOut");
    }
}
