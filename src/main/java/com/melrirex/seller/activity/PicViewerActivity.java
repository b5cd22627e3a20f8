/*
 * Pages through a list of image URLs, one PictureSlideFragment per page, and can save the current
 * image to storage. init reads the start position and the URL list from the launching intent's
 * extras, then sets up the pager and the download button. A page listener keeps currentNum and the
 * "n/total" indicator in step with the pager. The download button asks for storage permissions
 * through RxPermissions. When they are granted, savePhoto fetches the original file for the
 * current URL with Glide on a background thread and passes the decoded bitmap to
 * FileUtils.saveFile. The back key finishes the activity with custom animations.
 */
package com.melrirex.seller.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.melrirex.seller.R;
import com.melrirex.seller.base.BaseActivity;
import com.melrirex.seller.fragment.PictureSlideFragment;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PicViewerActivity extends BaseActivity {
    public ImageView downloadButton;
    /**
     * 当前page的下标
     */
    private int currentNum;
    /**
     * 图片地址列表
     */
    private ArrayList<String> imagesUrlList;

    public TextView tvIndicator;
    public ViewPager viewPager;

    private void onDownloadClick(View view) {
        requestPermissions();
    }

    /**
     * RxPermissions delivers one Boolean that is true only when both storage permissions are
     * granted. If granted, the file name is the CommUtil date and time strings joined and followed
     * by ".jpg". If refused, a dialog points the user to the app's permission settings.
     */
    private void onPermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            savePhoto(CommUtil.getDate() + CommUtil.getTime() + ".jpg");
        } else {
            CommUtil.showPermissionsTipsDialog(PicViewerActivity.this, "在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启读写手机存储权限，以正常使用相关功能");
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_pic_viewer;
    }

    @Override
    public void initView() {
        init();
    }

    private void init() {
        // The extras must carry "position" and "imagesUrlList"; getExtras returns null when the
        // intent has no extras, and the next line would then throw.
        Bundle bundle = getIntent().getExtras();
        int position = bundle.getInt("position");
        imagesUrlList = bundle.getStringArrayList("imagesUrlList");
        tvIndicator = findViewById(R.id.tv_indicator);
        viewPager = findViewById(R.id.view_pager);
        downloadButton = findViewById(R.id.iv_xiazai);
        downloadButton.setOnClickListener(view -> onDownloadClick(view));
        // The adapter is set before setCurrentItem below, so the pager already knows the page
        // count when the start index is applied.
        viewPager.setAdapter(new PictureSlidePagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the zero-based page whose left edge is on screen, so mid-swipe
                // currentNum can be either neighbouring page; with 5 URLs, page 0 shows "1/5".
                currentNum = position;
                tvIndicator.setText(String.valueOf(position + 1) + "/" + imagesUrlList.size());
            }
            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Start page comes from the extras; an index outside the list is clamped by ViewPager.
        viewPager.setCurrentItem(position);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //点击返回键时候
            case KeyEvent.KEYCODE_BACK:
                // overridePendingTransition must follow finish to replace the default closing
                // animation with these two.
                this.finish();
                overridePendingTransition(R.anim.in_alpha_dt, R.anim.out_alpha_dt);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * fragment适配器
     */
    public class PictureSlidePagerAdapter extends FragmentStatePagerAdapter {
        public PictureSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the URL list from the extras; the list is read here on every
            // count query.
            return imagesUrlList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter builds a new fragment for each position and may destroy
            // off-screen ones, keeping only their saved state.
            return PictureSlideFragment.newInstance(PicViewerActivity.this, imagesUrlList.get(position));
        }
    }

    /**
     * 保存图片到本地
     */
    public void savePhoto(String fileName) {
        // Glide's get() blocks, so the download runs in doInBackground; onPostExecute runs on the
        // main thread, where the toast and the save happen.
        new AsyncTask<Void, Integer, File>() {
            @Override
            public File doInBackground(Void... params) {
                try {
                    // currentNum is read when the background work runs, not when the button was
                    // tapped. SIZE_ORIGINAL makes Glide return the full-size source file rather
                    // than a resized copy.
                    return Glide.with(PicViewerActivity.this)
                            .load(imagesUrlList.get(currentNum))
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                } catch (Exception ex) {
                    // Any load failure becomes null, which onPostExecute reports with the failure
                    // toast.
                    return null;
                }
            }

            @Override
            public void onPostExecute(File result) {
                if (result == null) {
                    showToast("图片保存失败");
                    return;
                }
                // BitmapFactory.decodeFile returns null if the downloaded file cannot be decoded
                // as an image.
                Bitmap bitmap = BitmapFactory.decodeFile(result.getPath());
                try {
                    // Saved with the name built in onPermissionResult and the "pic" argument; only
                    // an IOException is caught and reported by toast.
                    FileUtils.saveFile(bitmap, fileName, "pic", PicViewerActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("图片保存失败");
                }
            }
        }.execute();
    }



    @SuppressLint("CheckResult")
    private void requestPermissions() {
        // Both storage permissions are requested in one call. The returned Disposable is not kept,
        // which the CheckResult suppression silences. The subscriber may throw because
        // onPermissionResult declares Exception.
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> onPermissionResult(granted));
    }
}
