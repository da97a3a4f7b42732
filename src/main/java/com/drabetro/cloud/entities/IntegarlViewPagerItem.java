/*
 * Serializable holder of one thumbnail address string, so it can travel inside an Intent or a
 * Bundle.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class IntegarlViewPagerItem implements Serializable {

    private String thumb_url;

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }
}
