/*
 * Shows the live-streaming opening screen: it loads the provider's pricing and eligibility
 * thresholds, then this shop's status against them, and lets the user pick a payment option before
 * going on to the payment screen. initView starts the provider-config and agreement-list requests
 * together; the check-open request is sent only after the provider config succeeds. The three
 * getData overloads fill fields and views from each response, and selectedAmount (or the
 * minimum-month amount) is what submit passes on. Money values are kept in hundredths and
 * multiplied by 0.01 only for display.
 */
package com.melrirex.seller.activity.marketing.live.open

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.activity.WebViewActivity
import com.melrirex.seller.adapter.live.LivePaymentMonthAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.agreement.AgreementListModel
import com.melrirex.seller.model.enumE.AgreementType
import com.melrirex.seller.model.marketing.live.config.LiveCheckOpenModel
import com.melrirex.seller.model.marketing.live.config.LiveProviderConfigModel
import com.melrirex.seller.presenter.agreement.list.AgreementListImple
import com.melrirex.seller.presenter.agreement.list.AgreementListListener
import com.melrirex.seller.presenter.marketing.live.config.checkopen.LiveCheckOpenImple
import com.melrirex.seller.presenter.marketing.live.config.checkopen.LiveCheckOpenListener
import com.melrirex.seller.presenter.marketing.live.config.provider.LiveProviderConfigImple
import com.melrirex.seller.presenter.marketing.live.config.provider.LiveProviderConfigListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import kotlin.math.roundToLong

/**
 * 直播开通
 */
class OpenLiveActivity : BaseActivity(), LiveProviderConfigListener, LiveCheckOpenListener, AgreementListListener {
    /**
     * "Y"/other flags from the check-open response, one per threshold; only "Y" gets the green
     * check icon.
     */
    private var isAmountSum: String? = null //交易额
    /**
     * Thresholds from the provider config, used only to build the three condition labels.
     */
    private var amountSum: Long? = null //交易额
    private var personCreateDate: Int? = null //注册时间
    private var isPersonCreateDate: String? = null
    private var personNum: Int? = null //用户数
    private var isPersonNum: String? = null
    private var agreementText: String? = null
    /**
     * Price of the minimum purchase in hundredths (minMonth * price); submit falls back to it when
     * nothing was picked.
     */
    private var amount: Long = 0
    /**
     * Per-month price, multiplied by the chosen month count from the dialog.
     */
    private var monthPrice: Long = 0
    /**
     * Stays 0 unless the provider's discount is strictly between 0 and 1.
     */
    private var discountAmount: Long = 0
    /**
     * Null until the user taps an option; set to amount, discountAmount or a month-dialog price.
     */
    private var selectedAmount: Long? = null
    private var dialog1: Dialog? = null //底部月份
    private var livePaymentMonthAdapter: LivePaymentMonthAdapter? = null
    /**
     * Month counts from minMonth up to 12 that back the month dialog; the adapter holds this same
     * list.
     */
    private val itemList: MutableList<Int> = ArrayList()
    private var liveProviderConfigImple: LiveProviderConfigImple? = null
    private var liveCheckOpenImple: LiveCheckOpenImple? = null
    private var agreementListImple: AgreementListImple? = null

    override fun getResourceId(): Int {
        return R.layout.activity_open_live
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "开通直播"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener {
            finish()
        }
        // Each option row stores its amount, then setItem highlights that row and greys the other
        // two.
        findViewById<LinearLayout>(R.id.open_live_ll1).setOnClickListener {
            selectedAmount = amount
            setItem(0)
        }
        findViewById<LinearLayout>(R.id.open_live_ll2).setOnClickListener {
            selectedAmount = discountAmount
            setItem(1)
        }
        findViewById<LinearLayout>(R.id.open_live_ll3).setOnClickListener {
            showMonthDialog()
        }
        findViewById<TextView>(R.id.open_live_tv_agreement).setOnClickListener {
            webview()
        }
        findViewById<Button>(R.id.open_live_btn_submit).setOnClickListener {
            submit()
        }
        dialog1 = Dialog(this,
                R.style.ActionSheetDialogStyle)
        livePaymentMonthAdapter = LivePaymentMonthAdapter(this, itemList)
        liveProviderConfigImple = LiveProviderConfigImple(this, this)
        liveCheckOpenImple = LiveCheckOpenImple(this, this)
        agreementListImple = AgreementListImple(this, this)
        // Both requests start here; the check-open request waits for the provider config in
        // getData.
        requestForProviderConfig()
        requestForAgreementList()
    }

