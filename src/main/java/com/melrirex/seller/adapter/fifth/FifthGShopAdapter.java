/*
 * Lists 5G shops by name in a RecyclerView and forwards row taps to an optional listener. Binding
 * reads the shop at the row's position from the caller's list and attaches a click handler that
 * checks for the listener only when the row is tapped.
 */
package com.melrirex.seller.adapter.fifth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.marketing.fifth.FifthGShopPageModel;
import java.util.List;

/**
 * 5G门店列表
 */
public class FifthGShopAdapter extends RecyclerView.Adapter<FifthGShopAdapter.ViewHolder> {
	private Context context;
	private List<FifthGShopPageModel.Data.X> itemList;
	private OnItemClickListener onItemClickListener;

	public FifthGShopAdapter(Context context, List<FifthGShopPageModel.Data.X> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fifth_g_shop, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// Only the shop name is bound; other shop fields stay unused in the row.
		holder.nameView.setText(itemList.get(position).getShopName());
		holder.itemView.setOnClickListener(v -> {
			if (onItemClickListener != null) {
				// getAdapterPosition gives the row's index at tap time rather than at bind time,
				// and can be -1 during a removal.
				onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		// The caller's list is read live; an empty list gives no rows.
		return itemList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;

		public ViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.item_fifth_g_shop_tv_name);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
