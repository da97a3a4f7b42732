/*
 * Asks the server for the splash start config and relays it to the bridge callback as parsed JSON;
 * the answer comes later, from the request's callback.
 */
package com.drabetro.client.event.uni;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.CmsSubscriber;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/** Answers the site's start config from the server, or code -1 with the server's message. */
public class UniSdkGetSiteInfo extends UniSdkModuleInvoker {

    @Override
    public void invoke(Context context, JSONObject data, UniJSCallback callback) {
        CTMediaCloudRequest.getInstance().requestSplashStart(JSONObject.class, new CmsSubscriber<JSONObject>(context) {
            @Override
            public void onSuccess(JSONObject site) {
                answer(callback, 0, site, "");
            }

            @Override
            public void onFailure(String message) {
                // An empty object is sent as data, so the caller always gets a data field, even on
                // failure.
                answer(callback, -1, new JSONObject(), message);
            }
        });
    }
}
