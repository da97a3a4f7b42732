/*
 * Lets a page send the user back to the invite-others page.
 */
package com.drabetro.cloud.invite;

/** The invite pages' way back to the page for inviting others. */
public interface InviteActionListener {
    void goToInvite();
}
