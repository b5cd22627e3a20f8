/*
 * Shows sales statistics for one electronic card. initView reads cardId from the intent and asks
 * ECardDataImple to fetch the data. The result comes back through the ECardDataListener callbacks:
 * getData for a response and showError for a failure. getData fills the labels only when the
 * response code is "0". It formats revenue, income and refund amounts with
 * CommUtil.getCurrencyFormt and shows counts and rates as plain toString text.
 */
package com.melrirex.seller.activity.marketing.ecard.card

import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.marketing.ecard.card.ECardDataModel
import com.melrirex.seller.presenter.marketing.ecard.card.data.ECardDataImple
import com.melrirex.seller.presenter.marketing.ecard.card.data.ECardDataListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.DateUtil

import kotlinx.android.synthetic.main.activity_e_card_data.*

class ECardDataActivity : BaseActivity(), ECardDataListener {
    private var eCardDataImple: ECardDataImple? = null

    override fun getResourceId() = R.layout.activity_e_card_data

    override fun initView() {
        title_top_tv_name.text = "数据统计"
        title_top_iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        this.eCardDataImple = ECardDataImple(this, this)
        // A missing extra yields -1, which is still passed to eCardData as is.
        requestForData(intent.getIntExtra("cardId", -1))
    }

    private fun requestForData(cardId: Int) {
        this.eCardDataImple!!.eCardData(cardId)
    }

    override fun getData(eCardDataModel: ECardDataModel) {
        // Any other code returns with the labels left as they were and no message shown.
        if ("0" != eCardDataModel.code) return

        // Both time labels show the moment the response was handled, taken from
        // DateUtil.getDateAndTime rather than from the response.
        val dateAndTime = DateUtil.getDateAndTime()
        e_card_data_tv_time1.text = dateAndTime
        e_card_data_tv_time2.text = dateAndTime
        eCardDataModel.data.let {
            textView9.text = CommUtil.getCurrencyFormt(it.totalrevenue.toString())
            textView11.text = CommUtil.getCurrencyFormt(it.realincome.toString())
            textView13.text = CommUtil.getCurrencyFormt(it.totalrefund.toString())
            textView15.text = it.totalnumber.toString()
            textView17.text = it.realnumber.toString()
            textView19.text = it.numberrefunds.toString()
            textView21.text = it.numberconsumers.toString()
            textView23.text = it.refundrate.toString()
            textView25.text = it.consumptionrate.toString()
        }
    }

    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun isShowLoading(): Boolean {
        return true
    }
}
