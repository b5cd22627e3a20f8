/*
 * Runs a screen where a seller buys stock of one supplier goods item. The seller sets the
 * quantity, goods type, delivery method and consignee, and sees the total cost and how much
 * balance will be locked. Starting values come from intent extras and local prefs. Presenters and
 * one direct HTTP call fetch goods types, shop balance, preset express types and shipping fees,
 * and each answer arrives in an overloaded getData callback that writes into this screen's fields.
 * On confirm, the screen first checks for an activity start-up amount and, if one is due, creates
 * a payable activity order instead. Otherwise it validates the form, shows the lock amount,
 * rechecks supplier stock and only then creates the provider order. Fields filled by earlier
 * callbacks are read at submit time, so the order of events matters.
 */
package com.melrirex.seller.activity.stock.market

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.activity.AccountRechargeActivity
import com.melrirex.seller.activity.AddressAddActivity
import com.melrirex.seller.activity.goodsnew.more.ServiceModeActivity
import com.melrirex.seller.activity.marketing.PaymentCenterStoreActivity
import com.melrirex.seller.activity.stock.supply.StockAddGoodsSuccActivity
import com.melrirex.seller.adapter.stock.StockGoodsTypeMarketAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.enumE.PayType
import com.melrirex.seller.model.goods.GoodsCreateVo
import com.melrirex.seller.model.goods.type.GoodsTypeListModel
import com.melrirex.seller.model.shop.ShopInfoModel
import com.melrirex.seller.model.stock.CreateActivityOrderModel
import com.melrirex.seller.model.stock.CreateActivityOrderVo
import com.melrirex.seller.model.stock.CreateProviderOrderGoodsVo
import com.melrirex.seller.model.stock.CreateProviderOrderModel
import com.melrirex.seller.model.stock.IsPayActivityAmountModel
import com.melrirex.seller.model.stock.StockExpressTypeModel
import com.melrirex.seller.model.stock.StockGoodsStockModel
import com.melrirex.seller.model.stock.StockGoodsStockVo
import com.melrirex.seller.model.stock.StockShippingFeeModel
import com.melrirex.seller.model.stock.StockShippingFeeVo
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListListener
import com.melrirex.seller.presenter.shop.info.ShopInfoImple
import com.melrirex.seller.presenter.shop.info.ShopInfoListener
import com.melrirex.seller.presenter.stock.activity.amount.IsPayActivityAmountImple
import com.melrirex.seller.presenter.stock.activity.amount.IsPayActivityAmountListener
import com.melrirex.seller.presenter.stock.activity.createorder.CreateActivityOrderImple
import com.melrirex.seller.presenter.stock.activity.createorder.CreateActivityOrderListener
import com.melrirex.seller.presenter.stock.goods.goodsStock.StockGoodsStockImple
import com.melrirex.seller.presenter.stock.goods.goodsStock.StockGoodsStockListener
import com.melrirex.seller.presenter.stock.order.providerOrderCreate.CreateProviderOrderImple
import com.melrirex.seller.presenter.stock.order.providerOrderCreate.CreateProviderOrderListener
import com.melrirex.seller.presenter.stock.shippingFee.StockShippingFeeImple
import com.melrirex.seller.presenter.stock.shippingFee.StockShippingFeeListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import java.io.IOException

/**
 * Implements one listener interface per presenter, so each presenter reports back through its own
 * getData overload, which Kotlin picks by parameter type, plus the shared start, finish and error
 * hooks.
 */
