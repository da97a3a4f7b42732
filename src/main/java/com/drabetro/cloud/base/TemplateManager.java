/*
 * Reads fields of the start config through AppData on every call, so the values change as soon as
 * a new config is set. Until then they are the default entity's values.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.SplashStartEntity;

/** The site's UI template number, about part and wap address, from the cached start config. */
public class TemplateManager {

    public static int getTemplates(Context context) {
        return AppData.getInstance().getSplashStartEntity(context).templates;
    }

    /** The site's about text, null when it has none. */
    public static String getAbout(Context context) {
        // A config without an about part gives null here instead of throwing.
        SplashStartEntity.About about = AppData.getInstance().getSplashStartEntity(context).getAbout();
        return about == null ? null : about.about;
    }

    public static String getWapUrl(Context context) {
        return AppData.getInstance().getSplashStartEntity(context).wap_url;
    }
}
