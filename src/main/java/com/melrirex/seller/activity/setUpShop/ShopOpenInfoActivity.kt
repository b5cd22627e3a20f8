/*
 * Runs the screen where a customer opens a new shop identity or upgrades an existing one, and pays
 * the fee for it. Each resume fetches the latest shop state and the open-shop info. That info
 * fills itemList, amount, isPay and openShopOrderNo, and submit() then branches on whether the fee
 * is paid. An unpaid, non-free identity goes through the pay dialog, open-shop order creation, a
 * phone-verification check on the customer's cloud account, and finally pay-order creation through
 * a mini program or a decoded QR text. Presenter results come back through the getData overloads,
 * and each one picks the next request from the activity fields that initView sets up.
 */
package com.melrirex.seller.activity.setUpShop

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.activity.setUpShop.customer.AuthActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.http.OkHttpStoreManager
import com.melrirex.seller.model.account.BindPhoneYSTModel
import com.melrirex.seller.model.account.SmsCodeYSTModel
import com.melrirex.seller.model.cloud.CloudAccountCreateModel
import com.melrirex.seller.model.cloud.CloudAccountInfoModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MiniPayType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.enumE.OpenShopType
import com.melrirex.seller.model.enumE.PayMethod
import com.melrirex.seller.model.setUpShop.LastShopInfoModel
import com.melrirex.seller.model.setUpShop.OpenShopInfoModel
import com.melrirex.seller.model.setUpShop.OpenShopOrderCreateModel
import com.melrirex.seller.model.setUpShop.OpenShopPayOrderCreateModel
import com.melrirex.seller.model.setUpShop.OpenShopPayOrderDetailsModel
import com.melrirex.seller.model.setUpShop.customer.CustomerInfoModel
import com.melrirex.seller.presenter.setUpShop.customer.info.CustomerInfoImple
import com.melrirex.seller.presenter.setUpShop.customer.info.CustomerInfoListener
import com.melrirex.seller.presenter.setUpShop.lastShopInfo.LastShopInfoImple
import com.melrirex.seller.presenter.setUpShop.lastShopInfo.LastShopInfoListener
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoImple
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoListener
import com.melrirex.seller.presenter.setUpShop.openShopOrderCreate.OpenShopOrderCreateImple
import com.melrirex.seller.presenter.setUpShop.openShopOrderCreate.OpenShopOrderCreateListener
import com.melrirex.seller.presenter.setUpShop.openShopPayOrderCreate.OpenShopPayOrderCreateImple
import com.melrirex.seller.presenter.setUpShop.openShopPayOrderCreate.OpenShopPayOrderCreateListener
import com.melrirex.seller.presenter.setUpShop.openShopPayOrderDetails.OpenShopPayOrderDetailsImple
import com.melrirex.seller.presenter.setUpShop.openShopPayOrderDetails.OpenShopPayOrderDetailsListener
import com.melrirex.seller.presenter.store.accountCreate.CloudAccountCreateImple
import com.melrirex.seller.presenter.store.accountCreate.CloudAccountCreateListener
import com.melrirex.seller.presenter.store.bindPhoneYst.BindPhoneYSTImple
import com.melrirex.seller.presenter.store.bindPhoneYst.BindPhoneYSTListener
import com.melrirex.seller.presenter.store.smsCodeYst.SmsCodeYSTImple
import com.melrirex.seller.presenter.store.smsCodeYst.SmsCodeYSTListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ConvertUtil
import com.melrirex.seller.util.MiniProgramUtils
import com.melrirex.seller.util.OpenActManager

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 开通店铺信息
 */

class ShopOpenInfoActivity : BaseActivity(), LastShopInfoListener, OpenShopInfoListener, OpenShopOrderCreateListener, OpenShopPayOrderDetailsListener, OpenShopPayOrderCreateListener, SmsCodeYSTListener,BindPhoneYSTListener , CloudAccountCreateListener,CustomerInfoListener{


