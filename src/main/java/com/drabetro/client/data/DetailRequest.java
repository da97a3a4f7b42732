/*
 * Sends view-time statistics through one shared instance; the answer goes to the caller's
 * subscriber.
 */
package com.drabetro.client.data;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.CloudBlobRequest;

/** Requests of the detail screens. */
public class DetailRequest {

    private static DetailRequest instance;

    /**
     * The context is not used; every call returns the same instance.
     */
    public static synchronized DetailRequest getInstance(Context context) {
        if (instance == null) {
            instance = new DetailRequest();
        }
        return instance;
    }

    /** Reports the seconds a content was viewed. */
    public void videoStatistics(boolean isVideo, long seconds, String postId, CmsSubscriber<String> subscriber) {
        // E.g. post "42", a video, 30 seconds gives {"uid":"42","is_video":true,"duration":30}.
        JSONObject json = BlogRequest.uid(postId);
        json.put("is_video", isVideo);
        json.put("duration", seconds);
        CloudBlobRequest.getInstance().postJsonData("/peony/v3/statistics/duration", json.toJSONString(), String.class, subscriber);
    }
}
