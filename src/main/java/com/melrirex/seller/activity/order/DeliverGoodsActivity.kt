/*
 * Shows the ship-order form, where a logistics type and tracking number are gathered for one order
 * and submitted. The launch intent can prefill both: its shippingCode is turned into a display
 * name by matching indexes in the parallel shippingCode and shippingName string arrays. Tapping
 * the type label opens LogisticsTypeActivity for a result under CODE, and onActivityResult then
 * replaces the code and name. Confirm checks both values, builds an OrderDeliverVo with the
 * intent's orderNo and hands it to OrderDeliverImple; getData treats response code "0" as success.
 */
package com.melrirex.seller.activity.order

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.order.OrderDeliverModel
import com.melrirex.seller.model.order.OrderDeliverVo
import com.melrirex.seller.presenter.order.deliver.OrderDeliverImple
import com.melrirex.seller.presenter.order.deliver.OrderDeliverListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.OpenActManager

/**
 * 发货
 */
class DeliverGoodsActivity : BaseActivity(), View.OnClickListener, OrderDeliverListener {

    override fun getResourceId(): Int {
        return R.layout.activity_deliver_goods
    }

    override fun initView() {
        val title_top_tv_name = findViewById<TextView>(R.id.title_top_tv_name)
        title_top_tv_name.text = "发货"

        val title_top_iv_back = findViewById<ImageView>(R.id.title_top_iv_back)
        title_top_iv_back.setOnClickListener(this)

        shippingCode = intent.getStringExtra("shippingCode")
        val logisticCode = intent.getStringExtra("logisticCode")

        // Finds the code's index and takes the name at the same index, so both arrays must stay in
        // the same order; with no match or a null code, shippingName stays null and the label
        // shows nothing.
        for (i in resources.getStringArray(R.array.shippingCode).indices) {
            if (shippingCode == resources.getStringArray(R.array.shippingCode)[i]) {
                shippingName = resources.getStringArray(R.array.shippingName)[i]
                break
            }
        }

        val deliver_goods_et_logistics_num = findViewById<EditText>(R.id.deliver_goods_et_logistics_num)
        // A missing logisticCode extra leaves the field empty.
        deliver_goods_et_logistics_num.setText(logisticCode)

        val deliver_goods_tv_logistics_type = findViewById<TextView>(R.id.deliver_goods_tv_logistics_type)
        deliver_goods_tv_logistics_type.text = shippingName
        deliver_goods_tv_logistics_type.setOnClickListener(this)

        val deliver_goods_btn_confirm = findViewById<Button>(R.id.deliver_goods_btn_confirm)
        deliver_goods_btn_confirm.setOnClickListener(this)

        // Created last in initView; requestForOrderDeliver dereferences it with !!, so confirm
        // depends on initView having run first.
        orderDeliverImple = OrderDeliverImple(this, this)
    }

    // 选择物流类型的请求码
    private val CODE = 1
    // 物流类型的code
    private var shippingCode: String? = null
    // 物流类型name
    private var shippingName: String? = null
    private var orderDeliverImple: OrderDeliverImple? = null

    private fun confirm() {
        // The type can come from the launch intent or from the picker result, and either one must
        // be present before the tracking number is read.
        if (CommUtil.isEmpty(shippingCode)) {
            showToast("请选择物流类型")
            return
        }

        val deliver_goods_et_logistics_num = findViewById<EditText>(R.id.deliver_goods_et_logistics_num)
        // Trimmed, so input such as "  " becomes "" and is rejected the same as an empty field.
        val logisticCode = deliver_goods_et_logistics_num.text.toString().trim()
        if (logisticCode == "") {
            showToast("请输入快递单号")
            return
        }

        // orderNo is read at submit time and is not checked here.
        val orderNo = intent.getStringExtra("orderNo")
        val orderDeliverVo = OrderDeliverVo()
        orderDeliverVo.orderNo = orderNo
        orderDeliverVo.logisticCode = logisticCode
        orderDeliverVo.shippingCode = shippingCode

        requestForOrderDeliver(orderDeliverVo)
    }

    private fun requestForOrderDeliver(orderDeliverVo: OrderDeliverVo) {
        orderDeliverImple!!.orderDeliver(orderDeliverVo)
    }

    override fun getData(orderDeliverModel: OrderDeliverModel) {
        // Any code other than "0" shows the server message and keeps the screen open so the user
        // can try again.
        if ("0" != orderDeliverModel.code) {
            showToast(orderDeliverModel.message)
            return
        }

        showToast("已发货")
        // Returns RESULT_OK with no data, which only tells the caller that shipping succeeded.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showError(error: String) {
        showToast(error)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.deliver_goods_tv_logistics_type ->
                OpenActManager.get().goActivityResult(this, LogisticsTypeActivity::class.java, CODE)
            R.id.deliver_goods_btn_confirm -> confirm()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only accepts a picker result that came back with RESULT_OK and non-null data, so backing
        // out of the picker keeps the earlier selection.
        if (CODE == requestCode && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                shippingCode = data.getStringExtra("shippingCode")
                shippingName = data.getStringExtra("shippingName")

                val deliver_goods_tv_logistics_type = findViewById<TextView>(R.id.deliver_goods_tv_logistics_type)
                deliver_goods_tv_logistics_type.text = shippingName
            }
        }
    }


    /**
     * Shows loadingView, and onRequestFinish dismisses it.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

}
