/*
 * Wraps a fixed layout whose title, hint and button texts are set through setters that each return
 * the dialog, so calls can be chained. Only the right button calls back.
 */
package com.drabetro.client.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drabetro.client.R;

/** A message dialog: title, hint, and a left (cancel) and right (confirm) button, or the right one only. */
public class CommonDialog extends Dialog {

    /** The right button was tapped. */
    public interface CommonDialogClickListener {
        void onClick();
    }

    private final TextView tvTitle;
    private final TextView tvHint;
    private final TextView tvLeft;
    private final TextView tvRight;
    /**
     * Only the right button uses this listener.
     */
    private CommonDialogClickListener listener;

    public CommonDialog(Activity activity) {
        super(activity);
        // Comes before setContentView, because a window feature cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        tvTitle = findViewById(R.id.tvDialogTitle);
        tvHint = findViewById(R.id.tvDialogHint);
        tvLeft = findViewById(R.id.tvDialogLeft);
        tvRight = findViewById(R.id.tvDialogRight);
        // The left button closes the dialog without calling back.
        tvLeft.setOnClickListener(v -> dismiss());
        tvRight.setOnClickListener(v -> {
            // The dialog is dismissed first, then the listener runs if one is set.
            dismiss();
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    /**
     * Each setter changes its view at once, so it works before or after show.
     */
    public CommonDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CommonDialog setHint(String hint) {
        tvHint.setText(hint);
        return this;
    }

    public CommonDialog setSingleButton(boolean single) {
        // true hides the left button, and false shows it again.
        tvLeft.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setLeftText(String text) {
        tvLeft.setText(text);
        return this;
    }

    public CommonDialog setRightText(String text) {
        tvRight.setText(text);
        return this;
    }

    public CommonDialog setRightTextColor(int color) {
        tvRight.setTextColor(color);
        return this;
    }

    public CommonDialog setCommonDialogClickListener(CommonDialogClickListener listener) {
        this.listener = listener;
        return this;
    }
}
