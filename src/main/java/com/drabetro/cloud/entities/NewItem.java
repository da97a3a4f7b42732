/*
 * Carries one news item between screens and adapters as a Serializable extra. Every field,
 * including the NNFNewsInfo, must therefore be serializable for the item to be written into an
 * Intent. NewsItemListAdapter reads title and thumb. The other fields identify the item by
 * contentid, siteid, appid and url, and record pageSource.
 */
package com.drabetro.cloud.entities;

import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

import java.io.Serializable;

/** A news item, passed between screens as the "newItem" extra. */
public class NewItem implements Serializable {

    /**
     * The image address that NewsItemListAdapter loads. A null or empty value shows the load-fail
     * drawable through setNewsItemImage's empty-URI option.
     */
    private String thumb;
    private NNFNewsInfo nnfNewsInfo;
    private String contentid;
    private String siteid;
    private int appid;
    private String url;
    private int poster_id;
    private String title;
    private String pageSource;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public NNFNewsInfo getNnfNewsInfo() {
        return nnfNewsInfo;
    }

    public void setNnfNewsInfo(NNFNewsInfo nnfNewsInfo) {
        this.nnfNewsInfo = nnfNewsInfo;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
