/*
 * Shows the merchant's payment settings: the stored pay merchant id, whether it is the provider's
 * default merchant id or an independent one, and each non-zero service-fee ratio as a percentage.
 * initView reads the id from spUtils. Only when an id is present does it create both presenters
 * and start a chain of requests. The provider-merchant reply sets merchantType, and only then is
 * the service-fee request sent with that type. Fee lines are appended to itemList, which the
 * adapter shows in a two-column grid, and the screen closes itself when an OPEN_PAYMENT_SUCC event
 * is posted on the default EventBus.
 */
package com.melrirex.seller.activity.configuration

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.PaymentTextAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.mer.FindProviderMerModel
import com.melrirex.seller.model.mer.FindServiceChargeModel
import com.melrirex.seller.model.mer.FindServiceChargeVo
import com.melrirex.seller.presenter.mer.provider.charge.FindServiceChargeImple
import com.melrirex.seller.presenter.mer.provider.charge.FindServiceChargeListener
import com.melrirex.seller.presenter.mer.provider.mer.FindProviderMerImple
import com.melrirex.seller.presenter.mer.provider.mer.FindProviderMerListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 支付设置
 */
class PaymentActivity : BaseActivity(), FindProviderMerListener, FindServiceChargeListener {
    private var findProviderMerImple: FindProviderMerImple? = null
    private var findServiceChargeImple: FindServiceChargeImple? = null
    /**
     * Pay merchant id read from spUtils in initView; it is compared against the provider's
     * merchant id to choose merchantType.
     */
    private var payMerId: String? = null
    /**
     * Stays null until the provider-merchant reply arrives. The service-fee request sends it,
     * which is why that request waits for the reply.
     */
    private var merchantType: String? = null
    private var paymentTextAdapter: PaymentTextAdapter? = null
    /**
     * The same list instance is handed to PaymentTextAdapter, so lines added here appear after
     * notifyDataSetChanged without rebuilding the adapter.
     */
    private var itemList: MutableList<String?> = ArrayList()
    /**
     * Values assigned to merchantType and sent to the server as the merchant type.
     */
    private val PROVIDER: String = "PROVIDER"
    private val INDEPENDENT: String = "INDEPENDENT"

    override fun getResourceId(): Int {
        return R.layout.activity_payment
    }

    /**
     * 请求是否默认商户号
     */
    private fun requestForProviderMer() {
        // Called only from initView after the presenters are created; its reply arrives in
        // getData(FindProviderMerModel).
        findProviderMerImple!!.findProviderMer(Constants.PROVIDER_ID)
    }

    /**
     * 请求服务费率
     */
    private fun requestForServiceCharge() {
        val vo = FindServiceChargeVo()
        vo.setProviderId(Constants.PROVIDER_ID)
        vo.setShopIdentity(spUtils.getString("shopIdentity"))
        // getData(FindProviderMerModel) sets merchantType just before calling this, so it is
        // PROVIDER or INDEPENDENT here.
        vo.setMerchantType(merchantType)
        findServiceChargeImple!!.findServiceCharge(vo)
    }

    /**
     * 显示服务费率
     */
    override fun getData(findServiceChargeModel: FindServiceChargeModel) {
        // Any code other than "0" is treated as failure: the server message is shown and no lines
        // are added.
        if ("0" != findServiceChargeModel.getCode()) {
            showToast(findServiceChargeModel.getMessage())
            return
        }
        if (findServiceChargeModel.getData() == null || findServiceChargeModel.getData().isEmpty()) {
            return
        }
        // Only the first record is used; any further records are ignored.
        val data = findServiceChargeModel.getData()[0]
        // Each ratio is a fraction. A zero ratio is skipped and a non-zero one becomes a labelled
        // line. For example, 0.006 times 100 gives the Double text of about 0.6, which
        // CommUtil.getCurrencyFormt formats before "%" is appended.
        if (data.getPoundageRatioOnline() != 0.0) {
            itemList.add(
                "锁定会员线上订单比例:" + CommUtil.getCurrencyFormt((data.getPoundageRatioOnline() * 100).toString()) + "%"
            )
        }
        if (data.getPoundageRatioPlatformProvider() != 0.0) {
            itemList.add(
                "平台会员平台订单比例:" + CommUtil.getCurrencyFormt(
                    (data.getPoundageRatioPlatformProvider() * 100).toString()
                ) + "%"
            )
        }
        if (data.getPoundageRatioOffline() != 0.0) {
            itemList.add(
                "锁定会员线下订单比例:" + CommUtil.getCurrencyFormt((data.getPoundageRatioOffline() * 100).toString()) + "%"
            )
        }
        if (data.getPoundageRatioDisProvider() != 0.0) {
            itemList.add(
                "平台会员供货商比例:" + CommUtil.getCurrencyFormt(
                    (data.getPoundageRatioDisProvider() * 100).toString()
                ) + "%"
            )
        }
        if (data.getPoundageRatioOnlineProvider() != 0.0) {
            itemList.add(
                "平台会员线上订单比例:" + CommUtil.getCurrencyFormt(
                    (data.getPoundageRatioOnlineProvider() * 100).toString()
                ) + "%"
            )
        }
        if (data.getPoundageRatioPlatform() != 0.0) {
            itemList.add(
                "锁定会员平台订单比例:" + CommUtil.getCurrencyFormt(
                    (data.getPoundageRatioPlatform() * 100).toString()
                ) + "%"
            )
        }
        if (data.getPoundageRatioOfflineProvider() != 0.0) {
            itemList.add(
                "平台会员线下订单比例:" + CommUtil.getCurrencyFormt(
                    (data.getPoundageRatioOfflineProvider() * 100).toString()
                ) + "%"
            )
        }
        if (data.getPoundageRatioDis() != 0.0) {
            itemList.add(
                "锁定会员供货商订单比例:" + CommUtil.getCurrencyFormt((data.getPoundageRatioDis() * 100).toString()) + "%"
            )
        }
        // Skips the refresh only while the list is still empty, that is when every ratio was zero
        // and nothing had been added earlier.
        if (itemList.isEmpty()) {
            return
        }
        // paymentTextAdapter exists here because requests are only sent from the branch of
        // initView that creates it.
        paymentTextAdapter!!.notifyDataSetChanged()
    }

