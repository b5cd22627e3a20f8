/*
 * Lists pension card types by name in a plain text row and reports which row was tapped through
 * OnItemClickListener; it keeps no selection of its own, so the listener decides what a tap means.
 */
package com.melrirex.seller.adapter.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.vip.PensionCardTypeListModel;

import java.util.List;

/**
 * 描述：选择养老金卡类型Adapter
 */
public class PensionTypeSelectAdapter extends RecyclerView.Adapter<PensionTypeSelectAdapter.ViewHolder> {
	private Context context;
	/**
	 * Held by reference, so changes the caller makes to this list show after a notify call;
	 * getItemCount reads its size each time.
	 */
	private List<PensionCardTypeListModel.Data> itemList;

	/**
	 * 单击事件监听器
	 */
	private OnItemClickListener onItemClickListener;

	public PensionTypeSelectAdapter(Context context, List<PensionCardTypeListModel.Data> list) {
		this.context = context;
		this.itemList = list;
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	/**
	 * 动态创建view的方法
	 */
	@Override
	public PensionTypeSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
		return new PensionTypeSelectAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		PensionCardTypeListModel.Data data=itemList.get(position);
		String name=data.getTypeName();
		holder.tvName.setText(name);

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
		public ViewHolder(View view) {
			super(view);
			tvName = view.findViewById(R.id.item_tv);
		}
	}

	/**
	 * 单击具体条目View的回调
	 */
	public interface OnItemClickListener {
		/**
		 * Receives the tapped row view and its index in itemList.
		 */
		void onItemClick(View view, int position);
	}


	/**
	 * 设置单击监听器
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
