/*
 * Searches goods by name in one of two modes, chosen by the "stock" intent extra, and keeps a
 * separate search history for each mode through FileKit. A submitted term, an IME search action or
 * a tapped history entry goes through refreshForGoods, which clears the shared itemList and
 * requests page 1 from GoodsListImple or StockGoodsPageImple. Load-more requests later pages for
 * the same term. The presenter reports back through onRequestStart/onRequestFinish, showError and
 * the getData overload for the mode, which appends rows as maps to itemList, the list the mode's
 * adapter draws. Tapping a row opens a details screen by goodsNo, and an EventBus message can
 * close this screen.
 */
package com.melrirex.seller.activity.goods

import android.content.Intent
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.activity.dis.DisGoodsDetailsActivity
import com.melrirex.seller.activity.stock.market.MarketGoodsDetailsActivity
import com.melrirex.seller.adapter.SearchHistoryAdapter
import com.melrirex.seller.adapter.dis.DisGoodsListAdapter
import com.melrirex.seller.adapter.stock.MarketGoodsListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.stock.StockGoodsPageModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.presenter.stock.goods.goodsPage.StockGoodsPageImple
import com.melrirex.seller.presenter.stock.goods.goodsPage.StockGoodsPageListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.FileKit
import com.melrirex.seller.view.refresh.BaseRefreshListener

import kotlinx.android.synthetic.main.activity_search.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements the listener for both presenters, but only the presenter matching stock is ever asked
 * for data, so only that mode's callbacks fire.
 */
class SearchActivity : BaseActivity(), View.OnClickListener, GoodsListListener, StockGoodsPageListener {

    //分销商品列表
    private lateinit var goodsListImple: GoodsListImple
    //货源商品列表
    private lateinit var stockGoodsPageImple: StockGoodsPageImple
    //商品列表适配器（分销）
    private lateinit var disGoodsListAdapter: DisGoodsListAdapter
    //商品列表适配器（货源）
    private lateinit var marketGoodsListAdapter: MarketGoodsListAdapter
    //搜索历史适配器
    private lateinit var searchHistoryAdapter: SearchHistoryAdapter
    //map集合
    private lateinit var itemHashMap: HashMap<String, Any>
    //集合
    private var itemList = mutableListOf<Map<String, Any>>()
    //搜索历史列表
    private var itemHistoryList: MutableList<String>? = null
    //是否货源
    private var stock = false
    //页面
    private var pageNo = 1
    //条数
    private val pageSize = 20
    //当前搜索内容
    private var searchName = ""

    override fun getResourceId(): Int = R.layout.activity_search

