/*
 * Runs a registration screen for a phone number handed in by the launching intent: it requests an
 * SMS code, checks the form, submits either a plain or a WeChat-linked registration, and on
 * success asks for open-shop info before moving on to SetUpShop3Activity. Clicks feed next() and
 * getCode(), which build request maps and pass them to presenter objects created in initView.
 * Every result comes back through one of the overloaded getData callbacks, so the server calls run
 * in the order register, then open-shop info. The screen also listens on EventBus and closes
 * itself on a REGISTER_CUSTOMER_SUCC message, so registering in initView and unregistering in
 * onDestroy must stay paired.
 */
package com.melrirex.seller.activity.account

import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.google.gson.Gson
import com.melrirex.seller.R
import com.melrirex.seller.activity.setUpShop.SetUpShop3Activity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.account.CustomerRegisterModel
import com.melrirex.seller.model.account.CustomerRegisterWithWeChatModel
import com.melrirex.seller.model.account.SmsCodeCustomerModel
import com.melrirex.seller.model.account.WeChatModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MessageTemp
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.setUpShop.OpenShopInfoModel
import com.melrirex.seller.presenter.account.customer.customerRegister.CustomerRegisterImple
import com.melrirex.seller.presenter.account.customer.customerRegister.CustomerRegisterListener
import com.melrirex.seller.presenter.account.customer.customerRegisterWithWeChat.CustomerRegisterWithWeChatImple
import com.melrirex.seller.presenter.account.customer.customerRegisterWithWeChat.CustomerRegisterWithWeChatListener
import com.melrirex.seller.presenter.account.smsCodeCustomer.SmsCodeCustomerImple
import com.melrirex.seller.presenter.account.smsCodeCustomer.SmsCodeCustomerListener
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoImple
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.MD5Hash
import com.melrirex.seller.util.OpenActManager

