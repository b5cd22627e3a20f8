/*
 * Shows a list of decoration templates, building each row from a map with the keys "text",
 * "template" and "image". The row whose template equals the one set through setmTemplate is marked
 * with a label. Holders are recycled, so every bind sets the label's visibility again. A tap
 * passes the row view and its position to an optional OnItemClickListener.
 */
package com.melrirex.seller.adapter.decorate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

/**
 * 装修列表项适配器
 *
 */
public class DecorateAdapter extends RecyclerView.Adapter<DecorateAdapter.ViewHolder> {
    private Context context;
    /**
     * Each map needs "text" and "template" as String and "image" as an Integer drawable resource
     * id, or the casts in onBindViewHolder throw.
     */
    private List<Map<String,Object>> itemList;
    private OnItemClickListener onItemClickListener;
    /**
     * 当前模板
     */
    private String mTemplate;

    public DecorateAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public DecorateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_decorate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DecorateAdapter.ViewHolder holder, int position) {
        String name = (String) itemList.get(position).get("text");
        String template = (String) itemList.get(position).get("template");
        // Unboxing cast: a missing "image" key throws a NullPointerException, and a non-Integer
        // value throws a ClassCastException.
        int image = (int) itemList.get(position).get("image");

        //如果是当前模板 显示标签
        if(mTemplate.equals(template)){
            // Reached when mTemplate equals this row's template. setmTemplate must be called
            // before the first bind, because equals is invoked on mTemplate and a null value
            // throws. A row whose own template is null just has its label hidden.
            holder.label.setVisibility(View.VISIBLE);
        }else{
            // Set explicitly because a recycled holder may still show the label from an earlier
            // matching row.
            holder.label.setVisibility(View.GONE);
        }
        //向子项绑定数据
        holder.name.setText(name);
        holder.image.setImageResource(image);

        //设置监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onItemClickListener != null) {

                    // Passes the whole row view and the position from the last bind; with no
                    // listener set the tap does nothing.
                    onItemClickListener.onItemClick(holder.itemView, position);

                }
            }
        });
    }

    /**
     * One row per map, with no header or footer.
     */
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    /**
     * 设置当前模板
     * @param template
     */
    public void setmTemplate(String template) {
        this.mTemplate = template;
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView label;
        public ImageView image;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.item_decorate_tv_name);
            label = (TextView) view.findViewById(R.id.item_decorate_tv_label);
            image = (ImageView) view.findViewById(R.id.item_decorate_iv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
