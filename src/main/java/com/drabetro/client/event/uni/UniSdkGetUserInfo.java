/*
 * Checks the saved login state and answers with the stored user converted to JSON, or with an
 * error code.
 */
package com.drabetro.client.event.uni;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.utils.AccountUtils;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/** Answers the saved user, or code -1 when nobody is logged in. */
public class UniSdkGetUserInfo extends UniSdkModuleInvoker {

    @Override
    public void invoke(Context context, JSONObject data, UniJSCallback callback) {
        getUserInfo(callback, context);
    }

    /**
     * Public and independent of the request data, which invoke does not pass on.
     */
    public void getUserInfo(UniJSCallback callback, Context context) {
        if (AccountUtils.isLogin(context)) {
            answer(callback, 0, JSON.toJSON(AccountUtils.getUserInfo(context)), "");
        } else {
            answer(callback, -1, new JSONObject(), "未登录");
        }
    }
}
