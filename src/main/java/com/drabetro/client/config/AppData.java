/*
 * Turns the themeColor resource into hex colour strings.
 */
package com.drabetro.client.config;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.drabetro.client.R;

/** The client's app-wide settings. */
public class AppData {

    /** The theme colour as "#RRGGBB". */
    public static String getThemeColor(Context context) {
        // The mask drops the alpha byte and %06X zero-pads, so 0xFF1E88E5 gives "#1E88E5".
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, R.color.themeColor));
    }

    /** The theme colour at 75% opacity, as "#AARRGGBB". */
    public static String getThemeColorWithAlpha75(Context context) {
        // 0xBF is 191, about 75% of 255, placed before the RGB digits.
        return "#BF" + getThemeColor(context).substring(1);
    }
}
