/*
 * Each call builds a new GradientDrawable, sets its stroke, fill and corner radius, and installs
 * it as the view's background, replacing the one before. One overload takes colour strings, the
 * other colour resources plus a dash length.
 */
package com.drabetro.client.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/** Rounded, stroked backgrounds. */
public class ViewUtils {

    public static void setBackground(Context context, View view, int strokeWidth, String strokeColor, String fillColor, int radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so both
        // colour strings must be valid colour text.
        drawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
        drawable.setColor(Color.parseColor(fillColor));
        drawable.setCornerRadius(radiusPx);
        view.setBackground(drawable);
    }

    /** The same with colour resources; a stroke dashed by dashWidth (0: solid). */
    public static void setBackground(Context context, View view, int strokeWidth, int strokeColorRes, int fillColorRes, int radiusPx, int dashWidth) {
        GradientDrawable drawable = new GradientDrawable();
        // The dash length and the gap both get dashWidth, so 6 gives 6-px dashes with 6-px gaps.
        drawable.setStroke(strokeWidth, ContextCompat.getColor(context, strokeColorRes), dashWidth, dashWidth);
        drawable.setColor(ContextCompat.getColor(context, fillColorRes));
        drawable.setCornerRadius(radiusPx);
        view.setBackground(drawable);
    }
}
