/*
 * Shows a paged list of live rooms for the current shop, with pull-to-refresh and load-more. Each
 * request goes through LivePageImple, which answers through getData or showError. pageNo is the
 * state these paths share: getData clears the list only on page 1, and showError moves it back
 * after a later page fails.
 */
package com.melrirex.seller.activity.marketing.live

import android.os.Handler
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.live.LivePageAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.marketing.live.LivePageModel
import com.melrirex.seller.model.marketing.live.LivePageVo
import com.melrirex.seller.presenter.marketing.live.live.page.LivePageImple
import com.melrirex.seller.presenter.marketing.live.live.page.LivePageListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * 直播间
 */
class LiveActivity: BaseActivity(), LivePageListener {

    private var livePageAdapter: LivePageAdapter? = null
    private var livePageImple: LivePageImple? = null
    /**
     * LivePageAdapter is given this same list, which is changed in place and followed by
     * notifyDataSetChanged.
     */
    private var itemList: MutableList<LivePageModel.Data.X> = mutableListOf()
    /**
     * 1-based page index: loadMore raises it, refresh resets it, and showError lowers it.
     */
    private var pageNo = 1
    private val pageSize = 20

    override fun getResourceId(): Int = R.layout.activity_live

    private fun addListener(){
        livePageAdapter!!.setOnItemClickListener { view, position ->
        }
    }

    private fun initRefresh(){
        findViewById<PullToRefreshLayout>(R.id.live_refresh).setRefreshListener(object : BaseRefreshListener() {
            override fun loadMore() {
                // Runs 10 ms later; pageNo is raised before the request so the next page is asked
                // for, and finishLoadMore runs before any result arrives.
                Handler().postDelayed({
                    pageNo++
                    requestForLivePage()
                    findViewById<PullToRefreshLayout>(R.id.live_refresh).finishLoadMore()
                }, 10)
            }
            override fun refresh() {
                Handler().postDelayed({
                    // Reset to page 1; getData replaces the stale rows when the first page arrives.
                    pageNo = 1
                    requestForLivePage()
                    // Ends the refresh animation as soon as the request is sent, not when its
                    // result returns.
                    findViewById<PullToRefreshLayout>(R.id.live_refresh).finishRefresh()
                }, 10)
            }
        })
    }

    /**
     * 直播间分页列表
     */
    private fun requestForLivePage() {
        // The filter holds the fixed provider id and the shopId from spUtils; the page number and
        // size travel beside it.
        val vo = LivePageVo()
        vo.providerId = Constants.PROVIDER_ID
        vo.shopId = spUtils.getString("shopId")
        livePageImple!!.livePage(pageNo, pageSize, vo)
    }

    override fun getData(livePageModel: LivePageModel) {
        // Any code other than "0" counts as failure, and showError also rolls back pageNo.
        if ("0" != livePageModel.code) {
            showError(livePageModel.message)
            return
        }

        // Page 1 means a first load or a refresh, so the old rows are dropped first.
        if (pageNo == 1) {
            itemList.clear()
            livePageAdapter!!.notifyDataSetChanged()
        }

        if (livePageModel.data.total == 0) {
            livePageAdapter!!.notifyDataSetChanged()
            return
        }

        if (livePageModel.data.size == 0) {
            return
        }

        // Later pages are appended: two full pages of 20 leave 40 rows.
        itemList.addAll(livePageModel.data.list)
        livePageAdapter!!.notifyDataSetChanged()
    }


    override fun initView() {
        findViewById<ImageView>(R.id.live_iv_back).setOnClickListener {finish()}

        findViewById<TextView>(R.id.live_tv_anchor_info).setOnClickListener {
            OpenActManager.get().goActivity(this, AnchorInfoActivity::class.java)
        }

        findViewById<Button>(R.id.live_btn_pre).setOnClickListener {
        }

        livePageImple = LivePageImple(this, this)
        livePageAdapter = LivePageAdapter(this, itemList)

        val map = mutableMapOf<String, Int>()
        map["bottom_decoration"] = 20
        findViewById<RecyclerView>(R.id.live_rv).addItemDecoration(
                RecyclerViewSpacesItemDecoration(
                        map
                )
        )

        findViewById<RecyclerView>(R.id.live_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.live_rv).adapter = livePageAdapter

        addListener()
        initRefresh()
        // requestForLivePage dereferences livePageImple with !!, so it has to run after the
        // presenter is created above.
        requestForLivePage()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String?) {
        // A failed later page is retried on the next load-more, e.g. 3 drops back to 2; page 1 is
        // never lowered.
        if (pageNo > 1) {
            pageNo--
        }
        showToast(error)
    }
}
