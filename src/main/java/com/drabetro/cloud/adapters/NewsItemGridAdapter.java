/*
 * Lays out the news list two items per row on top of NewsItemListAdapter's single rows. Each row
 * is a horizontal LinearLayout of two equal-width cells built by the parent's getView. A cell's
 * tap is passed to the ListView as an item click at the item's own position, so the list's
 * item-click listener sees item indexes, not row indexes.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/** Template 4's news list: two items a row; a tapped item is clicked on the list by its own position. */
public class NewsItemGridAdapter extends NewsItemListAdapter {

    public NewsItemGridAdapter(Context context, List<NewItem> list, ListView listView) {
        super(context, list, listView);
    }

    @Override
    public int getCount() {
        // Rounds up so an odd count gets a last half row: 5 items give (5 + 1) / 2 = 3 rows.
        return (list.size() + 1) / 2;
    }

    /** Rows are not clicked themselves: a cell clicks its own item (an empty cell nothing). */
    @Override
    public boolean isEnabled(int row) {
        return false;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(context);
        // Row r holds items 2r and 2r + 1, so row 2 holds items 4 and 5.
        for (int i = row * 2; i < row * 2 + 2; i++) {
            // A blank View fills the second cell of a short last row, so the single item there
            // keeps half the width.
            View cell = new View(context);
            if (i < list.size()) {
                final int position = i;
                // Passing null makes the parent inflate a fresh cell each time; the row's layout
                // is also built new on every call.
                cell = super.getView(i, null, layout);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listView.performItemClick(v, position, position);
                    }
                });
            }
            // Width 0 with weight 1 splits the row evenly between the two cells.
            layout.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return layout;
    }
}
