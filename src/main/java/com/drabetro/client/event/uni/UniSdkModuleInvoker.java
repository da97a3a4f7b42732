/*
 * Base for the bridge's actions: each subclass implements invoke, reads what it needs from the
 * call data, and replies through answer, which wraps the result in one JSON envelope.
 */
package com.drabetro.client.event.uni;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/** One action of the mini program bridge, for a call's options ({key, params, ...}). */
public abstract class UniSdkModuleInvoker {

    public abstract void invoke(Context context, JSONObject data, UniJSCallback callback);

    /** Answers the mini program as UniSdkModule does: {code, data, message}. */
    protected void answer(UniJSCallback callback, int code, Object data, String message) {
        JSONObject jsonObject = new JSONObject();
        // The subclasses use code 0 for success and -1 for errors.
        jsonObject.put("code", code);
        jsonObject.put("data", data);
        jsonObject.put("message", message);
        callback.invoke(jsonObject);
    }
}
