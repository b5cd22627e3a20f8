/*
 * Lists the customers of one share-rebate activity one page at a time, under a header built from
 * intent extras. initView reads the id, ratio, name and dates, builds the presenter and the
 * adapter over itemList, sets up pull-to-refresh and load-more, then asks for page 1. Both refresh
 * and loadMore wait one second, then reset or advance pageNo and send a request. getData appends
 * each page that comes back to itemList. pageNo is raised before its request is sent, so both
 * failure paths lower it again to keep it at the last page that loaded.
 */
package com.melrirex.seller.activity.marketing.rebate

import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.rebate.ShareRebateCustomerPageAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.rebate.ShareRebateCustomerPageModel
import com.melrirex.seller.presenter.rebate.customerpage.ShareRebateCustomerPageImple
import com.melrirex.seller.presenter.rebate.customerpage.ShareRebateCustomerPageListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import kotlinx.android.synthetic.main.activity_share_rebate_data.*

class ShareRebateDataActivity : BaseActivity(), View.OnClickListener, ShareRebateCustomerPageListener {
    var shareRebateCustomerPageImple: ShareRebateCustomerPageImple? = null
    // The adapter gets this same list object: getData appends pages to it and refresh clears it.
    var itemList = ArrayList<ShareRebateCustomerPageModel.Data.X>()
    var shareRebatePageAdapter: ShareRebateCustomerPageAdapter? = null
    // The page number sent with the next request. loadMore raises it before it asks.
    var pageNo = 1
    val pageSize = 20
    // Stays -1 if initView finds no "id" extra, and it is sent as it is.
    var shareRebateId = -1

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
        }
    }

    override fun showError(error: String) {
        // Undoes loadMore's increment so the same page is asked for again. For example, if page 3
        // fails, pageNo goes back to 2 and the next loadMore asks for 3 again. Page 1 is never
        // lowered.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_share_rebate_data
    }

    private fun initRefresh() {
        share_rebate_data_refresh.setRefreshListener(object : BaseRefreshListener() {

            override fun refresh() {
                android.os.Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // The list is cleared before the new first page arrives, and the adapter
                        // is notified of the clear at once.
                        itemList.clear()
                        shareRebatePageAdapter!!.notifyDataSetChanged()
                        pageNo = 1
                        requestForCustomerPage()
                        // The refresh indicator ends as soon as the request is sent, not when its
                        // answer arrives.
                        share_rebate_data_refresh.finishRefresh()
                    }
                }, 1000)
            }

            override fun loadMore() {
                android.os.Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // Raised before the request. showError and getData lower it again if the
                        // request fails.
                        pageNo++
                        requestForCustomerPage()
                        // As with refresh, the indicator ends before the page's data arrives.
                        share_rebate_data_refresh.finishLoadMore()
                    }
                }, 1000)
            }
        })
    }

    private fun requestForCustomerPage() {
        val map = HashMap<String, Any>()
        map["pageNo"] = pageNo
        map["pageSize"] = pageSize
        map["shareRebateId"] = shareRebateId
        shareRebateCustomerPageImple!!.shareRebateCustomerPage(map)
    }

    override fun getData(shareRebateCustomerPageModel: ShareRebateCustomerPageModel) {

        if ("0" != shareRebateCustomerPageModel.code) {
            // Applies the same step back as showError, but shows the server's message instead.
            if (pageNo > 1) pageNo--
            showToast(shareRebateCustomerPageModel.message)
            return
        }

        // With total 0 the adapter is not notified here; a refresh has already notified its
        // clear.
        if (shareRebateCustomerPageModel.data.total == 0) {
            return
        }

        // Each page goes after the rows already loaded. Only a refresh clears them first.
        itemList.addAll(shareRebateCustomerPageModel.data.list)
        shareRebatePageAdapter!!.notifyDataSetChanged()
    }

    override fun initView() {
        title_top_tv_name.text = "数据查看"
        title_top_iv_back.setOnClickListener(this)
        shareRebateId = intent.getIntExtra("id", -1)
        // The ratio is shown as the integer passed in, for example 15 → "返佣比例15%". No scaling is
        // done here, unlike the details screen.
        val radio = intent.getIntExtra("rebateRatio", 0)
        val name = intent.getStringExtra("name")
        val startDate = intent.getStringExtra("startDate")
        val endDate = intent.getStringExtra("endDate")
        item_share_rebate_page_tv_name.text = name
        item_share_rebate_page_tv_content.text = "返佣比例${radio}%"
        // A missing date extra prints as "null" in this template.
        item_share_rebate_page_tv_time.text = "$startDate-$endDate"

        shareRebateCustomerPageImple = ShareRebateCustomerPageImple(this, this)
        shareRebatePageAdapter = ShareRebateCustomerPageAdapter(this, itemList)

        val map = HashMap<String, Int>()
        map["top_decoration"] = 10
        share_rebate_rv!!.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        share_rebate_rv.layoutManager = LinearLayoutManager(this)
        share_rebate_rv.adapter = shareRebatePageAdapter
        initRefresh()
        // The first page is requested only after the refresh listener is set, with pageNo still 1.
        requestForCustomerPage()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
