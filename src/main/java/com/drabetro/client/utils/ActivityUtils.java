package com.drabetro.client.utils;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.client.data.model.DetailParams;
import com.drabetro.client.ui.blog.main.PersonalHomePageActivity;
import com.drabetro.client.ui.shotvideo.ShortVideoDetailActivity;

/** Opens the client's screens. */
public class ActivityUtils {

    /** Opens the detail screen of a content; the short video one is the only detail screen. */
    public static void startDetailActivity(Activity activity, Intent intent, DetailParams params) {
        intent.setClass(activity, ShortVideoDetailActivity.class);
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    /** Opens the blog home page of userId. */
    public static void startBlogHomePageActivity(Activity activity, Intent intent, String userId) {
        intent.setClass(activity, PersonalHomePageActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }
}
