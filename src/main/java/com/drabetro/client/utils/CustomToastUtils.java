package com.drabetro.client.utils;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. */
public class CustomToastUtils {

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
