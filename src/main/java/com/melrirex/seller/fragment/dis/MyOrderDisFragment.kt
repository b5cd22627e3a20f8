/*
 * Lists orders for this shop as distributor, twenty per page, with pull-to-refresh and pull-up
 * load-more. OrderListImple receives paging and filter maps and reports back via getData or
 * showError. getData appends the returned model objects to itemList, which the adapter shares.
 * pageNo is the paging cursor that refresh resets and load-more advances. Delayed pull actions
 * check that the view still exists before touching it.
 */
package com.melrirex.seller.fragment.dis

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.activity.order.OrderDetailsNewActivity
import com.melrirex.seller.adapter.order.OrderManagementAdapter
import com.melrirex.seller.base.BaseFragment
import com.melrirex.seller.model.order.OrderListModel
import com.melrirex.seller.presenter.order.list.OrderListImple
import com.melrirex.seller.presenter.order.list.OrderListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

class MyOrderDisFragment : BaseFragment(),OrderListListener{
    private var orderListImple:OrderListImple?=null
    private var orderManagementAdapter:OrderManagementAdapter?=null
    /**
     * The adapter holds this same list instance, so additions only show after
     * notifyDataSetChanged.
     */
    private var itemList:MutableList<OrderListModel.Data.X> = ArrayList()
    private var pageNo = 1
    /**
     * Orders are fetched 20 per page, with pageNo starting at 1.
     */
    private val pageSize = 20

    override fun getResourceId(): Int {
        return R.layout.fragment_my_order_dis
    }

    override fun initView(v: View) {
        orderListImple = OrderListImple(activity,this)
        orderManagementAdapter = OrderManagementAdapter(activity,itemList)
        requireView().findViewById<RecyclerView>(R.id.order_dis_rv).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.order_dis_rv).adapter = orderManagementAdapter
        initRefresh()
        addListener()
        initRefresh()
        requestForOrderList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * 添加监听
     */
    private fun addListener() {
        orderManagementAdapter!!.setOnItemClickListener(object : OrderManagementAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val intent = Intent(activity,OrderDetailsNewActivity::class.java)
                // Opens order details for the tapped row, passing its orderNo.
                intent.putExtra("orderNo",itemList[position].orderNo)
                startActivity(intent)
            }
        })
    }

    /**
     * 上拉下拉刷新
     */
    private fun initRefresh() {
        requireView().findViewById<PullToRefreshLayout>(R.id.order_dis_refresh).setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // Each pull creates its own Handler; the view check skips the work if the view was
                // destroyed during the 1000 ms delay, since requireView would then throw.
                Handler().postDelayed(Runnable {
                    if (view == null) return@Runnable
                    refreshData()
                    requireView().findViewById<PullToRefreshLayout>(R.id.order_dis_refresh).finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed(Runnable {
                    if (view == null) return@Runnable
                    run {
                        // Moves to the next page before requesting; showError leaves pageNo as it
                        // is.
                        pageNo++
                        requestForOrderList()
                        requireView().findViewById<PullToRefreshLayout>(R.id.order_dis_refresh).finishLoadMore()
                    }
                }, 1000)
            }
        })
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // Old rows are cleared and the screen is notified before pageNo returns to 1 and page 1 is
        // requested again.
        itemList.clear()
        orderManagementAdapter!!.notifyDataSetChanged()
        pageNo = 1
        requestForOrderList()
    }

    /**
     * 加载订单列表
     */
    private fun requestForOrderList() {
        // Paging values go in the first map and filters in the second, matching the two arguments
        // of orderList.
        val p: MutableMap<String, Any> = HashMap()
        p["pageNo"] = pageNo
        p["pageSize"] = pageSize
        val q: MutableMap<String, Any> = HashMap()
        // The state filter is sent as one comma-separated string, and disShopId takes the shopId
        // stored in spUtils.
        q["state"] = "-1,0,1,2,3,4,5,7,8,9,10"
        q["disShopId"] = spUtils.getString("shopId")
        orderListImple!!.orderList(p,q)
    }

    override fun getData(orderListModel: OrderListModel) {
        // Any code other than "0" is toasted and leaves the list unchanged.
        if ("0" != orderListModel.code) {
            showToast(orderListModel.message)
            return
        }
        // A total of 0 shows the empty layout; any nonzero total hides it.
        if (orderListModel.data.total == 0) {
            requireView().findViewById<LinearLayout>(R.id.order_dis_empty).visibility = VISIBLE
            orderManagementAdapter!!.notifyDataSetChanged()
            return
        }
        requireView().findViewById<LinearLayout>(R.id.order_dis_empty).visibility = GONE
        // An empty page under a nonzero total ends silently, with no toast.
        if (orderListModel.data.size == 0) {
            return
        }
        // Page items are appended as model objects, so loaded pages accumulate until refreshData
        // clears them.
        itemList.addAll(orderListModel.data.list)
        orderManagementAdapter!!.notifyDataSetChanged()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result reloads from page 1, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            refreshData()
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }
}
