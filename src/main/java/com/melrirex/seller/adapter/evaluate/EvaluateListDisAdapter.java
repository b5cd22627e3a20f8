/*
 * Shows customer reviews, each row with the buyer name, content, full timestamp, star rating, the
 * shop's reply and avatar. Each bind builds a fresh list of three image maps from img1 to img3. It
 * wraps that list in a new EvaluateImageListAdapter and shows it in the row's nested RecyclerView
 * as a two-column vertical staggered grid. Row taps go to an optional listener with the bind-time
 * position.
 */
package com.melrirex.seller.adapter.evaluate;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.view.CircularImage;
import com.melrirex.seller.view.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateListDisAdapter extends RecyclerView.Adapter<EvaluateListDisAdapter.ViewHolder> {

    private Context context;
    private List<Map<String, Object>> itemList;
    /**
     * Replaced on every bind, so each nested adapter keeps its own list and never sees another
     * row's images.
     */
    private List<Map<String, Object>> itemImageList;


    public EvaluateListDisAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    @NonNull
    @Override
    public EvaluateListDisAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate_list_dis, parent, false);
        return new EvaluateListDisAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        itemImageList = new ArrayList<>();

        String username = (String) itemList.get(position).get("username");
        String anonymous = (String) itemList.get(position).get("anonymous");
        String avatar = (String) itemList.get(position).get("avatar");
        String content = (String) itemList.get(position).get("content");
        String reply = (String) itemList.get(position).get("reply");
        String createDate = (String) itemList.get(position).get("createDate");
        // Needs an Integer in the map; a missing score throws NullPointerException on unboxing.
        int goodsAssess = (int) itemList.get(position).get("goodsAssess");
        List<String> Img = new ArrayList<>();
        String img1 = (String) itemList.get(position).get("img1");
        String img2 = (String) itemList.get(position).get("img2");
        String img3 = (String) itemList.get(position).get("img3");
        // Always three entries, so the grid shows three cells even when some image values are
        // null.
        Img.add(img1);
        Img.add(img2);
        Img.add(img3);
        for (String img : Img) {
            Map<String, Object> map = new HashMap<>();
            map.put("img", img);
            itemImageList.add(map);
        }
        // Each bind creates a new adapter and layout manager, replacing whatever the recycled
        // holder had before.
        EvaluateImageListAdapter evaluateImageListAdapter = new EvaluateImageListAdapter(context, itemImageList);
        holder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        holder.recyclerView.setAdapter(evaluateImageListAdapter);

        holder.tvName.setText(CommUtil.addUser(username));
        holder.tvContent.setText(content);
        // Unlike EvaluateListAdapter, the full createDate string is shown, without splitting it.
        holder.tvTime.setText(createDate);
        // String concatenation turns a null reply into the text "null" after the prefix.
        holder.tvReply.setText("店家回复：" + reply);
        Glide.with(context).load(avatar).into(holder.ivHead);
        // Converts the integer score to the float star count; for example 5 becomes 5.0f.
        holder.ratingBar.setStar(Float.valueOf(goodsAssess));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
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

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvReply;

        RatingBar ratingBar;

        /**
         * Nested list for this review's images, filled with a new adapter on every bind.
         */
        RecyclerView recyclerView;

        CircularImage ivHead;


        ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.item_evaluate_list_tv_name);
            tvContent = (TextView) view.findViewById(R.id.item_evaluate_list_tv_content);
            tvTime = (TextView) view.findViewById(R.id.item_evaluate_list_tv_time);
            tvReply = (TextView) view.findViewById(R.id.item_evaluate_list_tv_reply);

            ratingBar = (RatingBar) view.findViewById(R.id.item_evaluate_list_rating_bar);

            recyclerView = (RecyclerView) view.findViewById(R.id.item_evaluate_list_rv);
            ivHead = (CircularImage) view.findViewById(R.id.item_evaluate_list_head);
        }
    }

}
