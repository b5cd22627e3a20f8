/*
 * Shows one product for the supply market in two modes, chosen by the "addGoods" intent extra. In
 * add mode it loads the product, the platform type tree and the shipping templates, lets the user
 * pick a type, a template and specs, then submits either the whole product or, when some specs are
 * already shelved, one request per remaining spec. In view mode it loads the stocked record,
 * disables the numeric inputs and makes the submit button cancel the review or toggle the shelf
 * state. Most requests go through a presenter whose reply lands in one of the getData overloads,
 * which fill specList, the stock totals and the views. specList and the totals also travel to and
 * from StockGoodsSpecActivity under SPEC_CODE.
 */
package com.melrirex.seller.activity.stock.supply

import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.adapter.MyExpandableListAdapter
import com.melrirex.seller.adapter.stock.StockGoodsTypeMarketAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.express.ExpressListModel
import com.melrirex.seller.model.goods.GoodsDetailsModel
import com.melrirex.seller.model.goods.GoodsPlatformTypeListModel
import com.melrirex.seller.model.stock.StockAddGoodsModel
import com.melrirex.seller.model.stock.StockAddGoodsSpecModel
import com.melrirex.seller.model.stock.StockAddGoodsSpecVo
import com.melrirex.seller.model.stock.StockAddGoodsVo
import com.melrirex.seller.model.stock.StockGoodsCancelCheckModel
import com.melrirex.seller.model.stock.StockGoodsDetailsModel
import com.melrirex.seller.model.stock.StockGoodsShelfModel
import com.melrirex.seller.model.stock.StockHaveAddGoodsInfoModel
import com.melrirex.seller.presenter.express.list.ExpressListImple
import com.melrirex.seller.presenter.express.list.ExpressListListener
import com.melrirex.seller.presenter.goods.details.GoodsDetailsImple
import com.melrirex.seller.presenter.goods.details.GoodsDetailsListener
import com.melrirex.seller.presenter.goods.platformTypeList.GoodsPlatformTypeListImple
import com.melrirex.seller.presenter.goods.platformTypeList.GoodsPlatformTypeListListener
import com.melrirex.seller.presenter.stock.goods.addGoodsInfo.StockHaveAddGoodsInfoImple
import com.melrirex.seller.presenter.stock.goods.addGoodsInfo.StockHaveAddGoodsInfoListener
import com.melrirex.seller.presenter.stock.goods.goodsAdd.StockAddGoodsImple
import com.melrirex.seller.presenter.stock.goods.goodsAdd.StockAddGoodsListener
import com.melrirex.seller.presenter.stock.goods.goodsCancelCheck.StockGoodsCancelCheckImple
import com.melrirex.seller.presenter.stock.goods.goodsCancelCheck.StockGoodsCancelCheckListener
import com.melrirex.seller.presenter.stock.goods.goodsDetails.StockGoodsDetailsImple
import com.melrirex.seller.presenter.stock.goods.goodsDetails.StockGoodsDetailsListener
import com.melrirex.seller.presenter.stock.goods.goodsSepcAdd.StockAddGoodsSpecImple
import com.melrirex.seller.presenter.stock.goods.goodsSepcAdd.StockAddGoodsSpecListener
import com.melrirex.seller.presenter.stock.goods.goodsShelf.StockGoodsShelfImple
import com.melrirex.seller.presenter.stock.goods.goodsShelf.StockGoodsShelfListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.util.ToastUtils

import java.io.IOException
import java.io.Serializable

import kotlinx.android.synthetic.main.activity_add_goods_to_market.*

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 加入市场
 */
class AddGoodsToMarketActivity : BaseActivity(), View.OnClickListener, GoodsDetailsListener, StockAddGoodsListener, GoodsPlatformTypeListListener, ExpressListListener, StockGoodsDetailsListener, StockGoodsCancelCheckListener, StockGoodsShelfListener, StockHaveAddGoodsInfoListener, StockAddGoodsSpecListener {

