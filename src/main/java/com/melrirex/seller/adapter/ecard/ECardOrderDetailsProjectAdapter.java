/*
 * Binds the project entries of one e-card order into a RecyclerView, one project name per row. The
 * caller supplies the context and the list at construction and may set a click listener later.
 * Each bind installs a fresh click handler that reads the listener field only when tapped, so a
 * listener set after rows were bound still receives taps.
 */
package com.melrirex.seller.adapter.ecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.marketing.ecard.order.ECardOrderListModel;

import java.util.List;

/**
 * 电子卡订单详情的项目列表; a tap opens the project details.
 */
public class ECardOrderDetailsProjectAdapter extends RecyclerView.Adapter<ECardOrderDetailsProjectAdapter.ViewHolder> {
	private Context context;
	/**
	 * Held by reference, not copied, so it must be non-null: getItemCount calls size() on it.
	 */
	private List<ECardOrderListModel.Data.Cardinformatioproject> itemList;
	private OnItemClickListener onItemClickListener;

	public ECardOrderDetailsProjectAdapter(Context context, List<ECardOrderListModel.Data.Cardinformatioproject> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_e_card_order_details_project, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		holder.nameView.setText(itemList.get(position).getProjectName());
		holder.itemView.setOnClickListener(v -> {
			if (onItemClickListener != null) {
				// The position is read at tap time, so a row that has moved since binding reports
				// its current index; while the row is being removed it can be
				// RecyclerView.NO_POSITION (-1).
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
			nameView = itemView.findViewById(R.id.item_e_card_order_details_project_tv_name);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
