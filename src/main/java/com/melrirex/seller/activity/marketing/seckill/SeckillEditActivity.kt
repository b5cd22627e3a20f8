/*
 * Edits an existing seckill activity: it loads the activity by id, fills the form and goods list,
 * lets the seller add goods from SeckillCategoryActivity, then checks every row and sends the
 * edited activity. initView wires the views, builds the three presenters with this activity as
 * their listener, and attaches an adapter over itemList before it requests the details. The
 * details arrive in getData(SeckillActivityDetailsModel), which fills the form, startTime/endTime
 * and itemList. onActivityResult appends picked goods and reports their numbers to the server.
 * submit reads each row's and spec's inputs from the adapter, builds SeckillCreateVo objects and
 * sends them through seckillEditImple; getData(SeckillEditModel) closes the screen on code "0".
 */
package com.melrirex.seller.activity.marketing.seckill

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.melrirex.seller.R
import com.melrirex.seller.adapter.seckill.SeckillGoodsAddAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.seckill.SeckillActivityDetailsModel
import com.melrirex.seller.model.seckill.SeckillCreateVo
import com.melrirex.seller.model.seckill.SeckillCreateVo.Spec
import com.melrirex.seller.model.seckill.SeckillEditAddGoodsModel
import com.melrirex.seller.model.seckill.SeckillEditModel
import com.melrirex.seller.model.seckill.SeckillGoodsSpecVo
import com.melrirex.seller.presenter.seckill.activityDetails.SeckillActivityDetailsImple
import com.melrirex.seller.presenter.seckill.activityDetails.SeckillActivityDetailsListener
import com.melrirex.seller.presenter.seckill.addGoods.SeckillEditAddGoodsImple
import com.melrirex.seller.presenter.seckill.addGoods.SeckillEditAddGoodsListener
import com.melrirex.seller.presenter.seckill.edit.SeckillEditImple
import com.melrirex.seller.presenter.seckill.edit.SeckillEditListener
import com.melrirex.seller.util.DateUtil
import com.melrirex.seller.util.OpenActManager

/**
 * 活动编辑与添加
 */
class SeckillEditActivity : BaseActivity(), View.OnClickListener, SeckillActivityDetailsListener, SeckillEditListener, SeckillEditAddGoodsListener {

    var seckillActivityDetailsImple: SeckillActivityDetailsImple? = null
    var seckillEditImple: SeckillEditImple? = null
    var seckillEditAddGoodsImple: SeckillEditAddGoodsImple? = null
    var seckillGoodsAddAdapter: SeckillGoodsAddAdapter? = null

    /**
     * Row data shown by the list. The adapter is built over this same list, so rows added here
     * appear after a notify call. Each row is a map, and submit reads goodsDiscount,
     * stockOldGoods, goodsImg, goodsName, goodsNo and goodsSpecList from it.
     */
    var itemList: MutableList<Map<String?, Any?>?>? = ArrayList()
    /**
     * Rebuilt on every submit from itemList and the adapter inputs, then sent as secKillGoods.
     */
    var goodsList: MutableList<SeckillCreateVo?>? = ArrayList()

    /**
     * Request code for the goods picker. onActivityResult does not compare requestCode, so any
     * RESULT_OK result that carries data is handled as a goods pick.
     */
    val GOODS_CODE = 1

    var flag = -1
    val startTimeId = 1    //开始时间
    val endTimeId = 2      //结束时间
    /**
     * Set either by the time picker or by the loaded details, so an untouched activity passes the
     * time checks in submit without a new pick.
     */
    var startTime: String? = null
    var endTime: String? = null

    /**
     * Filled from the "activityId" intent extra in initView; it is sent with the details,
     * add-goods and edit requests.
     */
    var activityId = ""
    var shopId = ""

    override fun getResourceId(): Int {
        return R.layout.activity_seckill_create
    }

    /**
     * 添加商品
     */
    private fun addGoods() {
        // Opens the goods picker for a result; the chosen goods come back through
        // onActivityResult.
        OpenActManager.get()!!.goActivityResult(this, SeckillCategoryActivity::class.java, GOODS_CODE)
    }

