/*
 * Stand-in for ShareSDK's share panel: what to share (title, link, image, text) and show().
 * No share platform is set up here, so show() only tells the user what was shared, in a toast.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {

    private String title;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Ignores the image, as setText does the text; ShareSDK shares both.
     */
    public void setImageUrl(String imageUrl) {
    }

    public void setText(String text) {
    }

    public void show(Context context) {
        Toast.makeText(context, title + "\n" + url, Toast.LENGTH_SHORT).show();
    }
}
