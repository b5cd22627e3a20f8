/*
 * Lists goods categories by name and highlights one selected row: visible label, primary text
 * colour and white background, while the other rows get a hidden label, dark text and the
 * background colour. Selection lives in the isClicks flag list, indexed by adapter position. The
 * constructor marks position 0 as selected. A tap rebuilds the flags with only the tapped position
 * true, redraws all rows and then tells the listener.
 */
package com.melrirex.seller.adapter.win;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.goods.type.GoodsTypeListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类列表
 */
public class WinClassifyListAdapter extends RecyclerView.Adapter<WinClassifyListAdapter.ViewHolder> {

    private Context context;
    private List<GoodsTypeListModel.Data> itemList;

    public WinClassifyListAdapter(Context context, List<GoodsTypeListModel.Data> itemList) {
        this.context = context;
        this.itemList = itemList;
        // Starts with a single true entry, so the first category shows as selected before any tap.
        isClicks = new ArrayList<Boolean>();
        isClicks.add(true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View viewHolder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dis_classify, viewGroup, false);
        return new WinClassifyListAdapter.ViewHolder(viewHolder);
    }

    /**
     * One flag per adapter position; true marks the row drawn as selected.
     */
    private List<Boolean> isClicks;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Appends one false flag per item; new flags go after the existing ones, so the flag at
        // index 0 from the constructor, or the one set by the last tap, keeps its value and
        // get(position) has an entry to read.
        for (int i = 0; i < itemList.size(); i++) {
            isClicks.add(false);
        }
        holder.textView.setText(itemList.get(position).getGoodsTypeName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection changes only when a listener is set; without one a tap does nothing.
                if (onItemClickListener != null) {

                    // Clearing and refilling leaves exactly one true flag. Example: with four
                    // categories, tapping position 2 gives [false, false, true, false].
                    isClicks.clear();
                    for (int i = 0; i < itemList.size(); i++) {
                        isClicks.add(false);
                    }
                    isClicks.set(position, true);
                    // Rebinding every row clears the old highlight and draws the new one in the
                    // same pass.
                    notifyDataSetChanged();

                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
        // Lets code holding the row view, such as the onItemClick receiver, reach its text view
        // through getTag.
        holder.itemView.setTag(holder.textView);

        // 标签
        holder.labelView.setBackgroundResource(R.drawable.btn_bg_solid_rectangle_primary_30);

        // Rows are styled only when the flag list has entries; each branch sets the label, text
        // colour and background together so a recycled row keeps no old styling.
        if (isClicks.size() != 0) {
            if (isClicks.get(position)) {
                holder.labelView.setVisibility(View.VISIBLE);
                holder.textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.textView.setBackgroundResource(R.color.white);
            } else {
                holder.labelView.setVisibility(View.INVISIBLE);
                holder.textView.setTextColor(context.getResources().getColor(R.color.text_black_3));
                holder.textView.setBackgroundResource(R.color.bg_color);
            }
        }

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public View labelView;

        public ViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.item_dis_classify_label);
            textView = (TextView) itemView.findViewById(R.id.item_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int positon);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
