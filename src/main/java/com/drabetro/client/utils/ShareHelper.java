package com.drabetro.client.utils;
public class ShareHelper { public static ShareHelper getInstance(android.content.Context c) {return new ShareHelper();} public void showShareDialog(android.app.Activity a, com.drabetro.client.ui.share.ShareParams p) {} }
