/*
 * Event carrying a followed id and a flag; both fields are public and can be changed.
 */
package com.drabetro.client.event;

/** The member followed (isFollow) or unfollowed the author or user id. */
public class AttentionEvent {
    public String id;
    public boolean isFollow;

    public AttentionEvent(String id, boolean isFollow) {
        this.id = id;
        this.isFollow = isFollow;
    }
}
