/*
 * Adds a page-change listener that forwards only selected positions to the indicator. Scroll
 * offsets are not passed, and each call adds one more listener to the pager.
 */
package com.drabetro.client.widget.gridmagicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {

    /** Passes the pager's page selections to the indicator. */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
    }
}
