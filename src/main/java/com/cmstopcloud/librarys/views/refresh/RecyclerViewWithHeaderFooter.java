/*
 * Wraps whatever adapter is set in a HeaderAdapter, which puts the header views first and shifts
 * the real items after them, and fixes a vertical LinearLayoutManager at construction. Headers may
 * be added before or after setAdapter.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A vertical RecyclerView whose header views come before its adapter's items. */
public class RecyclerViewWithHeaderFooter extends RecyclerView {

    private final List<View> headers = new ArrayList<>();

    public RecyclerViewWithHeaderFooter(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void addHeaderView(View header) {
        headers.add(header);
        // With an adapter already set, a full refresh shows the new header; otherwise the header
        // appears once an adapter is set.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // getAdapter then returns this wrapper, not the adapter passed in.
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    /** Header i has view type -1 - i; the items keep their own types. Item changes are told as a whole. */
    private class HeaderAdapter extends Adapter<ViewHolder> {

        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter<?> adapter) {
            this.adapter = (Adapter<ViewHolder>) adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + adapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 headers, position 1 has type -2 and position 5 takes item 3's type; the
            // items' own types must stay non-negative so they don't clash with header types.
            return position < headers.size() ? -1 - position : adapter.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType < 0) {
                // This inverts the type mapping: type -2 gives header 1.
                View header = headers.get(-1 - viewType);
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // ViewHolder is abstract, hence the empty subclass; each header has its own type,
                // so its single view is held only once.
                return new ViewHolder(header) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header holders need no binding, and item positions are shifted back by the header
            // count.
            if (position >= headers.size()) {
                adapter.onBindViewHolder(holder, position - headers.size());
            }
        }
    }
}
