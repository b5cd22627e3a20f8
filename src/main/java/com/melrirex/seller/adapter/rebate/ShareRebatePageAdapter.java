/*
 * Binds share-rebate campaign rows, choosing a status label and which action buttons to show from
 * the item's state and its start and end dates compared with the current time. Button taps either
 * open the data page or go through a confirm dialog and then send a delete or state-change request
 * through presenters built in the constructor. Those presenters report back to the getData
 * overloads of this adapter. A reply with code "0" asks the host to reload through
 * OnRefreshListener, and any other code shows the server message as a toast. The refresh listener
 * must be set before a create or delete reply can arrive, because those callbacks call it without
 * a null check.
 */
package com.melrirex.seller.adapter.rebate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.activity.marketing.rebate.ShareRebateDataActivity;
import com.melrirex.seller.dialog.CustomDialog2;
import com.melrirex.seller.model.rebate.ShareRebateCreateModel;
import com.melrirex.seller.model.rebate.ShareRebateDelModel;
import com.melrirex.seller.model.rebate.ShareRebatePageModel;
import com.melrirex.seller.model.seckill.SeckillDetailsModel;
import com.melrirex.seller.presenter.rebate.create.ShareRebateCreateImple;
import com.melrirex.seller.presenter.rebate.create.ShareRebateCreateListener;
import com.melrirex.seller.presenter.rebate.del.ShareRebateDelImple;
import com.melrirex.seller.presenter.rebate.del.ShareRebateDelListener;
import com.melrirex.seller.presenter.seckill.details.SeckillDetailsImple;
import com.melrirex.seller.presenter.seckill.details.SeckillDetailsListener;
import com.melrirex.seller.util.DateUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分销返佣列表适配器
 */
public class ShareRebatePageAdapter extends RecyclerView.Adapter<ShareRebatePageAdapter.ViewHolder> implements ShareRebateCreateListener, SeckillDetailsListener, ShareRebateDelListener {

	/**
	 * Used to build the presenters, start the data activity, show the dialogs and show toasts.
	 */
	private Context context;
	/**
	 * Held by reference and read on every bind and when a dialog opens, so the host's changes show
	 * after it notifies the adapter.
	 */
	private List<ShareRebatePageModel.Data.X> itemList;
	private OnItemClickListener onItemClickListener;
	private OnRefreshListener onRefreshListener;
	/**
	 * Each presenter is built once with this adapter as its listener, so its replies reach the
	 * matching getData overload below.
	 */
	private ShareRebateCreateImple shareRebateCreateImple;
	private SeckillDetailsImple seckillDetailsImple;
	private ShareRebateDelImple shareRebateDelImple;

