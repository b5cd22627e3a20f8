/*
 * Lists verification records for the shop in pages of 10, filtered by the shipping-mode tab ("1"
 * or "2") and a search box. Every fresh query (first load, search key, search icon, tab switch,
 * pull refresh) resets pageNo to 1 and empties itemList before requestForRecord. Load-more raises
 * pageNo and appends rows. OrderListImple answers through getData or showError, and both roll
 * pageNo back when a later page fails. itemList is the adapter's own list, so every change to it
 * is followed by notifyDataSetChanged.
 */
package com.melrirex.seller.activity.cancelafterverification

import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.CancelAfterVerificationAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.order.OrderListModel
import com.melrirex.seller.presenter.order.list.OrderListImple
import com.melrirex.seller.presenter.order.list.OrderListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener

import kotlinx.android.synthetic.main.activity_cancel_after_verification_record.*

class CancelAfterVerificationRecordActivity : BaseActivity(), View.OnClickListener, OrderListListener {

    private var orderListImple: OrderListImple? = null
    // This same instance is given to the adapter, so it is cleared and filled in place and never
    // reassigned.
    private var itemList: MutableList<Map<String, Any?>>? = null
    private var cancelAfterVerificationAdapter: CancelAfterVerificationAdapter? = null
    // Sent as shippingMode on each request; the tab clicks set it to "1" or "2" before reloading.
    private var shippingMode = "1"
    // One-based page index; it is stepped back after a failed or empty later page so that the next
    // load-more asks for the same page again.
    private var pageNo = 1
    private val pageSize = 10
    // Posts the delayed refresh and load-more work; onDestroy clears its pending callbacks.
    private val handler = Handler()

    private fun addListener() {
        // The listener returns false for every action, so the keyboard's own handling still runs
        // after the search is triggered.
        order_manage_et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refreshData()
            }
            false
        }
    }

    private fun clearState() {
        cav_record_tv1.setTextColor(resources.getColor(R.color.text_gray))
        cav_record_tv2.setTextColor(resources.getColor(R.color.text_gray))
        cav_record_line1.visibility = View.GONE
        cav_record_line2.visibility = View.GONE
    }

    private fun initRefresh() {
        cav_record_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // The reload starts after 1000 ms, and finishRefresh is called as soon as the
                // request is sent, not when the response arrives.
                handler.postDelayed({
                    itemList!!.clear()
                    cancelAfterVerificationAdapter!!.notifyDataSetChanged()
                    pageNo = 1
                    requestForRecord()
                    cav_record_refresh.finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                handler.postDelayed({
                    // The page advances before the request. If it fails, getData or showError undo
                    // it; for example, a failed page 3 leaves pageNo at 2.
                    pageNo++
                    requestForRecord()
                    cav_record_refresh.finishLoadMore()
                }, 1000)
            }
        })
    }

    // Same reset as pull refresh but without the delay; the search key and the search icon use it.
    private fun refreshData() {
        pageNo = 1
        itemList!!.clear()
        cancelAfterVerificationAdapter!!.notifyDataSetChanged()
        requestForRecord()
    }

    private fun requestForRecord() {
        val orderNoOrPhone = order_manage_et_search.text.toString().trim()
        val pageMap: MutableMap<String, Any> = HashMap()
        pageMap["pageNo"] = pageNo
        pageMap["pageSize"] = pageSize
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["shopId"] = spUtils.getString("shopId")
        // The state filter is a fixed comma-separated pair sent on every request.
        requestMap["state"] = "3,7"
        requestMap["shippingMode"] = shippingMode
        // 11 位输入按手机号查询，其余按订单号查询
        if (orderNoOrPhone.length != 11) {
            requestMap["orderNo"] = orderNoOrPhone
        } else {
            requestMap["phone"] = orderNoOrPhone
        }
        orderListImple!!.orderList(pageMap, requestMap)
    }

    // Highlights the chosen tab and reloads from page 1. The caller must set shippingMode first,
    // because requestForRecord reads it.
    private fun setState(textView: TextView, line: View) {
        clearState()
        textView.setTextColor(resources.getColor(R.color.colorPrimary))
        line.visibility = View.VISIBLE
        itemList!!.clear()
        cancelAfterVerificationAdapter!!.notifyDataSetChanged()
        pageNo = 1
        requestForRecord()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_cancel_after_verification_record
    }

    override fun initView() {
        title_top_tv_name!!.text = "核销记录"
        title_top_iv_back.setOnClickListener(this)
        order_manage_iv_search.setOnClickListener(this)
        cav_record_tv1.setOnClickListener(this)
        cav_record_tv2.setOnClickListener(this)

        orderListImple = OrderListImple(this, this)
        itemList = ArrayList()
        cancelAfterVerificationAdapter = CancelAfterVerificationAdapter(this, itemList!!)
        cav_record_rv.layoutManager = LinearLayoutManager(this)
        cav_record_rv.adapter = cancelAfterVerificationAdapter

        initRefresh()
        addListener()
        // The first load uses shippingMode "1" and whatever the search box holds.
        requestForRecord()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.order_manage_iv_search -> refreshData()
            R.id.cav_record_tv1 -> {
                shippingMode = "1"
                setState(cav_record_tv1, cav_record_line1)
            }
            R.id.cav_record_tv2 -> {
                shippingMode = "2"
                setState(cav_record_tv2, cav_record_line2)
            }
        }
    }

    override fun getData(orderListModel: OrderListModel) {
        // A non-"0" code is a failure: roll back the page and show the server message.
        if ("0" != orderListModel.code) {
            if (pageNo > 1) pageNo--
            showToast(orderListModel.message)
            return
        }
        // With no records at all, the already cleared list is redrawn empty; pageNo is left as is.
        if (orderListModel.data.total == 0) {
            cancelAfterVerificationAdapter!!.notifyDataSetChanged()
            return
        }
        // An empty page while total is non-zero means the end was passed. For example, with total
        // 15, a request for page 3 that returns size 0 sets pageNo back to 2.
        if (orderListModel.data.size == 0) {
            if (pageNo > 1) pageNo--
            showToast("已无更多记录")
            return
        }
        // Each record is copied into a map and appended after the existing rows, which lets
        // load-more pages accumulate.
        val size = orderListModel.data.list.size
        for (i in 0 until size) {
            val map: MutableMap<String, Any?> = HashMap()
            map["discount"] = orderListModel.data.list[i].discount
            map["orderNo"] = orderListModel.data.list[i].orderNo
            map["orderDate"] = orderListModel.data.list[i].orderDate
            map["orderType"] = orderListModel.data.list[i].orderType
            map["state"] = orderListModel.data.list[i].state
            map["shippingMode"] = orderListModel.data.list[i].shippingMode
            var addressContact = orderListModel.data.list[i].addressContact
            // A null contact is stored as "", so the adapter always gets a string for this key.
            if (addressContact == null) {
                addressContact = ""
            }
            map["addressContact"] = addressContact
            itemList!!.add(map)
        }
        cancelAfterVerificationAdapter!!.notifyDataSetChanged()
    }

    override fun showError(error: String) {
        // Transport errors roll back the page the same way as a server failure.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun onRequestStart() = loadingView.show()

    override fun onRequestFinish() = loadingView.dismiss()

    override fun onDestroy() {
        // Drops refresh and load-more runnables still waiting in the 1000 ms delay, so they cannot
        // touch the views after the screen is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
