/*
 * Lists the members of a group, each a map holding avatar, nickname, customerId and phone. Each
 * row shows the avatar, name and phone plus a label marking the member as virtual or real.
 * onBindViewHolder reads the map at the bound position, fills the text views, picks the label from
 * customerId and starts a Glide avatar load, with head_customer as the error image. Row clicks
 * reach the listener from setOnItemClickListener when one is set.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.view.CircularImage;

import java.util.List;
import java.util.Map;

public class GroupUserAdapter extends RecyclerView.Adapter<GroupUserAdapter.ViewHolder> {

    private Context context;

    /**
     * Each map's four values are cast to String in onBindViewHolder, so other value types under
     * those keys cannot be bound.
     */
    private List<Map<String, Object>> itemList;

    private OnItemClickListener onItemClickListener = null;

    public GroupUserAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_user, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String avatar = (String) itemList.get(position).get("avatar");
        String nickname = (String) itemList.get(position).get("nickname");
        String customerId = (String) itemList.get(position).get("customerId");
        String phone = (String) itemList.get(position).get("phone");

        holder.tvName.setText(nickname);
        holder.tvPhone.setText(phone);
        // A member whose customer id CommUtil.isEmpty reports as empty is labelled virtual ("虚拟");
        // any other id, such as "1024", is labelled real ("真实"). Both branches set the text, so a
        // recycled row never keeps the old label.
        if (CommUtil.isEmpty(customerId)) {
            holder.tvState.setText("虚拟");
        } else {
            holder.tvState.setText("真实");
        }
        Glide.with(context).load(avatar).error(R.drawable.head_customer).into(holder.circularImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The listener gets the whole row view and the position this row was bound
                    // with.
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

        private CircularImage circularImage;

        private TextView tvName, tvPhone, tvState;

        ViewHolder(View itemView) {
            super(itemView);

            circularImage = itemView.findViewById(R.id.item_group_user_circular_image);
            tvName = itemView.findViewById(R.id.item_group_user_tv_name);
            tvPhone = itemView.findViewById(R.id.item_group_user_tv_phone);
            tvState = itemView.findViewById(R.id.item_group_user_tv_state);
        }
    }
}
