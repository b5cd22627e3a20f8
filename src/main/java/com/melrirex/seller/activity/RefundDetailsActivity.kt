/*
 * Shows one refund request. The consignee name, phone and address come straight from intent
 * extras, while the reason, remark and images are fetched by RefundDetailsImple, which reports
 * back through getData or showError on this activity. initView must create itemList and the
 * adapter before it sends the request, because getData appends to that same list and then notifies
 * the adapter. Images appear in a four-column grid.
 */
package com.melrirex.seller.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.order.RefundDetailsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.refund.RefundDetailsModel
import com.melrirex.seller.presenter.refund.details.RefundDetailsImple
import com.melrirex.seller.presenter.refund.details.RefundDetailsListener
import com.melrirex.seller.util.CommUtil
import java.util.ArrayList

class RefundDetailsActivity : BaseActivity(), View.OnClickListener, RefundDetailsListener {

    private lateinit var refundDetailsImple: RefundDetailsImple
    private lateinit var refundDetailsAdapter: RefundDetailsAdapter
    /**
     * The same list instance is held by the adapter, so entries added here show up after
     * notifyDataSetChanged.
     */
    private lateinit var itemList: ArrayList<String>

    override fun getResourceId(): Int = R.layout.activity_refund_details

    override fun onClick(v: View) {
    }

    /**
     * Images that CommUtil treats as empty are skipped. For example, if only image1 and image3 are
     * set, the grid gets 2 items.
     */
    private fun addImage(image: String) {
        if (!CommUtil.isEmpty(image)) {
            itemList.add(image)
        }
    }

    private fun requestForRefundDetails(refundId: String) {
        refundDetailsImple.refundDetails(refundId)
    }

    override fun getData(refundDetailsModel: RefundDetailsModel) {
        // Only code "0" updates the screen. Any other code is ignored without a message.
        when (refundDetailsModel.code) {
            "0" -> {
                //售后申请理由
                val refundDetailsReason: TextView = findViewById<View>(R.id.refund_details_tv_reason) as TextView
                refundDetailsReason.text = refundDetailsModel.data.reason

                //问题描述
                val refundDetailsTvRemark: TextView = findViewById<View>(R.id.refund_details_tv_remark) as TextView
                // A null remark leaves only the label prefix.
                val detail: String = "详情：" + (refundDetailsModel.data.remark ?: "")
                refundDetailsTvRemark.text = detail

                //获取图片
                addImage(refundDetailsModel.data.image1)
                addImage(refundDetailsModel.data.image2)
                addImage(refundDetailsModel.data.image3)
                // itemList is only ever appended to, so each getData call adds its images after
                // any already listed.
                refundDetailsAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * No loading indicator is shown while the request runs.
     */
    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun initView() {
        //标题
        val titleName: TextView = findViewById<View>(R.id.title_top_tv_name) as TextView
        titleName.text = "退款详情"

        val titleBack: ImageView = findViewById<View>(R.id.title_top_iv_back) as ImageView
        titleBack.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        val refundId = intent.getStringExtra("refundId")
        val addressInfo = intent.getStringExtra("addressInfo")
        val addressContact = intent.getStringExtra("addressContact")
        val addressPhone = intent.getStringExtra("addressPhone")

        val refundDetailsTvConsigneeName: TextView = findViewById<View>(R.id.refund_details_tv_consignee_name) as TextView
        // A missing extra is turned into the text "null" by Kotlin's string template.
        refundDetailsTvConsigneeName.text = "姓名：$addressContact"

        val refundDetailsTvConsigneePhone: TextView = findViewById<View>(R.id.refund_details_tv_consignee_phone) as TextView
        refundDetailsTvConsigneePhone.text = "手机号：$addressPhone"

        val refundDetailsTvConsigneeAddress: TextView = findViewById<View>(R.id.refund_details_tv_consignee_address) as TextView
        refundDetailsTvConsigneeAddress.text = "地址：$addressInfo"

        //数据初始化
        refundDetailsImple = RefundDetailsImple(this, this)

        itemList = ArrayList()
        // The cast passes the same list object, not a copy.
        refundDetailsAdapter = RefundDetailsAdapter(this, itemList as MutableList<String>)
        val refundDetailsRv: RecyclerView = findViewById<View>(R.id.refund_details_rv) as RecyclerView
        // With four columns, all three possible images fit on one row.
        refundDetailsRv.layoutManager = GridLayoutManager(this, 4)
        refundDetailsRv.adapter = refundDetailsAdapter

        // A missing refundId is sent as an empty string instead of stopping the request.
        requestForRefundDetails(refundId ?: "")
    }
}
