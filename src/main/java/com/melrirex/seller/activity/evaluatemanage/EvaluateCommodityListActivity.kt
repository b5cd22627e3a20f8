/*
 * Shows the shop's goods as a paged, searchable list that two tabs filter by shelf status.
 * initView wires the views and adapter, then requests the first page. Results come back through
 * getData, which appends rows to itemList and refreshes the adapter. A tab switch, a search or a
 * pull-to-refresh sets pageNo to 1 and clears itemList before requesting again, while load-more
 * only raises pageNo, so new rows are appended to the old ones.
 */
package com.melrirex.seller.activity.evaluatemanage

import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.EvaluateCommodityAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

class EvaluateCommodityListActivity : BaseActivity(), View.OnClickListener, GoodsListListener {
    private lateinit var goodsListImple: GoodsListImple
    /**
     * The adapter is built over this list, so rows are cleared and appended in place rather than
     * the list being replaced.
     */
    lateinit var itemList: MutableList<MutableMap<String, Any>>
    /**
     * An empty value sends no shelf filter; setItem sets "1" for the first tab and "0" for the
     * second.
     */
    private var isShelf = ""
    private var pageNo = 1
    private var pageSize = 10
    private lateinit var evaluateCommodityAdapter: EvaluateCommodityAdapter


    override fun onRequestStart() {

    }

    override fun showError(error: String) {

    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "评价管理"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.ecl_iv_search).setOnClickListener(this)
        findViewById<TextView>(R.id.ecl_tv1).setOnClickListener(this)
        findViewById<TextView>(R.id.ecl_tv2).setOnClickListener(this)
        goodsListImple = GoodsListImple(this, this)
        itemList = ArrayList<MutableMap<String, Any>>()
        evaluateCommodityAdapter = EvaluateCommodityAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.ecl_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.ecl_rv).adapter = evaluateCommodityAdapter
        initRefresh()
        addListener()
        // The first request goes out with an empty isShelf, so goods in both shelf states are
        // asked for.
        requestForGoodsList()
    }

    /**
     * 刷新
     */
    private fun initRefresh() {
        //刷新
        findViewById<PullToRefreshLayout>(R.id.ecl_refresh).setRefreshListener(object : BaseRefreshListener {
            override fun refresh() {
                // The reset and request run after a 1000 ms delay, and finishRefresh is called
                // right after the request is sent, not when its result arrives.
                Handler().postDelayed({
                    pageNo = 1
                    itemList.clear()
                    requestForGoodsList()
                    findViewById<PullToRefreshLayout>(R.id.ecl_refresh).finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // Each load-more asks for the next page, for example pageNo 1 to 2 to 3, and
                    // the rows it returns are added to the ones already shown.
                    pageNo += 1
                    requestForGoodsList()
                    findViewById<PullToRefreshLayout>(R.id.ecl_refresh).finishLoadMore()
                }, 1000)
            }
        })
    }

    private fun addListener() {
        evaluateCommodityAdapter.setOnItemClickListener { _, _ ->

        }
        findViewById<EditText>(R.id.ecl_et_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            // Returning false leaves the editor action unconsumed after the search has been
            // started.
            false
        }
    }


    /**
     * 商品列表
     */
    fun requestForGoodsList() {
        // The keyword is read at request time, so refresh and load-more keep whatever text the
        // search box holds.
        val keyword = findViewById<EditText>(R.id.ecl_et_search).text.toString().trim()
        val requestParameter = HashMap<String, Any>()
        requestParameter["pageNo"] = pageNo
        requestParameter["pageSize"] = pageSize
        val dynamicParameter = HashMap<String, Any>()
        dynamicParameter["shopId"] = spUtils.getString("shopId")
        if (isShelf.isNotEmpty()) {
            dynamicParameter["isShelf"] = isShelf
        }
        // A keyword of exactly 18 characters is sent as goodsNo, and any other non-blank text is
        // sent as goodsName. For example, "shirt" goes out as goodsName, and a blank box adds
        // neither.
        if (keyword.length == 18) {
            dynamicParameter["goodsNo"] = keyword
        } else if (keyword.isNotEmpty()) {
            dynamicParameter["goodsName"] = keyword
        }
        goodsListImple.goodsList(requestParameter, dynamicParameter)
    }

    /**
     * 获取数据
     */
    override fun getData(goodsListModel: GoodsListModel) {
        // Only code "0" counts as success; any other code shows the server message and leaves the
        // list unchanged.
        if ("0" != goodsListModel.code) {
            showToast(goodsListModel.message)
            return
        }
        // When total is 0 the adapter is still notified, so a list that was just cleared shows as
        // empty.
        if (goodsListModel.data?.total == 0) {
            evaluateCommodityAdapter.notifyDataSetChanged()
            return
        }
        val dataList = goodsListModel.data?.list
        // This checks data.size, not the length of the list, and shows a "no more records" toast
        // when it is 0.
        if (0 == goodsListModel.data?.size) {
            showToast("已无更多记录")
            return
        }
        // If list is null, the !! on siz throws here.
        val siz = dataList?.size
        for (i in 0 until siz!!) {
            val item = mutableMapOf<String, Any>()
            item["goodsNo"] = goodsListModel.data?.list!![i].goodsNo
            item["goodsImg"] = goodsListModel.data?.list!![i].goodsImg
            item["goodsAmount"] = goodsListModel.data?.list!![i].goodsAmount
            item["goodsDiscount"] = goodsListModel.data?.list!![i].goodsDiscount
            item["goodsName"] = goodsListModel.data?.list!![i].goodsName
            item["goodsStock"] = goodsListModel.data?.list!![i].goodsStock
            item["goodsCost"] = goodsListModel.data?.list!![i].goodsCost
            item["goodsKind"] = goodsListModel.data?.list!![i].goodsKind
            // Every row records the tab filter that was active when it was loaded.
            item["isShelf"] = isShelf
            itemList.add(item)
        }
        evaluateCommodityAdapter.notifyDataSetChanged()
    }

    override fun onRequestFinish() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.ecl_iv_search -> search()
            R.id.ecl_tv1 -> setItem(0)
            R.id.ecl_tv2 -> setItem(1)
        }
    }

    /**
     * Greys both tabs and hides both underlines so that setState can highlight exactly one.
     */
    private fun clearState() {
        findViewById<TextView>(R.id.ecl_tv1).setTextColor(resources.getColor(R.color.text_gray))
        findViewById<TextView>(R.id.ecl_tv2).setTextColor(resources.getColor(R.color.text_gray))
        findViewById<View>(R.id.ecl_line1).visibility = View.GONE
        findViewById<View>(R.id.ecl_line2).visibility = View.GONE
    }

    private fun setState(textView: TextView, line: View) {
        textView.setTextColor(resources.getColor(R.color.colorPrimary))
        line.visibility = View.VISIBLE
    }

    /**
     * Switching tabs changes the filter, so paging restarts from page 1 with an empty list.
     */
    private fun setItem(item: Int) {
        clearState()
        when (item) {
            0 -> {
                isShelf = "1"
                setState(findViewById<TextView>(R.id.ecl_tv1), findViewById<View>(R.id.ecl_line1))
            }
            1 -> {
                isShelf = "0"
                setState(findViewById<TextView>(R.id.ecl_tv2), findViewById<View>(R.id.ecl_line2))
            }
        }
        pageNo = 1
        itemList.clear()
        requestForGoodsList()
    }

    /**
     * A search works like a reset: page 1, empty list, then a new request with the current
     * keyword.
     */
    private fun search() {
        pageNo = 1
        itemList.clear()
        requestForGoodsList()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_evaluate_commodity_list
    }
}