    /**
     * Read from spUtils in initView and sent as customerId or relateId in almost every request,
     * mostly behind a non-null assertion.
     */
    private var customerId: String? = null
    private var shopIdentity: String? = null  //当前选择的商家身份
    private var gradeName: String? = null     //等级名称
    private var openShopOrderNo: String? = null  //开通订单号
    /**
     * Compared with OpenShopType.OPEN and UPGRADE names; it picks amount or upgradeAmount, adds
     * shopIdentity to the info request and adds shopId to the order request on upgrade.
     */
    private var openShopType: String? = null  //申请开店操作类型
    /**
     * Set only from the pay-order details reply; when non-empty and different from shopIdentity,
     * submit refuses to continue.
     */
    private var shopIdentityPay: String? = null  //支付的店铺身份
    /**
     * Any value other than "N", including null before the info reply arrives, sends submit down
     * the paid branch.
     */
    private var isPay: String? = null  //Y:已缴费，N:未缴费

    /**
     * One Dialog created in initView and shared by the pay dialog and the bind-phone dialog; each
     * show replaces its content view.
     */
    private var dialog1: Dialog? = null
    private var btnSubmit: Button? = null
    private var smsCodeYSTImple: SmsCodeYSTImple? = null
    private var bindPhoneYSTImple: BindPhoneYSTImple? = null
    private var cloudAccountCreateImple: CloudAccountCreateImple? = null
    private var etCode: EditText? = null
    private var lastShopInfoImple: LastShopInfoImple? = null
    private var openShopInfoImple: OpenShopInfoImple? = null
    private var openShopPayOrderCreateImple: OpenShopPayOrderCreateImple? = null
    private var customerInfoImple: CustomerInfoImple? = null
    private var openShopOrderCreateImple: OpenShopOrderCreateImple? = null
    private var flag = 0
    /**
     * One map per identity from the open-shop info, with shopIdentity, amount, img and isFree
     * keys; isFree reads it.
     */
    private var itemList: MutableList<Map<String, Any>> = ArrayList()
    /**
     * Stays at -10 until the last-shop-info reply supplies a value.
     */
    private var state = -10   //申请状态
    /**
     * Held in hundredths of the currency unit; -1 until the info reply matches shopIdentity, and
     * forced to 0 for a free identity.
     */
    private var amount = -1   //金额
    private var WECHAT = "WECHAT"
    private var ALIPAY = "ALIPAY"
    /**
     * Defaults to WECHAT, so a user who never taps a method in the pay dialog pays with WeChat.
     */
    private var payMethodEnum = WECHAT
    private var openShopPayOrderDetailsImple: OpenShopPayOrderDetailsImple? = null
    /**
     * Sent as source when a cloud account is created.
     */
    private var MOBILE=1


    /**
     * Stores the method and swaps the two check images so that the tapped row shows as selected.
     */
    private fun changePayMethod(payMethod: String, selectedView: ImageView, noSelectedView: ImageView) {
        payMethodEnum = payMethod
        selectedView.setImageResource(R.drawable.check_blue)
        noSelectedView.setImageResource(R.drawable.checkbox)
    }
    /**
     * Needs openShopOrderNo, which the order-create reply sets; the TreeMap keeps keys sorted when
     * the map is turned into URL parameters for the mini program.
     */
    private fun createPayOrder(){
        val requestMap =  TreeMap<String, Any>()
        requestMap["openShopOrderNo"] = openShopOrderNo!!
        // Converts hundredths to units, e.g. 9900 becomes 99.0.
        requestMap["amount"] = amount / 100.0
        requestMap["payMethodEnum"] = payMethodEnum
        requestMap["paySourceEnum"] = Constants.PAYSOURCE
        requestMap["platform"] = Constants.PLATFORM
        requestMap["appId"] = Constants.APP_ID
        requestMap["shopAppId"] = Constants.APP_ID
        val phone = BaseActivity.spUtils.getString("mobile")
        requestMap["phone"]=phone
        // The mini program is used only when IS_MINI is set, the method is WeChat and the amount
        // is non-zero; a free order (amount 0) or Alipay goes to the pay-order create request.
        if(Constants.IS_MINI&&payMethodEnum==PayMethod.WECHAT.name&&amount!=0){
            payByMini(requestMap)
        }else{
            requestForPayOrderCreate(requestMap)
        }
    }
    /**
     * WeChat and Alipay first need a verified phone on the cloud account; any other method goes
     * straight to pay-order creation.
     */
    private fun isBindPhone(){
        if (payMethodEnum == PayMethod.WECHAT.name || payMethodEnum == PayMethod.ALIPAY.name) { //判断是否已绑定手机号，如果未绑定，则展现绑定手机号弹窗
            requestForCloudCheck()
        }else{
            createPayOrder()
        }
    }

