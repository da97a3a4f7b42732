package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drabetro.cloud.entities.NewItem;

/** The news-feed article's bottom bar: a back button that closes the screen. */
public class FiveNewsDetailBottomView extends LinearLayout {

    private NewItem newItem;

    public FiveNewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(FiveNewsDetailTopView.backButton(context));
    }

    public void bindData(NewItem newItem) {
        this.newItem = newItem;
    }
}
