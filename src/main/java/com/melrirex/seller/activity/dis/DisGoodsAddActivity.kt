/*
 * Shows a paged, searchable list of goods of kind NORMAL for the shop stored under shopId, using a
 * fixed set of status filters. Every load goes through requestForGoodsList, which builds a page
 * map and a filter map from pageNo, pageSize and the search text and hands them to GoodsListImple.
 * Results come back through getData, which appends them to itemList and redraws the adapter.
 * Search, pull-to-refresh and the adapter's refresh callback all clear itemList and reset pageNo
 * to 1 before requesting, while load-more only advances pageNo so pages accumulate.
 */
package com.melrirex.seller.activity.dis

import android.app.Dialog
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.dis.DisGoodsAddAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import kotlinx.android.synthetic.main.activity_dis_goods_add.*

/**
 * 添加分销商品
 */
class DisGoodsAddActivity : BaseActivity(), View.OnClickListener, GoodsListListener {
    private var goodsListImple: GoodsListImple? = null
    // Holds every item loaded since the last reset; it is given to the adapter, then changed in
    // place and followed by notifyDataSetChanged.
    private var itemList = mutableListOf<GoodsListModel.Data.X>()
    private var disGoodsAddAdapter: DisGoodsAddAdapter? = null// 分销商品添加适配器
    private var dialog1: Dialog? = null
    // Trimmed search text; when empty, no name or number filter is sent.
    private var content = ""
    // Page index starting at 1; reset on search and refresh, incremented by load-more.
    private var pageNo = 1
    private val pageSize = 20

    override fun getResourceId(): Int {
        return R.layout.activity_dis_goods_add;
    }

    override fun initView() {
        dis_goods_add_iv_back.setOnClickListener(this)
        dis_goods_add_iv_search.setOnClickListener(this)
        goodsListImple = GoodsListImple(this, this)
        val disGoodsAddLayoutMap = java.util.HashMap<String, Int>()
        disGoodsAddLayoutMap.put("bottom_decoration", 20)
        dis_goods_add_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(disGoodsAddLayoutMap))
        disGoodsAddAdapter = DisGoodsAddAdapter(this, itemList)
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        dis_goods_add_rv.layoutManager = LinearLayoutManager(this)
        dis_goods_add_rv.adapter = disGoodsAddAdapter
        // addListener dereferences the adapter with !!, so it must run after the adapter is
        // created above.
        addListener()
        initRefresh()
        requestForGoodsList()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dis_goods_add_iv_back -> {//返回
                finish()
            }
            R.id.dis_goods_add_iv_search -> {//搜索
                search()
            }
        }
    }

    /**
     * 事件监听
     */
    private fun addListener() {
        //搜索
        dis_goods_add_et_search.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//键盘搜索键
                search()
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs after search().
            false
        })
        disGoodsAddAdapter!!.let {
            it.setOnItemClickListener(object : DisGoodsAddAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {

                }
            })

            it.setOnRefreshListener(object : DisGoodsAddAdapter.OnRefreshListener {
                override fun onRefresh() {
                    itemList.clear()
                    pageNo = 1
                    requestForGoodsList()
                }
            })
        }
    }

    /**
     * 下拉刷新与上拉加载更多
     */
    private fun initRefresh() {
        dis_goods_add_refresh.setRefreshListener(object : BaseRefreshListener {
            override fun refresh() {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        itemList.clear()
                        pageNo = 1
                        requestForGoodsList()
                        dis_goods_add_refresh.finishRefresh()
                    }
                }, 10)
            }

            override fun loadMore() {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // Only the page advances and itemList is kept, so getData appends the next
                        // page; after two load-mores pageNo is 3.
                        pageNo++
                        requestForGoodsList() //  load more data
                        dis_goods_add_refresh.finishLoadMore()
                    }
                }, 10)
            }
        })
    }

    /**
     * 请求商品列表
     */
    private fun requestForGoodsList() {
        val page: MutableMap<String, Any> = mutableMapOf()
        page["pageNo"] = pageNo
        page["pageSize"] = pageSize
        val parameters: MutableMap<String, Any> = mutableMapOf()
        val shopId = spUtils.getString("shopId")
        parameters["shopId"] = shopId
        parameters["state"] = "1"
        parameters["isShelf"] = "1"
        parameters["isDis"] = "N"
        parameters["isStock"] = "N"
        parameters["goodsKind"] = GoodsKind.NORMAL.name
        // Text of exactly 18 characters is sent as goodsNo and any other non-empty text as
        // goodsName; a 5-character word filters by name, and empty text adds neither key.
        if (content.length == 18) {
            parameters["goodsNo"] = content
        } else if (content.length > 0) {
            parameters["goodsName"] = content
        }
        goodsListImple!!.let {
            it.goodsList(page, parameters)
        }
    }

    /**
     * 搜索
     */
    private fun search() {
        val word = dis_goods_add_et_search.text.toString()
        content = word.trim()
        itemList.clear()
        pageNo = 1
        requestForGoodsList()
    }

    override fun getData(goodsListModel: GoodsListModel) {
        // Any code other than "0" shows the server message and leaves the list unchanged.
        if ("0" != goodsListModel.code) {
            showToast(goodsListModel.message)
            return
        }
        // A zero total still redraws, so a list just cleared by a search or refresh appears empty.
        if (goodsListModel.data.total == 0) {
            disGoodsAddAdapter!!.notifyDataSetChanged()
            return
        }
        // With size 0 nothing is appended, so an empty load-more page leaves the list as it was.
        if (goodsListModel.data.size == 0) {
            return
        }

        // Items are appended rather than replacing the list, because callers clear itemList
        // themselves when they want a fresh first page.
        goodsListModel.data.list.let {
            this.itemList.addAll(it)
            disGoodsAddAdapter!!.notifyDataSetChanged()
        }
    }

    override fun showError(error: String) {
    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }
}
