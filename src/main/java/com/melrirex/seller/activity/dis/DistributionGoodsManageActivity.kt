/*
 * Shows a paged list of distribution goods for one category and opens a detail screen when a row
 * is tapped. initView reads the category from the intent, wires the RecyclerView to an adapter
 * built over itemList, then requests page one from GoodsListImple. Pull-to-refresh empties
 * itemList and resets pageNo to 1, and load-more increments pageNo; both end in
 * requestForGoodsList. Replies come back through the GoodsListListener callbacks, where getData
 * appends rows and notifies the adapter.
 */
package com.melrirex.seller.activity.dis

import android.content.Intent
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.DistributionGoodsListAdapter
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * 分销管理-分销商品管理页
 */
class DistributionGoodsManageActivity:BaseActivity(), View.OnClickListener, GoodsListListener {


    private var distributionGoodsListAdapter: DistributionGoodsListAdapter? = null
    private var goodsListImple: GoodsListImple? = null
    /**
     * The same list instance is handed to the adapter in initView; getData appends to it and then
     * calls notifyDataSetChanged.
     */
    var itemList= mutableListOf<MutableMap<String,Any?>>()
    /**
     * One-based page number sent with each request; refresh sets it back to 1 and load-more adds
     * 1.
     */
    var pageNo=1
    private val pageSize=10
    /**
     * The value -1 means no category filter, so requestForGoodsList leaves out
     * goodsPlatformTypeId.
     */
    private var shopTypeId = -1//门类ID只是用于请求参数

    override fun getResourceId(): Int = R.layout.activity_distribution_goods_manage

    override fun initView() {
        //门类名字
        val shopTypeName = intent.getStringExtra("typeName") ?: ""
        //门类ID，只能用于请求参数
        shopTypeId = intent.getIntExtra("typeId", -1)
        findViewById<TextView>(R.id.title_top_tv_name).text=shopTypeName
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        // The presenter reports results back to this activity through the GoodsListListener
        // overrides below.
        goodsListImple = GoodsListImple(this, this)

        // The decoration reads its bottom spacing, here 20, from the "bottom_decoration" key.
        val spacingInPixels: Map<String, Any> = hashMapOf(
            "bottom_decoration" to 20
        )
        findViewById<RecyclerView>(R.id.dgm_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(spacingInPixels))

        // Must be created before addListener runs, since that method dereferences the adapter with
        // !!.
        distributionGoodsListAdapter= DistributionGoodsListAdapter(this,itemList)
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.dgm_rv).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.dgm_rv).adapter = distributionGoodsListAdapter
        addListener()
        initRefresh()
        requestForGoodsList()
    }

    private fun initRefresh() {
        findViewById<PullToRefreshLayout>(R.id.dgm_refresh).setRefreshListener(object : BaseRefreshListener {
            override fun refresh() {
                // After a one-second delay, itemList is cleared before page 1 is requested, so the
                // reply rebuilds the list from empty instead of appending to old rows.
                Handler().postDelayed({
                    itemList.clear()
                    pageNo=1
                    requestForGoodsList()
                    findViewById<PullToRefreshLayout>(R.id.dgm_refresh).finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // pageNo is advanced before the request is built, so the first load-more asks
                    // for page 2, the next for page 3.
                    pageNo+=1
                    requestForGoodsList()
                    findViewById<PullToRefreshLayout>(R.id.dgm_refresh).finishLoadMore()
                }, 1000)
            }
        })
    }

    private fun addListener() {

        distributionGoodsListAdapter!!.setOnItemClickListener(object : DistributionGoodsListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Position indexes itemList directly, and the goodsNo that getData stored there
                // becomes the detail screen's extra.
                val map = itemList[position]
                val goodsId=map["goodsNo"] as String
                val intent = Intent(this@DistributionGoodsManageActivity, DistributionGoodsDetailsActivity::class.java)
                intent.putExtra("goodsNo", goodsId)
                startActivity(intent)
            }
        })
    }

    /**
     * Sends a paging map and a filter map; for example, after two load-mores the page map holds
     * pageNo 3 and pageSize 10, while isDis "Y" and state "1" are set on every call.
     */
    fun requestForGoodsList(){
        //分页参数
        val page: MutableMap<String, Any> = HashMap()
        page["pageNo"] = pageNo
        page["pageSize"] = pageSize
        val parmas: MutableMap<String, Any> = HashMap()
        parmas["providerId"] = Constants.PROVIDER_ID
        if (shopTypeId != -1) {
            parmas["goodsPlatformTypeId"] = shopTypeId
        }
        parmas["isDis"]="Y"
        parmas["state"]="1"
        goodsListImple!!.goodsList(page, parmas)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
        }
    }

    override fun getData(goodsListModel: GoodsListModel) {
        // Any code other than "0" is treated as failure: the message is shown and the list is left
        // as it was.
        if ("0" != goodsListModel.code){
            showToast(goodsListModel.message)
            return
        }
        val total: Int = goodsListModel.data.total
        // A total of zero shows the empty layout and redraws the adapter, so a list cleared by
        // refresh is displayed as empty.
        if (total == 0) {
            findViewById<LinearLayout>(R.id.dgm_empty).visibility = View.VISIBLE
            distributionGoodsListAdapter!!.notifyDataSetChanged()
            return
        }
        findViewById<LinearLayout>(R.id.dgm_empty).visibility = View.GONE
        // A nonzero total with a size of 0 is taken as having paged past the last record.
        if (goodsListModel.data.size == 0) {
            showToast("已无更多记录")
            return
        }
        val size = goodsListModel.data.list.size
        // Each returned item becomes a map keyed by field name, the keys that the adapter and the
        // click handler read back.
        for (i in 0 until size) {
            val map: MutableMap<String, Any?> = HashMap()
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
        distributionGoodsListAdapter!!.notifyDataSetChanged()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
