/*
 * Shows a paged list of a shop's membership cards with per-row delete and enable/disable actions.
 * Each action first asks for confirmation in a CustomDialog2, then goes to a presenter built in
 * the constructor: VipCardDelImple for deletes and VipCardUpdateImple for state changes, both with
 * this adapter as listener. Results return through two getData overloads, told apart by model
 * type. On a "0" code either one asks OnRefreshListener to reload; otherwise it toasts the server
 * message. Row taps go to OnItemClickListener.
 */
package com.melrirex.seller.adapter.vip;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.dialog.CustomDialog2;
import com.melrirex.seller.model.vip.card.VipCardDelModel;
import com.melrirex.seller.model.vip.card.VipCardPageModel;
import com.melrirex.seller.model.vip.card.VipCardUpdateModel;
import com.melrirex.seller.presenter.vip.card.del.VipCardDelImple;
import com.melrirex.seller.presenter.vip.card.del.VipCardDelListener;
import com.melrirex.seller.presenter.vip.card.update.VipCardUpdateImple;
import com.melrirex.seller.presenter.vip.card.update.VipCardUpdateListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：店铺会员卡viewAdapter
 */
public class VipCardPageAdapter extends RecyclerView.Adapter<VipCardPageAdapter.ViewHolder> implements VipCardDelListener, VipCardUpdateListener {
	private Context context;
	private List<VipCardPageModel.Data.VipCardItem> itemList;

	/**
	 * 单击事件监听器
	 */
	private OnItemClickListener onItemClickListener;

	private VipCardDelImple vipCardDelImple;
	/**
	 * Both presenters report to this adapter, so showError, onRequestStart and onRequestFinish
	 * serve deletes and updates alike.
	 */
	private VipCardUpdateImple vipCardUpdateImple;

	public VipCardPageAdapter(Context context, List<VipCardPageModel.Data.VipCardItem> list) {
		this.context = context;
		this.itemList = list;
		//删除数据接口
		vipCardDelImple=new VipCardDelImple(context,this);
		//修改数据接口
		vipCardUpdateImple=new VipCardUpdateImple(context,this);
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	/**
	 * 动态创建view的方法
	 */
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_card_page, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		String realName=itemList.get(position).getRealName();
		String state=itemList.get(position).getState();
		String createDate=itemList.get(position).getCreateDate();
		String expiryDate=itemList.get(position).getExpiryDate();
		// vipId and state are captured by the click lambdas below, so a dialog acts on the card as
		// it was when this row was bound.
		String vipId=itemList.get(position).getVipId();;
		String mobile=itemList.get(position).getMobile();
		String vipTypeName=itemList.get(position).getVipTypeName();

		holder.tvCardNo.setText("卡号："+vipId);
		holder.tvName.setText("卡名称："+realName);

		// State "0" is a normal card offered a disable action, "1" is expired with no action, and
		// any other value counts as disabled and is offered enable. Visibility is set in every
		// branch because holders are reused: a holder last bound to an expired row would otherwise
		// keep its toggle hidden.
		if(state.equals("0")){
			holder.tvState.setText("正常");
            holder.tvUpdate.setVisibility(View.VISIBLE);
			holder.tvUpdate.setText("禁用");

		}else if(state.equals("1")){
			holder.tvState.setText("已过期");
            holder.tvUpdate.setVisibility(View.GONE);
		}else {
			holder.tvState.setText("已禁用");
            holder.tvUpdate.setVisibility(View.VISIBLE);
			holder.tvUpdate.setText("开启");
		}

		holder.tvTime.setText(createDate);
		holder.tvPhone.setText(CommUtil.addBarToMobile(mobile));
		holder.tvExpiryTime.setText("失效时间："+expiryDate);
		holder.tvType.setText("类型："+vipTypeName);

		//删除事件
		holder.tvDel.setOnClickListener(v -> onDeleteClick(vipId,v));
		//切换状态事件
		holder.tvUpdate.setOnClickListener(v -> onStateClick(vipId,state,v));

		//单击事件
		holder.itemView.setOnClickListener(v -> onRowClick(holder, position, v));

	}

