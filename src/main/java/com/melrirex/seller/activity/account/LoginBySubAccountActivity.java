/*
 * Logs a sub-account in with a phone number and password in two requests: submit validates the
 * form and asks the account-check presenter which admin accounts belong to that phone, then
 * getData(AccountCheckModel) either logs in directly when exactly one comes back or fills itemList
 * and shows a picker dialog whose item click sends the login. Both login paths read the pwd field
 * captured by submit, so submit must run before any check result arrives. On a successful login
 * getData(AccountLoginModel) stores the account fields in spUtils, may open MainActivity, and
 * registers the shop id as the push alias through mHandler, which retries a timed-out registration
 * after a minute.
 */
package com.melrirex.seller.activity.account;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melrirex.seller.R;
import com.melrirex.seller.activity.MainActivity;
import com.melrirex.seller.base.BaseActivity;
import com.melrirex.seller.http.LogTools;
import com.melrirex.seller.model.account.AccountCheckModel;
import com.melrirex.seller.model.account.AccountLoginModel;
import com.melrirex.seller.presenter.account.accountCheck.AccountCheckImple;
import com.melrirex.seller.presenter.account.accountCheck.AccountCheckListener;
import com.melrirex.seller.presenter.account.accountLogin.AccountLoginImple;
import com.melrirex.seller.presenter.account.accountLogin.AccountLoginListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.Constants;
import com.melrirex.seller.util.MD5;
import com.melrirex.seller.util.OpenActManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 子账号登录页面
 */
public class LoginBySubAccountActivity extends BaseActivity implements View.OnClickListener, AccountCheckListener, AccountLoginListener {
	private ImageView ivBack, ivHidePwd;
	private EditText etPhone, etPwd;
	private Button btnSubmit;
	/**
	 * Picker rows for the multi-account case, each a map with adminId and shopName; shopName is
	 * what the dialog list shows and adminId is what a click sends. Cleared on each submit so rows
	 * from an earlier check do not pile up.
	 */
	private List<Map<String, Object>> itemList;//列表数据
	private AccountCheckImple accountCheckImple;
	private AccountLoginImple accountLoginImple;
	/**
	 * Trimmed password kept from the last submit; it is hashed with MD5.encryptToUpperCase only
	 * when a login request is built.
	 */
	private String pwd;

	@Override
	public int getResourceId() {
		return R.layout.activity_login_by_sub_account;
	}

	@Override
	public void initView() {
		//标题
		((TextView) findViewById(R.id.public_headtitle_tv_all)).setText("子账户登录");

		ivBack = (ImageView) findViewById(R.id.public_headtitle_iv_left_img);
		ImageView ivClear = (ImageView) findViewById(R.id.login_sub_iv_clear);
		ivHidePwd = (ImageView) findViewById(R.id.login_sub_iv_eye);
		etPhone = (EditText) findViewById(R.id.login_sub_et_phone);
		etPwd = (EditText) findViewById(R.id.login_sub_et_pwd);
		btnSubmit = (Button) findViewById(R.id.login_sub_btn_submit);

		ivBack.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		ivClear.setOnClickListener(this);
		ivHidePwd.setOnClickListener(this);

		itemList = new ArrayList<>();
		// Both presenters report back to this activity through onRequestStart, onRequestFinish,
		// showError and the matching getData overload.
		accountCheckImple = new AccountCheckImple(this, this);
		accountLoginImple = new AccountLoginImple(this, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.public_headtitle_iv_left_img:
				finish();
				break;
			case R.id.login_sub_iv_clear:
				etPhone.setText("");
				break;
			case R.id.login_sub_iv_eye:
				hideOrShowPwd();
				break;
			case R.id.login_sub_btn_submit:
				submit();
				break;
			default:
				break;
		}
	}

