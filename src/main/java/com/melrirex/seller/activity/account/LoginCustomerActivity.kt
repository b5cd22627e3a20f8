/*
 * Logs a customer in with a phone number taken from the launching intent and a typed password,
 * then asks whether the shop may be opened. A submit tap starts a chain of three requests: a token
 * request, then a login request with that token, then a shop-info query. Each step runs only when
 * the previous response has code "0". The presenters report back through the overloaded getData
 * callbacks, and the agreement links open in WebViewActivity. The screen closes itself when an
 * EventBus event reports a successful customer login.
 */
package com.melrirex.seller.activity.account

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.activity.WebViewActivity
import com.melrirex.seller.activity.setUpShop.SetUpShop3Activity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.account.CustomerLoginModel
import com.melrirex.seller.model.account.GetTokenCustomerModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.setUpShop.OpenShopInfoModel
import com.melrirex.seller.presenter.account.customer.customerLogin.CustomerLoginImple
import com.melrirex.seller.presenter.account.customer.customerLogin.CustomerLoginListener
import com.melrirex.seller.presenter.account.getTokenCustomer.GetTokenCustomerImple
import com.melrirex.seller.presenter.account.getTokenCustomer.GetTokenCustomerListener
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoImple
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.MD5Hash
import com.melrirex.seller.util.OpenActManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 登陆
 */
class LoginCustomerActivity : BaseActivity(), View.OnClickListener, GetTokenCustomerListener, CustomerLoginListener, OpenShopInfoListener {

    /**
     * The three presenters are created in initView and used with !!, so no request method may run
     * before initView.
     */
    private var getTokenCustomerImple: GetTokenCustomerImple? = null

    private var customerLoginImple: CustomerLoginImple? = null

    private var openShopInfoImple: OpenShopInfoImple? = null

    /**
     * This value is sent with the shop-info query and is not reassigned anywhere in this class.
     */
    private var openShopType: String = "OPEN"

    /**
     * These agreement titles and URLs come from the intent bundle; the clickable spans read them
     * only when tapped.
     */
    private var serviceAgreement: String? = null

    private var serviceAgreementUrl: String? = null

    private var privacyAgreement: String? = null

    private var privacyAgreementUrl: String? = null

    private var banAgreement: String? = null

    private var banAgreementUrl: String? = null

    /**
     * Starts false, which matches the password being masked at first.
     */
    private var show: Boolean = false

    override fun getResourceId(): Int {
        return R.layout.activity_login_customer
    }

    //是否显示或隐藏密码
    private fun hideOrShowPwd() {
        // Each tap flips the flag, then sets both the eye icon and the input's transformation to
        // match the new state.
        show = !show
        if (show) {
            findViewById<ImageView>(R.id.login_iv_eye).setImageResource(R.drawable.eye_show)
            findViewById<EditText>(R.id.login_et_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            findViewById<ImageView>(R.id.login_iv_eye).setImageResource(R.drawable.eye_hide)
            findViewById<EditText>(R.id.login_et_pwd).transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    override fun initView() {
        // Registration here is paired with the unregister in onDestroy, so onEvent is delivered
        // only while the activity lives.
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.title_top_tv_name).text = "注册"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.login_btn_submit).setOnClickListener(this)
        findViewById<ImageView>(R.id.login_iv_eye).setOnClickListener(this)
        findViewById<TextView>(R.id.login_tv_register).setOnClickListener(this)// 注册
        findViewById<TextView>(R.id.login_tv_find_pwd).setOnClickListener(this)// 忘记密码

        getTokenCustomerImple = GetTokenCustomerImple(this, this)
        customerLoginImple = CustomerLoginImple(this, this)
        openShopInfoImple = OpenShopInfoImple(this, this)

        // The launching intent must carry a Bundle under "bundle", because it is dereferenced with
        // no null check.
        val bundle = intent.getBundleExtra("bundle")
        serviceAgreement = bundle.getString("serviceAgreement")
        serviceAgreementUrl = bundle.getString("serviceAgreementUrl")
        privacyAgreement = bundle.getString("privacyAgreement")
        privacyAgreementUrl = bundle.getString("privacyAgreementUrl")
        banAgreement = bundle.getString("banAgreement")
        banAgreementUrl = bundle.getString("banAgreementUrl")
        setAgreement()
    }

    /**
     * 登陆按钮
     */
    private fun login() {
        // The login name is the phone extra from the launching intent, not a field on this screen,
        // and it is sent as-is even if absent.
        val phone = intent.getStringExtra("phone")
        val pwd = findViewById<EditText>(R.id.login_et_pwd).text.toString().trim()
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入会员密码！")
            return
        }
        // The agreement check runs after the password check, so an empty password is reported
        // first.
        if (!findViewById<CheckBox>(R.id.login_checkbox_agree).isChecked) {
            showToast("请同意协议和管理规范！")
            return
        }
        // Only the MD5 digest goes into the request map, never the plain password.
        val md5Pwd = MD5Hash().getMD5ofStr(pwd)
        val map = HashMap<String, Any?>()
        map["providerId"] = Constants.PROVIDER_ID
        map["appId"] = Constants.CUSTOMER_APP_ID
        map["loginName"] = phone
        map["password"] = md5Pwd
        requestForGetTokenCustomer(map)
    }


    /**
     * 获取token
     */
    private fun requestForGetTokenCustomer(requestMap: Map<String, Any?>) {
        getTokenCustomerImple!!.getTokenCustomer(requestMap)
    }