    /**
     * True when the caller opens the screen to add the product to the market; it picks the title,
     * the editable fields, the loads started in initView and what submit does.
     */
    private var addGoods = false//是否新增
    /**
     * Read only when addGoods is false: true makes the submit button cancel the review, false
     * makes it shelve or unshelve.
     */
    private var check = false//审核
    /**
     * Created once in initView and reused by showExpressDialog, which replaces its content view
     * each time it opens.
     */
    private var dialog1: Dialog? = null
    /**
     * Shipping templates as maps with expressId, expressName, isFree, firstFee and addFee;
     * getData(ExpressListModel) appends to it without clearing, and the express dialog indexes it
     * by clicked position.
     */
    private var expressList = mutableListOf<Map<String, Any?>?>()
        /**
         * -1 means no type chosen yet, and addGoods refuses to submit while it holds -1. Only the
         * confirm button of the type dialog sets it.
         */
        private var goodsPlatformTypeId: Long = -1//商品类型
    /**
     * Starts as the template id from the product details and is replaced when a template is
     * picked; copied into stockAddGoodsVo on submit.
     */
    private var expressId = ""//运费模板
    /**
     * Product number from the intent; cancelCheck and shelfGoods unwrap it with !!, so those paths
     * need it set.
     */
    private var goodsNo: String? = null
    private var goodsPlatformTypeListImple: GoodsPlatformTypeListImple? = null
    private var expressListImple: ExpressListImple? = null
    private var goodsDetailsImple: GoodsDetailsImple? = null
    private var stockAddGoodsImple: StockAddGoodsImple? = null
    private var stockGoodsDetailsImple: StockGoodsDetailsImple? = null
    private var stockGoodsCancelCheckImple: StockGoodsCancelCheckImple? = null
    private var stockGoodsShelfImple: StockGoodsShelfImple? = null
    private var stockHaveAddGoodsInfoImple: StockHaveAddGoodsInfoImple? = null
    /**
     * Read from spUtils in initView and sent with the express, cancel-review and shelf requests.
     */
    private var shopId = ""
    /**
     * "1" means shelved; shelfGoods and the submit label treat every other value as not shelved.
     */
    private var isShelf = ""//是否上架
    /**
     * Built by getData(GoodsDetailsModel); addGoods unwraps it with !!, so submitting the whole
     * product needs that reply first.
     */
    private var stockAddGoodsVo: StockAddGoodsVo? = null
    private var stockAddGoodsSpecImple: StockAddGoodsSpecImple? = null
    /**
     * Set when any spec of the loaded product has isShelfStock "1"; addGoods then sends each
     * remaining spec on its own instead of the whole product.
     */
    private var addedGoods = false//已上架
    private var addedGoodsAll = false//已全部上架

    //商品类型
    private var itemList = mutableListOf<MutableMap<String, Any?>?>()

    //商品规格
    private var specList = mutableListOf<MutableMap<String, Any?>?>()

    /**
     * Supply totals filled from the spec screen's result, the existing-stock info or the stock
     * details, and sent back to the spec screen and into stockAddGoodsVo; stockAmount is also the
     * base of the frozen amount.
     */
    private var stockAmount = 0.0
    private var stockInventory = 0
    private var stockMaxInventory = 0

    /**
     * Request code that onActivityResult matches before it accepts the spec screen's result.
     */
    private val SPEC_CODE = 1

    override fun getResourceId(): Int {
        return R.layout.activity_add_goods_to_market
    }

    /**
     * Registers with EventBus (paired with unregister in onDestroy), reads mode and ids from the
     * intent and builds one presenter per request type with this activity as listener. Add mode
     * turns the type and fee labels into clickable pickers and starts three loads; view mode
     * disables five inputs and loads the stock record. The text watchers are attached at the end.
     */
    override fun initView() {
        // 注册EventBus
        EventBus.getDefault().register(this)
        addGoods = intent.getBooleanExtra("addGoods",false)
        check = intent.getBooleanExtra("check", false)
        goodsNo = intent.getStringExtra("goodsNo")
        shopId = spUtils.getString("shopId")
        goodsPlatformTypeListImple = GoodsPlatformTypeListImple(this, this)
        expressListImple = ExpressListImple(this, this)
        goodsDetailsImple = GoodsDetailsImple(this, this)
        stockAddGoodsImple = StockAddGoodsImple(this, this)
        stockGoodsDetailsImple = StockGoodsDetailsImple(this, this)
        stockGoodsCancelCheckImple = StockGoodsCancelCheckImple(this,this)
        stockGoodsShelfImple = StockGoodsShelfImple(this,this)
        stockHaveAddGoodsInfoImple = StockHaveAddGoodsInfoImple(this,this)
        stockAddGoodsSpecImple = StockAddGoodsSpecImple(this,this)
        if (addGoods) {
            title_top_tv_name.text = "加入市场"
            add_goods_btn_submit.text ="完成"
            // setCompoundDrawables draws nothing without bounds, so the arrow gets its intrinsic
            // size here before being placed on the right of both labels.
            val drawable3 = resources.getDrawable(R.drawable.arrow_next_gray)
            drawable3.setBounds(0, 0, drawable3.minimumWidth, drawable3.minimumHeight)
            add_goods_tv_goods_type.setCompoundDrawables(null, null, drawable3, null)
            add_goods_tv_fee.setCompoundDrawables(null, null, drawable3, null)
            add_goods_tv_goods_type.setOnClickListener(this)
            add_goods_tv_fee.setOnClickListener(this)
            //查询商品详情
            requestForDetails()
            //查询商品类型
            requestForGoodsPlatformTypeList()
            //查询运费模板
            requestForExpressList()
        }else {
            title_top_tv_name.text = "商品信息"
            add_goods_et_stock_amount.isEnabled=false
            add_goods_et_stock_inventory.isEnabled=false
            add_goods_et_stock_max_inventory.isEnabled=false
            add_goods_et_freeze_ratio.isEnabled=false
            add_goods_et_freeze_limit.isEnabled=false
            //查询商品详情
            requestForStockDetails()
        }
        title_top_iv_back.setOnClickListener(this)
        add_goods_tv_spec.setOnClickListener(this)
        add_goods_btn_submit.setOnClickListener(this)
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        //添加监听
        addListener()
    }

