/*
 * Serializable so it can be passed between screens as an extra. Its fields are public and have
 * getters, but only contentid, title, share_image, share_url, content and summary have setters.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** An article's detail as the link page shows and shares it. */
public class NewsDetailEntity implements Serializable {
    public String contentid;
    public String sharesiteId;
    public int poster_id;
    public String url;
    public String title;
    public String thumb;
    /**
     * share_image and share_url are kept apart from thumb and url, so a share can carry a
     * different image and address from those the page shows.
     */
    public String share_image;
    public String share_url;
    public String content;
    public String summary;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getSharesiteId() {
        return sharesiteId;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
