/*
 * Holds at most one pending file callback: a new chooser request answers the old one with null,
 * and the picked result answers it once, then it is cleared. The host fragment starts the chooser,
 * so its result has to be passed through CmsWebView.
 */
package com.drabetro.cloud.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the page's loading progress on the progress bar, and lets a page's file input pick a
 * file through the host fragment (the result comes back through CmsWebView.onActivityResult).
 */
public class ProgressChromeClient extends WebChromeClient {

    /**
     * Lets onActivityResult ignore results meant for other requests.
     */
    static final int REQUEST_FILE = 0x5F1;

    private final Fragment host;
    private final ProgressBar progressBar;
    private ValueCallback<Uri[]> filePathCallback;

    public ProgressChromeClient(Activity activity, Fragment host, ProgressBar progressBar, CmsWebView webView) {
        this.host = host;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (filePathCallback != null) {
            // An unanswered earlier request gets null, so that page isn't left waiting.
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        host.startActivityForResult(params.createIntent(), REQUEST_FILE);
        // true tells the web view the app shows the chooser and will answer the callback.
        return true;
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE && filePathCallback != null) {
            // parseResult gives null when nothing was picked or the pick was cancelled.
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