    /**
     * Checks the type, the lock time limit and the lock ratio, then takes one of two paths. With
     * shelved specs, each map in specList becomes its own StockAddGoodsSpecVo request; otherwise
     * the form and totals are copied into stockAddGoodsVo, every spec is attached as a GoodsSpec
     * and one add request is sent.
     */
    private fun addGoods() {
        val freezeLimit = add_goods_et_freeze_limit.text.toString().trim()
        val freezeRatio = add_goods_et_freeze_ratio.text.toString().trim()
        if (goodsPlatformTypeId == -1L) {
            showToast("请选择商品类型")
            return
        }
        if (TextUtils.isEmpty(freezeLimit)) {
            showToast("请输入赊货锁额扣除时限")
            return
        }
        if (TextUtils.isEmpty(freezeRatio)) {
            showToast("请输入赊货锁额比例")
            return
        }
        // The ratio must parse as an Int; "100" passes and "101" stops here.
        if (freezeRatio.toInt() > 100) {
            showToast("赊货锁额比例不能大于100%")
            return
        }
        // Some specs already on the shelf: one spec request per unshelved spec, and
        // getData(StockAddGoodsSpecModel) closes the screen on the first success.
        if (addedGoods) {
            if (!specList.isNullOrEmpty()){
                // The non-null casts require each spec map to hold goodsSpecId, goodsSpecName,
                // goodsSpecDiscount, specStockAmount, specStockInventory and
                // specStockMaxInventory, or a cast exception ends the submit.
                for (i in specList.indices) {
                    val stockAddGoodsSpecVo = StockAddGoodsSpecVo()
                    stockAddGoodsSpecVo.goodsNo = goodsNo
                    stockAddGoodsSpecVo.goodsSpecId = specList[i]?.get("goodsSpecId") as Long
                    stockAddGoodsSpecVo.goodsSpecName = specList[i]?.get("goodsSpecName") as String
                    stockAddGoodsSpecVo.goodsSpecName2 = specList[i]?.get("goodsSpecName2") as String?
                    stockAddGoodsSpecVo.specTitle1 = specList[i]?.get("specTitle1") as String?
                    stockAddGoodsSpecVo.specTitle2 = specList[i]?.get("specTitle2") as String?
                    stockAddGoodsSpecVo.goodsSpecCost = specList[i]?.get("goodsSpecDiscount") as Double
                    // Every spec gets the same ratio from the form.
                    stockAddGoodsSpecVo.stockCreditPre = freezeRatio.toInt()
                    stockAddGoodsSpecVo.stockSupplyCost = specList[i]?.get("specStockAmount") as Double
                    stockAddGoodsSpecVo.goodsSpecStock = specList[i]?.get("specStockInventory") as Int
                    stockAddGoodsSpecVo.maxStockNum = specList[i]?.get("specStockMaxInventory") as Int
                    requestForAddGoodsSpec(stockAddGoodsSpecVo)
                }
            }
        }else {
            // Overwrites the type id copied in when the details loaded, since that copy is -1 if
            // the user picked the type afterwards.
            stockAddGoodsVo!!.goodsPlatformTypeId = goodsPlatformTypeId
            stockAddGoodsVo!!.expressId = expressId
            // freezeLimit must parse as an Int; above, only emptiness is checked.
            stockAddGoodsVo!!.lockAmountDay = freezeLimit.toInt()//扣除时限
            stockAddGoodsVo!!.maxStockNum = stockMaxInventory //最大库存
            stockAddGoodsVo!!.stockCreditPre = freezeRatio.toInt()//赊货锁额比例
            stockAddGoodsVo!!.stockSupplyNum = stockInventory
            stockAddGoodsVo!!.stockSupplyCost = stockAmount
            // With no specs, goodsSpecList is not assigned here and keeps whatever the details
            // constructor gave it.
            if (!specList.isEmpty()) {
                val goodsSpecList = mutableListOf<StockAddGoodsVo.GoodsSpec>()
                for (i in specList.indices) {
                    val goodsSpec = StockAddGoodsVo.GoodsSpec()
                    goodsSpec.goodsSpecId = specList[i]?.get("goodsSpecId") as Long
                    goodsSpec.goodsSpecName = specList[i]?.get("goodsSpecName") as String
                    goodsSpec.goodsSpecName2 = specList[i]?.get("goodsSpecName2") as String?
                    goodsSpec.specTitle1 = specList[i]?.get("specTitle1") as String?
                    goodsSpec.specTitle2 = specList[i]?.get("specTitle2") as String?
                    goodsSpec.goodsSpecCost = specList[i]?.get("goodsSpecDiscount") as Double
                    goodsSpec.stockCreditPre = freezeRatio.toInt()
                    // Here specStockAmount may be null, unlike the shelved path, which casts it to
                    // a non-null Double.
                    goodsSpec.stockSupplyCost = specList[i]?.get("specStockAmount") as Double?
                    goodsSpec.goodsSpecStock = specList[i]?.get("specStockInventory") as Int
                    goodsSpec.maxStockNum = specList[i]?.get("specStockMaxInventory") as Int
                    goodsSpecList.add(goodsSpec)
                }
                stockAddGoodsVo?.goodsSpecList = goodsSpecList
            }
            // One request for the whole product; getData(StockAddGoodsModel) handles the reply.
            requestForAddGoods(stockAddGoodsVo!!)
        }
    }

