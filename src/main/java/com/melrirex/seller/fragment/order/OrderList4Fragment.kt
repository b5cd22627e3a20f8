/*
 * Shows a paged list of the current shop's orders in states 4, 5 and 8. Requests go through
 * OrderListImple, which answers through this fragment's OrderListListener callbacks:
 * onRequestStart, getData and onRequestFinish. The fields itemList, pageNo and content hold the
 * list state. Resume and search clear the rows and go back to page 1, load-more moves to the next
 * page, and getData appends each returned order as a map before notifying the adapter. initView
 * must run first, because it creates the list, adapter and presenter that later calls dereference
 * with !!.
 */
package com.melrirex.seller.fragment.order

import android.content.Intent
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.activity.order.OrderDetailsActivity
import com.melrirex.seller.adapter.OrderManagementAdapter
import com.melrirex.seller.base.BaseFragment
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.order.OrderListModel
import com.melrirex.seller.presenter.order.list.OrderListImple
import com.melrirex.seller.presenter.order.list.OrderListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener

import kotlinx.android.synthetic.main.fragment_order_list4.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OrderList4Fragment : BaseFragment(), OrderListListener {

    /* 列表数据 */
    private var itemList: MutableList<MutableMap<String, Any>>? = null
    private var orderListImple: OrderListImple? = null
    private var orderManagementAdapter: OrderManagementAdapter? = null
    /**
     * Search text from the last ORDER_SEARCH event, sent as a phone filter when it has exactly 11
     * characters and as an order number otherwise.
     */
    private var content = ""
    var pageNo = 1
    private val pageSize = 10;

    override fun initView(view: View) {

        // Unregistered in onDestroyView, so events reach the fragment only while its view exists.
        EventBus.getDefault().register(this)
        itemList = ArrayList()
        orderManagementAdapter = OrderManagementAdapter(activity, itemList)
        orderListImple = OrderListImple(activity, this)
        order_list4_rv.layoutManager = LinearLayoutManager(activity)
        order_list4_rv.adapter = orderManagementAdapter

        initRefresh()
        addListener()
    }

    private fun initRefresh() {
        order_list4_refresh.setRefreshListener(object : BaseRefreshListener {

            override fun refresh() {

                // After one second it broadcasts ORDER_REFRESH and closes the pull indicator; this
                // fragment's onEvent does not act on that message because it lacks ORDER_SEARCH.
                Handler().postDelayed(
                        {
                            //下拉刷新操作
                            EventBus.getDefault().post(MyEventBusEvent(ActivityType.ORDER_REFRESH.name))
                            order_list4_refresh.finishRefresh()

                        }, 1000)
            }

            override fun loadMore() {

                // pageNo is raised before the request, so from page 1 the first load-more asks for
                // page 2 with pageSize 10, and the results are appended below the rows already
                // shown.
                Handler().postDelayed(
                        {
                            //加载更多操作
                            pageNo++
                            requestForOrderList()
                            order_list4_refresh.finishLoadMore()

                        }, 1000)
            }
        })
    }

    private fun addListener() {
        orderManagementAdapter!!.setOnItemClickListener { view, i ->
            val intent = Intent(activity, OrderDetailsActivity::class.java)
            intent.putExtra("orderNo", "${itemList!![i]["orderNo"]}")
            startActivity(intent)
        }
    }


    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /**
     * fragment显隐藏状态改变
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.ORDER_REFRESH.name))
        }
    }

    private fun refreshData() {
        // Clearing first keeps getData's appending from duplicating rows already shown.
        itemList!!.clear()
        pageNo = 1
        requestForOrderList()
    }

    override fun showError(error: String) {}

    override fun getResourceId(): Int {
        return R.layout.fragment_order_list4
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // The message minus the ORDER_SEARCH name becomes the search text; for example
        // ORDER_SEARCH followed by 11 characters searches by phone, and a 12-character remainder
        // searches by orderNo.
        if (myEventBusEvent.message.contains(ActivityType.ORDER_SEARCH.name)) {
            itemList!!.clear()
            pageNo = 1
            content = myEventBusEvent.message.replace(ActivityType.ORDER_SEARCH.name, "")
            requestForOrderList()

        }
    }

    fun requestForOrderList() {
        val pagerCondition = HashMap<String, Any>()
        pagerCondition["pageNo"] = pageNo
        pagerCondition["pageSize"] = pageSize

        val conditions = HashMap<String, Any>()
        val shopId: String = spUtils.getString("shopId")
        conditions["shopId"] = shopId
        // shopId comes from spUtils and is sent under the key "shopId".
        conditions["state"] = "4,5,8"
        if (content.length != 11) {
            conditions["orderNo"] = content
        } else {
            conditions["phone"] = content
        }
        orderListImple!!.orderList(pagerCondition, conditions)
    }

    override fun getData(orderListModel: OrderListModel) {
        // Any code other than "0" only shows the server message and leaves the rows unchanged.
        if ("0" != orderListModel.code) {
            showToast(orderListModel.message)
            return
        }
        // A zero total shows the empty view, and the notify still runs so that rows cleared by
        // refresh or search disappear.
        if (orderListModel.data.total == 0) {
            order_list4_empty.visibility = View.VISIBLE
            orderManagementAdapter!!.notifyDataSetChanged()
            return
        }
        order_list4_empty.visibility = View.GONE
        // An empty page after the first one shows a no-more-records toast and keeps the existing
        // rows.
        if (orderListModel.data.size == 0) {
            showToast("已无更多记录")
            return
        }
        val size = orderListModel.data.list.size
        // Pages accumulate in itemList until refreshData or a search clears it.
        for (i in 0 until size) {
            val items = HashMap<String, Any>()
            items["discount"] = orderListModel.data.list[i].discount
            items["orderNo"] = orderListModel.data.list[i].orderNo
            items["orderType"] = orderListModel.data.list[i].orderType
            items["orderDate"] = orderListModel.data.list[i].orderDate
            items["state"] = orderListModel.data.list[i].state
            items["shippingMode"] = orderListModel.data.list[i].shippingMode
            items["addressContact"] = orderListModel.data.list[i].addressContact
            itemList!!.add(items)
        }
        orderManagementAdapter!!.notifyDataSetChanged()
    }

    override fun onRequestStart() {
        // Paired with onRequestFinish, which hides the loading view when the request ends.
        mLoading_view.show()
    }

    override fun onRequestFinish() {
        mLoading_view.dismiss()
    }
}
