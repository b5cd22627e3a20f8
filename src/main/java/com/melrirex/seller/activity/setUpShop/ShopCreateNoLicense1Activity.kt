/*
 * Collects the shop-opening details for a seller without a business license, for either the
 * personal or the virtual shop identity passed in the launching intent, and then forwards the
 * seller to payment or to the next setup step. At startup it asks one presenter for the latest
 * shop's state and shows fixed commission rates for the chosen identity. Tapping next requests the
 * opening info. That callback fills itemList and calls submit(), which either opens a
 * payment-confirmation dialog that creates an order, or starts ShopCreateNoLicense2Activity with
 * the rates. Each presenter reports back through one of the getData overloads below. An
 * OPEN_SHOP_SUCC event closes the screen.
 */
package com.melrirex.seller.activity.setUpShop

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.enumE.OpenShopType
import com.melrirex.seller.model.enumE.ShopIdentity
import com.melrirex.seller.model.setUpShop.LastShopInfoModel
import com.melrirex.seller.model.setUpShop.OpenShopInfoModel
import com.melrirex.seller.model.setUpShop.OpenShopOrderCreateModel
import com.melrirex.seller.model.setUpShop.OpenShopPayOrderDetailsModel
import com.melrirex.seller.presenter.setUpShop.lastShopInfo.LastShopInfoImple
import com.melrirex.seller.presenter.setUpShop.lastShopInfo.LastShopInfoListener
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoImple
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoListener
import com.melrirex.seller.presenter.setUpShop.openShopOrderCreate.OpenShopOrderCreateImple
import com.melrirex.seller.presenter.setUpShop.openShopOrderCreate.OpenShopOrderCreateListener
import com.melrirex.seller.presenter.setUpShop.openShopPayOrderDetails.OpenShopPayOrderDetailsImple
import com.melrirex.seller.presenter.setUpShop.openShopPayOrderDetails.OpenShopPayOrderDetailsListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ToastUtils

import java.io.Serializable
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 功能描述：创建店铺(无证)
 */
