/*
 * Stand-in for ShareSDK (share and sign-in SDK), which no registry serves. It keeps each
 * platform's developer settings in memory and one Platform object per platform name; nothing is
 * sent anywhere. A platform whose settings are set is in the platform list, not signed in until
 * the user signs in through it.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, HashMap<String, Object>> DEV_INFOS = new LinkedHashMap<>();
    private static final Map<String, Platform> PLATFORMS = new LinkedHashMap<>();

    /** Sets the developer settings (app id, key, secret, ...) of the platform with this name. */
    public static synchronized void setPlatformDevInfo(String platformName, HashMap<String, Object> devInfo) {
        DEV_INFOS.put(platformName, new HashMap<>(devInfo));
        PLATFORMS.putIfAbsent(platformName, new Platform(platformName));
    }

    /** The developer settings last set for the platform, or null. */
    public static synchronized HashMap<String, Object> getPlatformDevInfo(String platformName) {
        return DEV_INFOS.get(platformName);
    }

    /** The platform with this name (Wechat.NAME, QQ.NAME, ...). */
    public static synchronized Platform getPlatform(String name) {
        return PLATFORMS.computeIfAbsent(name, Platform::new);
    }

    public static synchronized Platform[] getPlatformList() {
        return PLATFORMS.values().toArray(new Platform[0]);
    }
}
