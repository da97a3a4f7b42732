/*
 * Stand-in for the uni-app host's instance of a running mini program: it makes the registered
 * modules for its activity and passes the mini program's calls to their @UniJSMethod methods.
 */
package io.dcloud.feature.uniapp;

import android.app.Activity;
import android.content.Context;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class UniSDKInstance {

    private final Activity activity;
    private final Map<String, UniModule> modules = new LinkedHashMap<>();

    public UniSDKInstance(Activity activity, Map<String, Class<? extends UniModule>> moduleClasses) {
        this.activity = activity;
        for (Map.Entry<String, Class<? extends UniModule>> entry : moduleClasses.entrySet()) {
            try {
                UniModule module = entry.getValue().getDeclaredConstructor().newInstance();
                module.mUniSDKInstance = this;
                modules.put(entry.getKey(), module);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public Context getContext() {
        return activity;
    }

    public Iterable<UniModule> modules() {
        return modules.values();
    }

    /** A call of the mini program: method of the module registered as name, with args. */
    public void callModule(String name, String method, Object... args) {
        UniModule module = modules.get(name);
        for (Method m : module.getClass().getMethods()) {
            UniJSMethod mark = m.getAnnotation(UniJSMethod.class);
            if (mark != null && m.getName().equals(method)) {
                // Every marked method runs here on the UI thread, even one marked uiThread false,
                // unlike the uni-app host, which runs those methods off the UI thread.
                activity.runOnUiThread(() -> {
                    try {
                        m.invoke(module, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
                return;
            }
        }
        throw new IllegalArgumentException("no @UniJSMethod " + name + "." + method);
    }
}
