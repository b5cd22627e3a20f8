/*
 * Lists coupon type maps as tappable rows and reports taps to one listener set after construction.
 * Each bind sets the label text and a new click handler on a holder whose views were looked up
 * once.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

/**
 * Coupon types to pick from in the share reward dialog; each row shows couponTypeName.
 */
public class ShareCouponAdapter extends RecyclerView.Adapter<ShareCouponAdapter.ViewHolder> {
	private Context context;
	/**
	 * Rows are read from the caller's list reference as given, so the caller must notify the
	 * adapter after changing that list.
	 */
	private List<Map<String, Object>> itemList;
	private OnItemClickListener onItemClickListener;

	public ShareCouponAdapter(Context context, List<Map<String, Object>> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_coupon, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// String.valueOf shows a missing key as the text "null" instead of throwing.
		holder.nameView.setText(String.valueOf(itemList.get(position).get("couponTypeName")));
		holder.itemView.setOnClickListener(v -> {
			if (onItemClickListener != null) {
				// The position is read at click time, not captured at bind, so it follows later
				// moves; RecyclerView gives NO_POSITION (-1) if the row has just been removed.
				onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;

		public ViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.item_share_coupon_tv_name);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