    /**
     * Scans every item, so if an identity appears more than once the last match decides; an id not
     * in the list gives false.
     */
    private fun isFree(id: String) :Boolean{
        var isFree = false
        for (shopItem in itemList) {
            if( shopItem["shopIdentity"] as String==id){
                isFree = shopItem["isFree"] as String=="Y"
            }
        }
        return isFree
    }
    /**
     * Tags the request as an open-shop payment and hands the map, encoded as query parameters on
     * WX_PATH, to the mini program.
     */
    private fun payByMini(requestMap: MutableMap<String, Any>){
        requestMap["type"]=MiniPayType.OPENSHOP.name
        MiniProgramUtils.miniPay(this@ShopOpenInfoActivity, OkHttpManager.getUrlParamsByMap(MiniProgramUtils.WX_PATH,requestMap))
        // The dialog is dismissed here only if still showing, since the pay and bind dialogs
        // already dismiss it before this path runs.
        if (dialog1!!.isShowing) dialog1!!.dismiss()
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // The two requests are independent; their results land in separate getData overloads and
        // set unrelated fields.
        requestForShopInfo()
        requestForOpenShopInfo()
    }

    /**
     * 绑定手机一鉴通
     */
    private fun requestForBindPhone(requestMap: Map<String, Any>){
        // The reply arrives in getData(BindPhoneYSTModel), which continues to pay-order creation
        // on success.
        bindPhoneYSTImple!!.bindPhoneYST(requestMap)
    }
    /**
     * 请求云账户创建
     */
    private fun requestForCloudAccountCreate() {
        // Creates a personal cloud account for the customer; getData(CloudAccountCreateModel) then
        // requests the SMS code again, closing the loop started by a CLOUD-ACCOUNT-NOT-FOUND
        // reply.
        val map = HashMap<String,Any>()
        map["identity"] = "CUSTOMER"
        map["memberType"] = "PERSONAL"
        map["source"] = MOBILE
        map["relateId"] =customerId!!
        cloudAccountCreateImple!!.cloudAccountCreate(map)
    }
    /**
     * 查询一鉴通验证
     */
    private fun requestForCloudCheck(){
        // Calls the store gateway directly instead of through a presenter; the four lifecycle
        // callbacks below are empty, so only onSuccess has any visible effect.
        OkHttpStoreManager.get("http://www.shop-api.example/gateway/store-api/cloud/cloudVerifyCheck"+"?storeIdentityEnum="+IdentityType.CUSTOMER.name+"&relateId="+customerId,object : BaseCallBack<CloudAccountInfoModel>(){
            override fun onSuccess(model: CloudAccountInfoModel) {
                if(model.code!="0"){
                    showToast(model.message)
                    return
                }
                // Outcomes in order: error code shows its message, missing data shows a no-account
                // toast, an unchecked phone opens the bind dialog, and a checked phone creates the
                // pay order.
                if(model.data==null){
                    showToast("未开通云账户")
                    return
                }
                val phoneState=model.data.isPhoneChecked
                if(phoneState != "Y"){
                    showBindPhoneWechatDialog()
                    return
                }
                createPayOrder()
            }

            override fun onStart() {
            }

            override fun onFinish() {
            }

            override fun onError(code: Int) {
            }

            override fun onFailure(call: Call, e: IOException) {
            }

        })
    }

    /**
     * 请求短信验证码
     */
    private fun requestForCode() {
        // Called from the bind dialog's first tap, after a cloud account is created, and on a
        // PHONE-NOT-BIND pay-order reply.
        val requestMap = TreeMap<String, Any>()
        requestMap["relateId"]=customerId!!
        val phone = BaseActivity.spUtils.getString("mobile")
        requestMap["phone"] = phone
        requestMap["identity"] = "CUSTOMER"
        smsCodeYSTImple!!.getSmsCodeYST(requestMap)
    }

