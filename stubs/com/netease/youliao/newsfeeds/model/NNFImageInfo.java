/*
 * Stand-in for the news-feed SDK's image of an article (the SDK is not served by any registry):
 * the image's address.
 */
package com.netease.youliao.newsfeeds.model;

import java.io.Serializable;

public class NNFImageInfo implements Serializable {

    public String url;

    public NNFImageInfo(String url) {
        this.url = url;
    }
}
