/*
 * Lets a seller pick a shop identity to open a new shop or upgrade an existing one, then moves on
 * to the info-entry screen. initView sets up the list and sends a one-off status request: the
 * physical-shop application in UPGRADE mode, or the last shop record in OPEN mode. onResume clears
 * itemList and reloads the identity options every time the screen is shown. Replies come back
 * through the getData overloads and fill shared fields such as state, physical_state,
 * shopIdentityPay and openShopOrderNo, which submit checks later. In UPGRADE mode the options come
 * from two chained direct posts, ENTITY then VIRTUAL, instead of the presenter.
 */
package com.melrirex.seller.activity.setUpShop

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.OpenShopAdapter
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpStoreManager
import com.melrirex.seller.model.enumE.OpenShopType
import com.melrirex.seller.model.enumE.ShopIdentity
import com.melrirex.seller.model.setUpShop.LastShopInfoModel
import com.melrirex.seller.model.setUpShop.OpenShopInfoModel
import com.melrirex.seller.model.setUpShop.OpenShopPayOrderDetailsModel
import com.melrirex.seller.model.shop.PhysicalShopListModel
import com.melrirex.seller.presenter.setUpShop.lastShopInfo.LastShopInfoImple
import com.melrirex.seller.presenter.setUpShop.lastShopInfo.LastShopInfoListener
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoImple
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoListener
import com.melrirex.seller.presenter.setUpShop.openShopPayOrderDetails.OpenShopPayOrderDetailsImple
import com.melrirex.seller.presenter.setUpShop.openShopPayOrderDetails.OpenShopPayOrderDetailsListener
import com.melrirex.seller.presenter.shop.physicalShopList.PhysicalShopListImple
import com.melrirex.seller.presenter.shop.physicalShopList.PhysicalShopListListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager

import java.io.IOException

import okhttp3.Call

/**
 * @classify: 申请开店
 */


