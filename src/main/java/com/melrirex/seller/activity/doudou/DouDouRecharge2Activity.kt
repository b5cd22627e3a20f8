/*
 * Takes a recharge amount from the previous page, lets the user choose WeChat or Alipay, and
 * submits the payment either through the WeChat mini program or through PensionRechargeImple. A
 * server reply of PHONE-NOT-BIND starts a detour. requestForCode asks for an SMS code, and its
 * reply opens a code dialog. Confirming that dialog sends a bind request, and a successful bind
 * reply calls submit again. A successful recharge reply carries an image string, which is decoded
 * to a QR code whose text is opened as a URI.
 */
package com.melrirex.seller.activity.doudou

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.model.account.BindPhoneYSTModel
import com.melrirex.seller.model.account.SmsCodeYSTModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MiniPayType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.enumE.PayMethod
import com.melrirex.seller.model.pension.PensionRechargeModel
import com.melrirex.seller.presenter.account.bindPhoneYst.BindPhoneYSTImple
import com.melrirex.seller.presenter.account.bindPhoneYst.BindPhoneYSTListener
import com.melrirex.seller.presenter.account.smsCodeYst.SmsCodeYSTImple
import com.melrirex.seller.presenter.account.smsCodeYst.SmsCodeYSTListener
import com.melrirex.seller.presenter.pension.recharge.PensionRechargeImple
import com.melrirex.seller.presenter.pension.recharge.PensionRechargeListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ConvertUtil
import com.melrirex.seller.util.MiniProgramUtils
import java.util.TreeMap
import kotlinx.android.synthetic.main.activity_dou_dou_recharge2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 斗斗商家充值
 */
