/*
 * Stand-in for the AppsFlyer SDK's link generator: the link is built here, on the invite one-link
 * id and the parameters added, with no request to any server.
 */
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import com.appsflyer.CreateOneLinkHttpTask;

public class LinkGenerator {
    private final String oneLinkId;
    private final Uri.Builder query = new Uri.Builder();

    LinkGenerator(String oneLinkId) {
        this.oneLinkId = oneLinkId;
    }

    public LinkGenerator addParameter(String key, String value) {
        query.appendQueryParameter(key, value);
        return this;
    }

    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        if (oneLinkId == null || oneLinkId.isEmpty()) {
            listener.onResponseError("No one-link id was set");
            return;
        }
        listener.onResponse(query.scheme("https").authority("onelink.local").path(oneLinkId).build().toString());
    }
}
