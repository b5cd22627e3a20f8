/*
 * Shows a paged list of the shop's goods for evaluation management, with a keyword search box and
 * two shelf-status tabs. Start-up, pull-to-refresh, load-more, search and tab switching all go
 * through requestForGoodsList, which builds a page map and a filter map from pageNo, pageSize,
 * isShelf and the search text and hands them to GoodsListImple. Results come back through getData
 * or showError, which either append rows to itemList or roll back pageNo after a failed page.
 * Every reset clears itemList and sets pageNo to 1 before requesting, so later pages append to a
 * list that started empty.
 */
package com.melrirex.seller.activity.evaluate

import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.evaluate.EvaluateGoodsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import kotlinx.android.synthetic.main.activity_evaluate_goods_list.*

/**
 * Describe：评价管理商品列表
 */
class EvaluateGoodsListActivity : BaseActivity(), GoodsListListener, View.OnClickListener {

    // Row maps shown by the adapter, which keeps this same instance, so after initView it is only
    // cleared and appended in place, never reassigned.
    private var itemList: MutableList<MutableMap<String, Any?>> = mutableListOf()
    private lateinit var evaluateGoodsAdapter: EvaluateGoodsAdapter
    private lateinit var goodsListImple: GoodsListImple
    // One-based page index, raised before a load-more request and lowered again by getData or
    // showError when that page fails, so the next load-more asks for the same page.
    private var pageNo = 1
    private var pageSize = 10
    // Empty until a tab is chosen, so the first request sends an empty isShelf; tab 0 sets "1" and
    // tab 1 sets "0".
    private var isShelf = "" //上架状态

    override fun getResourceId(): Int {
        return R.layout.activity_evaluate_goods_list
    }

    override fun initView() {
        title_top_tv_name.text = "评价管理"
        title_top_iv_back.setOnClickListener(this)
        ecl_iv_search.setOnClickListener(this)
        ecl_tv1.setOnClickListener(this)
        ecl_tv2.setOnClickListener(this)
        goodsListImple = GoodsListImple(this, this)
        // Created before the adapter, since the adapter holds on to this instance.
        itemList = mutableListOf()
        evaluateGoodsAdapter = EvaluateGoodsAdapter(this, itemList)
        ecl_rv.layoutManager = LinearLayoutManager(this)
        ecl_rv.adapter = evaluateGoodsAdapter
        initRefresh()
        addListener()
        requestForGoodsList()
    }

    private fun addListener() {
        evaluateGoodsAdapter.setOnItemClickListener(object : EvaluateGoodsAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {

            }
        })
        ecl_et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, keyCode: Int, event: KeyEvent?): Boolean {
                // Only the IME search action starts a search; returning false leaves the editor's
                // default handling in place.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    search()
                }
                return false
            }
        })
    }

    private fun clearState() {
        ecl_tv1.setTextColor(resources.getColor(R.color.text_gray))
        ecl_tv2.setTextColor(resources.getColor(R.color.text_gray))
        ecl_line1.visibility = View.GONE
        ecl_line2.visibility = View.GONE
    }

    private fun initRefresh() {
        ecl_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // After a 1000 ms delay the list is cleared and the page reset so the response
                // fills from empty; finishRefresh runs right after sending, not when the data
                // arrives.
                Handler().postDelayed(Runnable {
                    itemList.clear()
                    pageNo = 1
                    requestForGoodsList()
                    ecl_refresh.finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed(Runnable {
                    pageNo++
                    requestForGoodsList()
                    ecl_refresh.finishLoadMore()
                }, 1000)
            }
        })
    }

    private fun requestForGoodsList() {
        var keyWord = ecl_et_search.text.toString() //搜索关键字
        keyWord = keyWord.trim()
        var query = HashMap<String, Any>()
        query.put("pageNo",pageNo)
        query.put("pageSize",pageSize)

        val param = HashMap<String, Any>()
        param.put("shopId",spUtils.getString("shopId"))
        param.put("isShelf",isShelf)
        // The trimmed keyword goes out as goodsNo when it is exactly 18 characters long, otherwise
        // as goodsName; for example "  abc " becomes goodsName "abc", and an empty keyword adds
        // neither key.
        if (keyWord.length == 18) {//商品编码
            param.put("goodsNo",keyWord)
        } else if (keyWord.isNotEmpty()) {
            param.put("goodsName",keyWord)
        }
        goodsListImple.goodsList(query,param)
    }

    private fun search() {
        itemList.clear()
        pageNo = 1
        requestForGoodsList()
    }

    // Any index other than 0 or 1 leaves isShelf unchanged, but the highlights are still cleared
    // and page 1 is reloaded.
    private fun setItem(index: Int) {
        clearState()
        when (index) {
            0 -> {
                isShelf = "1"
                setState(ecl_tv1, ecl_line1)
            }
            1 -> {
                isShelf = "0"
                setState(ecl_tv2, ecl_line2)
            }
        }
        pageNo = 1
        itemList.clear()
        requestForGoodsList()
    }

    private fun setState(view1: TextView, view2: View) {
        view1.setTextColor(resources.getColor(R.color.colorPrimary))
        view2.visibility = View.VISIBLE
    }

    override fun getData(goodsListModel: GoodsListModel) {
        if ("0" != goodsListModel.code) {
            // On an error code a load-more increment is undone, while page 1 stays at 1.
            if (pageNo > 1) pageNo--
            showToast(goodsListModel.message)
            return
        } else {
            // A total of 0 means nothing matched; the list was already cleared by the reset, so
            // this notify shows an empty list.
            if (goodsListModel.data.total == 0) {
                evaluateGoodsAdapter.notifyDataSetChanged()
                return
            }

            // When data.size is 0 nothing is appended and only a toast is shown, and pageNo stays
            // advanced.
            if (goodsListModel.data.size == 0) {
                showToast("已无更多记录")
                return
            }
            // Each goods entry is copied into a map under the keys the adapter reads, plus the
            // current isShelf, so each row carries the tab it was fetched under.
            for (i in goodsListModel.data.list.indices) {
                var map: java.util.HashMap<String, Any?> = hashMapOf()
                map["goodsNo"] = goodsListModel.data.list[i].goodsNo
                map["goodsImg"] = goodsListModel.data.list[i].goodsImg
                map["goodsAmount"] = goodsListModel.data.list[i].goodsAmount
                map["goodsDiscount"] = goodsListModel.data.list[i].goodsDiscount
                map["goodsName"] = goodsListModel.data.list[i].goodsName
                map["goodsStock"] = goodsListModel.data.list[i].goodsStock
                map["goodsCost"] = goodsListModel.data.list[i].goodsCost
                map["goodsKind"] = goodsListModel.data.list[i].goodsKind
                map["isShelf"] = isShelf
                itemList.add(map)
            }
            evaluateGoodsAdapter.notifyDataSetChanged()
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.ecl_iv_search -> { //搜索
                search()
            }
            R.id.ecl_tv1 -> { //上架
                setItem(0)
            }
            R.id.ecl_tv2 -> { //下架
                setItem(1)
            }
            else -> {
            }
        }
    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun showError(error: String) {
        // Same rollback as in getData, so a failed load-more can be retried for the same page.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

}
