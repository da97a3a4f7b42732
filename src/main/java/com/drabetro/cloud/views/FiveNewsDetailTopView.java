/*
 * Lays out a back button, then a column of title and source that takes the remaining width; the
 * static helpers also build the bottom bar's buttons.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.iybtvcn.R;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

/** The news-feed article's top bar: a back button that closes the screen, the title and the source. */
public class FiveNewsDetailTopView extends LinearLayout {

    private final TextView titleView;
    private final TextView sourceView;

    public FiveNewsDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(backButton(context));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setSingleLine();
        texts.addView(titleView);
        sourceView = new TextView(context);
        texts.addView(sourceView);
        // Width 0 with weight 1 lets the text column fill whatever the back button leaves.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * The context must be an Activity, since a tap casts it and finishes that screen.
     */
    static TextView backButton(final Context context) {
        return button(context, R.string.five_detail_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    static TextView button(Context context, int text, OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        // Padding is in pixels, so the tap area reaches 24 pixels past the text on each side,
        // whatever the screen density.
        button.setPadding(24, 24, 24, 24);
        button.setOnClickListener(listener);
        return button;
    }

    public void bindData(NewItem newItem) {
        // Needs an item with news-feed info; the title is cut to one line by the view.
        NNFNewsInfo info = newItem.getNnfNewsInfo();
        titleView.setText(info.title);
        sourceView.setText(info.source);
    }
}
