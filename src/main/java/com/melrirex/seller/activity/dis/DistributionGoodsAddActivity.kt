/*
 * Lists the shop's goods that are on shelf ("isShelf" "1") and not yet in distribution ("isDis"
 * "N"), ten per page. The list can be filtered by goods number or name from the search box. Each
 * GoodsListImple response is flattened into maps that are appended to itemList, which the
 * DisGoodsAddAdapter displays. Search and pull-to-refresh clear itemList and restart at page 1,
 * while load-more advances pageNo. After a failed load, pageNo is pulled back to match the rows
 * already shown. A GoodsUpdateImple is also wired in; a successful update result sets RESULT_OK
 * and closes the screen.
 */
package com.melrirex.seller.activity.dis

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.DisGoodsAddAdapter
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.goods.GoodsUpdateModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.presenter.goods.update.GoodsUpdateImple
import com.melrirex.seller.presenter.goods.update.GoodsUpdateListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * Title:DistributionGoodsAddActivity
 * 商品分销
 */

class DistributionGoodsAddActivity : BaseActivity(), View.OnClickListener, GoodsListListener, GoodsUpdateListener {

    private var disGoodsAddAdapter: DisGoodsAddAdapter? = null

    private var goodsListImple: GoodsListImple? = null
    private var goodsUpdateImple: GoodsUpdateImple? = null

    /**
     * The list is handed to the adapter when it is created. This activity changes it only in
     * place, with clear and add, followed by notifyDataSetChanged.
     */
    private var itemList: ArrayList<MutableMap<String, Any?>> = ArrayList()

    /**
     * The trimmed search text; an empty string means no filter.
     */
    private var content = ""

    /**
     * Page numbers start at 1.
     */
    private var pageNo = 1
    private val pageSize = 10

    private var dialog1: Dialog? = null

    override fun getResourceId(): Int {
        return R.layout.activity_dis_goods_add
    }

    override fun initView() {

        (findViewById(R.id.dis_goods_add_iv_back) as ImageView).setOnClickListener(this)
        (findViewById(R.id.dis_goods_add_iv_search) as ImageView).setOnClickListener(this)
        goodsListImple = GoodsListImple(this, this)
        goodsUpdateImple = GoodsUpdateImple(this, this)

        val map = HashMap<String, Any>()
        // The adapter's own refresh request, like search, clears the rows and reloads from page 1.
        map.put("bottom_decoration", 20)
        (findViewById(R.id.dis_goods_add_rv) as RecyclerView).addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        disGoodsAddAdapter = DisGoodsAddAdapter(this, itemList)
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)

        (findViewById(R.id.dis_goods_add_rv) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findViewById(R.id.dis_goods_add_rv) as RecyclerView).adapter = disGoodsAddAdapter

        addListener()

        initRefresh()

