/*
 * Binds transaction records into rows showing the amount in yuan, the point change, the
 * description and the creation date, coloring negative amounts and points orange and others green.
 * Row clicks go to an optional OnItemClickListener with the adapter position.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.account.ActivityTransRecordModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class AssetsBalanceAdapter extends RecyclerView.Adapter<AssetsBalanceAdapter.ViewHolder> {
	/**
	 * Held by reference from the constructor; the item count follows its size.
	 */
	private List<ActivityTransRecordModel.Data.X> itemList;
	private Context context;
	private AssetsBalanceAdapter.OnItemClickListener onItemClickListener;

	public AssetsBalanceAdapter(Context context, List<ActivityTransRecordModel.Data.X> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public AssetsBalanceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_balance, parent, false);
		return new AssetsBalanceAdapter.ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final AssetsBalanceAdapter.ViewHolder holder, final int position) {
		// getAmount is scaled by 0.01, so -1505 becomes -15.05; the sign is then tested on the
		// string form of the value.
		double money = itemList.get(position).getAmount() * 0.01;
		int point = itemList.get(position).getPoint();
		String content = itemList.get(position).getContent();
		String createDate = itemList.get(position).getCreateDate();

		double doubMoney;
		if (String.valueOf(money).contains("-")) {
			doubMoney = money;
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.orange));
		} else {
			doubMoney = money;
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.green));
		}
		int intPoint;
		if (String.valueOf(point).contains("-")) {
			intPoint = point;
			holder.pointView.setTextColor(context.getResources().getColor(R.color.orange));
		} else {
			intPoint = point;
			holder.pointView.setTextColor(context.getResources().getColor(R.color.green));
		}

		// BigDecimal rounds half up to two places and toPlainString avoids exponent notation, so
		// 12.5 shows as 12.50 and 0.005 as 0.01.
		holder.moneyView.setText(BigDecimal.valueOf(doubMoney).setScale(2, RoundingMode.HALF_UP).toPlainString());
		holder.timeView.setText(createDate);

		// Two labels in the record text are renamed before display; each replace covers every
		// occurrence.
		if (content.contains("分销返佣"))
			content = content.replace("分销返佣", "增值返佣");

		if (content.contains("金融返佣"))
			content = content.replace("金融返佣", "布谷返佣");

		holder.contentView.setText(content);
		// Points are shown as the raw integer, for example 点数：-30.
		holder.pointView.setText("点数：" + intPoint);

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

	public void setOnItemClickListener(AssetsBalanceAdapter.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView timeView, contentView, moneyView, pointView;

		public ViewHolder(View v) {
			super(v);
			timeView = (TextView) v.findViewById(R.id.item_balance_time);
			contentView = (TextView) v.findViewById(R.id.item_balance_content);
			moneyView = (TextView) v.findViewById(R.id.item_balance_money);
			pointView = (TextView) v.findViewById(R.id.item_balance_point);
		}
	}
}
