/*
 * Drives the seller sign-up entry screen, where a user enters a phone number or authorizes through
 * WeChat and is routed to login, SMS verification or registration. Each backend call goes through
 * a presenter created in initView with this activity as context and listener, and the reply
 * returns through an overloaded getData callback that picks the next step. The weChat flag and the
 * phone and userInfo fields are the shared state: the WeChat callback and next() set them, and the
 * intent builders read them. Agreement names and URLs load once at start and feed both the consent
 * text and the login screen.
 */
package com.melrirex.seller.activity.account

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.google.gson.Gson
import com.melrirex.seller.R
import com.melrirex.seller.activity.WebViewActivity
import com.melrirex.seller.activity.setUpShop.SetUpShop3Activity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.account.CustomerLoginModel
import com.melrirex.seller.model.account.FindCustomerInfoByPhoneModel
import com.melrirex.seller.model.account.GetTokenByOpenIdModel
import com.melrirex.seller.model.account.SmsCodeCustomerModel
import com.melrirex.seller.model.account.WeChatModel
import com.melrirex.seller.model.agreement.AgreementListModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.AgreementType
import com.melrirex.seller.model.enumE.MessageTemp
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.presenter.account.customer.customerLogin.CustomerLoginImple
import com.melrirex.seller.presenter.account.customer.customerLogin.CustomerLoginListener
import com.melrirex.seller.presenter.account.findCustomerInfoByPhone.FindCustomerInfoByPhoneImple
import com.melrirex.seller.presenter.account.findCustomerInfoByPhone.FindCustomerInfoByPhoneListener
import com.melrirex.seller.presenter.account.getTokenByOpenId.GetTokenByOpenIdImple
import com.melrirex.seller.presenter.account.getTokenByOpenId.GetTokenByOpenIdListener
import com.melrirex.seller.presenter.account.smsCodeCustomer.SmsCodeCustomerImple
import com.melrirex.seller.presenter.account.smsCodeCustomer.SmsCodeCustomerListener
import com.melrirex.seller.presenter.agreement.list.AgreementListImple
import com.melrirex.seller.presenter.agreement.list.AgreementListListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.util.StringUtil

import kotlinx.android.synthetic.main.activity_login_customer_sms1.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements one listener interface per presenter, so getData is overloaded by model type while
 * showError, onRequestStart and onRequestFinish serve all five requests.
 */
