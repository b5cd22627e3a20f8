/*
 * Shows the replies under one comment and lets the user post another. It is opened with an article
 * id, a title and a row position. It requests the article's whole comment list, then copies the
 * reply list of the entry at that position into replyList, which its adapter displays. After a
 * successful post, replyList is cleared and the list is requested again, so the replies are
 * rebuilt from the new response. It reuses the layout of the all-comments screen.
 */
package com.melrirex.seller.activity.marketingcircle

import androidx.recyclerview.widget.LinearLayoutManager
import android.text.TextUtils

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
import kotlinx.android.synthetic.main.activity_marketing_circle_evaluate.*

/***
 * 评论详情
 */
class MarketingCircleEvaluateDetailsActivity : BaseActivity(), MarketingCircleEvaluateListListener, MarketingCircleEvaluateCommentListener {

    private var marketingCircleEvaluateListImple: MarketingCircleEvaluateListImple? = null
    private var marketingCircleEvaluateCommentImple: MarketingCircleEvaluateCommentImple? = null
    private var marketingCircleEvaluateAdapter : MarketingCircleEvaluateReplyAdapter? = null
    // The adapter holds this same list, so any change here needs a notify call before it shows.
    private var replyList : MutableList<MarketingCircleEvaluateListModel.Data.CommentReply> = ArrayList()
    // Index into the data of the list response; it must match the row the user tapped on the
    // previous screen.
    private var position : Int = -1
    private var articleId : Long = -1
    private var pageNo = 1
    private val pageSize = 20

    override fun getResourceId(): Int {
        return R.layout.activity_marketing_circle_evaluate
    }

    // Unlike the all-comments screen, this one reads no shop id and sets up neither an update
    // request nor a refresh listener.
    override fun initView() {
        title_top_tv_name.text = "评论详情"
        title_top_iv_back.setOnClickListener { finish() }
        marketing_circle_evaluate_tv_send.setOnClickListener { send() }
        articleId = intent.getLongExtra("articleId",-1)
        position = intent.getIntExtra("position",-1)
        val title = intent.getStringExtra("title")
        marketingCircleEvaluateListImple = MarketingCircleEvaluateListImple(this, this)
        marketingCircleEvaluateCommentImple = MarketingCircleEvaluateCommentImple(this, this)
        marketingCircleEvaluateAdapter = MarketingCircleEvaluateReplyAdapter(this,replyList)
        marketingCircleEvaluateAdapter!!.setTitle(title)
        val spacingInPixels = HashMap<String,Int>()
        spacingInPixels["top_decoration"] = 5
        marketing_circle_evaluate_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(spacingInPixels))
        marketing_circle_evaluate_rv.layoutManager = LinearLayoutManager(this)
        marketing_circle_evaluate_rv.adapter = marketingCircleEvaluateAdapter
        addListener()
        requestForList()
    }

    override fun showError(error: String?) {

    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    // Picks data[position], so it counts on the comments coming back in the same order as on the
    // previous screen; e.g. position 2 takes the replies of the third comment.
    override fun getData(marketingCircleEvaluateListModel: MarketingCircleEvaluateListModel) {
        if ("0" != marketingCircleEvaluateListModel.code) {
            showToast(marketingCircleEvaluateListModel.message)
            return
        }

        // Appends instead of replacing, so replyList has to be emptied before each new list
        // request; the post handler does that.
        replyList.addAll(marketingCircleEvaluateListModel.data[position].commentReplyList)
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

    override fun getData(marketingCircleEvaluateCommentModel: MarketingCircleEvaluateCommentModel){
        if ("0" != marketingCircleEvaluateCommentModel.code) {
            showToast(marketingCircleEvaluateCommentModel.message)
            return
        }
        marketing_circle_evaluate_et_content.setText("")
        // Emptied here so that the addAll in the list handler rebuilds the replies instead of
        // adding a second copy of the old ones.
        replyList.clear()
        requestForList()
    }


    /**
     * adapter监听
     */
    private fun addListener(){

    }

    /**
     * 发送
     */
    private fun send(){
        var content = marketing_circle_evaluate_et_content.text.toString()
        content = content.trim()
        if (TextUtils.isEmpty(content)) {
            return
        }
        // Reads the article id and title from the intent again, shadowing the field; the shop id
        // is taken with o.getString, as on the all-comments screen.
        val articleId = intent.getLongExtra("articleId",-1)
        val title = intent.getStringExtra("title")
        var vo = MarketingCircleEvaluateCommentVo()
        vo.adminId = o.getString("adminId")
        vo.shopId = o.getString("shopId")
        vo.articleId = articleId
        vo.title = title
        vo.content = content
        vo.state = "1"
        requestForComment(vo)
    }
}
