/*
 * Lists the members of a 5G plan by inflating the fixed item_fifth_g_member layout once per
 * record. The records only decide how many rows appear, and taps are not handled.
 */
package com.melrirex.seller.adapter.fifth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.marketing.fifth.FifthGMemberPageModel;
import java.util.List;

/**
 * 5G套餐的会员列表; the record model carries no fields yet, so rows are empty
 */
public class FifthGMemberAdapter extends RecyclerView.Adapter<FifthGMemberAdapter.ViewHolder> {
	private Context context;
	private List<FifthGMemberPageModel.Data.X> itemList;

	public FifthGMemberAdapter(Context context, List<FifthGMemberPageModel.Data.X> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fifth_g_member, parent, false));
	}

	/**
	 * Binding writes nothing, so recycled rows look the same as fresh ones.
	 */
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
	}

	@Override
	public int getItemCount() {
		// The row count is the list size; a null list would throw here.
		return itemList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
