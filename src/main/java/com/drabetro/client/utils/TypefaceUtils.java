/*
 * Hands out the two typefaces used for text: the platform default for normal weight, and the
 * sans-serif-medium family in normal style for medium weight.
 */
package com.drabetro.client.utils;

import android.content.Context;
import android.graphics.Typeface;

/** The client's text typefaces. */
public class TypefaceUtils {

    public static Typeface getNormalTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getMediumTypeface(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