	/**
	 * Starts false, so the first tap on the eye icon reveals the password and the next tap hides
	 * it again.
	 */
	private boolean show;//密码是否是显示状态的标志
	/**
	 * 隐藏或显示密码
	 */
	private void hideOrShowPwd() {
		show = !show;
		if (show) {
			ivHidePwd.setImageResource(R.drawable.eye_show);
			etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			ivHidePwd.setImageResource(R.drawable.eye_hide);
			etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}


	/**
	 * 账户检测
	 */
	private void requestForAccountCheck(String phone) {
		accountCheckImple.accountCheck(Constants.PROVIDER_ID, phone);
	}

	/**
	 * 账户登录
	 */
	private void requestForAccountLogin(Map<String, Object> param) {
		accountLoginImple.accountLogin(param);
	}

	@Override
	public void onRequestStart() {
		loadingView.show();
	}

	@Override
	public void onRequestFinish() {
		loadingView.dismiss();
	}

	@Override
	public void showError(String error) {
		showToast(error);
	}

	@Override
	public void getData(AccountCheckModel obj) {
		// Any code other than "0" is a failure shown as a toast; on success an empty list does
		// nothing, one account logs in at once, and two or more fill itemList for the picker.
		if (!"0".equals(obj.getCode())) {
			showToast(obj.getMessage());
			return;
		} else if (obj.getData().isEmpty()) {
			//此处什么都不要做(list特殊情况)
		} else if (obj.getData().size() == 1) {
			//只有一个账号
			Map<String, Object> param = new HashMap<>();
			param.put("adminId", obj.getData().get(0).getAdminId());
			param.put("password", MD5.encryptToUpperCase(pwd));
			requestForAccountLogin(param);
		} else {
			//多个账号弹窗选择
			for (int i = 0; i < obj.getData().size(); i++) {
				Map<String, Object> map = new HashMap<>();
				map.put("adminId", obj.getData().get(i).getAdminId());
				map.put("shopName", obj.getData().get(i).getShopName());
				itemList.add(map);
			}
			showAdminTypeDialog();
		}
	}

	private final static int MSG_SET_ALIAS = 1001;
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
				case 0:
					LogTools.i("push", "Set tag and alias success");
					break;
				case 6002:
					LogTools.i("push", "Failed to set alias and tags due to timeout. Try again after 60s.");
					// Error 6002 is a timeout: the same alias is queued again with a 60 000 ms
					// delay, which lands back in mHandler and repeats while the result stays a
					// timeout.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
					break;
				default:
					LogTools.e("push", "Failed with errorCode = " + code);
					break;
			}
		}
	};

	/**
	 * Runs the push alias registration for MSG_SET_ALIAS messages, whose obj is the alias string;
	 * both the first attempt from setAlias and the delayed retries pass through here.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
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

	/**
	 * 设置别名
	 *
	 * @param alias 别名
	 */
	private void setAlias(String alias) {
		// An empty shop id skips registration and only tells the user.
		if (TextUtils.isEmpty(alias)) {
			showToast("设备别名为空");
			return;
		}
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}

	@Override
	public void getData(AccountLoginModel obj) {
		if (!"0".equals(obj.getCode())) {
			showToast(obj.getMessage());
		} else {
			spUtils.putString("phone", obj.getData().getPhone());
			spUtils.putString("adminId", obj.getData().getAdminId());
			spUtils.putString("adminType", obj.getData().getAdminType());
			spUtils.putString("shopId", obj.getData().getShopId());
			spUtils.putString("shopName", obj.getData().getShopName());
			// MainActivity is opened, closing this screen, only when noGuide was already set; on
			// the first successful login the flag is just set and the user stays here, while the
			// alias is registered either way.
			if (spUtils.getBoolean("noGuide")) {
				OpenActManager.get().goActivityKill(this, MainActivity.class);
			} else {
				spUtils.putBoolean("noGuide", true);
			}

			//设置别名
			setAlias(obj.getData().getShopId());
		}

	}

	/**
	 * dialog选择
	 */
	private void showAdminTypeDialog() {
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		View view = LayoutInflater.from(this).inflate(R.layout.dialog_admin_type, null);

		final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Dialog size is derived in pixels from the screen: on a 1080 x 1920 display it is 880
		// wide and 1060 tall, centered.
		lp.width = screenWidth - 200;
		lp.height = screenHeight / 2 + 100;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		dialog.show();

		ListView listView = (ListView) view.findViewById(R.id.dialog_admin_type_lv);
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, itemList,
				R.layout.list_item_shop_rate, new String[]{"shopName"},
				new int[]{R.id.shop_tv_rate});
		listView.setAdapter(simpleAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> param = new HashMap<>();
				// position indexes itemList directly, since the adapter is built over that same
				// list.
				param.put("adminId", itemList.get(position).get("adminId"));
				param.put("password", MD5.encryptToUpperCase(pwd));
				requestForAccountLogin(param);
				dialog.dismiss();
			}
		});
	}

	private void submit() {
		String phone = etPhone.getText().toString().trim();
		pwd = etPwd.getText().toString().trim();
		// Checks stop at the first failure: phone format first, then a non-empty password; only a
		// passing form clears the picker rows and starts the account check.
		if (!CommUtil.isMp(phone)) {
			showToast("请填写正确手机号");
		} else if ("".equals(pwd)) {
			showToast("请填写登录密码");
		} else {
			itemList.clear();
			//请求账号检测
			requestForAccountCheck(phone);
		}
	}

}
