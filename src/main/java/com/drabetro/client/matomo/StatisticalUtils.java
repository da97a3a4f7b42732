/*
 * Posts view and read events for a track id to the server's statistics path. Both public calls end
 * in send, which adds action and track_id to an optional extra object before posting it.
 */
package com.drabetro.client.matomo;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.CloudBlobRequest;

/** Statistics of the contents that carry a track id, recorded by the server. */
public class StatisticalUtils {

    public static final String STATISTICAL_VIEW = "view";
    private static final StatisticalUtils INSTANCE = new StatisticalUtils();

    public static StatisticalUtils getInstance() {
        return INSTANCE;
    }

    public void StatisticalTJ(Context context, String action, String trackId) {
        send(action, trackId, null);
    }

    /** The seconds read and the part of the content reached (0 to 1). */
    public void StatisticalTJReadDurationAndPercent(Context context, String trackId, long seconds, float percent) {
        // Example: 30 seconds with half the content read sends duration 30, percent 0.5, action
        // read and the track_id.
        JSONObject extra = new JSONObject();
        extra.put("duration", seconds);
        extra.put("percent", percent);
        send("read", trackId, extra);
    }

    private void send(String action, String trackId, JSONObject json) {
        // A null extra, as StatisticalTJ passes, gets a fresh object. action and track_id are put
        // last, so they replace any keys of the same name in the extra.
        if (json == null) {
            json = new JSONObject();
        }
        json.put("action", action);
        json.put("track_id", trackId);
        CloudBlobRequest.getInstance().postJsonData("/statistics/track", json.toJSONString(), String.class, null);
    }
}
