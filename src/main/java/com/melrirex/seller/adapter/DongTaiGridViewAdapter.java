/*
 * Shows a grid of image URLs, loaded by Glide with a placeholder and recycled through a ViewHolder
 * kept in the view tag. Tapping an image opens PicViewerActivity with the tapped index and the
 * full URL list, using a fade transition, unless setShowImage(false) was called. The constructor
 * casts the context to Activity, because starting the viewer and overriding the transition both go
 * through it.
 */
package com.melrirex.seller.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.PicViewerActivity;

import java.util.ArrayList;
import java.util.List;

/** 动态页面Gridview的Adapter */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class DongTaiGridViewAdapter extends BaseAdapter {
	private Activity context;
	private List<String> list;
	private boolean showImage = true;// 是否显示图片
	public AlphaAnimation showAnimation = new AlphaAnimation(0, 1);// 显示
	public AlphaAnimation hideAnimation = new AlphaAnimation(1, 0);// 隐藏

	public DongTaiGridViewAdapter(Context context, List<String> list) {
		// A Context that is not an Activity throws ClassCastException here.
		this.context = (Activity) context;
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
			view = LayoutInflater.from(context).inflate(
					R.layout.item_gridview_dt, null);
			holder = new ViewHolder(view);
			view.setTag(holder);

		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Every bind starts a new Glide load into the recycled ImageView and shows the placeholder
		// until the image arrives.
		Glide.with(context).load(list.get(position))
				.placeholder(R.drawable.wjz).into(holder.imageView);
		
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// showImage is read at tap time, so setShowImage affects rows that are already
				// bound.
				if (showImage) {		
					//圖片預覽
					Intent intent = new Intent(context,
							PicViewerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					// The cast works only if the caller passed an ArrayList. DongTaiAdapter does,
					// but any other List type throws ClassCastException on tap.
					bundle.putStringArrayList("imagesUrlList",
							(ArrayList<String>) list);
					intent.putExtras(bundle);
					context.startActivity(intent);
					context
							.overridePendingTransition(R.anim.in_alpha_dt, R.anim.out_alpha_dt);
				}
			}
		});
		return view;
	}

	/** 初始化动画 */
	public void init() {
		// Both fades last 300 ms.
		showAnimation.setDuration(300);
		hideAnimation.setDuration(300);
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {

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

	/** 设置点击图片是否有效 */
	public void setShowImage(boolean showImage) {
		// Passing false makes image taps do nothing, and true restores the preview.
		this.showImage = showImage;
	}

	/** 用来放置控件 */
	public static class ViewHolder {
		public ImageView imageView;
		public ViewHolder(View view) {
			imageView = (ImageView) view.findViewById(R.id.gv_iv_dt);
		}
	}

}
