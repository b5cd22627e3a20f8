/*
 * Loads one share-rebate activity by its "id" extra and fills the form fields and on/off labels
 * with its values. initView builds the presenter and requests the details. getData fills the views
 * only when the code is "0" and otherwise shows the server's message. The virtual-user row and the
 * limit row are shown or hidden from the same values that set their labels.
 */
package com.melrirex.seller.activity.rebate

import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.rebate.ShareRebateDetailsModel
import com.melrirex.seller.presenter.rebate.details.ShareRebateDetailsImple
import com.melrirex.seller.presenter.rebate.details.ShareRebateDetailsListener
import kotlinx.android.synthetic.main.activity_share_rebate_details.*

class ShareRebateDetailsActivity : BaseActivity(), ShareRebateDetailsListener {
    var shareRebateDetailsImple: ShareRebateDetailsImple? = null

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_share_rebate_details
    }

    private fun requestForDetails(id: Int) {
        shareRebateDetailsImple!!.shareRebateDetails(id)
    }

    override fun getData(shareRebateDetailsModel: ShareRebateDetailsModel) {
        // On failure every field keeps its layout default.
        if ("0" != shareRebateDetailsModel.code) {
            showToast(shareRebateDetailsModel.message)
            return
        }

        val data = shareRebateDetailsModel.data
        share_rebate_details_et_name.setText(data.name)
        // Stored as a fraction and shown as a rounded whole percent, e.g. 0.29 → 28.999… → "29".
        share_rebate_details_et_radio.setText(Math.round(data.rebateRatio * 100).toString())
        share_rebate_details_tv_start_time.text = data.startDate
        share_rebate_details_tv_end_time.text = data.endDate
        // virtualNum is filled even when virtual users are off. Only its row is hidden.
        share_rebate_details_et_virtual_personal.setText(data.virtualNum.toString())
        share_rebate_details_et_limit_time.setText(data.rebateNum.toString())
        // Only the exact string "OPEN" counts as on. Any other value, including null, reads as
        // off.
        share_rebate_details_tv_virtual.text = if (data.isVirtual() == "OPEN") "开启" else "关闭"
        share_rebate_details_rl_virtual_personal.visibility = if (data.isVirtual() == "OPEN") View.VISIBLE else View.GONE
        // A rebateNum of -1 marks the limit as off: the label reads off and the row is hidden,
        // although its field still holds "-1".
        share_rebate_details_tv_limit.text = if (data.rebateNum == -1) "关闭" else "开启"
        share_rebate_details_rl_limit_time.visibility = if (data.rebateNum == -1) View.GONE else View.VISIBLE
    }

    override fun initView() {
        title_top_tv_name.text = "活动详情"
        title_top_iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        // Falls back to -1 when no id extra is present, and that value is still sent to the
        // presenter.
        val id = intent.getIntExtra("id", -1)

        shareRebateDetailsImple = ShareRebateDetailsImple(this, this)
        requestForDetails(id)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
