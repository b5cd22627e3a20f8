/*
 * Lists decoration templates, where each row map holds a text, a drawable resource id and a
 * "template" string. A label marks the selected entry. Each row compares its own "template" value
 * with its position, so row n shows the label only if its "template" parses to n. Taps on a row go
 * to the optional listener with the bound position.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

public class DecorateAdapter extends RecyclerView.Adapter<DecorateAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;

    public DecorateAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_decorate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        String text = (String) itemList.get(position).get("text");
        String template = (String) itemList.get(position).get("template");
        // Must be an Integer drawable resource id, because it is passed to setImageResource.
        int image = (int) itemList.get(position).get("image");

        // Integer.parseInt throws NumberFormatException for a null or non-numeric template. With
        // template "2", row 2 shows the label while rows 0, 1 and 3 hide it, and "-1" hides it on
        // every row.
        if (Integer.parseInt(template) == position) {
            holder.tvLabel.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility, so a recycled row does not keep the label from the row
            // it showed before.
            holder.tvLabel.setVisibility(View.GONE);
        }
        holder.tvName.setText(text);
        holder.ivPic.setImageResource(image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reports the position captured at bind time together with the row view.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Looks up the name, label and picture views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvLabel;
        ImageView ivPic;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_decorate_tv_name);
            tvLabel = itemView.findViewById(R.id.item_decorate_tv_label);
            ivPic = itemView.findViewById(R.id.item_decorate_iv);
        }
    }
}
