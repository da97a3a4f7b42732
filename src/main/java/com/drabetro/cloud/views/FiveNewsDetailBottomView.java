/*
 * Builds its two buttons in code with the top bar's helpers, so both bars share the same back
 * behavior and button look.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.iybtvcn.R;

/** The news-feed article's bottom bar: a back button that closes the screen, and share for the bound item. */
public class FiveNewsDetailBottomView extends LinearLayout {

    private NewItem newItem;

    public FiveNewsDetailBottomView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(FiveNewsDetailTopView.backButton(context));
        addView(FiveNewsDetailTopView.button(context, R.string.bottom_share, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares whichever item was bound last, read at tap time rather than when the
                // button was built.
                OldNewsDetailBottomView.share(context, newItem);
            }
        }));
    }

    public void bindData(NewItem newItem) {
        this.newItem = newItem;
    }
}
