/*
 * Lets a seller enter a new amount for an order, confirm it in a centered dialog, and send it
 * through OrderChangeAmountImple. initView shows the current amount from the "orderDetailsBean"
 * parcelable extra and creates the shared dialog1 and the presenter. submit reads the field,
 * showChangeAmountDialog shows the formatted value, and confirming passes the parsed amount and
 * the same extra to requestForChangeAmount. The listener callbacks show and hide the loading view,
 * toast errors, and on a "0" code return RESULT_OK and finish. initView must have run before
 * submit, since the dialog and presenter are only created there.
 */
package com.melrirex.seller.activity.order

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.order.OrderChangeAmountModel
import com.melrirex.seller.model.order.OrderDetailsModel
import com.melrirex.seller.presenter.order.change.update.OrderChangeAmountImple
import com.melrirex.seller.presenter.order.change.update.OrderChangeAmountListener
import com.melrirex.seller.util.CommUtil

/**
 * @描述： 改价
 */
class ChangeAmountActivity : BaseActivity(), OrderChangeAmountListener {

    /**
     * Assigned in initView; requestForChangeAmount dereferences it with !!, so a call before then
     * throws.
     */
    private var orderChangeAmountImple: OrderChangeAmountImple? = null

    /**
     * One Dialog reused for every confirmation; each showChangeAmountDialog call replaces its
     * content view.
     */
    private var dialog1: Dialog? = null

    private fun requestForChangeAmount(changeAmount: Double, changeAmountVo: OrderDetailsModel.Data) {
        orderChangeAmountImple!!.orderChangeAmount(changeAmount, changeAmountVo)
    }

    /**
     * b is the trimmed text from the amount field; it is shown formatted in the dialog and, on
     * confirm, parsed to Double for the request.
     */
    private fun showChangeAmountDialog(b: String) {
        //获取屏幕的高，宽
        val height = windowManager.defaultDisplay.height
        val width = windowManager.defaultDisplay.width

        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_order_change_amount, null)
        val tv_content = dialogView.findViewById<TextView>(R.id.dialog_order_change_amount_tv_content)
        val btn_confirm = dialogView.findViewById<Button>(R.id.dialog_order_change_amount_btn_confirm)
        val btn_cancel = dialogView.findViewById<Button>(R.id.dialog_order_change_amount_btn_cancel)

        /**
         *  设置价格 格式化大小
         */
        tv_content.text = "￥" + CommUtil.getCurrencyFormt(b)


        btn_cancel.setOnClickListener { dialog1!!.dismiss() }
        // Dismisses first, then reads the order data from the intent again at click time rather
        // than reusing the value read in initView.
        btn_confirm.setOnClickListener {
            dialog1!!.dismiss()
            val changeAmountVo = intent.getParcelableExtra<OrderDetailsModel.Data>("orderDetailsBean")!!

            val changeAmount = b.toDouble()
            requestForChangeAmount(changeAmount, changeAmountVo)
        }

        dialog1!!.setContentView(dialogView)
        val window = dialog1!!.window!!
        window.setGravity(Gravity.CENTER)
        val layoutParams = window.attributes
        //宽高可以让它自己设置也可以自己指定
        layoutParams.width = width - 200
        layoutParams.height = height - 200
        layoutParams.x = 0
        layoutParams.y = 0

        window.attributes = layoutParams
        dialog1!!.show()
    }

    /**
     *  点击确定按钮
     */
    private fun submit() {
        val edt_change_amount = findViewById<EditText>(R.id.change_amount_et_change_amount)
        //获取编辑框输入的内容
        val changeAmount = edt_change_amount.text.toString().trim()
        // Only an empty field is rejected here; any other text goes on to the dialog.
        if (changeAmount.isEmpty()) {
            showToast("请输入您的修改订单金额")
            return
        }
        showChangeAmountDialog(changeAmount)
    }


    override fun getResourceId(): Int {
        return R.layout.activity_change_amount
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "修改金额"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        findViewById<Button>(R.id.change_amount_btn_confirm).setOnClickListener { submit() }
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        orderChangeAmountImple = OrderChangeAmountImple(this, this)
        /**
         *  获取数据
         */
        val changeAmountVo = intent.getParcelableExtra<OrderDetailsModel.Data>("orderDetailsBean")!!
        val tvOrderAmount = findViewById<TextView>(R.id.change_amount_tv_amount)
        // The order's discount field is what is shown as the current amount.
        tvOrderAmount.text = "¥" + CommUtil.getCurrencyFormt(changeAmountVo.discount.toString())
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

    override fun getData(orderChangeAmountModel: OrderChangeAmountModel) {
        // Any code other than "0" is treated as failure: the server message is shown and the
        // screen stays open.
        if ("0" != orderChangeAmountModel.code) {
            showToast(orderChangeAmountModel.message)
            return
        }
        showToast("修改订单金额成功")
        setResult(Activity.RESULT_OK)
        finish()
    }


}
