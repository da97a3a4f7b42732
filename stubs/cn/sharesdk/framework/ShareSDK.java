/*
 * Stand-in for ShareSDK (share and sign-in SDK), which no registry serves. It keeps each
 * platform's developer settings in memory; nothing is sent anywhere.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, HashMap<String, Object>> DEV_INFOS = new LinkedHashMap<>();

    /** Sets the developer settings (app id, key, secret, ...) of the platform with this name. */
    public static synchronized void setPlatformDevInfo(String platformName, HashMap<String, Object> devInfo) {
        DEV_INFOS.put(platformName, new HashMap<>(devInfo));
    }

    /** The developer settings last set for the platform, or null. */
    public static synchronized HashMap<String, Object> getPlatformDevInfo(String platformName) {
        return DEV_INFOS.get(platformName);
    }
}
