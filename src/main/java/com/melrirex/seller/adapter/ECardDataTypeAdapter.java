/*
 * A ListView-style adapter: each row shows a DataType's name, convertView is reused when given,
 * and each item id is its position.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.DataType;

import java.util.List;

/**
 * Shows each DataType's name in the e-card filter popup.
 */
public class ECardDataTypeAdapter extends BaseAdapter {
	/**
	 * Held by reference; the caller notifies the adapter after changing it.
	 */
	private List<DataType> list;
	private Context context;

	public ECardDataTypeAdapter(Context context, List<DataType> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused instead of inflating a new one. The TextView is still looked
		// up on every call.
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_e_card_data_type, parent, false);
		TextView name = view.findViewById(R.id.item_e_card_data_type_tv_name);
		name.setText(list.get(position).getName());
		return view;
	}
}
