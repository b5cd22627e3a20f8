/*
 * Collects the fields of a new group-buy entry, lets the user pick start and end times and a set
 * of goods, and submits them through GroupAddImple. Goods arrive from GroupCommoditySelectActivity
 * in onActivityResult, which fills goodsList (the adapter's rows) and groupGoodsList (the objects
 * sent with the save request). complete validates the form and builds the request. GroupAddImple
 * reports back through the listener callbacks: onRequestStart and onRequestFinish drive the
 * loading view, and a successful save posts an EventBus event before closing. A separate
 * goods-list request path fills itemList from GoodsListImple results.
 */
package com.melrirex.seller.activity.group

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.melrirex.seller.R
import com.melrirex.seller.adapter.goods.GoodsManagementAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.group.GroupAddModel
import com.melrirex.seller.model.group.GroupGoodsVo
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.presenter.group.add.GroupAddImple
import com.melrirex.seller.presenter.group.add.GroupAddListener
import com.melrirex.seller.util.DateUtil
import com.melrirex.seller.util.OpenActManager

import kotlinx.android.synthetic.main.activity_group_add.*

import org.greenrobot.eventbus.EventBus

class GroupAddActivity : BaseActivity(), View.OnClickListener, GroupAddListener, GoodsListListener {

    /**
     * Tags passed to showTimeDialog; flag holds the latest one, so the shared picker callback
     * knows which field to fill.
     */
    private val startTimeId: Int = 1
    private val endTimeId: Int = 2
    private var flag: Int = 0

    private var startTime: String? = null
    private var endTime: String? = null

    /**
     * Sent as the shelf filter in goods-list requests and copied into each item built from their
     * results.
     */
    private var isShelf: String = "1"

    private var pageNo: Int = 1
    private var pageSize: Int = 10

    private var goodsListImple: GoodsListImple? = null
    private var groupAddImple: GroupAddImple? = null

    /**
     * Receives rows built from goods-list responses; the adapter is given goodsList, not this
     * list.
     */
    private var itemList: MutableList<MutableMap<String, Any>>? = null

    private var goodsManagementAdapter: GoodsManagementAdapter? = null
    private var goodsList: MutableList<MutableMap<String, Any>>? = null
    private var groupGoodsList: MutableList<GroupGoodsVo>? = null

    override fun getResourceId(): Int {
        return R.layout.activity_group_add
    }

    override fun initView() {

        title_top_tv_name.text = "添加拼团"

        title_top_iv_back.setOnClickListener(this)
        group_add_tv_start_time.setOnClickListener(this)
        group_add_tv_end_time.setOnClickListener(this)

        group_add_iv_add.setOnClickListener(this)
        group_add_btn_complete.setOnClickListener(this)

        goodsListImple = GoodsListImple(this, this)
        groupAddImple = GroupAddImple(this, this)
        itemList = arrayListOf()
        goodsList = arrayListOf()
        groupGoodsList = mutableListOf()

        goodsManagementAdapter = GoodsManagementAdapter(this, goodsList)
        group_add_rv.layoutManager = LinearLayoutManager(this)
        group_add_rv.adapter = goodsManagementAdapter
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast, so only one
     * message appears per tap. Example: with a name filled and a person count of "1", the
     * minimum-of-2 message appears before the quota field is checked. Numeric fields are parsed
     * with toInt only after their non-empty check.
     */
    private fun complete() {
        val groupName = group_add_et_group_name.text.toString().trim()
        val groupNum = group_add_et_person_num.text.toString().trim()
        val quotaNum = group_add_et_quota_num.text.toString().trim()
        val startTimeString = group_add_tv_start_time.text.toString().trim()
        val endTimeString = group_add_tv_end_time.text.toString().trim()
        val vaildTime = group_add_et_valid_time.text.toString().trim()
        if (groupName == "") {
            showToast("请输入拼团名称")
            return
        }
        if (groupNum == "") {
            showToast("请输入成团人数")
            return
        }
        if (groupNum.toInt() < 2) {
            showToast("成团人数最少2人")
            return
        }
        if (quotaNum == "") {
            showToast("请输入限购数量")
            return
        }
        if (startTimeString == "") {
            showToast("请选择开始时间")
            return
        }
        if (endTimeString == "") {
            showToast("请选择结束时间")
            return
        }
        if (vaildTime == "") {
            showToast("请输入成团有效时间")
            return
        }

        // The time strings are sent as they appear in the text views, already formatted by the
        // picker callback. state is the constant "0", and shopId comes from the stored
        // preferences.
        val params = HashMap<String, Any>()
        params["customerNum"] = groupNum.toInt()
        params["goodsNum"] = quotaNum.toInt()
        params["validTime"] = vaildTime.toInt()
        params["groupName"] = groupName
        params["startDate"] = startTimeString
        params["endDate"] = endTimeString
        params["state"] = "0"
        params["shopId"] = spUtils.getString("shopId")
        // Holds whatever the last goods selection produced, or an empty list if no selection was
        // made.
        params["groupGoodsList"] = groupGoodsList!!
        requestForGroupAdd(params)
    }

    /**
     * Success is code "0"; any other code shows the server message. A total of 0 returns silently,
     * while a size of 0 with a non-zero total is treated as the end of paging. Each returned goods
     * record is flattened into a map keyed like the adapter rows and appended, so repeated pages
     * accumulate.
     */
    override fun getData(goodsListModel: GoodsListModel) {
        if ("0" != goodsListModel.code) {
            showToast(goodsListModel.message)
            return
        }
        if (goodsListModel.data.total == 0) {
            return
        }
        if (goodsListModel.data.size == 0) {
            showToast("已无更多记录")
            return
        }

        for (i in 0 until goodsListModel.data.list.size) {
            val item = HashMap<String, Any>()
            item["goodsNo"] = goodsListModel.data.list[i].goodsNo
            item["goodsImg"] = goodsListModel.data.list[i].goodsImg
            item["goodsAmount"] = goodsListModel.data.list[i].goodsAmount
            item["goodsDiscount"] = goodsListModel.data.list[i].goodsDiscount
            item["goodsName"] = goodsListModel.data.list[i].goodsName
            item["goodsStock"] = goodsListModel.data.list[i].goodsStock
            item["isShelf"] = isShelf
            itemList!!.add(item)
        }
    }

    override fun getData(groupAddModel: GroupAddModel) {
        if ("0" != groupAddModel.code) {
            showToast(groupAddModel.message)
            return
        }
        // Posts GROUP_UPDATE_SUCC by name so screens subscribed to the event bus can refresh
        // before this one closes.
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.GROUP_UPDATE_SUCC.name))
        finish()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * Paging values go into params and filters into request, passed as the two separate arguments
     * of GoodsListImple.goodsList.
     */
    private fun requestForGoodsList() {
        val params = HashMap<String, Any>()
        params["pageNo"] = pageNo
        params["pageSize"] = pageSize
        val request = HashMap<String, Any>()
        request["shopId"] = spUtils.getString("shopId")
        request["isShelf"] = isShelf
        goodsListImple!!.goodsList(params, request)
    }

