/*
 * Picks the transition for an activity change by a type code: 0 and 6 slide the new screen in from
 * the left over a fade, and every other value, negatives included, fades in and slides out to the
 * right.
 */
package com.cmstopcloud.librarys.utils;

import android.app.Activity;

/** Screen transitions: the callers start or finish the activity, this sets how it moves. */
public class AnimationUtil {

    public static void setActivityAnimation(Activity activity, int type) {
        switch (type) {
            case 0: // a screen opens
            case 6: // a related screen replaces this one
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                break;
            default: // a screen closes
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
                break;
        }
    }
}
