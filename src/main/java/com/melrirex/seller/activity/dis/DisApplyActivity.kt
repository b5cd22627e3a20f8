/*
 * Lets a shop apply to become a supplier. The submit button only proceeds once the agreement
 * checkbox is ticked; it then sends the stored shopId and the SUPPLIER kind through
 * ShopKindApplyImple, which reports back through the ShopKindApplyListener callbacks below. The
 * two agreement links open bundled HTML pages in WebViewActivity. On a success code the screen
 * returns RESULT_OK to its caller and closes; on any other code it only shows the server message.
 */
package com.melrirex.seller.activity.dis

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.activity.WebViewActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ShopKind
import com.melrirex.seller.model.shop.ShopKindApplyModel
import com.melrirex.seller.presenter.shop.shopKindApply.ShopKindApplyImple
import com.melrirex.seller.presenter.shop.shopKindApply.ShopKindApplyListener
import java.util.HashMap

/**
 * 成为供应商
 */
class DisApplyActivity : BaseActivity(), View.OnClickListener, ShopKindApplyListener {
    override fun getResourceId(): Int = R.layout.activity_dis_apply

    /**
     * Created in initView; requestForApply dereferences it with !!, so submit must not be
     * reachable before initView has run.
     */
    private var shopKindApplyImple: ShopKindApplyImple? = null
    /**
     * Sent as the shopKind field, so the request carries the enum constant's name string rather
     * than the enum itself.
     */
    private val shopKind = ShopKind.SUPPLIER.name

    /**
     * 成为供应商申请
     */
    private fun requestForApply() {
        val map = HashMap<String, Any>()
        map["shopId"] = spUtils.getString("shopId")
        map["shopKind"] = shopKind
        shopKindApplyImple!!.shopKindApply(map)
    }

    /**
     * 协议同意，申请商家入驻
     */
    private fun submit() {
        val checkbox = findViewById<CheckBox>(R.id.distribution_apply_checkbox_agree)
        // Returning here means no request is sent until the user ticks the agreement box, and the
        // toast tells them why.
        if (!checkbox.isChecked) {
            showToast("请同意管理规范和协议")
            return
        }
        requestForApply()
    }

    /**
     * 分销市场管理规范
     */
    private fun toInstitution() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", "file:///android_asset/distri_rule.html")
        intent.putExtra("title", "分销市场管理规范")
        startActivity(intent)
    }

    /**
     * 供应商入驻协议
     */
    private fun toRule() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", "file:///android_asset/supplier_enter_agreement.html")
        intent.putExtra("title", "供应商入驻协议")
        startActivity(intent)
    }

    override fun initView() {
        val title = findViewById<TextView>(R.id.title_top_tv_name)
        title.text = "成为供应商"
        findViewById<View>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<View>(R.id.distribution_apply_agreement1).setOnClickListener(this)
        findViewById<View>(R.id.distribution_apply_agreement2).setOnClickListener(this)
        findViewById<View>(R.id.distribution_apply_btn_submit).setOnClickListener(this)
        shopKindApplyImple = ShopKindApplyImple(this, this)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * Code "0" is treated as success; any other code shows the server's message and leaves the
     * screen open so the user can submit again.
     */
    override fun getData(shopKindApplyModel: ShopKindApplyModel) {
        if ("0" != shopKindApplyModel.code) {
            showToast(shopKindApplyModel.message)
            return
        }
        showToast("提交成功")
        // Setting the result before finish lets a caller that started this screen for a result see
        // that the application went through.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showError(error: String) {
        showToast(error)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.distribution_apply_agreement1 -> {
                toInstitution()
            }
            R.id.distribution_apply_agreement2 -> {
                toRule()
            }
            R.id.distribution_apply_btn_submit -> {
                submit()
            }
            R.id.title_top_iv_back -> finish()
            else -> {
            }
        }
    }
}
