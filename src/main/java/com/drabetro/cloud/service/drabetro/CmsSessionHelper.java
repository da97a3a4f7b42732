/*
 * Clears every WebView cookie, not only the site's; the null callback means the caller isn't told
 * when removal ends.
 */
package com.drabetro.cloud.service.drabetro;

import android.content.Context;
import android.webkit.CookieManager;

/** The member's web session: the cookies that the site's pages set while logged in. */
public class CmsSessionHelper {

    public static void clearSession(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
