/*
 * Lists freight templates with their name, scope and fee, plus a single-choice mark.
 * positionSelect holds the one chosen row, or -1 for none. Tapping a row's mark moves the choice
 * there, redraws all rows and tells OnItemSelectListener. The edit text reports to
 * OnItemClickListener. The owner can preset the choice with setPositionSelect.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.express.ExpressListModel;

import java.util.List;

/** Freight templates: tapping the mark chooses one for the goods, tapping "编辑" opens it. */
public class ExpressListNewAdapter extends RecyclerView.Adapter<ExpressListNewAdapter.ViewHolder> {
    private final Context context;
    private final List<ExpressListModel.Data> itemList;
    /**
     * -1 means no template is chosen; at most one row is marked at a time.
     */
    private int positionSelect = -1;
    private OnItemClickListener onItemClickListener;
    private OnItemSelectListener onItemSelectListener;

    public ExpressListNewAdapter(Context context, List<ExpressListModel.Data> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    /**
     * Does not redraw by itself, so the new mark appears the next time rows are bound.
     */
    public void setPositionSelect(int positionSelect) {
        this.positionSelect = positionSelect;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ExpressListModel.Data item = itemList.get(position);
        holder.nameText.setText(item.getExpressName());
        // expressType 1 shows "全店通用"; any other value shows "商品模式".
        holder.typeText.setText(item.getExpressType() == 1 ? "全店通用" : "商品模式");
        // A free template shows "包邮". Otherwise, for example, firstFee 10 and addFee 5 read
        // "首件10元，续件5元".
        holder.feeText.setText("Y".equals(item.isFree()) ? "包邮" : "首件" + item.getFirstFee() + "元，续件" + item.getAddFee() + "元");
        holder.selectView.setImageResource(position == positionSelect ? R.drawable.ic_select_checked : R.drawable.ic_select_normal);
        holder.selectView.setOnClickListener(v -> {
            // position is the one captured when the row was bound.
            positionSelect = position;
            // Redrawing every row clears the mark on the previously chosen one.
            notifyDataSetChanged();
            // The listener is told only after the marks have been redrawn.
            if (onItemSelectListener != null) onItemSelectListener.onItemSelect(v, position);
        });
        holder.editText.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, position);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_express_list_new, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView selectView;
        TextView nameText;
        TextView typeText;
        TextView feeText;
        TextView editText;

        public ViewHolder(View view) {
            super(view);
            selectView = view.findViewById(R.id.item_express_list_new_iv_select);
            nameText = view.findViewById(R.id.item_express_list_new_tv_name);
            typeText = view.findViewById(R.id.item_express_list_new_tv_type);
            feeText = view.findViewById(R.id.item_express_list_new_tv_fee);
            editText = view.findViewById(R.id.item_express_list_new_tv_edit);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemSelectListener {
        void onItemSelect(View view, int position);
    }
}