	public ShareRebatePageAdapter(Context context, List<ShareRebatePageModel.Data.X> itemList) {
		this.context = context;
		this.itemList = itemList;
		this.shareRebateCreateImple = new ShareRebateCreateImple(context, this);
		this.seckillDetailsImple = new SeckillDetailsImple(context, this);
		this.shareRebateDelImple = new ShareRebateDelImple(context, this);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_rebate_page, parent, false);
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
	public void onBindViewHolder(ViewHolder holder, int position) {
		String name = itemList.get(position).getName();
		// State must not be null, because it is compared with equals.
		String state = itemList.get(position).getState();
		// 返佣比例，百分比取整显示
		int rebateRatio = (int) Math.round(itemList.get(position).getRebateRatio() * 100);
		final int id = itemList.get(position).getId();
		String startDate = itemList.get(position).getStartDate();
		String endDate = itemList.get(position).getEndDate();

		// Current date-time from DateUtil, compared below against the item's start and end date
		// strings.
		String currDate = DateUtil.getDateAndTime();

		// 重置状态
		clearState(holder);

		// CLOSED wins over the dates and shows release and delete. Otherwise the dates pick one of
		// three labels: not started shows unrelease only, ended shows data and delete, and in
		// progress shows data only.
		if (state.equals("CLOSED")) {
			holder.stateView.setText("未发布");
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.releaseButton.setVisibility(View.VISIBLE);
			holder.stateView.setBackgroundResource(R.drawable.bg_solid_rec_red2);
		} else {
			// The start date is checked first, so an open item whose start is still ahead gets
			// 暂未开始 even if its end date has also passed.
			if (DateUtil.compareDate(currDate, startDate) == -1) {
				holder.stateView.setText("暂未开始");
				holder.unreleaseButton.setVisibility(View.VISIBLE);
				holder.stateView.setBackgroundResource(R.drawable.bg_solid_rec_orange2);
			} else if (DateUtil.compareDate(endDate, currDate) == -1) {
				holder.stateView.setText("已结束");
				holder.dataButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.stateView.setBackgroundResource(R.drawable.bg_solid_rec_gray_3);
			} else {
				holder.stateView.setText("进行中");
				holder.dataButton.setVisibility(View.VISIBLE);
				holder.stateView.setBackgroundResource(R.drawable.bg_solid_rec_green);
			}
		}
		
		holder.nameView.setText(name);
		// The ratio is a fraction scaled by 100 and rounded, so 0.125 shows as 返佣比例13%.
		holder.ratioView.setText("返佣比例" + rebateRatio + "%");
		// Shown as start and end joined by a hyphen, with no reformatting.
		holder.dateView.setText(startDate + "-" + endDate);
		// Effectively-final copies so the lambdas can capture them; id is already final.
		final String finalName = name;
		final int finalRebateRatio = rebateRatio;
		// Every bind sets new listeners, replacing those left by the previous row on this recycled
		// holder.
		holder.dataButton.setOnClickListener((View v) -> {
			openDataPage(id, finalName, finalRebateRatio, startDate, endDate, v);
		});
		holder.deleteButton.setOnClickListener((View v) -> {
			onDeleteClick(id, v);
		});
		holder.releaseButton.setOnClickListener((View v) -> {
			// Passes the position rather than the id. The dialog looks up the item at that
			// position when it opens.
			onReleaseClick(position, v);
		});
		holder.unreleaseButton.setOnClickListener((View v) -> {
			onUnreleaseClick(position, v);
		});
		holder.itemView.setOnClickListener((View v) -> {
			notifyItemClick(holder, position, v);
		});
	}

	/**
	 * Hides all four buttons so a recycled holder keeps none of its previous row's buttons; the
	 * state branches then show only the ones they need.
	 */
	private void clearState(ViewHolder holder) {
		holder.dataButton.setVisibility(View.GONE);
		holder.releaseButton.setVisibility(View.GONE);
		holder.deleteButton.setVisibility(View.GONE);
		holder.unreleaseButton.setVisibility(View.GONE);
	}

	/**
	 * Passes rebateRatio as the rounded percentage, not the raw fraction.
	 */
	private void openDataPage(int id, String name, int rebateRatio, String startDate, String endDate, View v) {
		// Extras go under the keys id, name, rebateRatio, startDate and endDate.
		Intent intent = new Intent(context, ShareRebateDataActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		intent.putExtra("rebateRatio", rebateRatio);
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);
		context.startActivity(intent);
	}

	private void onDeleteClick(int id, View v) {
		showDelDialog(id);
	}

	private void onReleaseClick(int position, View v) {
		showChangeStateDialog(true, position);
	}

	private void onUnreleaseClick(int position, View v) {
		showChangeStateDialog(false, position);
	}

	private void notifyItemClick(ViewHolder holder, int position, View v) {
		if(onItemClickListener != null){
			onItemClickListener.onItemClick(holder.itemView, position);
		}
	}

	/**
	 * The reply arrives at getData(ShareRebateCreateModel).
	 */
	private void requestForChangeState(Map<String, Object> param) {
		shareRebateCreateImple.shareRebateCreate(param);
	}

	/**
	 * The reply arrives at getData(ShareRebateDelModel).
	 */
	private void requestForDel(Integer id) {
		shareRebateDelImple.shareRebateDel(id);
	}

	/**
	 * The reply arrives at getData(SeckillDetailsModel), which only toasts a non-zero code.
	 */
	private void requestForDetails(String seckillId, String shopId) {
		seckillDetailsImple.seckillDetails(seckillId, shopId);
	}
	
	@Override
	public void showError(String errorMsg) {
		// Errors from any of the three presenters are shown as a toast.
		ToastUtils.showToast(context, errorMsg);
	}
	
