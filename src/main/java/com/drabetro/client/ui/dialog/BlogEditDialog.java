/*
 * Shows two options and a cancel at the bottom of the window, and passes the tapped option's index
 * to the listener.
 */
package com.drabetro.client.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;

import com.drabetro.client.R;

/** The options of one's own post: edit (0) and delete (1), at the bottom of the screen. */
public class BlogEditDialog extends Dialog {

    public interface OnOptionClick {
        void onOption(int index);
    }

    private OnOptionClick onOptionClick;

    public BlogEditDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_blog_edit);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.tvEdit).setOnClickListener(v -> option(0));
        findViewById(R.id.tvDelete).setOnClickListener(v -> option(1));
        // Cancel only closes the dialog; no index is sent.
        findViewById(R.id.tvDialogLeft).setOnClickListener(v -> dismiss());
    }

    public BlogEditDialog setOnOptionClick(OnOptionClick onOptionClick) {
        this.onOptionClick = onOptionClick;
        // Returns this so that setting the listener can chain with show().
        return this;
    }

    private void option(int index) {
        // The dialog closes before the listener runs; with no listener set, a tap just closes it.
        dismiss();
        if (onOptionClick != null) {
            onOptionClick.onOption(index);
        }
    }
}
