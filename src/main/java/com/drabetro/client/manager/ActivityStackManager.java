package com.drabetro.client.manager;
public class ActivityStackManager { public static ActivityStackManager getInstance() {return new ActivityStackManager();} public android.app.Activity getPreActivity() {return null;} }
