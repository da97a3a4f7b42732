package com.drabetro.common;
public class FontUtils { public static void setDefaultTextIcon(android.content.Context c, android.widget.TextView t, int color, int text) { t.setText(text); } }
