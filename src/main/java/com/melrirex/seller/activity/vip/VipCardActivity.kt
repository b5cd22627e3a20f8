/*
 * Lists the shop's VIP cards page by page into itemList, which the adapter shares. refreshData
 * clears the list and asks for page 1. Pull-to-refresh and load-more each run after a one-second
 * delay on refreshHandler, and load-more raises pageNo before asking. getData appends each page
 * and shows the empty view when nothing is listed. A failed reply or an error steps pageNo back,
 * so the next load-more asks for the same page again. The adapter calls refreshData through
 * OnRefreshListener after it changes a card.
 */
package com.melrirex.seller.activity.vip

import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.vip.VipCardPageAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.vip.card.VipCardPageModel
import com.melrirex.seller.presenter.vip.card.page.VipCardPageImple
import com.melrirex.seller.presenter.vip.card.page.VipCardPageListener
import com.melrirex.seller.view.refresh.BaseRefreshListener

import kotlinx.android.synthetic.main.activity_vip_card.*

/**
 * 会员卡: the shop's VIP cards, 20 a page; the adapter deletes or switches a card and asks for a reload.
 */
class VipCardActivity : BaseActivity(), VipCardPageListener {

    private var vipCardPageImple: VipCardPageImple? = null
    private var vipCardPageAdapter: VipCardPageAdapter? = null
    private val itemList: MutableList<VipCardPageModel.Data.VipCardItem> = mutableListOf()
    // Number of the last page requested, starting at 1.
    private var pageNo = 1
    private val pageSize = 20
    private val refreshHandler = Handler()

    override fun getResourceId(): Int = R.layout.activity_vip_card

    override fun initView() {
        title_top_tv_name.text = "会员卡"
        title_top_iv_back.setOnClickListener { finish() }
        vipCardPageImple = VipCardPageImple(this, this)
        vipCardPageAdapter = VipCardPageAdapter(this, itemList)
        // Adds a 20-unit gap above, left and right of each card.
        vip_card_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(mutableMapOf(Pair("top_decoration", 20), Pair("left_decoration", 20), Pair("right_decoration", 20))))
        vip_card_rv.layoutManager = LinearLayoutManager(this)
        vip_card_rv.adapter = vipCardPageAdapter
        vipCardPageAdapter!!.setOnRefreshListener(object : VipCardPageAdapter.OnRefreshListener {
            override fun onRefresh() {
                refreshData()
            }
        })
        vip_card_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // The refresh indicator is closed as soon as the request is sent; the reply
                // arrives later through getData.
                refreshHandler.postDelayed({
                    refreshData()
                    vip_card_refresh.finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                refreshHandler.postDelayed({
                    // For example, after page 1 a load-more asks for page 2 with pageSize 20.
                    pageNo++
                    requestForVipCardPage()
                    vip_card_refresh.finishLoadMore()
                }, 1000)
            }
        })
        refreshData()
    }

    private fun refreshData() {
        // Old rows are cleared and redrawn at once, before the first page comes back.
        itemList.clear()
        vipCardPageAdapter!!.notifyDataSetChanged()
        pageNo = 1
        requestForVipCardPage()
    }

    private fun requestForVipCardPage() {
        val map = mutableMapOf<String, Any>("pageNo" to pageNo, "pageSize" to pageSize)
        val data = mutableMapOf<String, Any>("shopId" to spUtils.getString("shopId"))
        vipCardPageImple!!.vipCardPage(map, data)
    }

    override fun getData(model: VipCardPageModel) {
        if ("0" != model.code) {
            // For example, if loading page 3 fails, pageNo goes back to 2 and the next load-more
            // asks for 3 again. Page 1 is never stepped below 1.
            if (pageNo > 1) pageNo--
            showToast(model.message)
            return
        }
        // Pages are appended. refreshData empties the list first, so page 1 is not doubled.
        itemList.addAll(model.data.list)
        vipCardPageAdapter!!.notifyDataSetChanged()
        vip_card_empty.visibility = if (itemList.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String?) {
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any refresh or load-more still waiting on the handler so it doesn't run after the
        // screen is gone.
        refreshHandler.removeCallbacksAndMessages(null)
    }
}
