package com.melrirex.seller.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melrirex.seller.activity.WebViewActivity;

import java.util.List;
import java.util.Map;

/**
 * Endless banner pager. Each map holds "view" (the ImageView), "mImageUrl", "bannerUrl" and
 * "mImageTitle"; page positions wrap around the list, and a banner with a link opens it.
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<? extends Map<String, Object>> data;

    public MyViewPagerAdapter(Context context, List<? extends Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Map<String, Object> item = data.get(position % data.size());
        ImageView view = (ImageView) item.get("view");
        // The banner's own view is used only when no other page holds it; otherwise a new view is made.
        if (view.getParent() != null) {
            view = new ImageView(context);
        }
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(item.get("mImageUrl")).into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = (String) item.get("bannerUrl");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", (String) item.get("mImageTitle"));
                context.startActivity(intent);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
