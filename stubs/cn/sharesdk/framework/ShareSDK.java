/*
 * Stand-in for ShareSDK (share and sign-in SDK), which no registry serves: one Platform object
 * per platform name; nothing is sent anywhere.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    /** The platform with this name (Wechat.NAME, QQ.NAME, ...). */
    public static synchronized Platform getPlatform(String name) {
        return PLATFORMS.computeIfAbsent(name, Platform::new);
    }
}
