/*
 * Collects a logistics type and tracking number for an order and submits the shipment. initView
 * pre-fills both from the intent, translating the incoming shippingCode into a display name
 * through two parallel string-array resources, and tapping the type label opens
 * LogisticsTypeActivity for a result that replaces the code and name. confirm checks both values,
 * wraps them with the intent's orderNo in an OrderDeliverVo and sends it through
 * OrderDeliverImple. An OrderDeliverModel reply with code "0" closes the screen with RESULT_OK,
 * while the loading view and error toasts follow the request callbacks shared by both listeners.
 */
package com.melrirex.seller.activity.stock.supply

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.activity.order.LogisticsTypeActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.order.OrderDeliverModel
import com.melrirex.seller.model.order.OrderDeliverVo
import com.melrirex.seller.model.order.OrderStateChangeModel
import com.melrirex.seller.presenter.order.deliver.OrderDeliverImple
import com.melrirex.seller.presenter.order.deliver.OrderDeliverListener
import com.melrirex.seller.presenter.order.stateChange.OrderStateChangeImple
import com.melrirex.seller.presenter.order.stateChange.OrderStateChangeListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.OpenActManager

class StockDeliverGoodsActivity : BaseActivity(), View.OnClickListener, OrderStateChangeListener, OrderDeliverListener {
    private var state: String = ""
    private var orderStateChangeImple: OrderStateChangeImple? = null
    private var orderDeliverImple: OrderDeliverImple? = null
    private var shippingCode: String? = null
    private var shippingName: String? = null
    /**
     * Request code for LogisticsTypeActivity, matched again in onActivityResult.
     */
    private val CODE = 1

    override fun getResourceId(): Int {
        return R.layout.activity_stock_deliver_goods
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "发货"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        // !! throws if the launching intent lacks a "state" extra.
        state = intent.getStringExtra("state")!!// 订单状态
        shippingCode = intent.getStringExtra("shippingCode")// 物流类型编码
        val logisticCode = intent.getStringExtra("logisticCode")// 快递单号
        // shippingCode and shippingName are parallel arrays: if the incoming code equals
        // shippingCode[3], the label shows shippingName[3]. With no match or no code, shippingName
        // stays null and the label is empty.
        val shippingCodeArray = resources.getStringArray(R.array.shippingCode)
        for (i in 0 until shippingCodeArray.size) {
            if (shippingCode == shippingCodeArray[i]) {
                shippingName = resources.getStringArray(R.array.shippingName)[i]
                break
            }
        }
        findViewById<EditText>(R.id.deliver_goods_et_logistics_num).setText(logisticCode)
        findViewById<TextView>(R.id.deliver_goods_tv_logistics_type).text = shippingName

        findViewById<TextView>(R.id.deliver_goods_tv_logistics_type).setOnClickListener(this)
        findViewById<Button>(R.id.deliver_goods_btn_confirm).setOnClickListener(this)// 发货
        orderStateChangeImple = OrderStateChangeImple(this, this)
        orderDeliverImple = OrderDeliverImple(this, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this request that carries data replaces the type; backing out of
        // the list keeps the previous choice.
        if (this.CODE == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            shippingCode = data.getStringExtra("shippingCode")
            shippingName = data.getStringExtra("shippingName")

            val deliver_goods_tv_logistics_type = findViewById<TextView>(R.id.deliver_goods_tv_logistics_type)
            deliver_goods_tv_logistics_type.text = shippingName
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.deliver_goods_tv_logistics_type -> OpenActManager.get().goActivityResult(this, LogisticsTypeActivity::class.java, CODE)
            R.id.deliver_goods_btn_confirm -> confirm()
        }
    }

    /**
     * 立即发货
     */
    private fun confirm() {
        // 未选择物流类型时提示选择
        if (CommUtil.isEmpty(shippingCode)) {
            // shippingCode is set either from the intent or from the picker result, so this fires
            // only when neither supplied one.
            showToast("请选择物流类型")
            return
        }

        // The tracking number is trimmed, so an input of only spaces is rejected below.
        val logisticsNum = findViewById<EditText>(R.id.deliver_goods_et_logistics_num).text.toString().trim()
        // 快递单号为空时提示输入
        if (logisticsNum == "") {
            showToast("请输入快递单号")
            return
        }
        val orderNo = intent.getStringExtra("orderNo")
        // orderNo is taken straight from the intent and is not validated before sending.
        val vo = OrderDeliverVo()
        vo.orderNo = orderNo
        vo.logisticCode = logisticsNum
        vo.shippingCode = shippingCode

        // 向服务器发送请求
        requestForOrderDeliver(vo)
    }

    /**
     * 发货
     */
    private fun requestForOrderDeliver(orderDeliverVo: OrderDeliverVo) {
        this.orderDeliverImple!!.orderDeliver(orderDeliverVo)
    }

    /**
     * 请求订单状态变化
     */
    private fun requestForOrderStateChange(requestMap: Map<String, Any>) {
        this.orderStateChangeImple!!.orderStateChange(requestMap)
    }

    /**
     * 处理订单状态变化
     */
    override fun getData(orderStateChangeModel: OrderStateChangeModel) {
        // The two getData overloads are told apart by parameter type. This one finishes only when
        // the code is "0" and the data flag is true, and a false flag leaves the screen unchanged
        // with no message.
        if ("0" != orderStateChangeModel.code) {
            showToast(orderStateChangeModel.message)
            return
        }
        if (orderStateChangeModel.data) {
            showToast("状态更新成功")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * 处理发货信息
     */
    override fun getData(orderDeliverModel: OrderDeliverModel) {
        // A non-"0" code keeps the screen open with the server message. On success, RESULT_OK lets
        // the caller know the order was shipped.
        if ("0" != orderDeliverModel.code) {
            showToast(orderDeliverModel.message)
            return
        }
        showToast("已发货")
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Both presenters report through these shared callbacks, so the same loading view covers
     * either request.
     */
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
