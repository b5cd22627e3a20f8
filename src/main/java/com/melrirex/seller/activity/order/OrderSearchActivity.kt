/*
 * Searches the shop's orders by the entered text and shows the results in a paged RecyclerView.
 * Tapping a row opens OrderDetailsNewActivity with that row's order number. search stores the
 * trimmed text in content, and refreshData, load-more and every request are built from that stored
 * value. A refresh therefore repeats the last accepted search, not the current field text.
 * OrderListImple reports through OrderListListener: getData appends a page, while showError or a
 * non-"0" code steps pageNo back so the next load-more asks for the same page again.
 */
package com.melrirex.seller.activity.order

import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.order.OrderManagementNewAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.order.OrderListModel
import com.melrirex.seller.model.order.OrderPageModel
import com.melrirex.seller.presenter.order.list.OrderListImple
import com.melrirex.seller.presenter.order.list.OrderListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener

import kotlinx.android.synthetic.main.activity_order_search.*

/**
 * 订单搜索: an 11-character entry is searched as the buyer's phone, any other as an order number.
 */
class OrderSearchActivity : BaseActivity(), OrderListListener {

    private var orderListImple: OrderListImple? = null
    private var adapter: OrderManagementNewAdapter? = null
    private val itemList: MutableList<OrderPageModel.Data.X> = ArrayList()
    // Last accepted search text; it stays empty until search accepts an entry, which keeps
    // refreshData from sending an empty query.
    private var content = ""
    // 1-based page of the latest request; load-more raises it before asking.
    private var pageNo = 1
    private val pageSize = 20

    override fun initView() {
        order_search_iv_back.setOnClickListener { finish() }
        order_search_tv_search.setOnClickListener { search() }
        order_search_et.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            // Returning false leaves the editor action unconsumed.
            false
        }
        orderListImple = OrderListImple(this, this)
        adapter = OrderManagementNewAdapter(this, itemList)
        order_search_rv.layoutManager = LinearLayoutManager(this)
        order_search_rv.adapter = adapter
        adapter!!.setOnItemClickListener(object : OrderManagementNewAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val intent = Intent(this@OrderSearchActivity, OrderDetailsNewActivity::class.java)
                intent.putExtra("orderNo", itemList[position].orderNo)
                startActivity(intent)
            }
        })
        order_search_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // Runs after 10 ms on the main looper; finishRefresh is called as soon as the
                // request starts, not when its data arrives.
                Handler().postDelayed({
                    refreshData()
                    order_search_refresh.finishRefresh()
                }, 10)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // The page is raised before the request; a failure lowers it again in getData
                    // or showError.
                    pageNo++
                    requestForOrderList()
                    order_search_refresh.finishLoadMore()
                }, 10)
            }
        })
    }

    private fun search() {
        content = order_search_et.text.toString().trim()
        if (content.isEmpty()) {
            showToast("请输入订单号或手机号")
            return
        }
        refreshData()
    }

    private fun refreshData() {
        // A pull-to-refresh before any accepted search does nothing.
        if (content.isEmpty()) {
            return
        }
        // Clearing and notifying first keeps old results from showing above the new page 1.
        itemList.clear()
        adapter!!.notifyDataSetChanged()
        pageNo = 1
        requestForOrderList()
    }

    private fun requestForOrderList() {
        val map = HashMap<String, Any>()
        map["pageNo"] = pageNo
        map["pageSize"] = pageSize
        val map1 = HashMap<String, Any>()
        // shopId comes from the saved preferences.
        map1["shopId"] = spUtils.getString("shopId")
        // Example: "13800000000" has 11 characters and is sent as phone; "A1234" is sent as
        // orderNo.
        if (content.length == 11) {
            map1["phone"] = content
        } else {
            map1["orderNo"] = content
        }
        orderListImple!!.orderList(map, map1)
    }

    override fun getData(orderListModel: OrderListModel) {
        if ("0" != orderListModel.code) {
            // Example: load-more raises pageNo from 2 to 3; a failed page 3 sets it back to 2, so
            // the next load-more asks for 3 again. Page 1 is never lowered.
            if (pageNo > 1) pageNo--
            showToast(orderListModel.message)
            return
        }
        // A total of zero shows the empty view and adds nothing; for a new search, refreshData has
        // already cleared the list.
        if (orderListModel.data.total == 0) {
            order_search_empty.visibility = View.VISIBLE
            adapter!!.notifyDataSetChanged()
            return
        }
        order_search_empty.visibility = View.GONE
        // Each result is copied into the adapter's OrderPageModel.Data.X, carrying only the fields
        // named here.
        for (x in orderListModel.data.list) {
            itemList.add(OrderPageModel.Data.X(addressContact = x.addressContact, discount = x.discount, orderDate = x.orderDate,
                    orderNo = x.orderNo, orderType = x.orderType, shippingMode = x.shippingMode, state = x.state))
        }
        adapter!!.notifyDataSetChanged()
    }

    override fun showError(error: String) {
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getResourceId(): Int = R.layout.activity_order_search
}