    override fun initView() {
        //注册事件
        EventBus.getDefault().register(this)

        findViewById<TextView>(R.id.title_top_tv_name).text = "支付管理"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        // Both the bind button and the change link open OpenPaymentActivity. The empty and filled
        // layouts below decide which of the two is visible.
        findViewById<Button>(R.id.payment_btn_bind).setOnClickListener {
            OpenActManager.get().goActivity(
                this@PaymentActivity,
                OpenPaymentActivity::class.java
            )
        }
        findViewById<TextView>(R.id.payment_tv_change_pay_mer_id).setOnClickListener {
            OpenActManager.get().goActivity(
                this@PaymentActivity,
                OpenPaymentActivity::class.java
            )
        }

        payMerId = spUtils.getString("payMerId")
        // With no stored id only the empty layout shows, and no presenter, adapter or request is
        // created.
        if (TextUtils.isEmpty(payMerId)) {
            findViewById<LinearLayout>(R.id.payment_ll_empty).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.payment_ll).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.payment_tv_pay_mer_id).text = payMerId
            findViewById<LinearLayout>(R.id.payment_ll_empty).visibility = View.GONE
            findViewById<LinearLayout>(R.id.payment_ll).visibility = View.VISIBLE

            findProviderMerImple = FindProviderMerImple(this, this)
            findServiceChargeImple = FindServiceChargeImple(this, this)

            paymentTextAdapter = PaymentTextAdapter(this@PaymentActivity, itemList)
            // Two columns, so fee lines are laid out in pairs.
            findViewById<RecyclerView>(R.id.payment_rv).layoutManager = GridLayoutManager(this, 2)
            findViewById<RecyclerView>(R.id.payment_rv).adapter = paymentTextAdapter

            requestForProviderMer()
        }
    }

    /**
     * 接受事件并处理
     */
    @Subscribe
    fun onEvent(event: MyEventBusEvent) {
        when (event.message) {
            // A successful open-payment event closes this screen; other event messages fall
            // through without effect.
            ActivityType.OPEN_PAYMENT_SUCC.name -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //解绑事件
        EventBus.getDefault().unregister(this)
    }

    /**
     * Shared by both presenters, so the loading view shows once for each of the two chained
     * requests.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String?) {
        // The error text passed in is not shown; a fixed network-error message is used instead.
        showToast("网络错误")
    }

    /**
     * 获取是否是默认商户号数据
     */
    override fun getData(findProviderMerModel: FindProviderMerModel) {
        if ("0" != findProviderMerModel.getCode()) {
            showToast(findProviderMerModel.getMessage())
            return
        }
        // Equal ids mean the stored id is the provider's default merchant id. Any other returned
        // value selects INDEPENDENT.
        if (payMerId == findProviderMerModel.getData().getProviderMerchant()) {
            merchantType = PROVIDER
            findViewById<TextView>(R.id.payment_tv_type).text = "默认商户号"
            findViewById<TextView>(R.id.payment_tv_type).setTextColor(resources.getColor(R.color.blue_payment))
            findViewById<TextView>(R.id.payment_tv_type).setBackgroundResource(R.drawable.bg_border_payment_blue_3)
        } else {
            merchantType = INDEPENDENT
            findViewById<TextView>(R.id.payment_tv_type).text = "独立商户号"
            findViewById<TextView>(R.id.payment_tv_type).setTextColor(Color.parseColor("#FF6818"))
            findViewById<TextView>(R.id.payment_tv_type).setBackgroundResource(R.drawable.bg_border_payment_orange_3)
        }

        // Sent after merchantType is set in either branch, so the fee request always carries a
        // type.
        requestForServiceCharge()
    }
}
