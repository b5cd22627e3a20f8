/*
 * Shows one stock order, fetched by the "orderNo" extra. initView wires the goods list to the
 * adapter and sends the details request once. getData fills the header text views from the reply.
 * It then refills goodsList, which the adapter shares by reference, and passes the shipping mode
 * to the adapter before redrawing.
 */
package com.melrirex.seller.activity.stock

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.stock.MyStockOrderGoodsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.OrderState
import com.melrirex.seller.model.stock.StockOrderDetailsModel
import com.melrirex.seller.presenter.stock.order.orderDetails.StockOrderDetailsImple
import com.melrirex.seller.presenter.stock.order.orderDetails.StockOrderDetailsListener
import com.melrirex.seller.util.CommUtil

/**
 * 进货订单详情
 */
class MyStockOrderDetailsActivity : BaseActivity(), StockOrderDetailsListener {
    /**
     * The adapter holds this same list, so it must be changed in place rather than replaced.
     */
    private val goodsList = mutableListOf<StockOrderDetailsModel.Data.OrderGoods>()
    private lateinit var goodsAdapter: MyStockOrderGoodsAdapter

    override fun getResourceId(): Int = R.layout.activity_my_stock_order_details

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "订单详情"
        findViewById<android.view.View>(R.id.title_top_iv_back).setOnClickListener { finish() }
        goodsAdapter = MyStockOrderGoodsAdapter(this, goodsList)
        findViewById<RecyclerView>(R.id.my_stock_order_details_rv).run {
            layoutManager = LinearLayoutManager(this@MyStockOrderDetailsActivity)
            adapter = goodsAdapter
        }
        // One request per opening of the screen. A failure only shows a toast.
        StockOrderDetailsImple(this, this).stockOrderDetails(intent.getStringExtra("orderNo"))
    }

    override fun getData(stockOrderDetailsModel: StockOrderDetailsModel) {
        if ("0" != stockOrderDetailsModel.code) {
            showToast(stockOrderDetailsModel.message)
            return
        }
        val data = stockOrderDetailsModel.data
        findViewById<TextView>(R.id.my_stock_order_details_tv_order_no).text = "订单号：" + data.orderNo
        // Finds the OrderState whose value equals data.state and shows its title minus the first
        // character. A state with no match shows an empty text.
        findViewById<TextView>(R.id.my_stock_order_details_tv_state).text =
            OrderState.values().firstOrNull { it.value == data.state }?.title?.substring(1) ?: ""
        findViewById<TextView>(R.id.my_stock_order_details_tv_shop).text = data.stockShopName
        findViewById<TextView>(R.id.my_stock_order_details_tv_contact).text = data.addressContact + " " + data.addressPhone
        // The address parts are joined with no separator between them.
        findViewById<TextView>(R.id.my_stock_order_details_tv_address).text =
            data.province + data.city + data.area + data.addressInfo
        // The fee is turned into a string and then formatted by CommUtil for display.
        findViewById<TextView>(R.id.my_stock_order_details_tv_shipping_fee).text =
            "运费：¥" + CommUtil.getCurrencyFormt(data.shippingFee.toString())
        findViewById<TextView>(R.id.my_stock_order_details_tv_lock_amount).text =
            "锁额：¥" + CommUtil.getCurrencyFormt(data.lockAmount.toString())
        // Clearing first keeps a repeated reply from doubling the rows.
        goodsList.clear()
        goodsList.addAll(data.orderGoodsList)
        // The shipping mode is set before notifyDataSetChanged so the rows drawn next use it.
        goodsAdapter.setExpressType(data.shippingMode)
        goodsAdapter.notifyDataSetChanged()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }
}