    override fun initView() {
        EventBus.getDefault().register(this)
        itemHashMap = HashMap()
        // Read once here; it fixes the adapter, the history file key and the request shape for the
        // screen's lifetime.
        stock = intent.getBooleanExtra("stock", false)
        goodsListImple = GoodsListImple(this, this)
        stockGoodsPageImple = StockGoodsPageImple(this, this)
        search_iv_back.setOnClickListener(this)
        search_tv_clear_history.setOnClickListener(this)
        search_iv_search.setOnClickListener(this)
        search_tv_submit.setOnClickListener(this)
        // Only the adapter for the chosen mode is created; addListener and the getData overload
        // for that mode touch only that adapter.
        if (stock) {
            marketGoodsListAdapter = MarketGoodsListAdapter(this, itemList)
            search_rv_commodity.layoutManager = LinearLayoutManager(this)
            search_rv_commodity.adapter = marketGoodsListAdapter
            // The history is kept under a different key per mode, so distributor and supply
            // searches never share terms.
            itemHistoryList = FileKit.getObject(this, "search_history_stock") as MutableList<String>?
        } else {
            disGoodsListAdapter = DisGoodsListAdapter(this, itemList)
            search_rv_commodity.layoutManager = LinearLayoutManager(this)
            search_rv_commodity.adapter = disGoodsListAdapter
            itemHistoryList = FileKit.getObject(this, "search_history") as MutableList<String>?
        }
        // A missing history gives null, so an empty list is made here for the later !! accesses,
        // and the panel is hidden because there is nothing to show.
        if (itemHistoryList == null) {
            itemHistoryList = mutableListOf()
            search_ll_history.visibility = View.GONE
        } else {
            search_ll_history.visibility = View.VISIBLE
        }
        searchHistoryAdapter = SearchHistoryAdapter(this, itemHistoryList)
        // Lays history terms out in five staggered columns.
        search_rv_history.layoutManager = StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)
        search_rv_history.adapter = searchHistoryAdapter
        addListener()
        initRefresh()
    }

    override fun onClick(v: View) {
        when (v.id) {
            //返回
            R.id.search_iv_back -> finish()
            //清除历史纪录
            R.id.search_tv_clear_history -> clearHistory()
            //搜索
            R.id.search_iv_search, R.id.search_tv_submit -> search()
        }
    }

    /**
     * 添加监听
     */
    private fun addListener() {
        if (stock) {
            //商品列表条目点击（货源）
            marketGoodsListAdapter.setOnItemClickListener(object : MarketGoodsListAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // The row map's "goodsNo" entry, filled in getData, is cast to String and
                    // passed on as the details screen's extra.
                    val goodsNo = itemList[position]["goodsNo"] as String
                    val intent = Intent(this@SearchActivity, MarketGoodsDetailsActivity::class.java)
                    intent.putExtra("goodsNo", goodsNo)
                    startActivity(intent)
                }
            })
        } else {
            //商品列表条目点击（分销）
            disGoodsListAdapter.setOnItemClickListener(object : DisGoodsListAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    val goodsNo = itemList[position]["goodsNo"] as String
                    val intent = Intent(this@SearchActivity, DisGoodsDetailsActivity::class.java)
                    intent.putExtra("goodsNo", goodsNo)
                    startActivity(intent)
                }
            })
        }
        //搜索输入内容
        search_et_input.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning false lets the editor's default handling still run after the search
                // starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    search()
                }
                return false
            }
        })
        //搜索历史条目点击
        searchHistoryAdapter.setOnItemClickListener(object : SearchHistoryAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The input is filled first because refreshForGoods resets pageNo to 1, and
                // requestForGoods then reads the term back from the input. Unlike search(), this
                // path leaves the history panel visible.
                search_et_input.setText(itemHistoryList!![position])
                refreshForGoods()
            }
        })
    }

    /**
     * 刷新加载
     */
    private fun initRefresh() {
        search_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // Both actions wait 1000 ms on the main thread. finishRefresh and finishLoadMore
                // run right after the request is sent, not when its response arrives.
                Handler().postDelayed({
                    refreshForGoods()
                    search_refresh.finishRefresh()
                }, 1000)
            }
            override fun loadMore() {
                Handler().postDelayed({
                    // The page is raised before the request. showError and a non-"0" code lower it
                    // again, so the next load-more asks for the same page.
                    pageNo += 1
                    requestForGoods()
                    search_refresh.finishLoadMore()
                }, 1000)
            }
        })
    }

    /**
     * 清除搜索历史
     */
    private fun clearHistory() {
        // The list is cleared in place, so the adapter sharing it shows nothing, and the empty
        // list is saved under the mode's key.
        itemHistoryList!!.clear()
        searchHistoryAdapter.notifyDataSetChanged()
        if (stock) {
            FileKit.save(this, itemHistoryList, "search_history_stock")
        } else {
            FileKit.save(this, itemHistoryList, "search_history")
        }
    }

    /**
     * 搜索
     */
    private fun search() {
        // Nothing later in this screen sets the history panel visible again.
        search_ll_history.visibility = View.GONE
        refreshForGoods()
    }

    /**
     * 刷新
     */
    private fun refreshForGoods() {
        // Old rows are cleared before the request, so they vanish even when the term turns out
        // empty or the request fails.
        itemList.clear()
        search_rv_commodity.adapter?.notifyDataSetChanged()
        pageNo = 1
        requestForGoods()
    }

    /**
     * 请求数据
     */
    private fun requestForGoods() {
        // Only page 1 reads the input; later pages reuse searchName, so text edited between
        // load-mores does not change the query.
        if (pageNo == 1) searchName = search_et_input.text.toString()
        val goodsName = searchName
        if (goodsName == "") {
            showToast("请输入搜索内容！")
            return
        }
        // A repeated term is moved to the front rather than added twice. For example, [b, a]
        // searching a gives [a, b].
        if (itemHistoryList!!.contains(goodsName)) {
            itemHistoryList!!.remove(goodsName)
        }
        // The trim runs before the add, so a list of 20 grows to 21, and after that each new term
        // drops the last entry and keeps it at 21.
        if (itemHistoryList!!.size > 20) {
            itemHistoryList!!.removeAt(itemHistoryList!!.size - 1)
        }
        // This runs on every page request, including load-more, so the history is rewritten and
        // saved each time.
        itemHistoryList!!.add(0, goodsName)
        searchHistoryAdapter.notifyDataSetChanged()
        if (stock) {
            FileKit.save(this, itemHistoryList, "search_history_stock")
            // The supply query asks for state "1" goods and excludes the shop id read from
            // spUtils.
            val page = HashMap<String, Any>()
            page["pageNo"] = pageNo
            page["pageSize"] = pageSize
            val request = HashMap<String, Any>()
            request["providerId"] = Constants.PROVIDER_ID
            request["goodsName"] = goodsName
            request["state"] = "1"
            request["excludeShopId"] = spUtils.getString("shopId")
            stockGoodsPageImple.stockGoodsPage(page, request)
        } else {
            FileKit.save(this, itemHistoryList, "search_history")
            val page = HashMap<String, Any>()
            page["pageNo"] = pageNo
            page["pageSize"] = pageSize
            val request = HashMap<String, Any>()
            request["providerId"] = Constants.PROVIDER_ID
            request["goodsName"] = goodsName
            // The distributor query adds isDis "Y" next to the same provider, name and state
            // filters.
            request["isDis"] = "Y"
            request["state"] = "1"
            goodsListImple.goodsList(page, request)
        }
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        // Undoes the load-more increment so the failed page is retried. For example, a failed page
        // 3 sets pageNo back to 2, and the next load-more asks for 3 again.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun getData(goodsListModel: GoodsListModel) {
        // Only code "0" counts as success; any other code rolls the page back and shows the server
        // message.
        if ("0" != goodsListModel.code) {
            if (pageNo > 1) pageNo--
            showToast(goodsListModel.message)
            return
        }
        // A total of zero means nothing matched. The empty view shows, and the notify redraws the
        // list that refreshForGoods already cleared.
        if (goodsListModel.data.total == 0) {
            search_ll_empty.visibility = View.VISIBLE
            disGoodsListAdapter.notifyDataSetChanged()
            return
        }
        search_ll_empty.visibility = View.GONE
        // A zero size with a nonzero total is treated as no further records: existing rows stay
        // and only a toast is shown.
        if (goodsListModel.data.size == 0) {
            showToast("已无更多记录")
            return
        }
        // Each result becomes a map keyed by field name; the adapter and the row click listener
        // read the rows by these keys.
        for (i in 0 until goodsListModel.data.list.size) {
            val map = HashMap<String, Any>()
            map["goodsNo"] = goodsListModel.data.list[i].goodsNo
            map["goodsImg"] = goodsListModel.data.list[i].goodsImg
            map["goodsAmount"] = goodsListModel.data.list[i].goodsAmount
            map["goodsDiscount"] = goodsListModel.data.list[i].goodsDiscount
            map["goodsName"] = goodsListModel.data.list[i].goodsName
            map["goodsStock"] = goodsListModel.data.list[i].goodsStock
            map["goodsCost"] = goodsListModel.data.list[i].goodsCost
            map["disAmount"] = goodsListModel.data.list[i].disAmount
            map["goodsKind"] = goodsListModel.data.list[i].goodsKind
            itemList.add(map)
        }
        disGoodsListAdapter.notifyDataSetChanged()
    }

    /**
     * Mirrors the distributor overload, but supply rows carry stockSupplyCost where distributor
     * rows carry disAmount.
     */
    override fun getData(stockGoodsPageModel: StockGoodsPageModel) {
        if ("0" != stockGoodsPageModel.code) {
            if (pageNo > 1) pageNo--
            showToast(stockGoodsPageModel.message)
            return
        }
        if (stockGoodsPageModel.data.total == 0) {
            search_ll_empty.visibility = View.VISIBLE
            marketGoodsListAdapter.notifyDataSetChanged()
            return
        }
        search_ll_empty.visibility = View.GONE
        if (stockGoodsPageModel.data.size == 0) {
            showToast("已无更多记录")
            return
        }
        for (i in 0 until stockGoodsPageModel.data.list.size) {
            val map = HashMap<String, Any>()
            map["goodsNo"] = stockGoodsPageModel.data.list[i].goodsNo
            map["goodsImg"] = stockGoodsPageModel.data.list[i].goodsImg
            map["goodsAmount"] = stockGoodsPageModel.data.list[i].goodsAmount
            map["goodsDiscount"] = stockGoodsPageModel.data.list[i].goodsDiscount
            map["goodsName"] = stockGoodsPageModel.data.list[i].goodsName
            map["goodsStock"] = stockGoodsPageModel.data.list[i].goodsStock
            map["stockSupplyCost"] = stockGoodsPageModel.data.list[i].stockSupplyCost
            map["goodsCost"] = stockGoodsPageModel.data.list[i].goodsCost
            map["goodsKind"] = stockGoodsPageModel.data.list[i].goodsKind
            itemList.add(map)
        }
        marketGoodsListAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so no events arrive after the screen is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(messageEvent: MyEventBusEvent) {
        when (messageEvent.message) {
            // Matches on the enum constant's name string. Only STOCK_ADD_GOODS_SUCC closes the
            // screen; every other message is ignored.
            ActivityType.STOCK_ADD_GOODS_SUCC.name -> finish()
            else -> {}
        }
    }

}