class StockInfoActivity : BaseActivity(), View.OnClickListener, ShopInfoListener, GoodsTypeListListener, StockShippingFeeListener, StockGoodsStockListener, CreateProviderOrderListener, IsPayActivityAmountListener, CreateActivityOrderListener {
    /**
     * Spendable balance from the shop info response, already scaled by getData. It stays 0.0 until
     * that response succeeds, so any positive freezeAmount makes submit show the recharge prompt
     * until then.
     */
    private var balance = 0.0
    private var shopInfoImple: ShopInfoImple? = null
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell the
     * address result from the delivery-method result.
     */
    private val ADDRESS_CODE = 1
    private val SERVICE_CODE = 2
    /**
     * Nullable by type, but initView fills it from an extra that defaults to 0, so createOrder can
     * unwrap it with !!.
     */
    private var lockAmountDay: Int? = null
    /**
     * The buyer's own shop from prefs; it is sent as customerId in orders, while supplyShopId (the
     * supplier, from extras) is sent as shopId.
     */
    private var shopId: String? = null
    private var supplyShopId: String? = null
    private var stockSupplyCost = 0.0
    private var retailAmount = 0.0
    private var maxStockNum = 0
    /**
     * Credit lock percentage. For example, 20 locks 20% of the quantity times stockSupplyCost.
     */
    private var stockCreditPre = 0
    /**
     * Replaced in initView by the "pension" extra, which defaults to 0, and then copied unchanged
     * into the order goods.
     */
    private var pension: Long = -1
    private var goodsNo = ""
    /**
     * Set from an extra that defaults to -1L. createOrder treats -1 as "no spec" and leaves the
     * spec fields of the order goods unset in that case.
     */
    private var goodsSpecId: Long? = null
    private var goodsSpecName: String? = null
    private var goodsName: String? = null
    private var goodsImg: String? = null
    private var goodsDiscount: Double? = null
    /**
     * A single Dialog reused by both the goods type sheet and the activity amount sheet. Each show
     * replaces its content view.
     */
    private var dialog1: Dialog? = null
    /**
     * Goods type rows appended by the goods type getData callback. The type dialog's adapter reads
     * this same list, so the dialog shows whatever has arrived so far.
     */
    private var itemList: MutableList<Map<String, Any>> = ArrayList()
    /**
     * -1 means no type chosen yet, and submit rejects the order until the type dialog sets a real
     * id.
     */
    private var goodsTypeId: Long = -1
    private var goodsTypeListImple: GoodsTypeListImple? = null
    private var stockShippingFeeImple: StockShippingFeeImple? = null
    private var stockGoodsStockImple : StockGoodsStockImple? = null
    /**
     * Sum of the per-key fees from the last shipping fee response. It is only sent in the order
     * for door delivery (MODE_SH).
     */
    private var shippingFee = 0.0
    /**
     * Copied from the quantity field only after submit passes all checks, so createOrder sends the
     * quantity that was validated.
     */
    private var goodsNum = 0
    private var createProviderOrderImple: CreateProviderOrderImple? = null
    /**
     * Consignee details filled from the address screen result. contact being empty is what submit
     * uses to tell that no consignee was entered.
     */
    private var address = ""
    private var contact = ""
    private var phone = ""
    private var province = ""
    private var city = ""
    private var area = ""
    private val MODE_SH = "0" // 送货上门
    private val MODE_ZT = "1" // 上门自提
    private val MODE_SJSM = "2" // 商家上门
    /**
     * One of the MODE_ values. It decides fee visibility, consignee labels, and where createOrder
     * takes the delivery address from.
     */
    private var shippingMode = ""
    private var selfPickUpAddress = ""
    /**
     * Carries the chosen delivery method to and from ServiceModeActivity. The express lookup may
     * also write expressType into it.
     */
    private var goodsCreateVo = GoodsCreateVo()
    private var isPayActivityAmountImple: IsPayActivityAmountImple? = null
    private var createActivityOrderImple: CreateActivityOrderImple? = null
    /**
     * Start-up amount from the activity check. When it is non-zero, the flow goes to the activity
     * order instead of submit.
     */
    private var activityAmount = 0.0
    /**
     * Balance to lock, recomputed on each quantity edit. submit, showTips and createOrder all read
     * this last value.
     */
    private var freezeAmount = 0.0
    /**
     * Becomes true only when the express type lookup returns code "0" with data. It disables the
     * method row and makes createOrder leave out the user's delivery choice.
     */
    private var haveExpressType = false // 是否有配送方式

