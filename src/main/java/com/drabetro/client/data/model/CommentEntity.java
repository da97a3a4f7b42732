/*
 * Plain Serializable holder with no logic, so callers set each public field directly before
 * passing it on.
 */
package com.drabetro.client.data.model;

import java.io.Serializable;

/** What a comment is written for: the content, its track id, mp or blog, and the comment type (0 = on the content). */
public class CommentEntity implements Serializable {
    public String contentId;
    public String trackId;
    public boolean isMp;
    public int commentType;
}