class LoginCustomerSms1Activity : BaseActivity(), View.OnClickListener, FindCustomerInfoByPhoneListener
        , GetTokenByOpenIdListener, CustomerLoginListener, SmsCodeCustomerListener, AgreementListListener {

    // Presenters stay null until initView assigns them; the request helpers dereference them with
    // !!, so they must not run before initView.
    private var agreementListImple: AgreementListImple? = null
    private var findCustomerInfoByPhoneImple: FindCustomerInfoByPhoneImple? = null
    private var getTokenByOpenIdImple: GetTokenByOpenIdImple? = null
    private var customerLoginImple: CustomerLoginImple? = null
    private var smsCodeCustomerImple: SmsCodeCustomerImple? = null

    // Becomes true once WeChat authorization returns a non-empty profile and is never reset in
    // this class; it turns an existing-phone lookup into SMS verification instead of direct login
    // and adds WeChat extras to the register and SMS screens.
    private var weChat = false

    // Created while the activity is constructed on the main thread, so its posted blocks run
    // there; the WeChat callback uses it to touch views.
    private var handler = Handler()
    // Set by next() from the trimmed input and reused by every intent that forwards the phone.
    private var phone = ""
    // Profile string from the WeChat callback, forwarded as an extra only when weChat is true.
    private var userInfo = ""

    /** 服务协议*/
    private var serviceAgreement = ""
    // Agreement fields start empty and are filled by the agreement-list callback; while a URL is
    // empty, webview ignores the click.
    private var serviceAgreementUrl = ""
    /** 隐私协议*/
    private var privacyAgreement = ""
    private var privacyAgreementUrl = ""
    /** 禁止商品管理规范*/
    private var banAgreement = ""
    private var banAgreementUrl = ""

    override fun getResourceId(): Int {
        return R.layout.activity_login_customer_sms1
    }

    override fun initView() {
        title_top_tv_name.text = "注册"

        // Balanced by unregister in onDestroy; onEvent relies on this registration to close the
        // screen after a login completes elsewhere.
        EventBus.getDefault().register(this)

        title_top_iv_back.setOnClickListener(this)
        login_customer_sms1_iv_clear.setOnClickListener(this)
        login_customer_sms1_btn_next.setOnClickListener(this)
        login_customer_sms1_iv_we_chat.setOnClickListener(this)

        agreementListImple = AgreementListImple(this, this)
        findCustomerInfoByPhoneImple = FindCustomerInfoByPhoneImple(this, this)
        getTokenByOpenIdImple = GetTokenByOpenIdImple(this, this)
        customerLoginImple = CustomerLoginImple(this, this)
        smsCodeCustomerImple = SmsCodeCustomerImple(this, this)

        // Runs before the agreement list arrives; the spans read the fields at click time, so they
        // pick up names and URLs loaded later.
        setAgreement()

        requestForAgreementList()
    }

    override fun onClick(view: View) {
        when (view.id) {
            /*返回*/
            R.id.title_top_iv_back -> {
                finish()
            }
            /*清除电话号码*/
            R.id.login_customer_sms1_iv_clear -> {
                login_customer_sms1_et_phone.setText("")
            }
            /*点击下一步*/
            R.id.login_customer_sms1_btn_next -> {
                next()
            }
            /*微信登录*/
            R.id.login_customer_sms1_iv_we_chat -> {
                loginByWeChat()
            }
        }

    }

    /**微信登录*/
    private fun loginByWeChat() {
        // Consent is required before WeChat authorization, the same check next() makes.
        if (!login_customer_sms1_checkbox_agree.isChecked) {
            showToast("请同意协议和管理规范！")
            return
        }

        val weChatP = ShareSDK.getPlatform(Wechat.NAME)
        ShareSDK.setActivity(this)
        weChatP.platformActionListener = object : PlatformActionListener {
            // 回调信息，可以在这里获取详细的微信返回的用户信息
            override fun onComplete(arg0: Platform, arg1: Int, hashMap: HashMap<String, Any>) {
                // StringUtil.format turns the profile map into the string kept in userInfo, which
                // Gson parses into WeChatModel for the openid; the parse happens before the
                // emptiness check.
                userInfo = StringUtil.format("", hashMap)
                val weChatModel = Gson().fromJson(userInfo, WeChatModel::class.java)

                if (!TextUtils.isEmpty(userInfo)) {
                    weChat = true
                    // Posting to the main-thread handler lets the callback hide the WeChat icon
                    // and start the token request from the UI thread.
                    handler.post {
                        login_customer_sms1_iv_we_chat.visibility = View.GONE
                        requestForGetTokenByOpenId(weChatModel.openid)
                    }
                }
            }

            override fun onError(arg0: Platform, arg1: Int, throwable: Throwable) { // 失败的回调
                throwable.printStackTrace()
            }

            override fun onCancel(arg0: Platform, arg1: Int) { // 取消操作的回调
            }
        }
        // Triggers the WeChat profile request; results arrive only through the listener set above.
        weChatP.showUser(null)
    }

    /**登录*/
    private fun loginCustomer() {
        // Passes the agreement names and URLs so the login screen can show the same links; any not
        // yet loaded go over as empty strings.
        val bundle = Bundle()
        bundle.putString("serviceAgreement", serviceAgreement)
        bundle.putString("serviceAgreementUrl", serviceAgreementUrl)
        bundle.putString("privacyAgreement", privacyAgreement)
        bundle.putString("privacyAgreementUrl", privacyAgreementUrl)
        bundle.putString("banAgreement", banAgreement)
        bundle.putString("banAgreementUrl", banAgreementUrl)

        val i = Intent(this, LoginCustomerActivity::class.java)
        i.putExtra("phone", phone)
        i.putExtra("bundle", bundle)
        startActivity(i)
    }

    /**下一步*/
    private fun next() {
        phone = login_customer_sms1_et_phone.text.toString().trim()

        // Format is checked before consent, so an invalid number shows its toast even when the box
        // is unchecked.
        if (!CommUtil.isMp(phone)) {
            showToast("请输入正确手机号")
            return
        }

        if (!login_customer_sms1_checkbox_agree.isChecked) {
            showToast("请同意协议和管理规范！")
            return
        }

        // The reply is handled in getData(FindCustomerInfoByPhoneModel), which chooses between
        // registration, SMS and login.
        requestForInfoByPhone(phone)
    }

    /**请求协议*/
    private fun requestForAgreementList() {
        agreementListImple!!.agreementList(Constants.PROVIDER_ID)
    }

    /**通过openId获取登录凭证*/
    private fun requestForGetTokenByOpenId(openId: String) {
        getTokenByOpenIdImple!!.getTokenByOpenId(openId)
    }

    /**根据手机号获取会员信息*/
    private fun requestForInfoByPhone(phone: String) {
        val m = HashMap<String, Any>()
        m["providerId"] = Constants.PROVIDER_ID
        m["phone"] = phone
        findCustomerInfoByPhoneImple!!.findCustomerInfoByPhone(m)
    }

    /**登录*/
    private fun requestForLogin(token: String) {
        val m = HashMap<String, Any>()
        // The token comes from the openId lookup; the reply is handled in
        // getData(CustomerLoginModel).
        m["source"] = "APP"
        m["token"] = token
        customerLoginImple!!.customerLogin(m)
    }

    /**发送短信*/
    private fun requestForSms() {
        val m = HashMap<String, Any>()
        m["providerId"] = Constants.PROVIDER_ID
        m["phone"] = phone
        // The PHONE_CHECK template name selects the message type; success leads to toLogin through
        // getData(SmsCodeCustomerModel).
        smsCodeCustomerImple!!.smsCodeCustomer(MessageTemp.PHONE_CHECK.name, m)
    }

    /**服务协议和管理规范*/
    private fun setAgreement() {
        val builder = SpannableStringBuilder()
        // All span offsets derive from this app_name length L, so the sentence appended next is
        // assumed to embed a name of that length.
        val length = resources.getString(R.string.app_name).length

        builder.append("我已同意《乐享购商家版店主服务协议》《隐私协议》和《乐享购商家版禁售商品管理规范》")

        val spanService = object : ClickableSpan() {
            override fun onClick(widget: View) {
                /*打开webview页面*/
                webview(serviceAgreement, serviceAgreementUrl)
            }
        }

        // With L = 3 the service link runs from index 4 up to 15, the privacy link from 15 up to
        // 21 and the ban link from 22 up to 35, leaving index 21 between them neither colored nor
        // clickable.
        builder.setSpan(spanService, 4, 4 + length + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val spanPrivacy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                /*打开webview页面*/
                webview(privacyAgreement, privacyAgreementUrl)
            }
        }

        builder.setSpan(spanPrivacy, 4 + length + 8, 4 + length + 8 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val spanBan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                /*打开webview页面*/
                webview(banAgreement, banAgreementUrl)
            }
        }

        builder.setSpan(spanBan, 4 + length + 15, 4 + length + 15 + length + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val span1 = ForegroundColorSpan(Color.parseColor("#8E1B1A"))
        val span2 = ForegroundColorSpan(Color.parseColor("#8E1B1A"))
        val span3 = ForegroundColorSpan(Color.parseColor("#8E1B1A"))

        builder.setSpan(span1, 4, 4 + length + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(span2, 4 + length + 8, 4 + length + 8 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(span3, 4 + length + 15, 4 + length + 15 + length + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A transparent highlight hides the press background of tapped spans, and
        // LinkMovementMethod is what makes the ClickableSpans react to taps.
        login_customer_sms1_agree.highlightColor = resources.getColor(android.R.color.transparent)
        login_customer_sms1_agree.movementMethod = LinkMovementMethod.getInstance()
        login_customer_sms1_agree.text = builder
    }

    /**登录入口*/
    private fun toLogin() {
        // Reached after the SMS code is sent; with WeChat authorized it opens the SMS entry screen
        // carrying the profile.
        if (weChat) {
            val i = Intent(this, LoginCustomerSms2Activity::class.java)
            i.putExtra("phone", phone)
            i.putExtra("weChat", weChat)
            i.putExtra("userInfo", userInfo)
            startActivity(i)
        } else {
            loginCustomer()
        }
    }

    /**注册页面*/
    private fun toRegister() {
        val i = Intent(this, RegisterCustomer1Activity::class.java)
        i.putExtra("phone", phone)

        // WeChat extras are added only after WeChat authorization, so a plain phone registration
        // receives just the phone.
        if (weChat) {
            i.putExtra("weChat", weChat)
            i.putExtra("userInfo", userInfo)
        }

        startActivity(i)
    }

    /**协议列表*/
    override fun getData(agreementListModel: AgreementListModel) {
        // Any code other than "0" leaves the agreement fields empty and shows no message.
        if ("0" != agreementListModel.code) return

        // Entries are matched by agreeType; a type listed twice keeps the later entry, and unknown
        // types are skipped.
        for (m in agreementListModel.data) {
            if (m.agreeType == AgreementType.SHOP_PRIVACY.name) {                /*隐私协议*/
                privacyAgreement = m.agreementName
                // The stored address is appended to a fixed base to form the page URL.
                privacyAgreementUrl = "http://www.shop-portal.example/" + m.agreementAddress
            } else if (m.agreeType == AgreementType.GOODS_BAN.name) {            /*禁止商品管理规范*/
                banAgreement = m.agreementName
                banAgreementUrl = "http://www.shop-portal.example/" + m.agreementAddress
            } else if (m.agreeType == AgreementType.OPREN.name) {                /*服务协议*/
                serviceAgreement = m.agreementName
                serviceAgreementUrl = "http://www.shop-portal.example/" + m.agreementAddress
            }
        }
    }

    /**打开webview页面*/
    private fun webview(title: String, url: String) {
        // Covers clicks made before the list has loaded or when its agreement type was absent.
        if (TextUtils.isEmpty(url)) return

        val i = Intent(this, WebViewActivity::class.java)
        i.putExtra("url", url)
        i.putExtra("title", title)
        startActivity(i)
    }

    override fun showError(error: String) {
        showToast(error)
    }

    // Shared by all five presenters, so the loading view shows for whichever request is in flight.
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getData(findCustomerInfoByPhoneModel: FindCustomerInfoByPhoneModel) {
        if ("0" == findCustomerInfoByPhoneModel.code) {
            // A "0" code with null data means no account exists for the phone, so registration
            // starts.
            if (findCustomerInfoByPhoneModel.data == null) {         /*进行注册*/
                toRegister()
            } else {
                // An existing account after WeChat authorization must verify the phone by SMS;
                // otherwise the user goes straight to the login screen.
                if (weChat) {
                    requestForSms()
                } else {
                    loginCustomer()
                }
            }
        } else {
            showToast(findCustomerInfoByPhoneModel.message)
        }
    }

    override fun getData(getTokenByOpenIdModel: GetTokenByOpenIdModel) {
        if ("0" == getTokenByOpenIdModel.code) {
            // Null data means the openid has no linked account; the user is asked to bind a phone,
            // which then goes through next() with weChat already set.
            if (getTokenByOpenIdModel.data == null) {
                showToast("请绑定手机号")
            } else {
                requestForLogin(getTokenByOpenIdModel.data)
            }
        } else {
            showToast(getTokenByOpenIdModel.message)
        }
    }

    override fun getData(customerLoginModel: CustomerLoginModel) {
        if ("0" == customerLoginModel.code) {
            // Success stores the account fields in preferences, writing the mobile under both
            // "mobile" and "phone", then hands SetUpShop3Activity to
            // OpenActManager.goActivityKill.
            val customerId = customerLoginModel.data.customerId

            spUtils.putString("customerId", customerId)

            spUtils.putString("mobile", customerLoginModel.data.mobile)
            spUtils.putString("phone", customerLoginModel.data.mobile)
            spUtils.putString("username", customerLoginModel.data.username)
            spUtils.putString("realName", customerLoginModel.data.realName)

            OpenActManager.get().goActivityKill(this@LoginCustomerSms1Activity, SetUpShop3Activity::class.java)
        } else {
            showToast(customerLoginModel.message)
        }
    }

    override fun getData(smsCodeCustomerModel: SmsCodeCustomerModel) {
        if ("0" == smsCodeCustomerModel.code) {
            toLogin()
        } else {
            showToast(smsCodeCustomerModel.message)
        }
    }

    /**EventBus接受*/
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // Only LOGIN_CUSTOMER_SUCC closes the screen; other messages are ignored.
        if (myEventBusEvent.message == ActivityType.LOGIN_CUSTOMER_SUCC.name) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops events being delivered to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
