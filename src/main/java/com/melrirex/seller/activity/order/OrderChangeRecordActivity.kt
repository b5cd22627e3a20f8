/*
 * Fetches the price-change records for the "orderNo" extra through ApiManager's platformApiService
 * and shows each record as one text row. The request runs on the io scheduler and its results are
 * observed on the main thread. The response data is read loosely: it may be a map holding "list"
 * or a list directly, and each row may be a map printed key by key or any other value printed with
 * toString. The loading view is shown before the request and dismissed in onError or onNext, and
 * the subscription is cancelled in onDestroy.
 */
package com.melrirex.seller.activity.order

import android.view.View
import android.widget.ArrayAdapter

import com.melrirex.seller.R
import com.melrirex.seller.api.ApiManager
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.http.ExceptionHandle
import com.melrirex.seller.model.order.OrderChangeRecordModel
import com.melrirex.seller.model.order.OrderChangeRecordVo

import kotlinx.android.synthetic.main.activity_order_change_record.*

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 改价记录: the price-change records of the order it was opened for (order/findOrderPriceChangeByPage),
 * one line per record listing the fields the server returns.
 */
class OrderChangeRecordActivity : BaseActivity() {

    /**
     * Backing list of adapter; it is cleared and refilled on each successful response.
     */
    private val itemList: MutableList<String> = ArrayList()
    private var adapter: ArrayAdapter<String>? = null
    private var subscription: Subscription? = null

    override fun getResourceId(): Int = R.layout.activity_order_change_record

    override fun initView() {
        title_top_tv_name.text = "改价记录"
        title_top_iv_back.setOnClickListener { finish() }
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, itemList)
        order_change_record_lv.adapter = adapter
        requestForRecord()
    }

    private fun requestForRecord() {
        loadingView.show()
        // Requests page 1 with a size of 100, so at most the first 100 records are shown.
        subscription = ApiManager.getInstence().platformApiService
                .orderChangeRecord(1, 100, OrderChangeRecordVo(intent.getStringExtra("orderNo")))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<OrderChangeRecordModel> {
                    // Nothing to do here, because onNext and onError already dismiss the loading
                    // view.
                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {
                        loadingView.dismiss()
                        showToast(ExceptionHandle.handleException(e).message)
                    }

                    override fun onNext(model: OrderChangeRecordModel) {
                        loadingView.dismiss()
                        if ("0" != model.code) {
                            showToast(model.message)
                            return
                        }
                        val data = model.data
                        // Example: data {"list": [...]} yields that list, and data that is already
                        // a list is used as is; anything else, or a "list" value that is not a
                        // list, yields an empty list and shows the empty view.
                        val list = (if (data is Map<*, *>) data["list"] else data) as? List<*> ?: emptyList<Any>()
                        itemList.clear()
                        for (row in list) {
                            // Example: a row {"price": 9.9, "operator": "A"} becomes the two lines
                            // "price：9.9" and "operator：A", in the map's iteration order.
                            itemList.add(if (row is Map<*, *>) row.entries.joinToString("\n") { "${it.key}：${it.value}" } else row.toString())
                        }
                        adapter!!.notifyDataSetChanged()
                        // The empty view shows exactly when no rows were produced.
                        order_change_record_empty.visibility = if (itemList.isEmpty()) View.VISIBLE else View.GONE
                    }
                })
    }

    override fun onDestroy() {
        // Unsubscribing keeps onNext and onError from touching views after the activity is
        // destroyed.
        subscription?.unsubscribe()
        super.onDestroy()
    }
}
