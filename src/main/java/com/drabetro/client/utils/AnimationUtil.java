/*
 * Starts an activity and picks its entering transition, and plays a scale pop on a view.
 */
package com.drabetro.client.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drabetro.client.R;

/** Screen transitions and small view animations. */
public class AnimationUtil {

    /** Starts the activity of intent with the transition of type (7: rises from the bottom; others as the cloud generation's). */
    public static void setActivityAnimation(Activity activity, Intent intent, int type) {
        activity.startActivity(intent);
        // Type 7 is handled here; every other type goes to the library helper of the same name.
        if (type == 7) {
            activity.overridePendingTransition(R.anim.slide_bottom_in, 0);
        } else {
            com.cmstopcloud.librarys.utils.AnimationUtil.setActivityAnimation(activity, type);
        }
    }

    /** A short pop of the view: it grows a little and returns to its size. */
    public static void scale(View view) {
        // The view grows to 1.3 times its size over 150 ms, then returns over another 150 ms, the
        // second step starting from the first step's end action: 300 ms in all.
        view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(150)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(150));
    }
}
