package com.drabetro.client.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Rounded, stroked backgrounds. */
public class ViewUtils {

    public static void setBackground(Context context, View view, int strokeWidth, String strokeColor, String fillColor, int radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
        drawable.setColor(Color.parseColor(fillColor));
        drawable.setCornerRadius(radiusPx);
        view.setBackground(drawable);
    }
}
