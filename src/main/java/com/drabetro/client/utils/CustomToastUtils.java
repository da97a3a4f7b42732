package com.drabetro.client.utils;
import android.widget.Toast;
public class CustomToastUtils { public static void show(android.content.Context c, int r) { Toast.makeText(c, r, Toast.LENGTH_SHORT).show(); } public static void showCenterScreen(android.content.Context c, int r) { show(c, r); } public static void showCenterScreen(android.content.Context c, String s) { Toast.makeText(c, s, Toast.LENGTH_SHORT).show(); } }
