/*
 * Holds the invite setting's single login flag, readable through getLogin.
 */
package com.drabetro.cloud.entities;

/** The site's invite setting. */
public class InviteSettingEntity {
    /** 1 = entering an invite code needs a login. */
    public int login;

    public int getLogin() {
        return login;
    }
}
