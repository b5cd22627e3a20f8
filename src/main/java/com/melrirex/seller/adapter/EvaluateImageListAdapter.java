/*
 * Shows one image per row from a list of maps, each image loaded with Glide from the map's "img"
 * value. A row tap is passed, with its bind-time position, to an optional listener.
 * EvaluateListDisAdapter fills it with three entries per review.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

public class EvaluateImageListAdapter extends RecyclerView.Adapter<EvaluateImageListAdapter.ViewHolder> {


    /**
     * Used only to scope Glide loads and toasts.
     */
    private Context context;
    private List<Map<String, Object>> itemList;


    public EvaluateImageListAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    @NonNull
    @Override
    public EvaluateImageListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate_image_list, parent, false);
        return new EvaluateImageListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Each map is read only under the "img" key. A null value, such as an absent review image,
        // is passed to Glide as is.
        String img = (String) itemList.get(position).get("img");
        Glide.with(context).load(img).into(holder.ivPic);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener receives the position captured when the row was bound.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the row's single ImageView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;

        ViewHolder(View view) {
            super(view);
            ivPic = (ImageView) view.findViewById(R.id.item_evaluate_image_list_iv);
        }
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
