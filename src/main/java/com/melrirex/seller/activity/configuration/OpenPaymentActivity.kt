/*
 * A payment-opening screen where the seller picks one of two merchant types, sees the
 * service-charge rates for that type and then submits. The fee query runs once at startup and
 * again after every card tap. Its reply is appended to itemList, which the two-column grid adapter
 * holds. On submit, the agreement checkbox must be ticked. The provider path then goes through a
 * confirmation dialog, a default-merchant-number lookup and an open-pay request, whose success
 * saves payMerId, posts an event and moves to PaymentActivity. The independent path goes to
 * BindMerActivity instead.
 */
package com.melrirex.seller.activity.configuration

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color

import androidx.recyclerview.widget.GridLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.activity.WebViewActivity
import com.melrirex.seller.adapter.PaymentTextAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.mer.FindProviderMerModel
import com.melrirex.seller.model.mer.FindServiceChargeModel
import com.melrirex.seller.model.mer.FindServiceChargeVo
import com.melrirex.seller.model.mer.OpenPayModel
import com.melrirex.seller.presenter.mer.openPay.OpenPayImple
import com.melrirex.seller.presenter.mer.openPay.OpenPayListener
import com.melrirex.seller.presenter.mer.provider.charge.FindServiceChargeImple
import com.melrirex.seller.presenter.mer.provider.charge.FindServiceChargeListener
import com.melrirex.seller.presenter.mer.provider.mer.FindProviderMerImple
import com.melrirex.seller.presenter.mer.provider.mer.FindProviderMerListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager

import kotlinx.android.synthetic.main.activity_open_payment.*

import org.greenrobot.eventbus.EventBus

/**
 * Each presenter is built with this activity as both context and listener, so its replies arrive
 * through the getData overload that matches the model type. The presenters also share one loading
 * indicator and one error toast.
 */
class OpenPaymentActivity : BaseActivity(), FindProviderMerListener, FindServiceChargeListener, OpenPayListener {
    /**
     * All three presenters are created in initView. The request methods dereference them with !!,
     * so they must not run before initView.
     */
    private var findProviderMerImple: FindProviderMerImple? = null
    private var findServiceChargeImple: FindServiceChargeImple? = null
    private var openPayImple: OpenPayImple? = null

    /**
     * Set from the provider-merchant reply and kept between the two async calls: it goes into the
     * open-pay request and is saved to spUtils once that request succeeds.
     */
    private var payMerId: String? = null
    private var paymentTextAdapter: PaymentTextAdapter? = null
    /**
     * The adapter was given this same list object, so it must be changed in place with clear and
     * add, never reassigned.
     */
    private var itemList = mutableListOf<String>() //手续费列表

    private val PROVIDER = "PROVIDER"//供应商
    private val INDEPENDENT = "INDEPENDENT"//独立APP商户
    /**
     * Decides both the merchantType sent in the fee query and the branch taken on submit. Because
     * it starts as PROVIDER, the first query in initView fetches provider rates before any tap.
     */
    private var merchantType = PROVIDER //默认为供应商

    override fun getResourceId(): Int {
        return R.layout.activity_open_payment
    }

