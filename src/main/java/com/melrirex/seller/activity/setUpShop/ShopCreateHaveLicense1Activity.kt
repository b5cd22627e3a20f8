/*
 * Runs the first step of opening or upgrading a physical shop, whose merchant identity is fixed to
 * ENTITY. On start it requests the latest shop info. Pressing next requests pre-open info, and
 * submit decides from that response whether payment is still due. The four getData overloads
 * receive the presenter results and move control on: a confirmed unpaid, non-free identity leads
 * to order creation and then the payment screen, and anything else goes to the second step. The
 * EventBus subscription closes this screen when shop opening succeeds, so registering in initView
 * must stay paired with unregistering in onDestroy.
 */
package com.melrirex.seller.activity.setUpShop

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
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
import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 有营业执照开店（实体店）
 */
class ShopCreateHaveLicense1Activity : BaseActivity(), View.OnClickListener, LastShopInfoListener, OpenShopInfoListener, OpenShopOrderCreateListener, OpenShopPayOrderDetailsListener {
    private lateinit var ivBack: ImageView
    private lateinit var btnSubmit: Button
    private lateinit var lastShopInfoImple: LastShopInfoImple
    private lateinit var openShopInfoImple: OpenShopInfoImple
    private lateinit var openShopOrderCreateImple: OpenShopOrderCreateImple
    private lateinit var openShopPayOrderDetailsImple: OpenShopPayOrderDetailsImple
    private lateinit var titleInclude: TextView

    /**
     * Starts as the intent extra, is overwritten by the pre-open info response, and is then
     * forwarded to the second step.
     */
    private var openShopOrderNo: String? = null
    private var openShopType: String? = null
    /**
     * Holds the server's "Y"/"N" flag and stays null until pre-open info arrives; submit asks for
     * payment only when it is exactly "N".
     */
    private var isPay: String? = null
    /**
     * Set only by the pay order details response, which is requested only when isPay is "Y"; while
     * empty, submit skips the identity mismatch check.
     */
    private var shopIdentityPay: String? = null
    private var flag = 0

    /**
     * These three rates are fixed here and put unchanged into the bundle for the second step.
     */
    private val rateOnline = 0.0038
    private val rateOffline = 0.0038
    private val ratePlatform = 0.10

    /*商家身份列表*/
    private var itemList: MutableList<Map<String, Any>> = ArrayList()

    /*状态*/
    private var state = -10

    /*商家身份*/
    private var shopIdentity = ShopIdentity.ENTITY.name

    /*支付金额*/
    private var amount = -1

    override fun getResourceId(): Int {
        return R.layout.activity_shop_create_have_license
    }

    override fun initView() {
        // Must be registered before any OPEN_SHOP_SUCC event can close this screen; onDestroy
        // removes the registration.
        EventBus.getDefault().register(this)
        titleInclude = findViewById(R.id.toolbar_tv_title)
        titleInclude.text = "实体店"
        openShopOrderNo = intent.getStringExtra("openShopOrderNo")
        openShopType = intent.getStringExtra("openShopType")
        ivBack = findViewById(R.id.toolbar_iv_back)
        btnSubmit = findViewById(R.id.shop_create_have_tv_next)
        ivBack.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
        lastShopInfoImple = LastShopInfoImple(this, this)
        openShopInfoImple = OpenShopInfoImple(this, this)
        openShopOrderCreateImple = OpenShopOrderCreateImple(this, this)
        openShopPayOrderDetailsImple = OpenShopPayOrderDetailsImple(this, this)
        // Fetches the latest shop info at startup, which only updates state.
        requestForShopInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        val string = myEventBusEvent.getMessage()
        // A success posted by a later screen closes this step, so it does not stay in the back
        // stack.
        if (string == ActivityType.OPEN_SHOP_SUCC.name) {
            finish()
        }
    }

    // 最新完整店铺信息
    private fun requestForShopInfo() {
        val map = mutableMapOf<String, Any>()
        map["providerId"] = Constants.PROVIDER_ID
        map["customerId"] = spUtils.getString("customerId")
        lastShopInfoImple.lastShopInfo(map)
    }

    // 开店、升级-前置信息
    private fun requestForOpenShopInfo() {
        val map = mutableMapOf<String, Any>()
        map["providerId"] = Constants.PROVIDER_ID
        map["customerId"] = spUtils.getString("customerId")
        // Throws if the openShopType extra was missing, because the !! assertion fails on null.
        map["openShopType"] = openShopType!!
        // The identity is sent only for upgrades; order creation below always sends it.
        if (openShopType == "UPGRADE") {
            map["shopIdentity"] = shopIdentity
        }
        openShopInfoImple.openShopInfo(map)
    }

    // 开店、升级-生成订单
    private fun requestForOrderCreate() {
        val map = mutableMapOf<String, Any>()
        map["providerId"] = Constants.PROVIDER_ID
        map["customerId"] = spUtils.getString("customerId")
        map["openShopType"] = openShopType!!
        map["shopIdentity"] = shopIdentity
        openShopOrderCreateImple.openShopOrderCreate(map)
    }

    // 开店、升级-支付订单详情
    private fun requestForOpenShopPayOrderDetails(openShopOrderNo: String) {
        openShopPayOrderDetailsImple.openShopPayOrderDetails(openShopOrderNo)
    }

