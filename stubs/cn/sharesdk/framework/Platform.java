/*
 * Stand-in for a ShareSDK platform (WeChat, QQ, Weibo, ...; see ShareSDK): a share to it is kept
 * in memory as the platform's last share, nothing is sent anywhere; whether the user has signed
 * in through it, and forgetting that sign-in.
 */
package cn.sharesdk.framework;

public class Platform {

    private final String name;
    private ShareParams lastShare;

    public Platform(String name) {
        this.name = name;
    }

    /**
     * Only keeps the params given, while ShareSDK's Platform passes the share to the platform.
     */
    public void share(ShareParams params) {
        lastShare = params;
    }

    public ShareParams getLastShare() {
        return lastShare;
    }

    /** What is shared: a web page's title, link and image. */
    public static class ShareParams {
        private String title;
        private String url;
        private String imageUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    private boolean authValid;

    public boolean isAuthValid() {
        return authValid;
    }

    /**
     * Ignores removeCookie, which in ShareSDK also clears the platform's web cookies when true.
     */
    public void removeAccount(boolean removeCookie) {
        authValid = false;
    }
}
