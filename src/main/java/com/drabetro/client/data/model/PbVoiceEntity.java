/*
 * Serializable record of what reading aloud needs: identifying fields, the text to speak, and
 * display data such as readCount and publishAt.
 */
package com.drabetro.client.data.model;

import java.io.Serializable;

/** A content to read aloud. */
public class PbVoiceEntity implements Serializable {
    public boolean mp;
    public String postId;
    public String contentType;
    public String brief;
    public String summary;
    public int readCount;
    public long publishAt;
    public String source;
    public String title;
    public String content;
}
