/*
 * Starts the phone login screen from the given activity; nothing is returned and no result is
 * awaited.
 */
package com.drabetro.client.manager;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.client.ui.login.PhoneLoginActivity;

/** Asks a logged-out member to log in: one-click login has no carrier service here, so it opens the phone login screen. */
public class OneClickLoginHelper {

    public static void login(Activity activity) {
        activity.startActivity(new Intent(activity, PhoneLoginActivity.class));
    }
}
