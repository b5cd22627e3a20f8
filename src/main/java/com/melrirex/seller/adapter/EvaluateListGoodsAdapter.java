/*
 * Shows a list of evaluations, one row per map in the caller's list, each with a date, the content
 * text and a star rating. onCreateViewHolder inflates the row layout, onBindViewHolder fills it
 * from the map keys createDate, content and goodsAssess, and a tap on a row goes to the optional
 * OnItemClickListener.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrirex.seller.R;
import com.melrirex.seller.view.RatingBar;

import java.util.List;
import java.util.Map;

public class EvaluateListGoodsAdapter extends RecyclerView.Adapter<EvaluateListGoodsAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;


    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show only after
     * the caller notifies the adapter.
     */
    public EvaluateListGoodsAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public EvaluateListGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate_list_goods, parent, false);
        EvaluateListGoodsAdapter.ViewHolder vh = new EvaluateListGoodsAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Each map must hold Strings under createDate and content and an Integer under
        // goodsAssess. The int cast unboxes, so a missing or non-Integer goodsAssess throws during
        // binding.
        String createDate = (String) itemList.get(position).get("createDate");
        int goodsAssess = (int) itemList.get(position).get("goodsAssess");
        String content = (String) itemList.get(position).get("content");

        holder.tvTime.setText(createDate);
        holder.tvContent.setText(content);
        // The whole-number score goes to the RatingBar view unchanged; for example, 4 is passed as
        // 4.
        holder.ratingBar.setStar(goodsAssess);


        // Each bind sets a new listener in place of the old one. The listener reports the position
        // from that bind and does nothing while no OnItemClickListener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        RatingBar ratingBar;
        TextView  tvContent;

        ViewHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.item_elg_tv_time);
            ratingBar = view.findViewById(R.id.item_elg_rating_bar1);
            tvContent = view.findViewById(R.id.item_elg_tv_evaluate_content1);
        }
    }


}
