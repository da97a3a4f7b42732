/*
 * Keeps the chrome client only when it is a ProgressChromeClient, so the host's activity results
 * reach the file chooser; the host must call onActivityResult and onDestroy itself.
 */
package com.drabetro.cloud.webview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The cloud pages' web view: JavaScript on (pages talk to the app through a bridge), activity
 * results handed to its ProgressChromeClient (a chosen file), and a full release on destroy.
 */
public class CmsWebView extends WebView {

    private ProgressChromeClient chromeClient;

    public CmsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        // Any other client clears the reference, so results never go to a client no longer in use.
        chromeClient = client instanceof ProgressChromeClient ? (ProgressChromeClient) client : null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        stopLoading();
        // Detaches from the parent before destroy, as a WebView must leave the view tree before it
        // is destroyed.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }
}
