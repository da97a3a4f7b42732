/*
 * Stores the user as JSON under one key in a private preferences file. Every read parses it again,
 * and the login state is simply whether the id differs from the anonymous marker.
 */
package com.drabetro.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.drabetro.client.data.model.UserInfo;

/** The client's logged-in user, kept in the preferences. */
public class AccountUtils {

    private static final String ANONYMOUS = "anonymous";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("client_account", Context.MODE_PRIVATE);
    }

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        // apply writes to disk in the background, but reads through the same preferences see the
        // new value at once.
        prefs(context).edit().putString("userInfo", JSON.toJSONString(userInfo)).apply();
    }

    /** The saved user, null when none. */
    public static UserInfo getUserInfo(Context context) {
        return JSON.parseObject(prefs(context).getString("userInfo", null), UserInfo.class);
    }

    /** The user's id, "anonymous" when nobody is logged in. */
    public static String getUserId(Context context) {
        UserInfo userInfo = getUserInfo(context);
        // A saved user without an id also counts as anonymous.
        return userInfo == null || userInfo.userId == null ? ANONYMOUS : userInfo.userId;
    }

    public static boolean isLogin(Context context) {
        return !ANONYMOUS.equals(getUserId(context));
    }
}
