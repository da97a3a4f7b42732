/*
 * Immutable event holding the postId of the opened content.
 */
package com.drabetro.client.event;

/** The content postId was opened, so it counts as read. */
public class ReadEvent {
    public final String postId;

    public ReadEvent(String postId) {
        this.postId = postId;
    }
}
