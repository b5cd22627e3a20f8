/*
 * Shows deposit records in a RecyclerView, one row per map in the list it is given, with the
 * values read from the keys "amount", "identity" and "createDate". onCreateViewHolder inflates the
 * row and the ViewHolder caches its three text views. onBindViewHolder fills them and sends row
 * taps to the optional OnItemClickListener. The adapter keeps the same list object the caller
 * passed in, so later changes to that list show only after a notify call.
 */
package com.melrirex.seller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.enumE.IdentityType;

import java.util.List;
import java.util.Map;

/**
 * getItemCount and every bind read itemList directly, so a null list fails on first use.
 */
public class CloudDepositRecordAdapter extends RecyclerView.Adapter<CloudDepositRecordAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;

    // 定义 ViewHolder 类
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView amountView, timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView =  itemView.findViewById(R.id.item_cdr_tv_name);
            amountView =  itemView.findViewById(R.id.item_cdr_tv_amount);
            timeView =  itemView.findViewById(R.id.item_cdr_tv_time);

        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    // 构造函数
    public CloudDepositRecordAdapter(Context context,  List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    // 重写 onCreateViewHolder 方法，用于创建 ViewHolder 实例
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cloud_deposit_record, parent, false);
        return new ViewHolder(view);
    }
    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // 声明接口变量
    private OnItemClickListener onItemClickListener;

    // 设置接口回调方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    // 重写 onBindViewHolder 方法，用于将数据绑定到 ViewHolder 上
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,   int position) {
        // The stored Object is cast to Double and then unboxed, so a missing value throws
        // NullPointerException and a non-Double value (for example an Integer) throws
        // ClassCastException.
        double amount = (double) itemList.get(position).get("amount");
        String identity = (String)itemList.get(position).get("identity");
        String createDate = (String)itemList.get(position).get("createDate");
        String remarks = (String)itemList.get(position).get("remarks");
        // %s prints the double as Java renders it, so 12.5 shows as "12.5元" and 100 shows as
        // "100.0元".
        holder.amountView.setText(String.format("%s元", amount));
        holder.timeView.setText(createDate);
        // identity is matched against the enum constant names and the row shows that constant's
        // getType() text. A null identity throws here, and any other value leaves nameView's text
        // as it was.
        if (identity.equals(IdentityType.PROVIDER.name())){
            holder.nameView.setText(IdentityType.PROVIDER.getType());
        }else if (identity.equals(IdentityType.SALER.name())){
            holder.nameView.setText(IdentityType.SALER.getType());
        }else if (identity.equals(IdentityType.SHOP.name())){
            holder.nameView.setText(IdentityType.SHOP.getType());
        }

        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the value captured when the row was bound, not re-read at click
                    // time.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }
}
