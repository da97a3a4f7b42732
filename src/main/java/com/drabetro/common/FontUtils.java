/*
 * Sets a text view's colour from a colour resource id and its text from a string resource id,
 * which for an icon font is the icon's glyph.
 */
package com.drabetro.common;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Icon-font texts: each icon is a string shown in its colour. */
public class FontUtils {

    public static void setDefaultTextIcon(Context context, TextView textView, int colorRes, int stringRes) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        textView.setText(stringRes);
    }
}
