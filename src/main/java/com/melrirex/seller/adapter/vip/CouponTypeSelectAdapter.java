/*
 * Shows coupon types as a single-choice list where each row has a name, a date range and a check
 * box. positionSelect holds the one chosen row, and selectPosition changes it when a box is
 * tapped, then rebinds every row so only that row stays checked. A tap on the row itself only
 * reaches the item click listener and does not change the choice. Callers read the choice with
 * getPositionSelect, where -1 means nothing has been chosen yet.
 */
package com.melrirex.seller.adapter.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.coupon.CouponTypeListModel;

import java.util.List;

/**
 * 描述：选择优惠券类型Adapter
 */
public class CouponTypeSelectAdapter extends RecyclerView.Adapter<CouponTypeSelectAdapter.ViewHolder> {
	private Context context;
	private List<CouponTypeListModel.Data.CouponTypeItem> itemList;
	/**
	 * Starts at -1, which matches no row, so no box is checked until one is tapped or set.
	 */
	private int positionSelect=-1;//选中的位置

	/**
	 * 单击事件监听器
	 */
	private OnItemClickListener onItemClickListener;

	public CouponTypeSelectAdapter(Context context, List<CouponTypeListModel.Data.CouponTypeItem> list) {
		this.context = context;
		this.itemList = list;
	}

	public int getPositionSelect() {
		return positionSelect;
	}

	/**
	 * Only stores the value; the caller must call a notify method for the boxes to show it.
	 */
	public void setPositionSelect(int positionSelect) {
		this.positionSelect = positionSelect;
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	/**
	 * 动态创建view的方法
	 */
	@Override
	public CouponTypeSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_select, parent, false);
		return new CouponTypeSelectAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		CouponTypeListModel.Data.CouponTypeItem item=itemList.get(position);

		String name=item.getCouponTypeName();
		String startDate =item.getValidDateStart();
		String endDate=item.getValidDateEnd();



		holder.tvName.setText(name);
		// Each date keeps only the text before its first space, and a value without a space is
		// kept whole. A null date throws here and is caught, so tvTime is cleared.
		try {
			String startStr = startDate.split(" ")[0];
			String endStr = endDate.split(" ")[0];
			holder.tvTime.setText(startStr+"-"+endStr);
		} catch (Exception e) {
			e.printStackTrace();
			holder.tvTime.setText("");
		}


		//根据选择情况判断checkbox是否选中
		if(positionSelect==position){
				holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}


		//单选框点击监听
		holder.checkBox.setOnClickListener(v -> selectPosition(position, v));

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

		public TextView tvName;
		public TextView  tvTime;
		public CheckBox checkBox;

		public ViewHolder(View view) {
			super(view);
			tvName = view.findViewById(R.id.item_coupon_select_tv_name);
			tvTime = view.findViewById(R.id.item_coupon_select_tv_time);
			checkBox = view.findViewById(R.id.item_coupon_select_checkbox);
		}
	}

	/**
	 * 单击具体条目View的回调
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * 选中指定位置并刷新列表
	 */
	private void selectPosition(int position, View v){
		// notifyDataSetChanged rebinds all rows, so the old row is unchecked without being
		// tracked; e.g. with row 2 chosen, tapping row 5 sets positionSelect to 5 and row 2 then
		// binds unchecked.
		positionSelect=position;
		notifyDataSetChanged();

	}

	/**
	 * 设置单击监听器
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
