/*
 * type is a string, so callers compare it with "1", "2" or "3" and then read only the field that
 * kind uses.
 */
package com.drabetro.cloud.entities;

/** A live room's related content: type "1" a special (id), "2" an article list (list), "3" a link (url). */
public class LiveCommonEntity {
    public String type;
    public String url;
    public int id;
    public NewsItemEntity list;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    public NewsItemEntity getList() {
        return list;
    }
}
