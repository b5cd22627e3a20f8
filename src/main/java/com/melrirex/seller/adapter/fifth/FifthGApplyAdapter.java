/*
 * Lists 5G apply records by inflating the fixed item_fifth_g_apply layout once per record. The
 * record list only sets the row count, and no click handling is set up.
 */
package com.melrirex.seller.adapter.fifth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.marketing.fifth.FifthGApplyPageModel;
import java.util.List;

/**
 * 5G申请记录; the record model carries no fields yet, so rows are empty
 */
public class FifthGApplyAdapter extends RecyclerView.Adapter<FifthGApplyAdapter.ViewHolder> {
	private Context context;
	private List<FifthGApplyPageModel.Data.X> itemList;

	public FifthGApplyAdapter(Context context, List<FifthGApplyPageModel.Data.X> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fifth_g_apply, parent, false));
	}

	/**
	 * Binding is a no-op: every row keeps the inflated layout unchanged, whatever record sits at
	 * its position.
	 */
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
	}

	@Override
	public int getItemCount() {
		// One row per record; an empty list shows nothing, and the list must be non-null.
		return itemList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
