/*
 * Shows the refund details of a stock order and lets the seller cancel the refund or apply again.
 * initView reads the order number and state from the launching intent and shows or hides the state
 * panels. It then starts two requests: one for the refund record and one for the order's goods.
 * Each result comes back through the getData overload that matches its model type and fills the
 * views or the adapter's shared list. Cancelling sends a state change through a third presenter,
 * and this screen closes once that change succeeds or an ORDER_REFRESH event arrives.
 */
package com.melrirex.seller.activity.stock

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.order.OrderRefundGoodsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.refund.stock.RefundListModel
import com.melrirex.seller.model.stock.StockOrderDetailsModel
import com.melrirex.seller.model.stock.StockOrderStateModel
import com.melrirex.seller.presenter.refund.stock.list.RefundListImple
import com.melrirex.seller.presenter.refund.stock.list.RefundListListener
import com.melrirex.seller.presenter.stock.order.orderDetails.StockOrderDetailsImple
import com.melrirex.seller.presenter.stock.order.orderDetails.StockOrderDetailsListener
import com.melrirex.seller.presenter.stock.order.state.StockOrderStateImple
import com.melrirex.seller.presenter.stock.order.state.StockOrderStateListener
import com.melrirex.seller.util.CommUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.util.HashMap
import java.util.TreeMap

/**
 * 库存订单退款详情ui
 */
