/*
 * Shows the members of one group order as cells with an avatar and a nickname. GroupOrderAdapter
 * creates one instance per bound row and hands it that row's customer list. Each bind reads the
 * customer at the given position, sets the nickname and starts a Glide load of the avatar into the
 * circular image. The head_customer drawable is used when that load fails.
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
import com.melrirex.seller.model.group.GroupOrderListModel;
import com.melrirex.seller.view.CircularImage;

import java.util.List;

public class GroupOrderCustomerAdapter extends RecyclerView.Adapter<GroupOrderCustomerAdapter.ViewHolder> {

    private Context context;

    /**
     * Used as given and not copied. It must be non-null, since getItemCount returns its size.
     */
    private List<GroupOrderListModel.Data.X.GroupOrderCustomer> itemList;

    private OnItemClickListener onItemClickListener = null;

    public GroupOrderCustomerAdapter(Context context, List<GroupOrderListModel.Data.X.GroupOrderCustomer> itemList) {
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_order_customer, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String avatar = itemList.get(position).getAvatar();
        String nickname = itemList.get(position).getNickname();

        holder.tvName.setText(nickname);
        // Loading into the same image view again replaces the earlier Glide request for it, so a
        // recycled cell does not end up with the previous customer's avatar. The error drawable
        // covers avatars that cannot be loaded.
        Glide.with(context).load(avatar).error(R.drawable.head_customer).into(holder.circularImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Passes the cell view and the position captured when this cell was bound.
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

        private TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);

            circularImage = itemView.findViewById(R.id.item_group_order_customer_circularimage);
            tvName = itemView.findViewById(R.id.item_group_order_customer_tv_name);
        }
    }
}
