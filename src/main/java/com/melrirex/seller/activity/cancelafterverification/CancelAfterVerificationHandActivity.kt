/*
 * Handles manual verification, where the user types an order number and an extract code and
 * submits them. submit rejects an empty field with a toast; otherwise it builds a request map that
 * includes shopId from spUtils and hands it to OrderCompleteImple. Results come back through the
 * OrderCompleteListener callbacks. onRequestStart and onRequestFinish show and hide loadingView,
 * and getData treats code "0" as success: it toasts and closes the screen. Any other code toasts
 * the server message and keeps the screen open, and showError toasts transport errors.
 */
package com.melrirex.seller.activity.cancelafterverification

import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.order.OrderCompleteModel
import com.melrirex.seller.presenter.order.complete.OrderCompleteImple
import com.melrirex.seller.presenter.order.complete.OrderCompleteListener
import com.melrirex.seller.util.CommUtil

import kotlinx.android.synthetic.main.activity_cancel_after_verification_hand.*

class CancelAfterVerificationHandActivity : BaseActivity(), View.OnClickListener, OrderCompleteListener {

    // Set in initView; requestForOrderComplete dereferences it with !!, so submit must not run
    // before initView.
    private var orderCompleteImple: OrderCompleteImple? = null

    private fun requestForOrderComplete(requestMap: Map<String, Any>) {
        orderCompleteImple!!.orderComplete(requestMap)
    }

    private fun submit() {
        // 先获取订单号和核销码
        val orderNo = cav_hand_et_order_num.text.toString().trim()
        // Trimming makes input made only of spaces count as empty for the checks below.
        val code = cav_hand_et_code.text.toString().trim()

        // 输入框为空，提示
        if (CommUtil.isEmpty(orderNo)) {
            showToast("请输入订单号")
            return
        }
        if (CommUtil.isEmpty(code)) {
            showToast("请输入核销码")
            return
        }

        // The request carries three keys: shopId, orderNo and extractCode.
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["shopId"] = spUtils.getString("shopId")
        requestMap["orderNo"] = orderNo
        requestMap["extractCode"] = code
        requestForOrderComplete(requestMap)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_cancel_after_verification_hand
    }

    override fun initView() {
        title_top_tv_name!!.text = "手动核销"
        title_top_iv_back.setOnClickListener(this)
        cav_hand_btn_submit.setOnClickListener(this)
        // Both constructor arguments are this activity.
        orderCompleteImple = OrderCompleteImple(this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.cav_hand_btn_submit -> submit()
        }
    }

    override fun getData(orderCompleteModel: OrderCompleteModel) {
        // A code other than "0", null included, shows the server message and leaves the inputs in
        // place so they can be corrected and resubmitted.
        if ("0" != orderCompleteModel.code) {
            showToast(orderCompleteModel.message)
            return
        }
        showToast("核销完成")
        finish()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() = loadingView.show()

    override fun onRequestFinish() = loadingView.dismiss()
}
