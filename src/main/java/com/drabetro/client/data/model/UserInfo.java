package com.drabetro.client.data.model;

/** The logged-in user as the server sends it. */
public class UserInfo {

    public String userId;
    public String token;
    public String nickname;
}