    /**
     * 判断是否免费
     */
    private fun isFree(shopIdentity: String): Boolean {
        // Defaults to paid. For example, with an entry ENTITY/isFree "N", or with no ENTITY entry
        // at all, the result is false. A non-String value makes the cast throw, and getData's
        // catch then reports it.
        var flag = false // 付费
        for (i in 0 until itemList.size) {
            val map = itemList[i]
            val shopIdentityTemp = map["shopIdentity"] as String
            if (shopIdentityTemp == shopIdentity) {
                flag = map["isFree"] as String == "Y"
            }
        }
        return flag
    }

    /**
     * 根据shopIdentity获取map
     */
    private fun getItemMapInfo(shopIdentity: String): Map<String, Any>? {
        var map: Map<String, Any>? = null
        for (i in 0 until itemList.size) {
            val mapTemp = itemList[i]
            val shopIdentityTemp = mapTemp["shopIdentity"] as String
            if (shopIdentityTemp == shopIdentity) {
                map = mapTemp
            }
        }
        return map
    }

    /**
     * 开店
     */
    private fun openShop(itemMap: Map<String, Any>?) {
        val intent = Intent(this, OpenShopActivity::class.java)
        intent.putExtra("itemMap", itemMap as Serializable)
        startActivity(intent)
    }

    private fun submit() {
        /*非免费且未支付*/
        if (!isFree(shopIdentity) && isPay == "N") {
            /**
             * 弹出提示-->>是否确定支付
             */
            showDialog()
            return
        }
        /*已缴费身份不一致*/
        if (!TextUtils.isEmpty(shopIdentityPay) && shopIdentityPay != shopIdentity) {
            showToast("请选择已缴费商家身份")
            return
        }
        // The second step reads the rates, order number and type from this one bundle under the
        // "bundle" extra.
        val bundle = Bundle()
        val intent = Intent(this, ShopCreateHaveLicense2Activity::class.java)
        bundle.putDouble("rateOnline", rateOnline)
        bundle.putDouble("rateOffline", rateOffline)
        bundle.putDouble("ratePlatform", ratePlatform)
        bundle.putString("openShopOrderNo", openShopOrderNo)
        bundle.putString("openShopType", openShopType)
        intent.putExtra("bundle", bundle)
        startActivity(intent)
    }

    /**
     * 弹窗提示
     */
    private fun showDialog() {
        CustomDialog.Builder(this).setTitle("提示").setMessage("是否确认开店并支付").setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            // An order is created only after the user confirms; cancelling just closes the dialog.
            requestForOrderCreate()
        }).setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
        }).create().show()
    }

    override fun onClick(v: View) {
        val i = v.id
        when (i) {
            // Next does not call submit directly; submit runs once the pre-open info response
            // arrives.
            R.id.shop_create_have_tv_next -> requestForOpenShopInfo()
            R.id.toolbar_iv_back -> finish()
        }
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

    override fun getData(openShopInfoModel: OpenShopInfoModel) {
        // A non-zero code closes this screen and then shows the server message.
        if (openShopInfoModel.code != "0") {
            finish()
            showToast(openShopInfoModel.message)
            return
        }
        try {
            openShopOrderNo = openShopInfoModel.data.openShopOrderNo
            isPay = openShopInfoModel.data.isPay
            if (isPay == "Y") {
                // Fetches which identity was paid for, so that submit can compare it.
                requestForOpenShopPayOrderDetails(openShopOrderNo!!)
            }
            for (item in openShopInfoModel.data.openShopList) {
                val map = HashMap<String, Any>()
                map["shopIdentity"] = item.shopIdentity
                map["amount"] = item.amount
                map["img"] = item.img
                map["isFree"] = item.isFree
                itemList.add(map)
                if (item.shopIdentity == shopIdentity) {
                    // OPEN uses the item's amount and any other type uses upgradeAmount. For
                    // example, with type UPGRADE, a matching ENTITY item supplies upgradeAmount.
                    amount = if (openShopType == OpenShopType.OPEN.name) {
                        item.amount
                    } else {
                        item.upgradeAmount
                    }
                }
            }
            // submit runs only after itemList is filled, because isFree scans it.
            submit()
        } catch (e: Exception) {
            // Null fields, the !! on the order number and the casts inside submit all end up here
            // with a generic message.
            showToast("数据异常")
        }

    }

    override fun getData(openShopPayOrderDetailsModel: OpenShopPayOrderDetailsModel) {
        if (openShopPayOrderDetailsModel.code != "0") {
            showToast(openShopPayOrderDetailsModel.message)
            return
        }
        // Only stored here; submit reads it on a later pass.
        shopIdentityPay = openShopPayOrderDetailsModel.data.shopIdentity
    }

    override fun getData(lastShopInfoModel: LastShopInfoModel) {
        if (lastShopInfoModel.code != "0") {
            showToast(lastShopInfoModel.message)
            return
        }
        // Any exception while reading the data is only printed, and state keeps -10.
        try {
            lastShopInfoModel.data.state
            state = lastShopInfoModel.data.state
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getData(openShopOrderCreateModel: OpenShopOrderCreateModel) {
        if (openShopOrderCreateModel.code != "0") {
            showToast(openShopOrderCreateModel.message)
            return
        }
        val intent = Intent(this, OpenShopPaymentActivity::class.java)
        intent.putExtra("amount", amount)
        // The new order number comes from the response data, not from the openShopOrderNo field.
        intent.putExtra("openShopOrderNo", openShopOrderCreateModel.data)
        startActivity(intent)
    }
}
