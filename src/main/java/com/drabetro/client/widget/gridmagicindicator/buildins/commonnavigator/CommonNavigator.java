/*
 * Lays the adapter's title views out as one GridLayout row, adds the adapter's indicator as a
 * full-size sibling, and rebuilds all of it whenever the adapter reports a change. The selected
 * index is the only state kept across rebuilds. onPageSelected moves it, tells the old and the new
 * title view, and points the indicator at the new title. setIndicatorOnTop must be called before
 * setAdapter, because build reads it.
 */
package com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.drabetro.client.widget.gridmagicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * The adapter's title views in one row of a GridLayout, with its indicator under or over them.
 * A page selection deselects the old tab and selects the new one.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter adapter;
    private GridLayout titleContainer;
    private IPagerIndicator indicator;
    private boolean indicatorOnTop;
    /**
     * -1 means nothing is selected, so the first selection sends no deselect.
     */
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Selections always go straight from the old tab to the new one, never through the tabs
     * between, which is what skimming over asks for.
     */
    public void setSkimOver(boolean skimOver) {
    }

    public void setIndicatorOnTop(boolean indicatorOnTop) {
        this.indicatorOnTop = indicatorOnTop;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                build();
            }
        });
        build();
    }

    private void build() {
        removeAllViews();
        int count = adapter.getCount();
        titleContainer = new GridLayout(getContext());
        // With no titles, the grid still gets one column.
        titleContainer.setColumnCount(Math.max(count, 1));
        for (int i = 0; i < count; i++) {
            titleContainer.addView((View) adapter.getTitleView(getContext(), i));
        }
        addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            // Index 0 puts the indicator before the grid, so the titles draw over it; -1 appends
            // it, so it draws over the titles.
            addView((View) indicator, indicatorOnTop ? -1 : 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        int current = selected;
        // Resetting to -1 lets onPageSelected get past its same-index check and skips a deselect
        // on views that were just removed. If tab 3 was selected and the adapter shrinks to two
        // titles, nothing is selected afterwards.
        selected = -1;
        if (current >= 0 && current < count) {
            onPageSelected(current);
        }
    }

    public IPagerTitleView getPagerTitleView(int index) {
        // Returns null before the first build; getChildAt also returns null for an index outside
        // the grid.
        return titleContainer == null ? null : (IPagerTitleView) titleContainer.getChildAt(index);
    }

    public void onPageSelected(int index) {
        int total = adapter == null ? 0 : adapter.getCount();
        // Before setAdapter the total is 0, so every call returns here. A repeat of the current
        // index is ignored too.
        if (index == selected || index < 0 || index >= total) {
            return;
        }
        if (selected >= 0 && selected < total) {
            onDeselected(selected, total);
        }
        selected = index;
        // Example: with 0 selected and index 2 of 4, title 0 is deselected, title 2 is selected
        // and the indicator moves to title 2.
        onSelected(index, total);
        if (indicator != null) {
            indicator.onPageSelected((View) getPagerTitleView(index));
        }
    }

    public void onSelected(int index, int totalCount) {
        IPagerTitleView titleView = getPagerTitleView(index);
        if (titleView != null) {
            titleView.onSelected(index, totalCount);
        }
    }

    public void onDeselected(int index, int totalCount) {
        IPagerTitleView titleView = getPagerTitleView(index);
        if (titleView != null) {
            titleView.onDeselected(index, totalCount);
        }
    }
}
