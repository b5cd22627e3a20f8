/*
 * Lets the user pick posts from check box rows in item_post_select, naming each with "roleName"
 * and "roleContent". Selection is held in two places kept in step: each map's "check" flag and the
 * item list of selected positions. Binding and getItem copy checked flags into that list, and a
 * check box change writes both the flag and the list.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Posts to assign: rows hold "roleId", "roleName", "roleContent" and "check" (pre-checked). */
public class PostSelectAdapter extends RecyclerView.Adapter<PostSelectAdapter.ViewHolder> {
    private Context context;
    private List<? extends Map<String, Object>> itemList;
    /**
     * Positions in itemList, each at most once; an entry leaves only through the check box
     * listener or clearPosition.
     */
    private List<Integer> item = new ArrayList<>();

    public PostSelectAdapter(Context context, List<? extends Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /** Positions in itemList of the selected posts. */
    public List<Integer> getItem() {
        for (int i = 0; i < itemList.size(); i++) {
            // Only adds: a row whose "check" was set false elsewhere keeps its position until
            // clearPosition. The list returned is the adapter's own, not a copy.
            if (Boolean.TRUE.equals(itemList.get(i).get("check")) && !item.contains(i)) item.add(i);
        }
        return item;
    }

    public void clearPosition() {
        item.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Map<String, Object> row = itemList.get(position);
        if (Boolean.TRUE.equals(row.get("check")) && !item.contains(position)) item.add(position);
        holder.nameView.setText(String.valueOf(row.get("roleName")));
        // A null content shows as empty text instead of "null".
        holder.descView.setText(row.get("roleContent") == null ? "" : String.valueOf(row.get("roleContent")));
        // The listener is removed before setChecked so that setting a recycled box's state doesn't
        // run the previous row's listener and write to that row's map and position.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.contains(position));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                row.put("check", isChecked);
                if (isChecked) {
                    if (!item.contains(position)) item.add(position);
                } else {
                    item.remove(Integer.valueOf(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView nameView, descView;

        ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_post_select_cb);
            nameView = itemView.findViewById(R.id.item_post_select_tv_name);
            descView = itemView.findViewById(R.id.item_post_select_tv_desc);
        }
    }
}
