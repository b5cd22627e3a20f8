/*
 * Lists shop identities from OpenShopInfoModel in item_open_shop rows, each with an image, grade
 * name, price and state label. The public fields openShopType, currentShopIdentity and
 * shopIdentityPay are read at bind time, so the caller sets them before the list binds or
 * refreshes after changing them. A tap moves the single selection to that row, redraws every row
 * and then tells the optional listener.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.model.enumE.OpenShopType;
import com.melrirex.seller.model.setUpShop.OpenShopInfoModel;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

/**
 * Shop identities to open or upgrade to; the tapped row is marked as chosen.
 * Amounts are in hundredths: OPEN shows amount, UPGRADE shows upgradeAmount.
 */
public class OpenShopAdapter extends RecyclerView.Adapter<OpenShopAdapter.ViewHolder> {
    private Context context;
    private List<OpenShopInfoModel.Data.OpenShop> itemList;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted before any
     * tap.
     */
    private int selected = 0;
    public String openShopType;
    public String currentShopIdentity;
    public String shopIdentityPay;

    public OpenShopAdapter(Context context, List<OpenShopInfoModel.Data.OpenShop> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OpenShopInfoModel.Data.OpenShop shop = itemList.get(position);
        Glide.with(context).load(shop.getImg()).into(holder.img);
        holder.name.setText(shop.getGradeName());
        // Any openShopType other than the UPGRADE name, null included, uses the opening amount.
        int amount = OpenShopType.UPGRADE.name().equals(openShopType) ? shop.getUpgradeAmount() : shop.getAmount();
        // The amount is converted from hundredths before formatting: 12800 becomes 128.0 and is
        // passed to CommUtil.getCurrencyFormt as "128.0". A free shop ("Y") shows 免费 instead of a
        // price.
        holder.amount.setText("Y".equals(shop.isFree()) ? "免费" : CommUtil.getCurrencyFormt(String.valueOf(amount * 0.01)));
        // The current identity is checked first, so a row that is both current and paid shows
        // 当前身份.
        if (shop.getShopIdentity().equals(currentShopIdentity)) {
            holder.state.setText("当前身份");
        } else if (shop.getShopIdentity().equals(shopIdentityPay)) {
            holder.state.setText("已缴费");
        } else {
            holder.state.setText("");
        }
        holder.itemView.setBackgroundResource(position == selected ? R.drawable.bg_select : R.drawable.bg_border_gray);
        holder.itemView.setOnClickListener(view -> {
            selected = holder.getAdapterPosition();
            // A full refresh is needed because the previously highlighted row must lose its
            // background too.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.itemView, selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView name;
        public TextView amount;
        public TextView state;

        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.item_open_shop_iv);
            name = (TextView) view.findViewById(R.id.item_open_shop_tv_name);
            amount = (TextView) view.findViewById(R.id.item_open_shop_tv_amount);
            state = (TextView) view.findViewById(R.id.item_open_shop_tv_state);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