class RefundDetailsStockActivity : BaseActivity(), View.OnClickListener,
    RefundListListener,
    StockOrderDetailsListener,
    StockOrderStateListener {

    private var orderNo: String? = null
    private var state: String? = null
    private var orderGoodsAdapter: OrderRefundGoodsAdapter? = null
    /**
     * The adapter holds this same list, so getData only appends to it and then notifies the
     * adapter. Rows are never cleared, so a second details response would add its goods after the
     * first.
     */
    private val orderGoodsList = mutableListOf<Map<String, Any>>()
    private var refundListImple: RefundListImple? = null
    private var orderStateImple: StockOrderStateImple? = null
    private var stockOrderDetailsImple: StockOrderDetailsImple? = null


    override fun getResourceId(): Int {
        return R.layout.activity_refund_details_stock
    }


    override fun initView() {
        // Registration is undone in onDestroy, so the pair must stay together or the bus keeps a
        // reference to a finished activity.
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.title_top_tv_name).text = "退款详情"
        // If the extra is missing, state is null and no branch of the when below matches.
        state = intent.getStringExtra("state")
        orderNo = intent.getStringExtra("orderNo")

        stockOrderDetailsImple = StockOrderDetailsImple(this, this)
        refundListImple = RefundListImple(this, this)
        orderStateImple = StockOrderStateImple(this, this)

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.rd_btn_cancel_apply).setOnClickListener(this)
        findViewById<TextView>(R.id.rd_tv_apply_again).setOnClickListener(this)
        when (state) {
            "4" -> {
                findViewById<TextView>(R.id.rd_tv_state).text = "请等待商家处理"
                findViewById<LinearLayout>(R.id.rd_ll_refund_refuse).visibility = View.GONE
            }
            "5" -> {
                findViewById<TextView>(R.id.rd_tv_state).text = "商家同意退款"
                findViewById<LinearLayout>(R.id.rd_ll_refund_apply).visibility = View.GONE
                findViewById<LinearLayout>(R.id.rd_ll_refund_refuse).visibility = View.GONE
            }
            "8" -> {
                findViewById<TextView>(R.id.rd_tv_state).text = "商家拒绝退款"
                findViewById<LinearLayout>(R.id.rd_ll_refund_apply).visibility = View.GONE
                findViewById<TextView>(R.id.rd_tv_tips).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.rd_ll_refund_refuse).visibility = View.VISIBLE
                findViewById<TextView>(R.id.rd_tv_apply_again).visibility = View.VISIBLE
            }
        }
        // This line runs after the when, so it decides the apply panel's final visibility: visible
        // only for "4", and hidden for "5", "8", null or any other value.
        findViewById<LinearLayout>(R.id.rd_ll_refund_apply).visibility = if (state == "4") View.VISIBLE else View.GONE

        // The adapter is attached before the requests at the end of initView, because getData
        // dereferences orderGoodsAdapter with !!.
        orderGoodsAdapter = OrderRefundGoodsAdapter(this, orderGoodsList)
        val map = HashMap<String, Int>()
        map["top_decoration"] = 16
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rd_rv_commodity).addItemDecoration(
            RecyclerViewSpacesItemDecoration(
                map
            )
        )
        findViewById<RecyclerView>(R.id.rd_rv_commodity).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rd_rv_commodity).adapter = orderGoodsAdapter

        requestForRefundList()
        requestForOrderDetails()
    }

    /**
     * 撤销退款请求
     */
    private fun cancelRefund() {
        CustomDialog.Builder(this)
            .setTitle("提醒")
            .setMessage("是否确认取消退款")
            .setPositiveButton("是") { di, _ ->
                val map = TreeMap<String, String>()
                // The !! throws if the activity was opened without an orderNo extra.
                map["orderNo"] = orderNo!!
                // Sends state "1" for the cancel. A successful reply whose data is true closes the
                // screen in getData(StockOrderStateModel).
                map["state"] = "1"
                requestForState(map)
                di.dismiss()
            }
            .setNegativeButton("否") { di, _ ->
                di.dismiss()
            }
            .create()
            .show()
    }

    private fun applyRefund() {
        val intent = Intent(this, RefundApplyActivity::class.java)
        // orderNo is passed on as it is, so it is null here if the intent had no such extra.
        intent.putExtra("orderNo", orderNo)
        startActivity(intent)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.rd_btn_cancel_apply -> cancelRefund()
            R.id.rd_tv_apply_again -> applyRefund()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any activity that posts a MyEventBusEvent with ORDER_REFRESH closes this screen. Other
     * messages are ignored.
     */
    @Subscribe
    fun onEvent(messageEvent: MyEventBusEvent) {
        if (messageEvent.message == ActivityType.ORDER_REFRESH.name) {
            finish()
        }
    }

    override fun getData(orderInfoModel: StockOrderDetailsModel) {
        // Only code "0" is treated as success. Any other code shows the server message and leaves
        // the list unchanged.
        if ("0" != orderInfoModel.code) {
            showToast(orderInfoModel.message)
            return
        }
        val mlist = orderInfoModel.data.orderGoodsList
        for (item in mlist) {
            val map = HashMap<String, Any>()
            map["goodsImage"] = item.goodsImage
            map["goodsName"] = item.goodsName
            map["goodsNo"] = item.goodsNo
            map["goodsDiscount"] = item.goodsDiscount
            orderGoodsList.add(map)
        }
        orderGoodsAdapter!!.notifyDataSetChanged()
    }

    /**
     * All three presenters share one loading view, so overlapping requests can show or dismiss it
     * for each other.
     */
    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * Overload chosen by parameter type: it handles the reply to the cancel request sent by
     * requestForState.
     */
    override fun getData(orderStateModel: StockOrderStateModel) {
        if ("0" != orderStateModel.code) {
            showToast(orderStateModel.message)
            return
        }
        if (orderStateModel.data) finish()
    }

    override fun getData(refundListModel: RefundListModel) {
        if ("0" != refundListModel.code) {
            showToast(refundListModel.message)
            return
        }
        // With no refund record, the reason, amount, time and number views keep their layout text.
        if (refundListModel.data.total == 0) {
            return
        }
        // Only the first record of the first page is shown, even when total is larger.
        val item = refundListModel.data.list[0]
        // A null refuse reason becomes an empty string. The other fields are assigned directly.
        findViewById<TextView>(R.id.rd_tv_reason_seller).text = item.refuseContent ?: ""
        findViewById<TextView>(R.id.rd_tv_reason).text = item.reason
        // lockAmount goes through toString and the CommUtil formatter, then gets a ¥ prefix. For
        // example, a value 12.5 becomes "¥" plus the formatter's output for "12.5".
        findViewById<TextView>(R.id.rd_tv_amount).text = "¥" + CommUtil.getCurrencyFormt(item.lockAmount.toString())
        findViewById<TextView>(R.id.rd_tv_time).text = item.createDate
        findViewById<TextView>(R.id.rd_tv_num).text = item.tradeNo
    }

    private fun requestForOrderDetails() {
        stockOrderDetailsImple!!.stockOrderDetails(orderNo)
    }

    private fun requestForRefundList() {
        val pageMap = HashMap<String, Any>()
        // These values come from the properties declared at the end of the class. They are set
        // during construction, before initView runs, so the request always asks for page 1 with 10
        // items.
        pageMap["pageNo"] = this.pageNo
        pageMap["pageSize"] = this.pageSize

        val map = HashMap<String, Any>()
        // The paging values and the order filter go to the refund presenter as two separate maps.
        map["orderNo"] = orderNo!!
        refundListImple!!.refundList(pageMap, map)
    }

    private fun requestForState(requestMap: Map<String, Any>) {
        orderStateImple!!.stockOrderState(requestMap)
    }

    /**
     * Nothing in this class changes these values, so only the first page is ever requested.
     */
    private var pageNo = 1
    private var pageSize = 10
}
