/*
 * Runs the shop payment screen: it shows an amount passed in the intent, lets the user pick
 * Alipay, WeChat or account payment, and sends a payment order. Submitting first goes through
 * isBindPhone. For WeChat and Alipay, an HTTP check confirms the cloud account's phone before
 * paying. For account payment, an SMS code is requested and a code dialog opens. pay() fills one
 * request map and sends it to the shipping-fee, activity or marketing presenter, or hands it to
 * the mini-program flow. Presenter results come back through the getData overloads, which show a
 * bind-phone dialog, a success dialog or an external payment page. The selected method, both
 * dialogs and etCodePay are shared state across these steps.
 */
package com.melrirex.seller.activity.marketing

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
import com.melrirex.seller.activity.PayMethodStoreActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.http.OkHttpStoreManager
import com.melrirex.seller.model.cloud.CloudAccountInfoModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MessageTemp
import com.melrirex.seller.model.enumE.MiniPayType
import com.melrirex.seller.model.enumE.PayMethod
import com.melrirex.seller.model.enumE.PayType
import com.melrirex.seller.model.marketing.MarketingPayOrderCreateModel
import com.melrirex.seller.model.other.SmsCodeModel
import com.melrirex.seller.model.stock.PayOrderCreateModel
import com.melrirex.seller.model.yst.YstBindPhoneModel
import com.melrirex.seller.model.yst.YstSendMessageModel
import com.melrirex.seller.presenter.marketing.payOrderCreate.MarketingPayOrderCreateImple
import com.melrirex.seller.presenter.marketing.payOrderCreate.MarketingPayOrderCreateListener
import com.melrirex.seller.presenter.other.smsCodePlatform.SmsCodeImple
import com.melrirex.seller.presenter.other.smsCodePlatform.SmsCodeListener
import com.melrirex.seller.presenter.stock.activity.createpayorder.CreateActivityPayOrderImple
import com.melrirex.seller.presenter.stock.activity.createpayorder.CreateActivityPayOrderListener
import com.melrirex.seller.presenter.stock.payment.PayOrderCreateImple
import com.melrirex.seller.presenter.stock.payment.PayOrderCreateListener
import com.melrirex.seller.presenter.yst.bindPhone.YstBindPhoneImple
import com.melrirex.seller.presenter.yst.bindPhone.YstBindPhoneListener
import com.melrirex.seller.presenter.yst.sendMessage.YstSendMessageImple
import com.melrirex.seller.presenter.yst.sendMessage.YstSendMessageListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ConvertUtil
import com.melrirex.seller.util.MiniProgramUtils
import com.melrirex.seller.util.OpenActManager
import okhttp3.Call
import java.io.IOException
import java.util.HashMap
import java.util.TreeMap

/**
 * 描述：门店 支付中心
 */

class PaymentCenterStoreActivity : BaseActivity(), View.OnClickListener, MarketingPayOrderCreateListener, PayOrderCreateListener, CreateActivityPayOrderListener, SmsCodeListener, YstSendMessageListener, YstBindPhoneListener {

    private var money: String? = null

    /**
     * Compared with PayType names to choose the order type. Any other value, null included, falls
     * into the marketing branch of pay().
     */
    private var payType: String? = null
    private var shopId: String? = null
    /**
     * Holds the name of the selected PayMethod. It starts as ACCOUNT, so submitting without
     * tapping a row takes the SMS-code account path. Only setItem changes it.
     */
    private var payMethodEnum = PayMethod.ACCOUNT.name//支付类型
    private var phone: String? = null//手机号
    /**
     * dialog1 is built once in initView and reused by every bind-phone prompt. dialog2 is rebuilt
     * on each showConfirmPayDialog call.
     */
    private var dialog1: Dialog? = null
    private var dialog2: Dialog? = null
    private var etCode: EditText? = null
    /**
     * Assigned only in showConfirmPayDialog. confirmPay and the ACCOUNT success branches read it
     * with !!.
     */
    private var etCodePay: EditText? = null

    //营销
    private var marketingPayOrderCreateImple: MarketingPayOrderCreateImple? = null
    /**
     * Each presenter gets this activity as both context and listener, so its results return
     * through the matching getData overload and through onRequestStart/onRequestFinish.
     */
    private var payOrderCreateImple: PayOrderCreateImple? = null
    private var createActivityPayOrderImple: CreateActivityPayOrderImple? = null

    //营销类型
    private var marketingType: String? = null

