package com.melrirex.seller.adapter.fifth;

import android.content.Context;

import java.util.List;

/**
 * 城市筛选列表: the same name list as FifthGProvinceAdapter.
 */
public class FifthGCityAdapter extends FifthGProvinceAdapter {

	public FifthGCityAdapter(Context context, List<String> itemList) {
		super(context, itemList);
	}

	/** Under this class's name too, as its screens name it. */
	public interface OnItemClickListener extends FifthGProvinceAdapter.OnItemClickListener {}
}
