/*
 * Stand-in for a ShareSDK platform (see ShareSDK): whether the user has signed in through it,
 * and forgetting that sign-in.
 */
package cn.sharesdk.framework;

public class Platform {

    private boolean authValid;

    public boolean isAuthValid() {
        return authValid;
    }

    public void removeAccount(boolean removeCookie) {
        authValid = false;
    }
}
