/*
 * Loads the shop's share-rebate activities ten per page, lists them with ShareRebatePageAdapter,
 * and opens ShareRebateDetailsActivity with the tapped item's id. refresh clears itemList, resets
 * pageNo to 1 and requests again. Pull-to-refresh calls it after a one-second delay, and the
 * adapter can call it directly through its refresh listener. Load-more raises pageNo before
 * requesting, and both failure paths lower it again, so the same page is asked for next time.
 */
package com.melrirex.seller.fragment.rebate

import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrirex.seller.R
import com.melrirex.seller.activity.marketing.rebate.ShareRebateDetailsActivity
import com.melrirex.seller.adapter.rebate.ShareRebatePageAdapter
import com.melrirex.seller.base.BaseFragment
import com.melrirex.seller.model.rebate.ShareRebatePageModel
import com.melrirex.seller.presenter.rebate.page.ShareRebatePageImple
import com.melrirex.seller.presenter.rebate.page.ShareRebatePageListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import kotlinx.android.synthetic.main.fragment_share_rebate1.*

/**
 * 分享返利活动列表 (one page per tab of ShareRebateActivity), with paging and pull-to-refresh.
 */
class ShareRebate1Fragment : BaseFragment(), ShareRebatePageListener {
    private lateinit var shareRebatePageImple: ShareRebatePageImple
    private lateinit var shareRebatePageAdapter: ShareRebatePageAdapter
    private val itemList = mutableListOf<ShareRebatePageModel.Data.X>()
    private var pageNo = 1
    private val pageSize = 10

    override fun getResourceId(): Int = R.layout.fragment_share_rebate1

    override fun initView(view: View) {
        shareRebatePageImple = ShareRebatePageImple(mActivity, this)
        shareRebatePageAdapter = ShareRebatePageAdapter(mActivity, itemList)
        // position indexes itemList directly, the list the adapter was built with.
        shareRebatePageAdapter.setOnItemClickListener { _, position ->
            val intent = Intent(mActivity, ShareRebateDetailsActivity::class.java)
            intent.putExtra("id", itemList[position].id)
            startActivity(intent)
        }
        shareRebatePageAdapter.setOnRefreshListener { refresh() }
        share_rebate1_rv.layoutManager = LinearLayoutManager(mActivity)
        share_rebate1_rv.adapter = shareRebatePageAdapter
        share_rebate1_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                Handler().postDelayed({
                    // The call is qualified with the fragment label because the anonymous listener
                    // has its own refresh(), and an unqualified call would run that listener
                    // method again.
                    this@ShareRebate1Fragment.refresh()
                    share_rebate1_refresh.finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // finishLoadMore runs as soon as the request is sent, not when it returns.
                    pageNo++
                    requestForPage()
                    share_rebate1_refresh.finishLoadMore()
                }, 1000)
            }
        })
        requestForPage()
    }

    private fun refresh() {
        itemList.clear()
        shareRebatePageAdapter.notifyDataSetChanged()
        pageNo = 1
        requestForPage()
    }

    private fun requestForPage() {
        // One map carries both the shop id from spUtils and the paging values.
        val map = hashMapOf<String, Any>("shopId" to spUtils.getString("shopId"))
        map["pageNo"] = pageNo
        map["pageSize"] = pageSize
        shareRebatePageImple.shareRebatePage(map)
    }

    override fun getData(model: ShareRebatePageModel) {
        if ("0" != model.code) {
            // Undoes the load-more step and shows the server message; pageNo never drops below 1.
            if (pageNo > 1) pageNo--
            showToast(model.message)
            return
        }
        // Appends the page as it comes, so an empty page adds nothing but still notifies the
        // adapter.
        itemList.addAll(model.data.list)
        shareRebatePageAdapter.notifyDataSetChanged()
    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun showError(error: String) {
        // Unlike a bad code, a request error only steps pageNo back and shows nothing.
        if (pageNo > 1) pageNo--
    }
}
