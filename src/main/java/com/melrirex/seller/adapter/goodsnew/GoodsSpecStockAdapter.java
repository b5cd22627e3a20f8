/*
 * Shows each spec of a GoodsCreateVo.GoodsSpec list held by the caller and edits its stock in
 * place. Each bind detaches the holder's previous TextWatcher, fills the row from the spec, then
 * attaches a new watcher that stores the parsed number into that same spec object. The caller
 * reads the edited stock from its own list; the views keep no copy of it.
 */
package com.melrirex.seller.adapter.goodsnew;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.goods.GoodsCreateVo;

import java.util.List;

/** One row per spec: its name and its stock; a typed stock is kept in its spec as it is typed (null while blank). */
public class GoodsSpecStockAdapter extends RecyclerView.Adapter<GoodsSpecStockAdapter.ViewHolder> {
    private final Context context;
    private final List<GoodsCreateVo.GoodsSpec> itemList;

    public GoodsSpecStockAdapter(Context context, List<GoodsCreateVo.GoodsSpec> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsCreateVo.GoodsSpec spec = itemList.get(position);
        // The name is name1 alone when name2 is null, else both joined by one space, e.g. "Blue"
        // and "M" show "Blue M".
        holder.nameText.setText(spec.getGoodsSpecName2() == null ? spec.getGoodsSpecName1() : spec.getGoodsSpecName1() + " " + spec.getGoodsSpecName2());
        Object value = spec.getGoodsSpecStock();
        // The watcher of the spec this holder showed before comes off first, so this text goes to no spec.
        if (holder.valueWatcher != null) {
            holder.valueEdit.removeTextChangedListener(holder.valueWatcher);
        }
        // The text is set while no watcher is attached, so filling the box writes nothing back; a
        // null stock shows an empty box.
        holder.valueEdit.setText(value == null ? "" : String.valueOf(value));
        holder.valueWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The trimmed text is parsed as an int, e.g. " 30 " stores 30; "2.5", empty
                    // text or a number beyond int range throws NumberFormatException and the stock
                    // becomes null.
                    spec.setGoodsSpecStock(Integer.valueOf(s.toString().trim()));
                } catch (NumberFormatException e) {
                    spec.setGoodsSpecStock(null);
                }
            }
        };
        holder.valueEdit.addTextChangedListener(holder.valueWatcher);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_spec_stock, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        EditText valueEdit;
        /**
         * The watcher now attached to valueEdit; null until the holder's first bind.
         */
        TextWatcher valueWatcher;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.item_goods_spec_stock_tv_name);
            valueEdit = view.findViewById(R.id.item_goods_spec_stock_et_spec_stock);
        }
    }
}
