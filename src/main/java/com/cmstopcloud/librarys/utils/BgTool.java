package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.widget.TextView;

/** Puts an icon glyph (a string resource) on a TextView in the given colour. */
public class BgTool {

    public static void setTextBgIcon(Context context, TextView textView, int stringRes, int colorRes) {
        textView.setText(stringRes);
        textView.setTextColor(context.getResources().getColor(colorRes));
    }
}
