/*
 * Shows the shop's orders in a paged, pull-to-refresh list, filtered by the selected tab and by
 * the search box. setOrderState maps a tab position to a comma-separated state filter and to a
 * flag for tab 6 that sends disShopId in place of shopId. Tab changes, searches, pull-to-refresh
 * and returns to the screen all go through refreshData. It clears itemList, resets pageNo to 1 and
 * requests again. Load-more raises pageNo and requests the next page. Responses are appended to
 * itemList, which the adapter holds by reference, and a failed request for a later page rolls
 * pageNo back.
 */
package com.melrirex.seller.activity.order

import android.content.Intent
import android.os.Handler
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.order.OrderManagementAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.OrderState
import com.melrirex.seller.model.order.OrderListModel
import com.melrirex.seller.presenter.order.list.OrderListImple
import com.melrirex.seller.presenter.order.list.OrderListListener
import com.melrirex.seller.util.DisplayUtil
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

import java.util.HashMap

class OrderManagementActivity: BaseActivity(), View.OnClickListener,
OrderListListener{

    var orderListImple: OrderListImple?=null
    var orderManagementAdapter: OrderManagementAdapter? = null
    /**
     * The same list instance is handed to the adapter in initView. It is changed only in place, by
     * clear and addAll, each followed by notifyDataSetChanged.
     */
    var itemList: MutableList<OrderListModel.Data.X> = ArrayList()

    /**
     * Trimmed search text, captured in refreshData. Its length decides which filter is sent, and
     * empty means no text filter.
     */
    var content: String = "" // 搜索内容
    var state: String = "" // 订单状态

    /**
     * True only for tab position 6. It makes the request filter on disShopId instead of shopId.
     */
    private var isDis:Boolean=false

    private var isFirstResume = true

    /**
     * 1-based page counter. refreshData resets it and load-more raises it before requesting.
     */
    var pageNo: Int = 1

    private val pageSize = 20

    /**
     * If page 3 fails, pageNo drops back to 2, so the next load-more asks for page 3 again. A
     * failed page 1 is left at 1.
     */
    override fun showError(error: String) {
        if(pageNo>1){
            pageNo -= 1
        }
        showToast(error)
    }

    override fun getData(orderListModel: OrderListModel) {
        if("0"==orderListModel.code){

            // With no orders at all, the empty view is shown. The adapter is notified so that a
            // list just cleared by refreshData is redrawn empty.
            if(orderListModel.data.total==0){
                findViewById<LinearLayout>(R.id.order_empty).visibility=View.VISIBLE
                orderManagementAdapter!!.notifyDataSetChanged()
                return
            }

            findViewById<LinearLayout>(R.id.order_empty).visibility=View.GONE

            // A response whose size is 0 adds nothing, leaving the list as it was with the empty
            // view hidden.
            if(orderListModel.data.size==0){
               return
            }

            // Pages accumulate here, since refreshData is what clears the list before page 1.
            itemList.addAll(orderListModel.data.list)

            orderManagementAdapter!!.notifyDataSetChanged()
        }else{
            showToast(orderListModel.message)
        }
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun getResourceId(): Int
            = R.layout.activity_order_management

    // 使用页面自带的标题栏
    override fun useCustomTitleBar(): Boolean = true

    override fun initView() {

        // The tab position comes from the caller, defaulting to 1. It picks both the state filter
        // and the selected tab.
        val tab = intent.getIntExtra("tab", 1)

        findViewById<ImageView>(R.id.order_iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.order_iv_search).setOnClickListener(this)
        orderListImple= OrderListImple(this,this)
        orderManagementAdapter = OrderManagementAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.order_rv).layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.order_rv).adapter=orderManagementAdapter
        initRefresh()
        // setItem runs setOrderState, which already issues the first page-1 request.
        setItem(tab)
        initTab(tab)
        // addListener runs after initTab, so the tab selected in code does not reach the tab
        // listener and trigger a second load.
        addListener()
    }

    private fun addListener() {
        findViewById<EditText>(R.id.order_et_search).setOnEditorActionListener(
            object : TextView.OnEditorActionListener{
                override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if(actionId== EditorInfo.IME_ACTION_SEARCH){
                        search()
                    }
                    // Returning false lets the editor carry on with its default handling after the
                    // search.
                    return false
                }
            }
        )
        findViewById<TabLayout>(R.id.order_tab).addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position feeds the same mapping as the starting tab from the intent.
                setItem(tab!!.position)
            }

        })

        orderManagementAdapter!!.setOnItemClickListener(object :OrderManagementAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                val intent= Intent(this@OrderManagementActivity, OrderDetailsActivity::class.java)
                // position indexes itemList, the list the adapter draws from.
                intent.putExtra("orderNo",itemList!![position].orderNo)
                startActivity(intent)
            }

        })
    }

    private fun initRefresh() {
        findViewById<PullToRefreshLayout>(R.id.order_refresh).setRefreshListener(object : BaseRefreshListener() {
            override fun loadMore() {
                // pageNo is raised before requesting. finishLoadMore is called as soon as the
                // request is issued, not when its response arrives.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        pageNo += 1
                        requestForOrderList()
                        findViewById<PullToRefreshLayout>(R.id.order_refresh).finishLoadMore()
                    }
                }, 10)
            }

            override fun refresh() {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        refreshData()
                        findViewById<PullToRefreshLayout>(R.id.order_refresh).finishRefresh()
                    }
                }, 10)
            }
        })
    }

    private fun initTab(item: Int) {
        // If the starting tab is past the last tab, getTabAt returns null and the !! throws.
        var tab = findViewById<TabLayout>(R.id.order_tab).getTabAt(item)
        tab!!.select()
        // Posted so it runs after the tab strip is laid out. It reads the private fields mTabStrip
        // and mTextView by reflection, gives each tab the width of its text plus 10 dp margins on
        // each side, and removes the tab padding. If either field cannot be found or read, the
        // error is printed and the tabs keep their default sizes.
        findViewById<TabLayout>(R.id.order_tab).post(object : Runnable {
            override fun run() {
                try {
                    val field =findViewById<TabLayout>(R.id.order_tab).javaClass.getDeclaredField("mTabStrip")
                    field.isAccessible = true
                    val linearLayout = field.get(findViewById<TabLayout>(R.id.order_tab)) as LinearLayout
                    val padding = DisplayUtil.dp2Px(this@OrderManagementActivity, 10f)
                    for (i in 0 until linearLayout.childCount) {
                        val child = linearLayout.getChildAt(i)
                        val mTextView = child.javaClass.getDeclaredField("mTextView")
                        mTextView.isAccessible = true
                        val textView = mTextView.get(child) as TextView
                        child.setPadding(0, 0, 0, 0)
                        var width = textView.width
                        if (width == 0) {

                            // The text has no width before layout, so it is measured with no limit
                            // to get its natural width.
                            textView.measure(View.MeasureSpec.UNSPECIFIED,
                                View.MeasureSpec.UNSPECIFIED)
                            width =  textView.measuredWidth
                        }
                        val params = child.layoutParams as LinearLayout.LayoutParams
                        params.width = width
                        params.leftMargin = padding
                        params.rightMargin = padding
                        child.layoutParams = params
                        child.invalidate()

                    }
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
        })
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.order_iv_back -> {
                finish()
            }
            R.id.order_iv_search -> {
                search()
            }
        }
    }

    /**
     * Every reload starts again from page 1 with an empty list, using the current tab state and
     * search text.
     */
    private fun refreshData() {
        content = findViewById<EditText>(R.id.order_et_search).text.toString().trim()
        itemList.clear()
        orderManagementAdapter?.notifyDataSetChanged()
        pageNo = 1
        requestForOrderList()
    }

    private fun requestForOrderList() {

        val map = HashMap<String, Any>()
        map["pageNo"] = pageNo
        map["pageSize"] = pageSize

        val map1 = HashMap<String, Any>()
        map1["state"] = state
        if(isDis){
            map1["disShopId"]=spUtils.getString("shopId")
        }else{
            map1["shopId"]=spUtils.getString("shopId")
        }

        // An entry of exactly 11 characters is sent as phone. Any other non-empty length, for
        // example 12 characters, is sent as orderNo.
        when(content.length){
           0->{}
           11->{
               map1["phone"]=content
           }
           else->{
               map1["orderNo"]=content
           }
        }

        orderListImple!!.orderList(map,map1)
    }

    private fun search() {
        refreshData()
    }

    private fun setItem(item: Int) {
        setOrderState(item)
    }

    private fun setOrderState(item: Int) {

        isDis=6==item

        // Positions 0 to 5 map to one state or a group of states. Any other position, including 6,
        // sends every listed state joined by commas.
        state = when (item) {
            0 -> {
                OrderState.ORDER_STATE_MINUS_1.value
            }
            1 -> {
                OrderState.ORDER_STATE_0.value
            }
            2 -> {
                OrderState.ORDER_STATE_1.value
            }
            3 -> {
                OrderState.ORDER_STATE_10.value
            }
            4 -> {
                OrderState.ORDER_STATE_3.value + "," +
                        OrderState.ORDER_STATE_7.value
            }
            5 -> {
                OrderState.ORDER_STATE_4.value + "," +
                        OrderState.ORDER_STATE_5.value + "," +
                        OrderState.ORDER_STATE_8.value
            }
            else -> {
                OrderState.ORDER_STATE_MINUS_1.value + "," +
                        OrderState.ORDER_STATE_0.value + "," +
                        OrderState.ORDER_STATE_1.value + "," +
                        OrderState.ORDER_STATE_2.value + "," +
                        OrderState.ORDER_STATE_10.value + "," +
                        OrderState.ORDER_STATE_3.value + "," +
                        OrderState.ORDER_STATE_7.value + "," +
                        OrderState.ORDER_STATE_4.value + "," +
                        OrderState.ORDER_STATE_5.value + "," +
                        OrderState.ORDER_STATE_8.value + "," +
                        OrderState.ORDER_STATE_9.value
            }
        }

        // The tips line is shown only on tab position 5.
        findViewById<TextView>(R.id.order_tv_tips).visibility = if (item != 5) View.GONE else View.VISIBLE

        // Changing the state always reloads page 1, so switching tabs never mixes orders from
        // different filters.
        refreshData()
    }

    override fun onResume() {
        super.onResume()
        // Each return to this screen, for example from order details, reloads page 1 with the
        // current tab and search text. The first resume is skipped because initView has just loaded it.
        if(isFirstResume){
            isFirstResume = false
            return
        }
        refreshData()
    }

}
