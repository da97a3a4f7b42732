/* Stand-in for ShareSDK's SinaWeibo platform (see cn.sharesdk.framework.ShareSDK): its name only. */
package cn.sharesdk.sina.weibo;

/**
 * Unlike ShareSDK's, no Platform subclass.
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
