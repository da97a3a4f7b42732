/*
 * Holds at most one CommonNavigator as its only child and forwards page selections to it.
 * Forwarding does nothing until a navigator is set.
 */
package com.drabetro.client.widget.gridmagicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.CommonNavigator;

/** A tab row over a pager: it shows its navigator and passes it the pager's page selections. */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        this.navigator = navigator;
        // Removing the old children first means a second navigator replaces the first instead of
        // stacking on it.
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