    //获取验证码
    private var smsCodeImple: SmsCodeImple? = null

    //发送短信与绑定手机
    private var ystSendMessageImple: YstSendMessageImple? = null
    private var ystBindPhoneImple: YstBindPhoneImple? = null

    /**
     * Layout used by BaseActivity for this screen.
     */
    override fun getResourceId(): Int {
        return R.layout.activity_payment_center
    }

    override fun initView() {
        val titleTopTvName = findViewById<View>(R.id.title_top_tv_name) as TextView
        titleTopTvName.text = "支付中心"
        money = intent.getStringExtra("money")
        payType = intent.getStringExtra("payType")
        marketingType = intent.getStringExtra("marketingType")
        // Only the shipping-fee case changes the label. The other cases keep the layout's own
        // text.
        if (payType == PayType.STOCK_SHIPPING_FEE.name) {
            val pcTvTypeName = findViewById<View>(R.id.pc_tv_type_name) as TextView
            pcTvTypeName.text = "支付运费："
        }
        // shopId and phone come from stored preferences. The request builders later dereference
        // them with !!, so both must have been saved before this screen opens.
        shopId = spUtils.getString("shopId")
        phone = spUtils.getString("phone")
        // Created here so the cancel handlers and showBindPhoneWechatDialog can share the same
        // instance.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)//绑定手机对话框
        payOrderCreateImple = PayOrderCreateImple(this, this)
        marketingPayOrderCreateImple = MarketingPayOrderCreateImple(this, this)
        createActivityPayOrderImple = CreateActivityPayOrderImple(this, this)
        smsCodeImple = SmsCodeImple(this, this)
        ystSendMessageImple = YstSendMessageImple(this, this)
        ystBindPhoneImple = YstBindPhoneImple(this, this)
        val pcTvMoney = findViewById<View>(R.id.pc_tv_money) as TextView
        // Shows the formatted amount with a 元 suffix. The raw string in money is what gets sent.
        pcTvMoney.text = CommUtil.getCurrencyFormt(money) + "元"
        val titleTopIvBack = findViewById<View>(R.id.title_top_iv_back) as ImageView
        titleTopIvBack.setOnClickListener(this)
        val pcRlZfb = findViewById<View>(R.id.pc_rl_zfb) as RelativeLayout
        pcRlZfb.setOnClickListener(this)
        val pcRlWxzf = findViewById<View>(R.id.pc_rl_wxzf) as RelativeLayout
        pcRlWxzf.setOnClickListener(this)
        val pcRlBbzf = findViewById<View>(R.id.pc_rl_bbzf) as RelativeLayout
        pcRlBbzf.setOnClickListener(this)
        val pcBtSubmit = findViewById<View>(R.id.pc_bt_submit) as Button
        pcBtSubmit.setOnClickListener(this)
        val pcBtnConfirm = findViewById<View>(R.id.pc_btn_confirm) as Button
        pcBtnConfirm.setOnClickListener(this)
        val pcBtnCancel = findViewById<View>(R.id.pc_btn_cancel) as Button
        pcBtnCancel.setOnClickListener(this)
    }

    /**
     * 监听
     */
    override fun onClick(v: View) {
        // One handler serves both the screen's views and the confirm-pay dialog buttons, which
        // showConfirmPayDialog wires to this.
        when (v.id) {
            R.id.sms_code_confirm//绑定手机
            -> bindPhone()
            R.id.sms_code_cancel -> dialog1!!.dismiss()//绑定对话框
            R.id.title_top_iv_back//返回
            -> finish()
            R.id.pc_rl_zfb -> {//支付宝
                val pcIvZfbCheck = findViewById<View>(R.id.pc_iv_zfb_check) as ImageView
                // Each row sets the check mark and the method name together, so the UI and
                // payMethodEnum stay in step.
                setItem(pcIvZfbCheck, PayMethod.ALIPAY.name)
            }
            R.id.pc_rl_wxzf -> {//微信
                val pcIvWxzfCheck = findViewById<View>(R.id.pc_iv_wxzf_check) as ImageView
                setItem(pcIvWxzfCheck, PayMethod.WECHAT.name)
            }
            R.id.pc_rl_bbzf -> {//账户支付
                val pcIvBbzfCheck = findViewById<View>(R.id.pc_iv_bbzf_check) as ImageView
                setItem(pcIvBbzfCheck, PayMethod.ACCOUNT.name)
            }
            // Submit never pays directly. It always goes through the phone-binding gate first.
            R.id.pc_bt_submit -> isBindPhone()
            R.id.pc_btn_cancel//取消
            -> {
                val pcPayLl = findViewById<View>(R.id.pc_pay_ll) as LinearLayout
                // Cancel only hides the inline code layout. It does not clear the chosen method.
                pcPayLl.visibility = View.GONE//支付验证码布局
            }
            R.id.pc_btn_confirm//确认
            -> confirmPay()
            R.id.pay_sms_code_cancel -> dialog2!!.dismiss()
            R.id.pay_sms_code_confirm//确认支付
            -> confirmPay()
            else -> {
            }
        }
    }

