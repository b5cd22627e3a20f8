/*
 * Binds goods rows for a seckill activity, each with four text inputs and a nested list of specs,
 * each spec with a checkbox and three inputs. Every value lives in an Object[] in the
 * identity-keyed map inputs, one array per row map and one per spec object. Watchers write typed
 * text into these arrays, and both inputs methods return the same arrays, so the screen can read
 * rows that are off screen or were never bound. setCreate must come before the first bind or
 * inputs call, because each array is filled from saved or blank values only once.
 */
package com.melrirex.seller.adapter.seckill;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.model.seckill.SeckillGoodsSpecVo;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 秒杀活动的商品(创建/编辑): what is entered in a row is kept as it is typed, and the screens read
 * it back through inputs, rows scrolled off screen too. Rows of an existing activity (edit, not
 * create) show its saved values.
 */
public class SeckillGoodsAddAdapter extends RecyclerView.Adapter<SeckillGoodsAddAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    /**
     * True means a new activity: every row starts blank even if its map has "priceSeckill".
     */
    private boolean create;
    /**
     * Keys are compared by reference, so two rows with equal contents keep separate values, and a
     * row map whose contents change is still found.
     */
    private final Map<Object, Object[]> inputs = new IdentityHashMap<>();

    public SeckillGoodsAddAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    /** The values kept for a row or spec: as typed, or until then as first shown. */
    private Object[] slot(Object key, Object... shown) {
        // The first call for a key stores the shown array itself. Later calls ignore their shown
        // values and return what was stored, typed edits included.
        Object[] vals = inputs.get(key);
        if (vals == null) {
            vals = shown;
            inputs.put(key, vals);
        }
        return vals;
    }

    /** Row position's seckill price, quantity, sold count and stock, as typed or shown, whether it has a view or not. */
    public Object[] inputs(int position) {
        Map<String, Object> item = itemList.get(position);
        // Saved values are used only when editing and the row map has "priceSeckill". Example:
        // {priceSeckill: 9.9, accountGoods: 10, accountKilled: 2, goodsStock: 50} gives ["9.9",
        // "10", "2", "50"]; in create mode the row gives ["", "", "", stockOldGoods as text].
        boolean saved = !create && item.containsKey("priceSeckill");
        return slot(item, saved ? String.valueOf(item.get("priceSeckill")) : "", saved ? String.valueOf(item.get("accountGoods")) : "",
                saved ? String.valueOf(item.get("accountKilled")) : "", String.valueOf(item.get(saved ? "goodsStock" : "stockOldGoods")));
    }

    /** Whether spec j of row position is checked, and its seckill price, quantity and stock, kept the same way. */
    public Object[] inputs(int position, int j) {
        Map<String, Object> item = itemList.get(position);
        // Index 0 is a Boolean, the checked state, and indices 1 to 3 are strings. j must be
        // within the row's "goodsSpecList".
        return specInputs(((List<SeckillGoodsSpecVo>) item.get("goodsSpecList")).get(j), !create && item.containsKey("priceSeckill"));
    }

    private Object[] specInputs(SeckillGoodsSpecVo spec, boolean saved) {
        // The checked state starts equal to saved. In edit mode each spec starts checked with its
        // discount, sale count and stock; in create mode it starts unchecked with blank price and
        // count and its old stock.
        return slot(spec, saved, saved ? String.valueOf(spec.getGoodsSpecDiscount()) : "", saved ? String.valueOf(spec.getGoodsSpecSaleNum()) : "",
                String.valueOf(saved ? spec.getGoodsSpecStock() : spec.getGoodsSpecOldStock()));
    }

    private void bindInput(EditText et, final Object[] vals, final int index) {
        // A recycled EditText still carries the watcher for the row it showed before. Removing it
        // first keeps setText below from writing this row's text into the other row's array.
        if (et.getTag() instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) et.getTag());
        }
        // Only string slots may be bound here; the spec's Boolean slot 0 goes to the checkbox
        // instead.
        et.setText((String) vals[index]);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change is written straight into the shared array, so the value is kept even
                // when the row scrolls away before any other event.
                vals[index] = s.toString();
            }
        };
        et.addTextChangedListener(watcher);
        // The watcher is kept in the view's tag so the next bind can find and remove it.
        et.setTag(watcher);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvPrice;
        EditText etSeckillAmount;
        EditText etNum;
        EditText etAccountKilled;
        EditText etStock;
        RecyclerView rvSpec;

        ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.item_seckill_goods_add_iv_pic);
            tvName = view.findViewById(R.id.item_seckill_goods_add_tv_name);
            tvPrice = view.findViewById(R.id.item_seckill_goods_add_tv_price);
            etSeckillAmount = view.findViewById(R.id.item_seckill_goods_add_et_seckill_amount);
            etNum = view.findViewById(R.id.item_seckill_goods_add_et_num);
            etAccountKilled = view.findViewById(R.id.item_seckill_goods_add_et_account_killed);
            etStock = view.findViewById(R.id.item_seckill_goods_add_et_stock);
            rvSpec = view.findViewById(R.id.item_seckill_goods_add_rv_spec);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_seckill_goods_add, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Map<String, Object> item = itemList.get(position);
        boolean saved = !create && item.containsKey("priceSeckill");
        holder.tvName.setText((String) item.get("goodsName"));
        holder.tvPrice.setText("原价：¥" + item.get("goodsDiscount"));
        Glide.with(context).load((String) item.get("goodsImg")).into(holder.ivPic);
        // A row reuses its existing array, so a rebound row shows what was typed earlier rather
        // than the saved values.
        Object[] vals = inputs(position);
        bindInput(holder.etSeckillAmount, vals, 0);
        bindInput(holder.etNum, vals, 1);
        bindInput(holder.etAccountKilled, vals, 2);
        bindInput(holder.etStock, vals, 3);
        List<SeckillGoodsSpecVo> specList = (List<SeckillGoodsSpecVo>) item.get("goodsSpecList");
        holder.rvSpec.setLayoutManager(new LinearLayoutManager(context));
        // A new spec adapter on each bind loses no input, since its values come from the same
        // inputs map. A null spec list shows no spec rows.
        holder.rvSpec.setAdapter(new SpecAdapter(specList == null ? new ArrayList<SeckillGoodsSpecVo>() : specList, saved));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class SpecHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        EditText etSeckillAmount;
        EditText etNum;
        EditText etStock;

        SpecHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.item_seckill_goods_spec_checkbox);
            etSeckillAmount = view.findViewById(R.id.item_seckill_goods_spec_et_seckill_amount);
            etNum = view.findViewById(R.id.item_seckill_goods_spec_et_num);
            etStock = view.findViewById(R.id.item_seckill_goods_spec_et_stock);
        }
    }

    /**
     * Inner, not static, so it shares the outer context, specInputs and bindInput, and through
     * them the same inputs map.
     */
    class SpecAdapter extends RecyclerView.Adapter<SpecHolder> {
        private List<SeckillGoodsSpecVo> specList;
        private boolean saved;

        SpecAdapter(List<SeckillGoodsSpecVo> specList, boolean saved) {
            this.specList = specList;
            this.saved = saved;
        }

        @Override
        public SpecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SpecHolder(LayoutInflater.from(context).inflate(R.layout.item_seckill_goods_spec, parent, false));
        }

        @Override
        public void onBindViewHolder(SpecHolder holder, int position) {
            SeckillGoodsSpecVo spec = specList.get(position);
            holder.checkBox.setText(spec.getGoodsSpecName());
            // Cleared before setChecked, so restoring this spec's state does not fire the listener
            // left from the spec this holder showed before and overwrite that spec's value.
            holder.checkBox.setOnCheckedChangeListener(null);
            final Object[] vals = specInputs(spec, saved);
            holder.checkBox.setChecked((Boolean) vals[0]);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    vals[0] = isChecked;
                }
            });
            bindInput(holder.etSeckillAmount, vals, 1);
            bindInput(holder.etNum, vals, 2);
            bindInput(holder.etStock, vals, 3);
        }

        @Override
        public int getItemCount() {
            return specList.size();
        }
    }
}
