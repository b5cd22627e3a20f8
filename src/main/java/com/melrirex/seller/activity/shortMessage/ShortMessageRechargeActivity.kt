/*
 * Lets a shop pick WeChat or Alipay and enter an amount, then submits a short-message recharge and
 * hands the returned payment data to PayMethodStoreActivity. Four presenters created in initView
 * call back into the overloaded getData methods, and loadingView is shown and dismissed around
 * each request. If the recharge reply says the phone is not bound, the activity requests a
 * verification code, shows a dialog to enter it and binds the phone. On a true bind result it
 * calls submit again, which reads the amount field afresh. The screen closes itself when an
 * EventBus event reports BALANCE_RECHARGE_SUCC.
 */
package com.melrirex.seller.activity.shortMessage

import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.activity.PayMethodStoreActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.account.AccountRechargeModel
import com.melrirex.seller.model.account.BindPhoneYSTModel
import com.melrirex.seller.model.account.SmsCodeYSTModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.sms.ShortMessageRechargeModel
import com.melrirex.seller.presenter.account.bindPhoneYst.BindPhoneYSTImple
import com.melrirex.seller.presenter.account.bindPhoneYst.BindPhoneYSTListener
import com.melrirex.seller.presenter.account.recharge.AccountRechargeImple
import com.melrirex.seller.presenter.account.recharge.AccountRechargeListener
import com.melrirex.seller.presenter.account.smsCodeYst.SmsCodeYSTImple
import com.melrirex.seller.presenter.account.smsCodeYst.SmsCodeYSTListener
import com.melrirex.seller.presenter.shortMessage.recharge.ShortMessageRechargeImple
import com.melrirex.seller.presenter.shortMessage.recharge.ShortMessageRechargeListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants

