/*
 * data comes newest first, but ChatMessageAdapter's refreshData and loadMoreData take messages
 * oldest first, so a page must be reversed before it is passed in.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/** A page of a live room's chat messages, newest first. */
public class LiveContentEntity {

    private List<LiveMetaDataEntity> data;

    public List<LiveMetaDataEntity> getData() {
        return data;
    }

    public void setData(List<LiveMetaDataEntity> data) {
        this.data = data;
    }
}
