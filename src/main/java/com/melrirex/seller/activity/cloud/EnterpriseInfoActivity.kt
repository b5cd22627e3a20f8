/*
 * Shows the shop's member account details and lets the user change the bound phone number.
 * initView reads shopId from spUtils, builds four presenters, the dialog and the countdown, then
 * requests cloud account info, whose getData overload fills the page. Tapping the bound-phone text
 * opens a dialog: "get code" starts a 60-second countdown and sends a message request for the new
 * phone, and "confirm" sends the change request. A successful change triggers the YST account-info
 * request, whose getData overload redraws the page according to memberType. Each presenter reports
 * back through the getData overload that takes its own model type.
 */
package com.melrirex.seller.activity.cloud

import android.app.Dialog
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.cloud.CloudAccountInfoModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MemberType
import com.melrirex.seller.model.yst.YstAccountInfoDetailsModel
import com.melrirex.seller.model.yst.YstAccountInfoEnterpriseModel
import com.melrirex.seller.model.yst.YstAccountInfoModel
import com.melrirex.seller.model.yst.YstChangeBindPhoneModel
import com.melrirex.seller.model.yst.YstSendMessageModel
import com.melrirex.seller.presenter.cloud.accountInfo.CloudAccountInfoImple
import com.melrirex.seller.presenter.cloud.accountInfo.CloudAccountInfoListener
import com.melrirex.seller.presenter.yst.accountInfo.YstAccountInfoImple
import com.melrirex.seller.presenter.yst.accountInfo.YstAccountInfoListener
import com.melrirex.seller.presenter.yst.changeBindPhone.YstChangeBindPhoneImple
import com.melrirex.seller.presenter.yst.changeBindPhone.YstChangeBindPhoneListener
import com.melrirex.seller.presenter.yst.sendMessage.YstSendMessageImple
import com.melrirex.seller.presenter.yst.sendMessage.YstSendMessageListener
import com.melrirex.seller.util.CommUtil

import org.json.JSONObject
import org.json.JSONTokener

/**
 * 企业账户信息
 */

class EnterpriseInfoActivity : BaseActivity(), View.OnClickListener, CloudAccountInfoListener, YstAccountInfoListener, YstSendMessageListener, YstChangeBindPhoneListener {
    /**
     * Each presenter is built in initView with this activity as context and listener, so its
     * result arrives in the matching getData overload below.
     */
    private var cloudAccountInfoImple: CloudAccountInfoImple? = null
    private var ystAccountInfoImple: YstAccountInfoImple? = null
    private var ystSendMessageImple: YstSendMessageImple? = null
    private var ystChangeBindPhoneImple: YstChangeBindPhoneImple? = null
    /**
     * Created once in initView and reused; showBindPhoneDialog replaces its content each time it
     * opens, and the fields below point at the views of the latest content.
     */
    private var dialog1: Dialog? = null
    /**
     * Assigned only in showBindPhoneDialog, and read by getCodeYst and confirmYst, which are
     * reached only through listeners set on that same content.
     */
    private var etOldPhone: EditText? = null
    private var etNewPhone: EditText? = null
    private var etCode: EditText? = null
    private var tvGetCode: TextView? = null
    private var btnCancel: Button? = null
    private var btnComfirm: Button? = null
    /**
     * Countdown that locks the get-code text while it runs; it is cancelled in onDestroy.
     */
    private var time: TimeCount? = null
    /**
     * Read from spUtils in initView; it is sent as relateId, bizUserId and the YST query argument,
     * and shown as the account tag.
     */
    private var shopId: String? = null

    override fun getResourceId(): Int {
        return R.layout.activity_enterprise_info
    }

