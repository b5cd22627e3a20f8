/*
 * Lists every comment on one marketing-circle article, lets the shop post a new comment, and opens
 * a reply screen for a tapped comment. initView reads shopId from spUtils and articleId and title
 * from the intent, builds the three presenters with this activity as their listener, then sends
 * the reply-status update and the list request. Each response comes back through its own getData
 * overload, and the list response is appended to itemList, which the adapter displays. Posting a
 * comment, pull-to-refresh and the adapter's refresh callback all empty itemList before asking for
 * the list again, so one response fills the screen at a time. onRequestStart and onRequestFinish
 * show and hide the loading view around each request.
 */
package com.melrirex.seller.activity.marketing.marketingcircle

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.MarketingCircleEvaluateAdapter
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateCommentModel
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateCommentVo
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateListModel
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateUpdateModel
import com.melrirex.seller.presenter.marketingcircle.evaluate.comment.MarketingCircleEvaluateCommentImple
import com.melrirex.seller.presenter.marketingcircle.evaluate.comment.MarketingCircleEvaluateCommentListener
import com.melrirex.seller.presenter.marketingcircle.evaluate.list.MarketingCircleEvaluateListImple
import com.melrirex.seller.presenter.marketingcircle.evaluate.list.MarketingCircleEvaluateListListener
import com.melrirex.seller.presenter.marketingcircle.evaluate.update.MarketingCircleEvaluateUpdateImple
import com.melrirex.seller.presenter.marketingcircle.evaluate.update.MarketingCircleEvaluateUpdateListener
import com.melrirex.seller.util.StringUtil
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * 营销圈-评论
 */
