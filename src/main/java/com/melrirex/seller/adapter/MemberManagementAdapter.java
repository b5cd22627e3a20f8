/*
 * Shows the shop's members in item_member_management rows: name, mobile, a join-date line, an
 * opened-shop label and an avatar loaded by Glide. Each map supplies the values by key. A tap on a
 * row is passed with its current adapter position to an optional OnItemClickListener set after
 * construction.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

/**
 * Members of the shop: avatar, name, phone, join date and whether they opened a shop ("Y").
 */
public class MemberManagementAdapter extends RecyclerView.Adapter<MemberManagementAdapter.ViewHolder> {

    private Context context;
    private List<Map<String, Object>> itemList;
    /**
     * Null until setOnItemClickListener is called; taps before that do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public MemberManagementAdapter(Context context, List<Map<String, Object>> itemList) {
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_management, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Map<String, Object> item = itemList.get(position);
        holder.tvName.setText(String.valueOf(item.get("realName")));
        holder.tvMobile.setText(String.valueOf(item.get("mobile")));
        // The map value is appended after the 加入时间： label as stored, so a missing date shows as
        // "null".
        holder.tvTime.setText("加入时间：" + item.get("createDate"));
        // Only the exact String "Y" counts as opened (已开店); any other value, null included, shows
        // 未开店.
        holder.tvOpenShop.setText("Y".equals(item.get("openShop")) ? "已开店" : "未开店");
        // Glide shows the bg_oval_white drawable when the avatar fails to load, and loading into
        // the holder's image view replaces any request a recycled row still had.
        Glide.with(context).load(item.get("avatar")).error(R.drawable.bg_oval_white).into(holder.ivAvatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so inserts or removals after binding
                    // don't send an outdated index.
                    onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvMobile;
        TextView tvTime;
        TextView tvOpenShop;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.item_member_iv_avatar);
            tvName = itemView.findViewById(R.id.item_member_tv_name);
            tvMobile = itemView.findViewById(R.id.item_member_tv_mobile);
            tvTime = itemView.findViewById(R.id.item_member_tv_time);
            tvOpenShop = itemView.findViewById(R.id.item_member_tv_open_shop);
        }
    }
}
