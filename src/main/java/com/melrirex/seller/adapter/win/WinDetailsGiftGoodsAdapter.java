/*
 * Creates one row per gift entry of WinDetailsModel from layout item_win_details_gift_goods,
 * inflated with the constructor's context rather than the parent's. The row count follows the list
 * passed in, which the adapter keeps by reference, so each entry still yields a layout row.
 */
package com.melrirex.seller.adapter.win;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.marketing.win.activity.WinDetailsModel;

import java.util.List;

/**
 * 活动详情: 赠送商品和优惠券; the row model carries no fields yet, so rows are empty
 */
public class WinDetailsGiftGoodsAdapter extends RecyclerView.Adapter<WinDetailsGiftGoodsAdapter.ViewHolder> {
	private Context context;
	private List<WinDetailsModel.Data.GiftgoodsVo> itemList;

	public WinDetailsGiftGoodsAdapter(Context context, List<WinDetailsModel.Data.GiftgoodsVo> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_win_details_gift_goods, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
