package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.iybtvcn.R;

import ext.app.stat.report.ReadStatistics;

public class ActivityUtils {

    public static int getThemeColor(Context context) {
        return context.getResources().getColor(R.color.theme_color);
    }

    /** Asks the server for the logged-in member's points by the rule (e.g. "SYS_READ"); no member, no points. */
    public static void getIntegarl(Context context, String ruleCode) {
        if (AccountUtils.isLogin(context)) {
            CTMediaCloudRequest.getInstance().getIntegarl(AccountUtils.getMemberId(context), ruleCode, String.class,
                    ReadStatistics.ignore(context));
        }
    }
}
