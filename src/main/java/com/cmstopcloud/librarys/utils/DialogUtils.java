/*
 * Builds dialogs on a held Context: a progress dialog the user can't dismiss, and one- or
 * two-button alerts whose clicks go to an OnAlertDialogListener along with the dialog and the
 * clicked button. Each getInstance call makes a new wrapper, and the dialogs come back unshown, so
 * callers must call show themselves and dismiss the progress dialog.
 */
package com.cmstopcloud.librarys.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** The app's dialogs: a progress dialog and alerts whose buttons report to a listener. */
public class DialogUtils {

    public interface OnAlertDialogListener {
        void onPositiveClick(Dialog dialog, View view);

        void onNegativeClick(Dialog dialog, View view);
    }

    private final Context context;

    private DialogUtils(Context context) {
        this.context = context;
    }

    public static DialogUtils getInstance(Context context) {
        return new DialogUtils(context);
    }

    public Dialog createProgressDialog(String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Back presses and outside taps don't close it, so the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    /** Null button texts fall back to OK and Cancel. */
    public Dialog createAlertDialog(String title, String message, String positiveText, String negativeText, OnAlertDialogListener listener) {
        // The single-button builder sets the positive button first, and then the negative button
        // is added to the same dialog.
        AlertDialog dialog = createAlertDialogSingleButton(title, message, positiveText, listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText != null ? negativeText : context.getString(android.R.string.cancel),
                (d, which) -> listener.onNegativeClick(dialog, dialog.getButton(which)));
        return dialog;
    }

    public AlertDialog createAlertDialogSingleButton(String title, String message, String buttonText, OnAlertDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
        // AlertDialog closes itself after a button's click handler returns, so the listener
        // doesn't need to dismiss it.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText != null ? buttonText : context.getString(android.R.string.ok),
                (d, which) -> listener.onPositiveClick(dialog, dialog.getButton(which)));
        return dialog;
    }
}
