/*
 * Prepares the client once at process start, after the base set-up, so later code finds the
 * request token, WeChat and the activity stack ready.
 */
package com.drabetro.client;

import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.event.uni.UniSdkModule;
import com.drabetro.client.manager.ActivityStackManager;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.Helper.WXHelper;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.ctmediacloud.CloudBlobRequest;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application: the cloud set-up, then the client's (the saved user's token, WeChat, the share platforms, the activity
 * stack, the mini programs' native module).
 */
public class CloudBlobApplication extends CmsCloudApplication {

    /** The mini programs opened so far, by app id. */
    public static Map<String, IUniMP> mUniMPCaches = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        UserInfo user = AccountUtils.getUserInfo(this);
        // With no saved user, no token is set here.
        if (user != null) {
            CloudBlobRequest.getInstance().setToken(user.token);
        }
        WXHelper.regToWX(this);
        // Registering here lets the manager see every activity created from now on.
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        // Mini-program code reaches UniSdkModule by this registered name, so the string must stay
        // as it is.
        DCUniMPSDK.getInstance().registerUniModule("UniSdkModule", UniSdkModule.class);
    }
}
