/*
 * Binds a list of sub-account maps with nickName, state and adminId into rows, showing the name,
 * an enabled or disabled label, and the account's role names. Role names are not in the list data:
 * each bind fires a separate GET for that adminId and fills the row when the response returns. Row
 * clicks go to an optional OnItemClickListener with the adapter position.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpStoreManager;
import com.melrirex.seller.model.enumE.AdminState;
import com.melrirex.seller.model.post.PostSelectBySubAccountModel;
import com.melrirex.seller.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AccountManageAdapter extends RecyclerView.Adapter<AccountManageAdapter.ViewHolder> {
	/**
	 * Held by reference from the constructor; getItemCount reads its size on every call.
	 */
	private List<Map<String, Object>> itemList;
	private Context context;
	private OnItemClickListener onItemClickListener;

	public AccountManageAdapter(Context context, List<Map<String, Object>> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public AccountManageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_manage, parent, false);
		return new AccountManageAdapter.ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		String nickName = (String) itemList.get(position).get("nickName");
		String state = (String) itemList.get(position).get("state");
		final String adminId = (String) itemList.get(position).get("adminId");

		holder.nameView.setText(nickName);

		// NORMAL maps to 启用 and LOCKED to 未启用; any other state leaves the label text as it was.
		if (state.equals(AdminState.NORMAL.name())) {
			holder.stateView.setText("启用");
		} else if (state.equals(AdminState.LOCKED.name())) {
			holder.stateView.setText("未启用");
		}

		//岗位
		holder.positionView.setText("");
		// The text is cleared and the tag set to this row's adminId before the request, so a
		// recycled row shows no stale roles and a late reply can be matched to the row it was
		// asked for.
		holder.positionView.setTag(adminId);
		requestForPostSelect(holder, adminId);

		holder.itemView.setOnClickListener(v -> {
			dispatchItemClick(holder, position, v);
		});
	}

	private void dispatchItemClick(final AccountManageAdapter.ViewHolder holder, final int position, View v) {
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(holder.itemView, position);
		}
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView, positionView, stateView;

		public ViewHolder(View v) {
			super(v);
			nameView = (TextView) v.findViewById(R.id.item_account_manage_tv_name);
			positionView = (TextView) v.findViewById(R.id.item_account_manage_tv_position);
			stateView = (TextView) v.findViewById(R.id.item_account_manage_tv_state);
		}
	}

	/**
	 * 岗位
	 */
	private void requestForPostSelect(final AccountManageAdapter.ViewHolder holder, String adminId) {
		OkHttpStoreManager.get("http://shop-api.example/gateway/store-platform/shop/role/list/adminId/" + adminId,
				new BaseCallBack<PostSelectBySubAccountModel>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(PostSelectBySubAccountModel obj) {
						// Only a non-"0" code is reported; an empty list, an HTTP error or a
						// network failure leaves the position text blank.
						if (!"0".equals(obj.getCode())) {
							ToastUtils.showToast(context, obj.getMessage());
						} else if (obj.getData().isEmpty()) {
							//此处什么都不要做(list特殊情况)
						} else {
							// Role names are joined with two trailing spaces each, so roles
							// Manager and Cashier give "岗位：Manager  Cashier  ".
							StringBuilder sb = new StringBuilder();
							for (int i = 0; i < obj.getData().size(); i++) {
								sb.append(obj.getData().get(i).getRoleName());
								sb.append("  ");
							}
							// Writes only if the holder's tag is still the same adminId object
							// captured for this request, so a reply for a row that has since been
							// rebound to another account is dropped.
							if (holder.positionView.getTag() == adminId) {
								holder.positionView.setText("岗位：" + sb.toString());
							}
						}
					}

					@Override
					public void onError(int statusCode) {
					}

					@Override
					public void onFailure(Call call, IOException e) {
					}
				});
	}
}
