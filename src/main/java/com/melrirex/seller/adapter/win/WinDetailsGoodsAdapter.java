/*
 * Binds each WinDetailsModel.Data.FullnameGoods to a row of item_win_details_goods, filling in the
 * name, norms, price and stock text. Rows are inflated with the constructor's context rather than
 * the parent's. The list is kept by reference, so callers update it in place and notify the
 * adapter.
 */
package com.melrirex.seller.adapter.win;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.marketing.win.activity.WinDetailsModel;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

/**
 * 活动详情: 全称返券商品, one row per goods spec with its name, spec, price and stock
 */
public class WinDetailsGoodsAdapter extends RecyclerView.Adapter<WinDetailsGoodsAdapter.ViewHolder> {
	private Context context;
	private List<WinDetailsModel.Data.FullnameGoods> itemList;

	public WinDetailsGoodsAdapter(Context context, List<WinDetailsModel.Data.FullnameGoods> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_win_details_goods, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		WinDetailsModel.Data.FullnameGoods goods = itemList.get(position);
		holder.tvName.setText(goods.getGoodsName());
		holder.tvNorms.setText(goods.getNorms());
		// The price becomes a string before formatting, so getCurrencyFormt gets its toString
		// form: 9.9 arrives as "9.9" and the result gets a ¥ prefix.
		holder.tvPrice.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goods.getPrice()))));
		// Stock follows the label with no space, so a stock of 20 shows as 库存20.
		holder.tvStock.setText("库存" + goods.getStock());
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvName, tvNorms, tvPrice, tvStock;

		public ViewHolder(View itemView) {
			super(itemView);
			tvName = itemView.findViewById(R.id.item_win_details_goods_tv_name);
			tvNorms = itemView.findViewById(R.id.item_win_details_goods_tv_norms);
			tvPrice = itemView.findViewById(R.id.item_win_details_goods_tv_price);
			tvStock = itemView.findViewById(R.id.item_win_details_goods_tv_stock);
		}
	}
}