    /**
     * 添加listener
     */
    private fun addListener() {
        // Both fields recompute the frozen amount after each edit; setFreezeAmount reads the
        // stockAmount property, not the amount field's text.
        add_goods_et_stock_amount.addTextChangedListener(mTextWatcher)
        add_goods_et_freeze_ratio.addTextChangedListener(mTextWatcher)
    }

    /**
     * Asks for confirmation; only the positive button sends a cancel-review request for this one
     * product, and success returns RESULT_OK and closes.
     */
    private fun cancelCheck(){
        val dialog = CustomDialog.Builder(this).setMessage("是否取消审核")
                .setPositiveButton("确定") { dialog, which ->
                    dialog.dismiss()
                    val goodsNoList = mutableListOf<String>()
                    goodsNoList.add(goodsNo!!)
                    requestForGoodsCancelCheck(goodsNoList)
                }
                .setNegativeButton("取消", { dialog, which ->
                    dialog.dismiss()
                }).create()
        dialog.show()
    }

    /**
     * 商品规格
     */
    private fun goodsSpec() {
        // Hands the mode flags, goodsNo, the totals and the current specList to
        // StockGoodsSpecActivity; its reply comes back in onActivityResult under SPEC_CODE.
        val intent = Intent(this, StockGoodsSpecActivity::class.java)
        intent.putExtra("addGoods", addGoods)
        intent.putExtra("addedGoods", addedGoods)
        intent.putExtra("goodsNo", goodsNo)
        intent.putExtra("stockAmount", stockAmount)
        intent.putExtra("stockInventory", stockInventory)
        intent.putExtra("stockMaxInventory", stockMaxInventory)
        // mutableListOf and mutableMapOf create ArrayList and LinkedHashMap, both Serializable, so
        // the cast holds and the maps travel in the extra.
        intent.putExtra("specList", specList as Serializable)
        startActivityForResult(intent, SPEC_CODE)
    }

    private fun requestForAddGoods(stockAddGoodsVo: StockAddGoodsVo) {
        stockAddGoodsImple!!.stockAddGoods(stockAddGoodsVo)
    }

    private fun requestForAddGoodsSpec(stockAddGoodsSpecVo: StockAddGoodsSpecVo) {
        stockAddGoodsSpecImple!!.stockAddGoodsSpec(stockAddGoodsSpecVo)
    }

    /**
     * 查询商品详情
     */
    private fun requestForDetails() {
        // Loads the product itself rather than the stock record; called only in add mode.
        goodsDetailsImple!!.goodsDetails(goodsNo)
    }

    /**
     * 查询运费模版列表
     */
    private fun requestForExpressList() {
        // The templates belong to the current shop.
        expressListImple!!.expressList(shopId)
    }

    private fun requestForGoodsCancelCheck(goodsNoList: List<String>) {
        stockGoodsCancelCheckImple!!.stockGoodsCancelCheck(shopId, goodsNoList)
    }

    /**
     * 请求商品类型列表
     */
    private fun requestForGoodsPlatformTypeList() {
        // Top-level types use parentId 0; getData(GoodsPlatformTypeListModel) then loads the
        // children of each.
        val map = mutableMapOf<String, Any>()
        map["providerId"] = Constants.PROVIDER_ID
        map["parentId"] = 0
        map["isShow"] = "1"
        goodsPlatformTypeListImple!!.goodsPlatformTypeList(map)
    }

    /**
     * 请求上下架接口
     */
    private fun requestForGoodsShelf(requestMap: Map<String, Any>) {
        stockGoodsShelfImple!!.stockGoodsShelf(requestMap)
    }

    /**
     * 已有库存信息
     */
    private fun requestForHaveAddGoodsInfo() {
        // Called only when some specs are shelved and others remain; the reply fills the three
        // totals.
        stockHaveAddGoodsInfoImple!!.stockHaveAddGoodsInfo(goodsNo)
    }

    /**
     * 请求平台商品类型
     */
    private fun requestForPlatformTypeList(parentId: Long, map: MutableMap<String, Any?>) {
        // Loads the child types of one parent straight through OkHttpManager, stores them in that
        // parent's map under "subItemType" and appends the map to itemList as one group of the
        // type dialog. The loading view is shown around the call.
        val requestMap = mutableMapOf<String, Any>()
        requestMap["providerId"] = Constants.PROVIDER_ID
        requestMap["parentId"] = parentId
        requestMap["isShow"] = "1"
        val subItemType = mutableListOf<Map<String, Any?>?>()
        OkHttpManager.postJson("http://www.shop-api.example/gateway/store-platform/goodsPlatformType/findGoodsPlatformTypeListApi", requestMap, object : BaseCallBack<GoodsPlatformTypeListModel>() {
            override fun onError(code: Int) {
                showToast("网络错误")
            }

            override fun onFailure(call: Call?, e: IOException?) {
                showToast(e!!.message)
            }

            override fun onFinish() {
                loadingView.dismiss()
            }

            override fun onStart() {
                loadingView.show()
            }

            override fun onSuccess(goodsPlatformTypeListModel: GoodsPlatformTypeListModel) {
                if (goodsPlatformTypeListModel.code != "0") {
                    showToast(goodsPlatformTypeListModel.message)
                    return
                }
                for (i in goodsPlatformTypeListModel.data.indices) {
                    // Set inside the loop, so a parent with no children gets no "subItemType" key
                    // yet is still appended below.
                    map["subItemType"] = subItemType
                    //添加信息到map中
                    val data = mutableMapOf<String,Any?>()
                    data["id"] = goodsPlatformTypeListModel.data.get(i).id
                    data["goodsTypeName"] = goodsPlatformTypeListModel.data.get(i).goodsTypeName
                    subItemType.add(data)
                }
                // Groups are appended one per reply, so their order in the dialog follows the
                // order in which these replies are handled.
                itemList.add(map)
            }
        })
    }

