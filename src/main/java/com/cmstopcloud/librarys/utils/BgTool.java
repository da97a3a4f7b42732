/*
 * Sets a TextView's text from a string resource and, in the longer overloads, its colour and
 * fake-bold weight; setTextBgIcon is the same call with bold off.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.widget.TextView;

/** Puts an icon (a string resource drawn as text) on a TextView. */
public class BgTool {

    public static void setTextBgIcon(Context context, TextView view, int iconRes, int colorRes) {
        setTextColorAndIcon(context, view, iconRes, colorRes, false);
    }

    public static void setTextColorAndIcon(Context context, TextView view, int iconRes, int colorRes, boolean bold) {
        view.setText(iconRes);
        view.setTextColor(context.getResources().getColor(colorRes));
        // This is set on every call, so passing false clears bold left on the same view by an
        // earlier call.
        view.getPaint().setFakeBoldText(bold);
    }

    /** Keeps the view's own text colour. */
    public static void setTextColorAndIcon(Context context, TextView view, int iconRes) {
        view.setText(iconRes);
    }
}
