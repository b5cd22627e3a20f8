/*
 * Shows the seller's stock orders in a paged list, with five filter tabs and pull-to-refresh. A
 * tab click runs setItem, which resets the tabs, sets a state filter through setOrderState and
 * reloads from page 1. Both refresh paths and load-more end in requestForOrderList, which passes
 * one paging map and one filter map to StockOrderPageImple. Replies come back through the
 * StockOrderPageListener callbacks: getData fills itemList, and showError or a non-"0" code steps
 * pageNo back. The adapter and the request object are only set in initView, so refreshData needs
 * initView to have run first.
 */
package com.melrirex.seller.activity.stock

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.stock.MyStockOrderAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.stock.StockOrderPageModel
import com.melrirex.seller.presenter.stock.order.orderPage.StockOrderPageImple
import com.melrirex.seller.presenter.stock.order.orderPage.StockOrderPageListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * @desc 我的进货订单界面
 */
class MyStockOrderActivity : BaseActivity(),
    View.OnClickListener, StockOrderPageListener {
    /**
     * Rows shown by the adapter; page 1 replaces its contents, later pages are appended, and row
     * click positions index into it.
     */
    private var itemList = mutableListOf<StockOrderPageModel.Data.X>()
    private lateinit var myStockOrderAdapter: MyStockOrderAdapter
    /**
     * Filter sent as "state" in the request; while it is empty the key is left out entirely.
     */
    private var state = ""
    // 页码
    private var pageNo = 1
    /**
     * Fixed page size; with 10, page 3 asks for items 21 to 30.
     */
    private val pageSize = 10
    /**
     * Runs refresh and load-more one second after the pull gesture.
     */
    private val refreshHandler = Handler()
    /**
     * Tab keys for setItem: item_all is the first tab and item_1, item_2, item_4, item_5 are the
     * second to fifth tabs, as mapped in onClick.
     */
    private val item_all = 0
    private val item_1 = 1
    private val item_2 = 2
    private val item_3 = 3
    private val item_4 = 4
    private val item_5 = 5

    /**
     * A row click opens the detail screen with that row's orderNo, and a refresh request from the
     * adapter reloads from page 1.
     */
    private fun addListener() {
        myStockOrderAdapter.setOnItemClickListener(object: MyStockOrderAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                startActivity(Intent(this@MyStockOrderActivity, MyStockOrderDetailsActivity::class.java).apply {
                    // The position indexes itemList directly, so adapter rows must stay in the
                    // same order as itemList.
                    putExtra("orderNo", itemList[position].orderNo)
                })
            }
        })
        myStockOrderAdapter.setOnRefreshListener(object: MyStockOrderAdapter.OnRefreshListener{
            override fun onRefresh() {
                refreshData()
            }
        })
    }

    // 清除其它状态
    private fun clearState(){
        // Turns all five tabs gray and hides their underlines, so only the tab that setState marks
        // next looks selected.
        clearState(
            findViewById(R.id.my_stock_ordertv1),
            findViewById(R.id.my_stock_orderline1)
        )
        clearState(
            findViewById(R.id.my_stock_ordertv2),
            findViewById(R.id.my_stock_orderline2)
        )
        clearState(
            findViewById(R.id.my_stock_ordertv3),
            findViewById(R.id.my_stock_orderline3)
        )
        clearState(
            findViewById(R.id.my_stock_ordertv4),
            findViewById(R.id.my_stock_orderline4)
        )
        clearState(
            findViewById(R.id.my_stock_ordertv5),
            findViewById(R.id.my_stock_orderline5)
        )
    }

    /**
     * Reverses setState for one tab; GONE also removes the underline from the layout.
     */
    private fun clearState(textview: TextView, line: View){
        textview.setTextColor(resources.getColor(R.color.text_gray))
        line.visibility = View.GONE
    }

    private fun initRefresh(){
        // 刷新加载
        findViewById<PullToRefreshLayout>(R.id.stock_order_refresh).setRefreshListener(object :
            BaseRefreshListener() {
            override fun refresh() {
                // The pull spinner is closed in the same runnable that issues the request.
                refreshHandler.postDelayed(object : Runnable {
                    override fun run() {
                        refreshData()
                        findViewById<PullToRefreshLayout>(R.id.stock_order_refresh).finishRefresh()
                    }
                }, 1000)

            }

            override fun loadMore() {
                refreshHandler.postDelayed(object : Runnable {
                    override fun run() {
                        // The page number goes up before the request is sent; a failed reply moves
                        // it back by one, so the next pull-up asks for the same page again.
                        pageNo++
                        requestForOrderList()
                        findViewById<PullToRefreshLayout>(R.id.stock_order_refresh).finishLoadMore()
                    }
                }, 1000)

            }
        })
    }

    private lateinit var stockOrderPageImple: StockOrderPageImple
    /**
     * Empties the list and redraws it at once, then requests page 1.
     */
    private fun refreshData(){
        itemList.clear()
        myStockOrderAdapter.notifyDataSetChanged()
        pageNo = 1
        requestForOrderList()
    }

    // 请求订单列表
    private fun requestForOrderList(){
        // Paging values and filters travel as two separate maps to stockOrderPage.
        var params = mutableMapOf<String, Any>()
        params["pageNo"] = pageNo
        params["pageSize"] = pageSize
        var param = mutableMapOf<String, Any>()
        // The shop id stored in spUtils is sent as customerId, and isStock is always "1".
        var shopId = spUtils.getString("shopId")
        param["customerId"] = shopId
        param["isStock"] = "1"
        if (!TextUtils.isEmpty(state)){
            param["state"] = state
        }
        stockOrderPageImple.stockOrderPage(params, param)
    }

    /**
     * Order matters here: clearState first, then setOrderState, which sets state and reloads, and
     * only then highlighting of the chosen tab.
     */
    private fun setItem(item:Int){
        // 清所其它状态
        clearState()
        setOrderState(item)
        when (item) {
            item_all -> {
                setState(
                    findViewById<TextView>(R.id.my_stock_ordertv1),
                    findViewById(R.id.my_stock_orderline1),
                    false
                )
            }
            item_1 -> {
                setState(
                    findViewById(R.id.my_stock_ordertv2),
                    findViewById(R.id.my_stock_orderline2),
                    false
                )
            }
            item_2 -> {
                setState(
                    findViewById(R.id.my_stock_ordertv3),
                    findViewById(R.id.my_stock_orderline3),
                    false
                )
            }
            item_3 -> {

            }
            item_4 -> {
                setState(
                    findViewById<TextView>(R.id.my_stock_ordertv4),
                    findViewById<View>(R.id.my_stock_orderline4),
                    true
                )
            }
            item_5 -> {
                setState(
                    findViewById<TextView>(R.id.my_stock_ordertv5),
                    findViewById<View>(R.id.my_stock_orderline5),
                    true
                )
            }
        }
    }

    private fun setOrderState(item:Int){
        // Maps a tab key to a comma-separated list of state codes; item_all, and any other key
        // without its own branch, gets the full list in else. For example, item_4 sends "3,7".
        state = when (item) {
            item_1 -> {
                "-1,0"
            }
            item_2 -> {
                "1,10"
            }
            item_4 -> {
                "3,7"
            }
            item_5 -> {
                "4,5,8"
            }
            else -> {
                "0,1,2,3,4,5,7,8,10"
            }
        }
        // Every tab change therefore fetches page 1 with the new filter.
        refreshData()
    }

    /**
     * Marks a tab as selected with red text and a visible underline.
     */
    private fun setState(textview:TextView, line:View, showTips:Boolean){
        textview.setTextColor(resources.getColor(R.color.red2))
        line.visibility = View.VISIBLE
    }

    override fun getResourceId(): Int {
        return R.layout.activity_my_stock_order
    }

    override fun initView() {
        // 顶部标题、返回图标
        findViewById<TextView>(R.id.title_top_tv_name).text = "进货订单"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.my_stock_ordertv1).setOnClickListener(this)
        findViewById<TextView>(R.id.my_stock_ordertv2).setOnClickListener(this)
        findViewById<TextView>(R.id.my_stock_ordertv3).setOnClickListener(this)
        findViewById<TextView>(R.id.my_stock_ordertv4).setOnClickListener(this)
        findViewById<TextView>(R.id.my_stock_ordertv5).setOnClickListener(this)

        // 初始化网络请求类
        stockOrderPageImple = StockOrderPageImple(this, this)

        // 列表配置
        var itemParams = mutableMapOf<String, Int>()
        itemParams["top_decoration"] = 20
        findViewById<RecyclerView>(R.id.stock_order_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(itemParams))
        // The adapter is built on itemList, and every change to that list is followed by
        // notifyDataSetChanged.
        myStockOrderAdapter = MyStockOrderAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.stock_order_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.stock_order_rv).adapter = myStockOrderAdapter

        // 初始化刷新
        initRefresh()

        // 添加监听
        addListener()
    }

    override fun showError(error: String) {
        // Undoes the load-more increment but never drops below page 1; if loading page 3 fails,
        // pageNo goes back to 2 and the next pull-up asks for 3 again.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 every time the screen comes back to the front, for example on return
        // from the detail screen.
        refreshData()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.title_top_iv_back->{
                finish()
            }
            R.id.my_stock_ordertv1->{
                setItem(item_all)
            }
            R.id.my_stock_ordertv2->{
                setItem(item_1)
            }
            R.id.my_stock_ordertv3->{
                setItem(item_2)
            }
            R.id.my_stock_ordertv4->{
                setItem(item_4)
            }
            R.id.my_stock_ordertv5->{
                setItem(item_5)
            }
        }
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getData(orderListModel: StockOrderPageModel) {
        // Any code other than "0" is treated as a failure: the page is stepped back, the message
        // is shown and itemList is left as it is.
        if ("0" != orderListModel.code){
            if (pageNo > 1) pageNo--
            showToast(orderListModel.message)
            return
        }
        // A total of 0 shows the empty view, and any other total hides it.
        if (orderListModel.data.total == 0){
            findViewById<LinearLayout>(R.id.stock_order_empty).visibility = View.VISIBLE
            myStockOrderAdapter.notifyDataSetChanged()
            return
        }else{
            findViewById<LinearLayout>(R.id.stock_order_empty).visibility = View.GONE
        }
        // A page with no rows leaves itemList unchanged.
        if (orderListModel.data.size == 0){
            return
        }
        // Pages are appended here, and page 1 replaces the list; with pageSize 10, page 2 adds
        // items 11 to 20.
        if (pageNo == 1) {
            itemList.clear()
        }
        itemList.addAll(orderListModel.data.list)
        myStockOrderAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending refresh and load-more runnables so they cannot reach views after the
        // activity is destroyed.
        refreshHandler.removeCallbacksAndMessages(null)
    }
}
