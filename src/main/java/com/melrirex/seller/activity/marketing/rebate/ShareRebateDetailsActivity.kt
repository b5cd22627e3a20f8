/*
 * Loads and displays the details of one share-rebate activity whose id arrives in the intent.
 * initView sets up the title bar, builds the presenter with this activity, then triggers the
 * request. The presenter is given this activity, which implements the listener. The listener
 * overrides here toggle the loading view, show errors as toasts and, in getData, fill the form
 * fields. The presenter must exist before requestForDetails runs, and initView assigns it first.
 */
package com.melrirex.seller.activity.marketing.rebate

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import kotlin.math.roundToInt

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.rebate.ShareRebateDetailsModel
import com.melrirex.seller.presenter.rebate.details.ShareRebateDetailsImple
import com.melrirex.seller.presenter.rebate.details.ShareRebateDetailsListener

class ShareRebateDetailsActivity : BaseActivity() , ShareRebateDetailsListener {

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_share_rebate_details
    }

    override fun initView() {
        val tvName = findViewById<TextView>(R.id.title_top_tv_name)
        tvName.text = "活动详情"
        val ivBack = findViewById<ImageView>(R.id.title_top_iv_back)
        ivBack.setOnClickListener { finish() }
        // A missing extra yields -1, which is passed to the request unchanged.
        val id = intent.getIntExtra("id", -1) // 活动id
        shareRebateDetailsImple = ShareRebateDetailsImple(this, this)
        // 请求详情数据
        requestForDetails(id)
    }

    private var shareRebateDetailsImple: ShareRebateDetailsImple? = null

    /**
     * 请求详情数据
     * @param id
     */
    private fun requestForDetails(id: Int) {
        // The !! relies on initView having created the presenter just before this call.
        shareRebateDetailsImple!!.shareRebateDetails(id)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun getData(shareRebateDetailsModel: ShareRebateDetailsModel) {
        // The result code is compared as a string; any value other than "0" shows the server
        // message and leaves every field as it was.
        if ("0" == shareRebateDetailsModel.code) {
            val data = shareRebateDetailsModel.data
            val name = findViewById<EditText>(R.id.share_rebate_details_et_name) // 活动名称
            name.setText(data.name)
            val rebateRatio = findViewById<EditText>(R.id.share_rebate_details_et_radio) // 活动比例
            // The ratio is shown as a whole percentage: 0.15 becomes 15. roundToInt rounds to the
            // nearest whole number.
            rebateRatio.setText((data.rebateRatio * 100).roundToInt().toString())
            val startTime = findViewById<TextView>(R.id.share_rebate_details_tv_start_time) // 开始时间
            startTime.text = data.startDate
            val endTime = findViewById<TextView>(R.id.share_rebate_details_tv_end_time) // 结束时间
            endTime.text = data.endDate
            // 虚拟人数
            val ettvirtualPersonnel = findViewById<EditText>(R.id.share_rebate_details_et_virtual_personal)
            ettvirtualPersonnel.setText(data.virtualNum.toString())
            // 届数
            val rebateNum = findViewById<EditText>(R.id.share_rebate_details_et_limit_time)
            rebateNum.setText(data.rebateNum.toString())
            //虚拟人数是否打开
            val virtualOpen = findViewById<TextView>(R.id.share_rebate_details_tv_virtual)
            // The same "OPEN" check drives both the on/off label and whether the virtual count row
            // is shown, so the two stay in step; any other value, null included, reads as off.
            virtualOpen.text = if ("OPEN" == data.isVirtual) "开启" else "关闭"
            // 虚拟人数的输入框
            val tvPersonal = findViewById<RelativeLayout>(R.id.share_rebate_details_rl_virtual_personal)
            tvPersonal.visibility = if ("OPEN" == data.isVirtual) View.VISIBLE else View.GONE
            val limitOpen = findViewById<TextView>(R.id.share_rebate_details_tv_limit)
            // 届数是否打开
            limitOpen.text = if (data.rebateNum.toInt() == -1) "关闭" else "开启"
            val rlPersonal = findViewById<RelativeLayout>(R.id.share_rebate_details_rl_limit_time)
            rlPersonal.visibility = if (data.rebateNum == -1) View.GONE else View.VISIBLE
        } else {
            showToast(shareRebateDetailsModel.message)
        }
    }
}
