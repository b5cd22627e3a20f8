/*
 * Shows a paged list of goods for one goods type passed in through the intent, loading each page
 * via StockGoodsPageImple, which reports back through getData, showError and the loading hooks.
 * pageNo is shared state: pull-to-refresh clears the list and resets it to 1, load-more increments
 * it, and a failed response rolls it back so the next load-more asks for the same page again.
 * Tapping a row opens MarketGoodsDetailsActivity with that row's goodsNo, and an EventBus event
 * closes this screen.
 */
package com.melrirex.seller.activity.stock.market

import android.content.Intent
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.stock.MarketGoodsListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.stock.StockGoodsPageModel
import com.melrirex.seller.presenter.stock.goods.goodsPage.StockGoodsPageImple
import com.melrirex.seller.presenter.stock.goods.goodsPage.StockGoodsPageListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

import kotlinx.android.synthetic.main.activity_market_goods_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 功能：商品主页列表
 */
class MarketGoodsListActivity : BaseActivity(), View.OnClickListener, StockGoodsPageListener {
    private lateinit var marketGoodsListAdapter: MarketGoodsListAdapter
    /**
     * Holds one map per goods row, keyed by field name; the adapter is built on this same list, so
     * every change must be followed by notifyDataSetChanged.
     */
    private var itemList: MutableList<MutableMap<String, Any?>> = mutableListOf()

    private var pageNo = 1
    private val pageSize = 10

    /**
     * Stays -1 when the intent carries no goodsTypeId, and that -1 is still sent as
     * goodsPlatformTypeId.
     */
    private var goodsTypeId: Long = -1

    private lateinit var stockGoodsPageImple: StockGoodsPageImple

    /**
     * Refresh and load-more both post through this handler so onDestroy can drop any runnable
     * still pending.
     */
    private val refreshHandler = Handler()

    override fun getResourceId() = R.layout.activity_market_goods_list

    override fun initView() {
        // Paired with unregister in onDestroy; onEvent is only delivered between the two.
        EventBus.getDefault().register(this)

        val goodsTypeName = intent.getStringExtra("goodsTypeName") ?: ""
        goodsTypeId = intent.getLongExtra("goodsTypeId", -1)
        title_top_tv_name.text = goodsTypeName

        title_top_iv_back.setOnClickListener(this)

        // Must exist before requestForGoodsList runs at the end of initView, since that method
        // calls it directly.
        stockGoodsPageImple = StockGoodsPageImple(this, this)

        // Only a bottom spacing of 20 is configured between list items.
        val horizontalIntervalForRecyclerView = hashMapOf<String, Int>("bottom_decoration" to 20)
        stock_goods_list_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(horizontalIntervalForRecyclerView))

        marketGoodsListAdapter = MarketGoodsListAdapter(this, itemList)
        stock_goods_list_rv.layoutManager = LinearLayoutManager(this)
        stock_goods_list_rv.adapter = marketGoodsListAdapter

        addListener()
        initRefresh()
        requestForGoodsList()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            else -> {}
        }
    }


    private fun addListener() {
        marketGoodsListAdapter.setOnItemClickListener(object : MarketGoodsListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The cast relies on each row map holding a non-null String under goodsNo, as
                // getData fills it.
                val goodsNo = itemList[position]["goodsNo"] as String

                val intent = Intent(this@MarketGoodsListActivity, MarketGoodsDetailsActivity::class.java)
                intent.putExtra("goodsNo", goodsNo)
                startActivity(intent)
            }
        })
    }

    private fun initRefresh() {
        stock_goods_list_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // Runs one second after the pull; finishRefresh is called right after the request
                // call returns rather than from getData.
                refreshHandler.postDelayed({
                    itemList.clear()
                    marketGoodsListAdapter.notifyDataSetChanged()
                    pageNo = 1
                    requestForGoodsList()
                    stock_goods_list_refresh.finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                refreshHandler.postDelayed({
                    // Advanced before the request; on failure getData or showError step it back,
                    // so a failing page 3 leaves pageNo at 2.
                    pageNo++
                    requestForGoodsList()
                    stock_goods_list_refresh.finishLoadMore()
                }, 1000)
            }
        })
    }

    private fun requestForGoodsList() {
        val pageParams = HashMap<String, Any?>().apply {
            put("pageNo", pageNo)
            put("pageSize", pageSize)
        }

        val queryParams = HashMap<String, Any?>().apply {
            put("providerId", Constants.PROVIDER_ID)
            put("goodsPlatformTypeId", goodsTypeId)
            put("state", "1")
            put("isShelf", "1")
            put("excludeShopId", spUtils.getString("shopId"))
        }

        stockGoodsPageImple.stockGoodsPage(pageParams, queryParams)
    }

    override fun getData(stockGoodsPageModel: StockGoodsPageModel) {
        // Any code other than "0" is treated as a failure; the rollback never takes pageNo below
        // 1.
        if (stockGoodsPageModel.code != "0") {
            if (pageNo > 1) pageNo--
            showToast(stockGoodsPageModel.message)
            return
        }
        // A total of 0 shows the empty view; a nonzero total with an empty page means paging ran
        // past the last record, so only a toast is shown.
        if (stockGoodsPageModel.data.total == 0) {
            stock_goods_list_empty.visibility = View.VISIBLE
            marketGoodsListAdapter.notifyDataSetChanged()
            return
        } else {
            stock_goods_list_empty.visibility = View.GONE
            if (stockGoodsPageModel.data.size == 0) {
                showToast("已无更多记录")
                return
            } else {
                stockGoodsPageModel.data.list.forEach {
                    itemList.add(HashMap<String, Any?>().apply {
                        put("goodsNo", it.goodsNo)
                        put("goodsImg", it.goodsImg)
                        put("goodsAmount", it.goodsAmount)
                        put("goodsDiscount", it.goodsDiscount)
                        put("goodsName", it.goodsName)
                        put("goodsStock", it.goodsStock)
                        put("stockSupplyCost", it.stockSupplyCost)
                        put("goodsCost", it.goodsCost)
                        put("goodsKind", it.goodsKind)
                        put("fullReduceId", it.fullReduceId)
                    })
                }

                marketGoodsListAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes delayed refresh or load-more runnables so they cannot run after the activity is
        // destroyed.
        refreshHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Another screen posting STOCK_ADD_GOODS_SUCC makes this list close itself.
     */
    @Subscribe
    public fun onEvent(messageEvent: MyEventBusEvent) {
        if (messageEvent.message == ActivityType.STOCK_ADD_GOODS_SUCC.name) {
            finish()
        }
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        // Same rollback as a failed response code, so a later load-more retries the page that
        // failed.
        if (pageNo > 1) pageNo--
        showToast(error)
    }
}
