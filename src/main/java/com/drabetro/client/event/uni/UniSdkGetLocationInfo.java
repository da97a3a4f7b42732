/*
 * Reads the last known location from the Android location manager and answers the bridge callback
 * with its coordinates, or with an error code.
 */
package com.drabetro.client.event.uni;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/** Answers the last known location ({latitude, longitude}), or code -1 when there is none or no permission. */
public class UniSdkGetLocationInfo extends UniSdkModuleInvoker {

    @Override
    public void invoke(Context context, JSONObject data, UniJSCallback callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // Only enabled providers are tried, in the list's order, and the first fix that is not
            // null wins; the remaining providers are still iterated but not queried.
            for (String provider : manager.getProviders(true)) {
                if (location == null) {
                    location = manager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            // Without location permission the lookup throws, and this falls through to the error
            // answer.
            location = null;
        }
        if (location == null) {
            answer(callback, -1, new JSONObject(), "无法获取位置");
            return;
        }
        JSONObject json = new JSONObject();
        json.put("latitude", location.getLatitude());
        json.put("longitude", location.getLongitude());
        answer(callback, 0, json, "");
    }
}
