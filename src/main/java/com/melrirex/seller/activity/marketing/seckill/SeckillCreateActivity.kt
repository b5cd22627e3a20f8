/*
 * Screen where a seller builds a flash-sale activity: a name, a start and an end hour,
 * purchase-limit and refund switches, and goods picked on another screen. Picked goods come back
 * through onActivityResult into itemList, which the adapter shows and edits in place. submit reads
 * each row's typed values from the adapter, validates them, turns them into SeckillCreateVo
 * objects with their selected specs, and hands one request map to SeckillCreateImple. The
 * presenter reports back through onRequestStart/onRequestFinish, getData and showError. initView
 * must run before any click or result, because it creates the presenter and adapter that later
 * code dereferences with !!.
 */
package com.melrirex.seller.activity.marketing.seckill

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.melrirex.seller.R
import com.melrirex.seller.adapter.seckill.SeckillGoodsAddAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.seckill.SeckillCreateModel
import com.melrirex.seller.model.seckill.SeckillCreateVo
import com.melrirex.seller.model.seckill.SeckillGoodsSpecVo
import com.melrirex.seller.presenter.seckill.create.SeckillCreateImple
import com.melrirex.seller.presenter.seckill.create.SeckillCreateListener
import com.melrirex.seller.util.DateUtil
import com.melrirex.seller.util.OpenActManager

class SeckillCreateActivity : BaseActivity(), View.OnClickListener, SeckillCreateListener {
    /*选择分类请求码*/
    val GOODS_CODE = 1
    /*开始时间*/
    var startTime: String? = null
    /*结束时间*/
    var endTime: String? = null
    var flag = -1
    /**
     * Passed to showTimePicker to pick which field a chosen date fills; any value other than
     * startTimeId fills endTime.
     */
    val startTimeId = 1
    val endTimeId = 2
    var seckillCreateImple: SeckillCreateImple? = null

    /**
     * Goods rows as maps with the keys goodsDiscount, goodsImg, goodsName, goodsNo, stockOldGoods
     * and goodsSpecList. The same list instance is given to the adapter, so appending here and
     * notifying it updates the display.
     */
    val itemList = mutableListOf<Map<String, Any>>()
    var seckillGoodsAddAdapter: SeckillGoodsAddAdapter? = null
    /**
     * Rebuilt on every submit; cleared first so rows from an earlier attempt are not sent twice.
     */
    val goodsList = mutableListOf<SeckillCreateVo>()
    private var onSubmitListener: OnSubmitListener? = null

    interface OnSubmitListener {
        fun onSubmit()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_seckill_create
    }

    fun setOnSubmitListener(onSubmitListener: OnSubmitListener) {
        this.onSubmitListener = onSubmitListener
    }

