package com.drabetro.client.utils;
public class AnimationUtil { public static void scale(android.view.View v) {} public static void setActivityAnimation(android.app.Activity a, android.content.Intent i, int t) { a.startActivity(i); } }
