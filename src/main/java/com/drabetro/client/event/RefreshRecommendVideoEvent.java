/*
 * Event whose public flag is set at construction but can still be changed later.
 */
package com.drabetro.client.event;

/** Refreshes the recommended short videos when refresh is set. */
public class RefreshRecommendVideoEvent {
    public boolean refresh;

    public RefreshRecommendVideoEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
