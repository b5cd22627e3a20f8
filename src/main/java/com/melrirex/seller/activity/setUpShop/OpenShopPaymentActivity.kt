/*
 * Takes the user through paying the shop-opening fee, and first links their phone to a cloud
 * account when the server asks for it. Submit builds one request map. In mini-program mode a
 * WeChat choice goes to the mini program and the screen closes; otherwise a pay-order request is
 * sent. A PHONE-NOT-BIND reply starts an SMS-code request. A CLOUD-ACCOUNT-NOT-FOUND reply to that
 * request creates the cloud account and asks for the code again, and a successful code request
 * opens the code dialog. Confirming the code sends the bind request, a successful bind submits the
 * payment again, and all four presenters reply through the overloaded getData methods.
 */
package com.melrirex.seller.activity.setUpShop

import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.model.account.BindPhoneYSTModel
import com.melrirex.seller.model.account.SmsCodeYSTModel
import com.melrirex.seller.model.cloud.CloudAccountCreateModel
import com.melrirex.seller.model.enumE.MiniPayType
import com.melrirex.seller.model.enumE.PayMethod
import com.melrirex.seller.model.setUpShop.OpenShopPayOrderCreateModel
import com.melrirex.seller.presenter.setUpShop.openShopPayOrderCreate.OpenShopPayOrderCreateImple
import com.melrirex.seller.presenter.setUpShop.openShopPayOrderCreate.OpenShopPayOrderCreateListener
import com.melrirex.seller.presenter.store.accountCreate.CloudAccountCreateImple
import com.melrirex.seller.presenter.store.accountCreate.CloudAccountCreateListener
import com.melrirex.seller.presenter.store.bindPhoneYst.BindPhoneYSTImple
import com.melrirex.seller.presenter.store.bindPhoneYst.BindPhoneYSTListener
import com.melrirex.seller.presenter.store.smsCodeYst.SmsCodeYSTImple
import com.melrirex.seller.presenter.store.smsCodeYst.SmsCodeYSTListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ConvertUtil
import com.melrirex.seller.util.MiniProgramUtils

import java.util.TreeMap

//开店支付界面
class OpenShopPaymentActivity : BaseActivity(), View.OnClickListener, OpenShopPayOrderCreateListener, SmsCodeYSTListener, BindPhoneYSTListener, CloudAccountCreateListener {

    /**
     * The four presenters are built in initView with this activity as both context and listener,
     * so each reply comes back to the matching getData overload; none of them may be used before
     * initView runs.
     */
    private lateinit var cloudAccountCreateImple: CloudAccountCreateImple  //创建云账号
    private lateinit var smsCodeYSTImple: SmsCodeYSTImple   //获取短信验证码
    private lateinit var bindPhoneYSTImple: BindPhoneYSTImple  //绑定手机
    private lateinit var openShopPayOrderCreateImple: OpenShopPayOrderCreateImple //开店支付

    /**
     * Both fields are assigned only in showBindPhoneDialog, so bindPhone and the dialog's cancel
     * branch depend on the dialog having been shown first; each new dialog replaces both.
     */
    private lateinit var etCode: EditText  //验证码
    private lateinit var dialog1: Dialog  //支付验证码dialog

    /**
     * Read from preferences in initView; requestForCode, requestForCloudAccountCreate and
     * bindPhone force it with !!, so a null value throws in any of them.
     */
    private var customerId: String? = null  //用户编号
    private var openShopOrderNo: String? = null  //开店订单号

    /**
     * Holds the pay method name sent as payMethodEnum; only changePayMethod changes it, and submit
     * compares it with PayMethod.WECHAT.name to choose the mini-program path.
     */
    private var payMethodEnum = "WECHAT"
    /**
     * Sent as the source value in the cloud-account creation request.
     */
    private var MOBILE = 1
    /**
     * Set in initView from the amount extra divided by 100, and sent as a string in the pay
     * request.
     */
    private var money = ""