        requestForGoodsList()
    }

    private fun addListener() {
        (findViewById(R.id.dis_goods_add_et_search) as EditText).setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            false
        }
        disGoodsAddAdapter!!.setOnItemClickListener { view, postion ->
        }
        // When the adapter asks for a refresh, the list is reloaded from page 1.
        disGoodsAddAdapter!!.setOnRefreshListener {
            itemList.clear()
            pageNo = 1
            requestForGoodsList()
        }
    }

    private fun initRefresh() {
        (findViewById(R.id.dis_goods_add_refresh) as PullToRefreshLayout).setRefreshListener(object : BaseRefreshListener {
            override fun refresh() {
                // After a one-second delay the list is reset and the first page requested.
                // finishRefresh runs right after the request is sent, not when the response
                // arrives.
                Handler().postDelayed({
                    itemList.clear()
                    pageNo = 1
                    requestForGoodsList()
                    (findViewById(R.id.dis_goods_add_refresh) as PullToRefreshLayout).finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // pageNo is advanced before the request. If that request fails,
                    // syncAfterFailedLoad steps it back.
                    pageNo++
                    requestForGoodsList()
                    (findViewById(R.id.dis_goods_add_refresh) as PullToRefreshLayout).finishLoadMore()
                }, 1000)
            }
        })
    }

    private fun requestForGoodsList() {

        val pageMap = HashMap<String, Any>()
        pageMap.put("pageNo", pageNo)
        pageMap.put("pageSize", pageSize)

        val requestMap = HashMap<String, Any>()
        val shopId = spUtils.getString("shopId")
        requestMap.put("shopId", shopId)
        requestMap.put("isShelf", "1")
        requestMap.put("isDis", "N")
        // Text exactly 18 characters long is sent as a goods number; any other non-empty text is
        // sent as a name. For example, "shirt" goes out as goodsName.
        if (content.length == 18) {
            requestMap.put("goodsNo", content)
        } else if (content.length > 0) {
            requestMap.put("goodsName", content)
        }
        goodsListImple!!.goodsList(pageMap, requestMap)
    }


    private fun requestForGoodsUpdate(requestMap: Map<String, Any?>) {
        goodsUpdateImple!!.goodsUpdate(requestMap)
    }

    private fun search() {
        content = (findViewById(R.id.dis_goods_add_et_search) as EditText).text.toString().trim()
        itemList.clear()
        pageNo = 1
        requestForGoodsList()
    }

    // 点击事件监听
    override fun onClick(v: View) {
        when (v.id) {
            R.id.dis_goods_add_iv_back -> this.finish()
            R.id.dis_goods_add_iv_search -> search()
        }
    }


    // 获取商品列表
    override fun getData(goodsListModel: GoodsListModel) {
        if ("0" != goodsListModel.code) {
            showToast(goodsListModel.message)
            // A server-side failure shows the message and then resyncs the page counter to the
            // rows held.
            syncAfterFailedLoad()
            return
        }
        // A total of 0 after a reset means itemList is already empty, so the redraw shows an empty
        // list.
        if (goodsListModel.data.total == 0) {
            disGoodsAddAdapter!!.notifyDataSetChanged()
            return
        }

        // An empty page while total is non-zero means the end has been passed. The rows are left
        // unchanged.
        if (goodsListModel.data.size == 0) {
            showToast("已无更多记录")
            return
        }
        // Each goods entry becomes a map of its fields, appended after the rows already loaded.
        for (goodsInfo in goodsListModel.data.list) {
            val map = HashMap<String, Any?>()
            map.put("goodsNo", goodsInfo.goodsNo)
            map.put("goodsImg", goodsInfo.goodsImg)
            map.put("goodsAmount", goodsInfo.goodsAmount)
            map.put("goodsDiscount", goodsInfo.goodsDiscount)
            map.put("disAmount", goodsInfo.disAmount)
            map.put("goodsName", goodsInfo.goodsName)
            map.put("goodsStock", goodsInfo.goodsStock)
            map.put("goodsCost", goodsInfo.goodsCost)
            map.put("goodsKind", goodsInfo.goodsKind)
            map.put("state", goodsInfo.state)
            itemList.add(map)
        }
        disGoodsAddAdapter!!.notifyDataSetChanged()
    }

    // 商品更新结果
    override fun getData(goodsUpdateModel: GoodsUpdateModel) {
        // A failed update shows the server message and keeps the screen open.
        if ("0" != goodsUpdateModel.code) {
            showToast(goodsUpdateModel.message)
            return
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showError(error: String) {
        // A request error shows nothing to the user; it only resyncs the page counter and the
        // list.
        syncAfterFailedLoad()
    }

    // Sets pageNo back to the pages already shown and redraws the current rows.
    private fun syncAfterFailedLoad() {
        // pageNo is set to the ceiling of rows over pageSize, with a floor of 1. For example, 20
        // rows shown and a failed load of page 3 gives (20+9)/10 = 2; 25 rows give 3; 0 rows give
        // 0, raised to 1.
        pageNo = maxOf(1, (itemList.size + pageSize - 1) / pageSize)
        disGoodsAddAdapter?.notifyDataSetChanged()
    }

    /**
     * No loading indicator is shown for either request.
     */
    override fun onRequestStart() {}

    override fun onRequestFinish() {}
}
