/*
 * Inherits membername and created from InputInviteEntity and adds the invited flag.
 */
package com.drabetro.cloud.entities;

/** Whether the member has been invited; then who invited them, and when. */
public class IncheckInviteEntity extends InputInviteEntity {
    public boolean invited;

    public boolean isInvited() {
        return invited;
    }
}
