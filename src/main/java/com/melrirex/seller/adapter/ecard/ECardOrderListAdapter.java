/*
 * Shows e-card orders in a RecyclerView. Each row gives the order number, card name, formatted
 * price, customer name with mobile, and a status label looked up by the order status code. Binding
 * reads one data item per position from the caller's list, held by reference. Taps go to an
 * optional listener with the position current at tap time.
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
import com.melrirex.seller.util.CommUtil;

import java.util.List;

/**
 * 电子卡订单列表
 */
public class ECardOrderListAdapter extends RecyclerView.Adapter<ECardOrderListAdapter.ViewHolder> {
	// order states as in ECardOrderListActivity's filter (1..5)
	private static final String[] STATES = {"", "已付款", "已取消", "拒绝退款", "已退款", "退款中"};
	private Context context;
	private List<ECardOrderListModel.Data> itemList;
	private OnItemClickListener onItemClickListener;

	public ECardOrderListAdapter(Context context, List<ECardOrderListModel.Data> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_e_card_order_list, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// One lookup per bind; every field below comes from this item.
		ECardOrderListModel.Data data = itemList.get(position);
		holder.orderNoView.setText(data.getOrderNo());
		holder.nameView.setText(data.getCardName());
		// The price is first turned into text with String.valueOf, e.g. 12.5 becomes "12.5", and
		// that text is then formatted by CommUtil.getCurrencyFormt.
		holder.priceView.setText(CommUtil.getCurrencyFormt(String.valueOf(data.getCardPrice())));
		// Name and mobile are joined by a single space; string concatenation prints a null in
		// either as "null".
		holder.customerView.setText(data.getRealName() + " " + data.getMobile());
		int state = data.getOrderStatus();
		// The status code indexes STATES directly, so 3 shows "拒绝退款". A code of 0, any negative
		// code, and any code from 6 up (STATES.length) give an empty label instead of throwing
		// ArrayIndexOutOfBoundsException.
		holder.stateView.setText(state > 0 && state < STATES.length ? STATES[state] : "");
		holder.itemView.setOnClickListener(v -> {
			if (onItemClickListener != null) {
				// The position comes from getAdapterPosition at tap time, not from the bound
				// position.
				onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView orderNoView, nameView, priceView, customerView, stateView;

		public ViewHolder(View itemView) {
			super(itemView);
			orderNoView = itemView.findViewById(R.id.item_e_card_order_list_tv_order_no);
			nameView = itemView.findViewById(R.id.item_e_card_order_list_tv_name);
			priceView = itemView.findViewById(R.id.item_e_card_order_list_tv_price);
			customerView = itemView.findViewById(R.id.item_e_card_order_list_tv_customer);
			stateView = itemView.findViewById(R.id.item_e_card_order_list_tv_state);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
