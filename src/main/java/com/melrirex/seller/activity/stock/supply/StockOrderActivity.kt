/*
 * Shows this shop's stock orders as a paged list that can be filtered by tab and searched. Tab
 * clicks, the search box, pull-to-refresh and onResume all go through refreshData. refreshData
 * empties itemList, resets pageNo to 1 and calls requestForOrderList, which builds the page and
 * filter maps for StockOrderPageImple. The presenter answers through the StockOrderPageListener
 * callbacks on this activity. getData appends each returned order as a map to itemList, the list
 * the adapter was built with, so notifyDataSetChanged redraws it. Delayed refresh work is posted
 * on refreshHandler, and onDestroy clears it.
 */
package com.melrirex.seller.activity.stock.supply

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.stock.StockOrderManagementAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.stock.StockOrderPageModel
import com.melrirex.seller.presenter.stock.order.orderPage.StockOrderPageImple
import com.melrirex.seller.presenter.stock.order.orderPage.StockOrderPageListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

class StockOrderActivity : BaseActivity(), View.OnClickListener, StockOrderPageListener {
    //全部
    private val item_all = 0
    /**
     * Tab codes passed to setItem. onClick maps tv2 to item_1, the deliver tab to item_2, tv3 to
     * item_3 and tv4 to item_4, so code order does not follow view-id order.
     */
    private val item_1 = 1
    private val item_2 = 2
    private val item_3 = 3
    private val item_4 = 4

    private lateinit var orderManagementAdapter: StockOrderManagementAdapter
    private lateinit var stockOrderPageImple: StockOrderPageImple
    /**
     * Given to the adapter in initView and only cleared or appended here, never reassigned.
     * onItemClick reads it by adapter position, so the two must stay in step.
     */
    private var itemList: MutableList<Map<String, Any>> = ArrayList()
    /**
     * Comma-separated state codes from setOrderState. It stays empty until a tab is tapped, and
     * while empty no state filter is sent.
     */
    private var state = ""
    /**
     * Trimmed search text from the search box. requestForOrderList sends it as either orderNo or
     * phone, depending on its length.
     */
    private var content = ""
    /**
     * Page index starting at 1. loadMore increments it, refreshData resets it to 1, and showError
     * steps it back after a failed request.
     */
    private var pageNo = 1
    private val pageSize = 10
    /**
     * The no-argument Handler uses the Looper of the thread that builds the activity, so the
     * delayed refresh runnables run on the main thread and may touch views.
     */
    private val refreshHandler = Handler()
    private var refresh = true

