package com.melrirex.seller.adapter.stock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.util.CommUtil;

import java.util.List;
import java.util.Map;

/**
 * Editable rows for the specs of one goods item: supply price, supply inventory and maximum
 * inventory per spec. What is shown or typed in a row's fields is kept in its map as it changes,
 * as a number, or null while a field is blank or holds no number.
 */
public class StockGoodsSpecListAdapter extends RecyclerView.Adapter<StockGoodsSpecListAdapter.ViewHolder> {
    private List<Map<String, Object>> itemList;
    private Activity context;
    /**
     * When false, the two labels are not rewritten during bind and keep whatever text the view
     * already holds.
     */
    private boolean enabled = true;
    private OnItemClickListener onItemClickListener;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView specText;
        public TextView stockAmountText;
        public EditText stockAmountEdit;
        public TextView stockInventoryText;
        public EditText stockInventoryEdit;
        public EditText maxInventoryEdit;
        public TextWatcher stockAmountWatcher;
        public TextWatcher stockInventoryWatcher;
        public TextWatcher maxInventoryWatcher;

        public ViewHolder(View view) {
            super(view);
            specText = view.findViewById(R.id.item_stock_goods_spec_tv_spec);
            stockAmountText = view.findViewById(R.id.item_stock_goods_spec_tv_stock_amount);
            stockAmountEdit = view.findViewById(R.id.item_stock_goods_spec_et_stock_amount);
            stockInventoryText = view.findViewById(R.id.item_stock_goods_spec_tv_stock_inventory);
            stockInventoryEdit = view.findViewById(R.id.item_stock_goods_spec_et_stock_inventory);
            maxInventoryEdit = view.findViewById(R.id.item_stock_goods_spec_et_stock_max_inventory);
        }
    }

    public StockGoodsSpecListAdapter(Activity context, List<Map<String, Object>> itemList) {
        super();
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @SuppressLint({"SetTextI18n", "StringFormatMatches"})
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // These casts unbox. goodsSpecDiscount must be stored as Double and goodsSpecStock as
        // Integer; a missing key throws NullPointerException. specStockAmount is a Double,
        // specStockInventory and specStockMaxInventory are Integers, each null while blank.
        double goodsSpecDiscount = (double) itemList.get(position).get("goodsSpecDiscount");
        int goodsSpecStock = (int) itemList.get(position).get("goodsSpecStock");
        if (enabled) {
            holder.stockAmountText.setText("供货价（现价¥" + CommUtil.getCurrencyFormt(String.valueOf(goodsSpecDiscount)) + "）");
            // E.g. a stock of 20 gives "供货库存（现存20件）".
            holder.stockInventoryText.setText("供货库存（现存" + goodsSpecStock + "件）");
        }

        Object specStockAmount = itemList.get(position).get("specStockAmount");
        String goodsSpecName = (String) itemList.get(position).get("goodsSpecName");
        String goodsSpecName2 = (String) itemList.get(position).get("goodsSpecName2");
        Object specStockInventory = itemList.get(position).get("specStockInventory");
        Object specStockMaxInventory = itemList.get(position).get("specStockMaxInventory");
        // A two-level spec is joined with "/", e.g. "Red/XL". When the second name is null or
        // empty, only the first name is shown.
        String spec = "";
        if (!TextUtils.isEmpty(goodsSpecName2)) {
            spec = goodsSpecName + "/" + goodsSpecName2;
        } else {
            spec = goodsSpecName;
        }
        holder.specText.setText(spec);
        // The watchers of the row this holder showed before come off, and this row's go on before
        // the texts are set, so the row's map holds what its fields show.
        holder.stockAmountEdit.removeTextChangedListener(holder.stockAmountWatcher);
        holder.stockInventoryEdit.removeTextChangedListener(holder.stockInventoryWatcher);
        holder.maxInventoryEdit.removeTextChangedListener(holder.maxInventoryWatcher);
        holder.stockAmountWatcher = keep(itemList.get(position), "specStockAmount", true);
        holder.stockInventoryWatcher = keep(itemList.get(position), "specStockInventory", false);
        holder.maxInventoryWatcher = keep(itemList.get(position), "specStockMaxInventory", false);
        holder.stockAmountEdit.addTextChangedListener(holder.stockAmountWatcher);
        holder.stockInventoryEdit.addTextChangedListener(holder.stockInventoryWatcher);
        holder.maxInventoryEdit.addTextChangedListener(holder.maxInventoryWatcher);
        // A zero amount means nothing has been entered yet, and clears the three edit fields. A
        // blank (null) amount is a row shown before, so its fields show what the map holds.
        if (specStockAmount == null || (double) specStockAmount != 0) {
            holder.stockAmountEdit.setText(specStockAmount == null ? "" : String.valueOf(specStockAmount));
            holder.stockInventoryEdit.setText(specStockInventory == null ? "" : String.valueOf(specStockInventory));
            holder.maxInventoryEdit.setText(specStockMaxInventory == null ? "" : String.valueOf(specStockMaxInventory));
        } else {
            holder.stockAmountEdit.setText("");
            holder.stockInventoryEdit.setText("");
            holder.maxInventoryEdit.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    /** Keeps what a field shows in the row's map under the key: a Double or an Integer, or null while it is blank or no number. */
    private static TextWatcher keep(final Map<String, Object> row, final String key, final boolean decimal) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                try {
                    row.put(key, decimal ? (Object) Double.valueOf(text) : (Object) Integer.valueOf(text));
                } catch (NumberFormatException e) {
                    row.put(key, null);
                }
            }
        };
    }

    @Override
    public StockGoodsSpecListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_goods_spec_list, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
