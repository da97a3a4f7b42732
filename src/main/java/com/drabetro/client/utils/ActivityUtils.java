package com.drabetro.client.utils;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.client.ui.blog.main.PersonalHomePageActivity;

/** Opens the client's screens. */
public class ActivityUtils {

    /** Opens the blog home page of userId. */
    public static void startBlogHomePageActivity(Activity activity, Intent intent, String userId) {
        intent.setClass(activity, PersonalHomePageActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }
}
