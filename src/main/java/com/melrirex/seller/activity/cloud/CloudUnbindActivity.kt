/*
 * Unbinds the shop's account after phone verification by SMS code. `initView` reads `shopId`, then
 * creates one reusable `Dialog`, the SMS and unbind presenters and a 60-second `TimeCount`. The
 * unbind button opens the dialog. There the user requests a code, which starts the countdown when
 * the SMS reply succeeds, and then submits phone plus code. The two `getData` overloads receive
 * the presenters' replies. `onRequestStart` and `onRequestFinish` show and hide the loading view
 * around requests from either presenter.
 */
package com.melrirex.seller.activity.cloud

import android.app.Dialog
import android.content.Intent
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.activity.MainActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.cloud.CloudAccountUnbindModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MessageTemp
import com.melrirex.seller.model.other.SmsCodeModel
import com.melrirex.seller.presenter.cloud.accountUnbind.CloudAccountUnbindImple
import com.melrirex.seller.presenter.cloud.accountUnbind.CloudAccountUnbindListener
import com.melrirex.seller.presenter.other.smsCodePlatform.SmsCodeImple
import com.melrirex.seller.presenter.other.smsCodePlatform.SmsCodeListener
import com.melrirex.seller.util.Constants

class CloudUnbindActivity : BaseActivity(), View.OnClickListener, SmsCodeListener,CloudAccountUnbindListener{
    /**
     * Filled once in `initView` from `spUtils` and later sent as `relateId` in the unbind request.
     */
    private var shopId: String = ""
    private var dialogCode: Dialog? = null
    private var smsCodeImple: SmsCodeImple? = null
    /**
     * Points at the code link of the most recently inflated dialog view, so the timer always
     * updates the dialog currently in use.
     */
    private var tvGetCodeUnbindAccount: TextView? = null
    private var time: TimeCount? = null
    private var cloudAccountUnbindImple: CloudAccountUnbindImple? = null


    override fun getResourceId(): Int {
        return R.layout.activity_cloud_unbind
    }

    override fun initView() {
        val tvTitle = findViewById<TextView>(R.id.title_top_tv_name)
        tvTitle.text = "个人"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.cloud_unbind_btn_unbind).setOnClickListener(this)

        shopId = spUtils.getString("shopId")

        // A single dialog instance; each `showAccountUnbindDialog` call replaces its content view.
        dialogCode = Dialog(this, R.style.ActionSheetDialogStyle)

        smsCodeImple= SmsCodeImple(this, this)
        cloudAccountUnbindImple= CloudAccountUnbindImple(this, this)

        // 60000 ms in total with a tick every 1000 ms, so the link counts down roughly from 59 to
        // 1 seconds.
        time = TimeCount(60000, 1000)
    }

    //获取验证码
    private fun requestForSms(requestMap: Map<String, String>) {
        //发送验证码
        smsCodeImple!!.getSmsCode(MessageTemp.PHONE_CHECK.name, requestMap)
    }

    /**
     * Accepts `Map<String, Any>`, so the `HashMap<String, String>` built on submit can be passed
     * as-is.
     */
    private fun requestForCloudAccountUnbind(requestMap: Map<String, Any>) {
        //解绑用户
        cloudAccountUnbindImple!!.cloudAccountUnbind(requestMap)
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.cloud_unbind_btn_unbind->{
                //解绑账号
                showAccountUnbindDialog()
            }
            R.id.title_top_iv_back ->{
                finish()
            }
        }
    }

    /**
     * Inflates a new view on every call, so text typed in an earlier opening is not carried over.
     */
    private fun showAccountUnbindDialog() {
        val display = windowManager.defaultDisplay
        val width = display.width
        val height = display.height
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_cloud_unbind, null)
        val imageViewCancel = view.findViewById<ImageView>(R.id.dialog_cloud_unbind_iv_cancel)
        tvGetCodeUnbindAccount = view.findViewById(R.id.dialog_cloud_unbind_tv_get_code)
        val etPhone = view.findViewById<EditText>(R.id.dialog_cloud_unbind_et_phone)
        val etCode = view.findViewById<EditText>(R.id.dialog_cloud_unbind_et_code)
        val btnSubmit = view.findViewById<Button>(R.id.dialog_cloud_unbind_btn_submit)
        // Dismissing only hides the dialog; a running countdown keeps going and still updates the
        // link.
        imageViewCancel.setOnClickListener { dialogCode!!.dismiss() }
        tvGetCodeUnbindAccount!!.setOnClickListener {
            val sphone = etPhone.text.toString().trim()
            // Only the length is checked, so any 11 characters pass to the SMS request.
            if (sphone.length != 11) {
                showToast("请输入正确手机号")
                return@setOnClickListener
            } else {
                val map = HashMap<String, String>()
                map["phone"] = sphone
                map["appId"] = Constants.APP_ID
                map["providerId"] = Constants.PROVIDER_ID
                //发送验证码
                requestForSms(map)
            }
        }
        btnSubmit.setOnClickListener {
            //提交身份信息
            val sphone = etPhone.text.toString().trim()
            val scode = etCode.text.toString().trim()
            if (sphone.length != 11) {
                showToast("请输入正确手机号")
                return@setOnClickListener
            } else if (scode.length != 6) {
                showToast("请输入6位验证码")
                return@setOnClickListener
            }else {
                //解绑账号提交
                val map = HashMap<String, String>()
                // The shop id and identity `SHOP` name what is unbound; the phone and code let the
                // request be verified.
                map["relateId"] = shopId
                map["identity"] = IdentityType.SHOP.name
                map["phone"] = sphone
                map["code"] = scode
                requestForCloudAccountUnbind(map)
            }
        }

        dialogCode!!.setContentView(view)
        val dialogWindow = dialogCode!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        // Sizes the dialog from the full screen. For example, a 1080×1920 screen gives a 980×1720
        // dialog, centred by the gravity set above.
        lp.width = width - 100
        lp.height = height - 200
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialogCode!!.show()
    }

    /**
     * 发送验证码、验证请求
     */
    override fun getData(smsCodeModel: SmsCodeModel) {
        // Code "0" marks success. Only then does the countdown start, and its ticks make the link
        // unclickable.
        if ("0" == smsCodeModel.code) {
            time!!.start()
        } else {
            showToast(smsCodeModel.message)
        }
    }
    override fun getData(cloudAccountUnbindModel: CloudAccountUnbindModel) {
        // On success, opens `MainActivity` with extra "tab" = 3. This activity is not finished
        // here.
        if ("0" == cloudAccountUnbindModel.code) {
            //返回主界面
            val intent = Intent(this@CloudUnbindActivity, MainActivity::class.java)
            intent.putExtra("tab", 3)
            startActivity(intent)
        } else {
            showToast(cloudAccountUnbindModel.message)
        }
    }
    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * Called after a request from either presenter completes.
     */
    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onDestroy() {
        // Cancelled so that ticks stop writing to views once the activity is gone.
        time?.cancel()
        super.onDestroy()
    }

    //倒计时
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {//参数依次为总时长,和计时的时间间隔
        /**
         * Restores the link text and makes it clickable again, so another code can be requested.
         */
        override fun onFinish() {//计时完毕时触发
            tvGetCodeUnbindAccount!!.text = "发送验证码"
            tvGetCodeUnbindAccount!!.isClickable = true
        }

        /**
         * Integer division drops the fraction. For example, 59400 ms remaining shows "59秒".
         */
        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            tvGetCodeUnbindAccount!!.isClickable = false
            tvGetCodeUnbindAccount!!.text = (millisUntilFinished / 1000).toString() + "秒"
        }
    }


}
