/*
 * Lists the share reward kinds with their on or off state and opens the details screen for the
 * tapped row. Each row's map must hold a Bundle under "bundle", and that same Bundle is passed on
 * as an extra together with a type string chosen by position. Names and types come from two
 * parallel arrays indexed by position, so the order of the list decides which reward a row stands
 * for.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.activity.marketing.share.ShareRewardDetailsActivity;

import java.util.List;
import java.util.Map;

/**
 * 趣分享奖励列表: row 0 is the "consume" reward, row 1 the "register" reward (see ShareManageActivity).
 */
public class ShareRewardAdapter extends RecyclerView.Adapter<ShareRewardAdapter.ViewHolder> {
	/**
	 * TYPES and NAMES are parallel: index 0 pairs CONSUME with the consume reward name, and index
	 * 1 pairs REGISTER with the register reward name.
	 */
	private static final String[] TYPES = {"CONSUME", "REGISTER"};
	private static final String[] NAMES = {"消费分享奖励", "注册分享奖励"};
	private Context context;
	private List<Map<String, Object>> itemList;

	public ShareRewardAdapter(Context context, List<Map<String, Object>> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_reward, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final Bundle bundle = (Bundle) itemList.get(position).get("bundle");
		// position % 2 keeps the index inside the two-entry arrays, so a third row at position 2
		// would wrap back to CONSUME.
		final String type = TYPES[position % 2];
		holder.nameView.setText(NAMES[position % 2]);
		// state "0" is on (ShareRewardDetailsActivity); an empty bundle means no reward set yet
		holder.stateView.setText("0".equals(bundle.getString("state")) ? "已开启" : "未开启");
		// The type and bundle are final locals captured at bind, so a recycled holder gets a new
		// handler that carries its new row's values.
		holder.itemView.setOnClickListener(v -> {
			Intent intent = new Intent(context, ShareRewardDetailsActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("bundle", bundle);
			// Starting an activity from a context that is not an Activity needs
			// FLAG_ACTIVITY_NEW_TASK, so the context passed in should be an Activity.
			context.startActivity(intent);
		});
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		TextView stateView;

		public ViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.item_share_reward_tv_name);
			stateView = itemView.findViewById(R.id.item_share_reward_tv_state);
		}
	}
}
