package com.drabetro.client;

import com.drabetro.client.event.uni.UniSdkModule;
import com.drabetro.client.manager.ActivityStackManager;
import com.drabetro.client.utils.Helper.WXHelper;
import com.drabetro.cloud.base.CmsCloudApplication;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application: the cloud set-up, then the client's (WeChat, the share platforms, the activity
 * stack, the mini programs' native module).
 */
public class CloudBlobApplication extends CmsCloudApplication {

    /** The mini programs opened so far, by app id. */
    public static Map<String, IUniMP> mUniMPCaches = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        WXHelper.regToWX(this);
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        DCUniMPSDK.getInstance().registerUniModule("UniSdkModule", UniSdkModule.class);
    }
}