    /**
     * shopId must be read before requestForCloudAccountInfo runs, because that method forces it
     * non-null with !!; the presenters must also exist before any request is made.
     */
    override fun initView() {
        val tvTitle = findViewById<View>(R.id.title_top_tv_name) as TextView
        tvTitle.text = "\u4f01\u4e1a"
        shopId = spUtils.getString("shopId")
        val ivBack = findViewById<View>(R.id.title_top_iv_back) as ImageView
        val tvBindPhone = findViewById<View>(R.id.enterprise_info_tv_bind_phone) as TextView
        ivBack.setOnClickListener(this)
        tvBindPhone.setOnClickListener(this)
        cloudAccountInfoImple = CloudAccountInfoImple(this, this)
        ystSendMessageImple = YstSendMessageImple(this, this)
        ystChangeBindPhoneImple = YstChangeBindPhoneImple(this, this)
        ystAccountInfoImple = YstAccountInfoImple(this, this)
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        // Runs for 60000 ms and ticks every 1000 ms, so the label counts down once per second.
        time = TimeCount(60000, 1000)
        requestForCloudAccountInfo()
    }

    /**
     * One handler serves the title bar, the page and the dialog; the dialog IDs can only fire
     * after showBindPhoneDialog has set their listeners.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.enterprise_info_tv_bind_phone -> showBindPhoneDialog()
            R.id.dialog_ecp_tv_get_code -> getCodeYst()
            R.id.dialog_ecp_btn_confirm -> confirmYst()
            R.id.dialog_ecp_btn_cancel -> dialog1!!.dismiss()
            R.id.title_top_iv_back -> finish()
        }
    }

    /**
     * Handles the YST account info, which in this code is requested only after a successful phone
     * change. Any code other than "0" shows the server message and leaves the page untouched.
     */
    override fun getData(ystAccountInfoModel: YstAccountInfoModel) {
        if ("0" != ystAccountInfoModel.code) {//请求出错
            showToast(ystAccountInfoModel.message)
            return
        }
        try {
            val tvAccount = findViewById<View>(R.id.enterprise_info_tv_user_tag) as TextView
            tvAccount.text = CommUtil.addBarToBankCard(shopId)
            // The data field is a JSON string read twice: once here for memberType (and the
            // enterprise bound phone), then again by Gson into the model for that type. If data is
            // not a JSON object, the cast throws and the catch below ends the update.
            val result = JSONTokener(ystAccountInfoModel.data).nextValue() as JSONObject
            // getInt throws if memberType is absent, which ends in the catch block. Only 2 and 3
            // are handled; any other value leaves just the account tag updated.
            val type = result.getInt("memberType")
            if (type == 2) {
                val topTv = findViewById<View>(R.id.title_top_tv_name) as TextView
                topTv.text = "\u4f01\u4e1a"
                val tvType = findViewById<View>(R.id.enterprise_info_tv_user_type) as TextView
                tvType.text = "\u4f01\u4e1a"
                val llPersonalName = findViewById<View>(R.id.enterprise_info_ll_personal_name) as LinearLayout
                llPersonalName.visibility = View.GONE
                val llEnterprise = findViewById<View>(R.id.enterprise_info_ll_enterprise) as LinearLayout
                llEnterprise.visibility = View.VISIBLE
                // If Gson leaves memberInfo null, the !! below throws, the catch block takes over,
                // and any views already set keep their new values.
                val entity = Gson().fromJson<YstAccountInfoEnterpriseModel>(ystAccountInfoModel.data, YstAccountInfoEnterpriseModel::class.java)
                val tvName = findViewById<View>(R.id.enterprise_info_tv_name) as TextView
                tvName.text = CommUtil.addBarLast(entity.memberInfo!!.companyName)
                val tvAddress = findViewById<View>(R.id.enterprise_info_tv_address) as TextView
                tvAddress.text = CommUtil.addBarLast(entity.memberInfo!!.companyAddress)
                val tvLincense = findViewById<View>(R.id.enterprise_info_tv_license) as TextView
                // These three fields always show a fixed mask, whatever the data holds.
                tvLincense.text = "**************"
                val tvNo = findViewById<View>(R.id.enterprise_info_tv_organization_code) as TextView
                tvNo.text = "**************"
                val tvCertificate = findViewById<View>(R.id.enterprise_info_tv_certificate) as TextView
                tvCertificate.text = "**************"
                val tvTel = findViewById<View>(R.id.enterprise_info_tv_tele) as TextView
                tvTel.text = CommUtil.addBarLast(entity.memberInfo!!.telephone)
                val tvLegal = findViewById<View>(R.id.enterprise_info_tv_legal_name) as TextView
                tvLegal.text = CommUtil.addUser(entity.memberInfo!!.legalName)
                val tvBank = findViewById<View>(R.id.enterprise_info_tv_bank_name) as TextView
                tvBank.text = entity.memberInfo!!.parentBankName
                // The bound phone is not in the enterprise model, so it is read from the same JSON.
                val tvBindPhone = findViewById<View>(R.id.enterprise_info_tv_bind_phone) as TextView
                tvBindPhone.text = CommUtil.addBarToMobile(result.getJSONObject("memberInfo").getString("phone"))
            } else if (type == 3) {
                val topTv = findViewById<View>(R.id.title_top_tv_name) as TextView
                topTv.text = "\u4e2a\u4eba"
                val tvType = findViewById<View>(R.id.enterprise_info_tv_user_type) as TextView
                tvType.text = "\u4e2a\u4eba"
                val llPersonalName = findViewById<View>(R.id.enterprise_info_ll_personal_name) as LinearLayout
                llPersonalName.visibility = View.VISIBLE
                val llEnterprise = findViewById<View>(R.id.enterprise_info_ll_enterprise) as LinearLayout
                llEnterprise.visibility = View.GONE
                val entity = Gson().fromJson<YstAccountInfoDetailsModel>(ystAccountInfoModel.data, YstAccountInfoDetailsModel::class.java)
                val tvName = findViewById<View>(R.id.enterprise_info_tv_personal_name) as TextView
                tvName.text = CommUtil.addUser(entity.memberInfo!!.name)
                val tvPhone = findViewById<View>(R.id.enterprise_info_tv_phone) as TextView
                tvPhone.text = CommUtil.addBarToMobile(entity.memberInfo!!.phone)
                val tvBindPhone = findViewById<View>(R.id.enterprise_info_tv_bind_phone) as TextView
                // Copies the phone text after formatting, so both labels show the same masked
                // value.
                tvBindPhone.text = tvPhone.text
                // Only userState 1 writes the state label; otherwise the label keeps whatever the
                // cloud response set earlier.
                if (entity.memberInfo!!.userState == 1) {
                    val tvState = findViewById<View>(R.id.enterprise_info_tv_user_state) as TextView
                    // split(" ")[0] keeps the text before the first space, or the whole string if
                    // there is no space; a null registerTime throws and lands in the catch block.
                    tvState.text = "\u6709\u6548  \u521b\u5efa\u65f6\u95f4\uff1a" + entity.memberInfo!!.registerTime!!.split(" ")[0]
                }
                if (entity.memberInfo!!.isIdentityChecked) {
                    val tvAuth = findViewById<View>(R.id.enterprise_info_tv_auth_state) as TextView
                    tvAuth.text = "\u5df2\u8ba4\u8bc1  \u8ba4\u8bc1\u65f6\u95f4\uff1a" + entity.memberInfo!!.realNameTime!!.split(" ")[0]
                }
            }
        } catch (e: Exception) {
            // Any failure while parsing or filling views is only logged, so the page can be left
            // partly updated.
            e.printStackTrace()
        }

    }

