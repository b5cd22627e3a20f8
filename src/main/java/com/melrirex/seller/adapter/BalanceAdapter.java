/*
 * Binds balance records into rows with a combined money figure, the leftover points, the
 * description, the date and, for records tied to a stock shop, that shop's name and logo loaded
 * with Glide. Amount and whole ten-thousands of points are merged into one money value, and the
 * points below ten thousand are shown separately. Row clicks go to an optional OnItemClickListener
 * with the adapter position.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.model.account.TransRecordModel;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

public class BalanceAdapter extends RecyclerView.Adapter<BalanceAdapter.ViewHolder> {
	/**
	 * Held by reference from the constructor; getItemCount follows its size.
	 */
	private List<TransRecordModel.Data.X> itemList;
	private Context context;
	private OnItemClickListener onItemClickListener;

	public BalanceAdapter(Context context, List<TransRecordModel.Data.X> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public BalanceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance, parent, false);
		return new BalanceAdapter.ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final BalanceAdapter.ViewHolder holder, final int position) {
		double amount = itemList.get(position).getAmount();
		double dubAmount = amount * 0.01;

		int point = itemList.get(position).getPoint();
		// point / 10000 is integer division before widening, and % keeps the sign: 25000 gives 2.0
		// and 5000, -25000 gives -2.0 and -5000, 9999 gives 0.0 and 9999.
		double dubPoint = point / 10000;
		int intPoint = point % 10000;
		String content = itemList.get(position).getContent();
		String createDate = itemList.get(position).getCreateDate();

		// Money adds the amount in yuan to the whole ten-thousands of points, so amount 1234 with
		// point 25000 gives 12.34 + 2.0 = 14.34 before formatting.
		double dubMoney = dubAmount + dubPoint;
		// Color follows the sign of the combined value's string form, so amount -100 with point
		// 20000 gives -1.0 + 2.0 = 1.0 and shows green.
		if (String.valueOf(dubMoney).contains("-")) {
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.orange));
		} else {
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.green));
		}
		if (String.valueOf(intPoint).contains("-")) {
			holder.pointView.setTextColor(context.getResources().getColor(R.color.orange));
		} else {
			holder.pointView.setTextColor(context.getResources().getColor(R.color.green));
		}

		holder.moneyView.setText(CommUtil.getCurrencyFormt(String.valueOf(dubMoney)));
		holder.timeView.setText(createDate);

		if (content.contains("分销返佣"))
			content = content.replace("分销返佣", "增值返佣");

		if (content.contains("金融返佣"))
			content = content.replace("金融返佣", "布谷返佣");

		// Shop name and logo show only when the record has a stock shop id; otherwise both are
		// hidden, which also resets recycled rows that showed one.
		if (TextUtils.isEmpty(itemList.get(position).getStockShopId())) {
			holder.logoView.setVisibility(View.GONE);
			holder.shopNameView.setVisibility(View.GONE);
		} else {
			String stockShopName = itemList.get(position).getStockShopName();//代言店铺名
			String stockShopLogo = itemList.get(position).getShopLogo();//代言店铺logo

			holder.logoView.setVisibility(View.VISIBLE);
			holder.shopNameView.setVisibility(View.VISIBLE);
			holder.shopNameView.setText(stockShopName);
			Glide.with(context).load(stockShopLogo).into(holder.logoView);
		}

		holder.contentView.setText(content);
		// Only the remainder below 10000 appears here, because the larger part already went into
		// the money figure.
		holder.pointView.setText(String.valueOf(intPoint));

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(holder.itemView, position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	public void setOnItemClickListener(BalanceAdapter.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView timeView, contentView, moneyView, pointView;
		public TextView shopNameView;
		public ImageView logoView;

		public ViewHolder(View v) {
			super(v);
			logoView = (ImageView) v.findViewById(R.id.item_balance_iv_logo);
			shopNameView = (TextView) v.findViewById(R.id.item_balance_tv_shop_name);
			timeView = (TextView) v.findViewById(R.id.item_balance_time);
			contentView = (TextView) v.findViewById(R.id.item_balance_content);
			moneyView = (TextView) v.findViewById(R.id.item_balance_money);
			pointView = (TextView) v.findViewById(R.id.item_balance_point);
		}
	}
}
