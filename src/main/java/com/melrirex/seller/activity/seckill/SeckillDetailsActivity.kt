/*
 * Shows the details of one seckill activity. initView sets the title and back button, builds the
 * presenter with this activity as its listener, and requests details for the activityId taken from
 * the launching intent. The presenter answers through getData or showError. getData fills in the
 * name, the dates and the two switches, then builds the goods adapter from the first record's
 * goods. The presenter is lateinit, so it must be created before requestForDetails runs.
 */
package com.melrirex.seller.activity.seckill

import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.adapter.seckill.SeckillGoodsDetailsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.seckill.SeckillActivityDetailsModel
import com.melrirex.seller.presenter.seckill.activityDetails.SeckillActivityDetailsImple
import com.melrirex.seller.presenter.seckill.activityDetails.SeckillActivityDetailsListener

import kotlinx.android.synthetic.main.activity_seckill_details.*

/**
 * 活动详情
 */
class SeckillDetailsActivity : BaseActivity(), SeckillActivityDetailsListener {

    private lateinit var seckillActivityDetailsImple: SeckillActivityDetailsImple
    private lateinit var seckillGoodsDetailsAdapter: SeckillGoodsDetailsAdapter
    private var itemList: MutableList<MutableMap<String, Any>> = mutableListOf()

    override fun getResourceId(): Int = R.layout.activity_seckill_details

    /**
     * 获取活动详情
     */
    private fun requestForDetails(activityId: String) {
        seckillActivityDetailsImple.seckillActivityDetails(activityId)
    }

    // A code other than "0" counts as failure and only shows the message. On success only the
    // first element of data is read, so the response must hold at least one record.
    override fun getData(seckillActivityDetailsModel: SeckillActivityDetailsModel) {
        if ("0" != seckillActivityDetailsModel.code) {
            showToast(seckillActivityDetailsModel.message)
            return
        }
        val data = seckillActivityDetailsModel.data[0]
        seckill_details_et_name.text = data.activityName
        seckill_details_tv_start_time.text = data.startDate
        seckill_details_tv_end_time.text = data.endDate
        seckill_tv_limit.text = if (data.limitGood) "开启限购" else "关闭限购"
        seckill_details_switch_limit.isChecked = data.limitGood
        // The refund switch follows only the first goods item. A payBack of 0 turns it on and any
        // other value turns it off. With no goods, firstOrNull gives null, which is not equal to
        // 0, so the switch stays off.
        seckill_details_switch_refund.isChecked = data.secKillGoods.firstOrNull()?.payBack == 0
        seckillGoodsDetailsAdapter = SeckillGoodsDetailsAdapter(this, data.secKillGoods)
        seckill_details_rv_goods.layoutManager = LinearLayoutManager(this)
        seckill_details_rv_goods.adapter = seckillGoodsDetailsAdapter
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun initView() {
        title_top_tv_name.text = "活动详情"
        title_top_iv_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        seckillActivityDetailsImple = SeckillActivityDetailsImple(this, this)
        val activityId = intent.getStringExtra("activityId")
        requestForDetails(activityId)
    }
}