class SetUpShop3Activity : BaseActivity(), View.OnClickListener,
    LastShopInfoListener, PhysicalShopListListener, OpenShopInfoListener, OpenShopPayOrderDetailsListener {
    /**
     * Presenters are created in initView and used with !!, so no request helper may run before
     * initView.
     */
    private var lastShopInfoImple : LastShopInfoImple? = null
    private var customerId: String? = null
    private var openShopInfoImple //申请入驻Impl
            : OpenShopInfoImple? = null
    /**
     * Current selection. A click sets it, and a loaded list fills it with the first sorted item
     * only while it is still empty, so a user's choice survives reloads in onResume.
     */
    private var shopIdentity: String? = null// 选取的门店身份
    /**
     * Identity of the already-paid open-shop order. In OPEN mode, submit refuses any other
     * selection while this is non-empty.
     */
    private var shopIdentityPay: String? = null// 已缴费的门店身份
    private var shopIdentityApply: String? = null// 已申请的门店身份
    private var openShopIdentity: String? = null
    private var openShopOrderNo: String? = null
    private var openShopAdapter: OpenShopAdapter? = null
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced; reassigning it would leave the adapter showing a stale list.
     */
    private var itemList: MutableList<OpenShopInfoModel.Data.OpenShop> = ArrayList()
    /**
     * Last shop state from getData(LastShopInfoModel). The -10 start value matches neither -1 nor
     * 1, so submit skips both state checks until that reply arrives.
     */
    private var state = -10
    /**
     * Read from the launching intent in initView; it decides which requests run and which checks
     * submit applies.
     */
    private var openShopType = OpenShopType.OPEN.name // //申请开店类型  开店：OPEN    升级：UPGRADE
    private var physicalShopListImple: PhysicalShopListImple? = null
    private var isPay //是否已缴费
            : String? = null
    private var gradeName: String? = null
    /**
     * Set from the first physical-shop record; stays empty if the list call fails or returns
     * nothing, which submit treats as not under review.
     */
    private var physical_state = "" //是否已申请实体门店 未申请：-1  等待审核：0   审核通过：1  审核失败：2
    private val physical_review = "0"
    private val physical_succ = "1"
    private val physical_failed = "2"
    private var currentShopIdentity: String? = null
    private var openShopPayOrderDetailsImple: OpenShopPayOrderDetailsImple? = null
    private var count = 1


    //点击添加事件
    private fun addListener() {
        //条目
        openShopAdapter!!.setOnItemClickListener(object : OpenShopAdapter.OnItemClickListener {
            // position indexes itemList directly, so it relies on the adapter showing itemList in
            // the same sorted order.
            override fun onItemClick(view: View?, position: Int) {
                shopIdentity = itemList!![position]!!.shopIdentity
                gradeName = itemList!![position]!!.gradeName
            }
        })
    }

    /**
     * OPEN-mode load of identity options through the presenter; the reply lands in
     * getData(OpenShopInfoModel).
     */
    private fun requestForOpenShopInfo() {
        val map: MutableMap<String, Any> = HashMap()
        map["providerId"] = Constants.PROVIDER_ID
        map["customerId"] = customerId!!
        map["openShopType"] = openShopType
        openShopInfoImple!!.openShopInfo(map)
    }

    private fun requestForOpenShopPayOrderDetails(openShopOrderNo: String) {
        openShopPayOrderDetailsImple!!.openShopPayOrderDetails(openShopOrderNo)
    }

    private fun requestForPhysicalShopList() {
        val onOff: MutableMap<String, Any> = HashMap()
        // Only one record is requested, because getData(PhysicalShopListModel) reads just list[0].
        onOff["pageNo"] = 1
        onOff["pageSize"] = 1
        //状态 0 已申请待审核   1 审核通过  2 审核失败   -1 未申请
        val values: MutableMap<String, Any> = HashMap()
        values["shopId"] = spUtils.getString("shopId")
        values["cellphone"] = spUtils.getString("phone")
        physicalShopListImple!!.physicalShopList(
            onOff,
            values
        )
    }


    /**
     * Asks for the customer's latest shop record; the reply sets state and openShopIdentity in
     * getData(LastShopInfoModel).
     */
    private fun requestForShopInfo() {
        val map: MutableMap<String, Any> = HashMap()
        map["providerId"] = Constants.PROVIDER_ID
        map["customerId"] = customerId!!
        lastShopInfoImple!!.lastShopInfo(map)
    }


    /**
     * Returns silently when nothing is selected, which can happen before the option list has
     * loaded.
     */
    private fun submit() {
        if (TextUtils.isEmpty(shopIdentity)) {
            return
        }

        if (openShopType == OpenShopType.UPGRADE.name) {
            // Blocks an upgrade while a physical-shop application is pending (physical_state "0");
            // choosing the identity the shop already has does nothing.
            if (physical_state == physical_review) {
                showToast("申请正在审核中")
                return
            } else if (shopIdentity == currentShopIdentity) {
                return
            }
        } else {
            // Example: if the paid order is for VIRTUAL and the user picks ENTITY, a toast is
            // shown and nothing starts; picking VIRTUAL continues.
            if (!TextUtils.isEmpty(shopIdentityPay)) {
                if (shopIdentity != shopIdentityPay) {
                    showToast("请选择已缴费商家身份")
                    return
                }
            }

            //最新门店状态
            if (state == -1) {
                OpenActManager.get().goActivity(this, ShopOpenStateActivity::class.java)
                return
            }

            // 审核通过
            if (state == 1) {
                showToast("您已开店成功，请登录")
                return
            }
        }

        // The order number passed on is null when no open-shop reply has arrived yet.
        val intent = Intent(this@SetUpShop3Activity, ShopOpenInfoActivity::class.java)
        intent.putExtra("shopIdentity", shopIdentity)
        intent.putExtra("gradeName", gradeName)
        intent.putExtra("openShopOrderNo", openShopOrderNo)
        intent.putExtra("openShopType", openShopType)
        startActivity(intent)
    }


    /**
     * OPEN-mode presenter reply. A non-zero code shows the server message. Any exception while
     * reading the data, such as a null data object, ends in a generic toast.
     */
    override fun getData(openShopInfoModel: OpenShopInfoModel) {

        if ("0" != openShopInfoModel.code) {
            showToast(openShopInfoModel.message)
            return
        }

        try {
            val data = openShopInfoModel.data

            openShopOrderNo = openShopInfoModel.data.openShopOrderNo

            isPay = openShopInfoModel.data.isPay

            // Only a paid order ("Y") triggers the order-details lookup that sets shopIdentityPay.
            if (isPay == "Y") {
                requestForOpenShopPayOrderDetails(openShopOrderNo!!)
            }

            val openShopList = data.openShopList
            if (openShopList == null || openShopList.isEmpty()) {
                return
            }

            // Appends rather than replaces; onResume's clear keeps repeated visits from
            // duplicating rows.
            itemList.addAll(openShopInfoModel.data.openShopList)

            // Ranks known identities as ENTITY 0, VIRTUAL 1, PERSONAL 2; other identities keep
            // whatever position they already had.
            for (shop: OpenShopInfoModel.Data.OpenShop in itemList) {
                if (shop.shopIdentity == ShopIdentity.ENTITY.name) {
                    shop.position = 0
                }
                if (shop.shopIdentity == ShopIdentity.VIRTUAL.name) {
                    shop.position = 1
                }
                if (shop.shopIdentity == ShopIdentity.PERSONAL.name) {
                    shop.position = 2
                }
            }

            // sortBy is stable, so items with equal positions keep server order. Example:
            // [PERSONAL, ENTITY] becomes positions [2, 0] and sorts to [ENTITY, PERSONAL], so
            // ENTITY becomes the default selection.
            if (itemList.size > 1) {
                itemList.sortBy {
                    it.position
                }
            }


            if (TextUtils.isEmpty(shopIdentity)) {
                shopIdentity = itemList!![0].shopIdentity
                gradeName = itemList!![0].gradeName
            }
            openShopAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            showToast("数据异常")
        }
    }

    override fun initView() {
        findViewById<View>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<View>(R.id.title_top_tv_right).setOnClickListener(this)
        findViewById<TextView>(R.id.title_top_tv_right).text = "缴费订单"
        findViewById<View>(R.id.shop_create_btn_confirm).setOnClickListener(this)
        customerId = spUtils.getString("customerId")

        // A missing extra means OPEN. A missing currentShopIdentity becomes "", which sends the
        // upgrade filter to its show-everything branch.
        openShopType = intent.getStringExtra("openShopType") ?: OpenShopType.OPEN.name
        findViewById<TextView>(R.id.title_top_tv_name).text =
            if (openShopType == OpenShopType.OPEN.name) "我要开店" else "升级店铺"
        currentShopIdentity = intent.getStringExtra("currentShopIdentity") ?: ""

        lastShopInfoImple = LastShopInfoImple(this, this)
        openShopInfoImple = OpenShopInfoImple(this, this)
        physicalShopListImple = PhysicalShopListImple(this, this)
        openShopPayOrderDetailsImple = OpenShopPayOrderDetailsImple(this, this)

        //实例化适配器
        openShopAdapter = OpenShopAdapter(this@SetUpShop3Activity, itemList)
        // The adapter gets the mode and current identity so it can render rows for them; it gets
        // shopIdentityPay later, once the order details arrive.
        openShopAdapter!!.openShopType = openShopType
        openShopAdapter!!.currentShopIdentity = currentShopIdentity
        //初始化RecyclerView
        val decorationMap = HashMap<String, Int>()
        // Spacing values are read by key inside RecyclerViewSpacesItemDecoration; the keys must
        // match what it looks up.
        decorationMap["top_decoration"] = 30
        decorationMap["left_decoration"] = 30
        decorationMap["right_decoration"] = 30
        findViewById<RecyclerView>(R.id.shop_create_rv).addItemDecoration(
            RecyclerViewSpacesItemDecoration(
                decorationMap
            )
        )
        findViewById<RecyclerView>(R.id.shop_create_rv).layoutManager =
            LinearLayoutManager(this@SetUpShop3Activity)
        findViewById<RecyclerView>(R.id.shop_create_rv).adapter = openShopAdapter

        //添加点击事件
        addListener()

        // Only the status request is sent here; identity options are loaded by onResume, which
        // runs after this on first display.
        if (openShopType == OpenShopType.UPGRADE.name) {
            requestForPhysicalShopList()
        } else {
            requestForShopInfo()
        }
    }


    /**
     * Any exception from navigation or submit is printed and swallowed, so a tap never crashes the
     * screen.
     */
    override fun onClick(v: View) {
        try {
            when (v.id) {
                R.id.title_top_iv_back -> finish()
                R.id.title_top_tv_right -> {
                    OpenActManager.get().goActivity(
                        this,
                        PaymentOrderActivity::class.java
                    )
                }
                R.id.shop_create_btn_confirm -> {
                    submit()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing first empties the visible list, so the screen does not show old options while the
     * new ones load.
     */
    override fun onResume() {
        super.onResume()
        itemList.clear()
        openShopAdapter?.notifyDataSetChanged()
        // UPGRADE uses the chained direct posts starting at ENTITY; OPEN goes through the
        // presenter.
        if (openShopType == OpenShopType.UPGRADE.name) {
            requestForOpenShopInfo(ShopIdentity.ENTITY.name)
        } else {
            requestForOpenShopInfo()
        }

    }


    /**
     * Posts straight to the gateway, bypassing the presenter. Non-zero codes, HTTP errors and
     * network failures are ignored without any toast.
     */
    private fun requestForOpenShopInfo(identity: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["providerId"] = Constants.PROVIDER_ID
        map["customerId"] = customerId!!
        map["openShopType"] = OpenShopType.UPGRADE.name
        map["shopIdentity"] = identity
        OkHttpStoreManager.postJson(
            "https://www.store-gateway.example/gateway/store-api/openShop/findOpenShopInfo",
            map,
            object : BaseCallBack<OpenShopInfoModel>() {

                override fun onSuccess(openShopInfoModel: OpenShopInfoModel) {
                    if ("0" != openShopInfoModel.code) {
                        return
                    }

                    openShopOrderNo = openShopInfoModel.data.openShopOrderNo

                    isPay = openShopInfoModel.data.isPay

                    val openShopList =
                        openShopInfoModel.data.openShopList
                    // An empty reply returns before itemList is cleared, so an empty VIRTUAL reply
                    // leaves the ENTITY reply's items in place.
                    if (openShopList == null || openShopList.isEmpty()) {
                        return
                    }

                    if (isPay == "Y") {
                        requestForOpenShopPayOrderDetails(openShopOrderNo!!)
                    }

                    // Each non-empty reply replaces the list. When the VIRTUAL reply arrives after
                    // the ENTITY one, its items are what the screen finally shows.
                    itemList.clear()
                    openShopInfoModel.data!!.openShopList!!.forEach {
                        // Filters by the shop's current identity. Example: with VIRTUAL current
                        // and a reply of [ENTITY, VIRTUAL, PERSONAL], only ENTITY and VIRTUAL are
                        // kept. With ENTITY current, only ENTITY is kept. Any other value keeps
                        // all items.
                        if (currentShopIdentity == ShopIdentity.VIRTUAL.name) {
                            if (it.shopIdentity == ShopIdentity.VIRTUAL.name ||
                                it.shopIdentity == ShopIdentity.ENTITY.name
                            ) {
                                itemList.add(it)
                            }
                        } else if (currentShopIdentity == ShopIdentity.ENTITY.name) { //实体门店，只显示实体
                            if (it.shopIdentity == ShopIdentity.ENTITY.name) {
                                itemList.add(it)
                            }
                        } else {
                            itemList.add(it)
                        }
                    }

                    for (shop: OpenShopInfoModel.Data.OpenShop in itemList) {
                        if (shop.shopIdentity == ShopIdentity.ENTITY.name) {
                            shop.position = 0
                        }
                        if (shop.shopIdentity == ShopIdentity.VIRTUAL.name) {
                            shop.position = 1
                        }
                        if (shop.shopIdentity == ShopIdentity.PERSONAL.name) {
                            shop.position = 2
                        }
                    }

                    if (itemList.size > 1) {
                        itemList.sortBy {
                            it.position
                        }
                    }

                    // The isNotEmpty guard matters here because filtering can drop every item even
                    // when the reply list was not empty.
                    if (TextUtils.isEmpty(shopIdentity) && itemList.isNotEmpty()) {
                        shopIdentity = itemList!![0].shopIdentity
                        gradeName = itemList!![0].gradeName
                    }
                    openShopAdapter!!.notifyDataSetChanged()

                    // Chains one follow-up request: the ENTITY call triggers a VIRTUAL call, and
                    // the VIRTUAL call triggers nothing more, so there is no loop.
                    if (identity == ShopIdentity.ENTITY.name) {
                        requestForOpenShopInfo(ShopIdentity.VIRTUAL.name)
                    }
                }

                override fun onError(code: Int) {}
                override fun onFinish() {}
                override fun onFailure(call: Call, e: IOException) {}
                override fun onStart() {}

            })
    }


    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
    }

    /**
     * Only reached for paid orders. It passes the paid identity to the adapter and redraws the
     * rows so that identity can be shown.
     */
    override fun getData(openShopPayOrderDetailsModel: OpenShopPayOrderDetailsModel) {
        if ("0" != openShopPayOrderDetailsModel.code) {
            showToast(openShopPayOrderDetailsModel.message)
            return
        }

        shopIdentityPay = openShopPayOrderDetailsModel.data.shopIdentity
        openShopAdapter!!.shopIdentityPay = shopIdentityPay
        openShopAdapter!!.notifyDataSetChanged()
    }

    /**
     * The reply is ignored on a non-zero code or a zero total, leaving physical_state empty.
     */
    override fun getData(physicalShopListModel: PhysicalShopListModel) {
        if ("0" != physicalShopListModel.code) {
            return
        }

        if (physicalShopListModel.data.total == 0) {
            return
        }
        physical_state = physicalShopListModel.data.list[0].state
        shopIdentityApply = physicalShopListModel.data.list[0].shopIdentity
    }

    override fun getResourceId(): Int {
        return R.layout.activity_set_up_shop3
    }

    override fun onRequestFinish() {

    }

    /**
     * OPEN-mode status reply. A non-zero code shows the server message; a missing data object is
     * caught and printed.
     */
    override fun getData(lastShopInfoModel: LastShopInfoModel) {
        if ("0" != lastShopInfoModel.code) {
            showToast(lastShopInfoModel.message)
            return
        }

        try {
            val data = lastShopInfoModel.data
            data.state
            state = lastShopInfoModel.data.state
            openShopIdentity = lastShopInfoModel.data.shopIdentity
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
