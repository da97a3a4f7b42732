package com.drabetro.cloud.entities;

/** An accepted invite code: who invited the member, and when. */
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
