/*
 * Shows the current customer's shop-payment orders as a paged list with pull-to-refresh and
 * load-more. Both gestures wait one second before acting. Refresh clears the list and starts again
 * at page 1, and load-more moves to the next page; both send a page request for this provider and
 * customer. Replies arrive in getData, which turns each order into a map, appends it to the list
 * the adapter shares and steps pageNo back when the request fails.
 */
package com.melrirex.seller.activity.setUpShop

import android.os.Handler
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.OpenShopPaymentOrderAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.setUpShop.PaymentOrderPageModel
import com.melrirex.seller.presenter.setUpShop.paymentOrder.PaymentOrderPageImple
import com.melrirex.seller.presenter.setUpShop.paymentOrder.PaymentOrderPageListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

//缴费订单界面
class PaymentOrderActivity : BaseActivity(), PaymentOrderPageListener {

    private lateinit var openShopPaymentOrderAdapter: OpenShopPaymentOrderAdapter  //缴费订单

    private lateinit var paymentOrderPageImple: PaymentOrderPageImple  //缴费订单列表

    /**
     * pageNo starts at 1 and is the only paging state; pageSize stays at 10 for every request.
     */
    private var pageNo: Int = 1
    private var pageSize: Int = 10
    /**
     * The adapter holds this same list, so it is changed in place and then announced with
     * notifyDataSetChanged; it is never replaced.
     */
    private var itemList: MutableList<MutableMap<String, Any?>> = ArrayList()

    override fun getResourceId(): Int {
        return R.layout.activity_payment_order
    }

    override fun initView() {
        val titleTopTvName = findViewById<TextView>(R.id.title_top_tv_name)
        titleTopTvName.text = "缴费订单"

        //返回按钮
        val titleTopIvBack = findViewById<ImageView>(R.id.title_top_iv_back)
        titleTopIvBack.setOnClickListener { finish() }

        //缴费订单列表
        paymentOrderPageImple = PaymentOrderPageImple(this, this)

        //缴费订单
        openShopPaymentOrderAdapter = OpenShopPaymentOrderAdapter(this, itemList)
        val paymentOrderRv = findViewById<RecyclerView>(R.id.payment_order_rv)
        paymentOrderRv.layoutManager = LinearLayoutManager(this)
        paymentOrderRv.adapter = openShopPaymentOrderAdapter

        //初始化刷新
        initRefresh()
        //请求订单列表
        requestForPaymentOrderPage()
    }

    /**
     * 初始化刷新辅助类
     */
    private fun initRefresh() {
        val paymentOrderRefresh = findViewById<PullToRefreshLayout>(R.id.payment_order_refresh)
        paymentOrderRefresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                Handler().postDelayed({
                    // The list is emptied before the new page arrives, so no rows show until the
                    // reply comes.
                    itemList.clear()
                    openShopPaymentOrderAdapter.notifyDataSetChanged()
                    pageNo = 1
                    requestForPaymentOrderPage()
                    // The refresh indicator stops as soon as the request is sent, not when the
                    // reply arrives.
                    findViewById<PullToRefreshLayout>(R.id.payment_order_refresh).finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // The page number moves forward before the request. A failed reply moves it
                    // back.
                    pageNo += 1
                    requestForPaymentOrderPage()
                    findViewById<PullToRefreshLayout>(R.id.payment_order_refresh).finishLoadMore()
                }, 1000)
            }
        })

    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * 缴费订单列表
     */
    private fun requestForPaymentOrderPage() {
        val paymentOrderPageMap = HashMap<String, Any>()
        //经销商ID
        paymentOrderPageMap["providerId"] = Constants.PROVIDER_ID
        paymentOrderPageMap["customerId"] = spUtils.getString("customerId")

        paymentOrderPageImple.paymentOrderPage(pageNo, pageSize, paymentOrderPageMap)
    }


    /**
     * 缴费订单列表
     */
    override fun getData(paymentOrderPageModel: PaymentOrderPageModel) {
        if ("0" != paymentOrderPageModel.code) {
            // A failed page is asked for again on the next load-more.
            if (pageNo > 1) pageNo -= 1
            showToast(paymentOrderPageModel.message)
            return
        }
        // A total of 0 returns with no toast and leaves the list as it is.
        if (paymentOrderPageModel.data.total == 0) {
            return
        }
        // An empty page shows a toast but leaves pageNo as it is, so the next load-more asks for
        // the page after it.
        if (paymentOrderPageModel.data.size == 0) {
            showToast("已无更多数据")
            return
        }

        val list = paymentOrderPageModel.data.list

        // Each order becomes a map of amount, shop identity, order date, order number, type and
        // state, added after the rows already in the list.
        for (e in list) {
            val map = HashMap<String, Any?>()

            map["amount"] = e.amount
            map["shopIdentity"] = e.shopIdentity
            map["orderDate"] = e.orderDate
            map["openShopOrderNo"] = e.openShopOrderNo
            map["openShopType"] = e.openShopType
            map["state"] = e.state

            itemList.add(map)
        }
        //刷新数据
        openShopPaymentOrderAdapter.notifyDataSetChanged()
    }

    /**
     * Request errors show their message. A failed page is asked for again on the next
     * load-more.
     */
    override fun showError(error: String) {
        // For example, load-more moves pageNo from 2 to 3, and a failed reply sets it back to 2;
        // page 1 is never stepped below.
        if (pageNo > 1) pageNo -= 1
        showToast(error)
    }
}
