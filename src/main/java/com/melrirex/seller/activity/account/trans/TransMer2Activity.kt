/*
 * Shows the payer's and payee's details for a merchant-to-merchant transfer, passed in through the
 * intent, then takes the user through two taps of one button. The first tap reveals the code field
 * and requests an SMS code for the stored phone; the second builds a TransMerVo from the extras
 * and the entered code and sends it. SmsCodeImple and TransMerImple report back through the two
 * getData overloads, and they drive the loading view through onRequestStart and onRequestFinish. A
 * successful transfer posts a TRANS_SUCC event on the default EventBus before moving to
 * TransSuccActivity, and TimeCount hides the send link for sixty seconds after each accepted code
 * request.
 */
package com.melrirex.seller.activity.account.trans

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.account.TransMerModel
import com.melrirex.seller.model.account.TransMerVo
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MessageTemp
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.other.SmsCodeModel
import com.melrirex.seller.presenter.account.trans.mer.trans.TransMerImple
import com.melrirex.seller.presenter.account.trans.mer.trans.TransMerListener
import com.melrirex.seller.presenter.other.smsCodePlatform.SmsCodeImple
import com.melrirex.seller.presenter.other.smsCodePlatform.SmsCodeListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager
import org.greenrobot.eventbus.EventBus

/**
 * @FileName:
 * com.melrirex.seller.activity.account.trans.TransMer2Activity
 * @Description: 确认转账信息
 */
class TransMer2Activity : BaseActivity(), View.OnClickListener, TransMerListener, SmsCodeListener {

    private var smsCodeImple: SmsCodeImple? = null
    private var transMerImple: TransMerImple? = null
    /**
     * False until the first submit tap; onClick uses it to choose between confirm() and submit(),
     * and nothing resets it, so every later tap submits.
     */
    private var isConfirm: Boolean = false
    /**
     * Created in initView; getData and onDestroy use it, so it must exist before any SMS response
     * arrives.
     */
    private var time: TimeCount? = null

    /**
     * Phone of the logged-in account, read from spUtils; it is both the number the code is
     * requested for and the number sent with the code in submit().
     */
    private var phone: String? = null
    private var receivePhone: String? = null
    private var remarksText: String? = null
    /**
     * Kept as the text passed by the previous screen, shown unchanged, and converted to a number
     * only in submit().
     */
    private var amount: String? = null
    private var shopName: String? = null
    private var shopId: String? = null
    private var amountType: String? = null

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "确认转账信息"

        phone = spUtils.getString("phone")
        receivePhone = intent.getStringExtra("receivePhone")
        remarksText = intent.getStringExtra("remarksText")
        amount = intent.getStringExtra("amount")
        shopName = intent.getStringExtra("shopName")
        shopId = intent.getStringExtra("shopId")
        amountType = intent.getStringExtra("amountType")

