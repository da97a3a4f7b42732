package com.drabetro.client.utils;
public class AccountUtils { public static boolean isLogin(android.content.Context c) {return false;} }
