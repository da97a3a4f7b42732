/*
 * Makes solid-colour rectangles with chosen corner radii in code rather than in XML shape
 * drawables.
 */
package com.drabetro.cloud.base;

import android.graphics.drawable.GradientDrawable;

/** Drawables made in code. */
public class ShapeUtils {

    /** A rectangle of one colour; radii as GradientDrawable.setCornerRadii takes them (x, y per corner). */
    public static GradientDrawable createRectangleGradientDrawable(float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // radii needs eight values, an x and y pair for top-left, top-right, bottom-right and
        // bottom-left. For example, {8,8,8,8,0,0,0,0} rounds only the top corners.
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }
}
