/*
 * Delegates to the shared opener with privacy set, so it shows the policy text.
 */
package com.drabetro.client.event.invoker;

import android.content.Context;

/** Opens the site's privacy policy page. */
public class JsSdkOpenUserPrivacy {

    public void openUserPrivacy(Context context) {
        JsSdkOpenUserAgreement.openSitePage(context, true);
    }
}
