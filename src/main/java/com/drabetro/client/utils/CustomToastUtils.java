/*
 * Shows short toasts from a string or a resource id, either at the system's default place or
 * centred.
 */
package com.drabetro.client.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** Short messages to the user. */
public class CustomToastUtils {

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String message) {
        // The application context is used, so the toast is not tied to the calling activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterScreen(Context context, int resId) {
        showCenterScreen(context, context.getString(resId));
    }

    /** A message in the middle of the screen. */
    public static void showCenterScreen(Context context, String message) {
        Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        // Centred with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
