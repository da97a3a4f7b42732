/*
 * Stand-in for the news-feed SDK's details web view (the SDK is not served by any registry).
 * It loads an article (its page address, or a page built from its title, source, content,
 * images and related articles) and reports to the listener when the page finishes or fails,
 * and when the page's images or related articles are clicked (through the "NNFBridge" script
 * interface that the built page calls).
 */
package com.netease.youliao.newsfeeds.ui.core.details.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.listener.NNFWebViewListener;

public class NNFNewsDetailsWebView extends WebView {

    private NNFNewsInfo newsInfo;
    private NNFWebViewListener listener;

    public NNFNewsDetailsWebView(Context context) {
        this(context, null);
    }

    public NNFNewsDetailsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "NNFBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onWebViewPageFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // the WebView reports here the main frame's errors only
                if (listener != null) {
                    listener.onWebViewPageFailure(errorCode, description);
                }
            }
        });
    }

    public void loadNewsDetails(NNFNewsInfo newsInfo, NNFWebViewListener listener) {
        this.newsInfo = newsInfo;
        this.listener = listener;
        if (newsInfo.url != null && newsInfo.content == null) {
            loadUrl(newsInfo.url);
            return;
        }
        StringBuilder page = new StringBuilder("<html><body><h2>").append(Html.escapeHtml(String.valueOf(newsInfo.title)))
                .append("</h2><p>").append(Html.escapeHtml(String.valueOf(newsInfo.source))).append("</p>")
                .append(newsInfo.content == null ? "" : newsInfo.content);
        for (int i = 0; i < newsInfo.imgInfos.length; i++) {
            page.append("<img width='100%' src='").append(Html.escapeHtml(newsInfo.imgInfos[i].url))
                    .append("' onclick='NNFBridge.onImageClick(").append(i).append(")'/>");
        }
        for (int i = 0; i < newsInfo.relatedNews.length; i++) {
            page.append("<p onclick='NNFBridge.onRelatedClick(").append(i).append(")'>")
                    .append(Html.escapeHtml(String.valueOf(newsInfo.relatedNews[i].title))).append("</p>");
        }
        loadDataWithBaseURL(null, page.append("</body></html>").toString(), "text/html", "utf-8", null);
    }

    @JavascriptInterface
    public void onImageClick(int index) {
        NNFImageInfo[] images = newsInfo.imgInfos;
        if (index >= 0 && index < images.length) {
            listener.onWebImageClick(index, images[index].url, images);
        }
    }

    @JavascriptInterface
    public void onRelatedClick(int index) {
        if (index >= 0 && index < newsInfo.relatedNews.length) {
            listener.onRelatedNewsClick(newsInfo.relatedNews[index]);
        }
    }
}
