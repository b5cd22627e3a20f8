/*
 * Handles the second step of customer sign-up. It reads a real name, a password typed twice and a
 * referrer phone, adds the phone and code carried in the launching Intent, and hands the map to
 * CustomerRegisterImple. The activity is its own click listener and its own
 * CustomerRegisterListener, so the presenter calls back into onRequestStart/onRequestFinish for
 * the loading view, getData for the reply and showError for failures. On a "0" reply it stores the
 * returned profile in spUtils, posts REGISTER_CUSTOMER_SUCC on the default EventBus and closes.
 */
package com.melrirex.seller.activity.account

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.account.CustomerRegisterModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.presenter.account.customer.customerRegister.CustomerRegisterImple
import com.melrirex.seller.presenter.account.customer.customerRegister.CustomerRegisterListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.MD5Hash

import org.greenrobot.eventbus.EventBus

class RegisterCustomer2Activity : BaseActivity(), View.OnClickListener, CustomerRegisterListener {
    override fun getResourceId(): Int = R.layout.activity_set_up_shop2
    /**
     * Built in initView and dereferenced with !! in requestForRegister, so initView must run
     * before the next button can submit.
     */
    private var customerRegisterImple: CustomerRegisterImple? = null
    override fun initView() {
        val tvName = findViewById<View>(R.id.title_top_tv_name) as TextView
        tvName.text = "我要开店"
        customerRegisterImple = CustomerRegisterImple(this, this)
        findViewById<View>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<View>(R.id.set_up_shop2_btn_next).setOnClickListener(this)
    }

    /**
     * 下一步（提交注册）
     */
    private fun next() {
        val et_real_name = findViewById<View>(R.id.set_up_shop2_et_real_name) as EditText
        val real_name = et_real_name.text.toString().trim()
        val et_pwd = findViewById<View>(R.id.set_up_shop2_et_pwd) as EditText
        val pwd = et_pwd.text.toString().trim()
        val et_pwd_again = findViewById<View>(R.id.set_up_shop2_et_pwd_again) as EditText
        val pwd_again = et_pwd_again.text.toString().trim()
        val et_referrer_phone =
            findViewById<View>(R.id.set_up_shop2_et_referrer_phone) as EditText
        val referrer_phone = et_referrer_phone.text.toString().trim()
        // Checks run in order and stop at the first failure, so only one toast shows; for example
        // an empty name together with mismatched passwords shows just the name prompt, and input
        // made only of spaces counts as empty after trim.
        if ("" == real_name) {
            showToast("请输入真实姓名")
            return
        }
        if ("" == pwd) {
            showToast("请输入登录密码")
            return
        }
        // Compares the trimmed texts, so "abc " and "abc" count as matching.
        if (pwd != pwd_again) {
            showToast("两次输入密码不一致")
            return
        }
        if ("" == referrer_phone) {
            showToast("请填写推荐人手机号")
            return
        }
        val intent = intent
        // These two extras come from the previous step's Intent and are sent without any check
        // here.
        val phone = intent.getStringExtra("phone")
        val code = intent.getStringExtra("code")
        val requestMap = HashMap<String, Any>()
        requestMap["phone"] = phone
        requestMap["authCode"] = code
        requestMap["providerId"] = Constants.PROVIDER_ID
        requestMap["appId"] = Constants.APP_ID
        // Each password goes through its own MD5Hash().getMD5ofStr call; because the texts already
        // matched, password and pwdRepeat end up as the same string.
        requestMap["password"] = MD5Hash().getMD5ofStr(pwd)
        requestMap["pwdRepeat"] = MD5Hash().getMD5ofStr(pwd_again)
        requestMap["username"] = real_name
        requestMap["shareMemberPhone"] = referrer_phone
        requestMap["source"] = Constants.PAYSOURCE
        requestForRegister(requestMap)
    }

    private fun requestForRegister(requestMap: Map<String, Any>) {
        customerRegisterImple!!.customerRegister(requestMap)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.set_up_shop2_btn_next -> next()
        }
    }

    override fun getData(customerRegisterModel: CustomerRegisterModel) {
        // Any code other than the string "0" is a failure: the server message is shown and the
        // form stays open for another try.
        if ("0" != customerRegisterModel.code) {
            showToast(customerRegisterModel.message)
            return
        }
        // Saves the returned customer fields under these spUtils keys before the screen closes.
        spUtils.putString("customerId", customerRegisterModel.data.customerId)
        spUtils.putString("mobile", customerRegisterModel.data.mobile)
        spUtils.putString("username", customerRegisterModel.data.username)
        spUtils.putString("realName", customerRegisterModel.data.realName)

        // 发送注册成功事件
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.REGISTER_CUSTOMER_SUCC.name))
        showToast("注册成功，请登录")
        finish()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override val isSwipeEnabled: Boolean
        get() = true
}