    override fun initView() {
        val tvCenter = findViewById<TextView>(R.id.title_top_tv_name)
        tvCenter.text = "创建活动"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.seckill_create_tv_start_time).setOnClickListener(this)
        findViewById<TextView>(R.id.seckill_create_tv_end_time).setOnClickListener(this)
        findViewById<Button>(R.id.seckill_create_btn_submit).setOnClickListener(this)
        findViewById<TextView>(R.id.seckill_tv_add_goods).setOnClickListener(this)
        // The activity is both the context and the listener that receives the presenter's
        // callbacks.
        seckillCreateImple = SeckillCreateImple(this, this)
        seckillGoodsAddAdapter = SeckillGoodsAddAdapter(this, itemList);
        seckillGoodsAddAdapter!!.setCreate(true)
        findViewById<RecyclerView>(R.id.seckill_create_rv_goods).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.seckill_create_rv_goods).adapter = seckillGoodsAddAdapter
        addListener()
    }
    /**
     * 是否限购监听事件
     * */
    private fun addListener() {
        // Only the label changes here; the switch state itself is read in submit.
        findViewById<Switch>(R.id.seckill_create_switch_limit).setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            val tvLimit = findViewById<TextView>(R.id.seckill_tv_limit)
            if (isChecked) {
                tvLimit.text = "开启限购"
            } else {
                tvLimit.text = "关闭限购"
            }
        })
    }

    private fun addGoods() {
        OpenActManager.get().goActivityResult(this, SeckillCategoryActivity::class.java, GOODS_CODE)
    }

    private fun requestForSeckillCreate(requestMap: Map<String,Any>) {
        seckillCreateImple!!.seckillCreate(requestMap)
    }
    /**
     * 显示时间选择器
     * @param timeType 1表示开始时间 2表示结束时间
     * */
    private fun showTimePicker(timeType: Int) {
        // The picker shows year, month, day and hour only (minute and second are off in setType),
        // and the callback writes the formatted date to the field chosen by timeType.
        TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            DateUtil.getDate()
            if (timeType == startTimeId) {
                startTime = DateUtil.addBarAndColonToDateString(DateUtil.getTimeByDate(date))
                // The last five characters are replaced, so a value ending in 14:37:52 becomes
                // 14:00:00, keeping only the hour.
                startTime = startTime!!.substring(0, startTime!!.length - 5) + "00:00"//分秒置零
                findViewById<TextView>(R.id.seckill_create_tv_start_time).text = startTime
            } else {
                endTime = DateUtil.addBarAndColonToDateString(DateUtil.getTimeByDate(date))
                endTime = endTime!!.substring(0, endTime!!.length - 5) + "00:00"//分秒置零
                findViewById<TextView>(R.id.seckill_create_tv_end_time).text = endTime
            }

        })
                .setType(booleanArrayOf(true, true, true, true, false, false))
                .build()
                .show()
    }

    /**
     * Routes each registered view's click to its action; other ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.seckill_create_btn_submit -> {
                submit()
            }
            R.id.seckill_create_tv_start_time -> {
                showTimePicker(startTimeId)
            }
            R.id.seckill_create_tv_end_time -> {
                showTimePicker(endTimeId)
            }
            R.id.seckill_tv_add_goods -> {
                addGoods()
            }
        }
    }

    /**
     * 校验输入并提交秒杀活动
     * */
    private fun submit() {
        // Trimmed, so a name made only of spaces counts as empty.
        val activityName = findViewById<EditText>(R.id.seckill_create_et_name).text.toString().trim()
        val limitGood = findViewById<Switch>(R.id.seckill_create_switch_limit).isChecked
        // 1 when the refund switch is on; it is sent below as isRefund xor 1, so on gives 0 and
        // off gives 1.
        val isRefund = if (findViewById<Switch>(R.id.seckill_create_switch_refund).isChecked) 1 else 0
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
        // A result of 1 or equal times reject the pair; any other result lets the dates through.
        if (DateUtil.compareDate(startTime, endTime) == 1 || startTime == endTime) {
            showToast("请选择有效日期")
            return
        }
        // At least one goods row must have been picked.
        if (itemList.isEmpty()) {
            showToast("请选择商品")
            return
        }
        goodsList.clear()
        // Rows are checked in order; the first failing check shows a toast and ends the whole
        // submit, so nothing is sent while goodsList may hold only part of the rows.
        for (i in 0..itemList.size - 1) {
            // Values are the ones entered in goods row i, which the adapter keeps as they are
            // typed, so rows scrolled off screen are read too.
            val inputs = seckillGoodsAddAdapter!!.inputs(i)
            val seckillAmount = (inputs[0] as String).trim();//秒杀金额
            val num = (inputs[1] as String).trim();//商品数量
            val accountKilled = (inputs[2] as String).trim();//已抢数量

            // The seckill price must not exceed this value: with 50.0, an entered 49.9 or 50
            // passes and 50.1 is rejected.
            val goodsDiscount = itemList[i]["goodsDiscount"] as Double //商品原价


            if (TextUtils.isEmpty(seckillAmount)) {
                showToast("请输入秒杀价")
                return
            }
            if (seckillAmount.toDouble() > goodsDiscount) {
                showToast("请输入低于原价金额")
                return
            }
            if (TextUtils.isEmpty(num)) {
                showToast("请输入商品数量")
                return
            }
            if (TextUtils.isEmpty(accountKilled)) {
                showToast("请输入已抢数量")
                return
            }
            val goodsImg = itemList[i]["goodsImg"] as String
            val goodsName = itemList[i]["goodsName"] as String
            val goodsNo = itemList[i]["goodsNo"] as String
            val stockOldGoods = itemList[i]["stockOldGoods"] as Int //老数据中的库存
            // The spec objects inside this list are the ones held by itemList, so values set on
            // them below stay on the row data.
            val spuList = itemList[i]["goodsSpecList"] as ArrayList<SeckillGoodsSpecVo>


            val specList = mutableListOf<SeckillCreateVo.Spec>()
            if (spuList != null && !spuList.isEmpty()) {
                for (j in 0..spuList.size - 1) {
                    // Spec rows are read from what the adapter keeps for them the same way.
                    val specInputs = seckillGoodsAddAdapter!!.inputs(i, j)
                    // Unselected specs are skipped, so a goods item can be sent with an empty
                    // specList.
                    if (specInputs[0] as Boolean) {//如果sku被选中了
                        val specSeckillAmount = (specInputs[1] as String).trim();//每项秒杀金额
                        val specNum = (specInputs[2] as String).trim();//每项商品数量
                        val specStock = (specInputs[3] as String).trim();//每项库存

                        if (specSeckillAmount == "") {
                            showToast("请输入秒杀价")
                            return
                        } else if (specNum == "") {
                            showToast("请输入商品数量")
                            return
                        } else if (specStock == "") {
                            showToast("请输入库存")
                            return
                        } else {//都不为空
                            // Typed values are written back onto the spec before it is copied into
                            // a Spec.
                            spuList[j].goodsSpecDiscount = specSeckillAmount.toDouble()
                            spuList[j].goodsSpecSaleNum = specNum.toInt()
                            spuList[j].goodsSpecStock = specStock.toInt()
                            // The Spec takes the parent goods' stockOldGoods rather than a
                            // per-spec value, and its first two fields are empty strings.
                            val spec = SeckillCreateVo.Spec("", ""
                                    , spuList[j].disAmount, spuList[j].goodsGroupAmount, spuList[j].goodsNo, spuList[j].goodsSpecAmount, spuList[j].goodsSpecCost
                                    , spuList[j].goodsSpecDiscount, spuList[j].goodsSpecId, spuList[j].goodsSpecName, stockOldGoods, spuList[j].goodsSpecSaleNum, spuList[j].goodsSpecStock
                                    , spuList[j].goodsVipAmount, spuList[j].integralAmount, spuList[j].pensionAmount
                            )

                            specList.add(spec)
                        }
                    }
                }
            }
            // seckillAmount fills two fields, the shop id comes from spUtils, and the refund flag
            // is inverted as noted above.
            val seckillGoodsItem = SeckillCreateVo("", num.toInt(), accountKilled.toInt(), seckillAmount.toDouble(), goodsImg, goodsName, goodsNo
                    , -1, isRefund xor 1, seckillAmount.toDouble(), spUtils.getString("shopId"), specList, 0, stockOldGoods)
            goodsList.add(seckillGoodsItem)
        }

        // activityStats is always sent as 0, and secKillGoods holds the SeckillCreateVo list built
        // above.
        val map = mutableMapOf<String, Any>()
        map.put("shopId", spUtils.getString("shopId"))
        map.put("activityName", activityName)
        map.put("activityStats", 0)
        map.put("limitGood", limitGood)
        // startTime and endTime were checked non-empty above, so they are not null here.
        map.put("startDate", startTime!!)
        map.put("endDate", endTime!!)
        map.put("secKillGoods", goodsList)

        requestForSeckillCreate(map)
    }

    // 接受回调回来的数据
    override fun getData(seckillCreateModel: SeckillCreateModel) {
        // A code of "0" means the activity was created and the screen closes; any other code shows
        // the server's message and keeps the form.
        if ("0" == seckillCreateModel.code) {
            finish()
        } else {
            showToast(seckillCreateModel.message)
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * Shows the loading overlay while the create request is running; onRequestFinish dismisses it.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * Picked goods are appended, never replacing earlier ones, so repeated picks add up,
     * duplicates included.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        if (resultCode == Activity.RESULT_OK) {
            try {
                // A missing extra or a value of another type makes the cast throw, which the catch
                // turns into a toast before itemList is touched.
                val goodsList = data!!.getSerializableExtra("goodsList") as MutableList<Map<String, Any>>
                itemList.addAll(goodsList)
                // The range starts at the old size: with 2 rows and 3 picked, size becomes 5 and
                // rows 2 to 4 are announced.
                seckillGoodsAddAdapter!!.notifyItemRangeInserted(itemList.size - goodsList.size, goodsList.size)
            } catch (e: Exception) {
                showToast("数据异常")
            }
        }
    }

}
