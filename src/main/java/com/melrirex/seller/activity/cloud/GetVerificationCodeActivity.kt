/*
 * Binds a phone number to the shop id kept in preferences, using an SMS verification code.
 * initView reads the member type extra, which falls back to PERSONAL, and reads shopId from
 * spUtils. It also creates both presenters and a 60-second countdown. Tapping the code link checks
 * the phone, starts the countdown and sends a send-message request. The countdown keeps the link
 * disabled until it runs out or a failure resets it. Next checks the phone and code and sends the
 * bind request, and a reply code of "0" closes the screen. Results and loading state come back
 * through the overridden getData, showError, onRequestStart and onRequestFinish callbacks.
 */
package com.melrirex.seller.activity.cloud

import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.cloud.CloudBindPhoneModel
import com.melrirex.seller.model.cloud.CloudSendMessageModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MemberType
import com.melrirex.seller.presenter.cloud.bindPhone.CloudBindPhoneImple
import com.melrirex.seller.presenter.cloud.bindPhone.CloudBindPhoneListener
import com.melrirex.seller.presenter.cloud.sendMessage.CloudSendMessageImple
import com.melrirex.seller.presenter.cloud.sendMessage.CloudSendMessageListener

class GetVerificationCodeActivity : BaseActivity(), View.OnClickListener
    , CloudSendMessageListener, CloudBindPhoneListener {

    override fun getResourceId(): Int {
        return R.layout.activity_get_verification_code
    }

    // Both presenters are created in initView. The request helpers dereference them with !!, so no
    // request may be sent before initView has run.
    private var cloudSendMessageImple: CloudSendMessageImple? = null
    private var cloudBindPhoneImple: CloudBindPhoneImple? = null

    // Read from spUtils in initView. getCode and next both use shopId!!, so a missing preference
    // throws when a request is built.
    private var shopId: String? = null
    // Holds an enum name as a string. Only MemberType.COMPANY.name gives the enterprise title, and
    // any other value shows the personal one.
    private var memberType: String? = null

    // Shared by getCode, the send-message callback and showError. It is created in initView with a
    // 60000 ms total and 1000 ms ticks.
    private var time: TimeCount? = null              //倒计时控件

    override fun initView() {
        memberType = intent.getStringExtra("memberType")
        if (memberType == null) memberType = MemberType.PERSONAL.name
        findViewById<TextView>(R.id.title_top_tv_name).setText(if (isEnterprise()) "企业" else "个人")
        shopId = spUtils.getString("shopId")
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.gvc_tv_get_code).setOnClickListener(this)
        findViewById<Button>(R.id.gvc_btn_next).setOnClickListener(this)
        cloudSendMessageImple = CloudSendMessageImple(this, this)
        cloudBindPhoneImple = CloudBindPhoneImple(this, this)
        //初始化倒计时
        time = TimeCount(60000, 1000)
    }

    /*******************************获取验证码********************************/
    private fun getCode() {
        // The input is trimmed, so a field holding only spaces counts as empty and is rejected.
        var phone = findViewById<EditText>(R.id.gvc_et_phone).text.toString().trim()
        if (phone == "") {
            showToast("请输入手机号");
            return
        }
        // The countdown starts before the reply arrives, so the link stays locked while the
        // request is in flight.
        time!!.start()
        var map = hashMapOf<String, Any?>(
                "identity" to IdentityType.SHOP.name,
                "relateId" to shopId!!,
                "phone" to phone
        )
        requestForSendMessage(map)
    }

    private fun isEnterprise(): Boolean {
        return memberType == MemberType.COMPANY.name
    }

    /*******************************下一步********************************/
    private fun next() {
        var phone = findViewById<EditText>(R.id.gvc_et_phone).text.toString().trim()
        var code = findViewById<EditText>(R.id.gvc_et_code).text.toString().trim()
        if (phone == "") {
            showToast("请输入手机号");
            return
        }
        if (code == "") {
            showToast("请输入验证码");
            return
        }
        var map = hashMapOf<String, Any?>(
                "identity" to IdentityType.SHOP.name,
                "relateId" to shopId!!,
                "phone" to phone,
                "code" to code
        )
        requestForBindPhone(map)
    }

    // Inner class so it can reach the activity's views. onTick disables the link and shows whole
    // seconds left using integer division: 59400 ms left becomes 59400 / 1000 = "59秒". onFinish
    // restores the label and makes the link clickable again.
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            findViewById<TextView>(R.id.gvc_tv_get_code).text = ("发送验证码")
            findViewById<TextView>(R.id.gvc_tv_get_code).isClickable = true

        }

        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.gvc_tv_get_code).isClickable = false
            findViewById<TextView>(R.id.gvc_tv_get_code).text = (millisUntilFinished / 1000).toString() + "秒"
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.gvc_tv_get_code -> getCode()
            R.id.gvc_btn_next -> next()
        }
    }

    /**************************数据****************************/
    private fun requestForBindPhone(requestMap: Map<String, Any?>?) {
        cloudBindPhoneImple!!.cloudBindPhone(requestMap)
    }

    private fun requestForSendMessage(requestMap: Map<String, Any?>?) {
        cloudSendMessageImple!!.cloudSendMessage(requestMap)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getData(cloudSendMessageModel: CloudSendMessageModel) {
        // Any code other than "0" is a failure. The server message is shown and the countdown is
        // stopped so a new code can be requested.
        if (("0" != cloudSendMessageModel.code)) {
            showToast(cloudSendMessageModel.message);
            // cancel only stops the ticks and does not run onFinish. Calling onFinish directly
            // right after restores the link at once.
            time!!.cancel()
            time!!.onFinish()
            return
        }
        // Starting again on success resets the full 60 seconds from the moment of the reply.
        time!!.start()
    }

    override fun getData(cloudBindPhoneModel: CloudBindPhoneModel) {
        if (("0" != cloudBindPhoneModel.code)) {
            showToast(cloudBindPhoneModel.message);
            return
        }
        // A "0" reply means the phone is bound, so the screen closes. Any other code leaves the
        // form filled so the user can retry.
        finish()
    }

    // An error from either request also resets the countdown, so a new code can be requested at
    // once.
    override fun showError(error: String) {
        showToast(error);
        time?.cancel()
        time?.onFinish()
    }

    // Cancelling here stops pending ticks from updating views after the activity is destroyed.
    override fun onDestroy() {
        time?.cancel()
        super.onDestroy()
    }
}
