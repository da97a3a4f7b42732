/*
 * Reads userId from the params object in the call data and starts the blog home page with it.
 * context must be an Activity, and the callback is never answered.
 */
package com.drabetro.client.event.uni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.utils.ActivityUtils;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/** Opens the blog home page of the user in params ("userId"). */
public class UniSdkOpenBlogHomePage extends UniSdkModuleInvoker {

    @Override
    public void invoke(Context context, JSONObject data, UniJSCallback callback) {
        ActivityUtils.startBlogHomePageActivity((Activity) context, new Intent(), data.getJSONObject("params").getString("userId"));
    }
}
