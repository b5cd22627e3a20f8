/*
 * Lists a shop's orders with state filter "3,7", one page at a time, in a RecyclerView whose
 * adapter reads the same itemList that getData fills. OrderListImple takes a paging map and a
 * filter map, then reports back through the OrderListListener callbacks: onRequestStart and
 * onRequestFinish toggle a loading view, and getData delivers rows. A resume or a search event
 * clears the list and restarts at page 1, while load-more increments pageNo and appends. initView
 * must run first, since it creates the list, adapter and presenter that every later method
 * dereferences with !!.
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

class OrderList3Fragment : BaseFragment(), OrderListListener {

    private var content = "";
    private var orderManagementAdapter: OrderManagementAdapter? = null;
    /**
     * The adapter holds this exact instance, so it is only cleared and appended to, never
     * replaced.
     */
    private var itemList: MutableList<MutableMap<String, Any>>? = null;
    private var orderListImple: OrderListImple? = null;
    /**
     * Current 1-based page: refreshData and search set it to 1, and loadMore adds one.
     */
    private var pageNo = 1;
    private val pageSize = 10;
    private val handler = Handler();

    override fun getResourceId(): Int {
        return R.layout.fragment_order_list3;
    }

    override fun initView(view: View) {
        EventBus.getDefault().register(this);
        itemList = ArrayList();
        orderManagementAdapter = OrderManagementAdapter(activity, itemList);
        orderListImple = OrderListImple(activity, this);
        requireView().findViewById<RecyclerView>(R.id.order_list3_rv).layoutManager = LinearLayoutManager(activity);
        requireView().findViewById<RecyclerView>(R.id.order_list3_rv).adapter = orderManagementAdapter;
        initRefresh();
        addListener();
    }




    private fun initRefresh() {
        requireView().findViewById<PullToRefreshLayout>(R.id.order_list3_refresh).setRefreshListener(object : BaseRefreshListener {
            override fun refresh() {
                // One second later this posts ORDER_REFRESH and closes the spinner. The onEvent
                // below ignores anything not containing ORDER_SEARCH, so this post does not reload
                // the list through it.
                handler.postDelayed({
                    EventBus.getDefault().post(MyEventBusEvent(ActivityType.ORDER_REFRESH.name));
                    requireView().findViewById<PullToRefreshLayout>(R.id.order_list3_refresh).finishRefresh();
                }, 1000)
            }

            override fun loadMore() {
                handler.postDelayed({
                    // Requests the following page and ends the load-more spinner right away;
                    // getData appends rows when the response arrives.
                    pageNo++;
                    requestForOrderList()
                    requireView().findViewById<PullToRefreshLayout>(R.id.order_list3_refresh).finishLoadMore();
                }, 1000)
            }
        });
    }



    private fun addListener() {
        orderManagementAdapter!!.setOnItemClickListener(object : OrderManagementAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, i: Int) {
                val intent: Intent = Intent(activity, OrderDetailsActivity::class.java);
                // Index i refers to the shared itemList, which the adapter also renders, so the
                // extra carries the tapped order's number.
                intent.putExtra("orderNo", itemList!![i]["orderNo"].toString());
                startActivity(intent);
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 on each resume, discarding pages gathered by load-more.
        refreshData();
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.ORDER_REFRESH.name));
        }
    }

    private fun refreshData() {
        itemList!!.clear();
        pageNo = 1;
        requestForOrderList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears queued delayed runnables, because they call requireView(), which throws after the
        // view is gone.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)

    }


    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // The search term travels appended to the ORDER_SEARCH name, hence contains. replace
        // removes the name, so ORDER_SEARCH plus a 5-character order number leaves a term that is
        // sent as orderNo.
        if (myEventBusEvent.getMessage().contains(ActivityType.ORDER_SEARCH.name)) {
            itemList!!.clear();
            pageNo = 1;
            content = myEventBusEvent.getMessage().replace(ActivityType.ORDER_SEARCH.name, "");
            requestForOrderList()
        }

    }

    override fun showError(error: String) {

    }

    override fun onRequestStart() {
        // Called by the presenter before a request, paired with the dismiss in onRequestFinish.
        mLoading_view.show()
    }

    override fun onRequestFinish() {
        mLoading_view.dismiss()
    }

    internal fun requestForOrderList() {
        val p = HashMap<String, Any>()
        p["pageNo"] = pageNo;
        p["pageSize"] = pageSize;
        val o = HashMap<String, Any>()
        o["shopId"] = spUtils.getString("shopId")
        // The state filter is the fixed string "3,7", passed as-is to the request.
        o["state"] = "3,7";
        // An 11-character search term is treated as a phone number
        if (content.length == 11) {
            o["phone"] = content;
        } else {
            // Terms of any length other than 11, including empty, become the orderNo filter.
            o["orderNo"] = content;
        }
        orderListImple!!.orderList(p, o)
    }

    override fun getData(orderListModel: OrderListModel) {
        // A code other than "0" is a failure: its message is toasted and itemList stays as it was.
        if ("0" != orderListModel.code) {
            showToast(orderListModel.message)
            return
        }
        val total = orderListModel.data.total
        // total is the count of all matches, so 0 means nothing matches: the empty view shows and
        // the notify call redraws the already cleared list.
        if (total == 0) {
            requireView().findViewById<LinearLayout>(R.id.order_list3_empty).visibility = View.VISIBLE
            orderManagementAdapter!!.notifyDataSetChanged()
            return
        }
        requireView().findViewById<LinearLayout>(R.id.order_list3_empty).visibility = View.GONE
        // A nonzero total with zero rows means the page lies beyond the data, e.g. total 20,
        // pageSize 10, pageNo 3. The toast follows, and pageNo is not lowered.
        if (orderListModel.data.size == 0) {
            showToast("已无更多记录")
            return
        }
        // Copies each order's fields into a map under the keys the adapter looks up, appending
        // after rows from earlier pages.
        for (i in 0..orderListModel.data.list.size - 1) {
            val item: MutableMap<String, Any> = HashMap();
            val databean = orderListModel.data.list[i];
            item["discount"] = databean.discount;
            item["orderNo"] = databean.orderNo;
            item["orderType"] = databean.orderType;
            item["orderDate"] = databean.orderDate;
            item["state"] = databean.state;
            item["shippingMode"] = databean.shippingMode;
            item["addressContact"] = databean.addressContact;
            itemList!!.add(item)
        }
        orderManagementAdapter!!.notifyDataSetChanged()
    }
}