    /**
     * 查询商家商品详情
     */
    private fun requestForStockDetails() {
        // Used in view mode and again by onEvent after an add succeeds.
        stockGoodsDetailsImple!!.stockGoodsDetails(goodsNo)
    }

    /**
     * 设置冻结赊货资金
     */
    private fun setFreezeAmount() {
        // Frozen amount = stockAmount × ratio × 0.01: stockAmount 200.0 with ratio "15" gives
        // 30.0, formatted by CommUtil.getCurrencyFormt. An empty ratio clears the label; a ratio
        // over 100 clears it and warns.
        val freezeRatio = add_goods_et_freeze_ratio.text.toString().trim()
        if (TextUtils.isEmpty(freezeRatio)) {
            add_goods_tv_freeze_ratio3.text = ""
            return
        }
        if (freezeRatio.toInt() > 100) {
            add_goods_tv_freeze_ratio3.text = ""
            showToast("赊货锁额比例不能大于100%")
            return
        }

        val freezeAmount = stockAmount * freezeRatio.toInt() * 0.01
        add_goods_tv_freeze_ratio3.text = CommUtil.getCurrencyFormt(freezeAmount.toString())
    }

    /**
     * 上下架商品
     */
    private fun shelfGoods() {
        // isShelf "1" asks to take the product down and sends "0"; any other value asks to put it
        // up and sends "1".
        val messgae = if (isShelf == "1") "是否下架该商品" else "是否上架该商品"
        val dialog = CustomDialog.Builder(this).setMessage(messgae)
                .setPositiveButton("确定") { dialog, which ->
                    dialog.dismiss()
                    val goodsNoList = mutableListOf<String>()
                    goodsNoList.add(goodsNo!!)
                    val requestMap = mutableMapOf<String, Any>()
                    requestMap["goodsNoList"] = goodsNoList
                    requestMap["isShelf"] = if (isShelf == "1") "0" else "1"
                    requestMap["shopId"] = shopId
                    requestForGoodsShelf(requestMap)
                }
                .setNegativeButton("取消") { dialog, which ->
                    dialog.dismiss()
                }.create()
        dialog.show()
    }