    /**
     * Called by the presenters around each request. All of them share the single loading view.
     */
    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_stock_info
    }

    override fun shouldShowBackButton(): Boolean {
        return true
    }

    /**
     * Reads the extras and binds the static views first, then creates the presenters, and only
     * after that starts the three lookups, since their callbacks need the presenters and views in
     * place.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.stock_info_iv_back).setOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.stock_info_rl_address).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.stock_info_rl_method).setOnClickListener(this)
        findViewById<TextView>(R.id.stock_info_tv_type).setOnClickListener(this)
        findViewById<Button>(R.id.stock_info_btn_confirm).setOnClickListener(this)

        shopId = spUtils.getString("shopId")
        // The extra named "shopId" is the supplier's shop, unlike the "shopId" pref read just
        // above.
        supplyShopId = intent.getStringExtra("shopId")
        stockSupplyCost = intent.getDoubleExtra("stockSupplyCost", 0.0)
        lockAmountDay = intent.getIntExtra("lockAmountDay", 0)
        maxStockNum = intent.getIntExtra("maxStockNum", 0)
        stockCreditPre = intent.getIntExtra("stockCreditPre", 0)
        retailAmount = intent.getDoubleExtra("retailAmount", 0.0)
        pension = intent.getLongExtra("pension", 0)
        // The caller must pass goodsNo; if the extra is missing, this line throws.
        goodsNo = intent.getStringExtra("goodsNo")!!
        goodsSpecId = intent.getLongExtra("goodsSpecId", -1L)
        goodsSpecName = intent.getStringExtra("goodsSpecName")
        goodsName = intent.getStringExtra("goodsName")
        goodsImg = intent.getStringExtra("goodsImg")
        goodsDiscount = intent.getDoubleExtra("goodsDiscount", 0.00)
        // If no mode is passed, the screen falls back to "0", which is door delivery (MODE_SH).
        shippingMode = intent.getStringExtra("shippingMode") ?: "0"
        // Runs before any address is picked, so contact is still empty and the consignee label
        // shows only its prefix.
        setMethodData()

        findViewById<TextView>(R.id.my_stock_goods_details_tv_name).text = goodsName
        // Shows the lock period followed by the word for days.
        findViewById<TextView>(R.id.stock_info_tv_limit_time).text = lockAmountDay.toString() + "天"
        Glide.with(this).load(goodsImg).into(findViewById<ImageView>(R.id.stock_info_iv_pic))
        if (TextUtils.isEmpty(goodsSpecName)) {
            findViewById<TextView>(R.id.stock_info_tv_spec).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.stock_info_tv_spec).visibility = View.VISIBLE
            findViewById<TextView>(R.id.stock_info_tv_spec).text = goodsSpecName
        }

        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        shopInfoImple = ShopInfoImple(this, this)
        goodsTypeListImple = GoodsTypeListImple(this, this)
        stockShippingFeeImple = StockShippingFeeImple(this, this)
        stockGoodsStockImple = StockGoodsStockImple(this, this)
        createProviderOrderImple = CreateProviderOrderImple(this, this)
        isPayActivityAmountImple = IsPayActivityAmountImple(this, this)
        createActivityOrderImple = CreateActivityOrderImple(this, this)
        setData()
        addListener()
        requestForGoodsTypeList()
        requestForShopInfo()
        requestForExpressType(goodsNo)
    }

    /**
     * Recomputes totals on every edit of the quantity field. For door delivery it also asks for a
     * new shipping fee each time.
     */
    private fun addListener() {
        findViewById<EditText>(R.id.stock_info_et_stock_num).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                var stockNum = findViewById<EditText>(R.id.stock_info_et_stock_num).text.toString()
                stockNum = stockNum.trim()
                // An emptied field skips the update, so the totals and freezeAmount keep their
                // last values. submit rejects an empty quantity on its own.
                if (!TextUtils.isEmpty(stockNum)) {
                    // Example: 3 units at stockSupplyCost 50.0 give a total of 150.0, and with
                    // stockCreditPre 20 the lock is 20 × 150.0 × 0.01 = 30.0.
                    val total = stockNum.toInt() * stockSupplyCost
                    freezeAmount = stockCreditPre * total * 0.01
                    findViewById<TextView>(R.id.stock_info_tv_total_amount).text = CommUtil.getCurrencyFormt(total.toString())
                    findViewById<TextView>(R.id.stock_info_tv_limit_amount).text = CommUtil.getCurrencyFormt(freezeAmount.toString())
                    // Only door delivery is charged shipping, so other modes never ask for a fee
                    // and shippingFee stays as it was.
                    if (shippingMode == MODE_SH) {
                        val list: MutableList<StockShippingFeeVo> = ArrayList()
                        list.add(StockShippingFeeVo(goodsNo, stockNum.toInt()))
                        requestForStockShippingFee(list)
                    }
                }
            }
        })
    }

    /**
     * Acts only on RESULT_OK with data, so a cancelled picker leaves the current address and
     * delivery choice as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data !== null) {
            if (requestCode == ADDRESS_CODE) {
                val bundle = data.getBundleExtra("bundle")
                // The address screen must return all six strings in its "bundle"; if any is
                // missing, the !! throws.
                address = bundle!!.getString("address")!!
                contact = bundle.getString("contact")!!
                phone = bundle.getString("phone")!!
                province = bundle.getString("province")!!
                city = bundle.getString("city")!!
                area = bundle.getString("area")!!
                findViewById<TextView>(R.id.stock_info_tv_consignee_name).text = if (shippingMode == MODE_ZT) "提货人：$contact" else "收货人：$contact"
                findViewById<TextView>(R.id.stock_info_tv_consignee_phone).text = phone
                // In self-pickup mode the address line keeps the pickup address that setMethodData
                // wrote; only the person and phone change.
                if (shippingMode != MODE_ZT) {
                    findViewById<TextView>(R.id.stock_info_tv_consignee_address).text = "收货地址：$province$city$area$address"
                }
            } else if (requestCode == SERVICE_CODE) {
                // Replaces the whole goodsCreateVo with the returned copy, so the expressType,
                // expressId and selfPickUpIds used in createOrder all come from that screen.
                goodsCreateVo = data.getParcelableExtra<GoodsCreateVo>("goodsCreateVo")!!
                val expressType = goodsCreateVo.expressType
                setServiceData(expressType!!)
            }
        }
    }

    /**
     * Fills the labels that depend only on extras. stockSupplyCost is shown both as the spec price
     * and as the stock price.
     */
    private fun setData() {
        findViewById<TextView>(R.id.stock_info_tv_spec_amount).text = "¥" + CommUtil.getCurrencyFormt(stockSupplyCost.toString())
        findViewById<TextView>(R.id.stock_info_tv_stock_amount).text = "¥" + CommUtil.getCurrencyFormt(stockSupplyCost.toString())
        findViewById<TextView>(R.id.stock_info_et_retail_amount).text = "¥" + CommUtil.getCurrencyFormt(retailAmount.toString())
        findViewById<TextView>(R.id.stock_info_tv_max_stock_num).text = "进货数量(最大" + maxStockNum + "件）"
        findViewById<TextView>(R.id.stock_info_tv_limit_radio).text = "赊货锁额($stockCreditPre%)"
    }

    /**
     * Shows the fee row only for door delivery. It also sets the consignee labels for pickup
     * versus delivery, using the address fields as they are at the time of the call.
     */
    private fun setMethodData() {
        // 设置配送方式的数据
        if (shippingMode == MODE_SH) {
            findViewById<RelativeLayout>(R.id.stock_info_rl_fee).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.stock_info_rl_fee).visibility = View.GONE
        }
        if (shippingMode == MODE_ZT) {
            // The pickup address comes only from this extra. setAddress and createOrder both reuse
            // it later.
            selfPickUpAddress = intent.getStringExtra("selfPickUpAddress") ?: ""
            findViewById<TextView>(R.id.stock_info_tv_consignee_name).text = "提货人：$contact"
            findViewById<TextView>(R.id.stock_info_tv_consignee_address).text = "提货地址：$selfPickUpAddress"
        } else {
            findViewById<TextView>(R.id.stock_info_tv_consignee_name).text = "收货人：$contact"
            findViewById<TextView>(R.id.stock_info_tv_consignee_address).text = "收货地址：$province$city$area$address"
        }
    }


    /**
     * Turns the express type codes into a label joined by "/". For example, a string holding "0"
     * and "1" gives "快递物流/到店自提" once the trailing slash is dropped.
     */
    private fun setServiceData(expressType : String) {
        if (expressType == null || expressType.isEmpty()) return
        var tempStr = StringBuilder()
        // Each code is checked with contains, so it matches wherever its digit appears in the
        // string. Digits without a label are ignored.
        if (expressType.contains("0")) tempStr.append("快递物流/")
        if (expressType.contains("1")) tempStr.append("到店自提/")
        if (expressType.contains("3")) tempStr.append("店内消费/")
        if (expressType.contains("5")) tempStr.append("同城配送/")
        // If no code matched, the method text is left unchanged instead of being cut down to an
        // empty string.
        if (tempStr.isEmpty()) return
        findViewById<TextView>(R.id.stock_info_tv_method).text = tempStr.toString().substring(0, tempStr.length - 1)
    }

    /**
     * The back arrow also has its own lambda in initView, so the stock_info_iv_back case is never
     * reached through this listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.stock_info_iv_back -> {
                finish()
            }
            R.id.stock_info_rl_address -> { // 收货地址
                setAddress()
            }
            R.id.stock_info_rl_method -> { // 配送方式
                serviceMode()
            }
            R.id.stock_info_tv_type -> { // 选择类型
                showGoodsTypeDialog()
            }
            R.id.stock_info_btn_confirm -> { // 确认
                // Confirm does not validate straight away. It first asks whether an activity
                // amount is due, and the answer decides between the activity order and submit.
                requestForIsPayActivityAmount()
            }
        }
    }

    /**
     * Sends the current goodsCreateVo so the delivery screen opens with the existing choice; the
     * result comes back under SERVICE_CODE.
     */
    private fun serviceMode() {
        val intent  = Intent(this@StockInfoActivity, ServiceModeActivity::class.java);
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        startActivityForResult(intent, SERVICE_CODE)
    }

    private fun setAddress() {
        val intent = Intent(this@StockInfoActivity, AddressAddActivity::class.java)
        intent.putExtra("shippingMode", shippingMode)
        intent.putExtra("contact", contact)
        intent.putExtra("phone", phone)
        // For self-pickup the address screen gets empty region fields and the pickup address, so
        // it edits only the pickup person and phone.
        if (shippingMode == MODE_ZT) {
            intent.putExtra("province", "")
            intent.putExtra("city", "")
            intent.putExtra("area", "")
            intent.putExtra("address", selfPickUpAddress)
        } else {
            intent.putExtra("province", province)
            intent.putExtra("city", city)
            intent.putExtra("area", area)
            intent.putExtra("address", address)
        }
        startActivityForResult(intent, ADDRESS_CODE)
    }

    /**
     * The bottom sheet lists itemList. Picking a row closes the sheet and sets goodsTypeId and the
     * type label.
     */
    private fun showGoodsTypeDialog() {
        val height = windowManager.defaultDisplay.height
        @SuppressLint("InflateParams") val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_stock_goods_type_list, null)
        val rvGoodsType = view.findViewById<RecyclerView>(R.id.dialog_gtl_rv)
        // A new adapter is made on every open, but it reads the same itemList, so types that
        // arrived late show up the next time the sheet opens.
        val adapter = StockGoodsTypeMarketAdapter(this, itemList)
        val layoutManager = LinearLayoutManager(this)
        rvGoodsType.layoutManager = layoutManager
        rvGoodsType.adapter = adapter
        adapter.setOnItemClickListener(object : StockGoodsTypeMarketAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                dialog1!!.dismiss()
                // Values were stored as Long by the goods type getData callback. A row whose id
                // was missing carries -1, which submit still treats as "not chosen".
                goodsTypeId = itemList[position]["goodsTypeId"] as Long
                val goodsPlatformTypeName = itemList[position]["goodsTypeName"] as String
                findViewById<TextView>(R.id.stock_info_tv_type).text = goodsPlatformTypeName
            }
        })
        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        // -1 is MATCH_PARENT for the width. The height is half the screen plus 100 px, so a 1920
        // px screen gives 1060.
        lp.width = -1
        lp.height = height / 2 + 100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    private fun requestForShopInfo() {
        shopInfoImple!!.shopInfo(shopId)
    }

    /**
     * Asks for the top-level types only (parentId 0) of the buyer's own shop.
     */
    private fun requestForGoodsTypeList() {
        val requestMap = HashMap<String, Any>()
        requestMap["shopId"] = shopId!!
        requestMap["parentId"] = 0
        goodsTypeListImple!!.goodsTypeList(requestMap)
    }

    /**
     * Looks up whether this shop already has preset express types for the goods. It bypasses the
     * presenters, so it shows no loading view and drops errors and failures without notice.
     */
    private fun requestForExpressType(goodsNo : String) {
        OkHttpManager.postJson("https://www.store-api.example/gateway/store-api/store/stock/stockShopExpressType?shopId=" + shopId + "&goodsNo=" + goodsNo , HashMap<String, Any>(), object : BaseCallBack<StockExpressTypeModel>() {
            override fun onSuccess(expressTypeModel: StockExpressTypeModel) {
                // Only a "0" code with non-null data counts as a preset. Anything else leaves
                // haveExpressType false, so the user must pick a delivery method.
                if ("0" != expressTypeModel.code) return
                if (expressTypeModel.data == null) return
                haveExpressType = true
                // With a preset, the method row can no longer be tapped, which stops the user from
                // overriding the preset.
                findViewById<RelativeLayout>(R.id.stock_info_rl_method).setEnabled(false)
                goodsCreateVo.expressType = expressTypeModel.data
                setServiceData(expressTypeModel.data!!)
            }

            override fun onError(code: Int) {
            }

            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onFinish() {
            }

            override fun onStart() {
            }
        })
    }

    /**
     * Appends to itemList without clearing it, and missing ids or names are replaced by -1 or an
     * empty string so the casts in the type dialog still hold.
     */
    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        if ("0" != goodsTypeListModel.code) {
            return
        }
        for (i in goodsTypeListModel.data!!.indices) {
            val item: MutableMap<String, Any> = HashMap()
            item["goodsPlatformTypeId"] = goodsTypeListModel.data!![i]!!.goodsPlatformTypeId ?: -1L
            item["goodsTypeId"] = goodsTypeListModel.data!![i]!!.goodsTypeId ?: -1L
            item["goodsTypeName"] = goodsTypeListModel.data!![i]!!.goodsTypeName ?: ""
            itemList.add(item)
        }
    }

    private fun requestForStockShippingFee(goodsNoList: List<StockShippingFeeVo>) {
        stockShippingFeeImple!!.stockShippingFee(goodsNoList)
    }

    /**
     * Replies from several quick quantity edits can arrive in any order; whichever reply comes
     * last sets the shown fee.
     */
    override fun getData(shippingFeeModel: StockShippingFeeModel) {
        if ("0" != shippingFeeModel.code) {
            showToast(shippingFeeModel.message)
            return
        }
        // Round-trips the response data through JSON into an ordered map, so any object shape can
        // be read as key to fee pairs.
        val jsonObject = JSON.parseObject(JSON.toJSONString(shippingFeeModel.data), LinkedHashMap::class.java, Feature.OrderedField) as LinkedHashMap<String, Any?>
        val jsonObj = JSONObject(true)
        jsonObj.putAll(jsonObject)
        val ks: Iterable<String> = jsonObj.keys
        // Reset before summing so each response replaces the fee instead of adding to it. For
        // example, fees 5 and 3.5 give 8.5.
        shippingFee = 0.0
        for (s in ks) {
            shippingFee += jsonObj.getDouble(s)
        }
        findViewById<TextView>(R.id.stock_info_tv_fee).text = "¥" + CommUtil.getCurrencyFormt(shippingFee.toString())
    }

    /**
     * Used as the last check before ordering. Its success callback is the only caller of
     * createOrder.
     */
    private fun requestForStockGoods(stockGoodsStockVo: StockGoodsStockVo) {
        stockGoodsStockImple!!.stockGoodsStock(stockGoodsStockVo)
    }

    /**
     * A non-"0" code shows the server message and stops, so no order is created when the supplier
     * stock check fails.
     */
    override fun getData(stockGoodsStockModel: StockGoodsStockModel) {
        if ("0" != stockGoodsStockModel.code) {
            showToast(stockGoodsStockModel.message)
            return
        }
        createOrder()
    }

    /**
     * The checks run in a fixed order: delivery method, consignee, quantity present, quantity
     * within max, type chosen, balance. Only the first failure is reported.
     */
    private fun submit() {
        var stockNumStr = findViewById<EditText>(R.id.stock_info_et_stock_num).text.toString().trim()
        // The user only has to pick a delivery method when no preset exists.
        if (!haveExpressType && TextUtils.isEmpty(goodsCreateVo.expressType)) {
            showToast("请选择商品配送方式")
            return
        }
        if (TextUtils.isEmpty(contact)) {
            if (shippingMode == MODE_ZT) {
                showToast("请填写提货人信息")
            } else {
                showToast("请填写收货人信息")
            }
            return
        }
        // 校验进货数量
        if (TextUtils.isEmpty(stockNumStr)) {
            showToast("请输入进货数量")
            return
        }
        // Quantity must not exceed maxStockNum. For example, with maxStockNum 10, entering 11 is
        // rejected here.
        if (stockNumStr.toInt() > maxStockNum) {
            showToast("进货数量不能大于最大进货数")
            return
        }
        if (goodsTypeId == -1L) {
            showToast("请选择类型")
            return
        }
        // Compares the balance with the lock from the last quantity edit; a shortfall offers the
        // recharge screen instead of ordering.
        if (balance < freezeAmount) {
            showRechargeTips()
            return
        }
        goodsNum = stockNumStr.toInt()
        // Ordering continues only when the user confirms the lock amount in the dialog that
        // follows.
        showTips()
    }

    /**
     * 充值提示
     */
    private fun showRechargeTips() {
        // Offers recharge on a shortfall. Cancel just closes the dialog, and the order is not
        // retried.
        val builder = CustomDialog.Builder(this)
                .setBackground(true)
                .setTitle("温馨提示")
                .setMessage("您的余额不足，是否前往充值")
                .setPositiveButton("充值") { dialog, id ->
                    dialog.dismiss()
                    recharge()
                }
                .setNegativeButton("取消") { dialog, id -> dialog.dismiss() }
                .create()
        builder.show()
    }

    private fun showTips() {
        // Shows the amount to be locked. Confirming sends the supplier stock check with the same
        // freezeAmount, goods, spec and both shop ids.
        val builder = CustomDialog.Builder(this)
                .setBackground(true)
                .setTitle("温馨提示")
                .setMessage("此订单锁定余额¥" + CommUtil.getCurrencyFormt(freezeAmount.toString()))
                .setPositiveButton("确定进货") { dialog, id ->
                    dialog.dismiss()
                    // 实时检验当前供应商此商品库存
                    val vo = StockGoodsStockVo(freezeAmount, goodsNo, goodsSpecId!!, supplyShopId!!, shopId!!)
                    requestForStockGoods(vo)
                }
                .setNegativeButton("取消") { dialog, id -> dialog.dismiss() }
                .create()
        builder.show()
    }

    /**
     * Passes the current balance as a string to the recharge screen. This screen stays open
     * underneath.
     */
    private fun recharge() {
        val intent = Intent(this, AccountRechargeActivity::class.java)
        intent.putExtra("balance", balance.toString())
        startActivity(intent)
    }

    private fun requestForCreateOrder(requestMap : MutableMap<String, Any>) {
        createProviderOrderImple!!.createProviderOrder(requestMap)
    }

    /**
     * 创建进货订单
     */
    private fun createOrder() {
        val orderGoodsList : MutableList<CreateProviderOrderGoodsVo> = ArrayList()
        val goodsVo = CreateProviderOrderGoodsVo()
        // goodsSpecId is never null after initView, so spec ids are sent only when the spec extra
        // was present and not -1.
        if (goodsSpecId == null || goodsSpecId != -1L) {
            goodsVo.goodsSpecId = goodsSpecId
            goodsVo.stockGoodsSpecId = goodsSpecId
        }
        goodsVo.goodsNo = goodsNo
        goodsVo.goodsNum = goodsNum
        goodsVo.goodsTypeId = goodsTypeId
        goodsVo.retailAmount = retailAmount
        goodsVo.pension = pension
        goodsVo.stockCreditPre = stockCreditPre
        // The pickup store id comes only from the launching intent; -1 means there is none, and
        // then neither store field is set.
        val selfPickUpId = intent.getLongExtra("selfPickUpId", -1)
        if (selfPickUpId != -1L) {// 有自提门店时设置门店id和门店地址
            goodsVo.selfPickUpId = selfPickUpId
            goodsVo.selfPickUpAddress = selfPickUpAddress
        }
        orderGoodsList.add(goodsVo)
        val createOrderMap = HashMap<String, Any>()
        createOrderMap["addressContact"] = contact
        // Only door delivery carries the computed fee; every other mode sends 0.
        if (shippingMode == MODE_SH) { // 邮费
            createOrderMap["shippingFee"] = shippingFee
        } else {
            createOrderMap["shippingFee"] = 0
        }
        // For self-pickup, the delivery address is the buyer shop's stored address from prefs. The
        // locals here shadow the address fields of the same names.
        if (shippingMode == MODE_ZT) { // 提货地址
            val shopAddress = spUtils.getString("shopAddress")
            createOrderMap["addressInfo"] = shopAddress
            val area = spUtils.getString("area")
            createOrderMap["area"] = area
            val city = spUtils.getString("city")
            createOrderMap["city"] = city
            val province = spUtils.getString("province")
            createOrderMap["province"] = province
        } else {
            createOrderMap["addressInfo"] = address
            createOrderMap["area"] = area
            createOrderMap["city"] = city
            createOrderMap["province"] = province
        }
        createOrderMap["addressPhone"] = phone
        createOrderMap["orderGoodsList"] = orderGoodsList
        createOrderMap["shippingMode"] = shippingMode
        // The buyer is sent as customerId and the supplier as shopId.
        createOrderMap["customerId"] = shopId!!
        createOrderMap["shopId"] = supplyShopId!!
        createOrderMap["lockAmount"] = freezeAmount
        createOrderMap["lockAmountDay"] = lockAmountDay!!
        // With a preset express type the order leaves these fields out. Otherwise it sends the
        // chosen type, plus expressId when it holds "0" and the pickup ids when it holds "1".
        if (!haveExpressType) { // 无预设配送方式时使用所选配送方式
            createOrderMap["expressType"] = goodsCreateVo.expressType!!
            if (goodsCreateVo.expressType!!.contains("0")) {
                createOrderMap["expressId"] = goodsCreateVo.expressId!!
            }
            if (goodsCreateVo.expressType!!.contains("1")) {
                createOrderMap["stockSelfPickUpId"] = goodsCreateVo.selfPickUpIds!!
            }
        }
        requestForCreateOrder(createOrderMap)
    }

    /**
     * Stores the shop's free assets scaled by 0.01; for example, 12345 becomes 123.45. submit
     * compares this value with freezeAmount.
     */
    override fun getData(shopInfoModel: ShopInfoModel) {
        if ("0" != shopInfoModel.code) {
            showToast(shopInfoModel.message)
            return
        }
        balance = shopInfoModel.data.freeAssets * 0.01
    }

    /**
     * On success it tells other screens through EventBus, opens the success screen flagged as a
     * stock order, and closes this screen.
     */
    override fun getData(createProviderOrderModel: CreateProviderOrderModel) {
        if ("0" != createProviderOrderModel.code) {
            showToast(createProviderOrderModel.message)
            return
        }
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.STOCK_ADD_GOODS_SUCC.name))
        val intent = Intent(this, StockAddGoodsSuccActivity::class.java)
        intent.putExtra("stock", true)
        startActivity(intent)
        finish()
    }

    private fun requestForIsPayActivityAmount() {
        isPayActivityAmountImple!!.isPayActivityAmount(shopId, goodsNo)
    }

    /**
     * A non-zero activityAmount sends confirm to the activity sheet; zero goes straight to the
     * normal submit checks.
     */
    override fun getData(isPayActivityAmountModel: IsPayActivityAmountModel) {
        if ("0" != isPayActivityAmountModel.code) {
            showToast(isPayActivityAmountModel.message)
            return
        }
        activityAmount = isPayActivityAmountModel.data
        if (activityAmount != 0.0) {
            showActivityAssets()
        } else {
            submit()
        }
    }

    /**
     * A centered sheet built in the shared dialog1. Its button creates the activity order for the
     * amount shown.
     */
    private fun showActivityAssets() {
        val height = windowManager.defaultDisplay.height
        @SuppressLint("InflateParams") val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_stock_activity_assets, null)
        val ivCancel = view.findViewById<ImageView>(R.id.dialog_stock_activity_assets_iv_cancel)
        val tvAmount = view.findViewById<TextView>(R.id.dialog_stock_activity_assets_tv_amount)
        val btnSubmit = view.findViewById<Button>(R.id.dialog_stock_activity_assets_btn_submit)
        tvAmount.text = "活动启动金 ¥" + CommUtil.getCurrencyFormt(activityAmount.toString())
        ivCancel.setOnClickListener { dialog1!!.dismiss() }
        btnSubmit.setOnClickListener { createActivityOrder(activityAmount) }
        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = -1
        lp.height = height / 2 + 100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    private fun requestForCreateActivityOrder(createActivityOrderVo: CreateActivityOrderVo) {
        createActivityOrderImple!!.createActivityOrder(createActivityOrderVo)
    }

    /**
     * The activity order carries the buyer as customerId, the supplier as shopId, and the
     * providerId constant.
     */
    private fun createActivityOrder(amount: Double) {
        val createActivityOrderVo = CreateActivityOrderVo()
        createActivityOrderVo.amount = amount
        createActivityOrderVo.customerId = shopId
        createActivityOrderVo.providerId = com.melrirex.seller.util.Constants.PROVIDER_ID
        createActivityOrderVo.goodsNo = goodsNo
        createActivityOrderVo.shopId = supplyShopId
        requestForCreateActivityOrder(createActivityOrderVo)
    }

    /**
     * On success it opens the payment screen with the activity pay type, the amount and the
     * returned order number. This screen stays open, so confirm can be pressed again afterwards.
     */
    override fun getData(createActivityOrderModel: CreateActivityOrderModel) {
        if ("0" != createActivityOrderModel.code) {
            showToast(createActivityOrderModel.message)
            return
        }
        val intent = Intent(this, PaymentCenterStoreActivity::class.java)
        intent.putExtra("payType", PayType.STOCK_ACTIVITY.name)
        intent.putExtra("money", activityAmount.toString())
        intent.putExtra("orderNo", createActivityOrderModel.data)
        startActivity(intent)
    }
}
