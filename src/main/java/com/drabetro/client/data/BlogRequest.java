/*
 * Posts blog requests through CloudBlobRequest with a JSON body built around the post id; one
 * shared instance holds the application context for the subscribers it creates.
 */
package com.drabetro.client.data;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.CloudBlobRequest;

/** Requests about blog posts. */
public class BlogRequest {

    /** Receives an answer as raw JSON text. */
    public interface StringCallback {
        void onResult(String data);
    }

    private static BlogRequest instance;
    private final Context context;

    private BlogRequest(Context context) {
        this.context = context;
    }

    public static synchronized BlogRequest getInstance(Context context) {
        if (instance == null) {
            // Storing the application context keeps no activity alive in this static instance.
            instance = new BlogRequest(context.getApplicationContext());
        }
        return instance;
    }

    /** The post with its counts: {"code":0,"data":{...}}, or code 10008 when it was deleted. */
    public void getBlogVideoDetail(boolean mp, String postId, StringCallback callback) {
        // mp picks between the two detail endpoints; the callback gets the raw answer only on
        // success and is never called on failure.
        CloudBlobRequest.getInstance().postJsonData(mp ? "/guzzle/v3/content/detail" : "/peony/v3/contents/detail",
                uid(postId).toJSONString(), String.class, new CmsSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String data) {
                        callback.onResult(data);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                    }
                });
    }

    /** Counts one play of the post. */
    public void videoTJ(String postId) {
        // No subscriber is passed, so no answer reaches this class.
        CloudBlobRequest.getInstance().postJsonData("/peony/v3/video/play", uid(postId).toJSONString(), String.class, null);
    }

    /**
     * Builds {"uid": postId}, a body that DetailRequest also extends.
     */
    static JSONObject uid(String postId) {
        JSONObject json = new JSONObject();
        json.put("uid", postId);
        return json;
    }
}
