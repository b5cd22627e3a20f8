/*
 * Loads and shows the tracking details for one order. initView reads orderNo, binds a RecyclerView
 * to an adapter built over itemList, creates LogisticsImple and sends the request at once. getData
 * fills three header labels, using "暂无" when a value is null. It then adds one map per tracking
 * entry to the same itemList and notifies the adapter.
 */
package com.melrirex.seller.activity.order

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.LogisticsDetailsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.order.LogisticsModel
import com.melrirex.seller.presenter.order.logistics.LogisticsImple
import com.melrirex.seller.presenter.order.logistics.LogisticsListener

/**
 * 物流详情
 */
class LogisticsDetailsActivity : BaseActivity(), LogisticsListener {

    override fun getResourceId(): Int {
        return R.layout.activity_logistics_details
    }

    override fun initView() {
        val title_top_tv_name = findViewById<TextView>(R.id.title_top_tv_name)
        title_top_tv_name.text = "物流信息"

        orderNo = intent.getStringExtra("orderNo")

        val title_top_iv_back = findViewById<ImageView>(R.id.title_top_iv_back)
        title_top_iv_back.setOnClickListener { finish() }

        // Must exist before the adapter is built, because the adapter is given this list object
        // and getData adds to it instead of replacing it.
        itemList = ArrayList()
        logisticsDetailsAdapter = LogisticsDetailsAdapter(this, itemList)

        val logistics_details_rv = findViewById<RecyclerView>(R.id.logistics_details_rv)
        logistics_details_rv.layoutManager = LinearLayoutManager(this)
        logistics_details_rv.adapter = logisticsDetailsAdapter

        logisticsImple = LogisticsImple(this, this)

        // Called only after logisticsImple is assigned, because requestForLogistics dereferences
        // it with !!.
        requestForLogistics()
    }

    private var orderNo: String? = null
    private var logisticsImple: LogisticsImple? = null
    private var itemList: MutableList<Map<String, Any>>? = null
    private var logisticsDetailsAdapter: LogisticsDetailsAdapter? = null

    private fun requestForLogistics() {
        logisticsImple!!.logistics(orderNo)
    }

    override fun getData(logisticsModel: LogisticsModel) {
        // A code other than "0" leaves the labels and list unchanged and shows only the message.
        if ("0" != logisticsModel.code) {
            showToast(logisticsModel.message)
            return
        }

        // An exception, such as a null data, is printed here, and labels already set keep their
        // new text.
        try {
            val logistics_details_tv_phone = findViewById<TextView>(R.id.logistics_details_tv_phone)
            // For example, a null phone shows "电话：暂无".
            val phone = if (logisticsModel.data.phone != null) "电话：" + logisticsModel.data.phone else "电话：暂无"
            logistics_details_tv_phone.text = phone

            val logistics_details_tv_num = findViewById<TextView>(R.id.logistics_details_tv_num)
            val no = if (logisticsModel.data.no != null) "快递号：" + logisticsModel.data.no else "快递号：暂无"
            logistics_details_tv_num.text = no

            val logistics_details_tv_company = findViewById<TextView>(R.id.logistics_details_tv_company)
            val name = if (logisticsModel.data.name != null) "快递公司：" + logisticsModel.data.name else "快递公司：暂无"
            logistics_details_tv_company.text = name

            // Rows are added without clearing itemList first, and initView sends the request only
            // once.
            if (logisticsModel.data.list != null) {
                for (i in 0 until logisticsModel.data.list.size) {
                    val map = HashMap<String, Any>()
                    // Each entry's content and time are stored under the keys "acceptStation" and
                    // "acceptTime" in the map given to the adapter.
                    map["acceptStation"] = logisticsModel.data.list[i].content
                    map["acceptTime"] = logisticsModel.data.list[i].time

                    itemList!!.add(map)
                }
            }
            logisticsDetailsAdapter!!.notifyDataSetChanged()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

}
