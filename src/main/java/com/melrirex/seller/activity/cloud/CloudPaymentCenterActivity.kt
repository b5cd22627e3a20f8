/*
 * Runs the cloud-account payment screen. The user picks Alipay, WeChat or account balance (the
 * default), and submitting routes the payment by that choice. The two wallet methods first query
 * the cloud verify-check endpoint; unless the phone is marked checked, they open a two-step
 * bind-phone dialog, and a successful bind reruns submit. Account payment requests an SMS code and
 * shows a confirm dialog, whose six-character code is added to the pay-order request; other
 * methods send the order directly or, for WeChat in mini mode, open a mini program. The presenters
 * report back through the overloaded getData callbacks, which branch on each model's code, where
 * "0" means success.
 */
package com.melrirex.seller.activity.cloud

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.http.OkHttpStoreManager
import com.melrirex.seller.model.cloud.CloudAccountInfoModel
import com.melrirex.seller.model.cloud.CloudAccountPayOrderCreateModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MiniPayType
import com.melrirex.seller.model.enumE.PayMethod
import com.melrirex.seller.model.other.SmsCodeModel
import com.melrirex.seller.model.yst.YstBindPhoneModel
import com.melrirex.seller.model.yst.YstSendMessageModel
import com.melrirex.seller.presenter.cloud.accountPayOrderCreate.CloudAccountPayOrderCreateImple
import com.melrirex.seller.presenter.cloud.accountPayOrderCreate.CloudAccountPayOrderCreateListener
import com.melrirex.seller.presenter.other.smsCodePlatform.SmsCodeImple
import com.melrirex.seller.presenter.other.smsCodePlatform.SmsCodeListener
import com.melrirex.seller.presenter.yst.bindPhone.YstBindPhoneImple
import com.melrirex.seller.presenter.yst.bindPhone.YstBindPhoneListener
import com.melrirex.seller.presenter.yst.sendMessage.YstSendMessageImple
import com.melrirex.seller.presenter.yst.sendMessage.YstSendMessageListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ConvertUtil
import com.melrirex.seller.util.MiniProgramUtils

import java.io.IOException
import java.util.TreeMap

import okhttp3.Call

class CloudPaymentCenterActivity : BaseActivity(), View.OnClickListener, CloudAccountPayOrderCreateListener, SmsCodeListener, YstSendMessageListener, YstBindPhoneListener {
    /**
     * Bind-phone dialog, created once in initView and reused; showBindPhoneWechatDialog replaces
     * its content view each time it opens.
     */
    private lateinit var dialog1: Dialog
    /**
     * Confirm-pay dialog, rebuilt on every showConfirmPayDialog call and not cancelable, so only
     * its two buttons close it.
     */
    private lateinit var dialog2: Dialog
    /**
     * Assigned only when showConfirmPayDialog runs, so confirmPay and the account-success branch
     * of getData rely on that dialog having been shown.
     */
    private lateinit var etCodePay: EditText
    private lateinit var etCode: EditText
    private lateinit var cloudAccountPayOrderCreateImple: CloudAccountPayOrderCreateImple
    private lateinit var smsCodeImple: SmsCodeImple
    /**
     * Selected pay method as a raw string; setItem writes "ALIPAY", "WECHAT" or "ACCOUNT", which
     * isBindPhone and submit compare against PayMethod names or literals.
     */
    private var payMethodEnum: String = "ACCOUNT"
    private var bizOrderNo: String? = null
    private lateinit var ystSendMessageImple: YstSendMessageImple
    private lateinit var ystBindPhoneImple: YstBindPhoneImple
    /**
     * Read from spUtils in initView; the request builders force these non-null with !!, so a
     * missing stored value throws at the first request that uses it.
     */
    private var shopId: String? = null
    private var phone: String? = null

    /**
     * 绑定手机
     */
    private fun bindPhone() {
        // Reached from the sms_code_confirm click; trims the code and requires exactly six
        // characters before sending bizUserId, phone and code to the bind presenter.
        val code = etCode.text.toString().trim()
        if (code.length != 6) {
            showToast("请输入正确的验证码")
            return
        }
        val map = HashMap<String, Any>()
        map["bizUserId"] = shopId!!
        map["phone"] = phone!!
        map["code"] = code
        requestForBindPhone(map)
        // The dialog closes as soon as the request is issued; the outcome arrives later in
        // getData(YstBindPhoneModel).
        dialog1.dismiss()
    }


    private fun clearState() {
        // Resets all three method checkboxes to unchecked so setItem can mark just one.
        findViewById<ImageView>(R.id.pc_iv_zfb_check).setImageResource(R.drawable.checkbox)
        findViewById<ImageView>(R.id.pc_iv_wxzf_check).setImageResource(R.drawable.checkbox)
        findViewById<ImageView>(R.id.pc_iv_bbzf_check).setImageResource(R.drawable.checkbox)
    }

