package com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.abs;

import android.view.View;

/** The mark under the selected tab of a CommonNavigator. */
public interface IPagerIndicator {

    /** The title view of the selected tab, which the mark follows. */
    void onPageSelected(View titleView);
}
