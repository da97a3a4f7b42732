/*
 * Takes a code/data object from the mini program and, when code is 0, builds a UserInfo from data,
 * sets its token on the shared request client and saves the account. It then replies with the
 * stored user info through UniSdkGetUserInfo. A nonzero code sends no reply.
 */
package com.drabetro.client.event.uni;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * Stores the user info sent by the mini program and returns the refreshed user info.
 */
public class UniSdkUpdateUserInfo extends UniSdkModuleInvoker {

    @Override
    public void invoke(Context context, JSONObject data, UniJSCallback callback) {
        saveUserInfo(context, data, callback);
    }

    public void saveUserInfo(Context context, JSONObject options, final UniJSCallback callback) {
        try {
            // getIntValue returns 0 when "code" is absent, so input without a code is treated as
            // success.
            int code = options.getIntValue("code");
            if (code == 0) {
                JSONObject dataJson = options.getJSONObject("data");
                UserInfo userInfo = UserInfo.userFromJSON(dataJson);
                // The token is set on the request client before the account is saved and the user
                // info is read back.
                CloudBlobRequest.getInstance().setToken(userInfo.token);
                AccountUtils.saveUserInfo(context, userInfo);
                new UniSdkGetUserInfo().getUserInfo(callback, context);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, for example from missing data, replies with code -1 and an empty data
            // object.
            answer(callback, -1, new JSONObject(), "保存失败");
        }

    }

}
