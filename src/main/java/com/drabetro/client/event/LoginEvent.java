/*
 * Mutable event whose single flag reports the login state when the login ends.
 */
package com.drabetro.client.event;

/** Posted when a login ends. */
public class LoginEvent {

    public boolean isLoggedIn;

    public LoginEvent(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }
}