class ShopCreateNoLicense1Activity : BaseActivity(), View.OnClickListener, LastShopInfoListener,
    OpenShopInfoListener, OpenShopOrderCreateListener, OpenShopPayOrderDetailsListener {

    private lateinit var titleInclude: TextView
    private lateinit var ivBack: ImageView //返回
    private lateinit var tvRateOnline: TextView //线上收款比例
    private lateinit var tvRateOffline: TextView //线下收款比例
    private lateinit var tvRatePlatform: TextView //平台收款比例
    private lateinit var rlPersonal: LinearLayout
    private lateinit var rlVirtual: LinearLayout
    private lateinit var btnSubmit: Button //下一步

    /**
     * Holds the name of a ShopIdentity value read from the intent; any value other than PERSONAL
     * is treated as the virtual shop throughout.
     */
    private var shopIdentity: String? = null
    private var openShopType: String? = null
    private var openShopOrderNo: String? = null //开店订单号
    /**
     * Stays null until an open-shop-info response arrives; submit() only treats the exact string
     * "N" as unpaid, so a null value never triggers the payment dialog.
     */
    private var isPay: String? = null //是否已缴费，Y 已缴费 N 未缴费

    private lateinit var lastShopInfoImple: LastShopInfoImple //最近一个店铺的信息请求
    private lateinit var openShopInfoImple: OpenShopInfoImple //开店信息
    private lateinit var openShopPayOrderDetailsImple: OpenShopPayOrderDetailsImple //开店支付订单详情
    private lateinit var openShopOrderCreateImple: OpenShopOrderCreateImple //开店订单创建

    /**
     * These defaults are always overwritten in initView; the PERSONAL branch sets offline to 0.0
     * and platform to 0.1, matching the 10% shown on screen.
     */
    private var rateOnline = 0.01//线上收入比率
    private var rateOffline = 0.01//线下收入比率
    private var ratePlatform = 0.01//平台收入比率
    /**
     * Each open-shop-info response appends to this list without clearing it, so a second tap adds
     * a second copy of every identity.
     */
    private val itemList: MutableList<MutableMap<String, Any?>> =
        mutableListOf() //商家身份列表

    /**
     * Keeps -10 until the last-shop-info response stores the server's state.
     */
    private var state = -10
    private var shopIdentityPay: String? = null //已缴费的商家身份
    /**
     * Keeps -1 unless the open-shop list contains an entry matching shopIdentity; this value is
     * passed unchanged to the payment screen.
     */
    private var amount = -1 //缴费金额

    override fun getResourceId(): Int {
        return R.layout.activity_shop_create_no_license
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy, so onEvent receives events only while
        // this activity exists.
        EventBus.getDefault().register(this)
        shopIdentity = intent.getStringExtra("shopIdentity")
        openShopOrderNo = intent.getStringExtra("openShopOrderNo")
        openShopType = intent.getStringExtra("openShopType")

        titleInclude = findViewById(R.id.title_include) as TextView
        ivBack = findViewById(R.id.title_iv_back) as ImageView
        tvRateOnline = findViewById(R.id.shop_create_tv_online) as TextView
        tvRateOffline = findViewById(R.id.shop_create_tv_offline) as TextView
        tvRatePlatform = findViewById(R.id.shop_create_tv_platform) as TextView
        rlPersonal = findViewById(R.id.shop_create_ll_personal) as LinearLayout
        rlVirtual = findViewById(R.id.shop_create_ll_virtual) as LinearLayout
        btnSubmit = findViewById(R.id.shop_create_tv_next) as Button

        ivBack.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)

        lastShopInfoImple = LastShopInfoImple(this, this)
        openShopInfoImple = OpenShopInfoImple(this, this)
        openShopOrderCreateImple = OpenShopOrderCreateImple(this, this)
        openShopPayOrderDetailsImple = OpenShopPayOrderDetailsImple(this, this)

        // Fired before any click, so the latest shop state may arrive before the seller taps next.
        requestForShopInfo()

        if (shopIdentity == ShopIdentity.PERSONAL.name) {
            titleInclude.text = "创业店"
            rlPersonal.visibility = View.VISIBLE
            tvRateOnline.text = "线上订单比例：1%"
            tvRateOffline.text = "线下收款比例：无"
            tvRatePlatform.text = "平台订单比例：10%"

            rateOnline = 0.01
            rateOffline = 0.0
            ratePlatform = 0.1
        } else {
            titleInclude.text = "网红店"
            rlVirtual.visibility = View.VISIBLE
            tvRateOnline.text = "线上订单比例：1%"
            tvRateOffline.text = "线下收款比例：1%"
            tvRatePlatform.text = "平台订单比例：10%"

            rateOnline = 0.01
            rateOffline = 0.01
            ratePlatform = 0.1
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        if (myEventBusEvent.message == ActivityType.OPEN_SHOP_SUCC.name) {
            //开店成功
            finish()
        }
    }

    /**
     * Response arrives in getData(LastShopInfoModel).
     */
    private fun requestForShopInfo() {
        //获取最近一个店铺的信息
        val map = mutableMapOf<String, Any>()
        map["providerId"] = Constants.PROVIDER_ID
        map["customerId"] = BaseActivity.spUtils.getString("customerId")
        lastShopInfoImple.lastShopInfo(map)
    }

    /**
     * openShopType!! throws if the launching intent had no openShopType extra. shopIdentity is
     * sent only for an upgrade, and the response arrives in getData(OpenShopInfoModel).
     */
    private fun requestForOpenShopInfo() {
        //请求开店信息
        val map = mutableMapOf<String, Any>()
        map["providerId"] = Constants.PROVIDER_ID
        map["customerId"] = BaseActivity.spUtils.getString("customerId")
        map["openShopType"] = openShopType!!
        if (openShopType == OpenShopType.UPGRADE.name) map["shopIdentity"] = shopIdentity!!
        openShopInfoImple.openShopInfo(map)
    }

    private fun requestForOpenShopPayOrderDetails(openShopOrderNo: String) {
        //请求开店订单详情
        openShopPayOrderDetailsImple.openShopPayOrderDetails(openShopOrderNo)
    }

    /**
     * Used only from the dialog's confirm button; the response arrives in
     * getData(OpenShopOrderCreateModel), which opens the payment screen.
     */
    private fun requestForOrderCreate() {
        //创建开店订单

        val map = mutableMapOf<String, Any>()
        map["providerId"] = Constants.PROVIDER_ID
        map["customerId"] = BaseActivity.spUtils.getString("customerId")
        map["shopIdentity"] = shopIdentity!!
        map["openShopType"] = openShopType!!

        openShopOrderCreateImple.openShopOrderCreate(map)
    }

    /**
     * Scans the whole list, and the last entry with a matching identity decides the result. An
     * identity missing from the list, or a matching entry whose isFree is not exactly "Y", counts
     * as not free. A null shopIdentity or isFree in an entry makes the String cast throw.
     */
    private fun isFree(shopIdentity: String): Boolean {
        //判断该商家身份开店是否免费
        var flag = false
        itemList.forEach { item ->
            if (item["shopIdentity"] as String == shopIdentity) flag =
                (item["isFree"] as String) == "Y"
        }
        return flag
    }

    /**
     * Returns the last entry whose identity matches, or null when none matches.
     */
    private fun getItemMapInfo(shopIdentity: String): Map<String, Any?>? {
        var map: Map<String, Any?>? = null
        itemList.forEach { item ->
            if (item["shopIdentity"] as String == shopIdentity) {
                map = item
            }
        }
        return map
    }

    /**
     * 开通店铺，进入下一个页面
     */
    private fun openShop(itemMap: Map<String, Any?>?) {
        val intent = Intent(this, OpenShopActivity::class.java)
        // A null itemMap fails this cast to the non-null Serializable type and throws.
        intent.putExtra("itemMap", itemMap as Serializable)
        startActivity(intent)
    }

    /**
     * Called only after the open-shop info has been loaded. It checks, in order, whether payment
     * is still required and whether a paid identity differs from the chosen one, and it stops at
     * the first check that fails. Example: a VIRTUAL seller whose VIRTUAL entry has isFree "N" and
     * whose isPay is "N" gets the dialog. The same seller with shopIdentityPay equal to PERSONAL
     * gets the toast instead.
     */
    private fun submit() {
        if (shopIdentity == ShopIdentity.PERSONAL.name) {
            if (!isFree(ShopIdentity.PERSONAL.name) && isPay == "N") {
                showDialog()
                return
            }
            // An empty or null shopIdentityPay means no paid identity is known, so this check
            // passes.
            if (!TextUtils.isEmpty(shopIdentityPay) && shopIdentityPay != ShopIdentity.PERSONAL.name) {
                showToast("请选择已缴费商家身份")
                return
            }
        } else {
            if (!isFree(ShopIdentity.VIRTUAL.name) && isPay == "N") {
                showDialog()
                return
            }
            if (!TextUtils.isEmpty(shopIdentityPay) && shopIdentityPay != ShopIdentity.VIRTUAL.name) {
                showToast("请选择已缴费商家身份")
                return
            }
        }

        // The rates travel inside a nested Bundle under "bundle", while shopIdentity is a
        // top-level extra; the receiving activity has to read them from those separate places.
        val bundle = Bundle()
        val intent = Intent(this, ShopCreateNoLicense2Activity::class.java)
        bundle.putDouble("rateOnline", rateOnline)
        bundle.putDouble("rateOffline", rateOffline)
        bundle.putDouble("ratePlatform", ratePlatform)
        bundle.putString("openShopOrderNo", openShopOrderNo)
        bundle.putString("openShopType", openShopType)
        intent.putExtra("bundle", bundle)
        intent.putExtra("shopIdentity", shopIdentity)
        startActivity(intent)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_iv_back -> {     //返回
                finish()
            }

            R.id.shop_create_tv_next -> {    //提交申请
                // The button does not go straight to submit(); it re-requests the open-shop info,
                // and the response callback then calls submit().
                requestForOpenShopInfo()
            }
        }
    }

    private fun showDialog() {
        val builder: CustomDialog.Builder = CustomDialog.Builder(this)
        builder.setTitle("提示")
            .setMessage("是否确认开店并支付")
            .setPositiveButton("确定") { dialog, which ->
                dialog.dismiss()
                // Dismisses the dialog first, then starts creating the order.
                requestForOrderCreate()
            }
            .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }.create().show()
    }

    override fun showError(error: String) {
        ToastUtils.showToast(this, error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * A non-zero code closes this screen and shows the server message. On success it stores the
     * order number and payment flag, and when the fee is paid it also fetches which identity was
     * paid for. It then rebuilds the identity entries and runs submit(). Any exception inside,
     * such as a null order number when isPay is "Y", shows a generic toast and skips submit().
     */
    override fun getData(openShopInfoModel: OpenShopInfoModel) {
        if (openShopInfoModel.code != "0") {
            finish()
            showToast(openShopInfoModel.message)
            return
        }

        try {
            openShopOrderNo = openShopInfoModel.data.openShopOrderNo
            isPay = openShopInfoModel.data.isPay

            if (isPay == "Y") requestForOpenShopPayOrderDetails(
                openShopOrderNo!!
            ) //获取已缴费的店铺身份

            openShopInfoModel.data.openShopList.forEach { openShop ->
                val map: MutableMap<String, Any?> = HashMap()
                map["shopIdentity"] = openShop.shopIdentity
                map["amount"] = openShop.amount
                map["img"] = openShop.img
                map["isFree"] = openShop.isFree
                itemList.add(map)

                if (openShop.shopIdentity == shopIdentity) {
                    // Example: an OPEN request stores the entry's amount, while an UPGRADE or any
                    // other type stores its upgradeAmount.
                    amount =
                        if (openShopType == OpenShopType.OPEN.name) openShop.amount else openShop.upgradeAmount
                }
            }

            submit()
        } catch (e: Exception) {
            showToast("数据异常")
        }

    }

    /**
     * Only records the paid identity for submit() to compare against; on failure shopIdentityPay
     * keeps its previous value.
     */
    override fun getData(openShopPayOrderDetailsModel: OpenShopPayOrderDetailsModel) {
        if (openShopPayOrderDetailsModel.code != "0") {
            showToast(openShopPayOrderDetailsModel.message)
            return
        }
        shopIdentityPay = openShopPayOrderDetailsModel.data.shopIdentity
    }

    /**
     * Any exception while reading the state is printed, and state is left unchanged.
     */
    override fun getData(lastShopInfoModel: LastShopInfoModel) {
        if (lastShopInfoModel.code != "0") {
            showToast(lastShopInfoModel.message)
            return
        }

        try {
            lastShopInfoModel.data.state
            state = lastShopInfoModel.data.state
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The response's data field is the new order number; it is passed on with the amount computed
     * in getData(OpenShopInfoModel), which is -1 if no identity matched.
     */
    override fun getData(openShopOrderCreateModel: OpenShopOrderCreateModel) {
        if (openShopOrderCreateModel.code != "0") {
            showToast(openShopOrderCreateModel.message)
            return
        }

        val intent = Intent(this, OpenShopPaymentActivity::class.java)
        intent.putExtra("amount", amount)//金额
        intent.putExtra("openShopOrderNo", openShopOrderCreateModel.data)//开店订单号
        startActivity(intent)
    }
}
