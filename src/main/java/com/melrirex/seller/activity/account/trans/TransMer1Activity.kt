/*
 * Runs the first screen of a merchant-to-merchant transfer. It reads the amount, remark and payee
 * phone, checks them against the balance passed in the Intent and the payer phone stored in
 * spUtils, and then asks ShopInfoByPhoneImple to look up the payee's shop. When getData gets a
 * shop, the stored inputs plus shopId and shopName are forwarded to TransMer2Activity. This screen
 * stays underneath until a TRANS_SUCC event arrives over EventBus. Registration in initView and
 * unregistration in onDestroy mark the span of that subscription.
 */
package com.melrirex.seller.activity.account.trans

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog3
import com.melrirex.seller.http.LogTools
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.shop.ShopInfoByPhoneModel
import com.melrirex.seller.presenter.shop.infobyphone.ShopInfoByPhoneImple
import com.melrirex.seller.presenter.shop.infobyphone.ShopInfoByPhoneListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 商户转账
 */
class TransMer1Activity : BaseActivity(), View.OnClickListener, ShopInfoByPhoneListener {
    /**
     * Passed through unchanged, both to the transfer record screen and to TransMer2Activity.
     */
    private var amountType: String? = null
    private var phone: String? = null
    /**
     * Kept as the Intent's text; it is shown as received and parsed as a number only in submit.
     */
    private var balance: String? = null
    /**
     * amount, remarksText and receivePhone are captured in submit and read again in getData, so
     * the next screen gets the values from the last submit even if the fields are edited while the
     * lookup runs.
     */
    private var amount: String? = null
    private var remarksText: String? = null
    private var receivePhone: String? = null
    private var dialog1: Dialog? = null
    private var shopInfoByPhoneImple: ShopInfoByPhoneImple? = null
    override fun getResourceId(): Int = R.layout.activity_trans_mer1

    override fun initView() {
        // Pairs with unregister in onDestroy; without it the default bus would keep delivering to,
        // and holding, a destroyed activity.
        EventBus.getDefault().register(this)
        val tvName = findViewById<View>(R.id.title_top_tv_name) as TextView
        tvName.text = "商户转账"
        val tvTransRecord = findViewById<View>(R.id.title_top_tv_right) as TextView
        tvTransRecord.text = "转账记录"
        tvTransRecord.visibility = View.VISIBLE
        findViewById<View>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<View>(R.id.title_top_tv_right).setOnClickListener(this)
        findViewById<View>(R.id.trans_mer1_btn_next).setOnClickListener(this)
        // The payer's phone, used for the masked display and for the self-transfer check in
        // submit.
        phone = spUtils.getString("phone")
        val intent = intent
        amountType = intent.getStringExtra("amountType")
        balance = intent.getStringExtra("balance")
        val tvBalance = findViewById<View>(R.id.trans_mer1_tv_balance) as TextView
        tvBalance.text = "可用资金:￥$balance"
        val tvPhone = findViewById<View>(R.id.trans_mer1_tv_phone) as TextView
        tvPhone.text = CommUtil.addBarToMobile(phone)
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        shopInfoByPhoneImple = ShopInfoByPhoneImple(this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.title_top_tv_right -> transMerRecord()
            R.id.trans_mer1_btn_next -> submit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus calls this for every posted MyEventBusEvent; only a TRANS_SUCC message closes the
     * screen, so the user does not return to a filled form after a completed transfer, and any
     * other message such as REGISTER_CUSTOMER_SUCC is ignored.
     */
    @Subscribe
    fun onEvent(event: MyEventBusEvent) {
        if (event.message == ActivityType.TRANS_SUCC.name) {
            finish()
        }
    }

    private fun requestForShopInfoByPhone(phone: String) {
        shopInfoByPhoneImple!!.shopInfoByPhone(Constants.PROVIDER_ID, phone)
    }

    /**
     * 显示提示框
     */
    private fun showTipsDialog(tips: String) {
        // Both buttons only dismiss, so the dialog just informs and never continues the transfer.
        val dialog = CustomDialog3.Builder(this)
            .setMessage(tips)
            .setNegativeButton(
                "取消"
            ) { di, i -> di.dismiss() }
            .setPositiveButton(
                "确定"
            ) { di, i -> di.dismiss() }.create()
        dialog.show()
    }

    // 提交
    private fun submit() {
        val numET = findViewById<View>(R.id.trans_mer1_et_amount) as EditText
        amount = numET.text.toString().trim()
        val remarksET = findViewById<View>(R.id.trans_mer1_et_remark) as EditText
        remarksText = remarksET.text.toString().trim()
        val phoneET = findViewById<View>(R.id.trans_mer1_et_receive_phone) as EditText
        receivePhone = phoneET.text.toString().trim()

        //检验输入数据合法性
        if (TextUtils.isEmpty(amount) || amount!!.toDoubleOrNull() == null) {
            showToast("请输入转账金额")
            return
        } else if (amount!!.toDouble() > balance!!.toDouble()) {
            showTipsDialog("可用资金不足，请重新输入")
            return
        }
        if (TextUtils.isEmpty(receivePhone)) {
            showToast("请输入收款账户手机号")
            return
        }
        // A plain string comparison between the trimmed input and the stored payer phone.
        if (receivePhone == phone) {
            showToast("收款账户不能是付款账户")
            return
        }
        // Validation only starts the lookup; the next screen opens later from getData.
        requestForShopInfoByPhone(receivePhone!!)
    }

    // 转账记录
    private fun transMerRecord() {
        val intent = Intent(this@TransMer1Activity, TransMerRecordActivity::class.java)
        intent.putExtra("amountType", amountType)
        startActivity(intent)
    }

    /**
     * There are three outcomes: a non-"0" code shows the server message; a "0" code with null data
     * means no shop matches the phone; otherwise the transfer moves on.
     */
    override fun getData(model: ShopInfoByPhoneModel) {
        if ("0" != model.code) {
            showToast(model.message)
        } else {
            if (null == model.data) {
                showTipsDialog("未找到该商户，请核对手机号")
                return
            }
            val intent = Intent(this@TransMer1Activity, TransMer2Activity::class.java)
            intent.putExtra("receivePhone", receivePhone)
            intent.putExtra("amount", amount)
            intent.putExtra("remarksText", remarksText)
            intent.putExtra("amountType", amountType)
            // The shop identity comes from the lookup reply, not from user input.
            intent.putExtra("shopId", model.data.shopId)
            intent.putExtra("shopName", model.data.shopName)
            startActivity(intent)
        }
    }

    override fun showError(error: String?) {
        // The error is logged under the "trans" tag before it is shown, so failures stay traceable
        // in logs.
        LogTools.i("trans", error)
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
