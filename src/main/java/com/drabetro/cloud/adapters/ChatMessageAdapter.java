/*
 * Keeps a live room's chat messages in one list for a ListView, in display order, oldest first.
 * refreshData appends newer pages at the end and loadMoreData puts older pages at the front; each
 * then redraws the list. Every row uses the platform's one-line text layout and shows
 * "nickname：text".
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.cloud.entities.LiveMetaDataEntity;

import java.util.ArrayList;
import java.util.List;

/** A live room's chat messages, oldest first: one row per message: sender and text. */
public class ChatMessageAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter owns this list. Callers' elements are copied in by addAll, so later changes to
     * the lists passed in do not change what is shown.
     */
    private final List<LiveMetaDataEntity> messages = new ArrayList<>();

    public ChatMessageAdapter(Context context, int liveId) {
        this.context = context;
    }

    /** Adds newer messages (oldest first) after the ones shown. */
    public void refreshData(List<LiveMetaDataEntity> newer) {
        messages.addAll(newer);
        notifyDataSetChanged();
    }

    /** Adds older messages (oldest first) before the ones shown. */
    public void loadMoreData(List<LiveMetaDataEntity> older) {
        // Inserting at index 0 keeps the given order: a page [5, 6] placed before shown [7, 8]
        // gives [5, 6, 7, 8].
        messages.addAll(0, older);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // This layout's root is a TextView, which the cast below relies on. A recycled row is
            // reused as it is and only its text is replaced.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        LiveMetaDataEntity message = messages.get(position);
        ((TextView) convertView).setText(message.getNickname() + "：" + message.getText());
        return convertView;
    }
}