    /**
     * 选择运费模版的dialog
     */
    private fun showExpressDialog() {
        // Half the screen plus 100 px: a 1920 px tall screen gives a 1060 px sheet anchored to the
        // bottom.
        val height = windowManager.defaultDisplay.height
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_stock_goods_type_list, null)
        val recyclerView = inflate.findViewById<RecyclerView>(R.id.dialog_gtl_rv)
        val adapter = StockGoodsTypeMarketAdapter(this, expressList, "expressName")
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : StockGoodsTypeMarketAdapter.OnItemClickListener {
            // Picking a template stores its id for submit and shows its name on the fee label.
            override fun onItemClick(view: View?, position: Int) {
                dialog1!!.dismiss()
                expressId = expressList[position]!!["expressId"] as String
                add_goods_tv_fee.text = expressList[position]!!["expressName"] as String
            }
        })
        dialog1!!.setContentView(inflate)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT//宽高可设置具体大小
        lp.height = height / 2 + 100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    /**
     * 商品类型的两级菜单
     */
    private fun showPlatformTypeDialog() {
        // Builds a new centered dialog each time, 4/5 of the screen each way (864 × 1536 on a 1080
        // × 1920 screen). A child click keeps the chosen id and name in locals; only confirm
        // copies them into goodsPlatformTypeId and the label, so closing any other way keeps the
        // previous choice.
        var platformTypeName =""
        // -1 until a child is clicked; confirm refuses to close while it holds -1.
        var platformTypeId: Long = -1
        val dialog = Dialog(this, R.style.ActionSheetDialogStyle)
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_goods_platform_type_list, null)
        val tv = inflate.findViewById<View>(R.id.dialog_tv1) as TextView
        val confirm = inflate.findViewById<View>(R.id.dialog_confirm) as Button
        val expandableListView = inflate.findViewById<View>(R.id.dialog_expandable_list_view) as ExpandableListView
        tv.text = "选择平台类型"
        confirm.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                if (platformTypeId == -1L) {
                    ToastUtils.showToast(this@AddGoodsToMarketActivity, "请选择平台类型")
                    return
                }
                dialog.dismiss()
                goodsPlatformTypeId = platformTypeId
                add_goods_tv_goods_type.text = platformTypeName
            }
        })

        val adapter = MyExpandableListAdapter(this, itemList)
        expandableListView.setAdapter(adapter)
        expandableListView.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            // Reads the clicked child from the group's "subItemType" list built by
            // requestForPlatformTypeList; the id must be a Long.
            override fun onChildClick(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
                adapter.setItem(groupPosition, childPosition)
                adapter.notifyDataSetChanged()
                val data = itemList[groupPosition]
                /**
                 * 从子类型列表中取出选中项的id和名称
                 */
                val subItemType = data!!["subItemType"] as List<Map<String, Any>>?
                platformTypeId = subItemType!![childPosition]["id"] as Long
                platformTypeName = subItemType[childPosition]["goodsTypeName"] as String
                // false reports the click as not consumed.
                return false
            }
        })


        dialog.setContentView(inflate)
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = width * 4 / 5
        lp.height = height * 4 / 5
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog.show()
    }

    /**
     * Add mode submits the product; otherwise check chooses between cancelling the review and
     * toggling the shelf state.
     */
    private fun submit() {
        if (addGoods) addGoods() else if (check) cancelCheck() else shelfGoods()
    }

    /**
     * On code "0" posts STOCK_ADD_GOODS_SUCC so subscribers reload, then goes to
     * StockAddGoodsSuccActivity through OpenActManager; any other code only shows the message.
     */
    override fun getData(stockAddGoodsModel: StockAddGoodsModel) {
        if (stockAddGoodsModel.code != "0") {
            showToast(stockAddGoodsModel.message)
            return
        }
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.STOCK_ADD_GOODS_SUCC.name))
        OpenActManager.get().goActivityKill(this, StockAddGoodsSuccActivity::class.java)

    }

    override fun getData(stockAddGoodsSpecModel: StockAddGoodsSpecModel) {
        if (stockAddGoodsSpecModel.code != "0") {
            showToast(stockAddGoodsSpecModel.message)
            return
        }
        // Each spec has its own request, and the first success finishes the screen; later
        // successes stop here instead of posting again and opening MyGoodsActivity again.
        if (isFinishing) return
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.STOCK_ADD_GOODS_SUCC.name))
        val intent = Intent(this,MyGoodsActivity::class.java)
        intent.putExtra("check",false)
        startActivity(intent)
        finish()
    }

    /**
     * Shows name and picture, keeps the template id and builds stockAddGoodsVo from the product.
     * Specs with isShelfStock "1" only set addedGoods, specs with "0" become maps in specList, and
     * other values are skipped. If some are shelved, submit is hidden when none remain, else the
     * existing stock totals are loaded.
     */
    override fun getData(goodsDetailsModel: GoodsDetailsModel) {
        if (goodsDetailsModel.code != "0") {
            showToast(goodsDetailsModel.message)
            return
        }
        val data = goodsDetailsModel.data
        add_goods_tv_name.text = goodsDetailsModel.data.goodsName
        Glide.with(this).load(goodsDetailsModel.data.goodsImg).into(add_goods_iv_pic)
        expressId = data.expressId
        // Takes goodsPlatformTypeId as it is when the reply arrives; addGoods overwrites it on
        // submit.
        stockAddGoodsVo = StockAddGoodsVo(null,data.describeImg1,data.describeImg2,data.describeImg3,data.expressId
        ,data.expressType,data.goodsAmount.toDouble(),data.goodsCost.toDouble(),data.goodsDescribe,data.goodsDiscount.toDouble(),
        data.goodsImg,data.goodsKind,data.goodsName,data.goodsNo, goodsPlatformTypeId,null,data.goodsStock,data.goodsTips,data.img1,
                data.img2,data.img3,data.img4,data.indexImg,data.isShelf,null,null,data.selfPickUpIds,data.shopId,null,null,null,null)
        // Without specs the shelf checks below are skipped and addedGoods stays false.
        if (data.goodsSpecList.isNullOrEmpty()){
            return
        }
        for (i in data.goodsSpecList.indices) {
            if (data.goodsSpecList.get(i).isShelfStock == "1"){
                addedGoods = true
            }
            if (data.goodsSpecList.get(i).isShelfStock == "0"){
                val specification = mutableMapOf<String, Any?>()
                specification["goodsSpecId"] = data.goodsSpecList.get(i).goodsSpecId //规格id
                // Both price keys take goodsSpecCost; addGoods reads goodsSpecDiscount as the spec
                // cost.
                specification["goodsSpecAmount"] = data.goodsSpecList.get(i).goodsSpecCost  //价格
                specification["goodsSpecDiscount"] = data.goodsSpecList.get(i).goodsSpecCost  //价格
                specification["goodsSpecName"] = data.goodsSpecList.get(i).goodsSpecName  //规格一
                specification["goodsSpecName2"] = data.goodsSpecList.get(i).goodsSpecName2  //规格二
                specification["specTitle1"] = data.goodsSpecList.get(i).specTitle1  //规格一标题
                specification["specTitle2"] = data.goodsSpecList.get(i).specTitle2  //规格二标题
                specification["goodsSpecSaleNum"] = data.goodsSpecList.get(i).goodsSpecSaleNum  //巳售数量
                specification["goodsSpecStock"] = data.goodsSpecList.get(i).goodsSpecStock  //规格库存
                // Here the supply price comes from supplyAmount, while
                // getData(StockGoodsDetailsModel) fills the same key from stockSupplyCost.
                specification["specStockAmount"] = data.goodsSpecList.get(i).supplyAmount  //供货价
                specification["specStockInventory"] = data.goodsSpecList.get(i).goodsSpecStock  //供货库存
                specification["specStockMaxInventory"] = data.goodsSpecList.get(i).maxStockNum  //最大库存
                specList.add(specification)
            }
        }
        // Example: three specs, two shelved and one not, give addedGoods true and one map, so the
        // existing totals are requested; all three shelved leave specList empty and hide submit.
        if (addedGoods){
            if (specList.isNullOrEmpty()){
                addedGoodsAll = true
                add_goods_btn_submit.visibility = View.GONE
            }else {
                requestForHaveAddGoodsInfo()
            }
        }
    }

    /**
     * Fills the three totals from the stock already on the market; a null data keeps the previous
     * totals, and goodsStock and maxStockNum must be non-null.
     */
    override fun getData(stockHaveAddGoodsInfoModel: StockHaveAddGoodsInfoModel) {
        if (stockHaveAddGoodsInfoModel.code != "0") {
            showToast(stockHaveAddGoodsInfoModel.message)
            return
        }
        if (stockHaveAddGoodsInfoModel.data == null) return

        val data = stockHaveAddGoodsInfoModel.data
        stockAmount = data.stockSupplyCost
        stockInventory = data.goodsStock!!
        stockMaxInventory = data.maxStockNum!!

    }

    /**
     * Loads the stocked record into the totals, isShelf, the labels and the disabled fields,
     * rebuilds specList and sets the submit button for the mode.
     */
    override fun getData(stockGoodsDetailsModel: StockGoodsDetailsModel) {
        if (stockGoodsDetailsModel.code != "0") {
            showToast(stockGoodsDetailsModel.message)
            return
        }


        val data = stockGoodsDetailsModel.data
        // The totals are set before the fields below, because setting the amount and ratio texts
        // fires mTextWatcher, which computes from stockAmount.
        stockAmount = data.stockSupplyCost
        stockInventory = data.stockSupplyNum
        stockMaxInventory = data.maxStockNum
        isShelf = data.isShelf
        // stockSupplyCost 500.0 with stockCreditPre 20 gives 100.0; it is written after the
        // watcher has fired, so the label ends with this value.
        val freezeAmount = data.stockSupplyCost * data.stockCreditPre * 0.01
        add_goods_tv_goods_type.text = stockGoodsDetailsModel.data.paltformTypeName
        add_goods_tv_fee.text = stockGoodsDetailsModel.data.expressName
        add_goods_tv_name.text = stockGoodsDetailsModel.data.goodsName
        add_goods_et_stock_amount.setText(CommUtil.getCurrencyFormt(stockGoodsDetailsModel.data.stockSupplyCost.toString()))
        add_goods_et_stock_inventory.setText(stockGoodsDetailsModel.data.stockSupplyNum.toString())
        add_goods_et_freeze_limit.setText(stockGoodsDetailsModel.data.lockAmountDay.toString())
        add_goods_et_stock_max_inventory.setText(stockGoodsDetailsModel.data.maxStockNum.toString())
        add_goods_et_freeze_ratio.setText(stockGoodsDetailsModel.data.stockCreditPre.toString())
        add_goods_tv_freeze_ratio3.text = CommUtil.getCurrencyFormt(freezeAmount.toString())
        Glide.with(this).load(stockGoodsDetailsModel.data.goodsImg).into(add_goods_iv_pic)


        //商品规格初始化
        specList.clear()
        // specList was cleared just above, so a reload from onEvent replaces the specs rather than
        // adding duplicates.
        if (data.goodsSpecList.isNullOrEmpty()){
        }else {
            for (i in data.goodsSpecList.indices) {
                val specification = mutableMapOf<String, Any?>()
                specification["goodsSpecId"] = data?.goodsSpecList?.get(i)?.goodsSpecId //规格id
                specification["goodsSpecAmount"] = data?.goodsSpecList?.get(i)?.goodsSpecCost  //价格
                specification["goodsSpecDiscount"] = data?.goodsSpecList?.get(i)?.goodsSpecCost  //价格
                specification["goodsSpecName"] = data?.goodsSpecList?.get(i)?.goodsSpecName  //规格一
                specification["goodsSpecName2"] = data?.goodsSpecList?.get(i)?.goodsSpecName2  //规格二
                specification["specTitle1"] = data?.goodsSpecList?.get(i)?.specTitle1  //规格一标题
                specification["specTitle2"] = data?.goodsSpecList?.get(i)?.specTitle2  //规格二标题
                specification["goodsSpecSaleNum"] = data?.goodsSpecList?.get(i)?.goodsSpecSaleNum  //巳售数量
                specification["goodsSpecStock"] = data?.goodsSpecList?.get(i)?.goodsSpecStock  //规格库存
                specification["specStockAmount"] = data?.goodsSpecList?.get(i)?.stockSupplyCost  //供货价
                specification["specStockInventory"] = data?.goodsSpecList?.get(i)?.goodsSpecStock  //供货库存
                specification["specStockMaxInventory"] = data?.goodsSpecList?.get(i)?.maxStockNum  //最大库存
                specList.add(specification)
            }
        }

        // In review the button cancels it; otherwise the button is hidden when fullReduceId is
        // non-zero, else labelled by isShelf.
        if (check){
            add_goods_btn_submit.text = "取消审核"
        }else {
            // Made visible first because this method runs again on reload, and an earlier call may
            // have hidden it.
            add_goods_btn_submit.visibility = View.VISIBLE
            if (data.fullReduceId != 0L){
                add_goods_btn_submit.visibility = View.GONE
            }else {
                add_goods_btn_submit.text = if (isShelf == "1") "下架商品" else "上架商品"
            }
        }

    }

    /***
     * 获取商品类型的回调
     */
    override fun getData(goodsPlatformTypeListModel: GoodsPlatformTypeListModel) {
        // For each top-level type except the skipped id, starts a child load that adds the type as
        // a group to itemList; a parent appears only once its children's reply is handled.
        if (goodsPlatformTypeListModel.code != "0") {
            showToast(goodsPlatformTypeListModel.message)
            return
        }
        //添加值
        for (i in goodsPlatformTypeListModel.data.indices) {
            if (goodsPlatformTypeListModel.data.get(i).id == 1319L){//跳过id为1319的商品类型
                continue
            }
            val data = goodsPlatformTypeListModel.data!!
            val map = mutableMapOf<String, Any?>()
            map["id"] = data[i].id
            map["goodsTypeName"] = data[i].goodsTypeName
            requestForPlatformTypeList(data[i].id, map)
        }
    }

    /**
     * 获取运费模版列表回调
     */
    override fun getData(expressListModel: ExpressListModel) {
        // A non-zero code leaves expressList unchanged and shows nothing.
        if (expressListModel.code != "0") {
            return
        }
        val data = expressListModel.data!!
        for (i in data.indices) {
            val map = mutableMapOf<String, Any?>()
            map["expressId"] = expressListModel.data[i].expressId
            map["expressName"] = expressListModel.data[i].expressName
            map["isFree"] = expressListModel.data[i].isFree
            map["firstFee"] = expressListModel.data[i].firstFee
            map["addFee"] = expressListModel.data[i].addFee
            expressList.add(map)
        }
    }

    /**
     * Success returns RESULT_OK to the caller and closes; failure shows the message and stays.
     */
    override fun getData(stockGoodsCancelCheckModel: StockGoodsCancelCheckModel) {
        if (stockGoodsCancelCheckModel.code != "0") {
            showToast(stockGoodsCancelCheckModel.message)
            return
        }
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Same outcome as cancelling the review: RESULT_OK and close on success, message on failure.
     */
    override fun getData(stockGoodsShelfModel: StockGoodsShelfModel) {
        if (stockGoodsShelfModel.code != "0") {
            showToast(stockGoodsShelfModel.message)
            return
        }
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Accepts only a non-null RESULT_OK reply to SPEC_CODE: copies the totals, replaces specList
     * and recomputes the frozen amount.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (resultCode == RESULT_OK && requestCode == SPEC_CODE) {
            try {
                stockAmount = data.getDoubleExtra("stockAmount", 0.0)
                stockInventory = data.getIntExtra("stockInventory", 0)
                stockMaxInventory = data.getIntExtra("stockMaxInventory", 0)
                // Cleared before the cast runs, so a failed cast leaves specList empty with the
                // totals already overwritten, and the toast is the only sign.
                specList.clear()
                specList.addAll(data.getSerializableExtra("specList") as MutableList<MutableMap<String, Any?>?>)
                setFreezeAmount()
            } catch (e: Exception) {
                showToast("数据异常")
            }

        }
    }

    /**
     * Routes the back arrow, the spec label, the two picker labels and the submit button.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.add_goods_tv_spec -> goodsSpec()
            R.id.add_goods_tv_goods_type //商品类型
            -> showPlatformTypeDialog()
            R.id.add_goods_tv_fee//运费模板
            -> showExpressDialog()
            R.id.add_goods_btn_submit//提交
            -> submit()
        }
    }

    /**
     * Presenter callbacks share the activity's loading view and toast.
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

    //销毁注册的EventBus
    public override fun onDestroy() {
        // Matches the register in initView so the destroyed screen gets no more events.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered to every registered instance, including this one right after its own add succeeds,
     * which then reloads the stock details.
     */
    @Subscribe
    fun onEvent(messageEvent: MyEventBusEvent) {
        if (messageEvent.message == ActivityType.STOCK_ADD_GOODS_SUCC.name) {
            //添加成功的事件 重新获取详情信息
            requestForStockDetails()
        }
    }

    /**
     * Only afterTextChanged acts, so the frozen amount is recomputed once per edit of either
     * field.
     */
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            setFreezeAmount()
        }
    }
}
