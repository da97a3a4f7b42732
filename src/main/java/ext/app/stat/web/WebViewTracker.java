package ext.app.stat.web;

import android.content.Context;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import ext.app.stat.report.ReadStatistics;

/** Reports each page that a web view finishes as a view of its item (app, content, title, source). */
public class WebViewTracker {

    private final Context context;
    private NewItem newItem;

    public WebViewTracker(Context context, CmsWebView webView) {
        this.context = context;
    }

    public void setNewItem(NewItem newItem) {
        this.newItem = newItem;
    }

    public void onPageFinished(String url) {
        if (newItem != null) {
            CTMediaCloudRequest.getInstance().reportPageView(newItem.getAppid(), newItem.getContentid(),
                    newItem.getTitle(), newItem.getPageSource(), url, String.class, ReadStatistics.ignore(context));
        }
    }
}
