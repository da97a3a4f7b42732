/*
 * Stand-in for the Changyan comment SDK: it only remembers which member is signed in to the
 * comment service.
 */
package com.sohu.cyan.android.sdk.api;

import android.content.Context;

import com.sohu.cyan.android.sdk.exception.CyanException;

public class CyanSdk {

    private static CyanSdk instance;
    private String userId;

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        return instance;
    }

    public void login(String userId, CallBack callBack) {
        this.userId = userId;
        callBack.success();
    }

    public void logOut() throws CyanException {
        userId = null;
    }
}
