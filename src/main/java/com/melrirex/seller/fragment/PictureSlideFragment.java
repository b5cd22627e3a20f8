/*
 * Shows one image, loaded by Glide with a cross-fade from a URL in the argument Bundle. Tapping
 * the image finishes the host activity with fade animations. newInstance stores the URL under
 * "url", and onCreate reads it back, so onCreate needs that argument Bundle. The host is the
 * activity given to the constructor or, when none was given, getActivity().
 */
package com.melrirex.seller.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.melrirex.seller.R;

@SuppressLint("ValidFragment")
public class PictureSlideFragment extends Fragment {
    private String url;
    private Activity activity;

    /**
     * The activity from the constructor wins. It is null after the no-argument constructor, which
     * the system also uses to recreate fragments, and then getActivity() is used, which is null
     * while the fragment is detached.
     */
    public static Activity getHostActivity(PictureSlideFragment instance) {
        return instance.activity != null ? instance.activity : instance.getActivity();
    }

    public PictureSlideFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * With this constructor, activity stays null, so the image click handler closes getActivity().
     */
    public PictureSlideFragment() {

    }

    public static PictureSlideFragment newInstance(Activity activity, String url) {
        PictureSlideFragment fragment = new PictureSlideFragment(activity);
        Bundle bundle = new Bundle(); // 创建Bundle对象
        bundle.putString("url", url); // 存入url变量
        fragment.setArguments(bundle); // 将值传递到fragment中
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The url is null if the Bundle has no "url" key. Glide then gets a null model and shows
        // no image.
        url = getArguments().getString("url"); // 获取传递过来的值
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_slide, container, false);
        ImageView imageView = view.findViewById(R.id.iv_main_pic);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image closes the activity given to the constructor, or else
                // getActivity(), and plays the fade animations.
                getHostActivity(PictureSlideFragment.this).finish();
                // overridePendingTransition is called right after finish() so that the fade
                // animations apply to this closing transition.
                getHostActivity(PictureSlideFragment.this).overridePendingTransition(R.anim.in_alpha_dt, R.anim.out_alpha_dt);
            }
        });

        //淡入淡出效果
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        //用Glide加载指定ImageView
        Glide.with(getActivity()).load(url).transition(DrawableTransitionOptions.with(factory)).into(imageView);
        return view;
    }
}
