/*
 * Lists the shop's goods types and opens StockGoodsListActivity for the tapped type, passing its
 * id and name. initView reads shopId from spUtils, sets up the adapter over itemList and sends the
 * first request through GoodsTypeListImple, which is given this activity as its
 * GoodsTypeListListener; getData appends the returned types. Pull-to-refresh clears and reloads
 * the list, while load-more requests nothing and only ends its animation. A STOCK_ADD_GOODS_SUCC
 * event closes this screen as well.
 */
package com.melrirex.seller.activity.stock.supply

import android.content.Intent
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goods.GoodsTypeManageAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.GoodsType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.type.GoodsTypeListModel
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener

import kotlinx.android.synthetic.main.activity_stock_goods_type.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * @description: 上架进货商品
 */

class StockGoodsTypeActivity: BaseActivity(), View.OnClickListener, GoodsTypeListListener {

    private var goodsTypeListImple: GoodsTypeListImple? = null
    private var goodsTypeManageAdapter: GoodsTypeManageAdapter? = null

    /**
     * Set once in initView before the first request, because requestForGoodsTypeList dereferences
     * it with !!.
     */
    private var shopId:String? = null
    /**
     * Each row holds goodsTypeId as a Long and goodsTypeName as a String, the exact types the
     * click handler casts to.
     */
    private var itemList:MutableList<MutableMap<String,Any>> = arrayListOf()
    private var pageNo: Int = 1
    private val pageSize: Int = 10
    private val refreshHandler = Handler()

    override fun getResourceId(): Int = R.layout.activity_stock_goods_type

    private fun addListener() {
        goodsTypeManageAdapter!!.setOnItemClickListener(object : GoodsTypeManageAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, i: Int) {
                val goodsTypeId = itemList[i]["goodsTypeId"] as Long
                val goodsTypeName = itemList[i]["goodsTypeName"] as String

                val intent = Intent(this@StockGoodsTypeActivity, StockGoodsListActivity::class.java)
                // Sent as a Long because StockGoodsListActivity reads it with getLongExtra, where
                // a missing value becomes -1 and turns off its type filter.
                intent.putExtra("goodsTypeId", goodsTypeId)
                intent.putExtra("goodsTypeName", goodsTypeName)
                startActivity(intent)
            }
        })
    }

    private fun initRefresh() {
        stock_goods_type_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // After a one-second delay the list is cleared and reloaded; finishRefresh runs
                // right after the request is sent.
                refreshHandler.postDelayed({
                    refreshData()

                    stock_goods_type_refresh.finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                // Nothing is fetched here; only the load-more indicator is stopped.
                refreshHandler.postDelayed({
                    stock_goods_type_refresh.finishLoadMore()
                }, 1000)
            }
        })
    }

    private fun refreshData() {
        // Clearing is required because getData appends to whatever rows are already there.
        itemList.clear()
        goodsTypeManageAdapter!!.notifyDataSetChanged()
        pageNo = 1

        requestForGoodsTypeList()
    }

    private fun requestForGoodsTypeList() {
        val map = mutableMapOf<String, Any>()
        map["shopId"] = shopId!!
        map["parentId"] = 0

        goodsTypeListImple!!.goodsTypeList(map)
    }

    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        // A non-"0" code is dropped without a message, leaving the list as it was, which is empty
        // right after a refresh.
        if ("0" != goodsTypeListModel.code) {
            return
        }

        for (i in 0 until goodsTypeListModel.data.size) {
            val map = mutableMapOf<String, Any>()
            // The !! throws for any entry missing its id or name, so one such entry stops the
            // whole list from loading.
            map["goodsTypeId"] = goodsTypeListModel.data[i].goodsTypeId!!
            map["goodsTypeName"] = goodsTypeListModel.data[i].goodsTypeName!!
            itemList.add(map)
        }

        goodsTypeManageAdapter!!.notifyDataSetChanged()
    }

    override fun initView() {
        EventBus.getDefault().register(this)

        title_top_tv_name.text = "上架进货商品"
        shopId = spUtils.getString("shopId")

        title_top_iv_back.setOnClickListener(this)

        goodsTypeListImple = GoodsTypeListImple(this, this)

        val decorationMap = mutableMapOf<String, Int>()
        decorationMap["top_decoration"] = 10
        // Built before addListener and the first request, both of which dereference it with !!.
        goodsTypeManageAdapter = GoodsTypeManageAdapter(this, itemList)
        goodsTypeManageAdapter!!.setGoodsType(GoodsType.STOCK)
        stock_goods_type_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(decorationMap))
        val linearLayoutManager = LinearLayoutManager(this)
        stock_goods_type_rv.layoutManager = linearLayoutManager
        stock_goods_type_rv.adapter = goodsTypeManageAdapter

        addListener()

        initRefresh()

        requestForGoodsTypeList()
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
        // Pending delayed posts are removed so they cannot run against a destroyed screen;
        // unregistering pairs with the register in initView.
        refreshHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(messageEvent: MyEventBusEvent) {
        when(messageEvent.message) {
            // StockGoodsListActivity handles the same event, so both screens close together after
            // goods are added.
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
        // Unlike the goods list, there is no page number to roll back here.
        showToast(error)
    }
}