	@Override
	public void onRequestStart() {
		
	}
	
	@Override
	public void onRequestFinish() {
		
	}
	
	@Override
	public void getData(ShareRebateCreateModel shareRebateCreateModel) {
		// "0" means success. Any other code, including a null one, shows the message and skips the
		// refresh.
		if (!"0".equals(shareRebateCreateModel.getCode())) {
			ToastUtils.showToast(context, shareRebateCreateModel.getMessage());
			return;
		}
		// Reloading the list lets the row show the label and buttons for its new state.
		onRefreshListener.onRefresh();
	}

	@Override
	public void getData(SeckillDetailsModel seckillDetailsModel) {
		if (!"0".equals(seckillDetailsModel.getCode())) {
			ToastUtils.showToast(context, seckillDetailsModel.getMessage());
			return;
		}

	}

	/**
	 * Looks up the row's views once per inflated layout, so binds can reuse them.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView;
		public TextView ratioView;
		public Button dataButton;
		public TextView dateView;
		public TextView stateView;
		public Button deleteButton;
		public Button releaseButton;
		public Button unreleaseButton;

		public ViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.item_share_rebate_page_tv_name);
			ratioView = itemView.findViewById(R.id.item_share_rebate_page_tv_ratio);
			dataButton = itemView.findViewById(R.id.item_share_rebate_page_btn_data);
			dateView = itemView.findViewById(R.id.item_share_rebate_page_tv_date);
			stateView = itemView.findViewById(R.id.item_share_rebate_page_tv_state);
			deleteButton = itemView.findViewById(R.id.item_share_rebate_page_btn_del);
			releaseButton = itemView.findViewById(R.id.item_share_rebate_page_btn_release);
			unreleaseButton = itemView.findViewById(R.id.item_share_rebate_page_btn_unrelease);
		}
	}
	
	/**
	 * Receives the row's root view and the position captured when it was bound.
	 */
	public interface OnItemClickListener{
		void onItemClick(View view, int position);
	}
	
	/**
	 * Called after a successful state change or delete.
	 */
	public interface OnRefreshListener{
		void onRefresh();
	}

	/**
	 * isRelease picks the prompt and the target state: true sends OPEN, false sends CLOSED.
	 */
	private void showChangeStateDialog(boolean isRelease, int position) {
		final int id = itemList.get(position).getId();
		final ShareRebatePageModel.Data.X item = itemList.get(position);

		String strMsg = "";
		final String strState;

		if (isRelease) {
			strMsg = "是否确认发布";
			strState = "OPEN";
		} else {
			strMsg = "是否确认取消发布";
			strState = "CLOSED";
		}

		// A request is sent only from 确认; 取消 just dismisses the dialog.
		new CustomDialog2.Builder(context)
				.setMessage(strMsg)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						// These fields are read from the item taken when the dialog opened,
						// together with its id.
						Map<String, Object> param = new HashMap<>();
						// The full record is sent again with only the state replaced. For example,
						// releasing a CLOSED item sends its own name, dates, ratio and counts with
						// state OPEN.
						param.put("id", id);
						param.put("state", strState);
						param.put("shopId", item.getShopId());
						param.put("name", item.getName());
						param.put("endDate", item.getEndDate());
						param.put("startDate", item.getStartDate());
						param.put("rebateNum", item.getRebateNum());
						param.put("rebateRatio", item.getRebateRatio());
						param.put("isVirtual", item.isVirtual());
						param.put("virtualNum", item.getVirtualNum());

						requestForChangeState(param);
					}
				}).create().show();
	}

	/**
	 * Deletion needs only the id, passed boxed to the delete presenter after confirmation.
	 */
	private void showDelDialog(final Integer id) {
		new CustomDialog2.Builder(context)
				.setMessage("是否确认删除")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						requestForDel(id);
					}
				}).create().show();
	}

	@Override
	public void getData(ShareRebateDelModel shareRebateDelModel) {
		// Same rule as the create reply: any code other than "0" toasts and does not refresh.
		if (!"0".equals(shareRebateDelModel.getCode())) {
			ToastUtils.showToast(context, shareRebateDelModel.getMessage());
			return;
		}
		onRefreshListener.onRefresh();
	}
}
