/*
 * Shows a paged list of customer reviews for one goods item, whose number, name and image come
 * from the launching intent. A presenter requests each page and calls back
 * getData(EvaluateListModel), which turns every review into a string-keyed map and appends it to
 * itemList, the list the adapter reads. Pull-to-refresh clears the list and goes back to page 1,
 * load-more moves pageNo forward, and failed requests move pageNo back. A second getData overload
 * appends goods rows from a goods-list presenter into the same itemList. The four tab labels only
 * change which tab is highlighted.
 */
package com.melrirex.seller.activity.evaluate

import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.evaluate.EvaluateListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.evaluate.EvaluateListModel
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.presenter.evaluate.list.EvaluateListImple
import com.melrirex.seller.presenter.evaluate.list.EvaluateListListener
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * Both listener interfaces declare getData, so the two callbacks are overloads told apart by their
 * model type.
 */
class EvaluateManagementActivity : BaseActivity(), View.OnClickListener,
        EvaluateListListener , GoodsListListener{

    /**
     * Appends one goods row per list entry to the same itemList the reviews use. Unlike the review
     * callback, a non-"0" code here shows the message but leaves pageNo unchanged.
     */
    override fun getData(goodsListModel: GoodsListModel) {
        if ("0" != goodsListModel.code) {
            showToast(goodsListModel.message)
            return
        }

        // A total of 0 only refreshes the adapter and adds no rows.
        if (goodsListModel.data.total == 0) {
            evaluateListAdapter!!.notifyDataSetChanged()
            return
        }

        // A size of 0 with a non-zero total means the page is past the last record.
        if (goodsListModel.data.size == 0) {
            showToast("已无更多记录")
            return
        }

        // Each row copies eight goods fields under their own names as map keys.
        for (i in 0 until goodsListModel.data.list.size) {
            val map = HashMap<String, Any>()
            map["goodsNo"] = goodsListModel.data.list[i].goodsNo
            map["goodsImg"] = goodsListModel.data.list[i].goodsImg
            map["goodsAmount"] = goodsListModel.data.list[i].goodsAmount
            map["goodsDiscount"] = goodsListModel.data.list[i].goodsDiscount
            map["goodsName"] = goodsListModel.data.list[i].goodsName
            map["goodsStock"] = goodsListModel.data.list[i].goodsStock
            map["goodsCost"] = goodsListModel.data.list[i].goodsCost
            map["goodsKind"] = goodsListModel.data.list[i].goodsKind
            itemList!!.add(map)
        }

        evaluateListAdapter!!.notifyDataSetChanged()
    }

    /**
     * Paging values and the shop id from spUtils go to the presenter as two separate maps.
     */
    private fun requestForGoodsList() {
        val searchMap = HashMap<String, Any>()
        searchMap["pageNo"] = pageNo
        searchMap["pageSize"] = pageSize
        val shopMap = HashMap<String, Any>()
        shopMap["shopId"] = spUtils.getString("shopId")
        goodsListImple!!.goodsList(searchMap, shopMap)
    }

    private var evaluateListImple: EvaluateListImple? = null
    private var goodsListImple:GoodsListImple? = null

    /**
     * Created in initView and handed to the adapter, so callbacks add rows to this list and then
     * call notifyDataSetChanged to redraw them. It stays null until initView runs.
     */
    private var itemList: MutableList<MutableMap<String, Any>>? = null
    private var evaluateListAdapter: EvaluateListAdapter? = null

    //页号
    var pageNo = 1
    //每页条数
    private val pageSize = 10

    /**
     * Read from the intent in initView. requestForEvaluateList and the review callback use !! on
     * these, so goodsNo, goodsName and goodsImg must be passed as extras.
     */
    private var goodsNo:String? = null
    private var goodsName:String? = null
    private var goodsImg:String? = null

    /**
     * Presenters, itemList and the adapter are created before the refresh listener is set and
     * before the first request, because every later use dereferences them with !!.
     */
    override fun initView() {
        goodsNo = intent.getStringExtra("goodsNo")
        goodsName = intent.getStringExtra("goodsName")
        goodsImg = intent.getStringExtra("goodsImg")

        findViewById<TextView>(R.id.title_top_tv_name).text = "评价管理"

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.em_iv_search).setOnClickListener(this)
        findViewById<TextView>(R.id.em_tv1).setOnClickListener(this)
        findViewById<TextView>(R.id.em_tv2).setOnClickListener(this)
        findViewById<TextView>(R.id.em_tv3).setOnClickListener(this)
        findViewById<TextView>(R.id.em_tv4).setOnClickListener(this)

        evaluateListImple = EvaluateListImple(this, this)
        goodsListImple = GoodsListImple(this,this)

        itemList = ArrayList()
        evaluateListAdapter = EvaluateListAdapter(this, itemList!!)
        findViewById<RecyclerView>(R.id.em_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.em_rv).adapter = evaluateListAdapter

        initRefresh()
        addListener()

        // Loads page 1 as soon as the views are ready.
        requestForEvaluateList()
    }

    private fun initRefresh() {
        //设置监听器
        findViewById<PullToRefreshLayout>(R.id.em_refresh).setRefreshListener(object : BaseRefreshListener() {
            // After a 1 s delay, clears the rows, redraws the empty list, resets to page 1 and
            // sends a new request. finishRefresh runs as soon as the request is sent, not when the
            // response arrives.
            override fun refresh() {
                //1秒后重新加载第一页
                Handler().postDelayed(
                        {
                            itemList!!.clear()
                            evaluateListAdapter!!.notifyDataSetChanged()
                            pageNo = 1
                            requestForEvaluateList()
                            findViewById<PullToRefreshLayout>(R.id.em_refresh).finishRefresh()
                        }, 1000)
            }

            override fun loadMore() {
                //1秒后加载下一页
                Handler().postDelayed(
                        {
                            // pageNo is raised before the request so the request carries the next
                            // page. For example, 2 becomes 3, and if the request fails, showError
                            // or the review callback sets it back to 2.
                            pageNo++
                            requestForEvaluateList()

                            findViewById<PullToRefreshLayout>(R.id.em_refresh).finishLoadMore()
                        }, 1000)
            }
        })
    }

    private fun addListener() {
        evaluateListAdapter!!.setOnItemClickListener { _, _ ->
        }
        // Only the search IME action starts a search. Returning false leaves the event unconsumed,
        // so default editor handling still runs.
        findViewById<EditText>(R.id.em_et_search).setOnEditorActionListener { p0, actionId, p2 ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索
                search()
            }
            false
        }
    }

    /**
     * Undoes the pageNo++ from load-more so the next load-more asks for the same page again. Page
     * 1 is never lowered.
     */
    override fun showError(error: String) {
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    private fun search() {

    }

    /**
     * 请求评价列表
     */
    fun requestForEvaluateList() {
        // Request keys are goodsNo, pageNo and pageSize. pageSize stays fixed at 10.
        val poMap = HashMap<String, Any>()
        poMap["goodsNo"] = goodsNo!!
        poMap["pageNo"] = pageNo
        poMap["pageSize"] = pageSize
        evaluateListImple!!.evaluateList(poMap)
    }

    /**
     * Checks the response in order: a non-"0" code, then total == 0, then size == 0. Rows are
     * appended only when all three checks pass.
     */
    override fun getData(evaluateListModel: EvaluateListModel) {
        if ("0" != evaluateListModel.code) {
            if (pageNo > 1) pageNo--
            showToast(evaluateListModel.message)
            return
        }

        // A total of 0 shows a message and leaves the current rows as they are.
        if (evaluateListModel.data.total == 0) {
            showToast("暂无数据")
            return
        }

        if (evaluateListModel.data.size == 0) {
            showToast("已无更多记录")
            return
        }

        // Each row combines the goods number, name and image from the intent with one review's
        // fields. Nullable text fields become "" so every value in the map is non-null.
        for (i in 0 until evaluateListModel.data.list.size) {
            val map = HashMap<String, Any>()
            map["goodsNo"] = goodsNo!!
            map["goodsName"] = goodsName!!
            map["goodsImg"] = goodsImg!!
            map["assessGoodsId"] = evaluateListModel.data.list[i].assessGoodsId
            map["username"] = evaluateListModel.data.list[i].username
            map["anonymous"] = evaluateListModel.data.list[i].anonymous
            map["avatar"] = evaluateListModel.data.list[i].avatar
            map["content"] = evaluateListModel.data.list[i].content ?: ""
            map["createDate"] = evaluateListModel.data.list[i].createDate
            map["goodsAssess"] = evaluateListModel.data.list[i].goodsAssess
            map["reply"] = evaluateListModel.data.list[i].reply?:""
            map["orderNo"] = evaluateListModel.data.list[i].orderNo?:""
            map["img1"] = evaluateListModel.data.list[i].img1?:""
            map["img2"] = evaluateListModel.data.list[i].img2?:""
            map["img3"] = evaluateListModel.data.list[i].img3?:""
            itemList!!.add(map)
        }

        evaluateListAdapter!!.notifyDataSetChanged()
    }

    /**
     * Resets all four tabs to gray text with the underline hidden.
     */
    private fun clearState() {
        clearState(findViewById(R.id.em_tv1), findViewById(R.id.em_line1))
        clearState(findViewById(R.id.em_tv2), findViewById(R.id.em_line2))
        clearState(findViewById(R.id.em_tv3), findViewById(R.id.em_line3))
        clearState(findViewById(R.id.em_tv4), findViewById(R.id.em_line4))
    }

    private fun clearState(textview: TextView, line: View) {
        textview.setTextColor(resources.getColor(R.color.text_gray))
        line.visibility = View.GONE
    }

    private fun setState(textview: TextView, line: View) {
        textview.setTextColor(resources.getColor(R.color.colorPrimary))
        line.visibility = View.VISIBLE
    }

    /**
     * First clears every tab, then highlights the tab at index 0 to 3. Any other index leaves all
     * four tabs cleared.
     */
    private fun setItem(item: Int) {
        clearState()
        when (item) {
            0 -> {
                setState(findViewById(R.id.em_tv1), findViewById(R.id.em_line1))
            }
            1 -> {
                setState(findViewById(R.id.em_tv2), findViewById(R.id.em_line2))
            }
            2 -> {
                setState(findViewById(R.id.em_tv3), findViewById(R.id.em_line3))
            }
            3 -> {
                setState(findViewById(R.id.em_tv4), findViewById(R.id.em_line4))
            }
        }
    }

    /**
     * The tab labels only call setItem. They send no request and do not change itemList.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.em_iv_search -> {
                search()
            }
            R.id.em_tv1 -> {
                setItem(0)
            }
            R.id.em_tv2 -> {
                setItem(1)
            }
            R.id.em_tv3 -> {
                setItem(2)
            }
            R.id.em_tv4 -> {
                setItem(3)
            }
            R.id.title_top_iv_back -> {
                finish()
            }
        }
    }

    /**
     * The layout inflated for this screen.
     */
    override fun getResourceId(): Int {
        return R.layout.activity_evaluate_management
    }
}
