/*
 * Stand-in for the AppsFlyer SDK's one-link task: only its response listener is used.
 */
package com.appsflyer;

public class CreateOneLinkHttpTask {
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }
}
