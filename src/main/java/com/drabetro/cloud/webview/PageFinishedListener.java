/*
 * Told when a CmsWebView page finishes loading, with the page's address.
 */
package com.drabetro.cloud.webview;

public interface PageFinishedListener {

    void onPageFinished(CmsWebView webView, String url);
}
