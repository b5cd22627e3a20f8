/*
 * Single-choice list of spec names read from the "goodsSpecName" key of each map, where the chosen
 * row gets a red border and red text. isClicks holds one selected flag per position. The
 * constructor pre-selects index 0. setSelectPosition rebuilds the flags and redraws the whole
 * list. A tap first updates the selection and then calls the OnItemClickListener.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DialogItemCDAdapter extends RecyclerView.Adapter<DialogItemCDAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    /**
     * Indexed by adapter position, and binding reads only indexes below itemList.size().
     */
    private List<Boolean> isClicks; //选中状态列表
    // 定义 ViewHolder 类
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.dialog_item_rl);
            textView = itemView.findViewById(R.id.dialog_item_tv);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    // 构造函数
    public DialogItemCDAdapter(Context context,  List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
        isClicks = new ArrayList<>();
        // The single true entry makes the first row appear selected before any tap.
        isClicks.add(true);
    }

    // 重写 onCreateViewHolder 方法，用于创建 ViewHolder 实例
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dialog_rv_text, parent, false);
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

    /**
     * 设置被选中位置
     * @param position
     */
    public void setSelectPosition(int position) {
            // Rebuilds the flags from scratch with exactly one true entry. A position outside
            // 0..size-1 throws IndexOutOfBoundsException at set.
            isClicks.clear();
            for ( int i=0;i<itemList.size();i++) {
                isClicks.add(false);
            }
            isClicks.set(position, true);
            notifyDataSetChanged();
    }
    // 重写 onBindViewHolder 方法，用于将数据绑定到 ViewHolder 上
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each bind appends another itemList.size() false entries. This grows isClicks but never
        // changes the first size() flags, which are the only ones read.
        for (int i = 0; i < itemList.size(); i++) {
            isClicks.add(false);
        }
        String goodsSpecName = (String) itemList.get(position).get("goodsSpecName");
        holder.itemView.setTag(holder.textView);
        // 根据选中状态设置显示样式
        if (isClicks.size() != 0) {
            // For example, after setSelectPosition(2) on three items the flags are false, false,
            // true, so only row 2 is drawn red.
            if (isClicks.get(position)) {
                holder.itemLayout.setBackgroundResource(R.drawable.bg_border_rec_red);
                holder.textView.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.bg_border_rectangle_gray);
                holder.textView.setTextColor(context.getResources().getColor(R.color.text_gray_9));
            }
        }
        holder.textView.setText(goodsSpecName);
        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is updated before the callback runs, so the listener already sees the
                // new highlight state.
                setSelectPosition(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }
}