    /**
     * 初始化定义监听
     */
    private fun addListener() {
        // Only the label follows the switch; submit reads isChecked directly. When getData sets
        // isChecked to a new value, this listener also fires, so the label matches the loaded
        // state.
        findViewById<Switch>(R.id.seckill_create_switch_limit).setOnCheckedChangeListener { buttonView, isChecked -> findViewById<TextView>(R.id.seckill_tv_limit).setText(if (isChecked) "开启限购" else "关闭限购") }
    }

    /**
     * 活动详情
     */
    private fun requestForDetails(activityId: String) {
        seckillActivityDetailsImple!!.seckillActivityDetails(activityId)
    }

    /**
     * 编辑添加商品
     */
    private fun requestForSeckillAddGoods(requestMap: Map<String?, Any?>?) {
        seckillEditAddGoodsImple!!.seckillEditAddGoods(requestMap)
    }

    /**
     * 编辑请求
     */
    private fun requestForSeckillCreate(requestMap: Map<String?, Any?>?) {
        seckillEditImple!!.seckillEdit(requestMap)
    }

    private fun showTimePicker(pickerType: Int) {
        // pickerType chooses which field and label get the picked date: startTimeId goes to
        // startTime, any other value goes to endTime.
        TimePickerBuilder(this@SeckillEditActivity, OnTimeSelectListener { date, v ->
            DateUtil.getDate()
            if (pickerType == startTimeId) {
                startTime = DateUtil.addBarAndColonToDateString(DateUtil.getTimeByDate(date))
                // Keeps all but the last five characters and appends "00:00". A value ending
                // "14:37:52" becomes "14:00:00".
                startTime = startTime!!.substring(0, startTime!!.length - 5) + "00:00"   //分秒置零
                findViewById<TextView>(R.id.seckill_create_tv_start_time).text = startTime
            } else {
                endTime = DateUtil.addBarAndColonToDateString(DateUtil.getTimeByDate(date))
                endTime = endTime!!.substring(0, endTime!!.length - 5) + "00:00"
                findViewById<TextView>(R.id.seckill_create_tv_end_time).text = endTime
            }
        }).setType(booleanArrayOf(true, true, true, true, false, false)) // 显示年月日时
            .build()
            .show()
    }