	/**
	 * 内部类
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tvCardNo;
		public TextView tvName;
		public TextView tvTime;
		public TextView tvPhone;
		public TextView tvState;
		public TextView tvType;
		public TextView tvExpiryTime;
		public TextView tvDel;
		public TextView tvUpdate;

		public ViewHolder(View view) {
			super(view);
			tvCardNo = view.findViewById(R.id.item_vip_card_page_tv_card_no);
			tvName = view.findViewById(R.id.item_vip_card_page_tv_name);
			tvTime = view.findViewById(R.id.item_vip_card_page_tv_time);
			tvPhone = view.findViewById(R.id.item_vip_card_page_tv_phone);
			tvState = view.findViewById(R.id.item_vip_card_page_tv_state);
			tvType = view.findViewById(R.id.item_vip_card_page_tv_type);
			tvExpiryTime = view.findViewById(R.id.item_vip_card_page_tv_expiry_time);
			tvDel = view.findViewById(R.id.item_vip_card_page_tv_del);
			tvUpdate=view.findViewById(R.id.item_vip_card_page_tv_update);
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
	 * Sends only the card id; the result comes back through getData(VipCardDelModel).
	 */
	private void requestForDel(String vipCardId){
		vipCardDelImple.vipCardDel(vipCardId);
	}

	@Override
	public void showError(String errorMsg) {
		ToastUtils.showToast(context, errorMsg);
	}

	@Override
	public void onRequestStart() { }

	@Override
	public void onRequestFinish() { }

	/**
	 * A "0" code means the delete worked and the list is reloaded; any other code, including null,
	 * shows the message returned with it.
	 */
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
	public interface OnRefreshListener{
		void onRefresh();
	}


	/**
	 * Must be set before any delete or update succeeds, since both result handlers call it
	 * directly.
	 */
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/**
	 * 描述：修改会员卡数据
	 */
	private void requestForUpdate(Map<String, Object> m) {
		// The map holds vipId and the new state built in showUpdateDialog; the result arrives in
		// getData(VipCardUpdateModel).
		vipCardUpdateImple.vipCardUpdate(m);
	}

	/**
	 * 描述：修改数据回调
	 */
	@Override
	public void getData(VipCardUpdateModel vipCardUpdateModel) {
		// Same rule as the delete result: only "0" reloads through onRefreshListener, and any
		// other code toasts the returned message.
		if (!"0".equals(vipCardUpdateModel.getCode())) {
			ToastUtils.showToast(context, vipCardUpdateModel.getMessage());
		} else {
			onRefreshListener.onRefresh();
		}

	}


	/**
	 * 描述：提示对话框是否删除
	 */
	private void showDelDialog(String vipCardId) {
		// The delete request is sent only from the confirm button, after the dialog is dismissed;
		// cancel only dismisses and sends nothing.
		new CustomDialog2.Builder(context)
				.setTitle("温馨提示").setMessage("是否确认删除该会员卡")
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 设置取消按钮的操作
								dialog.dismiss();
							}
						}).setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 设置确定按钮的操作
				dialog.dismiss();
				requestForDel(vipCardId);
			}
		}).create().show();
	}

	/**
	 * 描述：提示对话框是否修改数据
	 */
	private void showUpdateDialog(String vipId, String updateState) {
		// Used for both the disable and the enable action; the new state is worked out only when
		// the user confirms.
		new CustomDialog2.Builder(context)
				.setTitle("温馨提示").setMessage("确认要禁用这一条数据")
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 设置取消按钮的操作
								dialog.dismiss();

							}
						}).setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 设置确定按钮的操作
				dialog.dismiss();
				String newUpdateState;
				// Flips between "2" and "0": a card in state "2" is set to "0", and any other
				// value becomes "2". Expired rows ("1") never reach here because their button is
				// hidden. Example: a normal card in state "0" sends vipId with state "2".
				if (updateState.equals("2")) {
					newUpdateState = "0";
				} else {
					newUpdateState = "2";
				}
				// The keys vipId and state are what requestForUpdate hands to the update
				// presenter.
				Map<String, Object> m = new HashMap<>();
				m.put("vipId", vipId);
				m.put("state", newUpdateState);
				requestForUpdate(m);
			}
		}).create().show();
	}


	/**
	 * 描述：单击条目时
	 */
	private void onRowClick(ViewHolder holder, int position, View v) {
		// With no listener set, a row tap does nothing.
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(holder.itemView, position);
		}
	}

	/**
	 * 描述：单击状态时修改状态
	 */
	private void onStateClick(String vipId, String state, View v) {
		// Only opens the confirmation dialog with the vipId and state captured at bind time;
		// nothing is sent until the user confirms.
		showUpdateDialog(vipId, state);
	}

	/**
	 * 描述：删除时
	 */
	private void onDeleteClick(String vipCardId,View v){
		// Opens the delete confirmation; the id goes on to requestForDel only if the user
		// confirms.
		showDelDialog(vipCardId);
	}
}
