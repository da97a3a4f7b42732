/*
 * Both fields are public and set directly; isSuccess false means the login did not complete.
 */
package com.drabetro.cloud.entities;

/** Event: a login has finished; loginType (LoginType) says where it was started. */
public class LoginAccountEntity {
    public boolean isSuccess;
    public int loginType;
}
