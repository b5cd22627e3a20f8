/*
 * Shows the replies under one comment of an article and lets the shop post a comment for the same
 * article. It reuses the list screen's layout and takes articleId, position and title from the
 * intent. Instead of asking for the replies directly, it fetches the article's full comment list
 * again and copies the commentReplyList of the entry at position into replyList, which the reply
 * adapter displays. A successful post clears replyList and fetches the list again, so the shown
 * replies match the latest response.
 */
package com.melrirex.seller.activity.marketing.marketingcircle

import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.MarketingCircleEvaluateReplyAdapter
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateCommentModel
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateCommentVo
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateListModel
import com.melrirex.seller.presenter.marketingcircle.evaluate.comment.MarketingCircleEvaluateCommentImple
import com.melrirex.seller.presenter.marketingcircle.evaluate.comment.MarketingCircleEvaluateCommentListener
import com.melrirex.seller.presenter.marketingcircle.evaluate.list.MarketingCircleEvaluateListImple
import com.melrirex.seller.presenter.marketingcircle.evaluate.list.MarketingCircleEvaluateListListener
import com.melrirex.seller.util.StringUtil

/**
 * 营销圈评论详情
 */
class MarketingCircleEvaluateDetailsActivity : BaseActivity(), MarketingCircleEvaluateListListener,
    MarketingCircleEvaluateCommentListener{
    private lateinit var marketingCircleEvaluateListImple:MarketingCircleEvaluateListImple
    private lateinit var marketingCircleEvaluateCommentImple:MarketingCircleEvaluateCommentImple
    private lateinit var marketingCircleEvaluateAdapter:MarketingCircleEvaluateReplyAdapter
    /**
     * This list is handed to the reply adapter and filled only by the list getData. The post
     * callback clears it before each refetch.
     */
    private var replyList = mutableListOf<MarketingCircleEvaluateListModel.Data.CommentReply>()
    /**
     * -1 is the default when no "position" extra is given. getOrNull(-1) returns null, so no
     * replies are added in that case.
     */
    private var position = -1
    private var articleId :Long = -1L
    //当前页
    private var pageNo = 1
    private val pageSize = 20
    override fun getResourceId(): Int {
        // This is the same layout as the comment list screen, so all view ids below match those in
        // MarketingCircleEvaluateActivity.
        return R.layout.activity_marketing_circle_evaluate
    }

    /**
     * Unlike the list screen, an error here leaves pageNo unchanged.
     */
    override fun showError(error: String?) {
        showToast(error)
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "评论详情"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.marketing_circle_evaluate_tv_send).setOnClickListener { send() }
        articleId = intent.getLongExtra("articleId",-1)
        // This is the index of the tapped row in the parent screen's list, and it selects which
        // entry's replies are shown.
        position = intent.getIntExtra("position",-1)
        val title = intent.getStringExtra("title")
        marketingCircleEvaluateListImple = MarketingCircleEvaluateListImple(this,this)
        marketingCircleEvaluateCommentImple = MarketingCircleEvaluateCommentImple(this,this)
        marketingCircleEvaluateAdapter = MarketingCircleEvaluateReplyAdapter(this,replyList)
        marketingCircleEvaluateAdapter.apply { setTitle(title) }
        val itemDecoration = HashMap<String, Int>()
        itemDecoration["top_decoration"] = 5
        findViewById<RecyclerView>(R.id.marketing_circle_evaluate_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(itemDecoration))
        findViewById<RecyclerView>(R.id.marketing_circle_evaluate_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.marketing_circle_evaluate_rv).adapter = marketingCircleEvaluateAdapter
        addListener()
        requestForList()
    }

    private fun addListener() {

    }

    /**
     * 评论
     */
    private fun requestForComment(marketingCircleEvaluateCommentVo: MarketingCircleEvaluateCommentVo) {
        marketingCircleEvaluateCommentImple.marketingCircleEvaluateComment(marketingCircleEvaluateCommentVo)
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
        if (TextUtils.isEmpty(trim)){
            return
        }
        // articleId and title are read from the intent again rather than from the field. They come
        // from the same extras that initView used.
        val articleId = intent.getLongExtra("articleId", -1)
        val title = intent.getStringExtra("title")
        val content = StringUtil.stringToUnicode(trim)
        val marketingCircleEvaluateCommentVo = MarketingCircleEvaluateCommentVo()
        marketingCircleEvaluateCommentVo.adminId = spUtils.getString("adminId")
        // shopId comes from spUtils here, because this screen receives no shopId extra.
        marketingCircleEvaluateCommentVo.shopId = spUtils.getString("shopId")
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

    override fun getData(marketingCircleEvaluateListModel: MarketingCircleEvaluateListModel) {
        if ("0" == marketingCircleEvaluateListModel.code){
            // getOrNull keeps an out-of-range position from throwing. For example, position 3 with
            // two entries gives null and nothing is added, and a null commentReplyList is skipped
            // the same way.
            marketingCircleEvaluateListModel.data.getOrNull(position)?.commentReplyList?.let { replyList.addAll(it) }
            marketingCircleEvaluateAdapter.notifyDataSetChanged()
        }else{
            showToast(marketingCircleEvaluateListModel.message)
        }
    }

    override fun getData(marketingCircleEvaluateCommentModel: MarketingCircleEvaluateCommentModel) {
        if ("0" == marketingCircleEvaluateCommentModel.code){
            findViewById<EditText>(R.id.marketing_circle_evaluate_et_content).setText("")
            // The list is cleared before the refetch so replies are not doubled. The adapter is
            // only notified when the list response arrives in getData.
            replyList.clear()
            requestForList()
        }else{
            showToast(marketingCircleEvaluateCommentModel.message)
        }
    }



}
