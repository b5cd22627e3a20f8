/*
 * Runs the shop balance top-up screen: the user enters an amount, picks the WECHAT or ALIPAY
 * method and taps submit, which first checks that the cloud account has a verified phone. If it
 * does not, a dialog asks for an SMS code and then binds the phone with the entered code, and a
 * successful bind calls submit again. The three presenters created in initView report back through
 * the overloaded getData callbacks and the start/finish hooks that show and hide the loading view.
 * The recharge reply carries image data whose decoded QR text is opened as a URI, and an event bus
 * message for a successful recharge closes the screen.
 */
package com.melrirex.seller.activity

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.http.OkHttpStoreManager
import com.melrirex.seller.model.account.AccountRechargeModel
import com.melrirex.seller.model.account.BindPhoneYSTModel
import com.melrirex.seller.model.account.SmsCodeYSTModel
import com.melrirex.seller.model.cloud.CloudAccountInfoModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MiniPayType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.enumE.PayMethod
import com.melrirex.seller.presenter.account.bindPhoneYst.BindPhoneYSTImple
import com.melrirex.seller.presenter.account.bindPhoneYst.BindPhoneYSTListener
import com.melrirex.seller.presenter.account.recharge.AccountRechargeImple
import com.melrirex.seller.presenter.account.recharge.AccountRechargeListener
import com.melrirex.seller.presenter.account.smsCodeYst.SmsCodeYSTImple
import com.melrirex.seller.presenter.account.smsCodeYst.SmsCodeYSTListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ConvertUtil
import com.melrirex.seller.util.MiniProgramUtils
import kotlinx.android.synthetic.main.activity_recharge.*
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.IOException
import java.util.TreeMap

/**
 * The activity implements each presenter listener itself, so each presenter built with this as
 * listener reports straight back here; the presenter fields stay null until initView runs and are
 * later used with !!.
 */
class AccountRechargeActivity : BaseActivity(),View.OnClickListener, AccountRechargeListener, SmsCodeYSTListener, BindPhoneYSTListener {
    private var smsCodeYSTImple:SmsCodeYSTImple?=null
    private var bindPhoneYSTImple:BindPhoneYSTImple?=null
    private var shopId: String? = null
    /**
     * Built once in initView and reused by every bind-phone dialog; showBindPhoneWechatDialog
     * swaps in a new content view on each call.
     */
    private var dialog1: Dialog? = null
    private var accountRechargeImple: AccountRechargeImple? = null
    private val WECHAT = "WECHAT"
    private val ALIPAY = "ALIPAY"
    /**
     * Defaults to ALIPAY until a method row is tapped; only changePayMethod changes it, and submit
     * sends it as payMethodEnum.
     */
    private var payMethodEnum: String = ALIPAY

    override fun getResourceId(): Int {
        return R.layout.activity_recharge
    }

    override fun initView() {
        title_top_tv_name.text = "充值"
        // Registering here pairs with the unregister in onDestroy; onEvent only receives the
        // recharge-success message while registered.
        EventBus.getDefault().register(this)
        // shopId is later read with !! in requestForCode, the dialog submit and submit, so a
        // missing stored value throws at those points.
        shopId = spUtils.getString("shopId")
        val balance = intent.getStringExtra("balance")
        recharge_tv_balance.text = "¥" + balance
        dialog1 = Dialog(this@AccountRechargeActivity, R.style.ActionSheetDialogStyle)
        smsCodeYSTImple = SmsCodeYSTImple(this,this)
        bindPhoneYSTImple = BindPhoneYSTImple(this,this)
        accountRechargeImple = AccountRechargeImple(this, this)


        // The watcher trims decimals and fixes a leading dot while the amount is typed, before
        // submit validates it.
        recharge_et_money.addTextChangedListener(mTextWatcher)
        title_top_iv_back.setOnClickListener(this)
        recharge_rl_wx.setOnClickListener(this)
        recharge_rl_zfb.setOnClickListener(this)
        recharge_btn_submit.setOnClickListener(this)

    }

    /**
     * 设置充值方式
     */
    private fun changePayMethod(method: String, checkedView: ImageView, uncheckedView: ImageView) {
        // Only the chosen method is stored; the two check icons are swapped so the tapped row
        // shows the selected image and the other the gray oval.
        payMethodEnum = method
        checkedView.setImageResource(R.drawable.recharge_select)
        uncheckedView.setImageResource(R.drawable.btn_bg_border_oval_gray)
    }

