/*
 * Gives one row to each consumption record, and every row shows the one order number stored on the
 * adapter. That number comes from setOrderNo, not from the records. The caller therefore sets it
 * before the list is shown, or refreshes the rows after setting it; until then each row shows
 * empty text.
 */
package com.melrirex.seller.adapter.ecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.marketing.ecard.order.ECardConListModel;

import java.util.List;

/**
 * 电子卡消费记录 of one order; the record model carries no fields, so a row shows the order number.
 */
public class ECardConAdapter extends RecyclerView.Adapter<ECardConAdapter.ViewHolder> {
	private Context context;
	private List<ECardConListModel.Data> itemList;
	/**
	 * Shared by all rows, and null until setOrderNo runs.
	 */
	private String orderNo;

	public ECardConAdapter(Context context, List<ECardConListModel.Data> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	/**
	 * Only stores the value; rows already on screen keep their old text until they are rebound.
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_e_card_con, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.orderNoView.setText(orderNo);
	}

	@Override
	public int getItemCount() {
		// The number of records is the only thing this adapter takes from them.
		return itemList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView orderNoView;

		public ViewHolder(View itemView) {
			super(itemView);
			orderNoView = itemView.findViewById(R.id.item_e_card_con_tv_order_no);
		}
	}
}
