/*
 * Shows a paged list of orders with state "0" for the stored shop, optionally filtered by an order
 * number or phone search term. Each request goes through OrderListImple with paging parameters and
 * filter parameters, and getData appends the returned orders as maps to itemList, which the
 * adapter shares. onResume clears the list and reloads page 1, a search event resets it and
 * reloads with the new term, and load-more advances pageNo. Pull-to-refresh and becoming visible
 * post ORDER_REFRESH on EventBus. The fragment registers with EventBus in initView and unregisters
 * in onDestroyView.
 */
package com.melrirex.seller.fragment.order

import android.content.Intent
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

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
import com.melrirex.seller.view.refresh.PullToRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OrderList1Fragment : BaseFragment(), OrderListListener {
    /**
     * Shared by reference with the adapter; getData appends to it and refreshData and onEvent
     * clear it, so it must not be replaced with a new list.
     */
    private var itemList: MutableList<MutableMap<String,Any>>? = null
    private var orderManagementAdapter: OrderManagementAdapter? = null
    private var orderListImple: OrderListImple? = null
    /**
     * Search term from the last ORDER_SEARCH event; empty until one arrives, and sent with every
     * page request, including load-more.
     */
    private var content: String = ""
    var pageNo = 1
    private val pageSize = 10
    private var refresh = true
    /**
     * Delays refresh and load-more by one second; its pending posts are dropped in onDestroyView.
     */
    private val handler = Handler()


    override fun initView(view: View) {
        EventBus.getDefault().register(this)

        itemList = ArrayList()
        orderManagementAdapter = OrderManagementAdapter(activity, itemList)
        orderListImple = OrderListImple(activity, this)


        //控制显示效果

        requireView().findViewById<RecyclerView>(R.id.order_list1_rv).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.order_list1_rv).adapter = orderManagementAdapter

        initRefresh()

        addListener()


    }

    private fun initRefresh() {

        requireView().findViewById<PullToRefreshLayout>(R.id.order_list1_refresh).setRefreshListener(object : BaseRefreshListener {
            override fun refresh() {
                // After one second, broadcasts ORDER_REFRESH and closes the refresh indicator;
                // this fragment's own onEvent acts only on messages containing ORDER_SEARCH.
                handler.postDelayed({
                    EventBus.getDefault().post(MyEventBusEvent(ActivityType.ORDER_REFRESH.name))
                    requireView().findViewById<PullToRefreshLayout>(R.id.order_list1_refresh).finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                handler.postDelayed({
                    // pageNo is advanced before the request, so a list showing page 1 asks for
                    // page 2, and getData appends those rows after the existing ones.
                    pageNo++
                    requestForOrderList()
                    requireView().findViewById<PullToRefreshLayout>(R.id.order_list1_refresh).finishLoadMore()
                }, 1000)

            }
        })
    }

    private fun addListener() {
        orderManagementAdapter!!.setOnItemClickListener(object : OrderManagementAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, i: Int) {
                val intent = Intent(activity, OrderDetailsActivity::class.java)
                // The click position indexes itemList directly, so it relies on adapter positions
                // matching the list order.
                intent.putExtra("orderNo", itemList!![i]["orderNo"].toString())
                startActivity(intent)
            }

        })
    }

    override fun onResume() {
        super.onResume()

        refreshData()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            // Becoming visible again broadcasts the same refresh event as pull-to-refresh.
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.ORDER_REFRESH.name))
        }
    }

    /*
         * 清空列表并从第一页重新加载数据
         * */
    private fun refreshData() {
        // Clearing first keeps page 1 rows from being appended after old rows; the adapter is
        // notified only when getData runs.
        itemList!!.clear()
        pageNo = 1
        requestForOrderList()
    }

    override fun getResourceId(): Int {
        return R.layout.fragment_order_list1
    }

    override fun onRequestStart() {
        mLoading_view.show()
    }

    override fun onRequestFinish() {
        mLoading_view.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing pending posts keeps the delayed blocks from calling requireView after the view
        // is gone, and unregistering matches the register call in initView.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        val message = myEventBusEvent.message
        if (message.contains(ActivityType.ORDER_SEARCH.name)) {
            itemList!!.clear()
            pageNo = 1
            // Strips the enum name to get the term, e.g. ORDER_SEARCH12345 becomes 12345; every
            // occurrence of the name is removed.
            content = message.replace(ActivityType.ORDER_SEARCH.name, "")
            requestForOrderList()

        }
    }

    override fun showError(error: String) {

    }

    fun requestForOrderList() {
        val map = HashMap<String, Any>()
        map["pageNo"] = pageNo
        map["pageSize"] = pageSize

        val map1 = HashMap<String, Any>()
        map1["shopId"] = spUtils!!.getString("shopId")
        // Only orders with state "0" are requested.
        map1["state"] = "0"
        // An 11-character term is sent as phone, and anything else, including the empty string, as
        // orderNo; e.g. a 10-character term searches by order number.
        if (content.length != 11) {
            map1["orderNo"] = content
        } else {
            map1["phone"] = content
        }
        orderListImple!!.orderList(map, map1)
    }


    override fun getData(orderListModel: OrderListModel) {
        if ("0" != orderListModel.code){
            showToast(orderListModel.message)
            return
        }

        val total = orderListModel.data.total
        // A total of 0 shows the empty view and notifies the adapter, so a list cleared by
        // refreshData or a search is redrawn empty.
        if (total == 0) {
            requireView().findViewById<LinearLayout>(R.id.order_list1_empty).visibility = View.VISIBLE
            orderManagementAdapter!!.notifyDataSetChanged()
        } else {
            requireView().findViewById<LinearLayout>(R.id.order_list1_empty).visibility = View.GONE

            // When total is non-zero but data.size is 0, a toast says there are no more records
            // and nothing is appended.
            if (orderListModel.data.size == 0) {
                showToast("已无更多记录")
                return
            }
            // Each order is flattened into a map; orderNo is the key the item click handler reads
            // when opening the details screen.
            for (i in 0 until orderListModel.data.list.size) {
                val map = HashMap<String, Any>()
                map["discount"] = orderListModel.data.list[i].discount
                map["orderNo"] = orderListModel.data.list[i].orderNo
                map["orderType"] = orderListModel.data.list[i].orderType
                map["orderDate"] = orderListModel.data.list[i].orderDate
                map["state"] = orderListModel.data.list[i].state

                map["shippingMode"] = orderListModel.data.list[i].shippingMode
                map["addressContact"] = orderListModel.data.list[i].addressContact

                itemList!!.add(map)
            }
            orderManagementAdapter!!.notifyDataSetChanged()
        }


    }
}
