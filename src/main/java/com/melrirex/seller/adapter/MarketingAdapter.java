/*
 * Lists marketing tools in item_marketing rows, showing each map's "marketingName", "content" and
 * "amount" with a ¥ prefix. The row's buy button starts PaymentCenterStoreActivity with the amount
 * as "money" and the "marketingType" value, both passed as strings.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.activity.marketing.PaymentCenterStoreActivity;

import java.util.List;
import java.util.Map;

/**
 * 营销市场: one row per marketing tool (marketingName, content, amount); the button buys it.
 */
public class MarketingAdapter extends RecyclerView.Adapter<MarketingAdapter.ViewHolder> {
	private Context context;
	private List<Map<String, ?>> itemList;

	public MarketingAdapter(Context context, List<Map<String, ?>> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates with the adapter's own context; the parent is passed only for layout params,
		// and attachToRoot is false so the RecyclerView adds the view itself.
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_marketing, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final Map<String, ?> item = itemList.get(position);
		holder.nameView.setText(String.valueOf(item.get("marketingName")));
		holder.contentView.setText(String.valueOf(item.get("content")));
		// String concatenation renders a missing amount as "¥null", and a stored 9.9 shows as
		// "¥9.9" with no currency formatting.
		holder.amountView.setText("¥" + item.get("amount"));
		// PaymentCenterStoreActivity buys a marketing tool when payType is neither stock case
		holder.buyButton.setOnClickListener(v -> {
			// The click reads from the item map captured at bind time; each rebind sets a new
			// listener, so a recycled row never sends an earlier row's item.
			Intent intent = new Intent(context, PaymentCenterStoreActivity.class);
			intent.putExtra("money", String.valueOf(item.get("amount")));
			intent.putExtra("marketingType", String.valueOf(item.get("marketingType")));
			context.startActivity(intent);
		});
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		TextView contentView;
		TextView amountView;
		Button buyButton;

		public ViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.item_marketing_tv_name);
			contentView = itemView.findViewById(R.id.item_marketing_tv_content);
			amountView = itemView.findViewById(R.id.item_marketing_tv_amount);
			buyButton = itemView.findViewById(R.id.item_marketing_btn_buy);
		}
	}
}