    /**
     * 选择支付方式
     */
    private fun setItem(ivSelect: ImageView, pay: String) {
        // Resets all three check icons first, so only the tapped row ends up checked.
        clearState()
        ivSelect.setImageResource(R.drawable.checkbox_s)
        payMethodEnum = pay
    }

    /**
     * 状态清空
     */
    private fun clearState() {
        val pcIvZfbCheck = findViewById<View>(R.id.pc_iv_zfb_check) as ImageView
        pcIvZfbCheck.setImageResource(R.drawable.checkbox)
        val pcIvWxzfCheck = findViewById<View>(R.id.pc_iv_wxzf_check) as ImageView
        pcIvWxzfCheck.setImageResource(R.drawable.checkbox)
        val pcIvBbzfCheck = findViewById<View>(R.id.pc_iv_bbzf_check) as ImageView
        pcIvBbzfCheck.setImageResource(R.drawable.checkbox)
    }

    /**
     * 是否绑定手机号
     */
    private fun isBindPhone() {
        //微信与支付宝支付需要绑定手机号，其他支付方式无需绑定手机号
        if (payMethodEnum == PayMethod.WECHAT.name || payMethodEnum == PayMethod.ALIPAY.name) {
            // Only WeChat and Alipay need a server-side phone check. Account payment goes straight
            // to submit.
            requestForCloudCheck()
        } else {
            submit()
        }
    }

    /**
     * 是否绑定手机号
     */
    private fun requestForCloudCheck() {
        // Queries the shop's cloud account. Payment continues only when code is "0", data is
        // present and isPhoneChecked equals "Y". Any other reply either shows a toast or opens the
        // bind dialog.
        OkHttpStoreManager.get("http://api.example/gateway/store-platform/cloud/cloudVerifyCheck?storeIdentityEnum=" + IdentityType.SHOP.name + "&relateId=" + shopId, object : BaseCallBack<CloudAccountInfoModel>() {
            override fun onSuccess(model: CloudAccountInfoModel) {
                if (model.code != "0") { // 判断返回码
                    showToast("查询云账户失败")
                    return
                }
                if (model.data == null) {
                    showToast("未开通云账户")
                    return
                }
                val phoneChecked = model.data!!.isPhoneChecked
                // A null flag is mapped to an empty string, so a missing value is treated as
                // unbound and opens the bind dialog.
                if ((phoneChecked ?: "") != "Y") {
                    showBindPhoneWechatDialog()
                } else {
                    submit()
                }
            }

            override fun onStart() {}
            // Network failures and error codes both just show a toast. The user has to tap submit
            // again.
            override fun onFailure(call: Call, e: IOException) {
                showToast("网络请求失败")
            }
            override fun onError(code: Int) {
                showToast("查询云账户失败")
            }
            override fun onFinish() {}
        })
    }

    /**
     * 发送绑定手机验证码
     */
    private fun requestForYSTCode() {
        // Asks for the binding SMS for this shop and phone. The result arrives in
        // getData(YstSendMessageModel).
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["relateId"] = shopId!!
        requestMap["identity"] = IdentityType.SHOP.name
        requestMap["phone"] = phone!!
        ystSendMessageImple!!.ystSendMessage(requestMap)
    }

    /**
     * 提交
     */
    private fun submit() {
        // Account payment takes two steps. This requests an SMS code and opens the code dialog.
        // The order itself is sent later from confirmPay with the entered code.
        if (payMethodEnum == PayMethod.ACCOUNT.name) {//账户支付
            getSmsCode()
            showConfirmPayDialog()
            return
        }
        // WeChat and Alipay pay with an empty map, so no SMS code is included.
        pay(HashMap())
    }

