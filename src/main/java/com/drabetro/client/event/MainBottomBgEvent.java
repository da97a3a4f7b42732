/*
 * Immutable event carrying the background code; no other values are defined here.
 */
package com.drabetro.client.event;

/** The main screen's bottom bar background: 1 transparent, 0 opaque. */
public class MainBottomBgEvent {
    public final int type;

    public MainBottomBgEvent(int type) {
        this.type = type;
    }
}
