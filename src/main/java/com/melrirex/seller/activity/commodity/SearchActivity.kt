/*
 * Runs a keyword search over distribution goods for the current provider and keeps a saved search
 * history. A search can start from the input's IME search action, the search icon, the submit
 * button, a history item or a pull gesture, and each one ends in requestForGoods. requestForGoods
 * records the keyword in the history, saves the list through FileKit under "search_history" and
 * asks GoodsListImple for one page. Results come back through the GoodsListListener callbacks,
 * where getData copies each goods entry into a map and appends it to itemList, the list shared
 * with DistributionGoodsListAdapter. refreshForGoods clears itemList and resets pageNo to 1 before
 * a query, while loadMore only raises pageNo, so pages pile up.
 */
package com.melrirex.seller.activity.commodity

import android.content.Intent
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.activity.dis.DistributionGoodsDetailsActivity
import com.melrirex.seller.adapter.DistributionGoodsListAdapter
import com.melrirex.seller.adapter.SearchHistoryAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.FileKit
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * @Description 搜索
 */
class SearchActivity : BaseActivity(), View.OnClickListener, GoodsListListener {
    /**
     * Search keywords, newest first; this same list is handed to SearchHistoryAdapter, so it must
     * be changed in place rather than replaced.
     */
    private var itemHistoryList: MutableList<String>? = null
    private var goodsListImple: GoodsListImple? = null

    private var searchHistoryAdapter: SearchHistoryAdapter? = null
    private var distributionGoodsListAdapter: DistributionGoodsListAdapter? = null

    private var itemHashMap: MutableMap<String, Any?>? = null
    /**
     * Rows for the results adapter, one map per goods item keyed by field name; the adapter holds
     * this same list, so each change must be followed by notifyDataSetChanged.
     */
    private var itemList: MutableList<Map<String, Any?>> = ArrayList()

    /**
     * Page index starting at 1 and sent as pageNo; refreshForGoods resets it to 1 and loadMore
     * raises it.
     */
    var pageNo = 1
    private val pageSize = 10//每页数量

    override fun getResourceId(): Int {
        return R.layout.activity_search
    }

