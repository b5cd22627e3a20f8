/*
 * Runs the payment screen for a live-marketing charge: it shows the amount passed in the intent,
 * lets the user pick Alipay, WeChat or account balance, and creates a pay order through
 * CreateLivePayOrderImple. Balance payments first request an SMS code and collect it in a confirm
 * dialog, while the other methods pay at once. Order-creation results either open the returned
 * payment link or, for balance with no link, show a success dialog. A "PHONE-NOT-BIND" reply
 * starts a detour: YST sends a code, the user enters it in a second dialog, and after a successful
 * bind submit() runs again. Both dialogs share one Dialog instance, and presenter callbacks arrive
 * through the overloaded getData methods.
 */
package com.melrirex.seller.activity.marketing.live.open

import android.app.Dialog
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.model.account.BindPhoneYSTModel
import com.melrirex.seller.model.account.SmsCodeYSTModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MessageTemp
import com.melrirex.seller.model.enumE.MiniPayType
import com.melrirex.seller.model.enumE.PayMethod
import com.melrirex.seller.model.marketing.live.CreateLivePayOrderModel
import com.melrirex.seller.model.marketing.live.CreateLivePayOrderVo
import com.melrirex.seller.model.other.SmsCodeModel
import com.melrirex.seller.model.yst.YstBindPhoneModel
import com.melrirex.seller.model.yst.YstSendMessageModel
import com.melrirex.seller.presenter.account.bindPhoneYst.BindPhoneYSTImple
import com.melrirex.seller.presenter.account.bindPhoneYst.BindPhoneYSTListener
import com.melrirex.seller.presenter.account.smsCodeYst.SmsCodeYSTImple
import com.melrirex.seller.presenter.account.smsCodeYst.SmsCodeYSTListener
import com.melrirex.seller.presenter.marketing.live.pay.CreateLivePayOrderImple
import com.melrirex.seller.presenter.marketing.live.pay.CreateLivePayOrderListener
import com.melrirex.seller.presenter.other.smsCodePlatform.SmsCodeImple
import com.melrirex.seller.presenter.other.smsCodePlatform.SmsCodeListener
import com.melrirex.seller.presenter.yst.bindPhone.YstBindPhoneImple
import com.melrirex.seller.presenter.yst.bindPhone.YstBindPhoneListener
import com.melrirex.seller.presenter.yst.sendMessage.YstSendMessageImple
import com.melrirex.seller.presenter.yst.sendMessage.YstSendMessageListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ConvertUtil
import com.melrirex.seller.util.MiniProgramUtils
import kotlinx.android.synthetic.main.activity_live_payment_center.*

/**
 * 直播支付中心
 */
