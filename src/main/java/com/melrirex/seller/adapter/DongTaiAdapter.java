/*
 * Feed list in which each map supplies a count, the text, a createDate timestamp and an optional
 * "##"-separated image list. getView reuses convertView through a ViewHolder stored in the view
 * tag. It shows only the time for entries created today and only the date otherwise. When images
 * are present it builds a new DongTaiGridViewAdapter for the nested grid on each bind. The public
 * images field holds the URLs from the most recent bind that had images.
 */
package com.melrirex.seller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrirex.seller.R;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.view.MyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DongTaiAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	public ArrayList<String> images;

	public DongTaiAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		// 初始化动画
		init();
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

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_dongtai,
					null);
			holder = new ViewHolder(view);
			view.setTag(holder);

		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		holder.countView.setText(list.get(position).get("artiCount"));
		holder.contentView.setText(list.get(position).get("contents"));
		// createDate must contain a space, because index 1 is read next and a value without one
		// throws ArrayIndexOutOfBoundsException.
		String date = list.get(position).get("createDate")
				.split(" ")[0];
		String time = list.get(position).get("createDate")
				.split(" ")[1];
		// The date part must match the exact string produced here for the row to count as today.
		String dateToday = CommUtil.addBarToDateString(CommUtil.getDate());
		if (dateToday.equals(date)) {
			// 小数点后面有秒的存在
			if (time.contains(".")) {
				time = time.split("[.]")[0];
				holder.timeView.setText(time);
			} else {
				holder.timeView.setText(time);
			}

		} else {
			holder.timeView.setText(date);
		}

		// 有图片则显示，否则不显示
		if (list.get(position).get("imageList") != null
				&& list.get(position).get("imageList").contains("##")) {
			// Rebuilt on every bind that has images, so this field ends up describing whichever
			// row was bound last.
			images = new ArrayList<String>(
					Arrays.asList(list.get(position).get("imageList").split("##")));
			DongTaiGridViewAdapter adapter = new DongTaiGridViewAdapter(
					context, images);
			holder.gridView.setAdapter(adapter);
			// Visibility is set in both branches, because a recycled view may still carry the
			// previous row's grid state.
			holder.gridView.setVisibility(View.VISIBLE);
		} else {
			holder.gridView.setVisibility(View.GONE);
		}

		return view;
	}
	/** 用来放置控件 */
	public static class ViewHolder {
		public TextView timeView, countView, contentView;
		public MyGridView gridView;

		public ViewHolder(View view) {
			timeView = (TextView) view.findViewById(R.id.dt_time);
			countView = (TextView) view.findViewById(R.id.count);
			contentView = (TextView) view.findViewById(R.id.dt_content);
			gridView = (MyGridView) view.findViewById(R.id.gv_dt);
		}
	}
	/** 初始化动画 */
	public void init() {
		AlphaAnimation show = new AlphaAnimation(0f, 1f);// 显示
		AlphaAnimation hide = new AlphaAnimation(1f, 0f);// 隐藏
		show.setDuration(300);
		hide.setDuration(300);
		hide.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}
}