    override fun getData(getTokenCustomerModel: GetTokenCustomerModel) {
        // Code "0" means success; any other code shows the server message and stops the chain.
        if ("0" != getTokenCustomerModel.code) {
            showToast(getTokenCustomerModel.message)
            return
        }
        // The token is stored in the shared Constants before the login request, which carries the
        // same token.
        Constants.token = getTokenCustomerModel.data
        val map = HashMap<String, Any?>()
        map["source"] = "APP"
        map["token"] = getTokenCustomerModel.data
        requestForLogin(map)
    }

    /**
     * 登陆
     */
    private fun requestForLogin(requestMap: Map<String, Any?>) {
        customerLoginImple!!.customerLogin(requestMap)
    }

    /**
     * 获取门店信息
     */
    private fun requestForOpenShopInfo(requestMap: Map<String, Any?>) {
        openShopInfoImple!!.openShopInfo(requestMap)
    }

    //设置协议文字
    private fun setAgreement() {
        //设置文字内容
        val stringBuilder = SpannableStringBuilder()
        // The span offsets below grow with the app name's length, both for the three agreement
        // names inside the fixed text and for the spans placed after them.
        val appNameLengths = resources.getString(R.string.app_name).length
        stringBuilder.append("我已同意《好物汇商家版店主服务协议》《隐私协议》和《好物汇商家版禁售商品管理规范》")
        //设置文字点击事件
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                webview(serviceAgreement,serviceAgreementUrl)
            }
        }
        // The leading four characters stay plain; with appNameLengths = 3, this first span covers
        // 4 to 15.
        stringBuilder.setSpan(clickableSpan, 4, (12 + appNameLengths), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(view: View) {
                webview(privacyAgreement,privacyAgreementUrl)
            }
        }
        // With appNameLengths = 3, this covers 15 to 21 and starts where the first span ends.
        stringBuilder.setSpan(clickableSpan1, (12 + appNameLengths), (18 + appNameLengths), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(view: View) {
                webview(banAgreement,banAgreementUrl)
            }
        }
        // Starting at 19 + n leaves one character uncovered after the second span; with n = 3,
        // this covers 22 to 35.
        stringBuilder.setSpan(clickableSpan2, (19 + appNameLengths), (29 + 2 * appNameLengths), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Each range gets its own span instance, because setting one span object again on a
        // Spannable moves it rather than adding a copy.
        val foregroundColorSpan1 = ForegroundColorSpan(Color.parseColor("#8E1B1A"))
        val foregroundColorSpan2 = ForegroundColorSpan(Color.parseColor("#8E1B1A"))
        val foregroundColorSpan3 = ForegroundColorSpan(Color.parseColor("#8E1B1A"))
        stringBuilder.setSpan(foregroundColorSpan1, 4, (12 + appNameLengths), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        stringBuilder.setSpan(foregroundColorSpan2, (12 + appNameLengths),(18 + appNameLengths), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        stringBuilder.setSpan(foregroundColorSpan3, (19 + appNameLengths), (29 + 2 * appNameLengths), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.login_agree).highlightColor = resources.getColor(android.R.color.transparent)//设置点击文字背景色透明
        findViewById<TextView>(R.id.login_agree).movementMethod = LinkMovementMethod.getInstance()//开始响应点击
        findViewById<TextView>(R.id.login_agree).text = stringBuilder
    }

    private fun webview(title: String?,url: String?) {
        // A null or empty URL opens nothing, so a link whose URL is missing from the bundle is
        // inert.
        if(TextUtils.isEmpty(url)){
            return
        }
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url",url)
        intent.putExtra("title",title)
        startActivity(intent)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.login_btn_submit -> login()
            R.id.login_iv_eye -> hideOrShowPwd()// 显示密码或隐藏
            // The phone extra is passed on to registration so that the next screen receives the
            // same number.
            R.id.login_tv_register -> startActivity(Intent(this, RegisterCustomer1Activity::class.java).putExtra("phone", intent.getStringExtra("phone")))// 注册
            R.id.login_tv_find_pwd -> OpenActManager.get().goActivity(this, FindLoginPwd1Activity::class.java)// 忘记密码

        }
    }

    /**
     * All three presenters get this activity as their listener, so these loading and error hooks
     * serve whichever request is running.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * On success, the profile fields are saved to preferences, with the mobile saved under both
     * "mobile" and "phone". The customerId is then used for the shop-info query.
     */
    override fun getData(customerLoginModel: CustomerLoginModel) {
        if ("0" != customerLoginModel.code) {
            showToast(customerLoginModel.message)
            return
        }
        val customerId = customerLoginModel.data.customerId
        spUtils.putString("customerId", customerId)
        spUtils.putString("mobile", customerLoginModel.data.mobile)
        spUtils.putString("phone", customerLoginModel.data.mobile)
        spUtils.putString("username", customerLoginModel.data.username)
        spUtils.putString("realName", customerLoginModel.data.realName)
        val map = HashMap<String, Any?>()
        map["providerId"] = Constants.PROVIDER_ID
        map["customerId"] = customerId
        map["openShopType"] = openShopType
        requestForOpenShopInfo(map)
    }

    /**
     * On success this opens the shop setup screen without finishing this activity; closing is left
     * to onEvent.
     */
    override fun getData(openShopInfoModel: OpenShopInfoModel) {
        if ("0" != openShopInfoModel.code) {
            showToast(openShopInfoModel.message)
            return
        }
        OpenActManager.get().goActivity(this,SetUpShop3Activity::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent){
        // Only the LOGIN_CUSTOMER_SUCC event, compared by enum name, closes the screen; other
        // messages are ignored.
        if(myEventBusEvent.message == ActivityType.LOGIN_CUSTOMER_SUCC.name){
            finish()
        }
    }
}
