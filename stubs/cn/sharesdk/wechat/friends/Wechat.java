/* Stand-in for ShareSDK's Wechat platform (see cn.sharesdk.framework.ShareSDK): its name only. */
package cn.sharesdk.wechat.friends;

/**
 * Unlike ShareSDK's, no Platform subclass.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