    private fun clearState() {
        findViewById<LinearLayout>(R.id.open_live_ll1).setBackgroundResource(R.drawable.bg_border_rectangle_gray)
        findViewById<LinearLayout>(R.id.open_live_ll2).setBackgroundResource(R.drawable.bg_border_rectangle_gray)
        findViewById<LinearLayout>(R.id.open_live_ll3).setBackgroundResource(R.drawable.bg_border_rectangle_gray)
    }

    /**
     * Positions 0–2 map to the three option rows; any other value leaves all rows grey.
     */
    private fun setItem(position: Int) {
        clearState()
        when (position) {
            0 -> findViewById<LinearLayout>(R.id.open_live_ll1).setBackgroundResource(R.drawable.bg_border_payment_blue_3)
            1 -> findViewById<LinearLayout>(R.id.open_live_ll2).setBackgroundResource(R.drawable.bg_border_payment_blue_3)
            2 -> findViewById<LinearLayout>(R.id.open_live_ll3).setBackgroundResource(R.drawable.bg_border_payment_blue_3)
        }
    }

    /**
     * Builds the month picker each time it opens, reusing the one Dialog and adapter; the click
     * listener is set again on every call.
     */
    private fun showMonthDialog() {
        //初始化屏幕宽高
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height
        //设置dialog内容
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_live_payment_month, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.dialog_live_payment_month_rv)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = livePaymentMonthAdapter
        livePaymentMonthAdapter!!.setOnItemClickListener(object : LivePaymentMonthAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Example: monthPrice 3000 and a tapped row holding 6 give selectedAmount 18000.
                selectedAmount = monthPrice * itemList[position]
                dialog1!!.dismiss()
                setItem(2)
            }

        })
        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.BOTTOM) //设置对话框出现的位置
        val w: WindowManager.LayoutParams = dialogWindow!!.getAttributes()
        // The dialog is 200 px narrower than the screen and 100 px taller than half of it, pinned
        // to the bottom.
        w.width = width - 200
        w.height = height / 2 + 100
        w.x = 0
        w.y = 0
        dialogWindow!!.setAttributes(w)
        dialog1!!.show()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    private fun submit() {
        //是否同意协议
        val checkbox = findViewById<CheckBox>(R.id.open_live_checkbox)
        // The agreement checkbox must be ticked before any navigation.
        if (!checkbox.isChecked) {
            showToast("请同意协议")
            return
        }
        val intent = Intent(this, LivePaymentCenterActivity::class.java)
        // Sent as a Long in hundredths under the key "amount".
        intent.putExtra("amount", selectedAmount ?: amount)
        startActivity(intent)
    }

    private fun webview() {
        // Does nothing until the agreement list has returned a live-use clause, since
        // agreementText stays null until then.
        if (TextUtils.isEmpty(agreementText)) {
            return
        }

        val it = Intent(this, WebViewActivity::class.java)
        it.putExtra("url", agreementText)
        startActivity(it)
    }

    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    /**
     * Check-open result: sets the left icon of each condition label from its "Y" flag; a non-"0"
     * code only shows the message.
     */
    override fun getData(liveCheckOpenModel: LiveCheckOpenModel) {
        if ("0" != liveCheckOpenModel.code) {
            showToast(liveCheckOpenModel.message)
            return
        }

        liveCheckOpenModel.data.let {
            isAmountSum = it.isAmountSum //交易额
            isPersonCreateDate = it.isPersonCreateDate //注册时间
            isPersonNum = it.isPersonNum //用户数

            val drawable1 = resources.getDrawable(R.drawable.check_green_border)
            // setCompoundDrawables needs explicit bounds, so each icon is given its intrinsic
            // minimum size.
            drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
            val drawable2 = resources.getDrawable(R.drawable.cancel_circle_gray)
            drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)

            val drawable0 = if (isAmountSum == "Y") drawable1 else drawable2
            findViewById<TextView>(R.id.open_payment_tv_trans_amount).setCompoundDrawables(drawable0, null, null, null)

            val drawable3 = if (isPersonCreateDate == "Y") drawable1 else drawable2
            findViewById<TextView>(R.id.open_payment_tv_reg_time).setCompoundDrawables(drawable3, null, null, null)

            val drawable4 = if (isPersonNum == "Y") drawable1 else drawable2
            findViewById<TextView>(R.id.open_payment_tv_num).setCompoundDrawables(drawable4, null, null, null)
        }
    }

    private fun requestForCheckOpen() {
        // The shopId is read from spUtils.
        liveCheckOpenImple!!.liveCheckOpen(spUtils.getString("shopId"))
    }

    /**
     * Provider-config result: fills condition labels and option rows, builds the month list, then
     * sends the check-open request. A non-"0" code shows the message and stops here, so check-open
     * is never sent.
     */
    override fun getData(liveProviderConfigModel: LiveProviderConfigModel) {
        if ("0" != liveProviderConfigModel.code) {
            showToast(liveProviderConfigModel.message)
            return
        }

        liveProviderConfigModel.data.let {
            //条件
            amountSum = it.amountSum //交易额
            personCreateDate = it.personCreateDate //注册时间
            personNum = it.personNum //用户数
            // Example: amountSum 1000000 passes 10000.0 to CommUtil.getCurrencyFormt for the
            // label.
            findViewById<TextView>(R.id.open_payment_tv_trans_amount).text = "店铺交易额大于" + CommUtil.getCurrencyFormt((amountSum!! * 0.01).toString()) + "元"
            findViewById<TextView>(R.id.open_payment_tv_reg_time).text = "注册时间大于${personCreateDate}天"
            findViewById<TextView>(R.id.open_payment_tv_num).text = "店铺会员数大于${personNum}人"

            //费用
            //原价
            val price = it.price
            //折扣
            val discount = it.discount
            //折扣月份
            val discountMonth = it.discountMonth
            //起购
            val minMonth = it.minMonth

            // Example: price 3000 and minMonth 3 give amount 9000, displayed as 90.0 through
            // CommUtil.getCurrencyFormt.
            amount = (minMonth * price)
            monthPrice = price.toLong()
            findViewById<Button>(R.id.open_live_btn_submit).text = "${CommUtil.getCurrencyFormt((amount * 0.01).toString())}元开通直播"

            findViewById<TextView>(R.id.open_live_tv1_time).text = "${minMonth}个月"
            findViewById<TextView>(R.id.open_live_tv1_amount).text = "￥${CommUtil.getCurrencyFormt((amount * 0.01).toString())}"

            // The discount row is only made visible, and discountAmount only set, for a fraction
            // such as 0.8.
            if (discount > 0 && discount < 1) {
                findViewById<RelativeLayout>(R.id.open_live_rl2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.open_live_tv2_time).text = "${discountMonth}个月"
                // Example: price 3000, discountMonth 12, discount 0.8 give 28800 after rounding.
                discountAmount = (price * discountMonth * discount).roundToLong()
                // The fraction times ten, truncated, is the label: 0.8 becomes 8.
                findViewById<TextView>(R.id.open_live_tv2_discount).text = "${(discount * 10).toInt()}折"
                findViewById<TextView>(R.id.open_live_tv2_amount).text = "￥${CommUtil.getCurrencyFormt((price * discountMonth * discount * 0.01).toString())}"
            }
            findViewById<TextView>(R.id.open_live_tv3_amount).text = "${minMonth}个月起购"

            // 起购月份到12个月的可选列表
            for (i in minMonth..12) {
                itemList.add(i)
            }

            // Sent only after the condition labels exist, so the icons attach to filled-in text.
            requestForCheckOpen()
        }
    }

    private fun requestForProviderConfig() {
        liveProviderConfigImple!!.liveProviderConfig(Constants.PROVIDER_ID)
    }

    /**请求协议*/
    private fun requestForAgreementList() {
        agreementListImple!!.agreementList(Constants.PROVIDER_ID)
    }

    /**协议列表：直播功能使用条款的地址*/
    override fun getData(agreementListModel: AgreementListModel) {
        if ("0" != agreementListModel.code) return
        for (m in agreementListModel.data) {
            // The loop does not break, so if several entries match, the last one's address is
            // kept.
            if (m.agreeType == AgreementType.LIVE_USE_CLAUSE.name) {
                agreementText = "http://www.shop-portal.example/" + m.agreementAddress
            }
        }
    }

}