class DouDouRecharge2Activity : BaseActivity(), View.OnClickListener
        , PensionRechargeListener, SmsCodeYSTListener, BindPhoneYSTListener {

    // All three are created in initView with this activity as the listener, so their replies come
    // back to the matching getData overloads.
    private var bindPhoneYSTImple: BindPhoneYSTImple? = null
    private var smsCodeYSTImple: SmsCodeYSTImple? = null
    private var pensionRechargeImple: PensionRechargeImple? = null

    // Both are set only by showBindPhoneDialog; bindPhone and the dialog buttons assume it has
    // already run.
    private var etCode: EditText? = null
    private var dialog1: Dialog? = null
    private var shopId: String? = null// 商户ID
    // Read from the Intent in initView; it is 0.0 if the extra is missing.
    private var amount: Double = 0.0
    // Changed only by changePayMethod; together with Constants.IS_MINI it picks the payment route
    // in submit.
    private var payMethodEnum = "WECHAT" // 支付方式  默认 微信支付

    private fun bindPhone() {
        val handlerCode = etCode!!.text.toString().trim()
        // A code of any length other than six is rejected before a request is made, and the dialog
        // stays open for another try.
        if (handlerCode.length != 6) {
            showToast("请输入正确的验证码")
            return
        }
        // 初始化参数
        val map = TreeMap<String, Any>()
        map["bizUserId"] = shopId!!
        map["phone"] = spUtils.getString("phone")
        map["code"] = handlerCode

        requestForBindPhone(map)
        // The dialog closes once the request is sent; the result arrives in
        // getData(BindPhoneYSTModel).
        dialog1!!.dismiss()
    }

    /**
     * 切换支付方式
     */
    private fun changePayMethod(method: String, checkedView: ImageView, uncheckedView: ImageView) {
        payMethodEnum = method
        checkedView.setImageResource(R.drawable.check_blue)
        uncheckedView.setImageResource(R.drawable.btn_bg_border_oval_gray)
    }

    /**
     * 小程序支付
     */
    private fun payByMini(requestMap: MutableMap<String, Any>) {
        // Adds the mini pay type and two values read from spUtils to the same map that submit
        // built, then turns it into the URL parameters of the mini program path.
        requestMap["type"] = MiniPayType.PLATFORM_PENSION.name
        requestMap["adminId"] = spUtils.getString("adminId")
        requestMap["password"] = spUtils.getString("pwdMini")
        MiniProgramUtils.miniPay(this, OkHttpManager.getUrlParamsByMap(MiniProgramUtils.WX_PATH, requestMap))
    }

    private fun requestForBindPhone(requestMap: Map<String, Any>) {
        bindPhoneYSTImple!!.bindPhoneYST(requestMap)
    }

    private fun requestForCode() {
        // 初始化参数
        val map: MutableMap<String, Any> = HashMap()
        // The code is requested for the shop identity and the stored phone; bindPhone later sends
        // that same phone back with the entered code.
        map["relateId"] = shopId!!
        map["identity"] = IdentityType.SHOP.name
        map["phone"] = spUtils.getString("phone")

        smsCodeYSTImple!!.getSmsCodeYST(map)
    }

    private fun requestForRecharge(requestMap: Map<String, Any>) {
        pensionRechargeImple!!.pensionRecharge(requestMap)
    }

    /**
     * 显示绑定手机对话框
     */
    private fun showBindPhoneDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_payment_input_code, null)
        etCode = view.findViewById(R.id.et_sms_code_input)
        val smsCodeConfirm = view.findViewById<Button>(R.id.sms_code_confirm)
        val smsCodeCancel = view.findViewById<Button>(R.id.sms_code_cancel)
        smsCodeConfirm.setOnClickListener(this)
        smsCodeCancel.setOnClickListener(this)
        // Not cancelable, so it closes only through the cancel button or after a confirm with six
        // digits.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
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

    /**
     * 提交
     */
    private fun submit() {
        val map: MutableMap<String, Any> = HashMap()

        // 支付金额
        map["amount"] = amount
        // 支付方式
        map["payMethodEnum"] = payMethodEnum
        // 支付来源渠道
        map["paySourceEnum"] = Constants.PAYSOURCE
        // 支付提供者
        map["providerId"] = Constants.PROVIDER_ID
        // 平台
        map["platform"] = Constants.PLATFORM
        // appId
        map["appId"] = Constants.APP_ID

        map["phone"] = spUtils.getString("phone")

        // 商户Id
        map["relateMan"] = shopId!!
        // 商户身份枚举
        map["storeIdentityEnum"] = "SHOP"

        // The mini program is used only for WeChat and only when Constants.IS_MINI is set; Alipay,
        // and WeChat with IS_MINI off, both go through requestForRecharge.
        val isMini = Constants.IS_MINI && payMethodEnum == PayMethod.WECHAT.name
        if (isMini) {
            payByMini(map)
        } else {
            requestForRecharge(map)
        }
    }


    override fun getData(bindPhoneYSTModel: BindPhoneYSTModel) {
        // Any code other than "0" shows the server message and stops.
        if ("0" != bindPhoneYSTModel.code) {
            showToast(bindPhoneYSTModel.message)
            return
        }
        // A true data flag retries submit with the same amount and method, which completes the
        // bind detour.
        if (bindPhoneYSTModel.data) {
            submit()
        }
    }

    /**
     * 初始化
     */
    override fun initView() {
        title_top_tv_name.text = "充值"
        EventBus.getDefault().register(this)
        // 参数初始化
        shopId = spUtils.getString("shopId")
        // Example: a value of 22.0 passed by the first page is shown as ¥22.0.
        amount = intent.getDoubleExtra("amount", 0.0)
        // 设置值
        doudou_recharge_et_money.setText("¥$amount")

        // 接口初始化
        smsCodeYSTImple = SmsCodeYSTImple(this, this)
        bindPhoneYSTImple = BindPhoneYSTImple(this, this)
        pensionRechargeImple = PensionRechargeImple(this, this)

        // 点击事件
        title_top_iv_back.setOnClickListener(this)
        doudou_recharge_rl_wx.setOnClickListener(this)
        doudou_recharge_rl_zfb.setOnClickListener(this)
        doudou_recharge_btn_submit.setOnClickListener(this)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_dou_dou_recharge2
    }

    /**
     * 按钮点击监听
     */
    override fun onClick(v: View) {
        // sms_code_cancel and sms_code_confirm belong to the dialog view, whose buttons also use
        // this listener.
        when (v.id) {
            // 返回
            R.id.title_top_iv_back -> finish()
            // 选择微信支付
            R.id.doudou_recharge_rl_wx -> changePayMethod(
                    "WECHAT", doudou_recharge_wx_check, doudou_recharge_zfb_check)
            // 选择支付宝支付
            R.id.doudou_recharge_rl_zfb -> changePayMethod(
                    "ALIPAY", doudou_recharge_zfb_check, doudou_recharge_wx_check)
            // 提交到下一步
            R.id.doudou_recharge_btn_submit -> submit()
            // 取消绑定手机
            R.id.sms_code_cancel -> dialog1!!.dismiss()
            // 确认绑定手机
            R.id.sms_code_confirm -> bindPhone()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters what initView registered.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(messageEvent: MyEventBusEvent) {
        messageEvent.message
    }

    // Called by the presenters around each request to show and hide the loading view.
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getData(smsCodeYSTModel: SmsCodeYSTModel) {
        // A successful code request opens the dialog where the code is entered; a failure only
        // shows the message.
        if ("0" != smsCodeYSTModel.code) {
            showToast(smsCodeYSTModel.message)
            return
        }
        // 弹出绑定手机界面
        showBindPhoneDialog()
    }

    override fun getData(pensionRechargeModel: PensionRechargeModel) {
        // Checked before the generic code test, so this reply starts the SMS and bind detour
        // instead of just showing a message.
        if (pensionRechargeModel.code == "PHONE-NOT-BIND") {
            showToast("云账户未绑定手机号")
            requestForCode()
            return
        }
        // Any other code that is not "0" shows the message. Past this check, data.data holds an
        // image as a string, which is turned into a bitmap, read as a QR code, and its text opened
        // as a URI.
        if ("0" != pensionRechargeModel.code) {
            showToast(pensionRechargeModel.message)
            return
        }
        // 将数据转换为图片
        val stringtoBitmap = ConvertUtil.stringtoBitmap(pensionRechargeModel.data.data)
        // 解析二维码数据
        val uri = ConvertUtil.getQrText(stringtoBitmap)
        // 打开URI
        MiniProgramUtils.openUri(this, uri)
    }
}
