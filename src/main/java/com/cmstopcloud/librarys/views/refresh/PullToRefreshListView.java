/*
 * Supplies a plain ListView as the content, so this list refreshes by pulling down and loads by
 * pulling up only; nothing here calls onScrolledToEnd.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A pull-to-refresh list. */
public class PullToRefreshListView extends PullToRefreshBases<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }
}
