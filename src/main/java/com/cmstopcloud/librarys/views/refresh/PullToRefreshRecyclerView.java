/*
 * Puts a RecyclerViewWithHeaderFooter inside the pull-to-refresh frame and reports reaching its
 * end to the base class, which loads more when scroll load is on and more data remains.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A pull-to-refresh list on a RecyclerView: scrolling down to its end loads more. */
public class PullToRefreshRecyclerView extends PullToRefreshBases<RecyclerViewWithHeaderFooter> {

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerViewWithHeaderFooter createRefreshableView(Context context) {
        RecyclerViewWithHeaderFooter recyclerView = new RecyclerViewWithHeaderFooter(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 means a scroll toward the end, so a layout pass (dy 0) or scrolling back
                // up never counts; canScrollVertically(1) being false means the end is shown.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    onScrolledToEnd();
                }
            }
        });
        return recyclerView;
    }
}
