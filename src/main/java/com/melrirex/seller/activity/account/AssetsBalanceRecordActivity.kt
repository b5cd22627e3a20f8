/*
 * Lists the shop's activity-account transaction records page by page, 20 at a time. initView
 * builds an empty list, hands it to the adapter and asks for page 1. Every reply is appended to
 * that list. Pull-to-refresh clears the list and starts again at page 1, while load-more moves to
 * the next page. pageNo is the shared state: it rises before a load-more request and falls back
 * when a request reports an error.
 */
package com.melrirex.seller.activity.account

import android.app.Dialog
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.AssetsBalanceAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.account.ActivityTransRecordModel
import com.melrirex.seller.model.account.ActivityTransRecordVo
import com.melrirex.seller.presenter.account.activityTransRecord.ActivityTransRecordImple
import com.melrirex.seller.presenter.account.activityTransRecord.ActivityTransRecordListener
import com.melrirex.seller.view.refresh.BaseRefreshListener

import kotlinx.android.synthetic.main.activity_assets_balance_record.*

/*
    资金记录
 */
class AssetsBalanceRecordActivity : BaseActivity(),
    ActivityTransRecordListener {
    override fun getResourceId(): Int = R.layout.activity_assets_balance_record
    private var dialog1: Dialog? = null
    // Page to request next; starts at 1 and never goes below 1.
    private var pageNo: Int = 1
    private val pageSize: Int = 20
    private var balanceAdapter: AssetsBalanceAdapter? = null
    // The list given to the adapter; getData appends to it and refresh() empties it, each time
    // followed by notifyDataSetChanged.
    private var itemList: MutableList<ActivityTransRecordModel.Data.X>? = null
    private var activityTransRecordImple: ActivityTransRecordImple? = null
    private var shopId: String? = null

    private fun initRefresh() {
        assets_balance_record_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun loadMore() {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // Raised before the request; if that request fails, showError lowers it
                        // again so the same page is asked for on the next load-more.
                        pageNo++
                        requestForTransList()
                        assets_balance_record_refresh.finishLoadMore()
                    }
                }, 1000)
            }

            override fun refresh() {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // Clears the old rows before page 1 is fetched, because getData only
                        // appends; without this the first page would appear twice.
                        itemList!!.clear()
                        balanceAdapter!!.notifyDataSetChanged()
                        pageNo = 1
                        requestForTransList()
                        assets_balance_record_refresh.finishRefresh()
                    }
                }, 1000)
            }
        })
    }

    private fun requestForTransList() {
        val vo = ActivityTransRecordVo().apply {
            this.shopId = this@AssetsBalanceRecordActivity.shopId
            // The query is fixed to the ACTIVITY account type for the stored shop.
            accountType = "ACTIVITY"
        }
        activityTransRecordImple!!.activityTransRecord(pageNo, pageSize, vo)
    }


    override fun initView() {
        shopId = spUtils.getString("shopId")
        title_top_tv_name.text = "交易记录"
        title_top_iv_back.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    this@AssetsBalanceRecordActivity.finish()
                }
            }
        )
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        activityTransRecordImple = ActivityTransRecordImple(this, this)
        // Must be created before the adapter, which receives this list through !!.
        itemList = arrayListOf()
        balanceAdapter = AssetsBalanceAdapter(this, itemList!!)
        assets_balance_record_rv!!.layoutManager = LinearLayoutManager(this)
        assets_balance_record_rv!!.adapter = balanceAdapter
        initRefresh()
        // Loads the first page once the list, adapter and refresh listener are in place.
        requestForTransList()
    }

    override fun getData(transRecordModel: ActivityTransRecordModel) {
        if ("0" != transRecordModel.code) {
            // A non-"0" code goes through showError with a fixed message, so pageNo is rolled back
            // as it is for request errors.
            showError("获取交易记录失败")
            return
        }
        itemList!!.addAll(transRecordModel.data.list)
        balanceAdapter!!.notifyDataSetChanged()
    }

    override fun showError(error: String) {
        // Undoes the increment from loadMore so the failed page is retried; page 1 stays at 1.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
