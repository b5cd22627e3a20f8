/*
 * Opens LoginActivity through goActivityKill, reusing the splash layout. The launching intent's
 * data URI is read and its id query parameter checked. Each case leads to the same LoginActivity
 * call: no URI, an empty id, or a present id.
 */
package com.melrirex.seller.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melrirex.seller.R;
import com.melrirex.seller.activity.account.LoginActivity;
import com.melrirex.seller.base.BaseActivity;
import com.melrirex.seller.util.OpenActManager;

public class StartActivity extends BaseActivity {
    @Override
    public int getResourceId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void initView() {
        startActivity();
    }

    private void startActivity() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri == null) {
            //跳转到登录页面
            OpenActManager.get().goActivityKill(this, LoginActivity.class);
        } else {
            // getQueryParameter returns null when the URI has no id parameter, which
            // TextUtils.isEmpty treats as empty.
            String mUid = uri.getQueryParameter("id");
            if (TextUtils.isEmpty(mUid)) {
                //跳转到登录页面
                OpenActManager.get().goActivityKill(this, LoginActivity.class);
            } else {
                OpenActManager.get().goActivityKill(this, LoginActivity.class);
            }
        }
    }
}
