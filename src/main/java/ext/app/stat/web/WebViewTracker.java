/*
 * Reports each finished page as a view of the item last given to setNewItem, together with the
 * page's url, and sends it with no subscriber, so the outcome is dropped. Pages that finish before
 * an item is set are not reported.
 */
package ext.app.stat.web;

import android.content.Context;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

/** Reports each page that a web view finishes as a view of its item (app, content, title, source). */
public class WebViewTracker {

    private NewItem newItem;

    public WebViewTracker(Context context, CmsWebView webView) {
    }

    public void setNewItem(NewItem newItem) {
        this.newItem = newItem;
    }

    public void onPageFinished(String url) {
        if (newItem != null) {
            CTMediaCloudRequest.getInstance().reportPageView(newItem.getAppid(), newItem.getContentid(),
                    newItem.getTitle(), newItem.getPageSource(), url, String.class, null);
        }
    }
}