    /**
     * 是否已绑定手机号
     */
    private fun isBindPhone() {
        // When the stored method equals either PayMethod name, the phone check runs before
        // submitting; any other value goes straight to submit.
        if (payMethodEnum == PayMethod.WECHAT.name || payMethodEnum == PayMethod.ALIPAY.name) {
            requestForCloudCheck()
            return
        }
        submit()
    }
    //微信小程序支付方式
    private fun payByMini(requestMap: MutableMap<String, Any>) {
        // Adds the mini-pay type, the adminId and the password taken from spUtils to the recharge
        // fields before building the mini-program path.
        requestMap["type"] = MiniPayType.PLATFORM_BALANCE.name
        requestMap["adminId"] = spUtils.getString("adminId")
        requestMap["password"] = spUtils.getString("pwdMini")
        // The fields are encoded as URL parameters on WX_PATH and passed to miniPay, so the
        // recharge presenter and its getData reply are not used on this path.
        MiniProgramUtils.miniPay(this,OkHttpManager.getUrlParamsByMap(MiniProgramUtils.WX_PATH,requestMap))
    }
    /**
     * 绑定手机号请求验证码
     */
    private fun requestForCode() {
        // A TreeMap keeps the request keys in sorted order.
        val map = TreeMap<String, Any>()
        map["relateId"] = shopId!!
        map["identity"] = IdentityType.SHOP.name
        map["phone"] = spUtils.getString("phone")


        smsCodeYSTImple!!.getSmsCodeYST(map)
    }

    /**
     * 绑定手机号验证
     */
    private fun requestForBindPhone(requestMap: Map<String, Any?>) {
        bindPhoneYSTImple!!.bindPhoneYST(requestMap)
    }

    /**
     * 充值
     */
    private fun requestForRecharge(requestMap: Map<String, Any?>) {
        accountRechargeImple!!.recharge(requestMap)
    }

    /**
     * 检查云账户是否已验证手机号
     */
    private fun requestForCloudCheck() {

        // The query identifies the shop by the SHOP identity name and the current shopId as
        // relateId.
        val url =  "https://api.seller.example/gateway/store-platform/cloud/cloudVerifyCheck?storeIdentityEnum=" + IdentityType.SHOP.name + "&relateId=" + shopId
        OkHttpStoreManager.get(url, object : BaseCallBack<CloudAccountInfoModel>() {
            override fun onSuccess(model: CloudAccountInfoModel) {
                // Only code "0" is handled. Other codes end with no message to the user.
                when (model.code) {
                    "0" -> {
                        // A success code with no data means the shop has no cloud account, so the
                        // flow stops with a message.
                        if (model.data == null) {
                            showToast("未开通云账户")
                            return
                        }
                        //判断是否已经绑定手机号
                        val phoneChecked = model.data.isPhoneChecked
                        // Only the exact value "Y" counts as verified; any other value, null
                        // included, opens the bind-phone dialog instead of submitting.
                        if (phoneChecked != "Y") {
                            showBindPhoneWechatDialog()
                            return
                        }
                        submit()
                    }
                }
            }

            // Transport failures and server error codes each show their own message; onStart and
            // onFinish are empty, so no loading view appears for this check.
            override fun onFailure(call: Call, e: IOException) {
                showToast("网络请求失败，请稍后重试")
            }
            override fun onStart() {

            }

            override fun onFinish() {
            }

            override fun onError(code: Int) {
                showToast("服务器异常，请稍后重试")
            }
        })
    }

