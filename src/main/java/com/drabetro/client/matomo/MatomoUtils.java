/*
 * Sends play and like events to the server's track path through the one shared instance. Each
 * event is a JSON body of action, user_id and post_id, and nothing here reads the answer.
 */
package com.drabetro.client.matomo;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.CloudBlobRequest;

/** Analytics of plays and likes, recorded by the server. */
public class MatomoUtils {

    /**
     * These are the values passed as action to MatomoTJ, and the server receives the string as
     * given.
     */
    public static final String MATOMO_PV = "pv";
    public static final String MATOMO_LIKE = "like";
    private static final MatomoUtils INSTANCE = new MatomoUtils();

    public static MatomoUtils getInstance() {
        return INSTANCE;
    }

    public void MatomoTJ(Context context, String action, String userId, String postId) {
        JSONObject json = new JSONObject();
        json.put("action", action);
        json.put("user_id", userId);
        json.put("post_id", postId);
        // No subscriber is passed, so no success or failure is handled here.
        CloudBlobRequest.getInstance().postJsonData("/matomo/track", json.toJSONString(), String.class, null);
    }
}
