/*
 * Lists merchant transfer records for the current shop in pages of twenty, filtered by the
 * amountType extra. initView loads page one and wires up a pull-to-refresh layout: refresh clears
 * the list and reloads from page one, and load more asks for the next page. Each successful
 * response from TransMerRecordImple is appended to itemList, which is the same list the adapter
 * displays. A failed request steps pageNo back, so the next load more asks for that page again.
 */
package com.melrirex.seller.activity.account.trans

import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.TransMerRecordAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.account.TransMerRecordModel
import com.melrirex.seller.model.account.TransMerRecordVo
import com.melrirex.seller.presenter.account.trans.mer.record.TransMerRecordImple
import com.melrirex.seller.presenter.account.trans.mer.record.TransMerRecordListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * @FileName:
 * com.melrirex.seller.activity.account.trans.TransMerRecordActivity
 * @Description: 商户转账交易记录
 */
class TransMerRecordActivity : BaseActivity(), TransMerRecordListener {

    /**
     * The page currently requested, counting from 1; it is incremented before a load more and
     * decremented when a request fails.
     */
    private var pageNo = 1
    private val pageSize = 20
    private var transMerRecordImple: TransMerRecordImple? = null
    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private var itemList: MutableList<TransMerRecordModel.Data.X> = mutableListOf()
    private var transMerRecordAdapter: TransMerRecordAdapter? = null
    private var amountType: String? = null

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "交易记录"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }

        amountType = intent.getStringExtra("amountType")
        transMerRecordImple = TransMerRecordImple(this, this)
        transMerRecordAdapter = TransMerRecordAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.trans_record_rv).addItemDecoration(
            RecyclerViewSpacesItemDecoration(
                hashMapOf("bottom_decoration" to 30)
            )
        )
        findViewById<RecyclerView>(R.id.trans_record_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.trans_record_rv).adapter = transMerRecordAdapter

        requestForRecord()
        initRefresh()
    }

    private fun initRefresh() {
        findViewById<PullToRefreshLayout>(R.id.trans_record_refresh).setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // Both actions run after a one-second delay and end the refresh or load-more
                // animation right after sending the request, not when the response arrives.
                Handler().postDelayed({
                    // The list is cleared and pageNo reset before the request, so the reply for
                    // page one replaces the old rows instead of being appended after them.
                    itemList.clear()
                    transMerRecordAdapter!!.notifyDataSetChanged()
                    pageNo = 1
                    requestForRecord()
                    findViewById<PullToRefreshLayout>(R.id.trans_record_refresh).finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    pageNo += 1
                    requestForRecord()
                    findViewById<PullToRefreshLayout>(R.id.trans_record_refresh).finishLoadMore()
                }, 1000)
            }

        })
    }

    private fun requestForRecord() {
        val vo = TransMerRecordVo()
        vo.shopId = spUtils.getString("shopId")
        vo.amountType = amountType
        transMerRecordImple!!.transMerRecord(pageNo, pageSize, vo)
    }

    override fun getData(transMerRecordModel: TransMerRecordModel) {
        if ("0" == transMerRecordModel.code) {
            // A total or page size of zero leaves the list and pageNo unchanged.
            if (transMerRecordModel.data.total == 0)
                return
            if (transMerRecordModel.data.size == 0)
                return
            itemList.addAll(transMerRecordModel.data.list)
            transMerRecordAdapter!!.notifyDataSetChanged()
        } else {
            // For example, a failed request for page 3 sets pageNo back to 2, so the next load
            // more retries page 3; pageNo never drops below 1.
            if (pageNo > 1) pageNo--
            showToast(transMerRecordModel.message)
        }
    }

    override fun showError(error: String) {
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    /**
     * Left empty, so requests from this screen show no loading view.
     */
    override fun onRequestFinish() {}

    override fun onRequestStart() {}

    override fun getResourceId(): Int {
        return R.layout.activity_trans_mer_trans
    }
}
