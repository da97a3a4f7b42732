/*
 * Backs a ListView of news items with a list held by reference. addItems and clear change the
 * caller's list in place and redraw, and getList returns that same list. Each row is inflated from
 * news_item_list_row and shows the item's title. Its thumbnail is loaded through AppImageUtils
 * with list-thumbnail options, falling back to the load-fail drawable. The ListView is kept for
 * subclasses that send clicks to it.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.iybtvcn.R;

import java.util.List;

/** The news list of listView: a row shows an item's thumbnail and title. */
public class NewsItemListAdapter extends BaseAdapter {

    protected Context context;
    /**
     * Shared with the caller and with NewsItemGridAdapter. A change made to it from outside must
     * be followed by notifyDataSetChanged before the list shows it.
     */
    protected List<NewItem> list;
    protected ListView listView;

    public NewsItemListAdapter(Context context, List<NewItem> list, ListView listView) {
        this.context = context;
        this.list = list;
        this.listView = listView;
    }

    public void addItems(List<NewItem> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<NewItem> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: only a null convertView is inflated. Both the title and the image are
        // set on every call, so a reused row shows nothing of its previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.news_item_list_row, parent, false);
        }
        NewItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.news_item_title)).setText(item.getTitle());
        AppImageUtils.setNewsItemImage(context, item.getThumb(), convertView.findViewById(R.id.news_item_thumb),
                ImageOptionsUtils.getListOptions(0), R.drawable.loadfail_default_bg);
        return convertView;
    }
}
