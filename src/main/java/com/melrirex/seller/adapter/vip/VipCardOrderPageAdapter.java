/*
 * Shows paged membership card orders, turning each item's raw order type, payment state, source
 * and amount into display text, and reports row taps to OnItemClickListener. It also implements
 * VipCardDelListener. A VipCardDelImple built in the constructor, with this adapter as its
 * listener, carries delete requests. The result arrives in getData, which either shows the server
 * message or asks OnRefreshListener to reload.
 */
package com.melrirex.seller.adapter.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.vip.card.VipCardDelModel;
import com.melrirex.seller.model.vip.order.VipCardOrderPageModel;
import com.melrirex.seller.presenter.vip.card.del.VipCardDelImple;
import com.melrirex.seller.presenter.vip.card.del.VipCardDelListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.List;

/**
 * 描述：会员卡订单分页viewAdapter
 */
public class VipCardOrderPageAdapter extends RecyclerView.Adapter<VipCardOrderPageAdapter.ViewHolder> implements VipCardDelListener {
	private Context context;
	private List<VipCardOrderPageModel.Data.VipCardOrderItem> itemList;

	/**
	 * 单击事件监听器
	 */
	private OnItemClickListener onItemClickListener;

	/**
	 * Created once per adapter with this as the callback target, so every delete result comes back
	 * to showError, onRequestStart, onRequestFinish and getData here.
	 */
	private VipCardDelImple vipCardDelImple;

	public VipCardOrderPageAdapter(Context context, List<VipCardOrderPageModel.Data.VipCardOrderItem> list) {
		this.context = context;
		this.itemList = list;
		//删除数据接口
		vipCardDelImple=new VipCardDelImple(context,this);
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	/**
	 * 动态创建view的方法
	 */
	@Override
	public VipCardOrderPageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_card_order_page, parent, false);
		return new VipCardOrderPageAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		String vipOrderNo =itemList.get(position).getVipOrderNo();
		String nickName =itemList.get(position).getNickName();
		// orderType, state and payFrom are compared by calling equals on them, so these values
		// must be non-null for the row to bind.
		String state=itemList.get(position).getState();
		String orderType=itemList.get(position).getOrderType();;
		String orderDate =itemList.get(position).getOrderDate();
		String mobile=itemList.get(position).getMobile();
		String vipTypeName=itemList.get(position).getVipTypeName();
		String payFrom=itemList.get(position).getPayFrom();
		int amount=itemList.get(position).getAmount();

		holder.tvCardNo.setText("订单编号："+vipOrderNo);
		holder.tvName.setText("昵称："+nickName);

		// Only BUY shows as a card purchase; every other order type shows as a renewal.
		if(orderType.equals("BUY")){
			holder.tvOrderType.setText("购卡");
		}else{
			holder.tvOrderType.setText("续费");
		}

		// Only state "1" counts as paid; any other value shows as unpaid.
		if(state.equals("1")){
			holder.tvState.setText("已支付");
		}else{
			holder.tvState.setText("未支付");
		}

		// payFrom "free" shows as a platform gift; any other value shows as a paid purchase.
		if(payFrom.equals("free")){
			holder.tvSource.setText("来源：平台赠送");
		}else{
			holder.tvSource.setText("来源：支付购买");
		}

		holder.tvTime.setText(orderDate);
		holder.tvPhone.setText(CommUtil.addBarToMobile(mobile));
		holder.tvCardType.setText("卡类型："+vipTypeName);
		// The integer amount is divided by 100.0 and shown as a double with no fixed decimals,
		// e.g. 1250 gives ￥：12.5 and 1000 gives ￥：10.0.
		holder.tvAmount.setText("￥："+amount/100.0);
		holder.tvPhone.setText(CommUtil.addBarToMobile(mobile));



		//单击事件
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(holder.itemView, position);
				}
			}
		});
	}

	/**
	 * 内部类
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tvCardNo;
		public TextView tvOrderType;
		public TextView tvName;
		public TextView tvCardType;
		public TextView tvAmount;
		public TextView tvPhone;
		public TextView tvState;
		public TextView tvSource;
		public TextView tvTime;

		public ViewHolder(View view) {
			super(view);
			tvCardNo = view.findViewById(R.id.item_vip_card_order_page_tv_card_no);
			tvOrderType= view.findViewById(R.id.item_vip_card_order_page_tv_order_type);
			tvName = view.findViewById(R.id.item_vip_card_order_page_tv_name);
			tvCardType = view.findViewById(R.id.item_vip_card_order_page_tv_card_type);
			tvAmount = view.findViewById(R.id.item_vip_card_order_page_amount);
			tvPhone = view.findViewById(R.id.item_vip_card_order_page_tv_phone);
			tvState = view.findViewById(R.id.item_vip_card_order_page_tv_state);
			tvSource = view.findViewById(R.id.item_vip_card_order_page_source);
			tvTime = view.findViewById(R.id.item_vip_card_order_page_tv_time);
		}
	}

	/**
	 * 单击具体条目View的回调
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * 设置单击监听器
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}


	/**
	 * Passes the card id to the delete presenter; the outcome arrives through the
	 * VipCardDelListener methods below rather than as a return value.
	 */
	private void requestForDel(String vipCardId){
		vipCardDelImple.vipCardDel(vipCardId);
	}

	/**
	 * Shows the presenter's error text to the user as a toast.
	 */
	@Override
	public void showError(String errorMsg) {
		ToastUtils.showToast(context, errorMsg);
	}

	/**
	 * Left empty, so no progress is shown while a delete runs.
	 */
	@Override
	public void onRequestStart() { }

	@Override
	public void onRequestFinish() { }

	@Override
	public void getData(VipCardDelModel vipCardDelModel) {
		if(!"0".equals(vipCardDelModel.getCode())){
			ToastUtils.showToast(context,vipCardDelModel.getMessage());
		}else{
			onRefreshListener.onRefresh();
		}
	}

	/**
	 * 刷新监听器
	 */
	private OnRefreshListener onRefreshListener;
	/**
	 * Implemented by the screen that owns the list, which reloads its data after a successful
	 * delete.
	 */
	public interface OnRefreshListener{
		void onRefresh();
	}


	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

}