    /**
     * Shows the loading view while a presenter request is in progress; onRequestFinish dismisses
     * it.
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

    /**
     * On success, the account info is refreshed and the dialog is closed. On failure, a toast
     * shows and the dialog stays open with its inputs, so the user can try again.
     */
    override fun getData(ystChangeBindPhoneModel: YstChangeBindPhoneModel) {
        if ("0" != ystChangeBindPhoneModel.code) {//请求出错
            showToast(ystChangeBindPhoneModel.message)
            return
        }
        requestForYstAccountInfo()
        dialog1!!.dismiss()
    }

    override fun getData(ystSendMessageModel: YstSendMessageModel) {

    }

    /**
     * Fills the page from the cloud account response requested in initView. A non-"0" code shows
     * the message and changes nothing.
     */
    override fun getData(cloudAccountInfoModel: CloudAccountInfoModel) {
        if ("0" != cloudAccountInfoModel.code) {//请求出错
            showToast(cloudAccountInfoModel.message)
            return
        }
        val memberType = cloudAccountInfoModel.data.memberType
        // A null flag becomes an empty string, so only the exact value "Y" selects the first
        // label.
        val ischeck = cloudAccountInfoModel.data.isIdentityChecked ?: ""
        val tvName = findViewById<View>(R.id.enterprise_info_tv_name) as TextView
        tvName.text = CommUtil.addBarLast(cloudAccountInfoModel.data.name)
        val tvLicene = findViewById<View>(R.id.enterprise_info_tv_license) as TextView
        tvLicene.text = "**************"
        val tvNo = findViewById<View>(R.id.enterprise_info_tv_organization_code) as TextView
        tvNo.text = "**************"
        val tvCertificate = findViewById<View>(R.id.enterprise_info_tv_certificate) as TextView
        tvCertificate.text = "**************"
        val tvState = findViewById<View>(R.id.enterprise_info_tv_user_state) as TextView
        var userState = ""
        // Status codes "0" to "3" each map to a label; any other value, including null, leaves the
        // state text empty.
        when (cloudAccountInfoModel.data.status) {
            "0" -> userState = "\u5f85\u5ba1\u6838"
            "1" -> userState = "\u6b63\u5e38"
            "2" -> userState = "\u5ba1\u6838\u5931\u8d25"
            "3" -> userState = "\u5df2\u9501"

        }
        tvState.text = userState
        val tvLegal = findViewById<View>(R.id.enterprise_info_tv_legal_name) as TextView
        tvLegal.text = CommUtil.addUser(cloudAccountInfoModel.data.legalName)
        val tvBankName = findViewById<View>(R.id.enterprise_info_tv_bank_name) as TextView
        tvBankName.text = cloudAccountInfoModel.data.parentBankName
        val tvAccount = findViewById<View>(R.id.enterprise_info_tv_user_tag) as TextView
        // Here the raw shopId is shown, while the YST path passes it through
        // CommUtil.addBarToBankCard.
        tvAccount.text = shopId
        val tvPhone = findViewById<View>(R.id.enterprise_info_tv_bind_phone) as TextView
        tvPhone.text = CommUtil.addBarToMobile(cloudAccountInfoModel.data.phone)
        val tvPrimary = findViewById<View>(R.id.enterprise_info_tv_user_type) as TextView
        // memberType is compared with the enum constant's name, so only the exact string COMPANY
        // picks the first label; null or any other value picks the second.
        tvPrimary.text = if (memberType == MemberType.COMPANY.name)
            "\u4f01\u4e1a\u4f1a\u5458\u8d26\u6237"
        else
            "\u4e2a\u4eba\u4f1a\u5458\u8d26\u6237"
        val tvAuth = findViewById<View>(R.id.enterprise_info_tv_auth_state) as TextView
        tvAuth.text = if (ischeck == "Y")
            "\u5df2\u8ba4\u8bc1"
        else
            "\u672a\u8ba4\u8bc1"

    }