    /**
     * 请求个人信息
     */
    private fun requestForCustomerInfo(){
        customerInfoImple!!.customerInfo(customerId)
    }
    /**
     * 请求开店信息
     */
    private fun requestForOpenShopInfo() {
        // For an upgrade the current shopIdentity is sent as well, and the assertion throws if the
        // intent carried no such extra.
        val requestMap = HashMap<String, Any>()
        requestMap["providerId"] = Constants.PROVIDER_ID
        requestMap["customerId"] = customerId!!
        requestMap["openShopType"] = openShopType!!
        if (openShopType == OpenShopType.UPGRADE.name) {
            requestMap["shopIdentity"] = shopIdentity!!
        }
        openShopInfoImple!!.openShopInfo(requestMap)
    }

    /**
     * 获取支付订单详情
     */
    private fun requestForOpenShopPayOrderDetails(openShopOrderNo: String){
        // The reply sets shopIdentityPay, which submit compares with the selected identity.
        openShopPayOrderDetailsImple!!.openShopPayOrderDetails(openShopOrderNo)
    }

    /**
     * 请求创建订单
     */
    private fun requestForOrderCreate() {
        val requestMap = HashMap<String, Any>()
        requestMap["providerId"] = Constants.PROVIDER_ID
        requestMap["customerId"] = customerId!!
        requestMap["openShopType"] = openShopType!!
        // An upgrade needs shopId from spUtils, sent both as remarks and as shopId. A missing value
        // throws here.
        if (openShopType == OpenShopType.UPGRADE.name) {
            val shopId = BaseActivity.spUtils.getString("shopId")!!
            requestMap["remarks"] = shopId
            requestMap["shopId"] = shopId
        }
        // Sent for both open and upgrade, so shopIdentity must be present in either case.
        requestMap["shopIdentity"] = shopIdentity!!
        openShopOrderCreateImple!!.openShopOrderCreate(requestMap)
    }

    /**
     * 获取店铺信息
     */
    private fun requestForShopInfo() {
        val requestMap = HashMap<String, Any>()
        requestMap["providerId"] = Constants.PROVIDER_ID
        requestMap["customerId"] = customerId!!
        // The reply sets state in getData(LastShopInfoModel).
        lastShopInfoImple!!.lastShopInfo(requestMap)
    }
    /**
     * 请求支付订单创建
     */
    private fun requestForPayOrderCreate(requestMap: Map<String, Any>) {
        openShopPayOrderCreateImple!!.openShopPayOrderCreate(requestMap)
    }