    private fun requestForGroupAdd(requestMap: Map<String, Any>) {
        groupAddImple!!.groupAdd(requestMap)
    }

    private fun showTimeDialog(time: Int) {
        flag = time
        showTimePicker()
    }

    /**
     * Builds a fresh picker on each tap. The selected Date is turned into a string by
     * DateUtil.getTimeByDate and then reformatted by addBarAndColonToDateString before display.
     * Any flag other than startTimeId writes the end time.
     */
    private fun showTimePicker() {
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, view ->
            if (flag == startTimeId) {
                startTime = DateUtil.getTimeByDate(date)
                startTime = DateUtil.addBarAndColonToDateString(startTime)
                group_add_tv_start_time.text = startTime
            } else {
                endTime = DateUtil.getTimeByDate(date)
                endTime = DateUtil.addBarAndColonToDateString(endTime)
                group_add_tv_end_time.text = endTime
            }

        }).build()
        pvTime.show()
    }

    /**
     * Request code matched in onActivityResult to recognise the goods selection result.
     */
    private val GOODS_SELECT_CODE = 1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or a missing Intent leaves the current selection untouched.
        if (requestCode == GOODS_SELECT_CODE && resultCode == Activity.RESULT_OK && data != null){
            // Both lists are cleared and refilled in place, replacing rather than adding to the
            // earlier selection; goodsList is the list object the adapter was created with.
            goodsList!!.clear()
            groupGoodsList!!.clear()
            goodsList!!.addAll(data.getSerializableExtra("goodsList") as MutableList<MutableMap<String, Any>>)
            goodsManagementAdapter!!.notifyDataSetChanged()
            // Each selected map must hold goodsDiscount as a Double and goodsNo as a String, or
            // the casts throw; the third GroupGoodsVo argument is passed as null. Example: two
            // selected goods give two entries, in the same order as the rows shown.
            for (i in 0..goodsList!!.size-1) {
                val vo = GroupGoodsVo(goodsList!!.get(i).get("goodsDiscount") as Double, goodsList!!.get(i).get("goodsNo") as String, null)
                groupGoodsList!!.add(vo)
            }
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            // 活动开始时间
            R.id.group_add_tv_start_time -> {
                showTimeDialog(startTimeId)
            }
            // 活动结束时间
            R.id.group_add_tv_end_time -> {
                showTimeDialog(endTimeId)
            }
            // 商品选择
            R.id.group_add_iv_add -> {
                OpenActManager.get().goActivityResult(this, GroupCommoditySelectActivity::class.java, GOODS_SELECT_CODE)
            }
            // 拼团保存
            R.id.group_add_btn_complete -> {
                complete()
            }
            R.id.title_top_iv_back -> {
                finish()
            }
        }
    }
}
