/*
 * Stand-in for the ShareSDK (third-party sharing and sign-in) entry point: only what the app calls.
 * No platform is set up here, so the platform list is empty.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    private static final Platform[] PLATFORMS = {};

    public static Platform[] getPlatformList() {
        return PLATFORMS;
    }
}
