/*
 * Wraps the library DialogUtils of the same name and builds the progress dialog with this object's
 * context.
 */
package com.drabetro.client.utils;

import android.app.Dialog;
import android.content.Context;

/** Dialogs of a screen. */
public class DialogUtils {

    private final Context context;

    private DialogUtils(Context context) {
        this.context = context;
    }

    public static DialogUtils getInstance(Context context) {
        // Returns a new object on every call, so nothing is shared between calls.
        return new DialogUtils(context);
    }

    /** A spinner with the message (none when null) that only the screen closes. */
    public Dialog createProgressDialog(String message) {
        return com.cmstopcloud.librarys.utils.DialogUtils.getInstance(context).createProgressDialog(message);
    }
}
