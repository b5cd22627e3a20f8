/*
 * Lets a seller set a supply price, a supply stock and a maximum restock count for one goods item,
 * both overall and for each spec. It then either sends these values as an update request or hands
 * them back to the calling screen. initView reads the intent extras and starts a spec-list
 * request. Its response, handled in getData(GoodsSpecListModel), fills itemList, the dialog's name
 * list and the rows shown in the main list. The spec dialog rebuilds the shown rows from the
 * chosen positions. submit checks every row, then branches on addGoods: false sends a
 * StockAddGoodsVo through the update presenter, whose success posts an EventBus event and closes;
 * true returns the values in a result intent.
 */
package com.melrirex.seller.activity.stock.supply

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.stock.StockGoodsSpecListAdapter
import com.melrirex.seller.adapter.stock.StockGoodsSpecSelectAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.GoodsSpecListModel
import com.melrirex.seller.model.stock.StockAddGoodsModel
import com.melrirex.seller.model.stock.StockAddGoodsVo
import com.melrirex.seller.model.stock.StockHaveAddGoodsInfoModel
import com.melrirex.seller.presenter.goods.specList.GoodsSpecListImple
import com.melrirex.seller.presenter.goods.specList.GoodsSpecListListener
import com.melrirex.seller.presenter.stock.goods.addGoodsInfo.StockHaveAddGoodsInfoImple
import com.melrirex.seller.presenter.stock.goods.addGoodsInfo.StockHaveAddGoodsInfoListener
import com.melrirex.seller.presenter.stock.goods.goodsupdate.StockUpdateGoodsImple
import com.melrirex.seller.presenter.stock.goods.goodsupdate.StockUpdateGoodsListener
import com.melrirex.seller.util.CommUtil

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus

class StockGoodsSpecActivity : BaseActivity(), View.OnClickListener, GoodsSpecListListener, StockHaveAddGoodsInfoListener, StockUpdateGoodsListener {
    /**
     * 规格列表适配器
     */
    private var goodsSpecListAdapter: StockGoodsSpecListAdapter? = null
    private var goodsSpecListImple: GoodsSpecListImple? = null
    private var goodsSpecSelectAdapter: StockGoodsSpecSelectAdapter? = null

    // 传入参数
    private var goodsNo: String? = null
    /**
     * True when the screen hands its values back to the caller as a result; false when it submits
     * an update itself and locks the spec picker.
     */
    private var addGoods: Boolean = false
    private var stockHaveAddGoodsInfoImple: StockHaveAddGoodsInfoImple? = null
    /**
     * Only read when the incoming specList is non-empty; it makes setSpecData keep just the server
     * specs found in specList instead of all of them.
     */
    private var addedGoods: Boolean = false

    private var stockUpdateGoodsImple: StockUpdateGoodsImple? = null

    /**
     * 规格对象列表
     */
    private val itemList = ArrayList<GoodsSpecListModel.Data>()

    /**
     * 选择显示的列表
     */
    private val itemSpecShowList = ArrayList<MutableMap<String?, Any?>>()

    /**
     * 规格选择适配器数据列表
     */
    private val specSelectList = ArrayList<String>()

    /**
     * 传入列表
     */
    private var specList: MutableList<MutableMap<String?, Any?>> = ArrayList()

    /**
     * 返回参数
     */
    private val specAddList = ArrayList<StockAddGoodsVo.GoodsSpec>()
    private var shopId: String = ""

    override fun getResourceId(): Int {
        return R.layout.activity_stock_goods_spec
    }

