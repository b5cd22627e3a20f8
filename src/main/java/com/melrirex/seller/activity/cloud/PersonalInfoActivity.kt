/*
 * Shows and edits the cloud account linked to the shop whose id is read from spUtils. Each time
 * the screen resumes it requests the account info, and that reply sets the member type and the "Y"
 * status flags. The flags decide where later taps lead: the phone dialog or the verification
 * screen, and the real-name, enterprise or signing screens. Requests go through presenter objects,
 * and each result comes back through the getData overload for its model type. The payment row
 * creates a pay order; if the phone is not bound, a code is requested first and the order is
 * retried after binding.
 */
package com.melrirex.seller.activity.cloud

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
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
import com.melrirex.seller.model.account.BindPhoneYSTModel
import com.melrirex.seller.model.cloud.CloudAccountInfoModel
import com.melrirex.seller.model.cloud.CloudAccountPayOrderCreateModel
import com.melrirex.seller.model.cloud.CloudChangeAliasModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MemberType
import com.melrirex.seller.model.yst.YstChangeBindPhoneModel
import com.melrirex.seller.model.yst.YstSendMessageModel
import com.melrirex.seller.presenter.account.bindPhoneYst.BindPhoneYSTImple
import com.melrirex.seller.presenter.account.bindPhoneYst.BindPhoneYSTListener
import com.melrirex.seller.presenter.cloud.accountInfo.CloudAccountInfoImple
import com.melrirex.seller.presenter.cloud.accountInfo.CloudAccountInfoListener
import com.melrirex.seller.presenter.cloud.accountPayOrderCreate.CloudAccountPayOrderCreateImple
import com.melrirex.seller.presenter.cloud.accountPayOrderCreate.CloudAccountPayOrderCreateListener
import com.melrirex.seller.presenter.cloud.changeAlias.CloudChangeAliasImple
import com.melrirex.seller.presenter.cloud.changeAlias.CloudChangeAliasListener
import com.melrirex.seller.presenter.yst.changeBindPhone.YstChangeBindPhoneImple
import com.melrirex.seller.presenter.yst.changeBindPhone.YstChangeBindPhoneListener
import com.melrirex.seller.presenter.yst.sendMessage.YstSendMessageImple
import com.melrirex.seller.presenter.yst.sendMessage.YstSendMessageListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager

/**
 * Serves as the listener for every presenter built in initView. Kotlin picks the getData overload
 * by the model type each presenter returns, and onRequestStart and onRequestFinish show and hide
 * the shared loading view around each request.
 */
