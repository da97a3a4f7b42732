package com.drabetro.common;

import android.content.Context;

public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        return StatusBarHelper.getStatusBarHeight(context);
    }
}
