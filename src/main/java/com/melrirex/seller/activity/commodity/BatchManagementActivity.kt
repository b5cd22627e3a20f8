/*
 * Lists a shop's goods page by page so several can be checked and moved to the opposite shelf
 * state in one request. initView reads the type filter and the current shelf state from the
 * intent, gives the adapter itemList, and loads page 1. Refresh and load-more change pageNo and
 * call requestForGoodsList again. GoodsListImple answers through getData(GoodsListModel), which
 * appends rows to itemList. GoodsShelfImple answers through getData(GoodsShelfModel), which closes
 * the screen on success. Every change to itemList here is followed by notifyDataSetChanged.
 */
package com.melrirex.seller.activity.commodity

import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.adapter.CommodityBatchManagementAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.goods.GoodsShelfModel
import com.melrirex.seller.model.goods.GoodsShelfVo
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfImple
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import kotlinx.android.synthetic.main.activity_batch_management.*

class BatchManagementActivity : BaseActivity(), View.OnClickListener, GoodsListListener, GoodsShelfListener {

    private var commodityBatchManagementAdapter: CommodityBatchManagementAdapter? = null
    private var goodsListImple: GoodsListImple? = null
    private var goodsShelfImple: GoodsShelfImple? = null
    // One map per row, keyed by the names getData writes; getGoodsNoList reads "checked" from the
    // same maps.
    var itemList: MutableList<MutableMap<String, Any>> = ArrayList()
    // Page requested next; reset to 1 on refresh and raised by one on each load-more.
    var pageNo = 1
    private var pageSize = 10
    // Shelf state of the listed goods as sent in the list filter; submit requests the opposite
    // state.
    private var currentShelf = "1"
    // -1 means no goods-type filter, and requestForGoodsList then leaves goodsTypeId out of the
    // request.
    private var goodsTypeId = -1


    override fun getResourceId(): Int {
        return R.layout.activity_batch_management
    }

    override fun initView() {
        title_top_tv_name.text = "批量管理"
        title_top_iv_back.setOnClickListener(this)
        bm_tv_shelf.setOnClickListener(this)

        goodsTypeId = intent.getIntExtra("goodsTypeId", -1)
        currentShelf = intent.getStringExtra("isShelf")
        goodsTypeId = intent.getIntExtra("goodsTypeId", -1)

        // The button label follows currentShelf: one label for "1", the other for any other value.
        bm_tv_shelf.text = if (currentShelf == "1") "下架" else "上架"

        goodsListImple = GoodsListImple(this, this)
        goodsShelfImple = GoodsShelfImple(this, this)


        commodityBatchManagementAdapter = CommodityBatchManagementAdapter(this, itemList)
        bm_rv.layoutManager = LinearLayoutManager(this)
        bm_rv.adapter = commodityBatchManagementAdapter

        initRefresh()


        requestForGoodsList()
    }

    private fun initRefresh() {
        //刷新
        bm_refresh.setRefreshListener(object : BaseRefreshListener {
            override fun refresh() {
                Handler().postDelayed({
                    // Rows are dropped before the page-1 request, so its response, which getData
                    // appends, starts a fresh list.
                    itemList.clear()
                    commodityBatchManagementAdapter!!.notifyDataSetChanged()
                    pageNo = 1
                    requestForGoodsList()
                    // finishRefresh runs right after the request is issued, not when its response
                    // arrives.
                    bm_refresh.finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // pageNo advances before the request, so the next page is asked for and
                    // getData appends it after the existing rows.
                    pageNo++
                    requestForGoodsList()
                    bm_refresh.finishLoadMore()
                }, 1000)
            }
        })
    }

    internal fun requestForGoodsList() {
        // Paging goes in requestMap and filters in fagList; goodsList receives them as two
        // separate maps.
        var requestMap: MutableMap<String, Any> = HashMap()
        requestMap["pageNo"] = pageNo
        requestMap["pageSize"] = pageSize
        var fagList = HashMap<String, Any>()
        if (goodsTypeId != -1) {
            fagList["goodsTypeId"] = goodsTypeId
        }
        fagList["shopId"] = spUtils.getString("shopId")
        fagList["isShelf"] = currentShelf
        goodsListImple!!.goodsList(requestMap, fagList)
    }

    private fun requestForGoodsShelf(goodsShelfVo: GoodsShelfVo) {
        goodsShelfImple!!.goodsShelf(goodsShelfVo)
    }

    private fun getGoodsNoList(): ArrayList<String> {
        var goodsNoList = ArrayList<String>()
        // Checked state is kept in each row's map by the adapter, so every checked goods is sent,
        // whether its row is on screen or not.
        for (i in 0 until itemList.size) {
            // Comparing with true treats a missing or non-Boolean "checked" value as unchecked.
            if (itemList[i]["checked"] == true) {
                goodsNoList.add(itemList[i]["goodsNo"] as String)
            }
        }
        return goodsNoList
    }

    private fun submit() {
        // Flip the state: a current "1" sends "0", and anything else sends "1".
        val isShelf = if (currentShelf == "1") "0" else "1"
        val goodsNoList = getGoodsNoList()
        val goodsShelfVo = GoodsShelfVo()
        goodsShelfVo.shelf = isShelf
        goodsShelfVo.goodsNoList = goodsNoList
        requestForGoodsShelf(goodsShelfVo)
    }

    override fun getData(goodsListModel: GoodsListModel) {
        if ("0" != goodsListModel.code) {
            showToast(goodsListModel.message)
            return
        }
        val total = goodsListModel.data.total
        // A total of 0 means nothing matches; the rows are left as they are (empty after a
        // refresh) and only redrawn.
        if (total == 0) {
            commodityBatchManagementAdapter!!.notifyDataSetChanged()
        } else {
            val size = goodsListModel.data.size
            // With matches but an empty page, load-more has gone past the end, so only a toast is
            // shown and the rows stay.
            if (size == 0) {
                showToast("已无更多记录")
            } else {
                for (i in 0 until goodsListModel.data.list.size) {
                    var goodsMap = HashMap<String, Any>()
                    goodsMap["goodsNo"] = goodsListModel.data.list[i].goodsNo
                    goodsMap["goodsImg"] = goodsListModel.data.list[i].goodsImg
                    goodsMap["goodsAmount"] = goodsListModel.data.list[i].goodsAmount
                    goodsMap["goodsDiscount"] = goodsListModel.data.list[i].goodsDiscount
                    goodsMap["goodsName"] = goodsListModel.data.list[i].goodsName
                    goodsMap["goodsStock"] = goodsListModel.data.list[i].goodsStock
                    goodsMap["stockNum"] = goodsListModel.data.list[i].stockNum
                    goodsMap["goodsCost"] = goodsListModel.data.list[i].goodsCost
                    goodsMap["goodsKind"] = goodsListModel.data.list[i].goodsKind
                    // Each row is stamped with the shelf state it was listed under.
                    goodsMap["isShelf"] = currentShelf
                    itemList.add(goodsMap)
                }
                commodityBatchManagementAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun getData(goodsShelfModel: GoodsShelfModel) {
        if ("0" != goodsShelfModel.code) {
            showToast(goodsShelfModel.message)
            return
        }
        // RESULT_OK is set only on a "0" code; a failure shows a toast and keeps the screen open.
        setResult(RESULT_OK)
        finish()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {//返回
                finish()
            }
            R.id.bm_tv_shelf -> {//上下架
                submit()
            }
        }

    }
}
