/*
 * Carries a serializable list of news items, so a whole list can travel in a fragment's arguments.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.ArrayList;

/** A list of news items (a live room's articles, a special's articles). */
public class NewsItemEntity implements Serializable {
    public ArrayList<NewItem> lists = new ArrayList<>();

    public ArrayList<NewItem> getLists() {
        return lists;
    }
}
