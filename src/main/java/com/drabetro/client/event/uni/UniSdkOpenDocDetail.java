/*
 * Maps the params object onto DetailParams through fastjson and starts the detail screen; context
 * must be an Activity, and the callback gets no answer.
 */
package com.drabetro.client.event.uni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.model.DetailParams;
import com.drabetro.client.utils.ActivityUtils;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/** Opens the detail screen of the content named in params (DetailParams' fields). */
public class UniSdkOpenDocDetail extends UniSdkModuleInvoker {

    @Override
    public void invoke(Context context, JSONObject data, UniJSCallback callback) {
        // Keys that match no field are ignored, and missing keys keep Java defaults, so cposition
        // becomes 0.
        DetailParams params = data.getJSONObject("params").toJavaObject(DetailParams.class);
        ActivityUtils.startDetailActivity((Activity) context, new Intent(), params);
    }
}
