/*
 * Shows the shop's card order totals. initView creates VipCardOrderStatisticsImple with this
 * activity as its listener and requests the statistics once. getData then writes the order count
 * and total amount into two TextViews.
 */
package com.melrirex.seller.activity.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.vip.order.VipCardOrderStatisticsModel
import com.melrirex.seller.presenter.vip.order.statistics.VipCardOrderStatisticsImple
import com.melrirex.seller.presenter.vip.order.statistics.VipCardOrderStatisticsListener

class VipCardOrderStatisticsActivity: BaseActivity(), VipCardOrderStatisticsListener {

    private var vipCardOrderStatisticsImple: VipCardOrderStatisticsImple? = null

    override fun isOptionEnabled(): Boolean {
        return true
    }

    override fun getResourceId(): Int {
        return R.layout.activity_vip_card_order_statistics
    }

    override fun initView() {
        val title = findViewById<TextView>(R.id.title_top_tv_name)
        title.text = "卡订单"

        val back = findViewById<ImageView>(R.id.title_top_iv_back)
        back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                this@VipCardOrderStatisticsActivity.finish()
            }
        })

        val right = findViewById<TextView>(R.id.title_top_tv_right)
        // The right button is made visible but, like back, only closes this screen.
        right.visibility = View.VISIBLE
        right.text = "统计"
        right.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                this@VipCardOrderStatisticsActivity.finish()
            }
        })

        vipCardOrderStatisticsImple = VipCardOrderStatisticsImple(this, this)

        requestForStatistics()
    }

    /**
     * Sends only vipIdentity "SHOP" and the stored shop id, with no paging or filters.
     */
    private fun requestForStatistics() {
        val params=HashMap<String, Any>()

        params["vipIdentity"]="SHOP"

        val shopId = spUtils.getString("shopId")
        params["relateId"]=shopId

        vipCardOrderStatisticsImple!!.vipCardOrderStatistics(params)
    }

    override fun showError(error: String?) {
        showToast(error)
    }

    /**
     * Left empty, so no loading view is shown for this request.
     */
    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    override fun getData(vipCardOrderStatisticsModel: VipCardOrderStatisticsModel) {
        // Only code "0" fills the text views. On any other code the message is shown and the views
        // keep their layout text.
        if ("0" != vipCardOrderStatisticsModel.code){
            showToast(vipCardOrderStatisticsModel.message)
            return
        }

        val orderCount = findViewById<TextView>(R.id.vip_card_order_statistics_tv_order)
        orderCount.text = "总订单数：" + vipCardOrderStatisticsModel.data.orderCount

        val amount = findViewById<TextView>(R.id.vip_card_order_statistics_tv_amount)
        // orderAmountSum is in cents and divided by 100 before display. For example, 12345
        // becomes 123.45.
        amount.text = "总金额：" + vipCardOrderStatisticsModel.data.orderAmountSum / 100.0
    }
}