    override fun initView() {
        val mTitle: TextView = findViewById<TextView>(R.id.title_top_tv_name)
        mTitle.setText(("规格及价格"))
        goodsNo = getIntent().getStringExtra("goodsNo")
        addGoods = getIntent().getBooleanExtra("addGoods", false)
        addedGoods = getIntent().getBooleanExtra("addedGoods", false)
        // A zero value for any of the three totals is treated as not passed and leaves its field
        // blank, so a caller can't prefill a literal 0.
        val stockAmount = getIntent().getDoubleExtra("stockAmount", 0.0)
        val stockInventory = getIntent().getIntExtra("stockInventory", 0)
        val stockMaxInventory = getIntent().getIntExtra("stockMaxInventory", 0)
        if (stockAmount != 0.0) findViewById<EditText>(R.id.stock_goods_spec_et_stock_amount).setText(stockAmount.toString())
        if (stockInventory != 0) findViewById<EditText>(R.id.stock_goods_spec_et_stock_inventory).setText(stockInventory.toString())
        if (stockMaxInventory != 0) findViewById<EditText>(R.id.stock_goods_spec_et_stock_max_inventory).setText(stockMaxInventory.toString())

        // The specList extra must be present, because the cast to a non-null list fails when
        // getSerializableExtra returns null; an empty list means there is no earlier selection.
        specList = getIntent().getSerializableExtra("specList") as MutableList<MutableMap<String?, Any?>>
        shopId = spUtils.getString("shopId")

        goodsSpecListImple = GoodsSpecListImple(this, this)
        stockHaveAddGoodsInfoImple = StockHaveAddGoodsInfoImple(this, this)
        stockUpdateGoodsImple = StockUpdateGoodsImple(this, this)

        // Created once here and reused by each showSpecDialog call, which only swaps in a new
        // content view.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.stock_goods_spec_tv_spec).setOnClickListener(this)
        findViewById<Button>(R.id.stock_goods_spec_btn_submit).setOnClickListener(this)

        goodsSpecListAdapter = StockGoodsSpecListAdapter(this, itemSpecShowList)
        goodsSpecListAdapter!!.setEnabled(addGoods)
        goodsSpecSelectAdapter = StockGoodsSpecSelectAdapter(this, specSelectList)

        findViewById<RecyclerView>(R.id.stock_goods_spec_rv).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.stock_goods_spec_rv).setAdapter(goodsSpecListAdapter)
        addListener()

        // Only addGoods mode lets the spec selection change: setState disables the picker text,
        // and a disabled view does not deliver its clicks to onClick.
        if (!addGoods) setState()
        else if (addedGoods) setAddedState()

