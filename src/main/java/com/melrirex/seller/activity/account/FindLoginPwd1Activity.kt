/*
 * Runs the first step of password recovery: it checks the phone number, asks the SMS presenter for
 * a verification code and passes the phone and code to FindLoginPwd2Activity. When the presenter
 * reports code "0", a 60-second countdown starts and locks the resend button until it ends. The
 * activity registers with EventBus in initView and unregisters in onDestroy. While registered, it
 * closes itself when the second step posts the password-changed event, so the user does not land
 * back on this screen.
 */
package com.melrirex.seller.activity.account

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.account.SmsCodeCustomerModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MessageTemp
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.presenter.account.smsCodeCustomer.SmsCodeCustomerImple
import com.melrirex.seller.presenter.account.smsCodeCustomer.SmsCodeCustomerListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants

import java.util.TreeMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FindLoginPwd1Activity : BaseActivity(), View.OnClickListener, SmsCodeCustomerListener {

    private var mobileNo: String? = null
    private var smsCode: String? = null
    /**
     * Created once in initView, started only by a successful response in getData, and cancelled in
     * onDestroy.
     */
    private var time: TimeCount? = null
    private var smsCodeImple: SmsCodeCustomerImple? = null
    override fun getResourceId(): Int {
        return R.layout.activity_find_login_pwd1
    }

    override fun initView() {
        // Paired with unregister in onDestroy; without it onEvent never runs and this screen stays
        // open after the reset succeeds.
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.title_top_tv_name).text = "找回密码 -- 获取验证码"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.find_login_pwd1_btn_getSmsCode).setOnClickListener(this)
        findViewById<Button>(R.id.find_login_pwd1_btn_next).setOnClickListener(this)
        smsCodeImple = SmsCodeCustomerImple(this, this)
        // 60000 ms total with a 1000 ms interval gives roughly one tick per second for a minute.
        time = TimeCount(60000L, 1000L)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.find_login_pwd1_btn_getSmsCode -> {
                getSmsCode()
            }
            R.id.find_login_pwd1_btn_next -> {
                next()
            }
            else -> {
            }
        }
    }

    private fun getSmsCode() {
        val phone = findViewById<EditText>(R.id.find_login_pwd1_edit_mobile).text.toString().trim()
        // The number must be non-empty, exactly 11 characters and accepted by CommUtil.isMp;
        // otherwise a toast is shown and no request is sent.
        if ("" == phone || phone.length != 11 || !CommUtil.isMp(phone)) {
            showToast("手机号错误！")
            return
        }
        // TreeMap keeps the keys in sorted string order (appId, phone, providerId), whatever order
        // they are inserted in.
        val requestMap: MutableMap<String, Any> = TreeMap()
        requestMap["phone"] = phone
        requestMap["providerId"] = Constants.PROVIDER_ID
        requestMap["appId"] = Constants.APP_ID
        sendRequest(requestMap)
    }

    private fun next() {
        mobileNo = findViewById<EditText>(R.id.find_login_pwd1_edit_mobile).text.toString().trim()
        smsCode = findViewById<EditText>(R.id.find_login_pwd1_edit_smsCode).text.toString().trim()
        if ("" == mobileNo || mobileNo!!.length != 11 || !CommUtil.isMp(mobileNo)) {
            showToast("手机号错误！")
            return
        }
        // Only the length is checked here (at least 6 characters); the code itself is forwarded
        // and sent as authCode by the second step.
        if ("" == smsCode || smsCode!!.length < 6) {
            showToast("请输入正确的验证码！")
            return
        }
        val intent = Intent(this, FindLoginPwd2Activity::class.java)
        intent.putExtra("mobile", mobileNo)
        intent.putExtra("smsCode", smsCode)
        startActivity(intent)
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

    override fun onDestroy() {
        // Stops the timer so no further onTick or onFinish calls reach the views of a destroyed
        // activity.
        time?.cancel()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun sendRequest(requestMap: Map<String, Any>) {
        // Sends the PHONE_CHECK template name along with the request map.
        smsCodeImple!!.smsCodeCustomer(MessageTemp.PHONE_CHECK.name, requestMap)
    }

    override fun getData(smsCodeModel: SmsCodeCustomerModel) {
        // Any code other than "0" shows the server message and leaves the button usable; only "0"
        // starts the countdown.
        if ("0" != smsCodeModel.code) {
            showToast(smsCodeModel.message)
            return
        }
        time!!.start()
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            findViewById<Button>(R.id.find_login_pwd1_btn_getSmsCode).isClickable = false
            // Integer division truncates: 59500 ms left gives 59, shown as "59秒". Clickability is
            // turned off again on every tick.
            findViewById<Button>(R.id.find_login_pwd1_btn_getSmsCode).text = (millisUntilFinished / 1000).toString() + "秒"
        }

        override fun onFinish() {
            // Restores the original label and makes the button clickable again once the full 60
            // seconds have run out.
            findViewById<Button>(R.id.find_login_pwd1_btn_getSmsCode).text = "获取验证码"
            findViewById<Button>(R.id.find_login_pwd1_btn_getSmsCode).isClickable = true
        }
    }

    /** 订阅EventBus */
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // The event carries only a string, so it is matched against the enum name that
        // FindLoginPwd2Activity posts when its success dialog is confirmed.
        if (ActivityType.PWD_MODIFY_SUCC.name == myEventBusEvent.message) {//密码修改成功
            finish()
        }
    }
}
