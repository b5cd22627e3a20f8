/*
 * Shows one checkbox per permission group and stores each tick in that row's own map under
 * "check", so the list itself holds the selection. onBindViewHolder writes ticks back into the row
 * maps, and getItem reads them out as positions.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.MenuIdsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Permission groups of a post: rows hold "menus" (MenuIdsModel) and "check" (Boolean). */
public class AuthorityListAdapter extends RecyclerView.Adapter<AuthorityListAdapter.ViewHolder> {
    private Context context;
    private List<? extends Map<String, Object>> itemList;

    public AuthorityListAdapter(Context context, List<? extends Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /** Positions in itemList of the checked groups. */
    public List<Integer> getItem() {
        List<Integer> item = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            if (Boolean.TRUE.equals(itemList.get(i).get("check"))) item.add(i);
        }
        return item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_authority_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Map<String, Object> item = itemList.get(position);
        // The old listener is removed before setChecked. Otherwise a recycled view would write
        // this row's state into the map of the row it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The cast expects "menus" to hold a MenuIdsModel.
        holder.checkBox.setText(((MenuIdsModel) item.get("menus")).getModuleName());
        holder.checkBox.setChecked(Boolean.TRUE.equals(item.get("check")));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // item is the map captured for this row at bind time, so the tick is stored on the
                // row now shown.
                item.put("check", isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_authority_list_cb);
        }
    }
}