        // Sent last, so both adapters already exist when the response reaches
        // getData(GoodsSpecListModel).
        requestForGoodsSpec()
    }

    private fun setAddedState() {
    }

    private fun setState() {
        val goodsSpec = findViewById<TextView>(R.id.stock_goods_spec_tv_spec)
        goodsSpec.setEnabled(false)
    }

    private fun addListener() {
        goodsSpecSelectAdapter!!.setOnItemSelectListener(object : StockGoodsSpecSelectAdapter.OnItemSelectListener {
            override fun onItemSelectClick(view: View?, position: Int, isHistory: Boolean) {
            }
        })
    }

    /**
     * 请求商品规格信息
     */
    private fun requestForGoodsSpec() {
        goodsSpecListImple!!.goodsSpecList(goodsNo)
    }

    /**
     * 是否已经添加过商品
     */
    private fun requestForHaveAddGoodsInfo() {
        stockHaveAddGoodsInfoImple!!.stockHaveAddGoodsInfo(goodsNo)
    }

    /**
     * 提交修改接口
     */
    private fun requestForUpdate(stockAddGoodsVo: StockAddGoodsVo?) {
        // The outcome of this request is handled in getData(StockAddGoodsModel).
        stockUpdateGoodsImple!!.stockUpdateGoods(stockAddGoodsVo)
    }

    /**
     * 更新已经填写的数据
     */
    private fun setSpecData(model: GoodsSpecListModel?) {
        // With addedGoods, only server specs whose goodsSpecId also appears in the incoming
        // specList are kept in itemList; otherwise every server spec is kept. An entry missing
        // goodsSpecId, or holding a non-Long value, makes the cast throw.
        for (i in model!!.data!!.indices) {
            val specId: Long = model.data!![i].goodsSpecId
            var selectPos: Int
            // Example: the server returns specs with ids 10, 20 and 30, and specList holds 20 then
            // 30. Without addedGoods, itemList and the names hold all three specs and positions 1
            // and 2 are marked. With addedGoods they hold only 20 and 30, and positions 0 and 1
            // are marked, taken from specList's order.
            for (j in specList.indices) {
                val map = specList[j]
                if (specId == map["goodsSpecId"] as Long) {
                    if (addedGoods) itemList.add(model.data!![i])
                    if (addedGoods) {
                        selectPos = j
                        goodsSpecSelectAdapter!!.addPositionList(selectPos)
                        addSelectData(model.data!![i])
                    } else {
                        selectPos = i
                        goodsSpecSelectAdapter!!.addPositionList(selectPos)
                    }
                }
            }
            if (!addedGoods) {
                itemList.add(model.data!![i])
                addSelectData(model.data!![i])
            }
        }
        // The shown rows come from specList, not from the server data, so values typed on an
        // earlier visit reappear in their rows.
        itemSpecShowList.addAll(specList)
    }


    private var dialog1: Dialog? = null

    /**
     * 规格选择Dialog
     */
    private fun showSpecDialog() {
        val inflater = LayoutInflater.from(this)
        // The layout is inflated again on every open, while the same select adapter and its
        // position state are reused across opens.
        val dialogView = inflater.inflate(R.layout.dialog_stock_goods_sepc_select, null)
        val variantRv = dialogView.findViewById<RecyclerView>(R.id.dialog_stock_goods_spec_select_rv)
        val cancel = dialogView.findViewById<Button>(R.id.dialog_stock_goods_spec_select_btn_cancel)
        val confirm = dialogView.findViewById<Button>(R.id.dialog_stock_goods_spec_select_btn_confirm)
        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog1!!.dismiss()
            }
        })
        confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 选中的位置列表
                val posList = goodsSpecSelectAdapter!!.getItem()
                // With nothing chosen the dialog stays open and the shown rows are left as they
                // were.
                if (posList == null || posList.isEmpty()) {
                    showToast("请选择规格")
                    return
                }
                dialog1!!.dismiss()
                itemSpecShowList.clear()
                // Sorting puts the rows in itemList order whatever order the specs were tapped in:
                // taps on positions 2 then 0 give rows for itemList[0] then itemList[2].
                posList.sort()
                for (pos in posList) {
                    val itemMap: MutableMap<String?, Any?> = HashMap()
                    itemMap["goodsSpecId"] = itemList[pos].goodsSpecId
                    itemMap["goodsSpecName"] = itemList[pos].goodsSpecName
                    itemMap["goodsSpecName2"] = itemList[pos].goodsSpecName2
                    itemMap["specTitle1"] = itemList[pos].specTitle1
                    itemMap["specTitle2"] = itemList[pos].specTitle2
                    itemMap["goodsSpecAmount"] = itemList[pos].goodsSpecAmount
                    itemMap["goodsSpecDiscount"] = itemList[pos].goodsSpecDiscount
                    itemMap["goodsSpecSaleNum"] = itemList[pos].goodsSpecSaleNum
                    itemMap["goodsSpecStock"] = itemList[pos].goodsSpecStock
                    // Every confirm resets the typed supply values to zero, so values entered
                    // before reopening the dialog must be typed again. integralAmount,
                    // pensionAmount, stockCreditPre and goodsSpecCost are not copied into these
                    // rows, so submit sets those GoodsSpec fields to null.
                    itemMap["specStockAmount"] = 0.0
                    itemMap["specStockInventory"] = 0
                    itemMap["specStockMaxInventory"] = 0
                    itemSpecShowList.add(itemMap)
                }
                val selectCounter = posList.size
                findViewById<TextView>(R.id.stock_goods_spec_tv_spec).setText("已选择${selectCounter}项")
                goodsSpecListAdapter!!.notifyDataSetChanged()
            }
        })
        goodsSpecSelectAdapter!!.notifyDataSetChanged()
        variantRv.setLayoutManager(LinearLayoutManager(this))
        variantRv.adapter = this.goodsSpecSelectAdapter
        dialog1!!.setContentView(dialogView)
        val dialogWindow = dialog1!!.window
        // The dialog is centred, as wide as the screen and as tall as its content.
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    /**
     * 添加规格选择数据
     */
    private fun addSelectData(data: GoodsSpecListModel.Data?) {
        // Keeps specSelectList in step with itemList; each caller adds the same spec to itemList
        // under the same condition.
        specSelectList.add(CommUtil.getSpecName(data!!.goodsSpecName, data.goodsSpecName2))
    }

    private fun submit() {
        val stockAmount = findViewById<EditText>(R.id.stock_goods_spec_et_stock_amount).text.toString().trim()
        val stockInventory = findViewById<EditText>(R.id.stock_goods_spec_et_stock_inventory).text.toString().trim()
        val stockMaxInventory = findViewById<EditText>(R.id.stock_goods_spec_et_stock_max_inventory).text.toString().trim()
        // The three totals are checked first, in order, and only the first blank one is reported.
        if (TextUtils.isEmpty(stockAmount)) {
            showToast("请输入供货价")
            return
        }
        if (TextUtils.isEmpty(stockInventory)) {
            showToast("请输入供货库存")
            return
        }
        if (TextUtils.isEmpty(stockMaxInventory)) {
            showToast("请输入最大进货库存")
            return
        }

        // Both output lists are rebuilt from scratch, so a repeated submit doesn't append
        // duplicates.
        specList.clear()
        specAddList.clear()
        for (i in itemSpecShowList.indices) {
            // Each row's entered values are the ones typed into row i, which the adapter keeps in
            // itemSpecShowList[i] as they are typed (null while blank), so rows scrolled off screen
            // are read too. A zero price shows blank in its row and counts as not entered.
            val itemStockAmountStr = (itemSpecShowList[i]["specStockAmount"] as Double?)?.takeIf { it != 0.0 }?.toString() ?: ""
            // For the two counts only null counts as blank, so an entered 0 passes here, unlike a
            // zero price.
            val itemStockInventoryStr = itemSpecShowList[i]["specStockInventory"]?.toString() ?: ""
            val itemStockMaxInventoryStr = itemSpecShowList[i]["specStockMaxInventory"]?.toString() ?: ""

            if (TextUtils.isEmpty(itemStockAmountStr)) {
                showToast("请输入规格供货价")
                return
            }
            if (TextUtils.isEmpty(itemStockInventoryStr)) {
                showToast("请输入规格供货库存")
                return
            }
            if (TextUtils.isEmpty(itemStockMaxInventoryStr)) {
                showToast("请输入规格最大进货库存")
                return
            }
            val standardItemMap: MutableMap<String?, Any?> = itemSpecShowList[i]
            val specAddItem = StockAddGoodsVo.GoodsSpec()
            val map: MutableMap<String?, Any?> = HashMap()
            // This map uses the same keys as the incoming specList entries and is what the caller
            // receives in addGoods mode.
            map["goodsSpecId"] = itemSpecShowList[i]["goodsSpecId"] as Long?
            map["goodsSpecAmount"] = itemSpecShowList[i]["goodsSpecAmount"] as Double?
            map["goodsSpecDiscount"] = itemSpecShowList[i]["goodsSpecDiscount"] as Double?
            map["goodsSpecName"] = itemSpecShowList[i]["goodsSpecName"]
            map["goodsSpecName2"] = itemSpecShowList[i]["goodsSpecName2"]
            map["specTitle1"] = itemSpecShowList[i]["specTitle1"]
            map["specTitle2"] = itemSpecShowList[i]["specTitle2"]
            map["goodsSpecSaleNum"] = itemSpecShowList[i]["goodsSpecSaleNum"] as Int?
            map["goodsSpecStock"] = itemSpecShowList[i]["goodsSpecStock"] as Int?
            map["specStockAmount"] = itemStockAmountStr.toDouble()
            map["specStockInventory"] = itemStockInventoryStr.toInt()
            map["specStockMaxInventory"] = itemStockMaxInventoryStr.toInt()
            specList.add(map)

            // The request object takes its spec fields from the shown row and its supply fields
            // from the checked strings; a key missing from the row map gives null for that field.
            specAddItem.goodsSpecId = standardItemMap["goodsSpecId"] as Long?
            specAddItem.goodsSpecName = standardItemMap["goodsSpecName"] as String?
            specAddItem.goodsSpecName2 = standardItemMap["goodsSpecName2"] as String?
            specAddItem.specTitle1 = standardItemMap["specTitle1"] as String?
            specAddItem.specTitle2 = standardItemMap["specTitle2"] as String?
            specAddItem.goodsSpecCost = standardItemMap["goodsSpecCost"] as Double?
            specAddItem.integralAmount = standardItemMap["integralAmount"] as Long?
            specAddItem.pensionAmount = standardItemMap["pensionAmount"] as Long?
            specAddItem.stockCreditPre = standardItemMap["stockCreditPre"] as Int?
            specAddItem.stockSupplyCost = itemStockAmountStr.toDouble()
            specAddItem.goodsSpecStock = itemStockInventoryStr.toInt()
            specAddItem.maxStockNum = itemStockMaxInventoryStr.toInt()
            specAddList.add(specAddItem)
        }
        // Update mode sends the request and stays open until getData(StockAddGoodsModel) reports
        // back; add mode closes at once and leaves saving to the caller.
        if (!addGoods) {
            val vo = StockAddGoodsVo()
            vo.goodsNo = goodsNo
            vo.stockSupplyCost = stockAmount.toDouble()
            vo.stockSupplyNum = stockInventory.toInt()
            vo.maxStockNum = stockMaxInventory.toInt()
            vo.goodsSpecList = specAddList
            requestForUpdate(vo)
        } else {
            val intent = Intent()
            intent.putExtra("stockAmount", stockAmount.toDouble())
            intent.putExtra("stockInventory", stockInventory.toInt())
            intent.putExtra("stockMaxInventory", stockMaxInventory.toInt())
            // ArrayList and HashMap are both Serializable, so the list can travel in the intent
            // under the same key that initView reads.
            intent.putExtra("specList", specList as Serializable)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onClick(view: View?) {
        // Clicks from the back arrow, the spec picker and the submit button all arrive here.
        when (view?.getId()) {
            R.id.stock_goods_spec_tv_spec -> {
                showSpecDialog()
            }
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.stock_goods_spec_btn_submit -> {
                submit()
            }
        }
    }

    override fun getData(goodsSpecListModel: GoodsSpecListModel) {
        // "0" is the success code; any other code shows the server's message.
        when (goodsSpecListModel.code) {
            "0" -> {
                // Goods without specs hide the spec section, and itemSpecShowList stays empty, so
                // submit then checks only the three totals.
                if (goodsSpecListModel.data == null || goodsSpecListModel.data!!.isEmpty()) { // 不包含规格价格
                    findViewById<RelativeLayout>(R.id.stock_goods_spec_rl_spec).visibility = View.GONE
                } else {
                    specSelectList.clear()
                    itemSpecShowList.clear()
                    // Example: three server specs and an empty specList show 已选择3项 with every spec
                    // added; a specList of two entries shows 已选择2项.
                    var selectCount: Int = goodsSpecListModel.data!!.size
                    if (specList.isNotEmpty()) {
                        setSpecData(goodsSpecListModel)
                        selectCount = specList.size
                    } else {
                        for (item in goodsSpecListModel.data!!) {
                            val itemMap: MutableMap<String?, Any?> = HashMap()
                            itemMap["goodsSpecId"] = item.goodsSpecId
                            itemMap["goodsSpecName"] = item.goodsSpecName
                            itemMap["goodsSpecName2"] = item.goodsSpecName2
                            itemMap["specTitle1"] = item.specTitle1
                            itemMap["specTitle2"] = item.specTitle2
                            itemMap["goodsSpecAmount"] = item.goodsSpecAmount
                            itemMap["integralAmount"] = item.integralAmount
                            itemMap["pensionAmount"] = item.pensionAmount
                            itemMap["stockCreditPre"] = item.stockCreditPre
                            itemMap["goodsSpecDiscount"] = item.goodsSpecDiscount
                            itemMap["goodsSpecCost"] = item.goodsSpecCost
                            itemMap["goodsSpecSaleNum"] = item.goodsSpecSaleNum
                            itemMap["goodsSpecStock"] = item.goodsSpecStock
                            itemMap["specStockAmount"] = 0.0
                            itemMap["specStockInventory"] = 0
                            itemMap["specStockMaxInventory"] = 0
                            specSelectList.add(CommUtil.getSpecName(item.goodsSpecName, item.goodsSpecName2))
                            itemSpecShowList.add(itemMap)
                        }
                        goodsSpecSelectAdapter!!.addAllPositionList()
                        itemList.addAll(goodsSpecListModel.data!!)
                    }
                    findViewById<TextView>(R.id.stock_goods_spec_tv_spec).setText("已选择${selectCount}项")
                    goodsSpecListAdapter!!.notifyDataSetChanged()
                    goodsSpecSelectAdapter!!.notifyDataSetChanged()
                }
            }
            else -> {
                showToast(goodsSpecListModel.message)
            }
        }
    }

    override fun getData(model: StockHaveAddGoodsInfoModel) {

    }

    override fun getData(stockAddGoodsModel: StockAddGoodsModel) {
        when (stockAddGoodsModel.code) {
            "0" -> {
                // On success this posts STOCK_ADD_GOODS_SUCC on the default EventBus and then
                // closes; on failure the screen stays open with its values for another try.
                EventBus.getDefault().post(MyEventBusEvent(ActivityType.STOCK_ADD_GOODS_SUCC.name))
                finish()
            }
            else -> {
                showToast(stockAddGoodsModel.message)
            }
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
