/*
 * Plain int codes rather than an enum, so any int can be passed; only these four are named.
 */
package com.drabetro.cloud.listener;

/** Where a login was started from; the login's result event carries it back. */
public class LoginType {
    public static final int LOGIN = 0;
    public static final int MYCOMMENT = 1;
    public static final int CONTRIBUTE = 2;
    public static final int FEEDBACK = 3;
}