    /**
     * 提交校验
     */
    private fun submit() {
        // Trimming drops leading and trailing characters up to and including the space, which
        // covers control characters. A name made only of spaces counts as empty.
        val activityName = findViewById<EditText>(R.id.seckill_create_et_name).text.toString().trim { it <= ' ' }
        val limit = findViewById<Switch>(R.id.seckill_create_switch_limit).isChecked
        val refund = findViewById<Switch>(R.id.seckill_create_switch_refund).isChecked
        val refundFlag = if (refund) 1 else 0

        if (TextUtils.isEmpty(activityName)) {
            showToast("请输入活动名称")
            return
        }
        if (TextUtils.isEmpty(startTime)) {
            showToast("请选择开始时间")
            return
        }
        if (TextUtils.isEmpty(endTime)) {
            showToast("请选择结束时间")
            return
        }
        // Only a result of 1 from DateUtil.compareDate blocks the submit; any other result passes
        // on to the goods checks.
        if (DateUtil.compareDate(startTime, endTime) == 1) {
            showToast("请选择有效日期")
            return
        }
        if (itemList!!.isEmpty()) {
            showToast("请选择商品")
            return
        }

        // Cleared first, so a submit that stopped part way or was sent earlier leaves no stale
        // entries.
        goodsList!!.clear()
        //*商品信息校验/添加活动商品*//
        for ((index, value) in itemList!!.withIndex()) {
            // Each row's inputs are the ones entered in it, which the adapter keeps as they are
            // typed, so rows scrolled off screen are read too.
            val inputs = seckillGoodsAddAdapter!!.inputs(index)

            // The adapter returns the row inputs in the order seckill price, quantity, grabbed
            // count, stock. A row that fails any check stops the whole submit with one toast.
            val amount = (inputs[0] as String).trim { it <= ' ' }   //商品秒杀价格
            val num = (inputs[1] as String).trim { it <= ' ' }           //商品数量
            val killedNum = (inputs[2] as String).trim { it <= ' ' }  //已抢数量
            val stock = (inputs[3] as String).trim { it <= ' ' }        //库存数量
            // Holds the original price, so the seckill price may equal it but not exceed it. For
            // example, 9.9 against 10.0 passes and 10.5 fails.
            val goodsAmount = value!!["goodsDiscount"] as Double
            val stockOldGoods = value["stockOldGoods"] as Int

            if (TextUtils.isEmpty(amount)) {
                showToast("请输入秒杀价")
                return
            }
            if (amount.toDouble() > goodsAmount) {
                showToast("秒杀价不得高于原价")
                return
            }
            if (TextUtils.isEmpty(num)) {
                showToast("请输入商品数量")
                return
            }
            // The quantity is capped by the row's old stock. The grabbed count and stock are only
            // checked for being present.
            if (num.toInt() > stockOldGoods) {
                showToast("商品数量不得高于库存")
                return
            }
            if (TextUtils.isEmpty(killedNum)) {
                showToast("请输入已抢数量")
                return
            }
            if (TextUtils.isEmpty(stock)) {
                showToast("请输入库存")
                return
            }
            val goodsImg = value["goodsImg"] as String
            val goodsName = value["goodsName"] as String
            val goodsNo = value["goodsNo"] as String
            val goodsSpecList = value["goodsSpecList"] as ArrayList<SeckillGoodsSpecVo?>
            //规格
            val specList: MutableList<Spec> = ArrayList()
            //根据识别是否勾选添加
            if (goodsSpecList != null && !goodsSpecList.isEmpty()) {
                for (j in goodsSpecList.indices) {
                    //遍历获取每款的规格数据
                    val specInputs = seckillGoodsAddAdapter!!.inputs(index, j)
                    // Spec inputs are indexed by row and spec, in the order checked flag, price,
                    // quantity, stock. Unchecked specs are skipped entirely, so they are neither
                    // validated nor sent.
                    val isCheck = specInputs[0] as Boolean
                    if (isCheck) {
                        //规格配置
                        val spec_amount = (specInputs[1] as String).trim { it <= ' ' }
                        val spec_num = (specInputs[2] as String).trim { it <= ' ' }
                        val spec_stock = (specInputs[3] as String).trim { it <= ' ' }

                        //校验
                        if (spec_amount == "") {
                            showToast("请输入秒杀价")
                            return
                        }
                        if (spec_num == "") {
                            showToast("请输入商品数量")
                            return
                        }
                        if (spec_stock == "") {
                            showToast("请输入库存")
                            return
                        }

                        //赋值
                        goodsSpecList[j]!!.goodsSpecDiscount = spec_amount.toDouble()   //秒杀价
                        // The entered values are written into the row's own spec objects before
                        // the Spec is built. They stay in itemList even if a later row fails
                        // validation.
                        goodsSpecList[j]!!.goodsSpecSaleNum = spec_num.toInt()          //参与商品数量
                        goodsSpecList[j]!!.goodsSpecStock = spec_stock.toInt()     //库存数量

                        //实例化
                        specList.add(Spec(
                                "",
                                "",
                                goodsSpecList[j]!!.disAmount,
                                goodsSpecList[j]!!.goodsGroupAmount,
                                goodsSpecList[j]!!.goodsNo,
                                goodsSpecList[j]!!.goodsSpecAmount,
                                goodsSpecList[j]!!.goodsSpecCost,
                                goodsSpecList[j]!!.goodsSpecDiscount,
                                goodsSpecList[j]!!.goodsSpecId,
                                goodsSpecList[j]!!.goodsSpecName,
                                goodsSpecList[j]!!.goodsSpecOldStock,
                                goodsSpecList[j]!!.goodsSpecSaleNum,
                                goodsSpecList[j]!!.goodsSpecStock,
                                goodsSpecList[j]!!.goodsVipAmount,
                                goodsSpecList[j]!!.integralAmount,
                                goodsSpecList[j]!!.pensionAmount))
                    }
                }
            }
            // The argument after -1 is refundFlag xor 1. It is 0 when the refund switch is on and
            // 1 when it is off, the same mapping getData uses when it turns the switch on for
            // payBack 0. The price is passed twice and shopId is read from spUtils.
            goodsList!!.add(SeckillCreateVo(activityId,
                    num.toInt(),
                    killedNum.toInt(),
                    amount.toDouble(), goodsImg, goodsName, goodsNo, -1, refundFlag xor 1, amount.toDouble(), spUtils.getString("shopId"), specList, stock.toInt(), stockOldGoods))
        }
        //校验后提交参数
        val map: MutableMap<String?, Any?> = HashMap()
        // shopId is read again from spUtils here rather than from the shopId field cached in
        // initView.
        map["shopId"] = spUtils.getString("shopId")
        map["activityId"] = activityId
        map["activityName"] = activityName
        map["activityStats"] = 0
        map["limitGood"] = limit
        map["startDate"] = startTime!!
        map["endDate"] = endTime!!
        // These are the SeckillCreateVo objects built above, one for each itemList row and in the
        // same order.
        map["secKillGoods"] = goodsList as Any?
        requestForSeckillCreate(map)
    }

