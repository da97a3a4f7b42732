/*
 * Puts one centred white text over the whole view and switches the view between the loading
 * message, the deleted message and hidden.
 */
package com.drabetro.client.view.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabetro.client.R;

/** Covers a page while it loads or when its content is gone; hidden once loaded. */
public class LoadingView extends FrameLayout {

    public enum Type {
        CONTENT_DELETE
    }

    private final TextView message;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.WHITE);
        addView(message, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setLoadingLayout() {
        show(R.string.loading);
    }

    public void setLoadSuccessLayout() {
        // GONE also gives up the view's space in the layout; a later show call makes it visible
        // again.
        setVisibility(GONE);
    }

    /** CONTENT_DELETE: the content was deleted. */
    public void setLoadViewStyle(Type type) {
        // The type is not read, so every call shows the deleted-content text.
        show(R.string.content_deleted);
    }

    private void show(int text) {
        message.setText(text);
        setVisibility(VISIBLE);
    }
}
