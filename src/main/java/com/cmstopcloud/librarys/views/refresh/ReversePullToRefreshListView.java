/*
 * Shows a ListView's items in reverse through a ReverseAdapter placed around any adapter that is
 * set, and reports reaching the list's end to the base class for scroll load. This class keeps the
 * list's only scroll listener and forwards each event to the caller's listener before checking for
 * the end.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A pull-to-refresh list that shows its adapter's items last first: a chat whose adapter holds
 * messages oldest first shows the newest at the top, and reaching the end loads older ones.
 */
public class ReversePullToRefreshListView extends PullToRefreshBases<ListView> {

    /**
     * The caller's listener, which gets events only through the internal listener forwarding to
     * it.
     */
    private AbsListView.OnScrollListener scrollListener;

    public ReversePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context) {
            @Override
            public void setAdapter(ListAdapter adapter) {
                // Overriding setAdapter on the list itself means adapters set through
                // getRefreshableView are reversed too.
                super.setAdapter(adapter == null ? null : new ReverseAdapter(adapter));
            }
        };
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // E.g. with 20 items, the first visible at 15 and 5 visible, 20 >= 20 and the end
                // is shown. An empty list never counts, and repeated calls while at the end are
                // dropped while a load is open.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onScrolledToEnd();
                }
            }
        });
        return listView;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        // The listener is stored rather than set on the list, because setting it would replace the
        // internal listener and stop end detection.
        this.scrollListener = scrollListener;
    }

    private static class ReverseAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        ReverseAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the wrapped adapter's changes so the reversed list redraws along with it.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Position p maps to count - 1 - p: with 5 items, row 0 shows item 4 and row 4 shows
            // item 0.
            return adapter.getItem(getCount() - 1 - position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(getCount() - 1 - position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return adapter.getView(getCount() - 1 - position, convertView, parent);
        }
    }
}