    /**
     * Registered in initView and unregistered in onDestroy; another screen posting OPEN_SHOP_SUCC
     * closes this one.
     */
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        if(myEventBusEvent.message==ActivityType.OPEN_SHOP_SUCC.name){
            finish()
        }
    }

    /**
     * 绑定手机号验证码弹窗
     */
    private fun showBindPhoneWechatDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_payment_input_code_wechat, null)
        val codeEdit = view.findViewById<EditText>(R.id.dialog_et_code)
        val submitView = view.findViewById<TextView>(R.id.dialog_tv_submit)
        val cancelView = view.findViewById<ImageView>(R.id.dialog_iv_cancel)
        // Local to each dialog build, so every time the dialog is shown again it starts at the
        // send-code step.
        var needSendCode=true
        //点击提交按钮：首次点击发送验证码，之后提交验证码
        submitView.setOnClickListener {
            if(needSendCode){
                needSendCode=false
                submitView.text="确认"
                submitView.setTextColor(resources.getColor(R.color.white))
                submitView.setBackgroundResource(R.drawable.btn_bg_solid_rectangle_primary_30)
                requestForCode()
            }else{
                var code = codeEdit.text.toString()
                code=code.trim()
                // The code is trimmed first, so " 123456 " passes while "12345" shows a toast and
                // leaves the dialog open.
                if (code.length != 6) {
                    showToast("请输入正确的验证码")
                    return@setOnClickListener
                }
                // The dialog closes before the bind request, so a failed bind leaves only the
                // toast from getData.
                dialog1!!.dismiss()
                var requestMap=TreeMap<String, Any>()
                requestMap["relateId"] = customerId!!
                val phone = BaseActivity.spUtils.getString("mobile")
                requestMap["phone"] = phone
                requestMap["identity"] = IdentityType.CUSTOMER.name
                requestMap["code"] = code
                requestForBindPhone(requestMap)
            }
        }
        //关闭按钮监听
        cancelView.setOnClickListener {
            dialog1!!.dismiss()
        }


        // Same window setup as the pay dialog: full width, content height, centred with no offset.
        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        dialogWindow.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT   // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT    // 高度
        lp.x = 0 // 新位置X坐标
        lp.y = 0 // 新位置Y坐标
        dialogWindow.attributes = lp
        dialog1!!.show()
    }
    /**
     * 支付弹窗
     */
    private fun showPayDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_shop_create_payment, null)
        val tvAmount = view.findViewById<TextView>(R.id.dialog_shop_create_payment_tv_amount)
        val rlWx = view.findViewById<RelativeLayout>(R.id.dialog_shop_create_payment_rl_wx)
        val rlZfb = view.findViewById<RelativeLayout>(R.id.dialog_shop_create_payment_rl_zfb)
        val ivWxCheck = view.findViewById<ImageView>(R.id.dialog_shop_create_payment_wx_check)
        val ivZfbCheck = view.findViewById<ImageView>(R.id.dialog_shop_create_payment_zfb_check)
        val cb = view.findViewById<CheckBox>(R.id.dialog_shop_create_payment_checkbox_agree)
        val btnNext = view.findViewById<Button>(R.id.dialog_shop_create_payment_btn_next)

        // Shows amount in units, e.g. 9900 * 0.01 gives "99.0" for the currency formatter.
        tvAmount.text =CommUtil.getCurrencyFormt((amount*0.01).toString())
        rlWx.setOnClickListener {
            changePayMethod(WECHAT, ivWxCheck, ivZfbCheck)
        }
        rlZfb.setOnClickListener {
            changePayMethod(ALIPAY, ivZfbCheck, ivWxCheck)
        }
        //下一步按钮监听
        btnNext.setOnClickListener {
            // The agreement box must be ticked before an order is created.
            if (!cb.isChecked) {
                showToast("请同意支付规则，一经支付，不退款。")
                return@setOnClickListener
            }
            // The chosen method is not sent with the order; createPayOrder reads payMethodEnum
            // later, after the order number comes back.
            dialog1!!.dismiss()
            requestForOrderCreate()
        }

        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        dialogWindow.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT   // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT    // 高度
        lp.x = 0 // 新位置X坐标
        lp.y = 0 // 新位置Y坐标
        dialogWindow.attributes = lp
        dialog1!!.show()
    }
    /**
     * Checks run in order: a mismatch with the paid identity stops, unpaid goes to payment, and
     * paid moves on by open type.
     */
    private fun submit(){
        // Example: the fee was paid for identity A and the user picked B, so a toast appears; an
        // empty shopIdentityPay skips this check.
        if (!TextUtils.isEmpty(shopIdentityPay) && shopIdentityPay != shopIdentity) {
            showToast("请选择已缴费商家身份")
            return
        }
        //未缴费
        if (isPay == "N") {
            // A free identity skips the dialog; amount 0 later keeps createPayOrder off the mini
            // program path.
            if (isFree(shopIdentity!!)) {
                amount = 0
                requestForOrderCreate()
                return
            }
            showPayDialog()
            return
        }
        //已缴费
        if (openShopType == OpenShopType.OPEN.name) {
            // Paid and opening goes to the state screen; an upgrade goes to ShopAuthActivity with
            // identity, grade, order number and type.
            OpenActManager.get().goActivity(this, ShopOpenStateActivity::class.java)
        } else {//商家升级
            val intent = Intent(this@ShopOpenInfoActivity, ShopAuthActivity::class.java)
            intent.putExtra("shopIdentity", shopIdentity)
            intent.putExtra("gradeName", gradeName)
            intent.putExtra("openShopOrderNo", openShopOrderNo)
            intent.putExtra("openShopType", openShopType)
            startActivity(intent)
        }
    }

    /*****************************************
     * 事件区域
     */

    /**
     * 获取店铺信息回调事件
     */
    override fun getData(lastShopInfoModel: LastShopInfoModel) {
        // A non-zero code only shows a toast; on an exception such as null data, state keeps its
        // previous value.
        if (lastShopInfoModel.code != "0") {
            showToast(lastShopInfoModel.message)
        } else {
            try {
                lastShopInfoModel.data.state
                state = lastShopInfoModel.data.state
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 开店信息回调事件
     */
    override fun getData(openShopInfoModel: OpenShopInfoModel) {
        // A non-zero code closes the screen as well as showing the message.
        if (openShopInfoModel.code != "0") {
            finish()
            showToast(openShopInfoModel.message)
        } else {
            try {
                openShopOrderNo = openShopInfoModel.data.openShopOrderNo
                isPay = openShopInfoModel.data.isPay  //Y:已缴费，N:未缴费
                // When already paid, the details request finds out which identity the fee covered.
                if (isPay == "Y") {//已缴费
                    requestForOpenShopPayOrderDetails(openShopOrderNo!!)
                }
                // Every identity is added to itemList; only the one equal to shopIdentity sets
                // amount and the image, e.g. an UPGRADE with upgradeAmount 5000 sets amount to
                // 5000.
                for (shopInfo in openShopInfoModel.data.openShopList) {
                    val map = HashMap<String, Any>()
                    map["shopIdentity"] = shopInfo.shopIdentity
                    map["amount"] = shopInfo.amount
                    map["img"] = shopInfo.img
                    map["isFree"] = shopInfo.isFree//Y:免费
                    itemList.add(map)

                    if (shopInfo.shopIdentity == shopIdentity) {
                        if (openShopType == OpenShopType.OPEN.name) {
                            amount = shopInfo.amount
                        } else {
                            amount = shopInfo.upgradeAmount
                        }
                        val ivPic = findViewById<ImageView>(R.id.shop_create_have_iv_pic)
                        Glide.with(this).load(shopInfo.img).into(ivPic)
                    }
                }
            } catch (e: Exception) {
                // Any exception, such as null data or list, shows a toast; fields set before the
                // failure keep their new values.
                showToast("数据异常")
            }
        }
    }

    /**
     * 支付订单详情回调
     */
    override fun getData(openShopPayOrderDetailsModel: OpenShopPayOrderDetailsModel) {
        if (openShopPayOrderDetailsModel.code != "0") {
            showToast(openShopPayOrderDetailsModel.message)
            return
        }
        shopIdentityPay = openShopPayOrderDetailsModel.data.shopIdentity  //支付的店铺身份
    }

    /**
     * 验证码回调事件
     */
    override fun getData(smsCodeYSTModel: SmsCodeYSTModel) {
        // Checked before the general code test, so a missing cloud account triggers account
        // creation instead of a toast.
        if(smsCodeYSTModel.code=="CLOUD-ACCOUNT-NOT-FOUND"){
            requestForCloudAccountCreate()
            return
        }
        if (smsCodeYSTModel.code != "0") {
            showToast(smsCodeYSTModel.message)
            return
        }
        showToast("短信发送成功")
    }

    /**
     * 开通绑定手机号事件
     */
    override fun getData(bindPhoneYSTModel: BindPhoneYSTModel) {
        if (bindPhoneYSTModel.code != "0") {
            showToast(bindPhoneYSTModel.message)
            return
        }
        // A false result does nothing further; true continues to the pay order using the stored
        // openShopOrderNo.
        if(bindPhoneYSTModel.data){
            createPayOrder()
        }
    }

    /**
     *开通一鉴通回调事件
     */
    override fun getData(cloudAccountCreateModel: CloudAccountCreateModel) {
        if (cloudAccountCreateModel.code != "0") {
            showToast(cloudAccountCreateModel.message)
            return
        }
        requestForCode()
    }

    /**
     * PHONE-NOT-BIND sends an SMS code instead of showing an error; other non-zero codes show the
     * message.
     */
    override fun getData(openShopPayOrderCreateModel: OpenShopPayOrderCreateModel) {
        val code=openShopPayOrderCreateModel.code
        if (code=="PHONE-NOT-BIND") {
            requestForCode()
            return
        }
        if(code!="0"){
            showToast(openShopPayOrderCreateModel.message)
            return
        }
        try {
            // Empty data means there is nothing to pay, so the screen reloads its status;
            // otherwise the string is decoded to a bitmap, its QR text read and opened as a URI.
            if(TextUtils.isEmpty(openShopPayOrderCreateModel.data.data)){
                refreshData()
                return
            }
            val text=ConvertUtil.getQrText(ConvertUtil.stringtoBitmap(openShopPayOrderCreateModel.data.data))
            MiniProgramUtils.openUri(this, text)
        }catch (e:Exception){
            e.printStackTrace()
            showToast("数据异常")
        }
    }

    /**
     * 开店订单创建回调事件
     */
    override fun getData(openShopOrderCreateModel: OpenShopOrderCreateModel) {
        if (openShopOrderCreateModel.code != "0") {
            showToast(openShopOrderCreateModel.message)
        } else {
            // The reply data is the order number, stored so that createPayOrder can send it.
            openShopOrderNo = openShopOrderCreateModel.data
            isBindPhone()
        }

    }

    /**
     * 信息回调事件
     */
    override fun getData(customerInfoModel: CustomerInfoModel) {

        // A PHONE-NOT-BIND reply returns silently before data is read.
        if(customerInfoModel.code=="PHONE-NOT-BIND"){
            return
        }

        var real =customerInfoModel.data.realState
        //未实名或实名失败时跳转实名认证
        if(TextUtils.isEmpty(real) ||real=="F"){
            val intent = Intent(this@ShopOpenInfoActivity, AuthActivity::class.java)
            intent.putExtra("shopIdentity", shopIdentity)
            intent.putExtra("gradeName", gradeName)
            intent.putExtra("openShopType", openShopType)
            intent.putExtra("openShopOrderNo", openShopOrderNo)
            startActivity(intent)
            return
        }
        val name = customerInfoModel.data.realName
        val idCard = customerInfoModel.data.idCard
        val intent = Intent(this@ShopOpenInfoActivity, ShopAuthActivity::class.java)
        intent.putExtra("shopIdentity", shopIdentity)
        intent.putExtra("gradeName", gradeName)
        intent.putExtra("openShopType", openShopType)
        intent.putExtra("openShopOrderNo", openShopOrderNo)
        intent.putExtra("name", name)
        intent.putExtra("idCard", idCard)
        startActivity(intent)
    }

    public override fun onResume() {
        super.onResume()
        // Reloads on each resume, so returning from payment or auth screens picks up the latest
        // paid status.
        refreshData()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        // Shown at the start and hidden at the finish of presenter requests; the direct cloud
        // check does not use these callbacks.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_shop_open_info
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        // customerId must be present in spUtils, because most requests assert it non-null.
        customerId = spUtils.getString("customerId")
        shopIdentity = intent.getStringExtra("shopIdentity")
        gradeName = intent.getStringExtra("gradeName")
        openShopOrderNo = intent.getStringExtra("openShopOrderNo")
        openShopType = intent.getStringExtra("openShopType")
        val title = findViewById<TextView>(R.id.title_top_tv_name)
        title.text = gradeName
        btnSubmit = findViewById(R.id.shop_create_have_tv_next)
        val back = findViewById<ImageView>(R.id.title_top_iv_back)
        //点击事件处理
        back.setOnClickListener { finish() }
        btnSubmit!!.setOnClickListener { submit() }

        // The dialog and every presenter are built here, each presenter with this activity as
        // context and listener; the request methods assert them non-null, so they must exist
        // before any request.
        dialog1 = Dialog(this@ShopOpenInfoActivity, R.style.ActionSheetDialogStyle)
        customerInfoImple = CustomerInfoImple(this, this)
        lastShopInfoImple = LastShopInfoImple(this, this)
        openShopInfoImple = OpenShopInfoImple(this, this)
        openShopOrderCreateImple = OpenShopOrderCreateImple(this, this)
        openShopPayOrderDetailsImple = OpenShopPayOrderDetailsImple(this,this)
        openShopPayOrderCreateImple = OpenShopPayOrderCreateImple(this,this)
        smsCodeYSTImple = SmsCodeYSTImple(this, this)
        bindPhoneYSTImple = BindPhoneYSTImple(this, this)
        cloudAccountCreateImple = CloudAccountCreateImple(this,this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in initView so that the bus drops this destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