class MarketingCircleEvaluateActivity : BaseActivity(),MarketingCircleEvaluateUpdateListener,
    MarketingCircleEvaluateListListener,MarketingCircleEvaluateCommentListener {
    /**
     * The presenters are lateinit and only initView assigns them, so any request made before
     * initView runs throws UninitializedPropertyAccessException.
     */
    private lateinit var marketingCircleEvaluateUpdateImple :MarketingCircleEvaluateUpdateImple
    private lateinit var marketingCircleEvaluateListImple:MarketingCircleEvaluateListImple
    private lateinit var marketingCircleEvaluateCommentImple:MarketingCircleEvaluateCommentImple
    private lateinit var marketingCircleEvaluateAdapter:MarketingCircleEvaluateAdapter
    /**
     * This list object is handed to the adapter in initView, and getData appends to it. Every
     * refetch path clears it first so rows are not shown twice.
     */
    private var itemList = mutableListOf<MarketingCircleEvaluateListModel.Data>()
    private var shopId :String? = null
    private var title :String? = null
    /**
     * -1 is also the default that initView uses when the intent has no "articleId" extra.
     */
    private var articleId :Long = -1L
    //当前页
    private var pageNo = 1
    private val pageSize = 20
    override fun getResourceId(): Int {
        return R.layout.activity_marketing_circle_evaluate
    }

    /**
     * Undoes a page step that failed: loadMore takes pageNo from 1 to 2, an error brings it back
     * to 1, and a failure on page 1 leaves it at 1.
     */
    override fun showError(error: String?) {
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun initView() {
        // This is a placeholder title. A successful list response replaces it with the comment
        // count.
        findViewById<TextView>(R.id.title_top_tv_name).text = "全部评论"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.marketing_circle_evaluate_tv_send).setOnClickListener { send() }
        // shopId is read from spUtils, while articleId and title come from the intent extras.
        shopId = spUtils.getString("shopId")
        articleId = intent.getLongExtra("articleId",-1)
        title = intent.getStringExtra("title")
        marketingCircleEvaluateListImple = MarketingCircleEvaluateListImple(this,this)
        marketingCircleEvaluateCommentImple = MarketingCircleEvaluateCommentImple(this,this)
        marketingCircleEvaluateUpdateImple = MarketingCircleEvaluateUpdateImple(this,this)
        marketingCircleEvaluateAdapter = MarketingCircleEvaluateAdapter(this,itemList)
        marketingCircleEvaluateAdapter.setTitle(title)
        val itemDecoration = HashMap<String, Int>()
        // The spacing map is passed to RecyclerViewSpacesItemDecoration under the "top_decoration"
        // key.
        itemDecoration["top_decoration"] = 5
        findViewById<RecyclerView>(R.id.marketing_circle_evaluate_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(itemDecoration))
        findViewById<RecyclerView>(R.id.marketing_circle_evaluate_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.marketing_circle_evaluate_rv).adapter = marketingCircleEvaluateAdapter
        addListener()
        initRefresh()
        // Both requests are sent one after the other, and their results arrive through different
        // getData overloads.
        requestForEvaluateUpdate()
        requestForList()
    }

    private fun addListener() {
        marketingCircleEvaluateAdapter.setOnItemClickListener(object :MarketingCircleEvaluateAdapter.OnItemClickListener{
            override fun onItemClick(view: View, postion: Int) {
                val intent = Intent(this@MarketingCircleEvaluateActivity, MarketingCircleEvaluateDetailsActivity::class.java)
                intent.putExtra("title", title)
                intent.putExtra("articleId", articleId)
                // The detail screen uses this position as an index into the list it fetches again
                // for the same articleId. It therefore expects the entries to come back in the
                // same order.
                intent.putExtra("position", postion)
                startActivity(intent)
            }
        })
        // The adapter can itself ask for a full reload, which goes through the same path as
        // pull-to-refresh.
        marketingCircleEvaluateAdapter.setOnRefreshListener(object : MarketingCircleEvaluateAdapter.OnRefreshListener{
            override fun onRefresh() {
                refreshData()
            }
        })
    }

    /**
     * 下拉刷新
     */
    private fun initRefresh() {
        findViewById<PullToRefreshLayout>(R.id.marketing_circle_evaluate_refresh).setRefreshListener(object :BaseRefreshListener(){
            override fun refresh() {
                // After a one-second delay the request is sent and finishRefresh is called at
                // once. The spinner stops when the request goes out, not when its data arrives.
                Handler().postDelayed({
                    refreshData()
                    findViewById<PullToRefreshLayout>(R.id.marketing_circle_evaluate_refresh).finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // pageNo is advanced first so that showError or a non-"0" list response can
                    // roll it back. The visible rows are emptied before the new response is
                    // appended.
                    pageNo++
                    itemList.clear()
                    marketingCircleEvaluateAdapter.notifyDataSetChanged()
                    requestForList()
                    findViewById<PullToRefreshLayout>(R.id.marketing_circle_evaluate_refresh).finishLoadMore()
                }, 1000)
            }
        })
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        //  更新评论回复状态
        requestForEvaluateUpdate()
        pageNo = 1
        // The list is cleared and the adapter notified before the request, so the response does
        // not land after the old rows.
        itemList.clear()
        marketingCircleEvaluateAdapter.notifyDataSetChanged()
        requestForList()
    }

    /**
     * 评论
     */
    private fun requestForComment(marketingCircleEvaluateCommentVo: MarketingCircleEvaluateCommentVo) {
        marketingCircleEvaluateCommentImple.marketingCircleEvaluateComment(marketingCircleEvaluateCommentVo)
    }

    /**
     * 更新评论回复状态
     */
    private fun requestForEvaluateUpdate() {
        marketingCircleEvaluateUpdateImple.marketingCircleEvaluateUpdate(shopId)
    }

    /**
     * 获取评论列表
     */
    private fun requestForList() {
        marketingCircleEvaluateListImple.marketingCircleEvaluateList(articleId)
    }

    /**
     * 发送
     */
    private fun send() {
        val trim = findViewById<EditText>(R.id.marketing_circle_evaluate_et_content).text.toString().trim()
        // Input that is empty or only whitespace trims to "" and is dropped without a request.
        if (TextUtils.isEmpty(trim)){
            return
        }
        // The trimmed text is sent in the form returned by StringUtil.stringToUnicode, not as
        // typed.
        val content = StringUtil.stringToUnicode(trim)
        val marketingCircleEvaluateCommentVo = MarketingCircleEvaluateCommentVo()
        marketingCircleEvaluateCommentVo.adminId = spUtils.getString("adminId")
        marketingCircleEvaluateCommentVo.shopId = shopId
        marketingCircleEvaluateCommentVo.articleId = articleId
        marketingCircleEvaluateCommentVo.title = title
        marketingCircleEvaluateCommentVo.content = content
        marketingCircleEvaluateCommentVo.state = "1"
        requestForComment(marketingCircleEvaluateCommentVo)
    }


    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getData(marketingCircleEvaluateUpdateModel: MarketingCircleEvaluateUpdateModel) {
    }

    override fun getData(marketingCircleEvaluateListModel: MarketingCircleEvaluateListModel) {
        // Only code "0" counts as success. Any other code shows the server message and undoes a
        // page step.
        if ("0" == marketingCircleEvaluateListModel.code){
            // The count covers only the entries in this response. For example, 12 entries give the
            // title "全部12条评论".
            val total = marketingCircleEvaluateListModel.data.size
            findViewById<TextView>(R.id.title_top_tv_name).text = "全部$total" +"条评论"
            itemList.addAll(marketingCircleEvaluateListModel.data)
            // The list scrolls to the last row after appending.
            findViewById<RecyclerView>(R.id.marketing_circle_evaluate_rv).scrollToPosition(itemList.size-1)
            marketingCircleEvaluateAdapter.notifyDataSetChanged()
        }else{
            if (pageNo > 1) pageNo--
            showToast(marketingCircleEvaluateListModel.message)
        }
    }

    override fun getData(marketingCircleEvaluateCommentModel: MarketingCircleEvaluateCommentModel) {
        // On success the input is cleared and the whole list is fetched again so the new comment
        // appears, and that list response also updates the count in the title.
        if ("0" == marketingCircleEvaluateCommentModel.code){
            findViewById<EditText>(R.id.marketing_circle_evaluate_et_content).setText("")
            itemList.clear()
            marketingCircleEvaluateAdapter.notifyDataSetChanged()
            requestForList()
        }else{
            showToast(marketingCircleEvaluateCommentModel.message)
        }
    }
}
