package com.drabetro.client.utils.Helper;
public class UnfoldTextViewHelper { public static UnfoldTextViewHelper getInstance(android.content.Context c) {return new UnfoldTextViewHelper();} public static void setSpan(android.widget.TextView t, String a, String b) {} public void getRetractContent(android.widget.TextView t, String a, String b) {} }
