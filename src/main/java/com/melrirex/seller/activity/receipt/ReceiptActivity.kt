/*
 * Shows the shop's orders waiting for a printed receipt, in pages of 10, and opens
 * DeviceListActivity from the title's right-hand text. ReceiptOrderListImple loads each page for
 * the shopId kept in preferences and answers through ReceiptOrderListListener, and getData appends
 * that page to itemList. Pull-to-refresh and the adapter's refresh callback both call reload,
 * which clears the list and starts again from page 1. Load-more raises pageNo, and a failed
 * request lowers it again. The first page is requested at the end of initView, after the presenter
 * exists.
 */
package com.melrirex.seller.activity.receipt

import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.receipt.ReceiptOrderListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.receipt.ReceiptOrderListModel
import com.melrirex.seller.model.receipt.ReceiptOrderListVo
import com.melrirex.seller.presenter.receipt.order.list.ReceiptOrderListImple
import com.melrirex.seller.presenter.receipt.order.list.ReceiptOrderListListener
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * 智能打印：待打印订单列表（打印小票），右上角进入打印设备。
 */
class ReceiptActivity : BaseActivity(), ReceiptOrderListListener {

    /**
     * Pages accumulate here in request order; only reload clears it.
     */
    private val itemList = mutableListOf<ReceiptOrderListModel.Data.X>()
    private lateinit var adapter: ReceiptOrderListAdapter
    private lateinit var receiptOrderListImple: ReceiptOrderListImple
    /**
     * 1-based page of the latest request.
     */
    private var pageNo = 1
    private val pageSize = 10

    override fun getResourceId(): Int = R.layout.activity_receipt

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "智能打印"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        val right = findViewById<TextView>(R.id.title_top_tv_right)
        right.text = "打印设备"
        right.setOnClickListener { OpenActManager.get().goActivity(this, DeviceListActivity::class.java) }
        adapter = ReceiptOrderListAdapter(this, itemList)
        // A printed order comes back with its new state on reload.
        adapter.setOnRefreshListener { reload() }
        val rv = findViewById<RecyclerView>(R.id.receipt_rv)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        val refresh = findViewById<PullToRefreshLayout>(R.id.receipt_refresh)
        refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // After one second, reload runs and the refresh indicator closes at once, without
                // waiting for the response.
                Handler().postDelayed({
                    reload()
                    refresh.finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // Example: from page 2, load-more asks for page 3; if that request fails,
                    // getData or showError sets pageNo back to 2.
                    pageNo += 1
                    requestForOrderList()
                    refresh.finishLoadMore()
                }, 1000)
            }
        })
        receiptOrderListImple = ReceiptOrderListImple(this, this)
        // The presenter is assigned just above; calling this any earlier would hit the
        // uninitialised lateinit property.
        requestForOrderList()
    }

    private fun reload() {
        // Clearing and notifying first keeps old rows from sitting above the new page 1.
        itemList.clear()
        adapter.notifyDataSetChanged()
        pageNo = 1
        requestForOrderList()
    }

    private fun requestForOrderList() {
        // shopId comes from the saved preferences.
        receiptOrderListImple.receiptOrderList(pageNo, pageSize, ReceiptOrderListVo(spUtils.getString("shopId")))
    }

    override fun getData(receiptOrderListModel: ReceiptOrderListModel) {
        if ("0" != receiptOrderListModel.code) {
            // Same rollback as showError, so a refused page is asked for again by the next
            // load-more.
            if (pageNo > 1) pageNo--
            showToast(receiptOrderListModel.message)
            return
        }
        // An empty page appends nothing and leaves the list unchanged.
        itemList.addAll(receiptOrderListModel.data.list)
        adapter.notifyDataSetChanged()
    }

    override fun showError(error: String) {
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
