/*
 * Lists the evaluations for one goods item, named by the goodsNo intent extra, in a paged
 * pull-to-refresh RecyclerView. initView builds the adapter over itemList and requests page 1
 * through EvaluateListImple. getData appends each returned evaluation as a map, while errors step
 * pageNo back so a later load-more retries the same page. A refresh clears itemList and restarts
 * at page 1, and a load-more moves on to the next page, each after a 1-second delay.
 */
package com.melrirex.seller.activity.dis

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.evaluate.EvaluateListDisAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.evaluate.EvaluateListModel
import com.melrirex.seller.presenter.evaluate.list.EvaluateListImple
import com.melrirex.seller.presenter.evaluate.list.EvaluateListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

//评价列表
class EvaluateListActivity : BaseActivity(), View.OnClickListener, EvaluateListListener {
    /**
     * Required: requestForList dereferences it with !!, so opening this screen without a goodsNo
     * extra throws on the first request.
     */
    private var goodsNo: String? = null
    private var pageNo = 1
    private var pageSize = 10

    //评价列表
    private var evaluateListImple: EvaluateListImple? = null
    /**
     * Created in initView and handed to the adapter; getData appends to it and refresh clears it.
     */
    private var itemList: MutableList<MutableMap<String, Any?>>? = null
    private var evaluateListAdapter: EvaluateListDisAdapter? = null

    override fun getResourceId(): Int = R.layout.activity_evaluate_list

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "评价列表"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        goodsNo = intent.getStringExtra("goodsNo")
        evaluateListImple = EvaluateListImple(this, this)
        itemList = arrayListOf()
        evaluateListAdapter = EvaluateListDisAdapter(this, itemList!!)
        findViewById<RecyclerView>(R.id.evaluate_list_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.evaluate_list_rv).adapter = evaluateListAdapter
        initRefresh()
        requestForList()
    }

    private fun initRefresh() {
        findViewById<PullToRefreshLayout>(R.id.evaluate_list_refresh).setRefreshListener(
                object : BaseRefreshListener() {
                    override fun loadMore() {
                        Handler().postDelayed({
                            pageNo++
                            requestForList()
                            findViewById<PullToRefreshLayout>(R.id.evaluate_list_refresh).finishLoadMore()
                        }, 1000)
                    }

                    override fun refresh() {
                        Handler().postDelayed({
                            // Refresh clears the rows and sets pageNo to 1 before requesting, so
                            // the reply rebuilds the list from the first page.
                            itemList!!.clear()
                            pageNo = 1
                            requestForList()
                            findViewById<PullToRefreshLayout>(R.id.evaluate_list_refresh).finishRefresh()
                        }, 1000)
                    }
                }
        )
    }

    private fun requestForList() {
        // goodsNo and paging travel in one map; for example, pageNo 2 with pageSize 10 asks for
        // the second block of ten evaluations.
        val params = hashMapOf<String, Any>("goodsNo" to goodsNo!!, "pageNo" to pageNo, "pageSize" to pageSize)
        evaluateListImple!!.evaluateList(params)
    }

    override fun getData(evaluateListModel: EvaluateListModel) {
        if ("0" != evaluateListModel.code) {
            // Only pages after the first are rolled back, so pageNo never drops below 1.
            if (pageNo > 1) pageNo--
            showToast(evaluateListModel.message)
            return
        } else {
            val total = evaluateListModel.data.total
            // When there are no evaluations at all, the empty view is shown and the adapter
            // is notified of the current rows.
            if (total == 0) {
                findViewById<LinearLayout>(R.id.evaluate_list_empty).visibility = View.VISIBLE
                evaluateListAdapter!!.notifyDataSetChanged()
                return
            }
            // A non-zero total hides the empty view even when this page brings no rows.
            findViewById<LinearLayout>(R.id.evaluate_list_empty).visibility = View.GONE
            if (evaluateListModel.data.size == 0) {//没更多了
                showToast("已无更多记录")
                return
            }
        }

        // Each evaluation becomes one map; content, reply and img1 to img3 fall back to an empty
        // string when null, while the other fields keep the value returned.
        val size = evaluateListModel.data.list.size
        (0 until size).forEach { i ->
            val map: MutableMap<String, Any?> = hashMapOf(
                    "username" to evaluateListModel.data.list[i].username //用户名
                    , "anonymous" to evaluateListModel.data.list[i].anonymous //是否匿名
                    , "avatar" to evaluateListModel.data.list[i].avatar //头像
                    , "content" to (evaluateListModel.data.list[i].content ?: "") //评价内容
                    , "reply" to (evaluateListModel.data.list[i].reply ?: "") //商家回复
                    , "createDate" to evaluateListModel.data.list[i].createDate //评价时间
                    , "goodsAssess" to evaluateListModel.data.list[i].goodsAssess //评分
                    , "img1" to (evaluateListModel.data.list[i].img1 ?: "") //图片1
                    , "img2" to (evaluateListModel.data.list[i].img2 ?: "") //图片2
                    , "img3" to (evaluateListModel.data.list[i].img3 ?: "")//图片3
            )
            itemList!!.add(map)
        }

        evaluateListAdapter!!.notifyDataSetChanged()
    }

    override fun showError(error: String) {
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    /**
     * No loading indicator is used on this screen, so the request start and finish callbacks do
     * nothing.
     */
    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
        }
    }
}