    /**
     * 绑定手机
     */
    private fun bindPhone() {
        //验证码
        val code = etCode.text.toString().trim()

        // Only the length is checked, so any six-character entry passes; anything else shows a
        // toast and leaves the dialog open.
        if (code.length != 6) {
            showToast("请输入正确的验证码")
            return
        }

        // A TreeMap keeps the keys in sorted order when the presenter reads them.
        val bindPhoneYSTMap = TreeMap<String, Any>()
        //关联记录ID
        bindPhoneYSTMap.put("relateId", customerId!!)
        //手机号
        bindPhoneYSTMap.put("phone", spUtils.getString("mobile"))
        //用户身份
        bindPhoneYSTMap.put("identity", "CUSTOMER")
        //验证码
        bindPhoneYSTMap.put("code", code)
        //请求参数
        requestForBindPhone(bindPhoneYSTMap)

        // The dialog closes as soon as the request is sent, before any reply; a failed bind only
        // shows a toast, and the dialog comes back only after another SMS-code request succeeds.
        dialog1.dismiss()
    }

    /**
     * 更换支付方式
     */
    private fun changePayMethod(payMethodEnum: String, imageView1: ImageView, imageView2: ImageView) {
        //保存支付方式
        this.payMethodEnum = payMethodEnum
        //勾选
        imageView1.setImageResource(R.drawable.check_blue)
        // Only the two images change; callers pass the chosen row's image first, so the WeChat and
        // Alipay branches pass the pair in opposite order.
        imageView2.setImageResource(R.drawable.checkbox)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_open_shop_payment
    }

    override fun initView() {
        val titleTopTvName = findViewById<TextView>(R.id.title_top_tv_name)
        titleTopTvName.text = "支付中心"

        //获取用户ID
        customerId = spUtils.getString("customerId")
        //获取OpenShopOrderNo
        openShopOrderNo = intent.getStringExtra("openShopOrderNo")
        //获取本次开店的金额
        money = (intent.getIntExtra("amount", 0) / 100.0).toString()
        //金额
        val etMoney = findViewById<EditText>(R.id.recharge_et_money)
        // For example, an amount extra of 2550 gives "25.5", and a missing extra gives "0.0"; this
        // text is shown here and reused unchanged by submit.
        etMoney.setText(money)

        smsCodeYSTImple = SmsCodeYSTImple(this, this)                        //获取短信验证码
        bindPhoneYSTImple = BindPhoneYSTImple(this, this)                      //绑定手机
        cloudAccountCreateImple = CloudAccountCreateImple(this, this)              //加入云账户
        openShopPayOrderCreateImple = OpenShopPayOrderCreateImple(this, this)       //开店支付

        val titleTopIvBack = findViewById<ImageView>(R.id.title_top_iv_back)
        titleTopIvBack.setOnClickListener(this)

        val rechargeRlWx = findViewById<RelativeLayout>(R.id.recharge_rl_wx)
        rechargeRlWx.setOnClickListener(this)

        val rechargeRlZfb = findViewById<RelativeLayout>(R.id.recharge_rl_zfb)
        rechargeRlZfb.setOnClickListener(this)

        val rechargeBtnSubmit = findViewById<Button>(R.id.recharge_btn_submit)
        rechargeBtnSubmit.setOnClickListener(this)

    }

    /**
     * Every presenter reports start and finish here, so a single loading view covers whichever
     * request is running.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * 点击响应事件
     */
    override fun onClick(v: View) {
        var imageView1: ImageView
        var imageView2: ImageView
        // The dialog's buttons share this listener with the screen, so their ids are handled here
        // as well; they can only arrive after showBindPhoneDialog has attached the listener.
        when (v.id) {
            //返回按钮
            R.id.title_top_iv_back -> finish()

            //微信
            R.id.recharge_rl_wx -> {
                //初始化微信图标
                imageView1 = findViewById(R.id.recharge_wx_check)
                //初始化支付宝图标
                imageView2 = findViewById(R.id.recharge_zfb_check)
                //更换支付方式，记录新的支付方式
                changePayMethod("WECHAT", imageView1, imageView2)
            }

            //支付宝
            R.id.recharge_rl_zfb -> {
                //初始化支付宝图标
                imageView1 = findViewById(R.id.recharge_zfb_check)
                //初始化微信图标
                imageView2 = findViewById(R.id.recharge_wx_check)
                //更换支付方式，记录新的支付方式
                changePayMethod("ALIPAY", imageView1, imageView2)
            }

            //提交支付请求
            R.id.recharge_btn_submit -> submit()

            //绑定手机号:确认按钮
            R.id.sms_code_confirm -> bindPhone()

            //绑定手机号:取消按钮
            R.id.sms_code_cancel -> dialog1.dismiss()

            else -> {
            }
        }
    }

