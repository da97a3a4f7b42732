/*
 * Serializable so it can travel in an Intent or Bundle; cposition defaults to 0, so an album must
 * set -1 explicitly.
 */
package com.drabetro.client.data.model;

import java.io.Serializable;

/** What a detail screen opens: the content's type, id and link. */
public class DetailParams implements Serializable {
    public String url;
    public String contentType;
    public String postId;
    public boolean isMp;
    /** Position in a list; -1 for albums. */
    public int cposition;
}
