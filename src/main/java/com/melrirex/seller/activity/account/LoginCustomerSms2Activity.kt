/*
 * Collects a six-digit SMS code through an on-screen keypad and, for a WeChat sign-in, chains
 * three server calls: bind WeChat to the phone, fetch a token by openId, then log in with that
 * token. Keypad clicks pass through onClick to addNum and singleDelete, which keep tempnum and
 * currentIndex in step with the six digit boxes. confirm starts the chain, and each presenter
 * answers through the getData overload for its model type, which starts the next call when the
 * code is "0". After login succeeds, the customer fields are saved in spUtils, a login event is
 * posted and SetUpShop3Activity is opened. The presenters are created in initView, so that must
 * run before any click reaches them.
 */
package com.melrirex.seller.activity.account

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.melrirex.seller.R
import com.melrirex.seller.activity.setUpShop.SetUpShop3Activity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.account.CustomerBindWeChatModel
import com.melrirex.seller.model.account.CustomerLoginModel
import com.melrirex.seller.model.account.GetTokenByOpenIdModel
import com.melrirex.seller.model.account.WeChatModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.presenter.account.customer.customerBindWeChat.CustomerBindWeChatImple
import com.melrirex.seller.presenter.account.customer.customerBindWeChat.CustomerBindWeChatListener
import com.melrirex.seller.presenter.account.customer.customerLogin.CustomerLoginImple
import com.melrirex.seller.presenter.account.customer.customerLogin.CustomerLoginListener
import com.melrirex.seller.presenter.account.getTokenByOpenId.GetTokenByOpenIdImple
import com.melrirex.seller.presenter.account.getTokenByOpenId.GetTokenByOpenIdListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the listener for all three presenters, so the three getData overloads are told apart
 * only by their parameter type, and onRequestStart, onRequestFinish and showError serve every
 * request.
 */
class LoginCustomerSms2Activity : BaseActivity(), View.OnClickListener, CustomerBindWeChatListener, GetTokenByOpenIdListener, CustomerLoginListener {
    private var customerBindWeChatImple: CustomerBindWeChatImple? = null
    private var customerLoginImple: CustomerLoginImple? = null

    private var getTokenByOpenIdImple: GetTokenByOpenIdImple? = null

    /** 微信 */
    private var weChat = false

    /** 输入框组 */
    private val tvList = arrayOfNulls<TextView>(6)

    /** 记录密码 */
    private var tempnum = ""
    private var phone = ""

    /** 微信 */
    private var openId = ""
    /**
     * Index of the last filled box: -1 when empty, 5 when full, and always one less than
     * tempnum.length.
     */
    private var currentIndex = -1
    override fun getResourceId(): Int {
        return R.layout.activity_login_customer_sms2
    }

    override fun initView() {
        findViewById<ImageView>(R.id.login_customer_sms2_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.login_customer_sms2_btn_confirm).setOnClickListener(this)
        phone = intent.getStringExtra("phone")
        weChat = intent.getBooleanExtra("weChat", false)

        // The array order sets which box shows the first, second and later digits.
        tvList[0] = findViewById(R.id.tv_pass1)
        tvList[1] = findViewById(R.id.tv_pass2)
        tvList[2] = findViewById(R.id.tv_pass3)
        tvList[3] = findViewById(R.id.tv_pass4)
        tvList[4] = findViewById(R.id.tv_pass5)
        tvList[5] = findViewById(R.id.tv_pass6)


        findViewById<Button>(R.id.button_one).setOnClickListener(this)
        findViewById<Button>(R.id.button_two).setOnClickListener(this)
        findViewById<Button>(R.id.button_three).setOnClickListener(this)
        findViewById<Button>(R.id.button_four).setOnClickListener(this)
        findViewById<Button>(R.id.button_five).setOnClickListener(this)
        findViewById<Button>(R.id.button_six).setOnClickListener(this)
        findViewById<Button>(R.id.button_seven).setOnClickListener(this)
        findViewById<Button>(R.id.button_eight).setOnClickListener(this)
        findViewById<Button>(R.id.button_nine).setOnClickListener(this)
        findViewById<Button>(R.id.button_zero).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.main_delect).setOnClickListener(this)