    /**
     * 生成云账号处理响应结果
     */
    override fun getData(cloudAccountCreateModel: CloudAccountCreateModel) {
        // Once the account exists, the SMS code is requested again, and the bind flow goes on from
        // there.
        if ("0" != cloudAccountCreateModel.code) {
            showToast(cloudAccountCreateModel.message)
            return
        }
        requestForCode()
    }

    /**
     * 获取短信处理响应结果
     */
    override fun getData(smsCodeYSTModel: SmsCodeYSTModel) {
        // This code is checked before the general failure test because it is also not "0", but it
        // leads to account creation rather than a toast.
        if ("CLOUD-ACCOUNT-NOT-FOUND" == smsCodeYSTModel.code) {
            requestForCloudAccountCreate()
            return
        }
        if ("0" != smsCodeYSTModel.code) {
            showToast(smsCodeYSTModel.message)
            return
        }
        showBindPhoneDialog()
    }

    /**
     * 绑定手机处理响应结果
     */
    override fun getData(bindPhoneYSTModel: BindPhoneYSTModel) {
        // A reply with code "0" but data false ends quietly, with no toast and no new payment.
        if ("0" != bindPhoneYSTModel.code) {
            showToast(bindPhoneYSTModel.message)
            return
        }
        //绑定成功
        if (bindPhoneYSTModel.data) {
            //提交支付请求
            submit()
        }
    }

    /**
     * 开店支付：
     *   当result = PHONE-NOT-BIND时，需要请求后台：获取短信验证码；
     */
    override fun getData(openShopPayOrderCreateModel: OpenShopPayOrderCreateModel) {
        //手机号未绑定
        if (openShopPayOrderCreateModel.code == "PHONE-NOT-BIND") {
            // The order is not sent again here; submit runs again only after the phone bind
            // succeeds.
            requestForCode()
            return
        }
        if ("0" != openShopPayOrderCreateModel.code) {
            showToast(openShopPayOrderCreateModel.message)
            return
        }

        try {
            // An empty payload closes the screen without opening anything.
            if (TextUtils.isEmpty(openShopPayOrderCreateModel.data.data)) {
                finish()
                return
            }

            // The payload string is turned into a bitmap, the QR text is read from that bitmap,
            // and the text is opened as a URI.
            MiniProgramUtils.openUri(this, ConvertUtil.getQrText(ConvertUtil.stringtoBitmap(openShopPayOrderCreateModel.data.data)))
        } catch (e: Exception) {
            // Any failure while converting or opening is printed and shown, and the screen stays open.
            e.printStackTrace()
            showToast("支付启动失败，请重试")
        }

    }

    /**
     * 发送请求以加入云账户
     */
    private fun requestForCloudAccountCreate() {

        // This map is a HashMap, unlike the TreeMaps used for the other requests, so its keys are
        // not kept in sorted order.
        val cloudAccountCreateMap = HashMap<String, Any>()
        //用户身份：CUSTOMER(用户)
        cloudAccountCreateMap.put("identity", "CUSTOMER")
        //会员类型：PERSONAL(个人)
        cloudAccountCreateMap.put("memberType", "PERSONAL")
        //来源终端：移动端
        cloudAccountCreateMap.put("source", MOBILE)
        //关联记录Id：用户Id
        cloudAccountCreateMap.put("relateId", customerId!!)

        //请求参数
        cloudAccountCreateImple.cloudAccountCreate(cloudAccountCreateMap)
    }

