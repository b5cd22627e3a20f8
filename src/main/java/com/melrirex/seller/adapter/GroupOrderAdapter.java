/*
 * Binds a list of group-buy orders, each a map of loosely typed fields, into rows showing the
 * group name, member count, start and end times and a status label. Each bind reads one map at the
 * position RecyclerView supplies and fills the holder's text views. It then builds a
 * GroupOrderCustomerAdapter over that row's customer list and attaches it to the row's nested
 * grid. A click on a row is forwarded to the listener from setOnItemClickListener, if one has been
 * set.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.group.GroupOrderListModel;

import java.util.List;
import java.util.Map;

public class GroupOrderAdapter extends RecyclerView.Adapter<GroupOrderAdapter.ViewHolder> {

    private Context context;

    /**
     * Each map must hold Strings under groupName, state, createDate and finishDate, an Integer
     * under customerNum and a customer list under groupOrderCustomerList, because onBindViewHolder
     * casts each value to exactly those types.
     */
    private List<Map<String, Object>> itemList;

    /**
     * Stays null until setOnItemClickListener is called; row clicks do nothing until then.
     */
    private OnItemClickListener onItemClickListener = null;

    public GroupOrderAdapter(Context context, List<Map<String, Object>> itemList) {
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_order, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String groupName = (String) itemList.get(position).get("groupName");
        String state = (String) itemList.get(position).get("state");
        String createDate = (String) itemList.get(position).get("createDate");
        String finishDate = (String) itemList.get(position).get("finishDate");
        // The Integer is unboxed into an int, so each row's map needs a non-null customerNum.
        int customerNum = (Integer) itemList.get(position).get("customerNum");
        List<GroupOrderListModel.Data.X.GroupOrderCustomer> groupOrderCustomerList = (List<GroupOrderListModel.Data.X.GroupOrderCustomer>) itemList.get(position).get("groupOrderCustomerList");

        holder.tvName.setText(groupName);
        holder.tvPersonNum.setText(String.format("%s人拼", customerNum));
        holder.tvStartTime.setText(String.format("开始时间：%s", createDate));
        holder.tvEndTime.setText(String.format("结束时间：%s", finishDate));
        // Codes "0", "1" and "2" map to in progress, succeeded and failed. Any other code sets no
        // text, so the label keeps whatever the recycled view last showed.
        if (state.equals("0")) {
            holder.tvState.setText("拼团中");
        } else if (state.equals("1")) {
            holder.tvState.setText("拼团成功");
        } else if (state.equals("2")) {
            holder.tvState.setText("拼团失败");
        }

        // A fresh inner adapter and a three-column grid are set on every bind, so a recycled row
        // shows only this row's customers. For example, seven customers fill grid rows of three,
        // three and one.
        GroupOrderCustomerAdapter groupOrderCustomerAdapter = new GroupOrderCustomerAdapter(context, groupOrderCustomerList);
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        holder.recyclerView.setAdapter(groupOrderCustomerAdapter);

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

        private ImageView ivPic, ivEdit, ivLabel;

        private TextView tvName, tvStartTime, tvEndTime, tvDiscount, tvAmount, tvState, tvPersonNum;

        private RecyclerView recyclerView;

        ViewHolder(View itemView) {
            super(itemView);

            ivPic = itemView.findViewById(R.id.item_group_order_iv_pic);
            tvName = itemView.findViewById(R.id.item_group_order_tv_name);
            tvDiscount = itemView.findViewById(R.id.item_group_order_tv_discount);
            tvState = itemView.findViewById(R.id.item_group_order_tv_state);
            tvAmount = itemView.findViewById(R.id.item_group_order_tv_amount);
            tvStartTime = itemView.findViewById(R.id.item_group_order_tv_start_time);
            tvEndTime = itemView.findViewById(R.id.item_group_order_tv_end_time);
            tvPersonNum = itemView.findViewById(R.id.item_group_order_tv_person_num);

            recyclerView = itemView.findViewById(R.id.item_group_order_rv);
        }
    }
}
