/*
 * Lists electronic cards and wires four buttons on each row. Edit opens the add screen with the
 * card model, data opens the data screen with the card id, the status button switches the card
 * between open and closed, and delete removes the card. Status changes and deletes go to two
 * presenters built in the constructor with this adapter as their callback. Both callbacks show a
 * toast for any result code other than "0" and otherwise call the refresh listener, since the
 * adapter never changes its own list. Taps on the row body go to a separate optional listener.
 */
package com.melrirex.seller.adapter.ecard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.activity.marketing.ecard.card.ECardAdd1Activity;
import com.melrirex.seller.activity.marketing.ecard.card.ECardDataActivity;
import com.melrirex.seller.model.marketing.ecard.card.ECardDelModel;
import com.melrirex.seller.model.marketing.ecard.card.ECardListModel;
import com.melrirex.seller.model.marketing.ecard.card.ECardUpdateStatusModel;
import com.melrirex.seller.presenter.marketing.ecard.card.del.ECardDelImple;
import com.melrirex.seller.presenter.marketing.ecard.card.del.ECardDelListener;
import com.melrirex.seller.presenter.marketing.ecard.card.updatestatus.ECardUpdateStatusImple;
import com.melrirex.seller.presenter.marketing.ecard.card.updatestatus.ECardUpdateStatusListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.List;

/**
 * 电子卡列表: edit, data, open/close and delete per card; a change asks the screen to reload.
 */
public class ECardListAdapter extends RecyclerView.Adapter<ECardListAdapter.ViewHolder> implements ECardDelListener, ECardUpdateStatusListener {
	private Context context;
	private List<ECardListModel.Data> itemList;
	/**
	 * Handles taps on the row body only; the edit, data, status and delete buttons are handled
	 * inside the adapter.
	 */
	private OnItemClickListener onItemClickListener;
	/**
	 * Optional; without it a successful change or delete does not show until the list is reloaded
	 * some other way.
	 */
	private OnRefreshListener onRefreshListener;
	private ECardDelImple eCardDelImple;
	private ECardUpdateStatusImple eCardUpdateStatusImple;

	public ECardListAdapter(Context context, List<ECardListModel.Data> itemList) {
		this.context = context;
		this.itemList = itemList;
		// Both presenters call back into this adapter, which is why it implements both listener
		// interfaces.
		eCardDelImple = new ECardDelImple(context, this);
		eCardUpdateStatusImple = new ECardUpdateStatusImple(context, this);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_e_card_list, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final ECardListModel.Data data = itemList.get(position);
		// Only "Y" counts as open; any other value, null included, counts as closed.
		final boolean open = "Y".equals(data.getCardStatus());
		holder.nameView.setText(data.getCardName());
		holder.priceView.setText(CommUtil.getCurrencyFormt(String.valueOf(data.getCardPrice())));
		holder.termView.setText(data.getCardTerm());
		// The button names the action, not the current state: an open card shows 关闭 (close) and a
		// closed card shows 开启 (open).
		holder.statusView.setText(open ? "关闭" : "开启");
		holder.itemView.setOnClickListener(v -> {
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
			}
		});
		holder.editView.setOnClickListener(v -> {
			Intent intent = new Intent(context, ECardAdd1Activity.class);
			// putExtra accepts the card model here because its type is Parcelable or Serializable.
			intent.putExtra("data", data);
			context.startActivity(intent);
		});
		holder.dataView.setOnClickListener(v -> {
			Intent intent = new Intent(context, ECardDataActivity.class);
			intent.putExtra("cardId", data.getCardId());
			context.startActivity(intent);
		});
		// Sends the opposite of the state captured at bind, so a card bound as "Y" is sent "N";
		// the row text changes only after the refresh rebinds it.
		holder.statusView.setOnClickListener(v -> eCardUpdateStatusImple.eCardUpdateStatus(data.getCardId(), open ? "N" : "Y"));
		// One tap sends the delete request at once, and its result arrives in
		// getData(ECardDelModel).
		holder.deleteView.setOnClickListener(v -> eCardDelImple.eCardDel(data.getCardId()));
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	/**
	 * Overload chosen by model type; this one handles delete results.
	 */
	@Override
	public void getData(ECardDelModel data) {
		if (!"0".equals(data.getCode())) {
			ToastUtils.showToast(context, data.getMessage());
			return;
		}
		if (onRefreshListener != null) onRefreshListener.onRefresh();
	}

	/**
	 * Status results take the same path: a toast on failure and a reload on success.
	 */
	@Override
	public void getData(ECardUpdateStatusModel data) {
		if (!"0".equals(data.getCode())) {
			ToastUtils.showToast(context, data.getMessage());
			return;
		}
		if (onRefreshListener != null) onRefreshListener.onRefresh();
	}

	/**
	 * Errors from both presenters arrive here and are shown as a toast.
	 */
	@Override
	public void showError(String error) {
		ToastUtils.showToast(context, error);
	}

	/**
	 * No loading indicator is shown: both request hooks are empty.
	 */
	@Override
	public void onRequestStart() {
	}

	@Override
	public void onRequestFinish() {
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView nameView, priceView, termView, editView, dataView, statusView, deleteView;

		public ViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.item_e_card_list_tv_name);
			priceView = itemView.findViewById(R.id.item_e_card_list_tv_price);
			termView = itemView.findViewById(R.id.item_e_card_list_tv_term);
			editView = itemView.findViewById(R.id.item_e_card_list_tv_edit);
			dataView = itemView.findViewById(R.id.item_e_card_list_tv_data);
			statusView = itemView.findViewById(R.id.item_e_card_list_tv_status);
			deleteView = itemView.findViewById(R.id.item_e_card_list_tv_delete);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