        findViewById<TextView>(R.id.trans_mer2_tv_phone).text = CommUtil.addBarToMobile(phone)
        findViewById<TextView>(R.id.trans_mer2_tv_receive_phone).text =
            CommUtil.addBarToMobile(receivePhone)
        findViewById<TextView>(R.id.trans_mer2_tv_receive_name).text = shopName
        findViewById<TextView>(R.id.trans_mer2_tv_amount).text = amount
        // A null or empty remark is displayed as a placeholder instead of a blank field.
        findViewById<TextView>(R.id.trans_mer2_tv_remark).text =
            if (TextUtils.isEmpty(remarksText)) "无" else remarksText

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.trans_mer2_tv_send_code).setOnClickListener(this)
        findViewById<Button>(R.id.trans_mer2_btn_submit).setOnClickListener(this)

        smsCodeImple = SmsCodeImple(this, this)
        transMerImple = TransMerImple(this, this)
        // Sixty-second countdown ticking once a second; it is started only when a code request
        // succeeds.
        time = TimeCount(1000 * 60L, 1000L)
    }

    private fun getSmsCode() {
        val requestMap: HashMap<String, Any> = HashMap()

        // The non-null assertion throws if no phone was stored, because the request map holds only
        // non-null values.
        requestMap["phone"] = phone!!
        requestMap["providerId"] = Constants.PROVIDER_ID

        requestForSmsCode(requestMap)
    }

    private fun requestForSmsCode(requestMap: Map<String, Any>?) {
        smsCodeImple!!.getSmsCode(MessageTemp.PHONE_CHECK.name, requestMap)
    }

    /**
     * Code "0" means the SMS request was accepted, so the countdown begins; any other code leaves
     * the send link visible and shows the server message.
     */
    override fun getData(smsCodeModel: SmsCodeModel) {
        if ("0" == smsCodeModel.code) {
            time!!.start()
        } else {
            showToast(smsCodeModel.message)
        }
    }

    override fun getData(transMerModel: TransMerModel) {
        if ("0" == transMerModel.code) {
            // The event is posted before navigating away, and any subscriber to MyEventBusEvent
            // receives the TRANS_SUCC name.
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.TRANS_SUCC.name))
            OpenActManager.get().goActivityKill(this, TransSuccActivity::class.java)
        } else {
            showToast(transMerModel.message)
        }
    }

    private fun requestForTrans(transMerVo: TransMerVo?) {
        transMerImple!!.transMer(transMerVo)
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

    override fun getResourceId(): Int {
        return R.layout.activity_trans_mer2
    }

    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from touching this activity's views after it is
        // destroyed.
        time?.cancel()
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.trans_mer2_tv_send_code -> getSmsCode()
            R.id.trans_mer2_btn_submit -> {
                if (isConfirm) {
                    submit()
                } else {
                    confirm()
                }
            }
        }
    }

    /**
     * Switches the screen into its second step and requests the first code at once, so the user
     * does not have to tap the send link.
     */
    private fun confirm() {
        isConfirm = true
        findViewById<Button>(R.id.trans_mer2_btn_submit).text = "完成"
        findViewById<TextView>(R.id.trans_mer2_tv_tips).text = "请输入商家绑定手机号获取的验证码"
        findViewById<RelativeLayout>(R.id.trans_mer2_rl_code).visibility = View.VISIBLE
        getSmsCode()
    }

    private fun submit() {
        // An empty code after trimming stops the submit with a toast, and no request is sent.
        val code = findViewById<EditText>(R.id.trans_mer2_et_code).text.toString().trim()
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码")
            return
        }

        // For example, "12.34" times 100 gives slightly under 1234 as a double, and rounding turns
        // it into 1234 cents.
        val vo = TransMerVo()
        // amount in cents, rounded to avoid floating-point truncation
        vo.amount = Math.round(amount!!.toDouble() * 100)
        // The payer shop comes from stored preferences, while the payee shop comes from the intent
        // extra.
        vo.payerShopId = spUtils.getString("shopId")
        vo.payeeShopId = shopId
        vo.remarksText = remarksText
        vo.amountType = amountType

        // The entered code is sent with the same provider id and phone that were used when it was
        // requested.
        val msgCodeVo = TransMerVo.MsgCodeVo()
        msgCodeVo.providerId = Constants.PROVIDER_ID
        msgCodeVo.phone = phone
        msgCodeVo.code = code
        vo.msgCodeVo = msgCodeVo

        requestForTrans(vo)
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Each tick hides the send link and shows whole seconds left; 59999 ms, for example, shows
         * "59S" through integer division.
         */
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.trans_mer2_tv_send_code).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.trans_mer2_tv_time).text = "${millisUntilFinished / 1000}S"
        }

        /**
         * When the countdown ends, the timer text is cleared and the send link reappears, so a new
         * code can be requested.
         */
        override fun onFinish() {
            findViewById<TextView>(R.id.trans_mer2_tv_time).text = ""
            findViewById<TextView>(R.id.trans_mer2_tv_send_code).visibility = View.VISIBLE
        }
    }
}