    /**
     * 显示绑定微信手机号弹窗
     */
    private fun showBindPhoneWechatDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_payment_input_code_wechat, null)
        val et_code = view.findViewById<EditText>(R.id.dialog_et_code)
        val tv_submit = view.findViewById<TextView>(R.id.dialog_tv_submit)
        val iv_cancel = view.findViewById<ImageView>(R.id.dialog_iv_cancel)
        // A fresh flag is made for every dialog shown, so the first tap in each dialog requests an
        // SMS code and later taps submit the code.
        var isFirst = true
        tv_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isFirst) {
                    isFirst = false
                    tv_submit.text = "确认"
                    tv_submit.setTextColor(resources.getColor(R.color.white))
                    tv_submit.setBackgroundResource(R.drawable.btn_bg_solid_rectangle_primary_30)
                    requestForCode()
                    return
                }
                val code = et_code.text.toString().trim()
                // Only the trimmed length is checked; for example "12345" is rejected and "123456"
                // passes, with no check that the characters are digits.
                if (code.length != 6) {
                    showToast("请输入正确的验证码")
                    return
                }
                val map = TreeMap<String, Any>()
                map["relateId"] = shopId!!
                map["phone"] = spUtils.getString("phone")
                map["identity"] = IdentityType.SHOP.name

                map["code"] = code
                // A successful bind reply arrives in getData(BindPhoneYSTModel), which calls
                // submit again.
                requestForBindPhone(map)
            }
        })

        iv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog1!!.dismiss()
            }
        })
        // The dialog is centered, full width and as tall as its content, with no offset.
        dialog1!!.setContentView(view)
        val window = dialog1!!.window
        window!!.setGravity(Gravity.CENTER)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.x = 0
        layoutParams.y = 0
        window.setAttributes(layoutParams)
        dialog1!!.show()
    }

    private var mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            var s = s
            // Example: "12.345" has length 6 and the dot at index 2, so 6-1-2 = 3 digits follow
            // it; since 3 > 2 the text is cut to index 5, giving "12.34", and the cursor moves to
            // the end.
            if (s.toString().contains(".")) {
                if (s.length - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3)
                    recharge_et_money.setText(s)
                    recharge_et_money.setSelection(s.length)
                    showToast("您输入的价格保留两位小数！")
                }
            }
            // A lone "." becomes "0." with the cursor placed after the dot at position 2.
            if (s.toString().trim { it <= ' ' }.substring(0) == ".") {
                s = "0$s"
                recharge_et_money.setText(s)
                recharge_et_money.setSelection(2)
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * 充值
     */
    private fun submit() {
        val strCharge = recharge_et_money.text.toString()
        // Only the empty string and the literal values "0" and "00" are rejected here; other forms
        // are left to the format check.
        if (strCharge == "") {
            showToast("请输入金额")
            return
        }
        if (strCharge == "0" || strCharge == "00") {
            showToast("请输入有效金额")
            return
        }

        // The format check runs after the zero checks, so "0" and "00" get the invalid-amount
        // message rather than the format one.
        if (!CommUtil.isNumberCanWithDot(strCharge)) {
            showToast("充值金额不是标准的金额格式！")
            return
        }

        // The amount is sent as a Double, not as the entered string.
        val rechargeAmount = strCharge.toDouble()
        val requestMap = TreeMap<String, Any>()
        requestMap["amount"] = rechargeAmount
        requestMap["payMethodEnum"] = payMethodEnum
        requestMap["paySourceEnum"] = Constants.PAYSOURCE
        requestMap["providerId"] = Constants.PROVIDER_ID
        requestMap["platform"] = Constants.PLATFORM
        requestMap["appId"] = Constants.APP_ID

        requestMap["phone"] = spUtils.getString("phone")
        requestMap["relateMan"] = shopId!!
        requestMap["storeIdentityEnum"] = "SHOP"
        // The mini-program route is taken only when IS_MINI is set and WECHAT is chosen; ALIPAY
        // always goes through the recharge presenter.
        if(Constants.IS_MINI){
            if(payMethodEnum == WECHAT){
                payByMini(requestMap)
                return
            }
        }
        requestForRecharge(requestMap)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun showError(error: String) {
        showToast(error)
    }

    @Subscribe
    fun onEvent(messageEvent: MyEventBusEvent) {
        // Any other event message is ignored; the success message closes this screen.
        if (messageEvent.message == ActivityType.BALANCE_RECHARGE_SUCC.name) {
            //充值成功
            finish()
        }
    }

    override fun getData(accountRechargeModel: AccountRechargeModel) {
        // The unbound-phone code is checked before the generic non-zero test, so it gets its own
        // message rather than the server message.
        if (accountRechargeModel.code=="PHONE-NOT-BIND"){
            showToast("云账户未绑定手机号")
            return
        }
        if (accountRechargeModel.code != "0") {
            showToast(accountRechargeModel.message)
            return
        }
        // The reply's inner data string is turned into a bitmap, the QR text is read from it, and
        // that text is opened as a URI.
        MiniProgramUtils.openUri(this@AccountRechargeActivity, ConvertUtil.getQrText(ConvertUtil.stringtoBitmap(accountRechargeModel.data.data)))
    }

    override fun getData(bindPhoneYSTModel: BindPhoneYSTModel) {
        if(bindPhoneYSTModel.code!="0"){
            showToast(bindPhoneYSTModel.message)
            return
        }
        // When the bind succeeds with a false data flag, nothing is shown and submit is not
        // called.
        if(bindPhoneYSTModel.data){
            submit()
        }
    }

    override fun getData(smsCodeYSTModel: SmsCodeYSTModel) {
        if(smsCodeYSTModel.code!="0"){
            showToast(smsCodeYSTModel.message)
            return
        }
        showToast("短信发送成功")
    }


    /**
     * Tapping submit starts the check chain in isBindPhone rather than calling submit directly.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.recharge_rl_wx -> {
                changePayMethod(WECHAT, recharge_wx_check, recharge_zfb_check)
            }
            R.id.recharge_rl_zfb -> changePayMethod(ALIPAY, recharge_zfb_check, recharge_wx_check)
            R.id.recharge_btn_submit -> {
                isBindPhone()
            }
        }
    }

    override fun onRequestStart() {
        // Each presenter calls these hooks around its requests, so the loading view covers the
        // SMS, bind and recharge calls.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }


}