class PersonalInfoActivity : BaseActivity(), View.OnClickListener,
        CloudAccountInfoListener,
        YstSendMessageListener,
        YstChangeBindPhoneListener,
        CloudChangeAliasListener,
        CloudAccountPayOrderCreateListener,
        BindPhoneYSTListener {

    /**
     * Compared with MemberType enum names. It stays empty until the first account info reply
     * arrives, so a tap on completeInfo before then opens EnterpriseInfoAddActivity, because "" is
     * not PERSONAL.
     */
    private var memberType: String = "" //会员类型
    /**
     * Each of these three flags counts as set only when it equals "Y". Empty, null (mapped to "")
     * or any other value counts as not done.
     */
    private var isIdentityChecked: String = ""
    private var isPhoneChecked: String = ""
    private var isSignContract: String = ""

    /**
     * Never changes in the shown code. It is sent with each pay order request and passed on to
     * PayMethodStoreActivity as an extra.
     */
    private var payMethodEnum: String = "WECHAT"


    //修改绑定手机号、修改云账户名称 Dialog
    private lateinit var dialog1: Dialog
    private lateinit var dialog2: Dialog
    private lateinit var dialogCode: Dialog

    private lateinit var ystSendMessageImple: YstSendMessageImple
    private lateinit var ystChangeBindPhoneImple: YstChangeBindPhoneImple
    private lateinit var cloudChangeAliasImple: CloudChangeAliasImple
    private lateinit var cloudAccountInfoImple: CloudAccountInfoImple
    private lateinit var cloudAccountPayOrderCreateImple: CloudAccountPayOrderCreateImple
    private lateinit var bindPhoneYSTImple: BindPhoneYSTImple

    private lateinit var btnCancel: Button
    private lateinit var btnConfirm: Button
    /**
     * These dialog views are assigned only in showBindPhoneDialog. confirmYst and getCodeYst read
     * them, and those two run only from taps on views inside that dialog.
     */
    private lateinit var etCode: EditText
    private lateinit var etNewPhone: EditText
    private lateinit var etOldPhone: EditText
    private lateinit var tvGetCode: TextView
    /**
     * Counts down on tvGetCode and blocks taps on it until the count ends. The remaining
     * milliseconds are divided by 1000 as integers, so 45500 ms left shows "45秒". When the timer
     * finishes, it restores the send-code label and makes the view clickable again.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {//参数依次为总时长,和计时的时间间隔
        override fun onFinish() {                        //计时完毕时触发
            tvGetCode.text = "发送验证码"
            tvGetCode.isClickable = true
        }
        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            tvGetCode.isClickable = false
            tvGetCode.text = (millisUntilFinished / 1000).toString() + "秒"
        }
    }

    /**
     * Started only after a send-message reply succeeds, and cancelled in onDestroy.
     */
    private lateinit var time: TimeCount

    /**
     * shopId is the relateId of every request. phone is the stored number used by submit and
     * requestForYSTCode, not anything typed in a dialog.
     */
    private lateinit var shopId: String
    private lateinit var phone: String

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // requestForCloudAccountInfo in onResume reads shopId. Both values must therefore be
        // assigned here before that first request, or the lateinit access throws.
        shopId = spUtils.getString("shopId")
        phone = spUtils.getString("phone")

        /**
         * 标题栏初始化
         */
        findViewById<TextView>(R.id.title_top_tv_name).text="个人"
        // The back icon, the row views and the dialog controls registered later all share the one
        // onClick dispatcher below.
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)

        findViewById<TextView>(R.id.personal_info_tv_bind_phone).setOnClickListener(this)
        //云账户状态
        findViewById<TextView>(R.id.personal_info_tv_user_state).setOnClickListener(this)
        //创建时间
        findViewById<TextView>(R.id.personal_info_tv_create_time).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.personal_info_rl_pay).setOnClickListener (this) //支付方式
        findViewById<RelativeLayout>(R.id.personal_info_rl_auth).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.personal_info_rl_sign).setOnClickListener(this)

        //修改云账户名称
        findViewById<TextView>(R.id.personal_info_tv_change_alias).setOnClickListener(this)

        // Only dialog1 is shown in this class. The alias dialog and the bind-phone dialog both
        // reuse it, and each setContentView replaces what it held before.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        dialog2 = Dialog(this, R.style.ActionSheetDialogStyle)
        dialogCode = Dialog(this, R.style.ActionSheetDialogStyle)

        // Each presenter gets this activity twice, and its reply comes back through the matching
        // getData overload.
        ystSendMessageImple =
                YstSendMessageImple(this, this)
        ystChangeBindPhoneImple =
                YstChangeBindPhoneImple(this, this)
        cloudChangeAliasImple =
                CloudChangeAliasImple(this, this)
        cloudAccountInfoImple =
                CloudAccountInfoImple(this, this)
        cloudAccountPayOrderCreateImple =
                CloudAccountPayOrderCreateImple(this, this)
        bindPhoneYSTImple =BindPhoneYSTImple(this, this)

        // 60 seconds in total, with one tick per second.
        time = TimeCount(60 * 1000, 1000)
    }

    override fun getResourceId(): Int = R.layout.activity_personal_info

    /**
     * Refreshes the account on every resume. Flags changed on screens opened from here, such as
     * authentication or signing, show up as soon as the user returns.
     */
    override fun onResume() {
        super.onResume()
        requestForCloudAccountInfo()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    /**
     * The dialog's get-code text and confirm button also land here, because showBindPhoneDialog
     * sets this activity as their listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // 返回
            R.id.title_top_iv_back -> finish()

            //绑定手机号
            R.id.personal_info_tv_bind_phone -> {
                // A checked phone opens the change-phone dialog on this screen. Any other flag
                // value sends the user to GetVerificationCodeActivity instead.
                if (isPhoneChecked == "Y") {
                    showBindPhoneDialog()
                } else {
                    OpenActManager.get()
                            .goActivity(this, GetVerificationCodeActivity::class.java)
                }
            }

            //昵称
            R.id.personal_info_tv_change_alias -> {
                showChangeAliasDialog()
            }

            //云账户状态
            R.id.personal_info_tv_user_state -> {
                // The status text and the create-time text both open CloudUnbindActivity.
                OpenActManager.get()
                    .goActivity(this, CloudUnbindActivity::class.java)
            }

            //创建时间
            R.id.personal_info_tv_create_time -> {
                OpenActManager.get()
                    .goActivity(this, CloudUnbindActivity::class.java)
            }

            // 确认更换手机号
            R.id.dialog_ecp_btn_confirm -> confirmYst()

            // 获取短信验证码
            R.id.dialog_ecp_tv_get_code -> getCodeYst()

            // 支付方式
            R.id.personal_info_rl_pay -> {
                // Starts the pay order request. A PHONE-NOT-BIND reply leads to a code request
                // rather than an error toast.
                submit()
            }

            // 个人实名认证 企业资质认证
            R.id.personal_info_rl_auth -> {
                completeInfo()
            }

            // 签署协议书
            R.id.personal_info_rl_sign
            -> {
                completeInfo()
            }

            R.id.dialog_ecp_btn_cancel -> {
                dialog1.dismiss()
            }

        }
    }

    /**
     * Checks identity before the contract, so signing is offered only after identity is confirmed.
     * With identity "Y" and contract "N" it opens SignAgreementActivity; when both are "Y" it does
     * nothing. With identity not "Y", PERSONAL members go to CloudAuthActivity and every other
     * member type goes to EnterpriseInfoAddActivity.
     */
    private fun completeInfo() {
        if (isIdentityChecked != "Y") {
            if (memberType == MemberType.PERSONAL.name) {
                OpenActManager.get()
                        .goActivity(this, CloudAuthActivity::class.java)
            } else {
                OpenActManager.get()
                        .goActivity(this, EnterpriseInfoAddActivity::class.java)
            }
            return
        }
        if (isSignContract != "Y") {
            OpenActManager.get()
                    .goActivity(this, SignAgreementActivity::class.java)
        }
    }

    /**
     * 绑定手机 确认
     */
    private fun confirmYst() {
        // The predicate trims spaces and control characters at both ends. etNewPhone is never
        // read, so the request carries only the old phone and the code.
        val oldPhone = etOldPhone.text.toString().trim { it <= ' ' }
        val mCode = etCode.text.toString().trim { it <= ' ' }
        // A number rejected by CommUtil.isMp, or an empty code, stops here with a toast, and no
        // request is sent.
        if (!CommUtil.isMp(oldPhone)) {
            showToast("请输入正确手机号")
            return
        }
        if (mCode == "") {
            showToast("请输入验证码")
            return
        }
        // Same identity and relateId pair as the other account requests. The server reply arrives
        // in getData(YstChangeBindPhoneModel).
        val map = hashMapOf<String, Any>()
        map["identity"] =IdentityType.SHOP.name
        map["relateId"] =shopId
        map["phone"] = oldPhone
        map["code"] = mCode

        requestForChangePhone(map)
    }

    /**
     * 绑定手机 获取短信验证码
     */
    private fun getCodeYst() {
        // Sends the code to the old number with isUnbind set to true. A successful reply starts
        // the countdown on this dialog's tvGetCode.
        val oldPhone = etOldPhone.text.toString().trim { it <= ' ' }
        if (!CommUtil.isMp(oldPhone)) {
            showToast("请输入正确手机号")
            return
        }
        val map = hashMapOf<String, Any>()
        map["identity"] =IdentityType.SHOP.name
        map["relateId"] =shopId
        map["isUnbind"] = true
        map["phone"] = oldPhone
        requestForSendMessage(map)
    }

    /**
     * 账户名称
     */
    private fun showChangeAliasDialog() {
        // Sizes the dialog at 200 pixels less than the display in each direction. A 1080x1920
        // display gives an 880x1720 window.
        val manager = windowManager
        val display = manager.defaultDisplay
        val displayWidth = display.width
        val displayHeight = windowManager.defaultDisplay.height
        val inflater = LayoutInflater.from(this)
        val layout = inflater.inflate(R.layout.dialog_cloud_change_alias, null)
        val cancelIv = layout.findViewById(R.id.dialog_cloud_change_alias_iv_cancel) as ImageView
        val aliasEdit = layout.findViewById(R.id.dialog_cloud_change_alias_et_alias) as EditText
        val submitBtn = layout.findViewById(R.id.dialog_cloud_change_alias_btn_submit) as Button
        cancelIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog1.dismiss()
            }
        })
        // An alias that is blank after trimming is rejected with a toast. Otherwise the dialog
        // stays open until a successful change reply dismisses it.
        submitBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val alias = aliasEdit.text.toString().trim()
                if (TextUtils.isEmpty(alias)) {
                    showToast("请输入云账户名称")
                } else {
                    requestForChangeAlias(alias)
                }
            }
        })
        dialog1.setContentView(layout)
        val dialogWindow = dialog1.window
        // Dialog.window is nullable in Kotlin. The non-null assertion here relies on the dialog
        // having a window when it is shown.
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = displayWidth - 200
        lp.height = displayHeight - 200
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1.show()
    }

    /**
     * 绑定手机号
     */
    @SuppressLint("SetTextI18n")
    private fun showBindPhoneDialog() {
        // The window fills the width and is half the display height plus 100 pixels tall, so a
        // 1920-pixel display gives 1060.
        val height = windowManager.defaultDisplay.height
        val inflater = LayoutInflater.from(this)
        val layout = inflater.inflate(R.layout.dialog_enterprise_change_phone, null)
        // The fields are reassigned on every showing, so confirmYst, getCodeYst and TimeCount
        // always act on the views just inflated.
        etOldPhone = layout.findViewById<EditText>(R.id.dialog_ecp_et_phone_old)
        etNewPhone = layout.findViewById<EditText>(R.id.dialog_ecp_et_phone_new)
        etCode = layout.findViewById<EditText>(R.id.dialog_ecp_et_code)
        tvGetCode = layout.findViewById<TextView>(R.id.dialog_ecp_tv_get_code)
        btnCancel = layout.findViewById<Button>(R.id.dialog_ecp_btn_cancel)
        btnConfirm = layout.findViewById<Button>(R.id.dialog_ecp_btn_confirm)
        tvGetCode.setOnClickListener(this)
        btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog1.dismiss()
            }
        })
        btnConfirm.setOnClickListener(this)
        dialog1.setContentView(layout)
        val dialogWindow = dialog1.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = height / 2 + 100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1.show()
    }

    /**
     * Creates the pay order for the shop, using the stored phone, the current payMethodEnum and
     * fixed Constants values. shopId fills relateMan as well as shopId.
     */
    private fun submit() {
        val map = hashMapOf<String, Any>()
        map["phone"] = phone
        map["payMethodEnum"] = payMethodEnum
        map["paySourceEnum"] = Constants.PAYSOURCE
        map["platform"] = Constants.PLATFORM
        map["appId"] = Constants.APP_ID
        map["providerId"] = Constants.PROVIDER_ID
        map["relateMan"] = shopId
        map["shopId"] = shopId
        map["shopAppId"] = Constants.APP_ID
        map["storeIdentityEnum"] = IdentityType.SHOP.name
        requestForPayOrderCreate(map)
    }

    /**
     * 会员 通用账户（个人信息 企业信息）
     */
    override fun getData(cloudAccountInfoModel: CloudAccountInfoModel) {
        // A code of "0" means success. Any other code only shows the server message and leaves the
        // screen unchanged.
        if ("0" != cloudAccountInfoModel.code) {
            showToast(cloudAccountInfoModel.message)
        } else {
            // Any exception while filling the screen shows "数据异常". Flags assigned before the
            // failure keep their new values, and later views stay as they were.
            try {
                val name = cloudAccountInfoModel.data.name ?: ""
                val alias = cloudAccountInfoModel.data.alias ?: ""
                val stateValue = cloudAccountInfoModel.data.status ?: ""
                val date = cloudAccountInfoModel.data.createDate
                val legalName = cloudAccountInfoModel.data.legalName ?: ""
                val bankName = cloudAccountInfoModel.data.parentBankName ?: ""
                val mobile = cloudAccountInfoModel.data.phone ?: ""
                memberType = cloudAccountInfoModel.data.memberType
                isIdentityChecked = cloudAccountInfoModel.data.isIdentityChecked ?: ""
                isPhoneChecked = cloudAccountInfoModel.data.isPhoneChecked ?: ""
                isSignContract = cloudAccountInfoModel.data.isSignContract ?: ""

                // The when has no else branch, so a member type that is neither COMPANY nor
                // PERSONAL leaves the title and the section visibility unchanged.
                when {
                    memberType == MemberType.COMPANY.name -> { //企业会员
                        findViewById<TextView>(R.id.title_top_tv_name).text="企业"
                        findViewById<LinearLayout>(R.id.personal_info_ll_personal_name).visibility =
                                View.GONE
                        findViewById<LinearLayout>(R.id.personal_info_ll_enterprise).visibility =
                                View.VISIBLE
                        findViewById<LinearLayout>(R.id.personal_info_ll_name).visibility =
                                View.VISIBLE
                        findViewById<LinearLayout>(R.id.personal_info_ll_legal_name).visibility =
                                View.VISIBLE
                        findViewById<TextView>(R.id.personal_info_tv_auth_).text = "企业认证"
                    }
                    memberType == MemberType.PERSONAL.name -> { //个人会员
                        findViewById<TextView>(R.id.title_top_tv_name).text="个人"
                        findViewById<LinearLayout>(R.id.personal_info_ll_personal_name).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.personal_info_ll_enterprise).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.personal_info_ll_name).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.personal_info_ll_legal_name).visibility = View.GONE
                        findViewById<TextView>(R.id.personal_info_tv_auth_).text = "实名认证"
                    }
                }

                findViewById<TextView>(R.id.personal_info_tv_alias).text = alias
                //实名
                if (isIdentityChecked == "Y") {
                    findViewById<TextView>(R.id.personal_info_tv_auth).text = "已实名"
                    findViewById<TextView>(R.id.personal_info_tv_auth).setTextColor(Color.GREEN)
                } else {
                    findViewById<TextView>(R.id.personal_info_tv_auth).text = "未实名"
                    findViewById<TextView>(R.id.personal_info_tv_auth).setTextColor(Color.RED)

                }

                //签署协议
                if (isSignContract == "Y") {
                    findViewById<TextView>(R.id.personal_info_tv_sign).text = "已签署"
                    findViewById<TextView>(R.id.personal_info_tv_sign).setTextColor(Color.GREEN)
                } else {
                    findViewById<TextView>(R.id.personal_info_tv_sign).text = "未签署"
                    findViewById<TextView>(R.id.personal_info_tv_sign).setTextColor(Color.RED)
                }

                // 手机号
                findViewById<TextView>(R.id.personal_info_tv_phone).text = if (isPhoneChecked == "Y") {
                    CommUtil.addBarToMobile(mobile)
                } else{
                    "未绑定"
                }
                //绑定/解绑
                findViewById<TextView>(R.id.personal_info_tv_bind_phone).text = if (isPhoneChecked == "Y") "解绑手机号" else "绑定手机号"

                findViewById<TextView>(R.id.personal_info_tv_personal_name).text=CommUtil.addUser(name)

                //企业信息
                findViewById<TextView>(R.id.personal_info_tv_license).text = "**************"
                findViewById<TextView>(R.id.personal_info_tv_organization_code).text = "**************"
                findViewById<TextView>(R.id.personal_info_tv_certificate).text = "**************"

                // 个人企业状态
                findViewById<TextView>(R.id.personal_info_tv_user_state).text = when (stateValue) {
                    "0" -> "待审核"
                    "1" -> "正常"
                    "2" -> "审核失败"
                    "3" -> "已锁"
                    else -> {
                        ""
                    }
                }
                //企业信息
                findViewById<TextView>(R.id.personal_info_tv_legal_name).text=CommUtil.addUser(legalName)
                findViewById<TextView>(R.id.personal_info_tv_bank_name).text = bankName
                // The text shown here is shopId formatted through CommUtil.addBarToBankCard, not a
                // value taken from the reply.
                findViewById<TextView>(R.id.personal_info_tv_user_tag).text = CommUtil.addBarToBankCard(shopId)
                findViewById<TextView>(R.id.personal_info_tv_user_type).text = if (memberType == MemberType.COMPANY.name) "企业会员账户" else "个人会员账户"
                findViewById<TextView>(R.id.personal_info_tv_auth_state).text = if (isIdentityChecked == "Y") "已认证" else "未认证"

                // 时间
                findViewById<TextView>(R.id.personal_info_tv_create_time).text = "创建时间" + date.split(" ")[0]
            } catch (e: Exception) {
                e.printStackTrace()
                showToast("数据异常")
            }

        }
    }

    /**
     * Also receives replies to requestForYSTCode, which can run before any bind-phone dialog
     * exists. The isInitialized check keeps the countdown from touching a tvGetCode that was never
     * assigned.
     */
    override fun getData(ystSendMessageModel: YstSendMessageModel) {
        if ("0" != ystSendMessageModel.code) {
            showToast(ystSendMessageModel.message)
        }else{
            if (::tvGetCode.isInitialized) time.start()
        }
    }

    /**
     * On success, the account info is fetched again so the phone row updates, and the change
     * dialog closes.
     */
    override fun getData(ystChangeBindPhoneModel: YstChangeBindPhoneModel) {
        if ("0" != ystChangeBindPhoneModel.code) {
            showToast(ystChangeBindPhoneModel.message)
        } else {
            requestForCloudAccountInfo()
            dialog1.dismiss()
        }
    }

    private fun requestForPayOrderCreate(requestMap: Map<String, Any>) {
        cloudAccountPayOrderCreateImple.cloudAccountPayOrderCreate(requestMap)
    }

    //请求获取云账户个人、企业信息（完善状态）
    private fun requestForCloudAccountInfo() {
        // Both the resume refresh and the success handlers call this, so every change reloads the
        // whole screen.
        val map = hashMapOf<String, Any>()
        map["identity"] = IdentityType.SHOP.name
        map["relateId"] = shopId
        cloudAccountInfoImple.cloudAccountInfo(map)
    }

    //请求更换云账户的手机号码
    private fun requestForChangePhone(requestMap: Map<String, Any>) {
        ystChangeBindPhoneImple.ystChangeBindPhone(requestMap)
    }

    //请求获取验证码
    private fun requestForSendMessage(requestMap: Map<String, Any>) {
        ystSendMessageImple.ystSendMessage(requestMap)
    }

    //请求更改云账户名称
    private fun requestForChangeAlias(alias: String) {
        val map = hashMapOf<String, Any>()
        map["identity"] =IdentityType.SHOP.name
        map["relateId"] =shopId
        map["alias"] = alias
        cloudChangeAliasImple.cloudChangeAlias(map)
    }

    /**
     * 需获取绑定手机验证码
     */
    private fun requestForYSTCode() {
        // Sends a code to the stored phone with no isUnbind key. It is called only when the pay
        // order reply reports PHONE-NOT-BIND.
        val map = hashMapOf<String, Any>()
        map["relateId"] =shopId
        map["identity"] =IdentityType.SHOP.name
        map["phone"] = phone
        ystSendMessageImple.ystSendMessage(map)
    }


    /**
     * A "0" code alone is not enough: the dialog closes and the info reloads only when data is
     * true.
     */
    override fun getData(cloudChangeAliasModel: CloudChangeAliasModel) {
        if ("0" != cloudChangeAliasModel.code) {
            showToast(cloudChangeAliasModel.message)
        } else {
            if (cloudChangeAliasModel.data) {
                dialog1.dismiss()
                requestForCloudAccountInfo()
            }
        }
    }

    /**
     * PHONE-NOT-BIND is checked before the general "0" test, so that code triggers a code request
     * instead of an error toast.
     */
    override fun getData(cloudAccountPayOrderCreateModel: CloudAccountPayOrderCreateModel) {
        if (cloudAccountPayOrderCreateModel.code == "PHONE-NOT-BIND") {
            requestForYSTCode()
            return
        }
        if ("0" != cloudAccountPayOrderCreateModel.code) {
            showToast(cloudAccountPayOrderCreateModel.message)
        } else {
            try {
                // A null inner data means no payment step is needed, and only a toast appears.
                // Otherwise PayMethodStoreActivity opens with the order data and the pay method.
                // Exceptions here are printed but not shown.
                if (cloudAccountPayOrderCreateModel.data.data == null) {
                    showToast("鉴权成功")
                } else {
                    val intent= Intent(this, PayMethodStoreActivity::class.java)
                    intent.putExtra("data", cloudAccountPayOrderCreateModel.data.data)
                    intent.putExtra("payMethodEnum", payMethodEnum)
                    startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A successful bind with data true calls submit again, which retries the pay order that
     * stopped on PHONE-NOT-BIND.
     */
    override fun getData(bindPhoneYSTModel: BindPhoneYSTModel) {
        if ("0" != bindPhoneYSTModel.code) {
            showToast(bindPhoneYSTModel.message)
        } else {
            if (bindPhoneYSTModel.data) {
                submit()
            }
        }
    }

    override fun onDestroy() {
        // The timer keeps running after the dialog closes. Cancelling it here stops ticks from
        // updating views after the activity is destroyed, and the isInitialized check covers the
        // case where initView never ran.
        if (::time.isInitialized) time.cancel()
        super.onDestroy()
    }

}