    /**
     * 获取短信验证码
     */
    private fun requestForCode() {
        // It carries the same relateId, phone and identity as the bind request, which adds the
        // code the user types.
        val smsCodeYSTMap = TreeMap<String, Any>()
        //关联记录ID
        smsCodeYSTMap.put("relateId", customerId!!)
        //手机号
        smsCodeYSTMap.put("phone", spUtils.getString("mobile"))
        //用户身份
        smsCodeYSTMap.put("identity", "CUSTOMER")
        //请求参数
        smsCodeYSTImple.getSmsCodeYST(smsCodeYSTMap)
    }

    /**
     * 绑定手机号
     */
    private fun requestForBindPhone(requestMap: Map<String, Any>) {
        //绑定手机号
        bindPhoneYSTImple.bindPhoneYST(requestMap)
    }

    /**
     * 点击支付按钮
     */
    private fun submit() {
        //请求参数
        val map = TreeMap<String, Any>()
        //本次开店订单号
        map.put("openShopOrderNo", openShopOrderNo!!)
        //本次开店支付金额
        map.put("amount", money)
        //支付方式
        map.put("payMethodEnum", payMethodEnum)
        //支付来源
        map.put("paySourceEnum", Constants.PAYSOURCE)
        //平台
        map.put("platform", Constants.PLATFORM)
        //应用id
        map.put("appId", Constants.APP_ID)
        //店铺appId
        map.put("shopAppId", Constants.APP_ID)
        //当前用户手机号
        map.put("phone", spUtils.getString("mobile"))

        //小程序（微信）支付
        if (Constants.IS_MINI && payMethodEnum == PayMethod.WECHAT.name) {
            // This path is taken only in mini-program mode and only for WeChat; the order-create
            // request is never sent for it.
            payByMini(map)
            return
        }

        //发送请求，生成交易号
        requestForPayOrderCreate(map)
    }

    /**
     * 小程序（微信支付）
     */
    private fun payByMini(requestMap: MutableMap<String, Any>) {
        //当前支付类型：开店
        requestMap["type"] = MiniPayType.OPENSHOP.name
        //小程序支付接口
        MiniProgramUtils.miniPay(this@OpenShopPaymentActivity, OkHttpManager.getUrlParamsByMap(MiniProgramUtils.WX_PATH, requestMap))
        // The screen closes right after the hand-off, so no pay reply comes back to this activity.
        finish()
    }


    /**
     * 发送开店支付请求
     */
    private fun requestForPayOrderCreate(requestMap: Map<String, Any>) {
        // The reply arrives in the OpenShopPayOrderCreateModel overload of getData, which may
        // start the phone-bind flow.
        openShopPayOrderCreateImple.openShopPayOrderCreate(requestMap)
    }

    /**
     * 显示输入验证码的对话框
     */
    private fun showBindPhoneDialog() {
        // Each call inflates a new view and a new dialog and reassigns etCode and dialog1, so the
        // fields always refer to the latest dialog.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_payment_input_code, null)

        //短信验证码输入框
        etCode = dialogView.findViewById(R.id.et_sms_code_input)
        //确定按钮
        val btnConfirm = dialogView.findViewById<Button>(R.id.sms_code_confirm)
        //取消按钮
        val btnCancel = dialogView.findViewById<Button>(R.id.sms_code_cancel)

        btnConfirm.setOnClickListener(this)
        btnCancel.setOnClickListener(this)

        //定义Dialog布局和参数
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        // Because the dialog cannot be cancelled, it closes only through the cancel button or a
        // confirm with a six-character code.
        dialog1.setCancelable(false)
        dialog1.setContentView(dialogView)

        val dialogWindow = dialog1.window!!
        //显示的位置：居中
        dialogWindow.setGravity(Gravity.CENTER)

        // The dialog takes the full width and the height of its content, with no offset from the
        // centre.
        val lp = dialogWindow.attributes
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp

        //显示对话框
        dialog1.show()

    }

    /**
     * An error from any of the four presenters ends in a toast; nothing is retried.
     */
    override fun showError(error: String) {
        showToast(error)
    }
}
