/*
 * Shows a screen for picking goods: a category list on the left RecyclerView and a paged goods
 * list on the right, fed by three presenter objects that call back into the matching getData
 * overloads. The selection passed in through the intent is handed to WinAddGiftGoodsAdapter, which
 * owns the live selection from then on. The activity reads the selection back on each refresh
 * callback and on confirm. goodsList is the same list instance the goods adapter was built with,
 * so appending to it and calling notifyDataSetChanged is how new pages appear. pageNo, goodsTypeId
 * and goodsList together describe the current query, and refreshData resets them before the first
 * page is fetched again.
 */
package com.melrirex.seller.activity.marketing.win

import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.win.WinAddGiftGoodsAdapter
import com.melrirex.seller.adapter.win.WinClassifyListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.goods.type.GoodsTypeListModel
import com.melrirex.seller.model.marketing.win.activity.WinCreateVo
import com.melrirex.seller.model.marketing.win.goods.WinGoodsListModel
import com.melrirex.seller.model.marketing.win.goods.WinGoodsListVo
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListListener
import com.melrirex.seller.presenter.marketing.win.activity.goods.list.WinGoodsListImple
import com.melrirex.seller.presenter.marketing.win.activity.goods.list.WinGoodsListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

import java.io.Serializable

class WinAddGiftGoodsActivity : BaseActivity(), View.OnClickListener,
    GoodsTypeListListener,
    GoodsListListener,
    WinGoodsListListener
{

    // This is the page last requested. loadMore raises it before sending the request, and each
    // failure path lowers it again, so a failed page 3 leaves it at 2 and the next loadMore
    // retries page 3.
    private var pageNo = 1
    private val pageSize = 20
    // The starting value 0 matches the id given to the synthetic first category in
    // getData(GoodsTypeListModel), so the first fetch and that entry request the same list.
    private var goodsTypeId: Long = 0
    private var shopId: String? = null

    private var goodsTypeList: MutableList<GoodsTypeListModel.Data> = ArrayList()
    private var goodsList: MutableList<WinGoodsListModel.Data.GoodsListItem> = ArrayList()
    // This holds the current selection. It starts as the intent's list and is later replaced with
    // whatever the adapter's getItem returns.
    private var positionList: MutableList<WinCreateVo.ListGiftgoodsBean> = ArrayList()

    private lateinit var winClassifyListAdapter: WinClassifyListAdapter
    private lateinit var winAddGoodsAdapter: WinAddGiftGoodsAdapter

    private lateinit var goodsTypeListImple: GoodsTypeListImple
    private lateinit var goodsListImple: GoodsListImple
    private lateinit var winGoodsListImple: WinGoodsListImple

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun showError(error: String) {
        // This undoes the increment from loadMore so the same page is requested again. Page 1 is
        // never lowered below 1.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_win_add_goods
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "选择商品"
        shopId = spUtils.getString("shopId")
        // The caller must supply the "goodsList" extra. A missing extra is null, and casting null
        // to this non-null type throws.
        positionList = intent.getSerializableExtra("goodsList") as MutableList<WinCreateVo.ListGiftgoodsBean>
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.win_add_goods_btn_confirm).setOnClickListener(this)

        winClassifyListAdapter =
            WinClassifyListAdapter(
                this,
                goodsTypeList
            )
        findViewById<RecyclerView>(R.id.win_add_goods_rv_type).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.win_add_goods_rv_type).adapter =
            winClassifyListAdapter

        goodsTypeListImple = GoodsTypeListImple(this, this)
        goodsListImple = GoodsListImple(this, this)
        winGoodsListImple = WinGoodsListImple(this, this)

        winAddGoodsAdapter = WinAddGiftGoodsAdapter(this, goodsList)
        // The adapter receives the preselected items before any goods load, so rows can show as
        // selected when they arrive.
        winAddGoodsAdapter.setItem(positionList)
        findViewById<TextView>(R.id.win_add_goods_tv_count).text = "已选" + positionList.size + "个"
        val hashMap = HashMap<String, Int>()
        hashMap["top_decoration"] = 30
        findViewById<RecyclerView>(R.id.win_add_goods_rv_goods).addItemDecoration(
            RecyclerViewSpacesItemDecoration(
                hashMap
            )
        )
        findViewById<RecyclerView>(R.id.win_add_goods_rv_goods).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.win_add_goods_rv_goods).adapter =
            winAddGoodsAdapter

        // Listeners are attached only after both adapters exist, because addListener dereferences
        // the lateinit fields.
        addListener()
        initRefresh()

        // Only the categories and the paged goods list are requested here. goodsTypeId is still 0
        // at this point.
        requestForGoodsTypeList()
        requestForWinGoodsList()
    }

    /**
     * 添加监听
     */
    private fun addListener() {
        winClassifyListAdapter.setOnItemClickListener(object :
            com.melrirex.seller.adapter.win.WinClassifyListAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // Choosing a category replaces the filter and restarts from page 1. A null id on
                // the chosen item throws here.
                goodsTypeId = goodsTypeList[position].goodsTypeId!!
                refreshData()
            }
        })
        winAddGoodsAdapter.setOnItemClickListener(object :
            com.melrirex.seller.adapter.win.WinAddGiftGoodsAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {

            }
        })
        winAddGoodsAdapter.setOnRefreshDataListener(object :
            com.melrirex.seller.adapter.win.WinAddGiftGoodsAdapter.OnRefreshDataListener{
            // The adapter calls this after the selection changes. The field and the count label
            // are resynced from the adapter's copy.
            override fun onRefreshData() {
                positionList = winAddGoodsAdapter.getItem()
                findViewById<TextView>(R.id.win_add_goods_tv_count).text = "已选" + positionList.size + "个"
            }
        })
    }

    /**
     * 刷新加载相关初始化
     */
    private fun initRefresh() {
        findViewById<PullToRefreshLayout>(R.id.win_add_goods_refresh_goods).setRefreshListener(object :
            BaseRefreshListener() {

            override fun refresh() {
                // The Handler is created on the UI thread, so the delayed block also runs there.
                // finishRefresh is called right after the request is sent, about 1 s after the
                // pull, and does not wait for the response.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                            refreshData()
                        findViewById<PullToRefreshLayout>(R.id.win_add_goods_refresh_goods).finishRefresh()
                    }
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // The page is advanced before the request. The error paths then lower it
                        // again if the request fails.
                        pageNo++
                        requestForWinGoodsList()
                        findViewById<PullToRefreshLayout>(R.id.win_add_goods_refresh_goods).finishLoadMore()
                    }
                }, 1000)
            }
        })
    }

    private fun refreshData() {
        // The list is cleared before the request goes out. A first page that comes back empty
        // still reaches notifyDataSetChanged, which draws the now-empty list.
        goodsList.clear()
        pageNo = 1
        requestForWinGoodsList()
    }

    /**
     * 获取启用的商品
     */
    private fun requestForGoodsList() {
        val pageMap: MutableMap<String, Any> = HashMap()
        pageMap["pageNo"] = pageNo
        pageMap["pageSize"] = pageSize
        val paramMap: MutableMap<String, Any> =
            HashMap()
        // This throws if shopId was not stored in preferences under "shopId".
        paramMap["shopId"] = shopId!!
        paramMap["state"] = "1"
        if (goodsTypeId != -1L) {
            paramMap["goodsTypeId"] = goodsTypeId
        }
        goodsListImple.goodsList(pageMap, paramMap)
    }

    /**
     * 获取商品类型
     */
    private fun requestForGoodsTypeList() {
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["shopId"] = shopId!!
        // Only categories with parentId 0 are requested.
        paramMap["parentId"] = 0
        goodsTypeListImple.goodsTypeList(paramMap)
    }

    /**
     * 获取转转赢商品分页列表
     */
    private fun requestForWinGoodsList() {
        // The shop and category filter travel in the value object, while paging is passed to the
        // presenter separately.
        val vo =
            WinGoodsListVo()
        vo.shopId = shopId
        vo.goodsTypeId = goodsTypeId
        winGoodsListImple.winGoodsList(pageNo, pageSize, vo)
    }

    /**
     * 提交
     */
    private fun submit() {
        // The adapter's selection is read again here rather than trusting the field. An empty
        // selection leaves the screen open without returning a result.
        positionList = winAddGoodsAdapter.getItem()
        if (positionList == null || positionList.isEmpty()) {
            return
        }
        // The selection is written under "positionList" onto this activity's own intent, which is
        // then returned with RESULT_OK.
        intent.putExtra("positionList", positionList as Serializable)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.win_add_goods_btn_confirm -> submit()
        }
    }

    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        // A code of "0" means success. Any other code only shows the message.
        if ("0" == goodsTypeListModel.code) {
            val datas =
                goodsTypeListModel.data
            // With no categories returned, nothing is added, not even the synthetic first entry.
            if (datas == null || datas.isEmpty()) {
                return
            }
            // A first entry with id 0 is prepended, so choosing it resets the filter to the
            // starting value. The list is appended to rather than cleared, which relies on
            // categories being requested once.
            val data = GoodsTypeListModel.Data()
            data.goodsTypeId = 0
            data.goodsTypeName = "全部类型"
            goodsTypeList.add(data)
            goodsTypeList.addAll(datas)
            winClassifyListAdapter.notifyDataSetChanged()
        } else {
            showToast(goodsTypeListModel.message)
        }
    }

    override fun getData(goodsListModel: GoodsListModel) {
        if ("0" == goodsListModel.code) {
            val datas = goodsListModel.data.list
            if (datas == null || datas.isEmpty()) {
                winAddGoodsAdapter.notifyDataSetChanged()
                return
            }
            winAddGoodsAdapter.notifyDataSetChanged()
        } else {
            showToast(goodsListModel.message)
        }
    }

    override fun getData(winGoodsListModel: WinGoodsListModel) {
        if ("0" == winGoodsListModel.code) {
            // An empty page only redraws. On load-more, pageNo stays advanced even though nothing
            // new came back.
            val datas = winGoodsListModel.data.list
            if (datas == null || datas.isEmpty()) {
                winAddGoodsAdapter.notifyDataSetChanged()
                return
            }
            // New items are appended to the list the adapter shares. Page 1 arrives into a list
            // that refreshData has already cleared.
            goodsList.addAll(winGoodsListModel.data.list)
            winAddGoodsAdapter.notifyDataSetChanged()
        } else {
            // This failure path lowers pageNo the same way showError does.
            if (pageNo > 1) pageNo--
            showToast(winGoodsListModel.message)
        }
    }
}
