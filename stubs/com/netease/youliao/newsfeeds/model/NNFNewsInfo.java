/*
 * Stand-in for the news-feed SDK's article (the SDK is not served by any registry): its title,
 * source, the page address or the HTML content, its images and its related articles.
 */
package com.netease.youliao.newsfeeds.model;

import java.io.Serializable;

public class NNFNewsInfo implements Serializable {

    public String title;
    public String source;
    public String url;
    public String content;
    public NNFImageInfo[] imgInfos = new NNFImageInfo[0];
    public NNFNewsInfo[] relatedNews = new NNFNewsInfo[0];
}
