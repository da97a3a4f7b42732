package com.drabetro.cloud.base;

import android.graphics.drawable.GradientDrawable;

/** Drawables made in code. */
public class ShapeUtils {

    /** A rectangle of one colour; radii as GradientDrawable.setCornerRadii takes them (x, y per corner). */
    public static GradientDrawable createRectangleGradientDrawable(float[] radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radius);
        drawable.setColor(color);
        return drawable;
    }
}