    override fun initView() {
        itemHashMap = HashMap()
        // The activity is both the context and the GoodsListListener, so responses arrive in
        // getData and the request and error callbacks below.
        goodsListImple = GoodsListImple(this, this)

        findViewById<ImageView>(R.id.search_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.search_tv_clear_history).setOnClickListener(this)
        findViewById<ImageView>(R.id.search_iv_search).setOnClickListener(this)
        findViewById<TextView>(R.id.search_tv_submit).setOnClickListener(this)


        distributionGoodsListAdapter = DistributionGoodsListAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.search_rv_commodity).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.search_rv_commodity).adapter = distributionGoodsListAdapter

        //获取历史搜索记录
        itemHistoryList = FileKit.getObject(this, "search_history") as MutableList<String>?
        if (itemHistoryList == null) {
            // With no saved history an empty list is used and the history panel is hidden; any
            // saved list, even an empty one, keeps the panel visible.
            itemHistoryList = ArrayList()
            findViewById<RelativeLayout>(R.id.search_ll_history).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.search_ll_history).visibility = View.VISIBLE
        }
        searchHistoryAdapter = SearchHistoryAdapter(this, itemHistoryList!!)
        // Five-column staggered grid; the second argument 1 is
        // StaggeredGridLayoutManager.VERTICAL.
        findViewById<RecyclerView>(R.id.search_rv_history).layoutManager = StaggeredGridLayoutManager(5, 1)
        findViewById<RecyclerView>(R.id.search_rv_history).adapter = searchHistoryAdapter

        // Both adapters must exist before this runs, because addListener registers click handlers
        // on them.
        addListener()
        initRefresh()
    }

    /**
     * 添加监听事件
     */
    private fun addListener() {
        distributionGoodsListAdapter!!.setOnItemClickListener(object : DistributionGoodsListAdapter.OnItemClickListener {
            override fun onItemClick(v: View, pos: Int) {
                // pos indexes itemList directly, so it only matches while itemList is the list the
                // adapter shows.
                val commodityNumber = itemList[pos]["goodsNo"] as String
                val intent = Intent(this@SearchActivity, DistributionGoodsDetailsActivity::class.java)//分销商品详情
                intent.putExtra("goodsNo", commodityNumber)
                startActivity(intent)
            }
        })

        findViewById<EditText>(R.id.search_et_input)
                .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                        // Only the IME search action starts a search; returning false lets the
                        // editor still handle the action itself.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            search()
                        }
                        return false
                    }
                })
        searchHistoryAdapter!!.setOnItemClickListener(object : SearchHistoryAdapter.OnItemClickListener {
            override fun onItemClick(v: View, pos: Int) {
                // Putting the chosen keyword into the input makes requestForGoods read it and move
                // it to the front of the history; unlike search(), this leaves the history panel
                // visible.
                findViewById<EditText>(R.id.search_et_input).setText(itemHistoryList!![pos])
                refreshForGoods()
            }
        })
    }

    /**
     * 商品列表
     */
    fun requestForGoods() {
        val content = findViewById<EditText>(R.id.search_et_input).text.toString()
        // An empty input stops here, before the history changes or a request is made.
        if (content == "") {
            showToast("请输入搜索内容！")
            return
        }
        //保存历史记录
        if (itemHistoryList!!.contains(content)) {
            // Removing the existing copy first keeps each keyword only once, so repeating a search
            // just moves it to the front.
            itemHistoryList!!.remove(content)
        }
        // The trim runs before the insert: a 21-entry list drops its oldest entry to reach 20,
        // then gains the new one, so the history stops growing at 21 entries.
        if (itemHistoryList!!.size > 20) {
            itemHistoryList!!.removeAt(itemHistoryList!!.size - 1)
        }
        itemHistoryList!!.add(0, content)
        // The whole list is written back after every request, including load-more pages, which put
        // the same keyword back at the front.
        FileKit.save(this, itemHistoryList, "search_history")
        searchHistoryAdapter!!.notifyDataSetChanged()

        // Paging values go in one map and search filters in another; goodsList receives both.
        val paramsHashMap= HashMap<String, Any?>()
        paramsHashMap["pageNo"]=pageNo
        paramsHashMap["pageSize"]=pageSize

        val itemHashMap= HashMap<String, Any?>()
        itemHashMap["providerId"]=Constants.PROVIDER_ID
        itemHashMap["goodsName"]=content
        itemHashMap["isDis"]="Y"
        itemHashMap["state"]="1"
        goodsListImple!!.goodsList(paramsHashMap,itemHashMap)
    }


    /**
     * 清空历史记录
     */
    private fun clearHistory() {
        // Clears in place so the adapter's shared list empties too, then saves the empty list; the
        // panel's visibility is not changed here.
        itemHistoryList!!.clear()
        searchHistoryAdapter!!.notifyDataSetChanged()
        FileKit.save(this, itemHistoryList, "search_history")
    }

    /**
     * 搜索
     */
    private fun search() {
        // Hides the history panel, then starts a fresh search from the first page.
        findViewById<RelativeLayout>(R.id.search_ll_history).visibility = View.GONE
        refreshForGoods()
    }


    //**************************************************** 刷新 ****************************************************//
    private fun initRefresh() {
        findViewById<PullToRefreshLayout>(R.id.search_refresh)
                .setRefreshListener(object : BaseRefreshListener {
                    override fun refresh() {
                        // Each gesture posts a new task that runs one second later; the refresh
                        // indicator is closed right after the request is sent, not when the
                        // response arrives.
                        Handler().postDelayed({
                            refreshForGoods()
                            findViewById<PullToRefreshLayout>(R.id.search_refresh).finishRefresh()
                        }, 1000)
                    }

                    override fun loadMore() {
                        Handler().postDelayed({
                            // Pages after the first are appended to itemList, since only
                            // refreshForGoods clears it.
                            pageNo++
                            requestForGoods()
                            findViewById<PullToRefreshLayout>(R.id.search_refresh).finishLoadMore()
                        }, 1000)
                    }
                })
    }

    fun refreshForGoods() {
        // Clearing before the request means the old results disappear even if the new request
        // fails or returns nothing.
        itemList.clear()
        distributionGoodsListAdapter!!.notifyDataSetChanged()
        pageNo = 1
        requestForGoods()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.search_iv_back -> {
                finish()
            }
            R.id.search_tv_clear_history -> {
                clearHistory()
            }
            R.id.search_iv_search, R.id.search_tv_submit -> {
                search()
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
        showToast(error)
    }

    /**
     * 获取数据
     */
    override fun getData(goodsListModel: GoodsListModel) {
        // Any code other than "0" counts as a failure: its message is shown and itemList is left
        // unchanged.
        if ("0"!=goodsListModel.code){
            showToast(goodsListModel.message)
            return
        }

        // A total of 0 shows the empty view; the notify call shows the clearing already done by
        // refreshForGoods.
        if (goodsListModel.data!!.total==0){
            findViewById<LinearLayout>(R.id.search_ll_empty).visibility=View.VISIBLE
            distributionGoodsListAdapter!!.notifyDataSetChanged()
            return
        }else{
            findViewById<LinearLayout>(R.id.search_ll_empty).visibility=View.GONE
        }


        // A size of 0 with a nonzero total ends with a no-more-records toast and adds nothing to
        // the list.
        if (goodsListModel.data!!.size==0){
            showToast("已无更多记录")
            return
        }


        // Each entry is flattened into a map under the keys the results adapter and the item click
        // handler read, such as goodsNo.
        for (i in 0 until goodsListModel.data!!.list!!.size){
            val itemHashMap= HashMap<String,Any?>()
            itemHashMap["goodsNo"]=goodsListModel.data!!.list!![i].goodsNo
            itemHashMap["goodsImg"]=goodsListModel.data!!.list!![i].goodsImg
            itemHashMap["goodsAmount"]=goodsListModel.data!!.list!![i].goodsAmount
            itemHashMap["goodsDiscount"]=goodsListModel.data!!.list!![i].goodsDiscount
            itemHashMap["goodsName"]=goodsListModel.data!!.list!![i].goodsName
            itemHashMap["goodsStock"]=goodsListModel.data!!.list!![i].goodsStock
            itemHashMap["goodsCost"]=goodsListModel.data!!.list!![i].goodsCost
            itemHashMap["disAmount"]=goodsListModel.data!!.list!![i].disAmount
            itemHashMap["goodsKind"]=goodsListModel.data!!.list!![i].goodsKind
            itemList.add(itemHashMap)
        }

        distributionGoodsListAdapter!!.notifyDataSetChanged()
    }
}