    /**
     * 获取验证码
     */
    private fun getSmsCode() {
        // Uses the platform SMS presenter, not the binding-SMS one used by requestForYSTCode.
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["phone"] = phone!!
        requestMap["providerId"] = Constants.PROVIDER_ID
        requestForSmsCode(requestMap)
    }

    /**
     * 支付
     */
    private fun pay(requestMap: MutableMap<String, Any>) {
        // Adds the common fields into the caller's map. A "code" put there by confirmPay is sent
        // along with them.
        requestMap["amount"] = money!!
        requestMap["platform"] = Constants.PLATFORM
        requestMap["shopAppId"] = Constants.APP_ID
        requestMap["payMethodEnum"] = payMethodEnum
        requestMap["paySourceEnum"] = Constants.PAYSOURCE
        requestMap["phone"] = phone!!//手机号
        requestMap["relateMan"] = shopId!!//支付人
        // Shipping fee and activity both need the orderNo extra, which is dereferenced with !!.
        // They differ only in which presenter receives the map.
        if (payType == PayType.STOCK_SHIPPING_FEE.name) {//支付运费
            requestMap["orderNo"] = intent.getStringExtra("orderNo")!!
            requestMap["providerId"] = Constants.PROVIDER_ID
            requestForPayOrderCreate(requestMap)//支付运费
        } else if (payType == PayType.STOCK_ACTIVITY.name) {//活动
            requestMap["orderNo"] = intent.getStringExtra("orderNo")!!
            requestMap["providerId"] = Constants.PROVIDER_ID
            requestForActivityPayOrderCreate(requestMap)//活动
        } else {//营销
            requestMap["marketingType"] = marketingType!!
            requestMap["payType"] = "PERM"
            requestMap["providerId"] = Constants.PROVIDER_ID
            requestMap["shopId"] = shopId!!//店铺id
            requestMap["storeIdentityEnum"] = IdentityType.SHOP.name//身份
            if (Constants.IS_MINI && payMethodEnum == PayMethod.WECHAT.name) {//微信支付
                // Applies only when IS_MINI is set and WeChat is chosen. For example, "12.50"
                // parses to 12.5 and goes to the mini program, skipping the server order call
                // here. "0.00" parses to 0.0 and falls through to
                // requestForMarketingPayOrderCreate.
                if (money!!.toDouble() != 0.0) {//付款金额不等于0
                    payByMini(requestMap)
                    return
                }
            }
            requestForMarketingPayOrderCreate(requestMap)//营销支付下单
        }
    }

    /**
     * 支付（小程序）
     */
    private fun payByMini(requestMap: MutableMap<String, Any>) {
        // Adds type, adminId and the stored pwdMini to the marketing fields. All of them are
        // turned into query parameters on WX_PATH and passed to miniPay.
        requestMap["type"] = MiniPayType.MARKETING.name
        val adminId = spUtils.getString("adminId")//用户id
        requestMap["adminId"] = adminId
        val pwdMini = spUtils.getString("pwdMini")//用户密码
        requestMap["password"] = pwdMini
        MiniProgramUtils.miniPay(this, OkHttpManager.getUrlParamsByMap(MiniProgramUtils.WX_PATH, requestMap))
    }