import java.util.TreeMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ShortMessageRechargeActivity : BaseActivity(), View.OnClickListener, AccountRechargeListener, ShortMessageRechargeListener, SmsCodeYSTListener, BindPhoneYSTListener {
    /**
     * Set only when the code dialog is built. bindPhone dereferences it, and the confirm button
     * that triggers bindPhone gets its listener in that same method.
     */
    private var etCode: EditText? = null
    private var shopId: String? = null
    /**
     * Sent as payMethodEnum in the recharge request and passed on to the payment screen; it stays
     * WECHAT until the Alipay row is tapped.
     */
    private var payMethodEnum: String = "WECHAT"

    override fun initView() {
        val title = findViewById<TextView>(R.id.title_top_tv_name)
        title.setText("充值")
        // Paired with unregister in onDestroy, so onEvent stops receiving events once the screen
        // is destroyed.
        EventBus.getDefault().register(this)
        shopId = spUtils.getString("shopId")
        mSmsCodeYSTImple = SmsCodeYSTImple(this, this)
        shortMessageRechargeImple = ShortMessageRechargeImple(this, this)
        mBindPhoneYSTImple = BindPhoneYSTImple(this, this)
        accountRechargeImple = AccountRechargeImple(this, this)
        // As the user types, the watcher cuts extra decimals and puts a 0 before a lone dot.
        findViewById<EditText>(R.id.recharge_et_money).addTextChangedListener(mTextWatcher);
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.recharge_rl_wx).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.recharge_rl_zfb).setOnClickListener(this)
        findViewById<Button>(R.id.recharge_btn_submit).setOnClickListener(this)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_short_message_recharge
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any MyEventBusEvent whose message equals the BALANCE_RECHARGE_SUCC name closes this screen;
     * other messages are ignored.
     */
    @Subscribe
    fun onEvent(messageEvent: MyEventBusEvent) {
        if (messageEvent.message == ActivityType.BALANCE_RECHARGE_SUCC.name) {
            finish()
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.recharge_btn_submit -> submit()
            // Each row passes its own check image first, so the tapped method gets check_blue and
            // the other gets btn_bg_border_oval_gray.
            R.id.recharge_rl_wx -> {
                val mWX = findViewById<ImageView>(R.id.recharge_wx_check)
                val mZFB = findViewById<ImageView>(R.id.recharge_zfb_check)
                changePayMethod("WECHAT", mWX, mZFB)
            }
            R.id.recharge_rl_zfb -> {
                val mZFB = findViewById<ImageView>(R.id.recharge_zfb_check)
                val mWX = findViewById<ImageView>(R.id.recharge_wx_check)
                changePayMethod("ALIPAY", mZFB, mWX)
            }
            // These two ids get this activity as their click listener only inside
            // showBindPhoneDialog, so they are reached only after the dialog has been created.
            R.id.sms_code_confirm -> bindPhone()
            R.id.sms_code_cancel -> dialog!!.dismiss()
        }
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }


    //提交充值
    private fun submit() {
        // Checks run in order. Empty text stops with a toast; "0", "00" or anything parsing to
        // zero, such as "0.00", is rejected; then CommUtil.isNumberCanWithDot must accept it. Only
        // text passing all three builds the request.
        val mMoney: EditText = findViewById(R.id.recharge_et_money)
        val s: String = mMoney.text.toString()
        if (s == "") {
            showToast("请输入金额")
            return
        } else if (s == "0" || s == "00" || s.toDoubleOrNull() == 0.0) {
            showToast("请输入有效金额")
        } else if (!CommUtil.isNumberCanWithDot(s)) {
            showToast("充值金额不是标准的金额格式！")
        } else {
            // TreeMap keeps entries sorted by key, so anything iterating the map later sees
            // amount, appId, payMethodEnum and the rest in key order rather than insertion order.
            val mRequestMap: MutableMap<String, Any> = TreeMap()
            // The amount goes out as a Double rather than the typed string, so "12.50" is sent as
            // 12.5.
            mRequestMap["amount"] = s.toDouble()
            mRequestMap["appId"] = Constants.APP_ID
            mRequestMap["payMethodEnum"] = payMethodEnum
            mRequestMap["paySourceEnum"] = Constants.PAYSOURCE
            mRequestMap["phone"] = spUtils.getString("phone")
            mRequestMap["providerId"] = Constants.PROVIDER_ID
            mRequestMap["platform"] = Constants.PLATFORM
            // shopId comes from spUtils in initView. It also serves as bizUserId and relateId in
            // the phone-binding requests.
            mRequestMap["relateMan"] = shopId!!
            mRequestMap["shopAppId"] = Constants.APP_ID
            mRequestMap["storeIdentityEnum"] = "SHOP"
            requestForRecharge(mRequestMap)
        }
    }

    private fun requestForRecharge(requestMap: Map<String, Any>) {
        shortMessageRechargeImple!!.shortMessageRecharge(requestMap)
    }

    private var mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            var s = s
            //删除“.”后面超过2位后的数据
            if (s.toString().contains(".")) {
                // Counts the digits after the dot. For "12.345", length 6 minus 1 minus index 2
                // gives 3, so the text is cut to subSequence(0, 5) = "12.34" and the cursor moves
                // to its end.
                if (s.length - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                    // Calling setText inside onTextChanged runs this watcher again on the
                    // shortened text; that pass finds two decimals and leaves the text alone.
                    findViewById<EditText>(R.id.recharge_et_money).setText(s)
                    findViewById<EditText>(R.id.recharge_et_money).setSelection(s.length)
                    showToast("您输入的价格保留两位小数！")
                }
            }
            //只输入“.”时前面补0
            var mStart = 0
            var end = s.toString().length - 1
            var mIsNotEmpty = false
            // Trims characters at or below space from both ends, as String.trim does. mStart
            // advances past leading blanks, then end walks back over trailing ones; for "  . " it
            // stops with mStart 2 and end 2.
            while (mStart <= end) {
                val c = s.toString()[if (!mIsNotEmpty) mStart else end]
                if (!mIsNotEmpty) {
                    if (c <= ' ') {
                        mStart++
                    } else {
                        mIsNotEmpty = true
                    }
                } else {
                    if (c > ' ') {
                        break
                    }
                    end--
                }
            }
            val mStr = s.toString().subSequence(mStart, end + 1) as String
            // substring(0) is the whole trimmed text, so the branch fires only when the trimmed
            // input is exactly one dot.
            val mFirst = mStr.substring(0)
            if (mFirst == ".") {
                // Prefixes the untrimmed text, so typing "." becomes "0." and the cursor goes
                // after the dot at index 2. The nested watcher pass then sees "0." and changes
                // nothing.
                val s = "0$s"
                findViewById<EditText>(R.id.recharge_et_money).setText(s)
                findViewById<EditText>(R.id.recharge_et_money).setSelection(2)
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }


    //切换支付方式
    private fun changePayMethod(payMethod: String, pay: ImageView, hidePay: ImageView) {
        payMethodEnum = payMethod
        pay.setImageResource(R.drawable.check_blue)
        hidePay.setImageResource(R.drawable.btn_bg_border_oval_gray)
    }

    //获取验证码结果
    override fun getData(smsCodeYSTModel: SmsCodeYSTModel) {
        // A code of "0" means the verification code was sent, so the dialog for entering it opens;
        // otherwise the server message is toasted.
        if ("0" == smsCodeYSTModel.code) {
            showBindPhoneDialog()
        } else {
            showToast(smsCodeYSTModel.message)
        }
    }

    //获取绑定手机号结果
    override fun getData(bindPhoneYSTModel: BindPhoneYSTModel) {
        // On success, data true restarts the recharge through submit, which re-validates whatever
        // amount is in the field now; data false does nothing and shows no message.
        if ("0" == bindPhoneYSTModel.code) {
            if (bindPhoneYSTModel.data) {
                submit()
            }
        } else {
            showToast(bindPhoneYSTModel.message)
        }
    }

    //监听短信充值
    override fun getData(shortMessageRechargeModel: ShortMessageRechargeModel) {
        // PHONE-NOT-BIND starts the binding path through requestForCode. Code "0" opens
        // PayMethodStoreActivity with the nested data and the chosen pay method, and any other
        // code toasts the message.
        if (shortMessageRechargeModel.code == "PHONE-NOT-BIND") {
            showToast("云账户未绑定手机号")
            requestForCode()
        } else {
            if ("0" == shortMessageRechargeModel.code) {
                // Any exception while building or starting the intent is printed and otherwise
                // swallowed, leaving the user on this screen.
                try {
                    val intent = Intent(this, PayMethodStoreActivity::class.java)
                    intent.putExtra("data", shortMessageRechargeModel.data.data)
                    intent.putExtra("payMethodEnum", payMethodEnum)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                showToast(shortMessageRechargeModel.message)
            }
        }
    }

    //监听余额充值
    override fun getData(accountRechargeModel: AccountRechargeModel) {
        // Handled like the short-message reply, except that PHONE-NOT-BIND only shows a toast and
        // does not request a verification code.
        if (accountRechargeModel.code == "PHONE-NOT-BIND") {
            showToast("云账户未绑定手机号")
        } else {
            if ("0" == accountRechargeModel.code) {
                try {
                    val intent = Intent(this, PayMethodStoreActivity::class.java)
                    intent.putExtra("data", accountRechargeModel.data.data)
                    intent.putExtra("payMethodEnum", payMethodEnum)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                showToast(accountRechargeModel.message)
            }
        }
    }

    /**
     * Replaced by a new Dialog each time showBindPhoneDialog runs, so the cancel button dismisses
     * whichever dialog was built last.
     */
    private var dialog: Dialog? = null
    //展示手机验证框
    private fun showBindPhoneDialog() {
        // Inflates a fresh input layout each time, so etCode always points at the field in the
        // newest dialog.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_payment_input_code, null)
        etCode = view.findViewById(R.id.et_sms_code_input)
        val mConfirm = view.findViewById<Button>(R.id.sms_code_confirm)
        val mCancel = view.findViewById<Button>(R.id.sms_code_cancel)
        mConfirm.setOnClickListener(this)
        mCancel.setOnClickListener(this)
        this.dialog = Dialog(this, R.style.ActionSheetDialogStyle)
        // Back presses can't close the dialog; only confirm with a valid code, or cancel,
        // dismisses it.
        dialog!!.setCancelable(false)
        dialog!!.setContentView(view)
        val window: Window = dialog!!.window!!
        window.setGravity(Gravity.CENTER)
        val lp: WindowManager.LayoutParams = window.attributes
        // Full screen width, height fitted to the content, centered with no x or y offset.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        window.attributes = lp
        dialog!!.show()
    }

    //绑定手机号
    private fun bindPhone() {
        val mphoneStr = etCode!!.getText().toString()
        val code = mphoneStr.trim()
        // Surrounding spaces are trimmed first, so " 123456 " passes. Anything not exactly six
        // characters keeps the dialog open for another try.
        if (code.length != 6) {
            showToast("请输入正确的验证码")
        } else {
            val requestMap: MutableMap<String, Any> = TreeMap()
            requestMap["bizUserId"] = shopId!!
            requestMap["phone"] = spUtils.getString("phone")
            requestMap["code"] = code
            requestForBindPhone(requestMap)
            // The dialog closes as soon as the bind request is sent; the result arrives later in
            // getData(BindPhoneYSTModel).
            dialog!!.dismiss()
        }
    }

    //云账户绑定手机
    private fun requestForBindPhone(requestMap: Map<String, Any>) {
        mBindPhoneYSTImple!!.bindPhoneYST(requestMap)
    }


    private lateinit var accountRechargeImple: AccountRechargeImple

    //获取验证码
    private fun requestForCode() {
        // Sends the shop id, the SHOP identity name and the stored phone. A "0" reply leads to
        // showBindPhoneDialog through getData(SmsCodeYSTModel).
        val requestMap: MutableMap<String, Any> = TreeMap()
        requestMap["relateId"] = shopId!!
        requestMap["identity"] = IdentityType.SHOP.name
        requestMap["phone"] = spUtils.getString("phone")
        mSmsCodeYSTImple!!.getSmsCodeYST(requestMap)
    }

    private var mSmsCodeYSTImple: SmsCodeYSTImple? = null
    private var mBindPhoneYSTImple: BindPhoneYSTImple? = null
    private var shortMessageRechargeImple: ShortMessageRechargeImple? = null
}