    /**
     * Back finishes the screen, the search icon runs a search, and each tab view calls setItem
     * with its code.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.order_manage_iv_search -> search()
            R.id.order_manage_tv1 -> setItem(item_all)
            R.id.order_manage_tv2 -> setItem(item_1)
            R.id.order_manage_tv3 -> setItem(item_3)
            R.id.order_manage_tv4 -> setItem(item_4)
            R.id.order_manage_tv_deliver -> setItem(item_2)
        }
    }

    /**
     * 添加点击监听
     */
    private fun addListener() {
        // Opens the detail screen for the tapped row, passing its orderNo as text. A null value
        // would be sent as the string "null", because toString is called on Any?.
        orderManagementAdapter.setOnItemClickListener(object : StockOrderManagementAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent(this@StockOrderActivity, StockOrderDetailsActivity::class.java)
                intent.putExtra("orderNo", itemList[position]["orderNo"].toString())
                startActivity(intent)
            }
        })
    }

    /**
     * Greys out all five tabs and hides their underlines, so setItem can then highlight exactly
     * one.
     */
    private fun clearState() {
        clearState(findViewById<TextView>(R.id.order_manage_tv1), findViewById<View>(R.id.order_manage_line1))
        clearState(findViewById<TextView>(R.id.order_manage_tv2), findViewById<View>(R.id.order_manage_line2))
        clearState(findViewById<TextView>(R.id.order_manage_tv_deliver), findViewById<View>(R.id.order_manage_line_deliver))
        clearState(findViewById<TextView>(R.id.order_manage_tv3), findViewById<View>(R.id.order_manage_line3))
        clearState(findViewById<TextView>(R.id.order_manage_tv4), findViewById<View>(R.id.order_manage_line4))
    }

    private fun initRefresh() {
        val refreshLayout = findViewById<PullToRefreshLayout>(R.id.stock_order_refresh)
        refreshLayout.setRefreshListener(object : BaseRefreshListener() {
            /**
             * 上拉加载
             */
            override fun loadMore() {
                // After one second it advances pageNo and requests that page. finishLoadMore runs
                // right after the request is issued, not when the response arrives.
                refreshHandler.postDelayed(object : Runnable {
                    override fun run() {
                        //刷新或加载数据
                        pageNo++
                        //网络请求
                        requestForOrderList()
                        findViewById<PullToRefreshLayout>(R.id.stock_order_refresh).finishLoadMore()
                    }
                }, 1000)
            }

            /**
             * 下拉刷新
             */
            override fun refresh() {
                // After one second it reloads page 1 with the current tab and search filters, then
                // ends the pull animation.
                refreshHandler.postDelayed(object : Runnable {
                    override fun run() {
                        //刷新或加载数据
                        refreshData()
                        findViewById<PullToRefreshLayout>(R.id.stock_order_refresh).finishRefresh()
                    }
                }, 1000)
            }
        })
    }

    /**
     * The list is cleared before requesting so that page-1 results replace the old rows instead of
     * being appended. notifyDataSetChanged runs at once so the list shows empty while loading.
     */
    private fun refreshData() {
        itemList.clear()
        orderManagementAdapter.notifyDataSetChanged()
        pageNo = 1
        requestForOrderList()
    }

    /**
     * Every request is for the current pageNo and pageSize, plus the shop id, the stock marker,
     * and the state and search filters that are set.
     */
    private fun requestForOrderList() {
        //请求参数
        val pageMap = HashMap<String, Any>()
        pageMap["pageNo"] = pageNo
        pageMap["pageSize"] = pageSize
        val data = HashMap<String, Any>()
        data["shopId"] = spUtils.getString("shopId")
        //标记进货订单
        data["isStock"] = "1"
        // state is empty only before any tab has been chosen, so the first load on resume carries
        // no state filter.
        if (!TextUtils.isEmpty(state)) {
            data["state"] = state
        }
        //搜索关键词,可为空
        if (content.length != 11) {
            data["orderNo"] = content
        } else {
            data["phone"] = content
        }
        stockOrderPageImple.stockOrderPage(pageMap, data)
    }

    /**
     * The search keeps the current tab's state and restarts from page 1.
     */
    private fun search() {
        val ed = findViewById<EditText>(R.id.order_manage_et_search)
        content = ed.text.toString().trim()
        refreshData()
    }

    /**
     * The order matters: clearState resets every tab, setOrderState sets the filter and fires the
     * request, and only then is the chosen tab highlighted.
     */
    private fun setItem(item: Int) {
        clearState()
        setOrderState(item)
        if (item == item_all) {
            setState(findViewById<TextView>(R.id.order_manage_tv1), findViewById<View>(R.id.order_manage_line1), false)
        } else if (item == item_1) {
            setState(findViewById<TextView>(R.id.order_manage_tv2), findViewById<View>(R.id.order_manage_line2), false)
        } else if (item == item_2) {
            setState(findViewById<TextView>(R.id.order_manage_tv_deliver), findViewById<View>(R.id.order_manage_line_deliver), false)
        } else if (item == item_3) {
            setState(findViewById<TextView>(R.id.order_manage_tv3), findViewById<View>(R.id.order_manage_line3), false)
        } else if (item == item_4) {
            setState(findViewById<TextView>(R.id.order_manage_tv4), findViewById<View>(R.id.order_manage_line4), true)
        }
    }

    /**
     * Turns a tab code into the state filter and reloads at once. For example, item_3 gives "3,7"
     * and item_4 gives "4,5,8". The all tab sends an explicit list of codes rather than leaving
     * the filter out.
     */
    private fun setOrderState(item: Int) {
        state = when (item) {
            item_1 -> "1"
            item_2 -> "10"
            item_3 -> "3,7"
            item_4 -> "4,5,8"
            else -> "0,1,2,3,4,5,7,8,10"
        }
        refreshData()
    }

    /**
     * Marks a tab as selected by turning its text red2 and showing its underline.
     */
    private fun setState(textview: TextView, line: View, showTips: Boolean) {
        textview.setTextColor(resources.getColor(R.color.red2))
        line.visibility = View.VISIBLE
    }

    /**
     * The presenter and adapter must exist before initRefresh and addListener run, because
     * addListener reads the lateinit adapter and would throw if it were not yet set.
     */
    override fun initView() {
        this.intent.getIntExtra("tab", 0)
        findViewById<TextView>(R.id.title_top_tv_name).text = "进货订单"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.order_manage_iv_search).setOnClickListener(this)
        findViewById<TextView>(R.id.order_manage_tv1).setOnClickListener(this)
        findViewById<TextView>(R.id.order_manage_tv2).setOnClickListener(this)
        findViewById<TextView>(R.id.order_manage_tv3).setOnClickListener(this)
        findViewById<TextView>(R.id.order_manage_tv4).setOnClickListener(this)
        findViewById<TextView>(R.id.order_manage_tv_deliver).setOnClickListener(this)
        stockOrderPageImple = StockOrderPageImple(this, this)
        orderManagementAdapter = StockOrderManagementAdapter(this, itemList)
        //间距
        val spaceMap = HashMap<String, Int>()
        // Adds a top gap of 20 above each list item through RecyclerViewSpacesItemDecoration.
        spaceMap["top_decoration"] = 20
        findViewById<RecyclerView>(R.id.stock_order_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(spaceMap))
        findViewById<RecyclerView>(R.id.stock_order_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.stock_order_rv).adapter = orderManagementAdapter
        //刷新
        initRefresh()
        //点击监听
        addListener()
        // Starts a search on the keyboard's search action. Returning false lets the editor's
        // default handling go on as well.
        findViewById<EditText>(R.id.order_manage_et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search()
                }
                return false
            }
        })
    }

    /**
     * The loading view stays up from the start of a request until onRequestFinish.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getData(orderListModel: StockOrderPageModel) {
        // Any code other than "0" is treated as failure: the message is toasted and itemList is
        // left unchanged.
        if ("0" != orderListModel.code) {
            showToast(orderListModel.message)
            return
        }
        // A total of 0 means no orders match the filters at all. Since refreshData already cleared
        // the list, the empty panel is shown over an empty list.
        if (orderListModel.data.total == 0) {
            findViewById<LinearLayout>(R.id.stock_order_empty).visibility = View.VISIBLE
            orderManagementAdapter.notifyDataSetChanged()
            return
        }
        findViewById<LinearLayout>(R.id.stock_order_empty).visibility = View.GONE
        // The filter has matches but this page returned none. A toast is shown and the existing
        // rows are kept.
        if (orderListModel.data.size == 0) {
            showToast("已无更多记录")
            return
        }
        // Copies the eight fields the adapter and onItemClick read from each order into a plain
        // map, then appends it after the rows already loaded.
        for (i in orderListModel.data.list.indices) {
            val item = HashMap<String, Any>()
            item["goodsAmount"] = orderListModel.data.list[i].goodsAmount
            item["lockAmount"] = orderListModel.data.list[i].lockAmount
            item["orderNo"] = orderListModel.data.list[i].orderNo
            item["orderType"] = orderListModel.data.list[i].orderType
            item["orderDate"] = orderListModel.data.list[i].orderDate
            item["state"] = orderListModel.data.list[i].state
            item["shippingMode"] = orderListModel.data.list[i].shippingMode
            item["addressContact"] = orderListModel.data.list[i].addressContact
            itemList.add(item)
        }
        orderManagementAdapter.notifyDataSetChanged()
    }

    /**
     * Steps pageNo back after a failed request so the next load-more asks for the same page again.
     * It never goes below 1.
     */
    override fun showError(error: String) {
        showToast(error)
        if (pageNo > 1) {
            pageNo--
        }
    }

    /**
     * Reloads page 1 each time the screen returns to the foreground, for example after coming back
     * from the detail screen, so changed orders show up.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /**
     * Unselected look for a tab: text_gray text and a hidden underline.
     */
    private fun clearState(textview: TextView, line: View) {
        textview.setTextColor(resources.getColor(R.color.text_gray))
        line.visibility = View.GONE
    }

    override fun getResourceId(): Int {
        return R.layout.activity_stock_order
    }

    /**
     * Removes any pending refresh or load-more runnables so they cannot call findViewById or send
     * requests after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        refreshHandler.removeCallbacksAndMessages(null)
    }
}
