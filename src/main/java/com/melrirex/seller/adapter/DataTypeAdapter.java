/*
 * Backs a list-style widget in which each item is a DataType shown by its name in white text.
 * getItemId returns the position. getView inflates a new view on every call and ignores
 * convertView, so rows are never recycled.
 */
package com.melrirex.seller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.DataType;

import java.util.List;

public class DataTypeAdapter extends BaseAdapter {
	private List<DataType> list;
	private Context context;

	public DataTypeAdapter(Context context, List<DataType> list) {
		super();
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
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		@SuppressWarnings("deprecation")
		View view = LayoutInflater.from(context).inflate(R.layout.data_type_list_item, null);
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setTextColor(Color.WHITE);
		name.setText(list.get(position).getName());
		
		return view;
	}
	
}
