/*
 * Keeps the pager off its last page while the footer is hidden. Both paging, through the
 * page-change listener added in the constructor, and hiding the footer call leaveHiddenFooter,
 * which steps back one page when the current item is the adapter's last.
 */
package com.drabetro.cloud.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A pager whose last page is a footer; while the footer is hidden, paging onto it springs back. */
public class FooterViewPager extends ViewPager {

    private boolean footerVisible = true;

    public FooterViewPager(Context context) {
        this(context, null);
    }

    public FooterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                leaveHiddenFooter();
            }
        });
    }

    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
        leaveHiddenFooter();
    }

    private void leaveHiddenFooter() {
        PagerAdapter adapter = getAdapter();
        int item = getCurrentItem();
        // With 5 pages and the footer hidden, landing on item 4 moves back to item 3; item 0 is
        // never moved, so a one-page adapter stays put.
        if (!footerVisible && adapter != null && item > 0 && item == adapter.getCount() - 1) {
            setCurrentItem(item - 1);
        }
    }
}