import kotlinx.android.synthetic.main.activity_set_up_shop1.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RegisterCustomer1Activity : BaseActivity(), View.OnClickListener, SmsCodeCustomerListener,
    CustomerRegisterListener, OpenShopInfoListener,CustomerRegisterWithWeChatListener {
    /**
     * Locks the get-code button after a code is sent; it is created in initView and cancelled in
     * onDestroy.
     */
    private var time: TimeCount?=null
    /**
     * Each flag flips on every tap of its eye icon and picks plain or masked text for the matching
     * field; both start false, so the first tap reveals.
     */
    private var showPwd = false
    private var showPwdAgain = false
    /**
     * The presenters are nullable and only assigned in initView; the request helpers dereference
     * them with !!, so no request may be sent before initView has run.
     */
    private var smsCodeImple: SmsCodeCustomerImple? = null
    private var customerRegisterImple: CustomerRegisterImple? = null
    private var customerRegisterWithWeChatImple:CustomerRegisterWithWeChatImple?=null
    private var openShopInfoImple:OpenShopInfoImple?=null

    /**
     * weChat chooses which register request next() sends, and phone is the number used for both
     * the SMS code and registration; both come from intent extras.
     */
    private var weChat: Boolean = false
    private var phone:String=""

    override fun getResourceId(): Int {
        return R.layout.activity_set_up_shop1
    }

    override fun initView() {
        title_top_tv_name.text = "注册"
        EventBus.getDefault().register(this)

        phone=intent.getStringExtra("phone")
        weChat=intent.getBooleanExtra("weChat",false)

        title_top_iv_back.setOnClickListener(this)
        set_up_shop_btn_get_code.setOnClickListener(this)
        set_up_shop_iv_eye.setOnClickListener(this)
        set_up_shop_iv_eye_again.setOnClickListener(this)
        set_up_shop_btn_next.setOnClickListener(this)

        // The presenters take this activity as both context and listener, so every result lands in
        // a getData overload below. TimeCount(60000, 1000) gives a 60-second lock that ticks once
        // a second.
        time = TimeCount(60000, 1000)
        smsCodeImple = SmsCodeCustomerImple(this, this)
        customerRegisterImple=CustomerRegisterImple(this,this)
        customerRegisterWithWeChatImple=CustomerRegisterWithWeChatImple(this,this)
        openShopInfoImple=OpenShopInfoImple(this,this)
    }

    /**
     * Any other message is ignored. A matching message closes this screen once a later screen
     * posts that registration succeeded.
     */
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent){
        if (myEventBusEvent.message == ActivityType.REGISTER_CUSTOMER_SUCC.name){
            finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.set_up_shop_btn_get_code -> {
                getCode()
            }

            R.id.set_up_shop_iv_eye -> {
                hideOrShowPwd()
            }

            R.id.set_up_shop_iv_eye_again -> {
                hideOrShowPwdAgain()
            }

            R.id.set_up_shop_btn_next -> {
                next()
            }
            R.id.title_top_iv_back -> {
                finish()
            }
        }

    }

    /**
     * The timer is cancelled first so that no pending tick or finish callback writes to the button
     * after teardown.
     */
    override fun onDestroy() {
        time?.cancel()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The fields are checked in a fixed order and the method stops at the first failure, so only
     * one toast shows. For example, with both name and code empty, only the name message appears.
     * Passwords are compared after trimming, so "abc " and "abc" count as equal.
     */
    private fun next() {
        val code = set_up_shop_et_code.text.toString().trim()
        val realName=set_up_shop_et_real_name.text.toString().trim()
        val pwd = set_up_shop_et_pwd.text.toString().trim()
        val pwdAgain = set_up_shop_et_pwd_again.text.toString().trim()
        val referrerPhone=set_up_shop_et_referrer_phone.text.toString().trim()
        if (realName.equals("")){
            showToast("请输入真实姓名")
            return
        }else if (code.equals("")) {
            showToast("请填写验证码")
            return
        } else if (pwd.equals("")) {
            showToast("请输入登录密码")
            return
        } else if (!pwd.equals(pwdAgain)) {
            showToast("两次输入密码不一致")
            return
        } else if (referrerPhone.equals("")){
            showToast("请填写推荐人手机号")
            return
        }else {
            // Both password fields are added only as MD5 digests of the trimmed text. Because they
            // matched above, the two digests are the same.
            val requestMap = HashMap<String, Any>()
            requestMap.put("phone", phone)
            requestMap.put("authCode", code)
            requestMap.put("providerId",Constants.PROVIDER_ID)
            requestMap.put("appId", Constants.CUSTOMER_APP_ID)

            //MD5加密
            val md5pwd= MD5Hash().getMD5ofStr(pwd)
            requestMap.put("password", md5pwd)
            val md5pwdAgain= MD5Hash().getMD5ofStr(pwdAgain)
            requestMap.put("pwdRepeat",md5pwdAgain)

            requestMap.put("username",realName)
            requestMap.put("shareMemberPhone",referrerPhone)
            requestMap.put("source", Constants.PAYSOURCE)

            // On the WeChat path the userInfo extra is parsed as JSON into WeChatModel, and its
            // openid, avatar and nickname are added. On the plain path the map is sent as built.
            if (weChat){
                var weChatObj=Gson().fromJson(intent.getStringExtra("userInfo"),WeChatModel::class.java)
                requestMap.put("openId",weChatObj.openid)
                requestMap.put("weChatAvatar",weChatObj.headimgurl)
                requestMap.put("weChatNickName", weChatObj.nickname)

                requestForRegisterWithWeChat(requestMap)
            }else {
                requestForRegister(requestMap)
            }

        }
    }

    /**
     * The icon and the transformation method change together, so the icon always reflects the
     * current visibility of the field.
     */
    private fun hideOrShowPwd() {
        showPwd = !showPwd
        if (showPwd) {
            set_up_shop_iv_eye.setImageResource(R.drawable.eye_show)
            set_up_shop_et_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            set_up_shop_iv_eye.setImageResource(R.drawable.eye_hide)
            set_up_shop_et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    private fun hideOrShowPwdAgain() {
        showPwdAgain = !showPwdAgain
        if (showPwdAgain) {
            set_up_shop_iv_eye_again.setImageResource(R.drawable.eye_show)
            set_up_shop_et_pwd_again.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
        } else {
            set_up_shop_iv_eye_again.setImageResource(R.drawable.eye_hide)
            set_up_shop_et_pwd_again.transformationMethod =
                PasswordTransformationMethod.getInstance()
        }
    }

    //获取验证码
    private fun getCode() {
        // The request carries only the phone and app identifiers. The countdown starts in the SMS
        // getData, and only when the server answers code "0", so a failed send leaves the button
        // clickable.
        val requestMap = HashMap<String, Any>()
        requestMap.put("phone", phone)
        requestMap.put("appId",Constants.CUSTOMER_APP_ID)
        requestMap.put("providerId",Constants.PROVIDER_ID)
        requestForSms(requestMap)
    }

    /**
     * Passes the PHONE_CHECK name as the first argument, beside the request map.
     */
    private fun requestForSms(requestMap: Map<String, Any>) {
        smsCodeImple!!.smsCodeCustomer(MessageTemp.PHONE_CHECK.name, requestMap)
    }

    private fun requestForRegister(requestMap: Map<String, Any>) {
        customerRegisterImple!!.customerRegister(requestMap)
    }

    private fun requestForRegisterWithWeChat(requestMap:Map<String,Any>){
        customerRegisterWithWeChatImple!!.customerRegisterWithWeChat(requestMap)
    }

    private fun requestForOpenShopInfo(requestMap:Map<String,Any>){
        openShopInfoImple!!.openShopInfo(requestMap)
    }


    /**
     * onTick shows whole seconds left by integer division, so 59500 ms displays 59. It also keeps
     * the button unclickable until onFinish restores the label and clickability.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            set_up_shop_btn_get_code.text = "发送验证码"
            set_up_shop_btn_get_code.isClickable = true
        }

        override fun onTick(millisUntilFinished: Long) {
            set_up_shop_btn_get_code.isClickable = false
            set_up_shop_btn_get_code.text = (millisUntilFinished / 1000).toString() + "秒"
        }
    }

    /**
     * All four presenters share these callbacks, so one loading view covers whichever request is
     * in flight.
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

    override fun getData(smsCodeModel: SmsCodeCustomerModel) {
        // Any code other than the string "0" counts as failure and only shows the server message.
        if ("0" != smsCodeModel.code) {
            showToast(smsCodeModel.message)
            return
        }
        time!!.start()
    }


    /**
     * Any non-"0" code only toasts. On success the returned mobile is stored under both "mobile"
     * and "phone", along with the id and the names. The open-shop request is then chained for the
     * new customerId with openShopType OPEN.
     */
    override fun getData(customerRegisterModel: CustomerRegisterModel) {
        if ("0" != customerRegisterModel.code) {
            showToast(customerRegisterModel.message)
            return
        }
        val customerId=customerRegisterModel.data.customerId
        spUtils.putString("customerId", customerId)
        spUtils.putString("mobile", customerRegisterModel.data.mobile)
        spUtils.putString("phone", customerRegisterModel.data.mobile)
        spUtils.putString("username", customerRegisterModel.data.username)
        spUtils.putString("realName",customerRegisterModel.data.realName)

        val requestMap=HashMap<String,Any>()
        requestMap.put("providerId",Constants.PROVIDER_ID)
        requestMap.put("customerId",customerId)
        requestMap.put("openShopType","OPEN")
        requestForOpenShopInfo(requestMap)
    }

    //微信注册
    override fun getData(customerRegisterWithWeChatModel: CustomerRegisterWithWeChatModel) {
        // Mirrors the plain registration handler step for step, from the stored keys to the
        // open-shop request, so keep the two in step when changing either.
        if ("0" != customerRegisterWithWeChatModel.code) {
            showToast(customerRegisterWithWeChatModel.message)
            return
        }
        val customerId=customerRegisterWithWeChatModel.data.customerId
        spUtils.putString("customerId", customerId)
        spUtils.putString("mobile", customerRegisterWithWeChatModel.data.mobile)
        spUtils.putString("phone", customerRegisterWithWeChatModel.data.mobile)
        spUtils.putString("username", customerRegisterWithWeChatModel.data.username)
        spUtils.putString("realName",customerRegisterWithWeChatModel.data.realName)

        val requestMap=HashMap<String,Any>()
        requestMap.put("providerId",Constants.PROVIDER_ID)
        requestMap.put("customerId",customerId)
        requestMap.put("openShopType","OPEN")
        requestForOpenShopInfo(requestMap)
    }

    /**
     * Navigation happens only on a "0" code. This activity is not finished here; it closes only
     * when the EventBus success message reaches onEvent.
     */
    override fun getData(openShopInfoModel: OpenShopInfoModel) {
        if ("0" != openShopInfoModel.code) {
            showToast(openShopInfoModel.message)
            return
        }

        OpenActManager.get().goActivity(this, SetUpShop3Activity::class.java)

    }


}