class LivePaymentCenterActivity : BaseActivity(), View.OnClickListener, CreateLivePayOrderListener, SmsCodeYSTListener,
    BindPhoneYSTListener, SmsCodeListener, YstSendMessageListener, YstBindPhoneListener {

    private var marketingType:String?=null//营销类型
    // Kept in the smallest currency unit; it is multiplied by 0.01 wherever a yuan value is shown
    // or sent in the request map, but sent unscaled in the order object.
    private var amount: Long = 0//支付金额
    private var shopId: String? = null//用户id
    private var phone: String? = null//手机号

    //交易支付相关
    private var payMethodEnum: String = PayMethod.ACCOUNT.name//支付类型
    // Stays null until confirmPay() reads the dialog, and then keeps its last value, so later
    // non-balance orders also carry it as payVo.code.
    private var smsCode: String? = null//短信验证码
    private var etCodePay: EditText? = null//短信验证码
    // One Dialog reused for both the confirm-pay and bind-phone layouts; each show call replaces
    // its content view.
    private var dialog1: Dialog? = null//支付弹框
    private var createLivePayOrderImple: CreateLivePayOrderImple? = null//交易支付接口
    private var smsCodeImple: SmsCodeImple? = null//短信验证码接口
    //YST第三方相关
    private var smsCodeYSTImple: SmsCodeYSTImple? = null//YST短信验证码接口
    private var bindPhoneYSTImple: BindPhoneYSTImple? = null//绑定手机号接口
    private var etCode: EditText? = null //绑定手机号短信验证码
    private var ystSendMessageImple: YstSendMessageImple? = null//YST获取验证码
    private var ystBindPhoneImple: YstBindPhoneImple? = null//YST绑定手机号接口
    private var bizOrderNo: String? = null//支付订单号

    override fun getResourceId(): Int {
        return R.layout.activity_live_payment_center
    }

    override fun initView() {
        title_top_tv_name.text = "支付中心"

        // Defaults to 0 when the extra is absent.
        amount = intent.getLongExtra("amount", 0L)

        shopId = spUtils.getString("shopId")
        phone = spUtils.getString("phone")

        // Created once here; it must exist before any dialog or click handler dereferences it with
        // !!.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)

        // Each presenter takes this activity as both context and result listener, so replies come
        // back through the getData overloads below.
        createLivePayOrderImple = CreateLivePayOrderImple(this, this)
        smsCodeImple = SmsCodeImple(this, this)//短信验证码接口
        //YST第三方相关
        smsCodeYSTImple = SmsCodeYSTImple(this, this)
        bindPhoneYSTImple = BindPhoneYSTImple(this, this)
        ystSendMessageImple = YstSendMessageImple(this, this)
        ystBindPhoneImple = YstBindPhoneImple(this, this)

        // For example, 1000 becomes 10.0 before CommUtil.getCurrencyFormt formats it after the
        // yuan sign.
        pc_tv_money.text = "￥" + CommUtil.getCurrencyFormt((amount * 0.01).toString())

        //事件监听
        title_top_iv_back.setOnClickListener(this)
        pc_rl_zfb.setOnClickListener(this)
        pc_rl_wxzf.setOnClickListener(this)
        pc_rl_bbzf.setOnClickListener(this)
        pc_bt_submit.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.pc_rl_zfb -> {
                setItem(pc_iv_zfb_check, PayMethod.ALIPAY.name)
            }
            R.id.pc_rl_wxzf -> {
                setItem(pc_iv_wxzf_check, PayMethod.WECHAT.name)
            }
            R.id.pc_rl_bbzf -> {
                setItem(pc_iv_bbzf_check, PayMethod.ACCOUNT.name)
            }
            // The confirm/cancel ids belong to views inflated later in the two dialogs; they reach
            // this handler because those buttons register this activity as listener.
            R.id.pay_sms_code_confirm -> {//确定支付
                confirmPay()
            }
            R.id.pay_sms_code_cancel -> {//取消确定支付
                dialog1!!.dismiss()
            }
            R.id.sms_code_confirm -> {
                //点击第三方绑定手机号弹框中的确定按钮
                bindPhone()
            }
            R.id.sms_code_cancel -> {
                dialog1!!.dismiss()
            }
            R.id.pc_bt_submit -> {
                submit()
            }
        }
    }

    //绑定手机号
    private fun bindPhone() {
        // Only the length is checked, so any six characters pass to the bind request.
        val code = etCode!!.text.toString().trim()
        if (code.length != 6) {
            showToast("请输入正确的验证码")
            return
        }
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["bizUserId"] = shopId!!
        requestMap["phone"] = phone!!
        requestMap["code"] = code
        requestForBindPhone(requestMap)
        // Dismissed right after sending; the reply arrives in getData(YstBindPhoneModel).
        dialog1!!.dismiss()
    }

    //点击提交
    private fun submit() {
        // Balance payment needs a platform SMS code, so the code is requested and the confirm
        // dialog opened; the order is created only after the user confirms.
        if (payMethodEnum == PayMethod.ACCOUNT.name) {
            getSmsCode()
            showConfirmPayDialog()
        } else {
            // Other methods start with an empty map, so no "code" entry is sent.
            pay(HashMap())
        }
    }

    //获取短信验证码
    private fun getSmsCode() {
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["phone"] = phone!!
        requestMap["providerId"] = Constants.PROVIDER_ID!!
        requestForSmsCode(requestMap)
    }

    //确认支付
    private fun confirmPay() {
        // A null or blank input fails the six-character check, and the dialog stays open for
        // another try.
        smsCode = etCodePay!!.text.toString().trim()
        if (TextUtils.isEmpty(smsCode) || smsCode!!.length != 6) {
            showToast("请输入正确的验证码！")
            return
        }
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["code"] = smsCode!!
        pay(requestMap)
        dialog1!!.dismiss()
    }

    //    支付
    private fun pay(requestMap: MutableMap<String, Any>) {
        // Two payloads are built: payVo goes to order creation, requestMap only to the
        // mini-program path.
        val payVo = CreateLivePayOrderVo()
        payVo.amount = amount
        payVo.platform = Constants.PLATFORM
        payVo.shopAppId = Constants.APP_ID
        payVo.payMethodEnum = payMethodEnum
        payVo.paySourceEnum = Constants.PAYSOURCE
        payVo.phone = phone
        payVo.providerId = Constants.PROVIDER_ID
        payVo.shopId = shopId
        payVo.code = smsCode

        // The map carries yuan as a Double (1000 becomes 10.0) while payVo.amount keeps the raw
        // Long.
        requestMap["amount"] = amount * 0.01
        requestMap["platform"] = Constants.PLATFORM!!
        requestMap["shopAppId"] = Constants.APP_ID!!
        requestMap["payMethodEnum"] = payMethodEnum
        requestMap["paySourceEnum"] = Constants.PAYSOURCE!!
        requestMap["phone"] = phone!!
        requestMap["relateMan"] = shopId!!
        // The key is added only when marketingType is non-null.
        marketingType?.let { requestMap["marketingType"] = it }
        requestMap["payType"] = "PERM"
        requestMap["providerId"] = Constants.PROVIDER_ID!!
        requestMap["shopId"] = shopId!!
        requestMap["storeIdentityEnum"] = IdentityType.SHOP.name
        // Only a mini-program build paying a non-zero amount by WeChat leaves the app; a zero
        // amount, or any other method, creates the order directly.
        if (Constants.IS_MINI && payMethodEnum == PayMethod.WECHAT.name && amount != 0L){//小程序支付
            payByMini(requestMap)
        }else{//创建支付订单
            requestForCreateLivePayOrder(payVo)
        }

    }

    //    使用小程序开通支付
    private fun payByMini(requestMap: MutableMap<String, Any>) {
        // Adds admin credentials from preferences, then encodes the whole map as query parameters
        // on MiniProgramUtils.WX_PATH before launching the mini program.
        requestMap["type"] = MiniPayType.MARKETING.name
        requestMap["adminId"] = spUtils.getString("adminId")
        requestMap["password"] = spUtils.getString("pwdMini")
        val url = OkHttpManager.getUrlParamsByMap(MiniProgramUtils.WX_PATH, requestMap)
        MiniProgramUtils.miniPay(this, url)
    }

    //调起支付链接
    private fun payMethod(bizOrderNo: String) {
        // The returned string passes through ConvertUtil.stringtoBitmap and ConvertUtil.getQrText,
        // and the resulting text is opened as a URI.
        val codeUrl = ConvertUtil.getQrText(ConvertUtil.stringtoBitmap(bizOrderNo))
        MiniProgramUtils.openUri(this, codeUrl)
    }

    // Handles the order reply: "PHONE-NOT-BIND" diverts to the YST code request, any other non-"0"
    // code shows the server message, and "0" continues to link handling.
    override fun getData(createLivePayOrderModel: CreateLivePayOrderModel) {
        //手机号未绑定时获取验证码
        if (createLivePayOrderModel.code == "PHONE-NOT-BIND") {
            requestForYSTCode()
            return
        }
        if ("0" != createLivePayOrderModel.code) {
            showToast(createLivePayOrderModel.message)
            return
        }
        try {
            // Clears the balance code field after a successful reply so a later confirm dialog
            // starts empty.
            if (payMethodEnum == PayMethod.ACCOUNT.name) {
                etCodePay!!.setText("")
            }
            // A missing payment link means a balance payment is complete, so the success dialog is shown.
            val payUrl = createLivePayOrderModel.data.data
            // For example, a WeChat order that returns no link ends here silently, with no dialog.
            if (payUrl == null) {
                if (payMethodEnum == PayMethod.ACCOUNT.name) {
                    showSuccDialog()
                }
                return
            }
            payMethod(payUrl)
        } catch (e: Exception) {
            // Any exception here, such as a null field in the reply, is only logged.
            e.printStackTrace()
        }
    }

    // Success needs no action because the confirm dialog is already open; only failures are
    // reported.
    override fun getData(smsCodeModel: SmsCodeModel) {
        if ("0" != smsCodeModel.code) {
            showToast(smsCodeModel.message)
        }
    }

    //    恢复默认
    private fun clearState() {
        // Resets all three check marks so exactly one appears selected after setItem.
        pc_iv_zfb_check!!.setImageResource(R.drawable.checkbox)
        pc_iv_wxzf_check!!.setImageResource(R.drawable.checkbox)
        pc_iv_bbzf_check!!.setImageResource(R.drawable.checkbox)
    }

    //选择支付方式
    private fun setItem(iv: ImageView, payMethodEnum: String) {
        // Keeps the icons and payMethodEnum in step; submit() and pay() read only the field.
        clearState()
        iv.setImageResource(R.drawable.checkbox_s)
        this.payMethodEnum = payMethodEnum
    }

    //根据验证码绑定手机号
    private fun requestForBindPhone(reqMap: Map<String, Any>) {
        ystBindPhoneImple!!.ystBindPhone(reqMap)
    }

    //开启交易接口请求
    private fun requestForCreateLivePayOrder(createLivePayOrderVo: CreateLivePayOrderVo) {
        createLivePayOrderImple!!.createLivePayOrder(createLivePayOrderVo)
    }

    //发送验证码
    private fun requestForSmsCode(reqMap: Map<String, Any>) {
        // Uses the PHONE_CHECK message template for the balance confirmation code.
        smsCodeImple!!.getSmsCode(MessageTemp.PHONE_CHECK.name, reqMap)
    }

    // Each presenter request is wrapped in the shared loading view between these two callbacks.
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    // A "0" code with data false does nothing; only data true resubmits.
    override fun getData(bindPhoneYSTModel: BindPhoneYSTModel) {
        if ("0" == bindPhoneYSTModel.code) {
            if (bindPhoneYSTModel.data) {
                submit()
            }
        } else {
            showToast(bindPhoneYSTModel.message)
        }
    }


    //显示短信验证码确认支付弹框
    private fun showConfirmPayDialog() {
        // Re-inflated on each call, so etCodePay always points to the field in the dialog being
        // shown.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_payment_confirm_pay, null)
        etCodePay = view.findViewById<View>(R.id.pay_et_sms_code_input) as EditText
        val smsConfirm = view.findViewById<View>(R.id.pay_sms_code_confirm) as Button
        val smsCancel = view.findViewById<View>(R.id.pay_sms_code_cancel) as Button
        //对确定和取消按钮进行监听
        smsConfirm.setOnClickListener(this)
        smsCancel.setOnClickListener(this)
        // With cancelling off, back press and outside taps are ignored, so only the dialog's
        // buttons close it.
        dialog1!!.setCancelable(false)
        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    // Opens the same bind dialog as the YST send-message reply.
    override fun getData(smsCodeYSTModel: SmsCodeYSTModel) {
        if ("0" == smsCodeYSTModel.code) {
            showBindPhoneDialog()
        } else {
            showToast(smsCodeYSTModel.message)
        }
    }
    //显示绑定手机号验证码弹框
    private fun showBindPhoneDialog() {
        // Replaces etCode with the new field each time, which bindPhone() later reads.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_payment_input_code, null)
        etCode = view.findViewById<View>(R.id.et_sms_code_input) as EditText
        val smsConfirm = view.findViewById<View>(R.id.sms_code_confirm) as Button
        val smsCancel = view.findViewById<View>(R.id.sms_code_cancel) as Button
        //对确定和取消按钮进行监听
        smsConfirm.setOnClickListener(this)
        smsCancel.setOnClickListener(this)
        dialog1!!.setCancelable(false)
        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    // Reply to requestForYSTCode(); on success the user types the received code into the bind
    // dialog.
    override fun getData(ystSendMessageModel: YstSendMessageModel) {
        if ("0" == ystSendMessageModel.code) {
            showBindPhoneDialog()
        } else {
            showToast(ystSendMessageModel.message)
        }
    }

    override fun getData(ystBindPhoneModel: YstBindPhoneModel) {
        if ("0" == ystBindPhoneModel.code) {
            // Resubmitting repeats the chosen method's flow, so a balance payment asks for a fresh
            // SMS code again.
            if (ystBindPhoneModel.data) {
                //绑定成功后重新提交
                submit()
            }
        } else {
            showToast(ystBindPhoneModel.message)
        }
    }

    //支付成功提示
    private fun showSuccDialog() {
        // Non-cancelable, so the only way out is the button, which closes the dialog and the
        // payment screen.
        CustomDialog.Builder(this).setCancelable(false).setTitle("提示").setMessage("支付成功").setPositiveButton("确定",
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    dialog!!.dismiss()
                    finish()
                }
            }).create().show()
    }

    //YST获取短信验证码
    private fun requestForYSTCode() {
        // Identifies the shop as the YST account holder by shopId and IdentityType.SHOP, with the
        // stored phone receiving the code.
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["relateId"] = shopId!!
        requestMap["identity"] = IdentityType.SHOP.name
        requestMap["phone"] = phone!!
        ystSendMessageImple!!.ystSendMessage(requestMap)
    }
}
