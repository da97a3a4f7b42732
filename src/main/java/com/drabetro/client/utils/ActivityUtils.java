/*
 * Starts screens by filling the caller's Intent with a target class and extras. Transitions are
 * set right after startActivity, which is when overridePendingTransition takes effect.
 */
package com.drabetro.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.R;
import com.drabetro.client.data.model.DetailParams;
import com.drabetro.client.data.model.MenuEntity;
import com.drabetro.client.ui.blog.main.PersonalHomePageActivity;
import com.drabetro.client.ui.card.FlyCardActivity;
import com.drabetro.client.ui.common.CommonActivity;
import com.drabetro.client.ui.shotvideo.ShortVideoDetailActivity;

import io.dcloud.feature.sdk.DCUniMPSDK;

/** Opens the client's screens. */
public class ActivityUtils {

    /** Opens the fly card screen of a channel, sliding in from the right (direction 0) or the left (1). */
    public static void openFlyCardDetail(Activity activity, MenuEntity menu, int direction) {
        Intent intent = new Intent(activity, FlyCardActivity.class);
        intent.putExtra("menuEntity", menu);
        activity.startActivity(intent);
        // Any direction other than 0 slides in from the left, and an exit animation of 0 means
        // none.
        activity.overridePendingTransition(direction == 0 ? R.anim.slide_in_right : android.R.anim.slide_in_left, 0);
    }

    /** Opens the mini program appId at page path through the uni-app host and keeps it in mUniMPCaches. */
    public static void startUniMpOpenActivity(Context context, Intent intent, String appId, String path) {
        // Opening goes through DCUniMPSDK alone, and the returned handle is stored under appId.
        CloudBlobApplication.mUniMPCaches.put(appId, DCUniMPSDK.getInstance().openUniMP(context, appId, path));
    }

    /** Opens the common screen showing the page of type (9: the MP home). */
    public static void startCommonActivity(Context context, Intent intent, int type) {
        // setClass replaces any target the intent held, while its other extras stay.
        context.startActivity(intent.setClass(context, CommonActivity.class).putExtra("type", type));
    }

    /** Opens the detail screen of a content; the short video one is the only detail screen. */
    public static void startDetailActivity(Activity activity, Intent intent, DetailParams params) {
        intent.setClass(activity, ShortVideoDetailActivity.class);
        // The receiving activity reads params back from this extra.
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    /** Opens the blog home page of userId. */
    public static void startBlogHomePageActivity(Activity activity, Intent intent, String userId) {
        // The extras already on the caller's intent go along with userId.
        intent.setClass(activity, PersonalHomePageActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }
}
