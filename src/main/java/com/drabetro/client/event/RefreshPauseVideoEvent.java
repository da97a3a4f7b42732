/*
 * Immutable event whose single flag chooses between refreshing the video and pausing it.
 */
package com.drabetro.client.event;

/** Tells video pages that a normal tab is shown, so a playing video is refreshed or paused. */
public class RefreshPauseVideoEvent {
    public final boolean refresh;

    public RefreshPauseVideoEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
