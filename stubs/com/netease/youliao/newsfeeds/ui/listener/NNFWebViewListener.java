/*
 * Stand-in for the news-feed SDK's details page listener (the SDK is not served by any registry):
 * what the details web view reports from the page it loaded.
 */
package com.netease.youliao.newsfeeds.ui.listener;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

public class NNFWebViewListener {

    public void onWebViewPageFinished() {
    }

    public void onWebViewPageFailure(int errorCode, String description) {
    }

    public void onWebImageClick(int index, String url, NNFImageInfo[] imgInfos) {
    }

    public void onRelatedNewsClick(NNFNewsInfo newsInfo) {
    }
}
