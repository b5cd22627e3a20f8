/*
 * Binds order rows showing the formatted amount, order number, time, a shipping-mode label, an
 * optional seat number and a print button. The button's text and style depend on whether the order
 * has already been printed. Tapping print sends the order number to the text-print presenter,
 * which reports back through getData or showError. A reply with code "0" asks the host to reload
 * if a refresh listener is set, and any other code shows the server message as a toast.
 */
package com.melrirex.seller.adapter.receipt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.receipt.ReceiptOrderListModel;
import com.melrirex.seller.model.receipt.TextPrintModel;
import com.melrirex.seller.presenter.receipt.order.print.TextPrintImple;
import com.melrirex.seller.presenter.receipt.order.print.TextPrintListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.List;

/**
 * 打印订单列表适配器
 */
public class ReceiptOrderListAdapter extends RecyclerView.Adapter<ReceiptOrderListAdapter.ViewHolder> implements TextPrintListener {

	private Context context;
	private List<ReceiptOrderListModel.Data.X> itemList;
	private OnItemClickListener onItemClickListener;
	private OnRefreshListener onRefreshListener;
	/**
	 * Built once with this adapter as its listener, so print replies arrive at getData and
	 * showError.
	 */
	private TextPrintImple textPrintImple;
	
	public ReceiptOrderListAdapter(Context context, List<ReceiptOrderListModel.Data.X> itemList) {
		this.context = context;
		this.itemList = itemList;
		this.textPrintImple = new TextPrintImple(context, this);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receipt_order_list, parent, false);
		return new ViewHolder(itemView);
	}


	@Override
	public int getItemCount() {
		return itemList.size();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		double discount = itemList.get(position).getDiscount();
		String shippingMode = itemList.get(position).getShippingMode();
		final String orderNo = itemList.get(position).getOrderNo();
		String orderDate = itemList.get(position).getOrderDate();
		final Integer seatSort = itemList.get(position).getSeatSort();
		int isprinting = itemList.get(position).getIsprinting();

		// The amount shown is the item's discount field, turned into a string and formatted by
		// CommUtil.
		holder.amountView.setText(CommUtil.getCurrencyFormt(String.valueOf(discount)));
		holder.orderNoView.setText(orderNo);
		holder.timeView.setText(orderDate);
		String modeName = "";
		// Codes "0" to "3" map to the four shipping labels; any other value leaves the label
		// empty.
		if (shippingMode.equals("0")) {
			modeName = "快递物流";
		} else if (shippingMode.equals("1")) {
			modeName = "到店自提";
		} else if (shippingMode.equals("2")) {
			modeName = "商家上门";
		} else if (shippingMode.equals("3")) {
			modeName = "店内消费";
		}
		// A null or zero seat hides the view. For example, seat 5 shows as #5号.
		if (seatSort == null || seatSort == 0) {
			holder.seatView.setVisibility(View.GONE);
		} else {
			holder.seatView.setVisibility(View.VISIBLE);
			holder.seatView.setText("#" + seatSort + "号");
		}

		holder.nameView.setText(modeName);
		// 0 gives a filled 打印小票 button; any other value gives a bordered 再打一次 button.
		if (isprinting == 0) {
			holder.printButton.setText("打印小票");
			holder.printButton.setTextColor(context.getResources().getColor(R.color.white));
			holder.printButton.setBackgroundResource(R.drawable.bg_solid_rec_blue_5);
		} else {
			holder.printButton.setText("再打一次");
			holder.printButton.setTextColor(context.getResources().getColor(R.color.blue_goods));
			holder.printButton.setBackgroundResource(R.drawable.bg_border_rec_blue_5);
		}
		// No confirmation is asked, so each tap sends its own print request.
		holder.printButton.setOnClickListener((View v) -> {
			onPrintClick(orderNo, v);
		});
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(holder.itemView, position);
				}
			}
		});
	}

	private void onPrintClick(String orderNo, View v) {
		requestTextPrint(orderNo);
	}

	/**
	 * 订单打印小票
	 */
	private void requestTextPrint(String orderId) {
		// The order number is passed as the order id.
		textPrintImple.TextPrint(orderId);
	}

	@Override
	public void getData(TextPrintModel textPrintModel) {
		// "0" means the print request succeeded; any other code shows the message and skips the
		// refresh.
		if (!"0".equals(textPrintModel.getCode())) {
			ToastUtils.showToast(context, textPrintModel.getMessage());
			return;
		}

		// Checked for null here, so printing works even if the host never set a refresh listener.
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	@Override
	public void onRequestStart() {

	}

	@Override
	public void onRequestFinish() {

	}

	@Override
	public void showError(String errorMsg) {
		// Presenter errors are shown as a toast.
		ToastUtils.showToast(context, errorMsg);
	}

	/**
	 * Caches the row's views once per inflated layout.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView timeView;
		public TextView nameView;
		public TextView seatView;
		public TextView orderNoView;
		public TextView amountView;
		public Button printButton;

		public ViewHolder(View itemView) {
			super(itemView);
			timeView = itemView.findViewById(R.id.item_receipt_order_list_tv_time);
			nameView = itemView.findViewById(R.id.item_receipt_order_list_tv_name);
			seatView = itemView.findViewById(R.id.item_receipt_order_list_tv_seat);
			orderNoView = itemView.findViewById(R.id.item_receipt_order_list_tv_order_no);
			amountView = itemView.findViewById(R.id.item_receipt_order_list_tv_amount);
			printButton = itemView.findViewById(R.id.item_receipt_order_list_btn);
		}
	}
	
	public interface OnItemClickListener{
		void onItemClick(View view, int position);
	}
	
	public interface OnRefreshListener{
		void onRefresh();
	}
}
