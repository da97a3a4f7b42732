package com.drabetro.client.utils;
public class ViewUtils { public static void setBackground(android.content.Context c, android.view.View v, int a, int b, int d, int e, int f) {} }
