package com.drabetro.client.utils;

import android.content.Context;

/** The logged-in member of the client generation. */
public class AccountUtils {

    /** The member's id, or "anonymous" when nobody is logged in. */
    public static String getUserId(Context context) {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE).getString("userId", "anonymous");
    }

    public static boolean isLogin(Context context) {
        return !"anonymous".equals(getUserId(context));
    }
}
