/*
 * Looks the platform's status bar height dimension up by name; an id of 0 means no such resource,
 * so the result is 0.
 */
package com.drabetro.common;

import android.content.Context;

public class StatusBarHelper {

    /** The system's status bar height in pixels, 0 where it has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