        //---微信绑定
        customerBindWeChatImple = CustomerBindWeChatImple(this, this)
        getTokenByOpenIdImple = GetTokenByOpenIdImple(this, this)
        customerLoginImple = CustomerLoginImple(this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.login_customer_sms2_iv_back -> {
                finish()
            }
            R.id.button_one -> {
                addNum("1")
            }
            R.id.button_two -> {
                addNum("2")
            }
            R.id.button_three -> {
                addNum("3")
            }
            R.id.button_four -> {
                addNum("4")
            }
            R.id.button_five -> {
                addNum("5")
            }
            R.id.button_six -> {
                addNum("6")
            }
            R.id.button_seven -> {
                addNum("7")
            }
            R.id.button_eight -> {
                addNum("8")
            }
            R.id.button_nine -> {
                addNum("9")
            }
            R.id.button_zero -> {
                addNum("0")
            }

            R.id.main_delect -> {
                singleDelete()
            }
            //确认
            R.id.login_customer_sms2_btn_confirm -> {
                confirm()
            }
        }
    }

    private fun addNum(str: String) {
        // Once six digits are in (currentIndex is 5), further presses are ignored.
        if (currentIndex < 5) {
            // The pre-increment moves to the next box before writing, so from -1 the first digit
            // lands in box 0; after "1" and "2", currentIndex is 1 and tempnum is "12".
            tvList[++currentIndex]!!.text = str
            tempnum += str
        }
    }

    /**
     * Resets the boxes, the index and the code together so the two counters stay in step.
     */
    private fun clear() {
        for (i in tvList.indices) {
            tvList[i]!!.text = ""
        }
        currentIndex = -1
        tempnum = ""
    }

    private fun singleDelete() {
        try {
            // This test is the same as currentIndex >= 0, so deleting on an empty code does
            // nothing. With "123", box 2 is cleared, currentIndex becomes 1 and tempnum becomes
            // "12".
            if (currentIndex - 1 >= -1) {
                tvList[currentIndex--]!!.text = ""
                tempnum = tempnum.substring(0, tempnum.length - 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun confirm() {
        // A code shorter than six digits is rejected before any request is built.
        if (tempnum.length != 6) {
            showToast("请输入6位验证码")
            return
        }
        val phone = intent.getStringExtra("phone")
        val requestMap = HashMap<String, Any>()
        requestMap["phone"] = phone
        requestMap["authCode"] = tempnum
        requestMap["providerId"] = Constants.PROVIDER_ID
        requestMap["source"] = Constants.PAYSOURCE

        // The bind request is sent only when the activity was started with the weChat extra set to
        // true.
        if (weChat) {
            val userInfo = intent.getStringExtra("userInfo")
            // The userInfo extra is parsed as JSON into WeChatModel to get the openid, avatar and
            // nickname.
            val weChatModel: WeChatModel = Gson().fromJson(userInfo, WeChatModel::class.java)
            openId = weChatModel.openid
            requestMap["openId"] = weChatModel.openid
            requestMap["weChatAvatar"] = weChatModel.headimgurl
            requestMap["weChatNickName"] = weChatModel.nickname
            requestForBindWeChat(requestMap)
        }
    }

    override fun getData(customerBindWeChatModel: CustomerBindWeChatModel) {
        // A code of "0" means success; any other code shows the server message and stops the chain
        // here.
        if ("0" != customerBindWeChatModel.code) {
            showToast(customerBindWeChatModel.message)
            return
        }
        requestForGetTokenByOpenId(openId)
    }


    /**
     * Shared by every request, so the loading view is shown and hidden once per call.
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

    private fun requestForBindWeChat(requestMap: Map<String, Any>) {
        customerBindWeChatImple!!.customerBindWeChat(requestMap)
    }

    /**
     * 获取getTokenByOpenId
     *
     * @param openId 微信openId
     */
    private fun requestForGetTokenByOpenId(openId: String) {
        getTokenByOpenIdImple!!.getTokenByOpenId(openId)
    }

    override fun getData(getTokenByOpenIdModel: GetTokenByOpenIdModel) {
        if ("0" != getTokenByOpenIdModel.code) {
            showToast(getTokenByOpenIdModel.message)
            return
        }
        // Missing token data ends the chain without a message.
        if (getTokenByOpenIdModel.data == null) return

        requestForLogin(getTokenByOpenIdModel.data)
    }

    /**
     * 登录
     * @param token
     */
    private fun requestForLogin(token: String) {
        val requestMap = HashMap<String, Any>()
        // The login request uses the literal source "APP", while the bind request uses
        // Constants.PAYSOURCE.
        requestMap["source"] = "APP"
        requestMap["token"] = token
        customerLoginImple!!.customerLogin(requestMap)

    }

    override fun getData(customerLoginModel: CustomerLoginModel) {
        if ("0" != customerLoginModel.code) {
            showToast(customerLoginModel.message)
            return
        }
        val customerId = customerLoginModel.data.customerId
        // The returned mobile is stored under both "mobile" and "phone".
        spUtils.putString("customerId", customerId)
        spUtils.putString("mobile", customerLoginModel.data.mobile)
        spUtils.putString("phone", customerLoginModel.data.mobile)
        spUtils.putString("username", customerLoginModel.data.username)
        spUtils.putString("realName", customerLoginModel.data.realName)

        // Posts the enum name as the event payload so subscribers can react to a successful
        // customer login.
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.LOGIN_CUSTOMER_SUCC.name))

        // Hands off to OpenActManager.goActivityKill with SetUpShop3Activity as the target.
        OpenActManager.get().goActivityKill(this, SetUpShop3Activity::class.java)
    }

}