    /**
     * 确认支付
     */
    private fun confirmPay() {
        // Unlike the bind flow, this text is not trimmed, so surrounding spaces count toward the
        // six characters.
        val code = etCodePay.text.toString()
        if (code.length != 6) {
            showToast("请输入正确的验证码！")
            return
        }
        // Same payload as the non-account branch of submit, plus the SMS code; relateMan and
        // shopId both carry the stored shop id.
        val map = HashMap<String, Any>()
        map["phone"] = phone!!
        map["code"] = code
        map["payMethodEnum"] = payMethodEnum
        map["paySourceEnum"] = Constants.PAYSOURCE
        map["platform"] = Constants.PLATFORM
        map["appId"] = Constants.APP_ID
        map["providerId"] = Constants.PROVIDER_ID
        map["relateMan"] = shopId!!
        map["shopId"] = shopId!!
        map["shopAppId"] = Constants.APP_ID
        map["storeIdentityEnum"] = IdentityType.SHOP.name
        requestForPayOrderCreate(map)
        // dialog2 closes before the response arrives; on success, getData clears etCodePay for the
        // next attempt.
        dialog2.dismiss()

    }

    /**
     * 获取验证码
     */
    private fun getSmsCode() {
        // Asks the SMS presenter for a code sent to the cached phone; submit calls this right
        // before it shows the confirm dialog.
        val map = HashMap<String, Any>()
        map["phone"] = phone!!
        map["providerId"] = Constants.PROVIDER_ID
        map["appId"] = Constants.APP_ID
        requestForSmsCode(map)
    }

    /**
     * 是否绑定了手机
     */
    private fun isBindPhone() {
        // Only the two wallet methods need the phone-check lookup; account payment goes straight
        // to submit, which starts its own SMS verification.
        when (payMethodEnum) {
            PayMethod.WECHAT.name, PayMethod.ALIPAY.name -> requestForCloudCheck()
            else -> submit()
        }
    }

    /**
     * 小程序支付
     */
    private fun payByMini(requestMap: MutableMap<String, Any>) {
        // Adds the mini-pay type, plus adminId and pwdMini from spUtils, to the order map, then
        // encodes the whole map as query parameters on the mini program path.
        requestMap["type"] = MiniPayType.CLOUD.name
        val adminId = spUtils.getString("adminId")
        requestMap["adminId"] = adminId!!
        val pwdMini = spUtils.getString("pwdMini")
        requestMap["password"] = pwdMini!!
        val url = OkHttpManager.getUrlParamsByMap(MiniProgramUtils.WX_PATH, requestMap)
        MiniProgramUtils.miniPay(this, url)
    }


    private fun requestForBindPhone(requestMap: Map<String, Any>) {
        ystBindPhoneImple.ystBindPhone(requestMap)
    }

