/*
 * Shows all comments on one article in a list, lets the user post a new comment, and opens a
 * detail screen for a tapped comment. initView reads the shop id, article id and title, builds
 * three request objects that report back to this activity through the listener interfaces it
 * implements, binds the adapter to the RecyclerView, and then sends the update request and the
 * list request. Results come back through the overloaded getData methods. A list result replaces
 * the contents of itemList, which the adapter reads by reference. A successful post empties the
 * list and asks for it again. Pull-to-refresh, load-more and the adapter's own refresh callback
 * each end in another list request.
 */
package com.melrirex.seller.activity.marketingcircle

import android.content.Intent
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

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
import com.melrirex.seller.view.refresh.BaseRefreshListener
import kotlinx.android.synthetic.main.activity_marketing_circle_evaluate.*

/***
 * 评论单页
 */
class MarketingCircleEvaluateActivity : BaseActivity(),MarketingCircleEvaluateListListener,MarketingCircleEvaluateCommentListener,MarketingCircleEvaluateUpdateListener{

    private var marketingCircleEvaluateListImple: MarketingCircleEvaluateListImple? = null
    private var marketingCircleEvaluateCommentImple: MarketingCircleEvaluateCommentImple? = null
    private var marketingCircleEvaluateUpdateImple: MarketingCircleEvaluateUpdateImple? = null
    private var marketingCircleEvaluateAdapter : MarketingCircleEvaluateAdapter? = null
    // Read in initView and sent both with the update request and with each posted comment.
    private var shopId: String? = null
    private var title: String? = null
    // The adapter built in initView holds this same list, so each change here needs a notify call
    // on the adapter before the RecyclerView shows it.
    private var itemList : MutableList<MarketingCircleEvaluateListModel.Data> = ArrayList()
    // Stays -1 when the starting intent has no articleId extra; the value goes unchanged into
    // every list request and every comment.
    private var articleId : Long = -1
    // Raised by one on each load-more and set back to 1 by refreshData.
    private var pageNo = 1
    private val pageSize = 20

    override fun getResourceId(): Int {
        return R.layout.activity_marketing_circle_evaluate
    }

