/*
 * Static helpers shared by screens. They give the theme colour from resources and the status bar
 * height. Login state is delegated to AccountUtils, and the login screen is opened with a
 * loginType extra. Background switches are read from the start config cached in AppData. Points
 * requests go through CTMediaCloudRequest, and only for a logged-in member.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.iybtvcn.R;

import java.util.List;

import lib.base.android.utils.StatusBarUtils;

/**
 * Cloud screen helpers: theme colour, the site's background switches, login state, the login screen
 * and points for the member.
 */
public class ActivityUtils {

    public static int getThemeColor(Context context) {
        // Reads theme_color from the app's resources on every call; nothing is cached.
        return context.getResources().getColor(R.color.theme_color);
    }

    /** Asks the server for the logged-in member's points by the rule (e.g. "SYS_READ"); no member, no points. */
    public static void getIntegarl(Context context, String ruleCode) {
        if (AccountUtils.isLogin(context)) {
            // The member id comes from the saved account, which the isLogin check above has just
            // found present.
            CTMediaCloudRequest.getInstance().getIntegarl(AccountUtils.getMemberId(context), ruleCode, String.class, null);
        }
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    /** Whether the site's start config turns on the background switch with this id. */
    public static boolean addBackgroundSwitch(Context context, int switchId) {
        List<Integer> switches = AppData.getInstance().getSplashStartEntity(context).switches;
        // A config without a switches list turns every switch off. AppData never returns a null
        // config, so only the list needs the null check.
        return switches != null && switches.contains(switchId);
    }

    public static boolean isLogin(Context context) {
        return AccountUtils.isLogin(context);
    }

    /** Opens the login screen; the login's result event carries loginType back to the caller. */
    public static void startLoginActivity(Activity activity, int loginType) {
        Intent intent = new Intent(activity, LoginCloudActivity.class);
        intent.putExtra("loginType", loginType);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }
}
