/*
 * Immutable event: hide true hides the bar, and false shows it.
 */
package com.drabetro.client.event;

/** Hides or shows the main screen's bottom bar. */
public class HideMenuEvent {
    public final boolean hide;

    public HideMenuEvent(boolean hide) {
        this.hide = hide;
    }
}
