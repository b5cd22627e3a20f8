/*
 * Shows a paged, pull-to-refresh list of goods loaded through SurpriseGoodsPageImple, which
 * reports back through the SurpriseGoodsPageListener callbacks implemented here. initView sets up
 * the RecyclerView and refresh view, then asks for page 1. Each response is appended to itemList,
 * the same list object given to GoodsSurpriseAdapter, so the adapter only needs
 * notifyDataSetChanged. pageNo is the shared page cursor: load-more increments it before
 * requesting. A pull-to-refresh, the adapter's refresh callback or a RESULT_OK return from another
 * screen clears the list and resets it to 1.
 */
package com.melrirex.seller.activity.goodsnew.choice

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goodsnew.GoodsSurpriseAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsPageModel
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsPageVo
import com.melrirex.seller.presenter.goods.surprise.page.SurpriseGoodsPageImple
import com.melrirex.seller.presenter.goods.surprise.page.SurpriseGoodsPageListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.view.refresh.BaseRefreshListener
import kotlinx.android.synthetic.main.activity_goods_on_sale.*

class GoodsSurpriseActivity : BaseActivity(), SurpriseGoodsPageListener {
    override fun getResourceId(): Int {
        return R.layout.activity_goods_on_sale
    }

    private var surpriseGoodsPageImple: SurpriseGoodsPageImple? = null
    private var goodsSurpriseAdapter: GoodsSurpriseAdapter? = null
    // Shared by reference with the adapter, so change its contents in place; replacing the object
    // would leave the adapter showing the old list.
    private var itemList: MutableList<SurpriseGoodsPageModel.Data.GoodsItem> = arrayListOf()
    private  var isSurpriseGoods:String = "Y"
    // One-based page number read by requestForGoodsList; responses are appended, so a page must
    // not be requested twice without first clearing itemList.
    private var pageNo = 1
    private val pageSize = 20
    private var dialog1: Dialog? = null

    override fun initView() {
        title_top_tv_name.text = "惊喜商品"
        title_top_iv_back.setOnClickListener {finish()}

        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        surpriseGoodsPageImple = SurpriseGoodsPageImple(this, this)
        goodsSurpriseAdapter = GoodsSurpriseAdapter(this, itemList)
        val valueMap = hashMapOf<String, Int>()
        valueMap["top_decoration"] = 30
        valueMap["left_decoration"] = 30
        valueMap["right_decoration"] = 30
        goods_on_sale_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(valueMap))
        goods_on_sale_rv.layoutManager = LinearLayoutManager(this)
        goods_on_sale_rv.adapter = goodsSurpriseAdapter

        initRefresh()
        addListener()
        // Runs after the adapter is attached, because getData appends into itemList and notifies
        // goodsSurpriseAdapter.
        requestForGoodsList()
    }

    private fun addListener() {
        goodsSurpriseAdapter!!.setOnItemClickListener(object : GoodsSurpriseAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                preGoods()
            }
        })
        goodsSurpriseAdapter!!.setOnRefreshListener(object : GoodsSurpriseAdapter.OnRefreshListener {
            override fun onRefresh() {
                refreshData()
            }

        })
    }


    private fun preGoods() {

    }



    /**
     *Description:刷新初始化
     */
    private fun initRefresh() {
        goods_on_sale_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // The 10 ms post defers the work until the listener returns; finishRefresh stops
                // the indicator once the request is sent, not when its response arrives.
                Handler().postDelayed({
                    refreshData()
                    goods_on_sale_refresh.finishRefresh()
                }, 10)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // Incremented before the request: with 20 per page, the second load-more asks
                    // for page 3, which starts at item 41.
                    pageNo ++
                    requestForGoodsList()
                    goods_on_sale_refresh.finishLoadMore()
                }, 10)
            }
        })
    }

    /**
     *Description: 刷新数据
     */
    private fun refreshData() {
        // Clearing and notifying first removes rows from older pages at once, so the page-1
        // response is not appended after them.
        itemList.clear()
        goodsSurpriseAdapter!!.notifyDataSetChanged()
        pageNo = 1
        requestForGoodsList()
    }

    /**
     *Description: 网络请求
     */
    private fun requestForGoodsList() {
        val pageVo = SurpriseGoodsPageVo()
        pageVo.providerId = Constants.PROVIDER_ID
        pageVo.shopId = spUtils.getString("shopId")
        pageVo.shelf = "1"
        pageVo.state = "1"
        pageVo.goodsKind = GoodsKind.NORMAL.name
        surpriseGoodsPageImple!!.surpriseGoodsPage(pageNo, pageSize, pageVo)
    }

    override fun getData(surpriseGoodsPageModel: SurpriseGoodsPageModel) {
        // Any code other than "0" is a failure: its message is toasted and the list is left
        // unchanged.
        if ("0" != surpriseGoodsPageModel.code) {
            showToast(surpriseGoodsPageModel.message)
            return
        }
        // An empty result still notifies the adapter, so a list cleared by a refresh is shown as
        // empty.
        if (surpriseGoodsPageModel.data.total == 0) {
            goodsSurpriseAdapter!!.notifyDataSetChanged()
            return
        }
        // An empty page, such as a load-more past the last page, leaves the list untouched,
        // although pageNo has already moved on.
        if (surpriseGoodsPageModel.data.size == 0) return
        itemList.addAll(surpriseGoodsPageModel.data.list)
        goodsSurpriseAdapter!!.notifyDataSetChanged()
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            refreshData()
        }
    }

}
