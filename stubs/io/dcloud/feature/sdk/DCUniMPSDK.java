/*
 * Stand-in for the uni-app host (DCloud's mini-program SDK), which no registry serves. It runs
 * no mini program: an opened one is only a handle that is running until it is closed.
 */
package io.dcloud.feature.sdk;

import android.content.Context;

import io.dcloud.feature.sdk.Interface.IUniMP;

public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /** Opens the mini program appId at page path (the first page when empty). */
    public IUniMP openUniMP(Context context, String appId, String path) {
        return new IUniMP() {
            private boolean running = true;

            @Override
            public boolean isRuning() {
                return running;
            }

            @Override
            public void closeUniMP() {
                running = false;
            }
        };
    }
}
