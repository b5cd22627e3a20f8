/*
 * Shows store categories or goods types as a multi-choice list, each item a map with a name and a
 * check flag. positionList holds the positions of checked rows: onBindViewHolder adds rows whose
 * map flag is true and sets each box from the list. onCheckClick adds or removes a position when
 * its box is tapped, then tells OnItemSelectListener. Callers read the result with getItem or
 * supply a starting list with setPositionList.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：会员：选择店铺分类或者商品类型
 */
public class ShopTypeGoodsSelectAdapter extends RecyclerView.Adapter<ShopTypeGoodsSelectAdapter.ViewHolder> {
	private Context context;
	private List<Map<String, Object>> itemList;
	/**
	 * Holds positions, not items, so it only stays meaningful while itemList keeps the same order.
	 */
	private List<Integer> positionList=new ArrayList<>();

	/**
	 * 单击事件监听器
	 */
	private OnItemClickListener onItemClickListener;
	private OnItemSelectListener onItemSelectListener;
	private OnRefresh onRefresh;

	public ShopTypeGoodsSelectAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.itemList = list;
	}

	/**
	 * Returns the live list rather than a copy, so later taps keep changing what the caller holds.
	 */
	public List<Integer> getItem() {
		return positionList;
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	/**
	 * 动态创建view的方法
	 */
	@Override
	public ShopTypeGoodsSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_type_goods_select, parent, false);
		return new ShopTypeGoodsSelectAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Each map must hold a String under goodsTypeName and a Boolean under check; a missing
		// check value fails when it is unboxed to boolean.
		String goodsTypeName=(String) itemList.get(position).get("goodsTypeName");
		boolean flag=(boolean) itemList.get(position).get("check");
		// This runs on every bind, so a row whose map flag is still true is added back whenever it
		// is rebound; the contains test keeps it from being added twice.
		if (flag && !positionList.contains(position)){
			positionList.add(position);
		}
		// The tag carries the position to onCheckClick, which reads it back from the view.
		holder.checkBox.setTag(position);
		// Both branches are set because holders are reused and would otherwise keep the box state
		// of their last row.
		if(positionList.contains(holder.checkBox.getTag())){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		holder.tvName.setText(goodsTypeName);
		holder.checkBox.setOnClickListener(v -> onCheckClick(holder, position, v));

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
		public CheckBox checkBox;

		public ViewHolder(View view) {
			super(view);
			tvName = view.findViewById(R.id.item_shop_type_goods_select_tv);
			checkBox = view.findViewById(R.id.item_shop_type_goods_select_checkbox);
		}
	}

	/**
	 * 点击时选择
	 */
	private void onCheckClick(ViewHolder holder,int position,View v){
		boolean isCheck = holder.checkBox.isChecked();
		int positionP=(int) v.getTag();
		// isChecked already gives the new state after the tap's toggle. On uncheck the value is
		// boxed so List.remove(Object) removes that position by value; remove(int) would remove by
		// index, so with [5, 3] removing 3 by index would be out of range, while the boxed call
		// leaves [5].
		if(isCheck) {
			//选中时将该position加入选中的list
			positionList.add(positionP);
		} else {
			//取消选中时将该position从list中移除
			positionList.remove(new Integer(positionP));
		}
		if(onItemSelectListener!=null){
			onItemSelectListener.onItemSelectClick(holder.itemView, position, isCheck);
		}
	}

	public interface OnRefresh{
		void onRefresh();
	}
	/**
	 * 选择监听器
	 */
	public interface OnItemSelectListener {
		void onItemSelectClick(View view, int position, boolean isCheck);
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

	public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
		this.onItemSelectListener = onItemSelectListener;
	}

	/**
	 * Replaces the list that holds check state; nothing is rebound here, so the caller must notify
	 * before the boxes change.
	 */
	public void setPositionList(List<Integer> positionList) {
		this.positionList=positionList;
	}

	public void setOnRefresh(OnRefresh onRefresh) {
		this.onRefresh = onRefresh;
	}
}
