package com.drabetro.client.manager;
public class OneClickLoginHelper { public static void login(android.app.Activity a) {} }
