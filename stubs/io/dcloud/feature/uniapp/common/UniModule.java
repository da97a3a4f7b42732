/*
 * Stand-in for the uni-app host's native module base class. The host (UniSDKInstance) makes one
 * module per activity it runs a mini program in and forwards that activity's start, stop and results.
 */
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniModule {

    /** The host instance this module was made for; its context is the activity. */
    public UniSDKInstance mUniSDKInstance;

    public void onActivityStart() {
    }

    public void onActivityStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