    /**
     * 请求开始时显示加载框
     */
    override fun onRequestStart() {
        // Every presenter request shows the shared loading view while it runs.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    //显示错误信息
    override fun showError(error: String) {
        // Presenter errors are only shown as a toast. No dialog state is reset.
        showToast(error)
    }

    /**
     * 支付运费
     */
    private fun requestForPayOrderCreate(requestMap: Map<String, Any>) {
        payOrderCreateImple!!.payOrderCreate(requestMap)
    }

    /**
     * 活动支付下单
     */
    private fun requestForActivityPayOrderCreate(requestMap: Map<String, Any>) {
        createActivityPayOrderImple!!.createActivityPayOrder(requestMap)
    }

    private fun requestForMarketingPayOrderCreate(requestMap: Map<String, Any>) {
        marketingPayOrderCreateImple!!.marketingPayOrderCreate(requestMap)
    }

    /**
     * 支付方式
     */
    private fun payMethod(payUrl: String) {
        // Converts payUrl with stringtoBitmap, reads text from that bitmap with getQrText and
        // opens the result with openUri.
        MiniProgramUtils.openUri(this, ConvertUtil.getQrText(ConvertUtil.stringtoBitmap(payUrl)))
    }

    /**
     * A PHONE-NOT-BIND reply opens the bind dialog. Any other code except "0" shows the server
     * message. ACCOUNT clears the entered code, then shows success. Null inner data also counts as
     * success. Otherwise the returned data is opened through payMethod. Exceptions in these
     * branches show 支付失败.
     */
    override fun getData(payOrderCreateModel: MarketingPayOrderCreateModel) {
        if (payOrderCreateModel.code == "PHONE-NOT-BIND") {
            showBindPhoneWechatDialog()
            return
        }
        if (payOrderCreateModel.code != "0") {
            showToast(payOrderCreateModel.message)
            return
        }
        try {
            if (payMethodEnum == "ACCOUNT") {
                etCodePay!!.setText("") //清空验证码
                showMarketSuccDialog()
                return
            }
            if (payOrderCreateModel.data.data == null) {
                showMarketSuccDialog()
                return
            }
            payMethod(payOrderCreateModel.data.data)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("支付失败")
        }
    }

    /**
     * 活动
     */
    override fun getData(payOrderCreateModel: PayOrderCreateModel) {
        // Works like the marketing handler, but its success dialog just finishes the screen.
        // WeChat data is passed to PayMethodStoreActivity with the method name, and other methods
        // use payMethod.
        if (payOrderCreateModel.code == "PHONE-NOT-BIND") {
            showBindPhoneWechatDialog()
            return
        }
        if (payOrderCreateModel.code != "0") {
            showToast(payOrderCreateModel.message)
            return
        }
        try {
            if (payMethodEnum == "ACCOUNT") {
                etCodePay!!.setText("") //清空验证码
                showSuccDialog()
                return
            }
            if (payOrderCreateModel.data.data == null) {
                showSuccDialog()
                return
            }
            if (payMethodEnum == PayMethod.WECHAT.name) {
                val intent = Intent(this@PaymentCenterStoreActivity, PayMethodStoreActivity::class.java)
                intent.putExtra("data", payOrderCreateModel.data.data)
                intent.putExtra("payMethodEnum", payMethodEnum)
                startActivity(intent)
            } else {
                payMethod(payOrderCreateModel.data.data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("支付失败")
        }
    }

    /**
     * Only failures are reported. On success the code dialog is already open, because submit
     * showed it right after the request.
     */
    override fun getData(smsCodeModel: SmsCodeModel) {
        if (smsCodeModel.code != "0") {
            showToast(smsCodeModel.message)
        }
    }

    /**
     * 获取验证码
     */
    private fun requestForSmsCode(requestMap: Map<String, Any>) {
        smsCodeImple!!.getSmsCode(MessageTemp.PHONE_CHECK.name, requestMap)
    }

    /**
     * 发送短信结果
     */
    override fun getData(ystSendMessageModel: YstSendMessageModel) {
        // Reports the outcome of requestForYSTCode. On success the bind dialog stays open for code
        // entry.
        if (ystSendMessageModel.code != "0") {
            showToast(ystSendMessageModel.message)
            return
        }
        showToast("短信发送成功")
    }

    /**
     * 绑定手机（公众号）
     */
    override fun getData(ystBindPhoneModel: YstBindPhoneModel) {
        if (ystBindPhoneModel.code != "0") {
            showToast(ystBindPhoneModel.message)
            return
        }
        // When data is true, the bind dialog closes and submit runs again, so payment resumes with
        // the current method. When data is false, nothing visible happens.
        if (ystBindPhoneModel.data) {
            dialog1!!.dismiss()
            submit()
        }
    }

    private fun confirmPay() {
        // Accepts exactly six characters. No trimming is done here, unlike the bind-phone code
        // checks.
        val code = etCodePay!!.text.toString()
        if (code == "" || code.length != 6) {
            showToast("请输入正确的验证码！")
            return
        }
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["code"] = code
        pay(requestMap)
        // Dismisses the dialog right after the request is sent, whatever the result. Another
        // attempt needs submit again, which requests a new code.
        dialog2!!.dismiss()
    }

    /**
     * 支付成功弹框
     */
    private fun showSuccDialog() {
        // It cannot be cancelled, so the user must press 确定, which closes this screen.
        CustomDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("支付成功")
                .setPositiveButton("确定") { di, _ ->
                    di.dismiss()
                    finish()
                }.create().show()
    }

    /**
     * 营销支付成功弹框
     */
    private fun showMarketSuccDialog() {
        // After marketing payment, confirming goes to MarketingActivity through goActivityKill
        // instead of finishing back.
        CustomDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("支付成功")
                .setPositiveButton("确定") { di, _ ->
                    di.dismiss()
                    OpenActManager.get().goActivityKill(this@PaymentCenterStoreActivity, MarketingActivity::class.java) // 营销活动
                }.create().show()
        }

    //显示微信绑定手机弹框
    private fun showBindPhoneWechatDialog() {
        // Builds fresh content each time and puts it into the shared dialog1.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_payment_input_code_wechat, null)
        val etCode = view.findViewById<View>(R.id.dialog_et_code) as EditText//输入验证码
        val tvSubmit = view.findViewById<View>(R.id.dialog_tv_submit) as TextView//确定
        val ivCancel = view.findViewById<View>(R.id.dialog_iv_cancel) as ImageView
        // The submit button works in two steps. The first tap sends the SMS and restyles the
        // button as 确认. Later taps check the code and bind the phone. The flag is local to each
        // show, so reopening starts again at step one.
        var first = true
        tvSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (first) {
                    first = false
                    tvSubmit.text = "确认"
                    tvSubmit.setTextColor(resources.getColor(R.color.white))
                    tvSubmit.setBackgroundResource(R.drawable.btn_bg_solid_rectangle_primary_30)
                    requestForYSTCode()//发送验证码
                } else {  // 绑定手机（公众号）
                    // Trimming with it <= ' ' removes spaces and control characters before the
                    // six-character check.
                    val code = etCode.text.toString().trim { it <= ' ' }
                    if (code.length != 6) {
                        showToast("请输入正确的验证码")
                        return
                    }
                    // A TreeMap keeps the keys sorted. Its fields are relateId, phone, identity
                    // and code, and the result arrives in getData(YstBindPhoneModel).
                    val requestMap: MutableMap<String, Any> = TreeMap()
                    requestMap["relateId"] = shopId!!//店铺id
                    requestMap["phone"] = phone!!//手机号
                    requestMap["identity"] = IdentityType.SHOP.name
                    requestMap["code"] = code
                    requestForBindPhone(requestMap)//绑定手机（公众号）
                }
            }
        })
        ivCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog1!!.dismiss() // 关闭绑定手机对话框
            }
        })
        dialog1!!.setContentView(view)
        // Centres the dialog at full width and content height. The x and y offsets are set to
        // zero.
        val window = dialog1!!.window!!
        window.setGravity(Gravity.CENTER)
        val lp = window.attributes // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0 // 新位置X坐标
        lp.y = 0 // 新位置Y坐标
        window.attributes = lp
        dialog1!!.show()
    }

    /**
     * 绑定手机（公众号）
     */
    private fun requestForBindPhone(requestMap: Map<String, Any>) {
        ystBindPhoneImple!!.ystBindPhone(requestMap)
    }

    /**
     * 确认支付
     */
    private fun showConfirmPayDialog() {
        // Inflates new content and rebinds etCodePay, so confirmPay always reads the latest input.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_payment_confirm_pay, null)
        etCodePay = view.findViewById<View>(R.id.pay_et_sms_code_input) as EditText//输入验证码
        val btnConfirm = view.findViewById<View>(R.id.pay_sms_code_confirm) as Button//确认支付
        val btnCancel = view.findViewById<View>(R.id.pay_sms_code_cancel) as Button//取消
        btnConfirm.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
        dialog2 = Dialog(this, R.style.ActionSheetDialogStyle)
        // Not cancelable, so only the confirm or cancel buttons close it. Both are routed through
        // onClick.
        dialog2!!.setCancelable(false)//点击后不消失
        dialog2!!.setContentView(view)
        val window = dialog2!!.window!!
        window.setGravity(Gravity.CENTER)
        val lp = window.attributes // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0 // 新位置X坐标
        lp.y = 0 // 新位置Y坐标
        window.attributes = lp
        dialog2!!.show()
    }

    /**
     * 绑定手机
     */
    private fun bindPhone() {
        // This path reads etCode and sends bizUserId instead of relateId/identity. It dismisses
        // dialog1 right away, before the bind result arrives.
        val code = etCode!!.text.toString().trim { it <= ' ' }
        if (code.length != 6) {
            showToast("请输入正确的验证码")
            return
        }
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["bizUserId"] = shopId!!
        requestMap["phone"] = phone!!
        requestMap["code"] = code
        requestForBindPhone(requestMap)
        dialog1!!.dismiss()
    }
}