    /**
     * request for net
     */
    private fun requestForYstAccountInfo() {
        // Queries by shopId alone; unlike the other request builders, it does not force shopId
        // non-null.
        ystAccountInfoImple!!.ystAccountInfo(shopId)
    }

    /**
     * request for net
     */
    private fun requestForSendMessageYst(requestMap: Map<String, Any>) {
        ystSendMessageImple!!.ystSendMessage(requestMap)
    }

    /**
     * request for net
     */
    private fun requestForCloudAccountInfo() {
        // The request pairs the SHOP identity name with shopId as relateId; shopId!! throws if
        // spUtils returned null.
        val requestMap = HashMap<String, Any>()
        requestMap["identity"] = IdentityType.SHOP.name
        requestMap["relateId"] = shopId!!
        cloudAccountInfoImple!!.cloudAccountInfo(requestMap)
    }

    /**
     * request for net
     */
    private fun requestForChangePhoneYst(requestMap: Map<String, Any>) {
        ystChangeBindPhoneImple!!.ystChangeBindPhone(requestMap)
    }

    /**
     * 绑定手机号
     */
    private fun showBindPhoneDialog() {
        // The screen height is read on every open, so the dialog height follows the current
        // display.
        val display = windowManager.defaultDisplay
        val heightPixels = display.height
        // A fresh layout is inflated on every open, and the view fields are rebound to it, so
        // earlier input is not carried over.
        val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_enterprise_change_phone, null)
        etOldPhone = contentView.findViewById<View>(R.id.dialog_ecp_et_phone_old) as EditText
        etNewPhone = contentView.findViewById<View>(R.id.dialog_ecp_et_phone_new) as EditText
        etCode = contentView.findViewById<View>(R.id.dialog_ecp_et_code) as EditText
        tvGetCode = contentView.findViewById<View>(R.id.dialog_ecp_tv_get_code) as TextView
        btnCancel = contentView.findViewById<View>(R.id.dialog_ecp_btn_cancel) as Button
        btnComfirm = contentView.findViewById<View>(R.id.dialog_ecp_btn_confirm) as Button
        tvGetCode!!.setOnClickListener(this)
        btnCancel!!.setOnClickListener(this)
        btnComfirm!!.setOnClickListener(this)
        dialog1!!.setContentView(contentView)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // Half the screen height plus 100 pixels; for example, a 1920-pixel display gives 960 +
        // 100 = 1060.
        lp.height = heightPixels / 2 + 100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    /**
     * 设置新手机号验证码
     */
    private fun getCodeYst() {
        // Only the new number is checked for emptiness before a code is requested; the old number
        // is not needed at this step.
        val phone = etNewPhone!!.text.toString().trim()
        if (phone == "") {
            showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7")
            return
        }
        // The countdown starts before the request is sent and runs regardless of the request's
        // outcome.
        time!!.start()//开始计时
        val requestMap = HashMap<String, Any>()
        requestMap["relateId"] = shopId!!
        requestMap["identity"] = IdentityType.SHOP.name
        requestMap["phone"] = phone
        requestForSendMessageYst(requestMap)
    }

