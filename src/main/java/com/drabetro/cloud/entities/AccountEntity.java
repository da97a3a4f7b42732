/*
 * Parsed by fastjson from the saved account JSON and written back the same way. Its public field
 * names are the JSON keys, and AccountUtils reads memberid directly.
 */
package com.drabetro.cloud.entities;

/** The logged-in member as the server describes it. */
public class AccountEntity {
    public String memberid;
    public String nickname;
    public String thumb;
    public String mobile;
    /** 1 = verified. */
    public int cert_state;

    public String getNickname() {
        return nickname;
    }

    public String getThumb() {
        return thumb;
    }

    public String getMobile() {
        return mobile;
    }

    public int getCert_state() {
        return cert_state;
    }
}
