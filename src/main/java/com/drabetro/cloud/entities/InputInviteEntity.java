/*
 * Serves both as an accepted code's answer and as a row of InviteCodeEntity's list; created is
 * kept as a string, not parsed.
 */
package com.drabetro.cloud.entities;

/** An invitation: the other member's name (the inviter's for an accepted code, the invitee's in my list) and its time. */
public class InputInviteEntity {
    public String membername;
    public String created;

    public String getMembername() {
        return membername;
    }

    public String getCreated() {
        return created;
    }
}
