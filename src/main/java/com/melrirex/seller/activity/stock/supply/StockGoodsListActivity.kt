/*
 * Shows a paged list of goods, limited to one goods type when the intent carries one, and opens
 * AddGoodsToMarketActivity for a tapped item. initView builds the adapter over itemList and sends
 * the first request through GoodsListImple, which is given this activity as its GoodsListListener.
 * Pull-to-refresh and load-more change pageNo and reissue the request after a one-second delay,
 * and getData appends the returned rows to the shared itemList. A STOCK_ADD_GOODS_SUCC event
 * closes the screen.
 */
package com.melrirex.seller.activity.stock.supply

import android.content.Intent
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.stock.StockGoodsListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.view.refresh.BaseRefreshListener

import kotlinx.android.synthetic.main.activity_stock_goods_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class StockGoodsListActivity: BaseActivity(), View.OnClickListener, GoodsListListener {

    private var goodsListImple: GoodsListImple? = null
    private var stockGoodsListAdapter: StockGoodsListAdapter? = null

    /**
     * One map per goods item, keyed by the field names copied in getData; this same list object is
     * handed to the adapter, so it is changed in place and never reassigned.
     */
    private var itemList:MutableList<MutableMap<String,Any>> = arrayListOf()
    /**
     * 1-based page to request. Load-more raises it before requesting and a failure lowers it
     * again, e.g. 2 back to 1, so the next attempt asks for the same page.
     */
    private var pageNo: Int = 1
    private val pageSize: Int = 10
    private val refreshHandler = Handler()

    /**
     * -1 means no type filter: it is the intent default, and requestForGoodsList then leaves
     * goodsTypeId out.
     */
    private var goodsTypeId = -1L

    override fun getResourceId(): Int = R.layout.activity_stock_goods_list

    private fun addListener() {
        stockGoodsListAdapter!!.setOnItemClickListener(object:StockGoodsListAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, i: Int) {
                // The position indexes itemList directly, and the cast relies on getData having
                // stored goodsNo as a String.
                val goodsNo = itemList[i]["goodsNo"] as String
                val intent = Intent(this@StockGoodsListActivity, AddGoodsToMarketActivity::class.java)
                intent.putExtra("goodsNo", goodsNo)
                intent.putExtra("addGoods", true)
                startActivity(intent)
            }
        })
    }

    private fun initRefresh() {
        stock_goods_list_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // After a one-second delay all rows are dropped and paging restarts at 1;
                // finishRefresh runs as soon as the request is sent, not when data arrives.
                refreshHandler.postDelayed({
                    itemList.clear()
                    stockGoodsListAdapter!!.notifyDataSetChanged()
                    pageNo = 1
                    requestForGoodsList()

                    stock_goods_list_refresh.finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                refreshHandler.postDelayed({
                    // The page is raised first; getData or showError undo it if the request fails.
                    pageNo++
                    requestForGoodsList()

                    stock_goods_list_refresh.finishLoadMore()
                }, 1000)
            }
        })
    }

    private fun requestForGoodsList() {
        val page = mutableMapOf<String, Any>()
        page["pageNo"] = pageNo
        page["pageSize"] = pageSize

        val map = mutableMapOf<String, Any>()
        if(goodsTypeId != -1L) {
            map["goodsTypeId"] = goodsTypeId
        }
        map["providerId"] = Constants.PROVIDER_ID
        map["shopId"] = spUtils.getString("shopId")
        map["isStock"] = "N"
        map["isDis"] = "N"
        map["isShelfStock"] = "0"
        map["isShelf"] = "1"
        map["state"] = "1"

        goodsListImple!!.goodsList(page, map)
    }

    override fun getData(goodsListModel: GoodsListModel) {
        // Any code other than "0" is a failure: the page advance is undone, never going below 1,
        // and the server message is shown.
        if ("0" != goodsListModel.code) {
            if (pageNo > 1) pageNo--
            showToast(goodsListModel.message)
            return
        }

        // A total of zero shows the empty view and adds no rows.
        if(goodsListModel.data.total == 0) {
            stock_goods_list_empty.visibility = View.VISIBLE
            stockGoodsListAdapter!!.notifyDataSetChanged()
            return
        }
        stock_goods_list_empty.visibility = View.GONE

        // Rows are appended, not replaced, so refresh must clear itemList first; a data.size of
        // zero shows a no-more-records toast instead.
        if (goodsListModel.data.size != 0) {
            for (i in 0 until goodsListModel.data.list.size) {
                val map = mutableMapOf<String, Any>()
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
            stockGoodsListAdapter!!.notifyDataSetChanged()
        } else {
            showToast("已无更多记录")
            return
        }
    }

    override fun initView() {
        EventBus.getDefault().register(this)

        // Missing extras fall back to an empty title and -1, so the screen also works without a
        // type.
        val goodsTypeName = intent.getStringExtra("goodsTypeName")?:""
        goodsTypeId = intent.getLongExtra("goodsTypeId", -1L)

        title_top_tv_name.text = goodsTypeName
        title_top_iv_back.setOnClickListener(this)

        goodsListImple = GoodsListImple(this, this)

        val decorationMap = mutableMapOf<String, Int>()
        decorationMap["bottom_decoration"] = 10
        stock_goods_list_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(decorationMap))

        // The adapter must exist before addListener and the first request, since both paths
        // dereference it with !!.
        stockGoodsListAdapter = StockGoodsListAdapter(this, itemList)
        val linearLayoutManager = LinearLayoutManager(this)
        stock_goods_list_rv.layoutManager = linearLayoutManager
        stock_goods_list_rv.adapter = stockGoodsListAdapter

        addListener()

        initRefresh()

        requestForGoodsList()
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending delayed refresh and load-more posts are dropped so they cannot touch views after
        // destruction; unregistering pairs with the register in initView.
        refreshHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(messageEvent: MyEventBusEvent) {
        when(messageEvent.message) {
            // StockGoodsTypeActivity reacts to the same event, so both screens close once goods
            // are added.
            ActivityType.STOCK_ADD_GOODS_SUCC.name -> {
                finish()
            }
        }
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        // Same rollback as a failed code in getData, so a failed load-more retries the same page.
        if (pageNo > 1) pageNo--
        showToast(error)
    }
}