    /**
     * 修改手机号
     */
    private fun confirmYst() {
        // Inputs are trimmed, then checked in a fixed order (old phone, new phone, code), and only
        // the first empty one is reported.
        val oldPhone = etOldPhone!!.text.toString().trim()
        val newPhone = etNewPhone!!.text.toString().trim()
        val code = etCode!!.text.toString().trim()
        if (oldPhone == "") {
            showToast("\u8bf7\u8f93\u5165\u539f\u624b\u673a\u53f7")
            return
        }
        if (newPhone == "") {
            showToast("\u8bf7\u8f93\u5165\u65b0\u624b\u673a\u53f7")
            return
        }
        if (code == "") {
            showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801")
            return
        }
        val requestMap = HashMap<String, Any>()
        // The change request uses shopId as bizUserId, where the other requests call it relateId.
        requestMap["bizUserId"] = shopId!!
        requestMap["oldPhone"] = oldPhone
        requestMap["newPhone"] = newPhone
        requestMap["newVerificationCode"] = code
        requestForChangePhoneYst(requestMap)
    }

    override fun onDestroy() {
        // Cancelling stops pending ticks, so onTick and onFinish do not touch tvGetCode after the
        // activity is destroyed.
        time?.cancel()
        super.onDestroy()
    }

    /**
     * 定义一个倒计时的内部类
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Restores the get-code label and makes it clickable again, so another code can be
         * requested.
         */
        override fun onFinish() {//计时完毕时触发
            tvGetCode!!.text = "\u53d1\u9001\u9a8c\u8bc1\u7801"
            tvGetCode!!.isClickable = true
        }

        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            // Clicks stay disabled on every tick, and the label shows the whole seconds left; for
            // example, 45300 ms gives 45300 / 1000 = 45.
            tvGetCode!!.isClickable = false
            tvGetCode!!.text = (millisUntilFinished / 1000).toString() + "\u79d2"
        }
    }

}
