/*
 * Holds the four share fields as public values with only getters, so nothing checks or fills them
 * and any may be null.
 */
package com.drabetro.cloud.entities;

/** What a page's getShareInfo() gives to share: title, link, image and text. */
public class ShareEntity {
    public String title;
    public String url;
    public String image;
    public String content;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }
}
