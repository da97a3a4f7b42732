/*
 * The presenter sends a constant's name() as the list request's type.
 */
package com.drabetro.client.ui.shotvideo;

/** Where the short video page's list comes from. Null in the page's parameters means one post by id. */
public enum DataType {
    RECOMMEND_BLOG,
    NEWS_LIST
}