    override fun initView() {
        title_top_tv_name.text = "开通支付"
        title_top_iv_back.setOnClickListener { finish() }
        open_payment_ll1.setOnClickListener { setItem(0) } //供应商
        open_payment_ll2.setOnClickListener { setItem(1) } //独立商户
        open_payment_btn_submit.setOnClickListener { submit() }
        // The agreement link's title and URL are read once from stored preferences, and tapping
        // the label opens them in WebViewActivity.
        val technicalService = spUtils.getString("TECHNICAL_SERVICE")
        val technicalServiceUrl = spUtils.getString("TECHNICAL_SERVICE_URL")
        open_payment_agree.text = technicalService
        open_payment_agree.setOnClickListener { webview(technicalService, technicalServiceUrl) }
        // 请求
        findProviderMerImple = FindProviderMerImple(this, this)
        findServiceChargeImple = FindServiceChargeImple(this, this)
        openPayImple = OpenPayImple(this, this)

        // The adapter must exist before the first fee request, because the success handler calls
        // notifyDataSetChanged on it with !!.
        paymentTextAdapter = PaymentTextAdapter(this, itemList)
        open_payment_rv.layoutManager = GridLayoutManager(this, 2) //两列
        open_payment_rv.adapter = paymentTextAdapter

        requestForServiceCharge()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * The error text passed in is ignored, and a fixed network-error message is shown instead.
     */
    override fun showError(error: String?) {
        showToast("网络错误")
    }

    /**
     * 请求--自动获取默认进件商户号
     */
    private fun requestForProviderMer() {
        // Reached only from the confirm button of the dialog shown on submit when merchantType is
        // PROVIDER.
        findProviderMerImple!!.findProviderMer(Constants.PROVIDER_ID)
    }

    /**
     * 请求--开通支付
     * @param requestMap
     */
    private fun requestForOpenPay(requestMap: Map<String, Any>) {
        openPayImple!!.openPay(requestMap)
    }

    /**
     * 请求--手续费查询
     */
    private fun requestForServiceCharge() {
        // The query carries the provider id, the stored shopIdentity and the current merchantType,
        // so the rates shown depend on the selected card.
        val findServiceChargeVo = FindServiceChargeVo()
        findServiceChargeVo.providerId= Constants.PROVIDER_ID
        findServiceChargeVo.shopIdentity = spUtils.getString("shopIdentity")
        findServiceChargeVo.merchantType = merchantType
        findServiceChargeImple!!.findServiceCharge(findServiceChargeVo)
    }

    /**
     * Resets both cards to the unselected look so that setItem can highlight exactly one.
     */
    private fun clearState() {
        open_payment_ll1.setBackgroundResource(R.drawable.bg_border_gray)
        open_payment_ll2.setBackgroundResource(R.drawable.bg_border_gray)
        open_payment_tv11.setTextColor(resources.getColor(R.color.text_gray_9))
        open_payment_tv12.setTextColor(resources.getColor(R.color.text_gray_9))
        open_payment_tv21.setTextColor(resources.getColor(R.color.text_gray_9))
        open_payment_tv22.setTextColor(resources.getColor(R.color.text_gray_9))
    }

    /**
     * 设置item
     * 0:供应商，1:独立商户
     */
    private fun setItem(item: Int) {
        // 清空
        clearState()
        // Any value other than 0 or 1 leaves both cards gray and merchantType unchanged, but the
        // list is still cleared and refetched below.
        when(item) {
            0 -> {
                merchantType = PROVIDER
                open_payment_ll1.setBackgroundResource(R.drawable.bg_payment_select)
                open_payment_tv11.setTextColor(Color.parseColor("#C13222"))
                open_payment_tv12.setTextColor(Color.parseColor("#C13222"))
            }
            1 -> {
                merchantType = INDEPENDENT
                open_payment_ll2.setBackgroundResource(R.drawable.bg_payment_select)
                open_payment_tv21.setTextColor(Color.parseColor("#C13222"))
                open_payment_tv22.setTextColor(Color.parseColor("#C13222"))
            }
        }
        // The fee handler only appends, so without this clear the rates of the previous type would
        // stay in the grid next to the new ones.
        itemList.clear()
        paymentTextAdapter?.notifyDataSetChanged()
        requestForServiceCharge()
    }

    private fun showPaymentDialog() {
        CustomDialog.Builder(this@OpenPaymentActivity)
                .setTitle("温馨提示")
                .setMessage("确认绑定默认商户号")
                .setPositiveButton("确认", DialogInterface.OnClickListener{ di, _ ->
                    di.dismiss()
                    requestForProviderMer()
                })
                .setNegativeButton("取消", DialogInterface.OnClickListener{ di, _ ->
                    di.dismiss()
                }).create().show()
    }

    /**
     * 提交
     */
    private fun submit() {
        if (!open_payment_checkbox_agree.isChecked) {
            showToast("请同意协议")
            return
        }
        // For providers, submit stops here; the open-pay request starts only after the user
        // confirms the dialog.
        if (merchantType == PROVIDER) {
            showPaymentDialog()
            return
        } else { //独立APP商户
            // Independent merchants leave through BindMerActivity, and this screen sends no
            // open-pay request for them.
            OpenActManager.get().goActivity(this, BindMerActivity::class.java)
        }
    }

    /**
     * web页面加载
     */
    private fun webview(title: String, url: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    override fun getData(findProviderMerModel: FindProviderMerModel) {
        // A code of "0" means success; any other code shows the server's message.
        if ("0" == findProviderMerModel.code) {
            payMerId = findProviderMerModel.data.providerMerchant
            val map = mutableMapOf<String, Any>()
            // The request carries the fetched merchant number, the fixed state NORMAL and the
            // stored shopId.
            map["payMerId"] = payMerId!!
            map["state"] = "NORMAL"
            map["shopId"] = spUtils.getString("shopId")
            requestForOpenPay(map)
        } else {
            showToast(findProviderMerModel.message)
        }
    }

    override fun getData(openPayModel: OpenPayModel) {
        if ("0" == openPayModel.code) {
            // A success code with data false does nothing: there is no toast and the screen stays
            // open.
            if (openPayModel.data) {
                // Saves the number obtained by the preceding provider-merchant reply, then posts
                // OPEN_PAYMENT_SUCC before navigating.
                spUtils.putString("payMerId", payMerId)
                EventBus.getDefault().post(MyEventBusEvent(ActivityType.OPEN_PAYMENT_SUCC.name))
                OpenActManager.get().goActivityKill(this, PaymentActivity::class.java)
            }
        } else {
            showToast(openPayModel.message)
        }
    }

    override fun getData(findServiceChargeModel: FindServiceChargeModel) {
        if ("0" == findServiceChargeModel.code) {
            val infoList = findServiceChargeModel.data
            // A null or empty reply returns before notifyDataSetChanged; setItem has already
            // told the adapter about its clear.
            if (infoList == null || infoList.isEmpty()) return
            // Only the first entry of the reply is used, and any further entries are ignored.
            val alias = infoList.elementAt(0) as FindServiceChargeModel.Data
            // 生成手续费列表详情
            if (alias.poundageRatioOnline != 0.00)
                itemList.add("锁定会员线上订单比例:${CommUtil.getCurrencyFormt((alias.poundageRatioOnline * 100).toString())}%")
            if (alias.poundageRatioPlatformProvider != 0.00)
                itemList.add("平台会员平台订单比例:${CommUtil.getCurrencyFormt((alias.poundageRatioPlatformProvider * 100).toString())}%")
            if (alias.poundageRatioOffline != 0.00)
                itemList.add("锁定会员线下订单比例:${CommUtil.getCurrencyFormt((alias.poundageRatioOffline * 100).toString())}%")
            if (alias.poundageRatioDisProvider != 0.00)
                itemList.add("平台会员供货商比例:${CommUtil.getCurrencyFormt((alias.poundageRatioDisProvider * 100).toString())}%")
            if (alias.poundageRatioOnlineProvider != 0.00)
                itemList.add("平台会员线上订单比例:${CommUtil.getCurrencyFormt((alias.poundageRatioOnlineProvider * 100).toString())}%")
            if (alias.poundageRatioPlatform != 0.00)
                itemList.add("锁定会员平台订单比例:${CommUtil.getCurrencyFormt((alias.poundageRatioPlatform * 100).toString())}%")
            if (alias.poundageRatioOfflineProvider != 0.00)
                itemList.add("平台会员线下订单比例:${CommUtil.getCurrencyFormt((alias.poundageRatioOfflineProvider * 100).toString())}%")
            if (alias.poundageRatioDis != 0.00)
                itemList.add("锁定会员供货商订单比例:${CommUtil.getCurrencyFormt((alias.poundageRatioDis * 100).toString())}%")
            // The adapter is notified once, after all the rows have been added.
            paymentTextAdapter!!.notifyDataSetChanged()
        } else {
            showToast(findServiceChargeModel.message)
        }
    }
}