    override fun initView() {
        title_top_tv_name.text = "全部评论"
        title_top_iv_back.setOnClickListener { finish() }
        marketing_circle_evaluate_tv_send.setOnClickListener { send() }
        shopId = o.getString("shopId")
        articleId = intent.getLongExtra("articleId",-1)
        title = intent.getStringExtra("title")
        // The activity implements all three listener interfaces and is handed to each request
        // object, so every result comes back through the matching getData overload.
        marketingCircleEvaluateListImple = MarketingCircleEvaluateListImple(this, this)
        marketingCircleEvaluateCommentImple = MarketingCircleEvaluateCommentImple(this, this)
        marketingCircleEvaluateUpdateImple = MarketingCircleEvaluateUpdateImple(this,this)
        // The adapter gets itemList itself, not a copy, which is why later code changes that list
        // and then calls notifyDataSetChanged.
        marketingCircleEvaluateAdapter = MarketingCircleEvaluateAdapter(this,this.itemList)
        marketingCircleEvaluateAdapter!!.setTitle(title)
        val spacingInPixels = HashMap<String,Int>()
        spacingInPixels["top_decoration"] = 5
        marketing_circle_evaluate_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(spacingInPixels))
        marketing_circle_evaluate_rv.layoutManager = LinearLayoutManager(this)
        marketing_circle_evaluate_rv.adapter = marketingCircleEvaluateAdapter
        addListener()
        initRefresh()
        // Both requests are sent one after the other without waiting, so their results may arrive
        // in either order.
        requestForEvaluateUpdate()
        requestForList()
    }

    override fun showError(error: String?) {
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    // Handles list results; a code other than "0" shows the server message and leaves the current
    // rows untouched.
    override fun getData(marketingCircleEvaluateListModel: MarketingCircleEvaluateListModel) {
        if ("0" != marketingCircleEvaluateListModel.code) {
            showToast(marketingCircleEvaluateListModel.message)
            return
        }

        val count = marketingCircleEvaluateListModel.data.size
        // The heading counts only the entries in this response, e.g. 12 entries give 全部12条评论.
        title_top_tv_name.text = "全部"+count+"条评论"
        // The new data replaces the current entries, so they are not shown twice even when two
        // list requests overlap.
        itemList.clear()
        itemList.addAll(marketingCircleEvaluateListModel.data)
        // Jumps to the newest row at the end, e.g. position 19 when 20 comments came back, before
        // the adapter is notified.
        marketing_circle_evaluate_rv.scrollToPosition(itemList.size - 1)
        marketingCircleEvaluateAdapter!!.notifyDataSetChanged()
    }

    /**
     * 全部 评论 列表
     */
    private fun requestForList(){
        marketingCircleEvaluateListImple!!.marketingCircleEvaluateList(articleId)
    }

    /**
     * 评论提交
     */
    private fun requestForComment( commentVo: MarketingCircleEvaluateCommentVo){
        marketingCircleEvaluateCommentImple!!.marketingCircleEvaluateComment(commentVo)
    }

    /**
     * 更新 营销圈 评论
     */
    private fun requestForEvaluateUpdate(){
        marketingCircleEvaluateUpdateImple!!.marketingCircleEvaluateUpdate(shopId)
    }

    /**
     * 更新营销圈 评论
     */
    override fun getData(marketingCircleEvaluateUpdateModel: MarketingCircleEvaluateUpdateModel) {

    }

    // Handles a post result; on any code but "0" the typed text stays in the input box so the user
    // can send it again.
    override fun getData(marketingCircleEvaluateCommentModel: MarketingCircleEvaluateCommentModel){
        if ("0" != marketingCircleEvaluateCommentModel.code) {
            showToast(marketingCircleEvaluateCommentModel.message)
            return
        }
        marketing_circle_evaluate_et_content.setText("")
        // The list is cleared before the reload, and the adapter told at once. The reload then
        // shows the comment just posted.
        itemList.clear()
        marketingCircleEvaluateAdapter!!.notifyDataSetChanged()
        requestForList()
    }


    /**
     * adapter监听
     */
    private fun addListener(){
        // A tap opens the detail screen with the title, the article id and the tapped row's
        // position; that screen fetches the list again and picks the entry at this position.
        marketingCircleEvaluateAdapter!!.setOnItemClickListener(object : MarketingCircleEvaluateAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                val intent = Intent(this@MarketingCircleEvaluateActivity,MarketingCircleEvaluateDetailsActivity::class.java)
                intent.putExtra("title",title)
                intent.putExtra("articleId",articleId)
                intent.putExtra("position",position)
                startActivity(intent)
            }
        })

        // The adapter can ask for a full reload itself, and that goes through the same path as
        // pull-to-refresh.
        marketingCircleEvaluateAdapter!!.setOnRefreshListener(object : MarketingCircleEvaluateAdapter.OnRefreshListener{
            override fun onRefresh() {
                refreshData()
            }
        })
    }

    /**
     * 刷新
     */
    private fun initRefresh() {
        // Both callbacks wait one second on the looper of the thread that runs initView. Each
        // stops the refresh animation right after the request is sent, without waiting for the
        // reply.
        marketing_circle_evaluate_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun loadMore() {
                Handler().postDelayed({
                    // Load-more empties the list and reloads it instead of appending, so
                    // afterwards the list holds only the newest response.
                    pageNo += 1
                    itemList.clear()
                    marketingCircleEvaluateAdapter!!.notifyDataSetChanged()
                    requestForList()
                    marketing_circle_evaluate_refresh.finishLoadMore()
                }, 1000)
            }

            override fun refresh() {
                Handler().postDelayed({
                    refreshData()
                    marketing_circle_evaluate_refresh.finishRefresh()
                }, 1000)
            }

        })
    }

    // Shared by pull-to-refresh and the adapter's callback: it sends the update request again,
    // resets pageNo to 1 and empties the visible rows before the list request fills them again.
    private fun refreshData(){
        requestForEvaluateUpdate()
        pageNo = 1
        itemList.clear()
        marketingCircleEvaluateAdapter!!.notifyDataSetChanged()
        requestForList()
    }

    /**
     * 发送
     */
    private fun send(){
        var content = marketing_circle_evaluate_et_content.text.toString()
        content = content.trim()
        // Input made only of whitespace trims down to empty and is dropped without a request or a
        // message.
        if (TextUtils.isEmpty(content)) {
            return
        }
        var vo = MarketingCircleEvaluateCommentVo()
        vo.adminId = o.getString("adminId")
        vo.shopId = shopId
        vo.articleId = articleId
        vo.title = title
        vo.content = content
        vo.state = "1"
        requestForComment(vo)
    }
}
