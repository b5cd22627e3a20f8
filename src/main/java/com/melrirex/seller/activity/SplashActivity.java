/*
 * Startup screen that decides where the app goes next: the first-run guide, GuideActivity, or
 * MainActivity after a silent re-login. initView sends two requests, version info and the
 * agreement list. The agreement callback only stores URLs and names, while the version callback
 * either shows a forced-update dialog or moves to showPrivacyDialog. The privacy dialog is skipped
 * once the noGuide flag is set, and next() follows either way. For a returning user with a stored
 * encrypted password, next() chains account check, login, post lookup and per-post authority
 * lookups. Each step runs through a presenter whose getData overload starts the next request. A
 * non-"0" code at most steps, or any showError call, sends the user to GuideActivity.
 */
package com.melrirex.seller.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mob.MobSDK;
import com.melrirex.seller.R;
import com.melrirex.seller.base.BaseActivity;
import com.melrirex.seller.dialog.CustomDialog;
import com.melrirex.seller.http.LogTools;
import com.melrirex.seller.model.account.AccountCheckModel;
import com.melrirex.seller.model.account.AccountLoginModel;
import com.melrirex.seller.model.agreement.AgreementListModel;
import com.melrirex.seller.model.authority.AuthoritySelectByPostModel;
import com.melrirex.seller.model.enumE.AgreementType;
import com.melrirex.seller.model.other.VersionInfoModel;
import com.melrirex.seller.model.post.PostSelectBySubAccountModel;
import com.melrirex.seller.presenter.account.accountCheck.AccountCheckImple;
import com.melrirex.seller.presenter.account.accountCheck.AccountCheckListener;
import com.melrirex.seller.presenter.account.accountLogin.AccountLoginImple;
import com.melrirex.seller.presenter.account.accountLogin.AccountLoginListener;
import com.melrirex.seller.presenter.agreement.list.AgreementListImple;
import com.melrirex.seller.presenter.agreement.list.AgreementListListener;
import com.melrirex.seller.presenter.authority.listByPost.AuthoritySelectByPostImple;
import com.melrirex.seller.presenter.authority.listByPost.AuthoritySelectByPostListener;
import com.melrirex.seller.presenter.other.version.VersionInfoImple;
import com.melrirex.seller.presenter.other.version.VersionInfoListener;
import com.melrirex.seller.presenter.post.selectByAccount.PostSelectByAccountImple;
import com.melrirex.seller.presenter.post.selectByAccount.PostSelectByAccountListener;
import com.melrirex.seller.util.Constants;
import com.melrirex.seller.util.OpenActManager;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity implements VersionInfoListener, AgreementListListener, AccountCheckListener, AccountLoginListener, PostSelectByAccountListener, AuthoritySelectByPostListener {
    /**
     * One presenter per request type; this activity is the listener for all six, so each response
     * comes back through the matching getData overload.
     */
    private AgreementListImple agreementListImple;
    private VersionInfoImple versionInfoImple;
    private AccountCheckImple accountCheckImple;
    private AccountLoginImple accountLoginImple;
    private PostSelectByAccountImple postSelectByAccountImple;
    private AuthoritySelectByPostImple authoritySelectByPostImple;
    /**
     * Set by the agreement-list callback and read when the dialog links are tapped; it stays null
     * until an OPREN entry arrives.
     */
    private String agreementUrl;
    private String privacyUrl;
    // Authority responses still awaited before MainActivity opens.
    private int authorityPending;

    @Override
    public int getResourceId() {
        return R.layout.activity_splash;
    }

    /**
     * The request start and finish hooks are left empty, so no progress indicator is shown for any
     * request.
     */
    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void initView() {
        //初始化协议请求
        agreementListImple = new AgreementListImple(SplashActivity.this, this);
        //初始化版本请求
        versionInfoImple = new VersionInfoImple(SplashActivity.this, this);
        // A Mob SDK error is only logged, so startup continues. Consent is submitted here only for
        // a user who agreed to the privacy dialog before (noGuide), when isAuth is not 1.
        try {
            int isAuth = MobSDK.isAuth();
            LogTools.d("Mob", String.valueOf(isAuth));
            if (isAuth != 1 && preferences.getBoolean("noGuide")) {
                MobSDK.submitPolicyGrantResult(true, null);
            }
        } catch (Exception e) {
            // 捕获SDK可能抛出的异常
            e.printStackTrace();

        }
        //请求版本信息
        requestForVersionInfo();
        //请求协议列表
        requestForAgreementList();

    }

    /**
     * 显示隐私政策协议
     */
    private void showPrivacyDialog() {
        //已有noGuide标识时直接进入下一步，否则先显示隐私政策
        if (preferences.getBoolean("noGuide")) {
            // A returning user skips the dialog; next() then takes the re-login branch because
            // noGuide is true.
            next();
            return;
        }
        int width = getWindowManager().getDefaultDisplay().getWidth(); // 获取屏幕的宽度
        int height = getWindowManager().getDefaultDisplay().getHeight(); // 获取屏幕的高度
        View layout = LayoutInflater.from(SplashActivity.this).inflate(R.layout.item_privacy, null);
        //使用自定义style
        final Dialog dialog = new Dialog(SplashActivity.this, R.style.ActionSheetDialogStyle);
        // The dialog is not cancelable, so back or outside taps cannot close it; only the agree
        // and disagree buttons leave it.
        dialog.setCancelable(false);
        //使用自定view
        dialog.setContentView(layout);
        //获取窗口
        Window window = dialog.getWindow();
        // 设置窗口显示在屏幕中心
        window.setGravity(Gravity.CENTER);
        // 获取窗口参数
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置宽度占满屏幕
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置高度自适应
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //以下两个属性，使窗口在正中心出现
        lp.x = 0;
        lp.y = 0;
        // The changed params must be written back with setAttributes for the full width and
        // centering to apply.
        window.setAttributes(lp);
        // The dialog is shown before its listeners are attached; the views already exist because
        // the layout was inflated above.
        dialog.show();
        //协议
        TextView agreementTextView = (TextView) layout.findViewById(R.id.item_privacy_tv_agreement);
        //隐私政策
        TextView privacyTextView = (TextView) layout.findViewById(R.id.item_privacy_tv);
        //同意
        TextView agreeTextView = (TextView) layout.findViewById(R.id.item_privacy_tv_agree);
        //退出
        TextView disagreeTextView = (TextView) layout.findViewById(R.id.item_privacy_tv_disagree);
        agreementTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                // agreementUrl can still be null here if the agreement list has not answered,
                // since both requests start together in initView.
                intent.putExtra("url",agreementUrl);
                intent.putExtra("title", "服务协议");
                startActivity(intent);
            }
        });
        privacyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("url",privacyUrl);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        });
        // Declining finishes the activity without setting noGuide, so the dialog appears again on
        // the next launch.
        disagreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭Dialog
                dialog.dismiss();
                //取消退出APP
                finish();
            }
        });
        agreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭Dialog
                dialog.dismiss();
                // Consent is submitted to Mob before next(). On this first run next() then sets
                // noGuide, so later launches skip the dialog and resubmit consent in initView when
                // isAuth is not 1.
                MobSDK.submitPolicyGrantResult(true, null);
                next();
            }
        });
    }

    private void requestForAgreementList() {
        // Agreements are looked up by provider id; the response only fills URLs and preferences
        // and never moves the startup flow on.
        agreementListImple.agreementList(Constants.PROVIDER_ID);
    }

    private void requestForVersionInfo() {
        Map<String, Object> param = new HashMap<>();
        // The version lookup is keyed by the app id constant; the reply arrives in
        // getData(VersionInfoModel).
        param.put("id", Constants.APP_ID);
        versionInfoImple.versionInfo(param);
    }

    /**
     * accountCheckImple and the other three re-login presenters are created in next(), so these
     * helpers must only run after next() has taken the noGuide branch.
     */
    private void requestForAccountCheck(String phone) {
        accountCheckImple.accountCheck(Constants.PROVIDER_ID, phone);
    }

    private void requestForAccountLogin(Map<String, Object> paramMap) {
        accountLoginImple.accountLogin(paramMap);
    }

    private void requestForPostListByAccount(String adminId) {
        postSelectByAccountImple.postSelectByAccount(adminId);
    }

    private void requestForAuthorityListByPost(Integer postId) {
        authoritySelectByPostImple.authoritySelectByPost(postId);
    }

    @Override
    public void getData(VersionInfoModel versionInfoModel) {
        // A failed version response does not block startup; it goes straight to the privacy step.
        if (!"0".equals(versionInfoModel.getCode())) {
            showPrivacyDialog();
            return;
        }
        try {
            // Server phone, logo and help URL are cached before the version comparison, so they
            // are saved even when an update is required.
            preferences.putString("tel", versionInfoModel.getData().getServerTel());
            preferences.putString("appLogo", versionInfoModel.getData().getIcon());
            preferences.putString("helpPageUrl", versionInfoModel.getData().getHelpPageUrl());
            // versionCode is the installed build number, 318 for VERSION_NAME 3.1.8.
            int version = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionCode;
            // The server version string loses its dots before parsing, e.g. "3.1.9" becomes 319,
            // which is greater than 318 and triggers the update branch. A null or non-numeric
            // value throws and lands in the catch below.
            int android_version = Integer.parseInt(versionInfoModel.getData().getAndroidVersion().replace(".", ""));
            if (version < android_version) {
                String forced = versionInfoModel.getData().getForcedRank();
                final String android_url = versionInfoModel.getData().getAndroidUrl();
                //强制更新
                if ("Y".equals(forced)) {
                    // Forced update ("Y") shows a non-cancelable dialog, and neither of its
                    // buttons continues to the privacy step.
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setTitle("版本更新");
                    builder.setMessage("存在最新的版本，是否更新！");
                    builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the download URL with any app that handles ACTION_VIEW; this
                            // activity is not finished, so returning shows the same screen.
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(android_url));
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton(
                            "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Cancelling a forced update ends the splash instead of
                                    // continuing on the installed version.
                                    finish();
                                }
                            });
                    builder.create().show();
                } else {
                    //非强制更新
                    showPrivacyDialog();
                }
            } else {
                showPrivacyDialog();
            }
        } catch (Exception e) {
            // Any exception in the block, such as missing data or an unparsable version, falls
            // back to the privacy step.
            showPrivacyDialog();
        }
    }

    @Override
    public void showError(String errorMsg) {
        // One showError method serves every listener this class implements, so a failure reported
        // by any of the six presenters sends the user to GuideActivity.
        OpenActManager.get().goActivityKill(this, GuideActivity.class);
    }

    @Override
    public void getData(PostSelectBySubAccountModel postSelectByAccountModel) {
        if (!"0".equals(postSelectByAccountModel.getCode())) {
            OpenActManager.get().goActivityKill(this, GuideActivity.class);
            return;
        }
        // menuIds is a shared static in Constants; clearing it first drops menus from an earlier
        // login before the authority responses add to it.
        Constants.menuIds.clear();
        // The counter holds the number of posts before any authority request goes out; e.g. 3
        // posts send 3 requests, and the third successful response opens MainActivity.
        authorityPending = postSelectByAccountModel.getData().size();
        for (int i = 0; i < postSelectByAccountModel.getData().size(); i++) {
            // One authority request per post, keyed by that post's role id.
            requestForAuthorityListByPost(postSelectByAccountModel.getData().get(i).getRoleId());
        }
        //直接跳主页
        preferences.putBoolean("login", false);
        // MainActivity opens here only when there is no post; otherwise the last authority
        // response opens it, once menuIds is filled.
        if (authorityPending == 0) {
            OpenActManager.get().goActivityKill(this, MainActivity.class);
        }
    }

    @Override
    public void getData(AuthoritySelectByPostModel authorityListByPostModel) {
        // A failed authority response sends the user to GuideActivity even while other authority
        // responses are still pending.
        if (!"0".equals(authorityListByPostModel.getCode())) {
            OpenActManager.get().goActivityKill(this, GuideActivity.class);
            return;
        }

        for (int i = 0; i < authorityListByPostModel.getData().size(); i++) {
            // Menu ids from all posts accumulate in menuIds in the order the responses arrive.
            Constants.menuIds.add(authorityListByPostModel.getData().get(i).getMenuId());
        }
        // A failed response never counts down, so after a failure MainActivity does not open.
        if (--authorityPending == 0) {
            OpenActManager.get().goActivityKill(this, MainActivity.class);
        }
    }

    @Override
    public void getData(AgreementListModel agreementModel) {
        // A failed agreement response is ignored; the dialog URLs stay null and startup continues
        // through the version callback.
        if(!"0".equals(agreementModel.getCode())){
            return;
        }
        // Each entry is matched on its agreeType against three enum names. An entry of an unlisted
        // type is skipped. A later entry of the same type overwrites the earlier one.
        for (int i = 0; i < agreementModel.getData().size(); i++) {
            AgreementListModel.Data obj = agreementModel.getData().get(i);

            if(obj.getAgreeType().equals(AgreementType.OPREN.name())) {
                String name = obj.getAgreementName();
                // The server's address is appended to a fixed base URL and cached under the type
                // name, with a _URL suffix for the link.
                String url = "http://www.shop-portal.example/"+obj.getAgreementAddress();
                // Only OPREN and SHOP_PRIVACY feed the dialog links; TECHNICAL_SERVICE is cached
                // in preferences only.
                agreementUrl = url;
                preferences.putString("OPREN", name);
                preferences.putString("OPREN_URL", url);
            }

            if(obj.getAgreeType().equals(AgreementType.SHOP_PRIVACY.name())) {
                String name = obj.getAgreementName();
                String url = "http://www.shop-portal.example/"+obj.getAgreementAddress();
                privacyUrl = url;
                preferences.putString("SHOP_PRIVACY", name);
                preferences.putString("SHOP_PRIVACY_URL", url);
            }

            if(obj.getAgreeType().equals(AgreementType.TECHNICAL_SERVICE.name())) {
                String name = obj.getAgreementName();
                String url = "http://www.shop-portal.example/"+obj.getAgreementAddress();
                preferences.putString("TECHNICAL_SERVICE", name);
                preferences.putString("TECHNICAL_SERVICE_URL", url);
            }
        }

    }

    /**
     * Runs after the privacy step, whether the dialog was accepted or skipped.
     */
    public void next() {
        if (preferences.getBoolean("noGuide")) {
            // The re-login presenters exist only from this point, which is why the account, login,
            // post and authority helpers depend on this branch.
            accountCheckImple = new AccountCheckImple(SplashActivity.this, this);
            accountLoginImple = new AccountLoginImple(SplashActivity.this, this);
            postSelectByAccountImple = new PostSelectByAccountImple(SplashActivity.this, this);
            authoritySelectByPostImple = new AuthoritySelectByPostImple(SplashActivity.this, this);
            //已经打开过导航页
            String phone = preferences.getString("phone");
            // An empty stored encryptPwd means there is no saved login to replay, so the user goes
            // to GuideActivity.
            if ("".equals(preferences.getString("encryptPwd"))){
                OpenActManager.get().goActivityKill(this, GuideActivity.class);
            } else {
                requestForAccountCheck(phone);
            }
        } else {
            // noGuide is set before leaving, so the next launch skips the privacy dialog and takes
            // the re-login branch above.
            preferences.putBoolean("noGuide", true);
            OpenActManager.get().goActivityKill(this, GuideFirstActivity.class);
        }
    }

    @Override
    public void getData(AccountCheckModel accountCheckModel) {
        if (!"0".equals(accountCheckModel.getCode())) {
            OpenActManager.get().goActivityKill(this, GuideActivity.class);
            return;
        }
        // No account for the stored phone means no silent login.
        if (accountCheckModel.getData().isEmpty()) {
            OpenActManager.get().goActivityKill(this, GuideActivity.class);
            return;
        }
        // Automatic login happens only with exactly one matching account, using its adminId and
        // the stored encrypted password. Two or more accounts send the user to GuideActivity.
        if (accountCheckModel.getData().size() == 1) {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("adminId", accountCheckModel.getData().get(0).getAdminId());
            paramMap.put("password", preferences.getString("encryptPwd"));
            requestForAccountLogin(paramMap);
        } else {
            OpenActManager.get().goActivityKill(this, GuideActivity.class);
        }
    }

    @Override
    public void getData(AccountLoginModel loginModel) {
        if (!"0".equals(loginModel.getCode())) {
            OpenActManager.get().goActivityKill(this, GuideActivity.class);
            return;
        }
        //登录信息存储
        preferences.putString("phone", loginModel.getData().getPhone());
        preferences.putString("mobile", loginModel.getData().getPhone());
        preferences.putString("adminId", loginModel.getData().getAdminId());
        preferences.putString("adminType", loginModel.getData().getAdminType());
        preferences.putString("shopId", loginModel.getData().getShopId());
        preferences.putString("shopName", loginModel.getData().getShopName());
        requestForPostListByAccount(loginModel.getData().getAdminId());
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
