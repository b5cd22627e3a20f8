/*
 * Shows one seckill activity's details. initView sets up the back button, builds the presenter
 * with this activity as its listener, and requests the details for the activityId extra. The
 * presenter then calls getData or showError. getData fills the name, dates and limit controls from
 * the first data entry and binds that entry's goods to a fresh adapter on a vertical RecyclerView.
 * The request-start and request-finish hooks are empty, so no loading view appears.
 */
package com.melrirex.seller.activity.marketing.seckill

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.seckill.SeckillGoodsDetailsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.seckill.SeckillActivityDetailsModel
import com.melrirex.seller.presenter.seckill.activityDetails.SeckillActivityDetailsImple
import com.melrirex.seller.presenter.seckill.activityDetails.SeckillActivityDetailsListener

import kotlinx.android.synthetic.main.activity_seckill_details.*

/**
 *
 * describe 活动详情
 *
 */

class SeckillDetailsActivity : BaseActivity(), SeckillActivityDetailsListener {

    // Created in initView before the first request; as a lateinit field it must not be used before
    // then.
    private lateinit var seckillActivityDetailsImple: SeckillActivityDetailsImple
    private lateinit var seckillGoodsDetailsAdapter: SeckillGoodsDetailsAdapter
    private var itemList = ArrayList<MutableMap<String, Any>>()

    private fun requestForDetails(activityId: String) {
        seckillActivityDetailsImple.seckillActivityDetails(activityId)
    }

    override fun showError(error: String) {
        showToast(error)
    }

    // Any code other than "0" only shows the server message and leaves the views untouched. Only
    // element 0 of data is read, so a successful response must carry at least one entry.
    override fun getData(seckillActivityDetailsModel: SeckillActivityDetailsModel) {
        if ("0" != seckillActivityDetailsModel.code) {
            showToast(seckillActivityDetailsModel.message)
            return
        }
        val data = seckillActivityDetailsModel.data[0]
        seckill_details_et_name.text = data.activityName
        seckill_details_tv_start_time.text = data.startDate
        seckill_details_tv_end_time.text = data.endDate
        // The label text and the switch both follow limitGood, so true gives the first label and a
        // checked switch.
        seckill_tv_limit.text = if (data.limitGood) "开启限购" else "关闭限购"
        seckill_details_switch_limit.isChecked = data.limitGood
        // The refund switch follows only the first goods entry of the activity; a payBack of 0
        // turns it on, any other value or an empty list turns it off.
        seckill_details_switch_refund.isChecked = data.secKillGoods.firstOrNull()?.payBack == 0
        // A new adapter is built on each successful response instead of updating an existing one.
        seckillGoodsDetailsAdapter = SeckillGoodsDetailsAdapter(this, data.secKillGoods)
        seckill_details_rv_goods.layoutManager = LinearLayoutManager(this)
        seckill_details_rv_goods.adapter = seckillGoodsDetailsAdapter
    }

    override fun initView() {
        title_top_tv_name.text = "活动详情"
        title_top_iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        seckillActivityDetailsImple = SeckillActivityDetailsImple(this, this)
        // The id is read from the starting intent under the key "activityId".
        val activityId = intent.getStringExtra("activityId")
        requestForDetails(activityId)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_seckill_details
    }

    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }
}
