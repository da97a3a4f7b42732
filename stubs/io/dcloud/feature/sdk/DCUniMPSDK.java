/*
 * Stand-in for the uni-app host (DCloud's mini-program SDK), which no registry serves. It runs
 * no script: an opened mini program is its screen (UniMPActivity) with the registered native
 * modules, and a handle that is running until it is closed.
 */
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.LinkedHashMap;
import java.util.Map;

public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    final Map<String, Class<? extends UniModule>> modules = new LinkedHashMap<>();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /** Makes the native module available to mini programs under name. */
    public void registerUniModule(String name, Class<? extends UniModule> module) {
        modules.put(name, module);
    }

    /** Opens the mini program appId at page path (the first page when empty). */
    public IUniMP openUniMP(Context context, String appId, String path) {
        Intent intent = new Intent(context, UniMPActivity.class).putExtra("appId", appId).putExtra("path", path);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return new IUniMP() {
            private boolean running = true;

            @Override
            public boolean isRuning() {
                return running;
            }

            @Override
            public void closeUniMP() {
                running = false;
                UniMPActivity screen = UniMPActivity.RUNNING.get(appId);
                if (screen != null) {
                    screen.finish();
                }
            }
        };
    }
}
