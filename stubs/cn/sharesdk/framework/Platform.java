/*
 * Stand-in for a ShareSDK platform (see ShareSDK): whether the user has signed in through it,
 * forgetting that sign-in, and a share to it, kept as its last share (nothing is sent anywhere).
 */
package cn.sharesdk.framework;

public class Platform {

    private final String name;
    private boolean authValid;
    private ShareParams lastShare;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isAuthValid() {
        return authValid;
    }

    public void removeAccount(boolean removeCookie) {
        authValid = false;
    }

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

        public String getTitle() {
            return title;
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

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