    /**
     * Clicks from the views registered in initView; other ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.seckill_create_tv_start_time -> showTimePicker(startTimeId)
            R.id.seckill_create_tv_end_time -> showTimePicker(endTimeId)
            R.id.seckill_create_btn_submit -> submit()
            R.id.seckill_tv_add_goods -> addGoods()
            else -> {
            }
        }
    }

    /**
     * The loading view is shown and hidden through these callbacks. Each of the three presenters
     * is given this activity as its listener.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * The add-goods response is not read. The rows were already added to the list in
     * onActivityResult before the request finished.
     */
    override fun getData(seckillEditAddGoodsModel: SeckillEditAddGoodsModel) {

    }

    /**
     * Any code other than "0" keeps the screen open with the server message, so the user can
     * correct the form and submit again.
     */
    override fun getData(seckillEditModel: SeckillEditModel) {
        if ("0" != seckillEditModel.code) {
            showToast(seckillEditModel.message)
            return
        }
        finish()
    }

    override fun getData(seckillActivityDetailsModel: SeckillActivityDetailsModel) {
        if ("0" != seckillActivityDetailsModel.code) {
            showToast(seckillActivityDetailsModel.message)
            return
        }
        // Only the first entry of data is used.
        val data = seckillActivityDetailsModel.data[0]
        // Stored as the server sent them; only picker choices get their minutes and seconds
        // zeroed.
        startTime = data.startDate
        endTime = data.endDate
        findViewById<EditText>(R.id.seckill_create_et_name).setText(data.activityName)
        findViewById<TextView>(R.id.seckill_create_tv_start_time).text = data.startDate
        findViewById<TextView>(R.id.seckill_create_tv_end_time).text = data.endDate
        findViewById<Switch>(R.id.seckill_create_switch_limit).isChecked = data.limitGood
        // The refund switch comes from the first goods only; an empty secKillGoods turns it off.
        findViewById<Switch>(R.id.seckill_create_switch_refund).isChecked = data.secKillGoods.firstOrNull()?.payBack == 0

        for (good in data.secKillGoods) {
            val hashMap: MutableMap<String?, Any?> = HashMap()
            hashMap["activityId"] = good.activityId
            hashMap["shopId"] = good.shopId
            hashMap["goodsNo"] = good.goodsNo
            hashMap["goodsImg"] = good.goodsImg
            hashMap["goodsName"] = good.goodsName
            // The server's goodsAmount is stored under goodsDiscount, which submit uses as the
            // ceiling for the seckill price.
            hashMap["goodsDiscount"] = good.goodsAmount
            hashMap["stockOldGoods"] = good.stockOldGoods
            hashMap["priceSeckill"] = good.priceSeckill
            hashMap["goodsStock"] = good.stockGoods
            hashMap["accountGoods"] = good.accountGoods
            hashMap["accountKilled"] = good.accountKilled

            //添加规格
            val list: MutableList<SeckillGoodsSpecVo?> = ArrayList()
            if (good.specs != null && !good.specs.isEmpty()) {
                for (i in good.specs.indices) {
                    val item = good.specs[i]
                    val seckillGoodsSpecVo = SeckillGoodsSpecVo()
                    seckillGoodsSpecVo.disAmount = item.disAmount
                    seckillGoodsSpecVo.goodsGroupAmount = item.goodsGroupAmount
                    // Each spec copies goodsNo from its parent goods, not from the spec entry.
                    seckillGoodsSpecVo.goodsNo = good.goodsNo
                    seckillGoodsSpecVo.goodsSpecAmount = item.goodsSpecAmount
                    seckillGoodsSpecVo.goodsSpecCost = item.goodsSpecCost
                    seckillGoodsSpecVo.goodsSpecDiscount = item.goodsSpecDiscount
                    seckillGoodsSpecVo.goodsSpecId = item.goodsSpecId
                    seckillGoodsSpecVo.goodsSpecName = item.goodsSpecName
                    seckillGoodsSpecVo.goodsSpecStock = item.goodsSpecStock
                    seckillGoodsSpecVo.goodsVipAmount = item.goodsVipAmount
                    seckillGoodsSpecVo.integralAmount = item.integralAmount
                    seckillGoodsSpecVo.pensionAmount = item.pensionAmount
                    list.add(seckillGoodsSpecVo)
                }
            }
            // Always set, even as an empty list, because submit reads it with a cast for every
            // row.
            hashMap["goodsSpecList"] = list
            itemList!!.add(hashMap)
        }
        // Rows are appended to the shared list, so the whole adapter is refreshed.
        seckillGoodsAddAdapter!!.notifyDataSetChanged()
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).setText("编辑活动")
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.seckill_create_tv_start_time).setOnClickListener(this)
        findViewById<TextView>(R.id.seckill_create_tv_end_time).setOnClickListener(this)
        findViewById<Button>(R.id.seckill_create_btn_submit).setOnClickListener(this)
        findViewById<TextView>(R.id.seckill_tv_add_goods).setOnClickListener(this)
        // activityId comes from the intent extra; shopId comes from stored preferences.
        activityId = intent.getStringExtra("activityId")
        shopId = spUtils.getString("shopId")

        seckillEditAddGoodsImple = SeckillEditAddGoodsImple(this, this)
        seckillActivityDetailsImple = SeckillActivityDetailsImple(this, this)
        seckillEditImple = SeckillEditImple(this, this)
        // The adapter keeps the itemList reference, which is why later calls to add() need only a
        // notify call.
        seckillGoodsAddAdapter = SeckillGoodsAddAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.seckill_create_rv_goods).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.seckill_create_rv_goods).adapter = seckillGoodsAddAdapter
        // The request comes last, after the adapter is attached, because the details callback
        // fills itemList and notifies the adapter.
        requestForDetails(activityId)
        addListener()
    }

    /**
     * 选择商品后的回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result carries no data and is ignored.
        if (data == null) {
            return
        }
        if (RESULT_OK == resultCode) {
            try {
                // The result is expected as a serializable list of maps. A wrong type or a missing
                // goodsNo throws, and the catch below turns that into a toast.
                val list: MutableList<MutableMap<String?, Any?>?> = data.getSerializableExtra("goodsList") as MutableList<MutableMap<String?, Any?>?>
                val goodsNoList: MutableList<String?>? = ArrayList()
                for (item in list) goodsNoList!!.add(item!!["goodsNo"] as String)
                val map = HashMap<String?, Any?>()
                map["shopId"] = shopId
                map["activityId"] = activityId
                map["goodsNoList"] = goodsNoList
                //请求编辑添加商品
                requestForSeckillAddGoods(map)
                itemList!!.addAll(list)
                // Notifies only the appended range. With 3 existing rows and 2 picked, the size
                // becomes 5, so the insert starts at position 3 with a count of 2.
                seckillGoodsAddAdapter!!.notifyItemRangeInserted(itemList!!.size - list.size, list.size)
            } catch (ex: Exception) {
                showToast("数据异常")
            }
        }
    }
}
