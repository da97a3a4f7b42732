/*
 * Pairs with ProgressChromeClient on the same bar: this client resets and shows it at each page
 * start and hides it at the end, while the chrome client moves it in between. Both listeners are
 * optional and can be set any time before a page finishes.
 */
package com.drabetro.cloud.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drabetro.cloud.fragments.LinkFragment;

import ext.app.stat.web.WebViewTracker;

/**
 * The link page's client: the progress bar shows while a page loads; a finished page is tracked,
 * then told to the page-finished listener and to the host's refresh callback.
 */
public class LinkWebViewClient extends WebViewClient {

    private final WebViewTracker tracker;
    private final ProgressBar progressBar;
    private LinkFragment.RefreshCallback changeViewByLink;
    private PageFinishedListener pageFinishedListener;

    public LinkWebViewClient(Activity activity, WebViewTracker tracker, ProgressBar progressBar) {
        this.tracker = tracker;
        this.progressBar = progressBar;
    }

    public void setChangeViewByLink(LinkFragment.RefreshCallback changeViewByLink) {
        this.changeViewByLink = changeViewByLink;
    }

    public void setPageFinishedListener(PageFinishedListener pageFinishedListener) {
        this.pageFinishedListener = pageFinishedListener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Resets to 0 so a new page doesn't start from the last page's progress.
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.GONE);
        // Tracks first, so the listeners run after the page is recorded.
        tracker.onPageFinished(url);
        if (pageFinishedListener != null) {
            // The view must be a CmsWebView, or this cast fails.
            pageFinishedListener.onPageFinished((CmsWebView) view, url);
        }
        if (changeViewByLink != null) {
            changeViewByLink.onRefresh();
        }
    }
}
