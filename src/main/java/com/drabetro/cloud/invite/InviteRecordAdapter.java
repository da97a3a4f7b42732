/*
 * Keeps its own copy of the rows: setData replaces them, addData appends a page, and either one
 * redraws the whole list.
 */
package com.drabetro.cloud.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.entities.InputInviteEntity;
import com.drabetro.iybtvcn.R;

import java.util.ArrayList;
import java.util.List;

/** The members I invited: one row each, name and time. */
public class InviteRecordAdapter extends RecyclerView.Adapter<InviteRecordAdapter.Holder> {

    private final Context context;
    private final List<InputInviteEntity> data = new ArrayList<>();

    public InviteRecordAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<InputInviteEntity> list) {
        // Clearing first means setData(null) empties the list.
        data.clear();
        addData(list);
    }

    public void addData(List<InputInviteEntity> list) {
        // A null list adds nothing but still refreshes, so a cleared list is redrawn.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.invite_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Fills the row straight from the member name and creation time strings, without
        // formatting.
        holder.name.setText(data.get(position).getMembername());
        holder.time.setText(data.get(position).getCreated());
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per row view, so rebinding doesn't search the layout again.
         */
        final TextView name, time;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.invite_item_name);
            time = view.findViewById(R.id.invite_item_time);
        }
    }
}
