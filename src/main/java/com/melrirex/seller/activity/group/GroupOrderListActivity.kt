/*
 * Shows this shop's group orders as a paged list that supports pull-to-refresh and load-more.
 * initView creates one itemList and hands the same list to the adapter, wires the refresh and
 * row-click listeners, then requests page 1. GroupOrderListImple answers through getData or
 * showError. getData flattens each order into a map row and appends it to itemList. Load-more
 * raises pageNo before it sends the request, so every failure path steps pageNo back, and refresh
 * clears the rows and restarts at page 1. Tapping a row opens GroupOrderDetailsActivity with that
 * row's groupOrderNo.
 */
package com.melrirex.seller.activity.group

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.GroupOrderAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.group.GroupOrderListModel
import com.melrirex.seller.presenter.group.groupOrderList.GroupOrderListImple
import com.melrirex.seller.presenter.group.groupOrderList.GroupOrderListListener
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * 拼团订单列表
 */
class GroupOrderListActivity : BaseActivity(), View.OnClickListener, GroupOrderListListener {
    private var groupOrderListImple: GroupOrderListImple? = null
    private var groupOrderAdapter: GroupOrderAdapter? = null
    /**
     * This is the same list instance the adapter displays, so it is changed in place and followed
     * by notifyDataSetChanged. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    private var itemList: MutableList<MutableMap<String, Any>>? = null
    private val pageSize = 10
    /**
     * The page index starts at 1. loadMore raises it before the response arrives, and getData and
     * showError lower it again on failure, but never below 1.
     */
    private var pageNo = 1

    private fun addListener() {
        groupOrderAdapter!!.setOnItemClickListener(object : GroupOrderAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Reads the "groupOrderNo" key that getData stored as a String. The position
                // indexes itemList, which is the list the adapter shows.
                val groupOrderNo = itemList!![position]["groupOrderNo"] as String
                val intent = Intent(this@GroupOrderListActivity, GroupOrderDetailsActivity::class.java)
                intent.putExtra("groupOrderNo", groupOrderNo)
                this@GroupOrderListActivity.startActivity(intent)
            }
        })
    }

    /**
     * 设置refresh监听
     */
    private fun initRefresh() {
        val refresh = findViewById<PullToRefreshLayout>(R.id.group_order_list_refresh)
        refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // Each callback runs one second later on the looper of the thread that creates the
                // Handler.
                Handler().postDelayed({
                    // The rows are cleared and the adapter notified before page 1 is requested, so
                    // the new page replaces the old rows instead of being appended after them.
                    itemList!!.clear()
                    groupOrderAdapter!!.notifyDataSetChanged()
                    pageNo = 1
                    requestForGroupOrderList()
                    // The spinner is stopped as soon as the request is sent, not when the response
                    // arrives.
                    refresh.finishRefresh()
                }, 1000)
            }
            override fun loadMore() {
                Handler().postDelayed({
                    // Example: pageNo goes from 3 to 4. If the reply is empty or fails, it drops
                    // back to 3, so the next load-more asks for page 4 again.
                    pageNo++
                    requestForGroupOrderList()
                    refresh.finishLoadMore()
                }, 1000)
            }
        })
    }

    private fun requestForGroupOrderList() {
        val requestMap = HashMap<String, Any>()
        requestMap["pageNo"] = pageNo
        requestMap["pageSize"] = pageSize
        val conditionMap = HashMap<String, Any>()
        // shopId is read from stored preferences on every request, so it is never cached in the
        // activity.
        val shopId = spUtils.getString("shopId")
        conditionMap["shopId"] = shopId
        groupOrderListImple!!.groupOrderList(requestMap, conditionMap)
    }

    override fun onRequestStart() {}

    override fun onRequestFinish() {}

    override fun getData(groupOrderListModel: GroupOrderListModel) {
        // Any code other than "0" counts as failure. The row list is kept, and the page counter is
        // rolled back.
        if ("0" != groupOrderListModel.code) {
            if (pageNo > 1) pageNo--
            showToast(groupOrderListModel.message)
            return
        }
        // A total of zero means the shop has no group orders. Notifying the adapter makes the list
        // shown after a refresh appear empty.
        if (groupOrderListModel.data.total == 0) {
            groupOrderAdapter!!.notifyDataSetChanged()
            return
        }
        // A zero size on a later page means the end of the records has been reached. The counter
        // is undone, so load-more keeps asking for the same page.
        if (groupOrderListModel.data.size == 0) {
            if (pageNo > 1) pageNo--
            showToast("已无更多记录")
            return
        }
        // Each row uses the key names that the adapter and addListener read.
        for (i in groupOrderListModel.data.list.indices) {
            val map: MutableMap<String, Any> = HashMap()
            map["groupId"] = groupOrderListModel.data.list[i].groupId
            map["groupName"] = groupOrderListModel.data.list[i].groupName
            map["customerNum"] = groupOrderListModel.data.list[i].customerNum
            map["groupOrderNo"] = groupOrderListModel.data.list[i].groupOrderNo
            map["state"] = groupOrderListModel.data.list[i].state
            map["createDate"] = groupOrderListModel.data.list[i].createDate
            map["finishDate"] = groupOrderListModel.data.list[i].finishDate
            map["groupOrderCustomerList"] = groupOrderListModel.data.list[i].groupOrderCustomerList
            itemList!!.add(map)
        }
        groupOrderAdapter!!.notifyDataSetChanged()
    }

    override fun showError(error: String) {
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_group_order_list
    }

    override fun initView() {
        val title = findViewById<TextView>(R.id.title_top_tv_name)
        title.text = "拼团订单"
        findViewById<View>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<View>(R.id.group_order_list_btn_virtual).setOnClickListener(this)
        // The order here matters: itemList must exist before the adapter that holds it, and the
        // adapter must exist before addListener uses it. The first request is sent only after
        // everything is wired.
        groupOrderListImple = GroupOrderListImple(this, this)
        itemList = ArrayList()
        groupOrderAdapter = GroupOrderAdapter(this, itemList!!)
        val orderRv = findViewById<RecyclerView>(R.id.group_order_list_rv)
        orderRv.layoutManager = LinearLayoutManager(this)
        orderRv.adapter = groupOrderAdapter
        initRefresh()
        addListener()
        requestForGroupOrderList()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.group_order_list_btn_virtual -> OpenActManager.get().goActivity(this, GroupVirtualActivity::class.java)
            R.id.title_top_iv_back -> finish()
        }
    }
}
