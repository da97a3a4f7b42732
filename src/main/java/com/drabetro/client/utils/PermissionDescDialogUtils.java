/*
 * Shows the permission explanation as a plain alert with only an OK button; the one instance is
 * made when the class loads.
 */
package com.drabetro.client.utils;

import android.app.AlertDialog;
import android.content.Context;

/** Tells the user why a permission is asked for, beside the system's request. */
public class PermissionDescDialogUtils {

    private static final PermissionDescDialogUtils INSTANCE = new PermissionDescDialogUtils();

    public static PermissionDescDialogUtils getInstance() {
        return INSTANCE;
    }

    public void showPermissionDescDialog(Context context, String desc) {
        // A null listener leaves the OK button just closing the dialog.
        new AlertDialog.Builder(context).setMessage(desc).setPositiveButton(android.R.string.ok, null).show();
    }
}