    private fun requestForCloudCheck() {
        // The check result gates payment: a non-"0" code shows the server message, null data means
        // no cloud account is open, and isPhoneChecked must equal "Y" for submit to run; any other
        // value opens the bind-phone dialog.
        OkHttpStoreManager.get("http://api.example/gateway/store-platform/cloud/cloudVerifyCheck?storeIdentityEnum=" + IdentityType.SHOP.name + "&relateId=" + shopId, object : BaseCallBack<CloudAccountInfoModel>() {
            override fun onSuccess(model: CloudAccountInfoModel) {
                if ("0" != model.code) {
                    showToast(model.message)
                    return
                }
                if (model.data == null) {
                    showToast("未开通云账户")
                    return
                }
                val phoneChecked = model.data!!.isPhoneChecked
                if (phoneChecked.equals("Y")) {
                    submit()
                } else {
                    showBindPhoneWechatDialog()
                }
            }

            // Request failures post their toast through runOnUiThread.
            override fun onError(code: Int) {
                runOnUiThread { showToast("请求失败") }
            }
            override fun onFinish() {}
            override fun onStart() {}
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { showToast("请求失败") }
            }
        })
    }


    private fun requestForPayOrderCreate(requestMap: Map<String, Any>) {
        cloudAccountPayOrderCreateImple.cloudAccountPayOrderCreate(requestMap)
    }

    private fun requestForSmsCode(requestMap: Map<String, Any>) {
        // The fixed key PHONE_CHECK is passed with every code request made from this screen.
        smsCodeImple.getSmsCode("PHONE_CHECK", requestMap)
    }

    /**
     * 获取短信验证码
     */
    private fun requestForYSTCode() {
        // Phone is read fresh from spUtils into a local that shadows the field, rather than using
        // the value cached in initView.
        val map = HashMap<String, Any>()
        map["relateId"] = shopId!!
        map["identity"] = IdentityType.SHOP.name
        val phone = spUtils.getString("phone")
        map["phone"] = phone!!
        ystSendMessageImple.ystSendMessage(map)
    }


    /**
     * Clears every checkbox, marks the tapped one and records its method; for example, tapping the
     * WeChat row leaves only pc_iv_wxzf_check checked and sets payMethodEnum to "WECHAT".
     */
    private fun setItem(imageView: ImageView, payMethod: String) {
        clearState()
        imageView.setImageResource(R.drawable.checkbox_s)
        payMethodEnum = payMethod
    }

    /**
     * 处理绑定手机
     */
    private fun showBindPhoneWechatDialog() {
        // Inflates a fresh view on each call; flag is local, so every opening starts again at the
        // send-code step.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_payment_input_code_wechat, null)
        val etCode = view.findViewById<EditText>(R.id.dialog_et_code)
        val tvCode = view.findViewById<TextView>(R.id.dialog_tv_submit)
        val ivCancel = view.findViewById<ImageView>(R.id.dialog_iv_cancel)
        var flag = true //获取验证码
        tvCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The first tap sends the SMS code and relabels the button as confirm; later taps
                // validate and submit the code.
                if (flag) {
                    flag = false
                    tvCode.text = "确认"
                    tvCode.setTextColor(resources.getColor(R.color.white))
                    tvCode.setBackgroundResource(R.drawable.btn_bg_solid_rectangle_primary_30)
                    requestForYSTCode()
                    return
                }
                val code = etCode.text.toString().trim()
                if (code.length != 6) {
                    showToast("请输入正确的验证码")
                    return
                }
                // This bind payload uses the relateId and identity keys, unlike bindPhone, which
                // sends bizUserId; both go through requestForBindPhone.
                val map = TreeMap<String, Any>()
                map["relateId"] = shopId!!
                val phone = spUtils.getString("phone")
                map["phone"] = phone
                map["identity"] = IdentityType.SHOP.name
                map["code"] = code
                requestForBindPhone(map)
                dialog1.dismiss()

            }
        })
        ivCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dialog1.dismiss()
            }
        })
        // dialog1 is reused, so setting the new content view replaces any previous dialog body.
        dialog1.setContentView(view)
        val dialogWindow = dialog1.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        // Full-width, content-height window, centered with no offset; showConfirmPayDialog applies
        // the same layout to dialog2.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1.show()
    }

    /**
     * 展示确认支付的dialog
     */
    private fun showConfirmPayDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_payment_confirm_pay, null)
        etCodePay = view.findViewById<EditText>(R.id.pay_et_sms_code_input)
        val btnConfirm = view.findViewById<Button>(R.id.pay_sms_code_confirm)
        val btnCancel = view.findViewById<Button>(R.id.pay_sms_code_cancel)
        btnConfirm.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
        dialog2 = Dialog(this, R.style.ActionSheetDialogStyle)
        dialog2.setCancelable(false)
        dialog2.setContentView(view)
        val dialogWindow = dialog2.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog2.show()
    }

    private fun submit() {
        // Account payment needs an SMS code, so it sends one and waits for the confirm dialog;
        // other methods build the order at once without a code.
        if (payMethodEnum == "ACCOUNT") {
            getSmsCode()
            showConfirmPayDialog()
        } else {
            val map = HashMap<String, Any>()
            map["phone"] = phone!!
            map["payMethodEnum"] = payMethodEnum
            map["paySourceEnum"] = Constants.PAYSOURCE
            map["platform"] = Constants.PLATFORM
            map["appId"] = Constants.APP_ID
            map["providerId"] = Constants.PROVIDER_ID
            map["relateMan"] = shopId!!
            map["shopId"] = shopId!!
            map["shopAppId"] = Constants.APP_ID
            map["storeIdentityEnum"] = IdentityType.SHOP.name
            // WeChat goes through the mini program only when Constants.IS_MINI is set; Alipay, and
            // WeChat outside mini mode, create the order through the presenter.
            if (Constants.IS_MINI && payMethodEnum == PayMethod.WECHAT.name) {
                payByMini(map)
            } else {
                requestForPayOrderCreate(map)
            }
        }
    }



    /**
     * SMS-code result: only failures are reported, and a "0" code shows nothing.
     */
    override fun getData(smsCodeModel: SmsCodeModel) {
        if ("0" != smsCodeModel.code) {
            showToast(smsCodeModel.message)
        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name)!!.text = "鉴权中心"
        // Loads the shop id and phone once; requestForYSTCode and the bind dialog reread phone
        // from spUtils instead of using this cached value.
        shopId = spUtils.getString("shopId")
        phone = spUtils.getString("phone")
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        cloudAccountPayOrderCreateImple = CloudAccountPayOrderCreateImple(this, this)
        smsCodeImple = SmsCodeImple(this, this)
        ystSendMessageImple = YstSendMessageImple(this, this)
        ystBindPhoneImple = YstBindPhoneImple(this, this)
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.pc_rl_zfb).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.pc_rl_wxzf).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.pc_rl_bbzf).setOnClickListener(this)
        findViewById<Button>(R.id.pc_bt_submit).setOnClickListener(this)
        findViewById<Button>(R.id.pc_btn_confirm).setOnClickListener(this)
        findViewById<Button>(R.id.pc_btn_cancel).setOnClickListener(this)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_cloud_payment_center
    }

    override fun onClick(v: View) {
        // One handler serves the screen buttons, the method rows and both dialogs' buttons,
        // dispatching on view id.
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.pc_btn_cancel -> {
                //取消
                val ll = findViewById<LinearLayout>(R.id.pc_pay_ll)
                // Hides the pc_pay_ll panel without changing the selected method.
                ll.visibility = View.GONE

            }
            R.id.pc_btn_confirm -> {
                //确认
                confirmPay()

            }
            R.id.pc_bt_submit -> {
                //提交
                isBindPhone()

            }
            R.id.pc_rl_zfb -> {
                //支付宝支付
                val imageView = findViewById<ImageView>(R.id.pc_iv_zfb_check)
                setItem(imageView, "ALIPAY")

            }
            R.id.pc_rl_wxzf -> {
                //微信支付
                val imageView = findViewById<ImageView>(R.id.pc_iv_wxzf_check)
                setItem(imageView, "WECHAT")

            }
            R.id.pc_rl_bbzf -> {
                //币币支付
                val imageView = findViewById<ImageView>(R.id.pc_iv_bbzf_check)
                setItem(imageView, "ACCOUNT")

            }
            R.id.sms_code_confirm -> {
                //短信弹框确定
                bindPhone()

            }
            R.id.sms_code_cancel -> {
                //短信弹框取消
                dialog1.dismiss()

            }
            R.id.pay_sms_code_confirm ->
                confirmPay()
            R.id.pay_sms_code_cancel -> {
                //短信弹框取消
                dialog2.dismiss()


            }
        }
    }

    /**
     * These callbacks are shared by all four presenters and show or hide the loading view around
     * each request.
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


    override fun getData(cloudAccountPayOrderCreateModel: CloudAccountPayOrderCreateModel) {
        // PHONE-NOT-BIND is checked before the generic code test, so an unbound phone opens the
        // bind dialog instead of a toast; a successful bind then reruns submit.
        if (cloudAccountPayOrderCreateModel.code == "PHONE-NOT-BIND") {
            showBindPhoneWechatDialog()
            return
        }
        if ("0" != cloudAccountPayOrderCreateModel.code) {
            showToast(cloudAccountPayOrderCreateModel.message)
            return
        }
        try {
            // Account payments finish here with a success dialog whose button opens
            // CloudAccountActivity.
            if (payMethodEnum == "ACCOUNT") {
                etCodePay.setText("")
                CustomDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setMessage("支付成功")
                        .setPositiveButton("确定", DialogInterface.OnClickListener { _, _ ->
                            val intent = Intent(this, CloudAccountActivity::class.java)
                            startActivity(intent)
                        })
                        .create().show()
            } else {
                // For wallet methods, a null data.data is treated as success and the screen
                // closes; otherwise the string is turned into a bitmap, its QR text is read, and
                // that text is opened as a URI.
                if (cloudAccountPayOrderCreateModel.data.data == null) {
                    showToast("成功")
                    finish()
                } else
                    MiniProgramUtils.openUri(this, ConvertUtil.getQrText(ConvertUtil.stringtoBitmap(cloudAccountPayOrderCreateModel.data.data)))
            }
        } catch (e: Exception) {
            // Any exception while handling the payment data is caught here and shown as a
            // parse-failure toast.
            e.printStackTrace()
            showToast("支付信息解析失败")
        }
    }

    //发送验证码结果
    override fun getData(ystSendMessageModel: YstSendMessageModel) {
        if ("0" != ystSendMessageModel.code) {
            showToast(ystSendMessageModel.message)
            return
        }
        showToast("短信发送成功")
    }

    override fun getData(ystBindPhoneModel: YstBindPhoneModel) {
        if ("0" != ystBindPhoneModel.code) {
            showToast(ystBindPhoneModel.message)
            return
        }
        // data is force-unwrapped; only a true result reruns submit, and a false one does nothing
        // further.
        if (ystBindPhoneModel.data!!) {
            submit()
        }
    }
}
