/*
 * Shows a shop's stocked goods in a paged, pull-to-refresh list along with the shop's frozen
 * amount, and opens a detail screen when a row is tapped. initView reads shopId, binds the adapter
 * to the shared itemList, then starts the freeze-amount request and the first page request.
 * Results come back through the two getData overloads, which either fill the list or the freeze
 * label, or show a toast. pageNo is shared state: loadMore increments it before requesting, and
 * the failure paths roll it back so the same page is retried. Pull-to-refresh and load-more work
 * is delayed on refreshHandler, and onDestroy drops any of it still pending.
 */
package com.melrirex.seller.activity.stock

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.stock.StockMyGoodsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.stock.StockFreezeAmountModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.presenter.stock.freezeAmount.StockFreezeAmountImple
import com.melrirex.seller.presenter.stock.freezeAmount.StockFreezeAmountListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * 我的库存-商品
 */
class MyStockGoodsActivity : BaseActivity(), View.OnClickListener, GoodsListListener,
    StockFreezeAmountListener {
    /**
     * Each row is a map keyed by field name, so keys read elsewhere, such as "goodsNo" in the
     * click listener, must match the keys written in getData.
     */
    private var itemList = mutableListOf<MutableMap<String, Any>>()
    private lateinit var goodsListImple: GoodsListImple
    private lateinit var stockMyGoodsAdapter: StockMyGoodsAdapter
    private lateinit var stockFreezeAmountImple: StockFreezeAmountImple
    private var shopId = ""
    /**
     * Holds the 1-based number of the page most recently requested.
     */
    private var pageNo = 1
    private val pageSize = 10
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the delayed callbacks run there.
     */
    private val refreshHandler = Handler()

    /**
     * 添加监听
     */
    private fun addListener() {
        stockMyGoodsAdapter.setOnItemClickListener(object : StockMyGoodsAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The position indexes itemList directly, and the cast throws if the stored value
                // is not a String.
                val goodsNo = itemList[position]["goodsNo"] as String
                val intent =
                    Intent(this@MyStockGoodsActivity, MyStockGoodsDetailsActivity::class.java)
                intent.putExtra("goodsNo", goodsNo)
                startActivity(intent)
            }
        })
    }

    /**
     * 初始化刷新控件
     */
    private fun initRefresh() {
        findViewById<PullToRefreshLayout>(R.id.my_stock_goods_refresh).setRefreshListener(object :
            BaseRefreshListener() {
            override fun loadMore() {
                // After a 1000 ms delay the next page is requested, and finishLoadMore runs right
                // after the request is issued, so the spinner stops whatever the response turns
                // out to be.
                refreshHandler.postDelayed(object : Runnable {
                    override fun run() {
                        pageNo++
                        requestForGoodsList()
                        findViewById<PullToRefreshLayout>(R.id.my_stock_goods_refresh).finishLoadMore()
                    }
                }, 1000)

            }

            override fun refresh() {
                refreshHandler.postDelayed(object : Runnable {
                    override fun run() {
                        // The list is cleared in place, not reassigned, because this instance was
                        // passed to the adapter in initView.
                        itemList.clear()
                        // Notifying right after the clear stops the RecyclerView from holding
                        // positions into the emptied list while the first page is reloaded.
                        stockMyGoodsAdapter.notifyDataSetChanged()
                        pageNo = 1
                        requestForGoodsList()
                        findViewById<PullToRefreshLayout>(R.id.my_stock_goods_refresh).finishRefresh()
                    }
                }, 1000)
            }
        })
    }

    /**
     * 查询冻结金额
     */
    private fun requestForFreeze() {
        stockFreezeAmountImple.stockFreezeAmount(shopId)
    }

    /**
     * 商品列表请求
     */
    private fun requestForGoodsList() {
        // Paging goes in pageInfo and filters go in reqData; isStock "Y" and state "1" are fixed,
        // so only shopId and the page number vary.
        val pageInfo = HashMap<String, Any>()
        pageInfo["pageNo"] = pageNo
        pageInfo["pageSize"] = pageSize
        val reqData = HashMap<String, Any>()
        reqData["providerId"] = Constants.PROVIDER_ID
        reqData["shopId"] = shopId
        reqData["isStock"] = "Y"
        reqData["state"] = "1"
        goodsListImple.goodsList(pageInfo, reqData)
    }

    /**
     * 商品列表
     */
    override fun getData(goodsListModel: GoodsListModel) {
        // Any code other than "0" is a failure. The decrement undoes loadMore's increment: if
        // loading page 3 fails, pageNo returns to 2 and the next loadMore asks for page 3 again.
        // The guard keeps pageNo at 1 or above.
        if ("0" != goodsListModel.code) {
            if (pageNo > 1) pageNo--
            showToast(goodsListModel.message)
            return
        }
        // A total of 0 adds no rows and only refreshes the adapter, so after a pull-to-refresh the
        // list stays empty.
        if (goodsListModel.data.total == 0) {//请求到的data里面total为0
            stockMyGoodsAdapter.notifyDataSetChanged()
            return
        }
        // A size of 0 with a nonzero total means the page lies past the last record, so nothing is
        // appended.
        if ((goodsListModel.data.size == 0)) {//请求到的data里面size为0，在上拉刷新的时候
            showToast("已无更多记录")
            return
        }
        //把商品列表数据遍历给到 itemList
        val goodsItemArray = goodsListModel.data.list
        for (i in goodsItemArray.indices) {
            val item = HashMap<String, Any>()
            item["stockGoodsNo"] = goodsItemArray[i].stockGoodsNo ?: ""
            item["goodsNo"] = goodsItemArray[i].goodsNo
            item["goodsImg"] = goodsItemArray[i].goodsImg
            item["goodsAmount"] = goodsItemArray[i].goodsAmount
            item["goodsDiscount"] = goodsItemArray[i].goodsDiscount
            item["retailAmount"] = goodsItemArray[i].retailAmount
            // Only amount and freeAmount are scaled by 0.01, so 12345 is stored as 123.45; the
            // other amount fields are stored unscaled.
            item["amount"] = goodsItemArray[i].amount * 0.01
            item["freeAmount"] = goodsItemArray[i].freeAmount * 0.01
            item["goodsName"] = goodsItemArray[i].goodsName
            item["goodsStock"] = goodsItemArray[i].goodsStock
            item["saleNum"] = goodsItemArray[i].saleNum
            item["stockNum"] = goodsItemArray[i].stockNum
            item["goodsCost"] = goodsItemArray[i].goodsCost
            item["disAmount"] = goodsItemArray[i].disAmount
            item["goodsKind"] = goodsItemArray[i].goodsKind
            itemList.add(item)
        }
        stockMyGoodsAdapter.notifyDataSetChanged()
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "我的进货"
        findViewById<TextView>(R.id.title_top_tv_right).text = "进货订单"
        // shopId must be set here, before either request below, since both send it.
        shopId = spUtils.getString("shopId")
        findViewById<TextView>(R.id.title_top_tv_right).setTextColor(
            resources.getColor(
                R.color.red2
            )
        )
        findViewById<TextView>(R.id.title_top_tv_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.title_top_tv_right).setOnClickListener(this)
        goodsListImple = GoodsListImple(this, this)
        stockFreezeAmountImple = StockFreezeAmountImple(this, this)
        stockMyGoodsAdapter = StockMyGoodsAdapter(this, itemList)
        stockMyGoodsAdapter.setStock(true)
        findViewById<RecyclerView>(R.id.my_stock_goods_rv).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.my_stock_goods_rv).adapter = stockMyGoodsAdapter
        initRefresh()
        addListener()
        // Both requests run at once, and onRequestStart and onRequestFinish show and dismiss the
        // single loadingView for each of them.
        requestForFreeze()
        requestForGoodsList()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.title_top_tv_right -> OpenActManager.get().goActivity(
                this@MyStockGoodsActivity,
                MyStockOrderActivity::class.java
            )
        }
    }

    override fun getResourceId(): Int = R.layout.activity_my_stock_goods
    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String) {
        // Both listeners share this callback, so the same pageNo rollback as in getData also
        // happens when the freeze-amount request reports an error.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    /**
     * 显示冻结数据
     */
    override fun getData(stockFreezeAmountModel: StockFreezeAmountModel) {
        if ("0" != stockFreezeAmountModel.code) {
            showToast(stockFreezeAmountModel.message)
            return
        }
        // The value is scaled by 0.01, so 5000 becomes 50.0, and is passed to the formatter as a
        // string.
        findViewById<TextView>(R.id.my_stock_goods_tv_freeze).text =
            CommUtil.getCurrencyFormt((stockFreezeAmountModel.data * 0.01).toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending refresh or load-more runnable, so it cannot call findViewById or start
        // a request after the activity is destroyed.
        refreshHandler.removeCallbacksAndMessages(null)
    }
}
