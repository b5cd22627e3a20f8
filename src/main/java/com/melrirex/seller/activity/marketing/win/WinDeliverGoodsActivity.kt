/*
 * Sends a tracking number for an activity order in one of two modes, chosen from the intent. In
 * the first mode it ships a new order identified by "orderNo"; in the second it changes the
 * tracking number of an earlier shipment identified by "id". confirm checks the typed number and
 * sends it to the matching presenter. Each presenter reports back through the getData overload for
 * its model type, which closes the screen on success.
 */
package com.melrirex.seller.activity.marketing.win

import android.text.TextUtils
import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.marketing.win.activity.WinChangeLogisticModel
import com.melrirex.seller.model.marketing.win.activity.WinDeliverModel
import com.melrirex.seller.presenter.marketing.win.activity.changelogistic.WinChangeLogisticImple
import com.melrirex.seller.presenter.marketing.win.activity.changelogistic.WinChangeLogisticListener
import com.melrirex.seller.presenter.marketing.win.activity.deliver.WinDeliverImple
import com.melrirex.seller.presenter.marketing.win.activity.deliver.WinDeliverListener
import kotlinx.android.synthetic.main.activity_win_deliver_goods.*

class WinDeliverGoodsActivity : BaseActivity(), View.OnClickListener, WinDeliverListener,WinChangeLogisticListener {
    private lateinit var winDeliverImple: WinDeliverImple
    private lateinit var winChangeLogisticImple:WinChangeLogisticImple
    private var orderNo: String? = null //订单号
    private var deliverId = -1  //订单ID
    // True in change-tracking mode; it is set only in initView and decides which request confirm
    // sends.
    private var isDelivered = false

    override fun getResourceId(): Int {
        return R.layout.activity_win_deliver_goods
    }

    override fun initView() {
        title_top_tv_name.text = "订单信息"
        title_top_iv_back.setOnClickListener(this)
        orderNo = intent.getStringExtra("orderNo")
        // TextUtils.isEmpty is true for both a missing and an empty "orderNo", so either case
        // switches to change-tracking mode and prefills the existing tracking code for editing.
        // deliverId stays -1 if the intent has no "id" extra.
        if (TextUtils.isEmpty(orderNo)) {
            //修改物流信息时传递的数据
            isDelivered = true
            deliverId = intent.getIntExtra("id", -1)
            val logisticCode = intent.getStringExtra("logisticCode")
            win_deliver_goods_et_logistics_num.setText(logisticCode)
        }

        winDeliverImple = WinDeliverImple(this, this)
        winChangeLogisticImple= WinChangeLogisticImple(this,this)
        win_deliver_goods_btn_confirm.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.win_deliver_goods_btn_confirm -> confirm()
        }
    }

    private fun confirm() {
        val logistics = win_deliver_goods_et_logistics_num.text.toString().trim()
        if (logistics == "") {
            showToast("请输入运单号")
            return
        }

        // orderNo!! holds in the else branch because isDelivered is false only when initView found
        // a non-empty orderNo.
        if(isDelivered){
            requestForChangeLogistics(deliverId,logistics)
        }else{
            requestForDeliver(logistics, orderNo!!)
        }

    }

    private fun requestForDeliver(logistics: String, orderNo: String) {
        winDeliverImple.winDeliver(logistics, orderNo)
    }

    private fun requestForChangeLogistics(id:Int,logisticCode:String){
        winChangeLogisticImple.winChangeLogistic(id,logisticCode)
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

    // On success the screen just finishes without setting a result code; a failure keeps the
    // screen open and shows the server message.
    override fun getData(winDeliverModel: WinDeliverModel) {
        if ("0" != winDeliverModel.code) {
            showToast(winDeliverModel.message)
            return
        }

        finish()
    }

    override fun getData(winChangeLogisticModel: WinChangeLogisticModel) {
        if ("0" != winChangeLogisticModel.code) {
            showToast(winChangeLogisticModel.message)
            return
        }

        finish()
    }
}
