package com.drabetro.client.utils;

import android.app.Activity;
import android.content.Intent;

/** Opens a screen with the transition of its type (the cloud generation's transitions). */
public class AnimationUtil {

    public static void setActivityAnimation(Activity activity, Intent intent, int type) {
        activity.startActivity(intent);
        com.cmstopcloud.librarys.utils.AnimationUtil.setActivityAnimation(activity, type);
    }
}
