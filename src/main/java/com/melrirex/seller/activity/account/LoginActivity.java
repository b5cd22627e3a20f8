/*
 * Drives the seller login screen: it validates phone, password and agreement consent, checks the
 * phone against the server, and logs in with the MD5 upper-case hash of the password. Each
 * presenter sends one request and calls back into an overloaded getData on this activity, so the
 * callbacks chain: account check, an optional shop picker dialog when several accounts match,
 * login, then post (role) lookup, per-role menu lookup, unsigned-agreement signing and push alias
 * setup. Results are shared through the BaseActivity.spUtils preferences and the static
 * Constants.menuIds list, and shopId must be stored before the agreement and alias steps read it.
 */
package com.melrirex.seller.activity.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melrirex.seller.R;
import com.melrirex.seller.activity.GuideActivity;
import com.melrirex.seller.activity.MainActivity;
import com.melrirex.seller.activity.WebViewActivity;
import com.melrirex.seller.base.BaseActivity;
import com.melrirex.seller.http.LogTools;
import com.melrirex.seller.model.account.AccountCheckModel;
import com.melrirex.seller.model.account.AccountLoginModel;
import com.melrirex.seller.model.agreement.AgreementListModel;
import com.melrirex.seller.model.agreement.MyAgreementListModel;
import com.melrirex.seller.model.agreement.MyAgreementListVo;
import com.melrirex.seller.model.agreement.SignAgreementModel;
import com.melrirex.seller.model.agreement.SignAgreementVo;
import com.melrirex.seller.model.authority.AuthoritySelectByPostModel;
import com.melrirex.seller.model.enumE.AgreementType;
import com.melrirex.seller.model.post.PostSelectBySubAccountModel;
import com.melrirex.seller.presenter.account.accountCheck.AccountCheckImple;
import com.melrirex.seller.presenter.account.accountCheck.AccountCheckListener;
import com.melrirex.seller.presenter.account.accountLogin.AccountLoginImple;
import com.melrirex.seller.presenter.account.accountLogin.AccountLoginListener;
import com.melrirex.seller.presenter.agreement.list.AgreementListImple;
import com.melrirex.seller.presenter.agreement.list.AgreementListListener;
import com.melrirex.seller.presenter.agreement.mine.MyAgreementListImple;
import com.melrirex.seller.presenter.agreement.mine.MyAgreementListListener;
import com.melrirex.seller.presenter.agreement.sign.SignAgreementImple;
import com.melrirex.seller.presenter.agreement.sign.SignAgreementListener;
import com.melrirex.seller.presenter.authority.listByPost.AuthoritySelectByPostImple;
import com.melrirex.seller.presenter.authority.listByPost.AuthoritySelectByPostListener;
import com.melrirex.seller.presenter.post.selectByAccount.PostSelectByAccountImple;
import com.melrirex.seller.presenter.post.selectByAccount.PostSelectByAccountListener;
import com.melrirex.seller.util.Constants;
import com.melrirex.seller.util.MD5;
import com.melrirex.seller.util.OpenActManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the listener for all seven presenters it creates, so each getData overload is one step
 * of the login chain and showError, onRequestStart and onRequestFinish are shared by all of them.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, AccountCheckListener, AccountLoginListener, PostSelectByAccountListener, AuthoritySelectByPostListener, AgreementListListener, MyAgreementListListener, SignAgreementListener {
    private TextView tvSub, tvSubAccount, tvFindPwd;
    private EditText etPhone, etPwd;
    private ImageView ivClear, ivHidePwd;
    private TextView tvAgreement;
    private Button btnSubmit;
    private CheckBox checkboxRemind;
    private CheckBox checkboxAgreement;

    private String phone, pwd;
    private boolean show;                                                       //是否显示密码
    /**
     * Read from the launching intent; false when the extra is absent, which makes back navigation
     * go to GuideActivity and kill the other screens instead of just finishing.
     */
    private boolean canBack;
    /**
     * Holds one map per matching account (adminId and shopName) for the shop picker dialog; it is
     * cleared at each submit so a second attempt does not show stale entries.
     */
    private List<Map<String, Object>> itemList;

    private AccountCheckImple accountCheckImple;
    private AccountLoginImple accountLoginImple;
    private PostSelectByAccountImple postSelectByAccountImple;
    private AuthoritySelectByPostImple authoritySelectByPostImple;
    private AgreementListImple agreementListImple;
    private MyAgreementListImple myAgreementListImple;
    private SignAgreementImple signAgreementImple;
    /**
     * Agreement names and full URLs stay null until the agreement list response arrives; the
     * clickable text checks the URL, so taps before then do nothing.
     */
    private String serviceAgreement;
    private String serviceAgreementUrl;
    private String privacyAgreement;
    private String privacyAgreementUrl;
    private String banAgreement;
    private String banAgreementUrl;

    /**
     * what code of the handler message that carries the push alias, used both for the first
     * attempt and for the delayed retry.
     */
    private static final int MSG_SET_ALIAS = 1001;


    @Override
    public int getResourceId() {
        return R.layout.activity_login;
    }

    @SuppressLint("CutPasteId")
    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.include_tool_bar_tv_title);
        tvTitle.setText("登录");
        ImageView ivBack = findViewById(R.id.include_tool_bar_iv_back);
        tvSubAccount = findViewById(R.id.include_tool_bar_tv_right);
        ivClear = findViewById(R.id.login_iv_clear);
        ivHidePwd = findViewById(R.id.login_iv_eye);

        tvSubAccount.setVisibility(View.VISIBLE);
        tvSubAccount.setText("子账号登录");

        tvSubAccount.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // Read here rather than in back() so the flag is fixed for the life of the screen.
        canBack = getIntent().getBooleanExtra("canBack", false);
        tvSub = findViewById(R.id.login_tv_sub);
        tvFindPwd = findViewById(R.id.login_tv_find_pwd);
        etPhone = findViewById(R.id.login_et_phone);
        etPwd = findViewById(R.id.login_et_pwd);
        tvAgreement = findViewById(R.id.login_tv_agreement);
        btnSubmit = findViewById(R.id.login_btn_submit);
        checkboxRemind = findViewById(R.id.login_checkbox_remind);
        checkboxAgreement = findViewById(R.id.login_checkbox_agreement);
        tvSub.setOnClickListener(this);
        tvFindPwd.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        ivClear.setOnClickListener(this);
        ivHidePwd.setOnClickListener(this);

        // Every presenter receives this activity as its listener, so their responses all return
        // through the getData overloads below.
        itemList = new ArrayList<>();
        agreementListImple = new AgreementListImple(LoginActivity.this, this);
        myAgreementListImple = new MyAgreementListImple(LoginActivity.this, this);
        signAgreementImple = new SignAgreementImple(LoginActivity.this, this);
        accountCheckImple = new AccountCheckImple(LoginActivity.this, this);
        accountLoginImple = new AccountLoginImple(LoginActivity.this, this);
        postSelectByAccountImple = new PostSelectByAccountImple(LoginActivity.this, this);
        authoritySelectByPostImple = new AuthoritySelectByPostImple(LoginActivity.this, this);

        // Prefill runs after the views are found because it writes into etPhone, etPwd and
        // checkboxRemind; the agreement request is sent last so its result can fill the URLs used
        // by the spans.
        isRemindPwd();

        setAgreement();

        requestForAgreementList();
    }


    /*
     * 请求协议
     * */
    private void requestForAgreementList() {
        // Only fetches the public agreement list for Constants.PROVIDER_ID; its result is used
        // just to give the three links in tvAgreement their titles and addresses.
        agreementListImple.agreementList(Constants.PROVIDER_ID);
    }

    /*
     * 获取协议
     * */
    @Override
    public void getData(AgreementListModel model) {
        // A non-"0" code returns silently, leaving the links inert; entries of other types are
        // ignored, and if a type appears twice the later entry wins.
        if (!"0".equals(model.getCode())) {
            return;
        }
        for (int i = 0; i < model.getData().size(); i++) {
            AgreementListModel.Data data = model.getData().get(i);
            if (data.getAgreeType().equals(AgreementType.SHOP_PRIVACY.name())) {
                privacyAgreement = data.getAgreementName();
                // The stored URL is a fixed site prefix joined with the server-provided
                // agreementAddress, with no separator added between them.
                privacyAgreementUrl = "http://www.seller-platform.example/" + data.getAgreementAddress();
            } else if (data.getAgreeType().equals(AgreementType.GOODS_BAN.name())) {
                banAgreement = data.getAgreementName();
                banAgreementUrl = "http://www.seller-platform.example/" + data.getAgreementAddress();
            } else if (data.getAgreeType().equals(AgreementType.OPREN.name())) {
                serviceAgreement = data.getAgreementName();
                serviceAgreementUrl = "http://www.seller-platform.example/" + data.getAgreementAddress();
            }
        }
    }

    /*
     * 我的协议
     * */
    private void requestForMyAgreement() {
        MyAgreementListVo vo = new MyAgreementListVo();
        vo.setProviderId(Constants.PROVIDER_ID);
        vo.setAppType("STORESHOP");
        // identId comes from the shopId saved by the login handler, so this must only run after a
        // successful login has stored it.
        vo.setIdentId(BaseActivity.spUtils.getString("shopId"));
        myAgreementListImple.myAgreementList(vo);
    }

    @Override
    public void getData(MyAgreementListModel model) {
        if (!"0".equals(model.getCode())) {
            showToast(model.getMessage());
            return;
        }
        List<MyAgreementListModel.Data.SignFalseAgreement> list = model.getData().getSignFalseAgreementList();
        // Sends one sign request per unsigned agreement whose type is one of the three shown on
        // the login screen; other unsigned types are left alone.
        for (int i = 0; i < list.size(); i++) {
            MyAgreementListModel.Data.SignFalseAgreement signFalseAgreement = list.get(i);
            if (signFalseAgreement.getAgreeType().equals(AgreementType.SHOP_PRIVACY.name()) || signFalseAgreement.getAgreeType().equals(AgreementType.OPREN.name()) || signFalseAgreement.getAgreeType().equals(AgreementType.GOODS_BAN.name())) {
                requestForSignAgreement(signFalseAgreement.getAgreementId(), BaseActivity.spUtils.getString("shopId"));
            }
        }

    }

    /*
     * 签约协议
     * */
    private void requestForSignAgreement(String agreementId, String identId) {
        SignAgreementVo vo = new SignAgreementVo(agreementId, identId);
        signAgreementImple.signAgreement(vo);
    }

    /**
     * The sign result is not inspected, so failures to sign do not block or alter the login flow.
     */
    @Override
    public void getData(SignAgreementModel model) {

    }

    /*
     * 协议
     *
     * */
    private void setAgreement() {
        SpannableStringBuilder styleService = new SpannableStringBuilder();
        String appName = getResources().getString(R.string.app_name);

        // The span offsets below are computed from the length of the app_name string resource, not
        // from the appended literal, so changing either one moves which characters are clickable.
        int sl = appName.length();
        styleService.append("我已同意《乐购坊商家版店主服务协议》《隐私协议》和《乐购坊商家版禁售商品管理规范》");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                webview(serviceAgreement, serviceAgreementUrl);
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                webview(privacyAgreement, privacyAgreementUrl);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                webview(banAgreement, banAgreementUrl);
            }
        };

        // Worked example: if sl were 5, the three ranges would be 4–17, 17–23 and 24–39; the same
        // ranges are reused for the colour spans so colour and click target always coincide.
        styleService.setSpan(clickableSpan, 4, sl + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleService.setSpan(clickableSpan1, sl + 12, sl + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleService.setSpan(clickableSpan2, sl + 19, sl * 2 + 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#8E1B1A"));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#8E1B1A"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#8E1B1A"));

        styleService.setSpan(foregroundColorSpan, 4, sl + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleService.setSpan(foregroundColorSpan1, sl + 12, sl + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleService.setSpan(foregroundColorSpan2, sl + 19, sl * 2 + 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight stops the TextView from painting a pressed background over the
        // link, and LinkMovementMethod is what makes the ClickableSpans receive taps.
        tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(styleService);
    }

    /*
     * 是否需要提醒密码
     *
     * */
    private void isRemindPwd() {
        String phone = BaseActivity.spUtils.getString("phone", "");
        String pwd = BaseActivity.spUtils.getString("loginPwd", "");
        boolean isRemindPwd = BaseActivity.spUtils.getBoolean("isRemindPwd");
        // The saved phone is only restored when it is exactly 11 characters long, and the password
        // is filled only when the remember flag is set and a non-empty loginPwd is stored.
        if (phone.length() == 11) {
            etPhone.setText(phone);
            if (isRemindPwd && !"".equals(pwd)) {
                checkboxRemind.setChecked(true);
                etPwd.setText(pwd);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Both the toolbar right text and login_tv_sub open the sub-account login screen.
        switch (v.getId()) {
            case R.id.include_tool_bar_iv_back:
                //返回
                back();
                break;

            case R.id.include_tool_bar_tv_right:
                //跳转子账号登录界面
                OpenActManager.get().goActivity(this, LoginBySubAccountActivity.class);
                break;

            case R.id.login_iv_clear:
                etPhone.setText("");
                break;

            case R.id.login_iv_eye:
                hideOrShowPwd();
                break;

            case R.id.login_tv_sub:
                OpenActManager.get().goActivity(this, LoginBySubAccountActivity.class);
                break;

            case R.id.login_tv_find_pwd:
                //跳转找回密码界面
                OpenActManager.get().goActivity(this, FindPwdActivity.class);
                break;

            case R.id.login_btn_submit:
                //提交登录
                submit();
                break;

            default:
                break;
        }
    }


    /*
     * 点击手机系统的返回键
     *
     * */
    @Override
    public void onBackPressed() {
        back();
    }


    /**
     * 切换密码可见性
     */
    private void hideOrShowPwd() {
        // The compound assignment flips show and tests the new value: starting from false, the
        // first tap makes it true and reveals the password, the next tap hides it again.
        if (show ^= true) {
            ivHidePwd.setImageResource(R.drawable.eye_show);
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivHidePwd.setImageResource(R.drawable.eye_hide);
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void submit() {
        phone = etPhone.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();

        // Checks run in order phone, password, agreement consent, and the first failure shows its
        // toast and stops; inputs are trimmed, so whitespace-only entries count as empty.
        if ("".equals(phone)) {
            showToast("请填写手机号");
            return;
        }
        if ("".equals(pwd)) {
            showToast("请填写登录密码");
            return;
        }
        if (!checkboxAgreement.isChecked()) {
            showToast("请同意协议和管理规范！");
            return;
        }
        // phone and pwd are kept in fields because the account-check callback and the shop picker
        // later hash pwd from here, after the text boxes may have changed.
        itemList.clear();
        requestForAccountCheck(phone);
    }

    private void webview(String title, String url) {
        // An empty or null URL means the agreement list has not loaded or lacked that type, so the
        // tap is ignored instead of opening an empty page.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    //返回
    private void back() {
        if (canBack) {
            //有返回按钮，不用销毁当前界面，直接关闭当前界面即可
            finish();
        } else {
            //无返回按钮的，直接跳到启动界面并销毁其他界面
            OpenActManager.get().goActivityKill(this, GuideActivity.class);
        }
    }

    /*
     * 别名、标签
     * */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The no-argument Handler binds to the looper of the thread creating the activity, so
            // the JPush call and the delayed retry both run on that thread; msg.obj must be the
            // alias String.
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LogTools.d("push", "Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;

                default:
                    LogTools.i("push", "Unhandled msg - " + msg.what);
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    LogTools.i("push", "Set tag and alias success");
                    break;
                case 6002:
                    LogTools.i("push", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // Code 6002 re-posts the same alias after 60,000 ms; each further 6002
                    // schedules another retry, so retries continue until a different code is
                    // returned.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    LogTools.e("push", "Failed with errorCode = " + code);
            }
        }
    };
    private void setAlias(String alias) {
        // An empty shopId skips push registration entirely and only shows a toast; login still
        // proceeds.
        if (TextUtils.isEmpty(alias)) {
            showToast("设备别名为空");
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    @Override
    public void showError(String error) {
        // The server's error text is discarded and a generic network-error string is shown for
        // every presenter.
        showToast(getResources().getString(R.string.net_error));
    }

    @Override
    public void onRequestStart() {
        // One loading view is shared by all requests, so overlapping requests such as the per-role
        // menu lookups each show and dismiss the same view.
        loadingView.show();
    }

    @Override
    public void onRequestFinish() {
        loadingView.dismiss();
    }

    /*
     * 检验账号
     * */
    private void requestForAccountCheck(String phone) {
        accountCheckImple.accountCheck(Constants.PROVIDER_ID, phone);
    }

    @Override
    public void getData(AccountCheckModel model) {
        // A non-"0" code or an empty list stops the flow with a toast; exactly one account logs in
        // directly, while two or more fill itemList and ask the user to pick a shop.
        if (!"0".equals(model.getCode())) {
            showToast(model.getMessage());
            return;
        }
        if (model.getData().isEmpty()) {
            showToast("暂无数据");
            return;
        }
        if (model.getData().size() == 1) {
            Map<String, Object> map = new HashMap<>();
            map.put("adminId", model.getData().get(0).getAdminId());
            // The server receives only the upper-case MD5 of the trimmed password, never the typed
            // text.
            map.put("password", MD5.encryptToUpperCase(pwd));
            requestForAccountLogin(map);
        } else {
            for (int i = 0; i < model.getData().size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("adminId", model.getData().get(i).getAdminId());
                map.put("shopName", model.getData().get(i).getShopName());
                itemList.add(map);
            }
            showAdminTypeDialog();
        }
    }


    /*
     * 登录 adminId,password
     * */
    private void requestForAccountLogin(Map<String, Object> map) {
        accountLoginImple.accountLogin(map);
    }

    @Override
    public void getData(AccountLoginModel model) {
        if (!"0".equals(model.getCode())) {
            showToast(model.getMessage());
            return;
        }
        // The phone is stored under both "phone" and "mobile" keys, and the "phone" value is what
        // isRemindPwd reads to prefill the next login.
        BaseActivity.spUtils.putString("phone", model.getData().getPhone());
        BaseActivity.spUtils.putString("mobile", model.getData().getPhone());

        BaseActivity.spUtils.putString("adminId", model.getData().getAdminId());   //登录时返回的账号Id
        BaseActivity.spUtils.putString("adminType", model.getData().getAdminType());
        BaseActivity.spUtils.putString("shopId", model.getData().getShopId());
        BaseActivity.spUtils.putString("shopName", model.getData().getShopName());
        // pwdMini is written on every successful login regardless of the remember box, while
        // encryptPwd is cleared when the box is unchecked.
        BaseActivity.spUtils.putString("pwdMini", MD5.encryptToUpperCase(pwd));
        if (checkboxRemind.isChecked()) {                                         //是否提醒密码
            BaseActivity.spUtils.putBoolean("isRemindPwd", true);
            BaseActivity.spUtils.putString("loginPwd", "");                   //不保存明文密码
            BaseActivity.spUtils.putString("encryptPwd", MD5.encryptToUpperCase(pwd));  //登录密码大写加密
        } else {
            BaseActivity.spUtils.putBoolean("isRemindPwd", false);
            BaseActivity.spUtils.putString("loginPwd", "");
            BaseActivity.spUtils.putString("encryptPwd", "");
        }

        // These three follow-ups start together after the preferences are written;
        // requestForMyAgreement and setAlias depend on shopId having been stored just above.
        requestForPostListByAccount(model.getData().getAdminId());
        requestForMyAgreement();
        setAlias(model.getData().getShopId());
    }

    /*
     * 商家账号查询职位列表
     * */
    private void requestForPostListByAccount(String adminId) {
        postSelectByAccountImple.postSelectByAccount(adminId);
    }

    @Override
    public void getData(PostSelectBySubAccountModel model) {
        if (!"0".equals(model.getCode())) {
            showToast(model.getMessage());
            return;
        }
        // menuIds is cleared before new authority requests so menus from an earlier login do not
        // survive; each role then adds its own menu ids asynchronously.
        Constants.menuIds.clear();
        for (int i = 0; i < model.getData().size(); i++) {
            requestForAuthorityListByPost(model.getData().get(i).getRoleId());
        }
        // MainActivity is opened right after the per-role requests are sent, without waiting for
        // their responses, so menuIds may still be filling when it starts; with no roles the list
        // stays empty.
        BaseActivity.spUtils.putBoolean("login", true);
        OpenActManager.get().goActivity(this, MainActivity.class);

    }

    /*
     * 根据职位ID获取权限菜单
     * */
    private void requestForAuthorityListByPost(Integer roleId) {
        authoritySelectByPostImple.authoritySelectByPost(roleId);
    }

    @Override
    public void getData(AuthoritySelectByPostModel model) {
        if (!"0".equals(model.getCode())) {
            showToast(model.getMessage());
            return;
        }
        // Menu ids are appended without removing duplicates, so a menu shared by two roles appears
        // twice in the list.
        for (int j = 0; j < model.getData().size(); j++) {
            Constants.menuIds.add(model.getData().get(j).getMenuId());
        }
    }

    @SuppressLint("InflateParams")
    private void showAdminTypeDialog() {
        // Dialog size is derived from the display in pixels: on a 1080×1920 screen it becomes 880
        // wide (1080 − 200) and 1060 high (960 + 100), centred with no offset.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.dialog_admin_type, null);
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = width - 200;
        layoutParams.height = (height / 2) + 100;
        layoutParams.x = 0;
        layoutParams.y = 0;
        dialogWindow.setAttributes(layoutParams);
        dialog.show();

        ListView listView = view.findViewById(R.id.dialog_admin_type_lv);
        // Only the shopName key is shown in each row; the adminId stays in the map for the click
        // handler.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, itemList, R.layout.list_item_shop_rate, new String[]{"shopName"}, new int[]{R.id.shop_tv_rate});
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = new HashMap<>();
                // position indexes itemList directly, which matches because the adapter was built
                // from the same list; the hash is taken from the pwd field saved at submit time.
                map.put("adminId", itemList.get(position).get("adminId"));
                map.put("password", MD5.encryptToUpperCase(pwd));
                requestForAccountLogin(map);
                dialog.dismiss();
            }
        });

    }
}
