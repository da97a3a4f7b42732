/*
 * Stand-in for the uni-app host's screen that a mini program runs in (extras "appId", "path").
 * It runs no script: it makes the registered native modules for itself (getUniSDKInstance, where
 * the mini program's calls come in) and forwards its start, stop and results to them.
 */
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class UniMPActivity extends Activity {

    /** The screens running a mini program, by app id. */
    static final Map<String, UniMPActivity> RUNNING = new HashMap<>();
    private UniSDKInstance instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = new UniSDKInstance(this, DCUniMPSDK.getInstance().modules);
        RUNNING.put(getIntent().getStringExtra("appId"), this);
        TextView view = new TextView(this);
        view.setText(getIntent().getStringExtra("appId"));
        setContentView(view);
    }

    public UniSDKInstance getUniSDKInstance() {
        return instance;
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (UniModule module : instance.modules()) {
            module.onActivityStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (UniModule module : instance.modules()) {
            module.onActivityStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (UniModule module : instance.modules()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RUNNING.remove(getIntent().getStringExtra("appId"), this);
    }
}
