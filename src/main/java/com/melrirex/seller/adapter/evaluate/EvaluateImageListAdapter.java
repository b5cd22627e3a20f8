/*
 * Shows images in a RecyclerView, each loaded with Glide from the "img" value of its map. A row
 * click goes to the optional listener together with the row's bound position.
 */
package com.melrirex.seller.adapter.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

/**
 * 评价图片列表适配器
 */

public class EvaluateImageListAdapter extends RecyclerView.Adapter<EvaluateImageListAdapter.ViewHolder>{

    private Context context;
    /**
     * Each map holds the image address under "img". A value of another type than String throws
     * ClassCastException at bind.
     */
    private List<Map<String,Object>>itemList;
    private OnItemClickListener onItemClickListener;

    public EvaluateImageListAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String imageUrl=(String) itemList.get(position).get("img");
        // Loading into the same ImageView on each bind lets Glide drop the load started for the
        // item the recycled view showed before.
        Glide.with(context)
                .load(imageUrl)
                .into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    // position is the one captured when this row was bound, not read at click
                    // time.
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_evaluate_image_list, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView= (ImageView) itemView.findViewById(R.id.item_evaluate_image_list_iv);
        }
    }

    private void showToast(String message){
        Toast toast=Toast.makeText(context,message,Toast.LENGTH_SHORT);
        toast.show();
    }
}
