/*
 * Lets a shop apply to become a supplier. The submit button works only once the agreement checkbox
 * is ticked; it then sends the stored shop id and the SUPPLIER kind through ShopKindApplyImple.
 * That presenter reports back through this activity's listener callbacks, which show a loading
 * view, show errors as toasts, and on code "0" return RESULT_OK and close. Two text links open
 * bundled HTML pages in WebViewActivity. initView must run before any submit, because it creates
 * the presenter that requestForApply dereferences.
 */
package com.melrirex.seller.activity.dis

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.activity.WebViewActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ShopKind
import com.melrirex.seller.model.shop.ShopKindApplyModel
import com.melrirex.seller.presenter.shop.shopKindApply.ShopKindApplyImple
import com.melrirex.seller.presenter.shop.shopKindApply.ShopKindApplyListener

/**
 * Title:DistributionApplyActivity
 * 商品分销
 */

class DistributionApplyActivity : BaseActivity(), View.OnClickListener, ShopKindApplyListener {

    /**
     * The kind being applied for; it is sent as the "shopKind" request value and is always the
     * SUPPLIER constant's name.
     */
    private val shopKind: String

    private var shopKindApplyImple: ShopKindApplyImple? = null

    init {
        shopKind = ShopKind.SUPPLIER.name
    }

    override fun getResourceId(): Int {
        return R.layout.activity_distribution_apply
    }

    override fun initView() {
        (findViewById(R.id.title_top_tv_name) as TextView).text = "成为供应商"
        (findViewById(R.id.title_top_iv_back) as ImageView).setOnClickListener(this)
        (findViewById(R.id.distribution_apply_agreement1) as TextView).setOnClickListener(this)
        (findViewById(R.id.distribution_apply_agreement2) as TextView).setOnClickListener(this)
        (findViewById(R.id.distribution_apply_btn_submit) as Button).setOnClickListener(this)
        // The activity is passed twice. As a ShopKindApplyListener, it receives the presenter's
        // results through getData, showError and the request start and finish hooks below.
        shopKindApplyImple = ShopKindApplyImple(this, this)
    }

    private fun requestForApply() {
        val requestMap = HashMap<String, Any>()
        // Whatever spUtils holds under "shopId" is sent unchecked.
        val shopId = spUtils.getString("shopId")
        requestMap.put("shopId", shopId)
        requestMap.put("shopKind", shopKind)
        // The !! throws if this runs before initView has created the presenter.
        shopKindApplyImple!!.shopKindApply(requestMap)
    }

    private fun toInstitution() {
        val intent = Intent(this@DistributionApplyActivity, WebViewActivity::class.java)
        intent.putExtra("url", "file:///android_asset/distri_rule.html")
        intent.putExtra("title", "分销市场管理规范")
        startActivity(intent)
    }

    private fun toRule() {
        val intent = Intent(this@DistributionApplyActivity, WebViewActivity::class.java)
        intent.putExtra("url", "file:///android_asset/supplier_enter_agreement.html")
        intent.putExtra("title", "供应商入驻协议")
        startActivity(intent)
    }

    private fun submit() {
        val check = findViewById(R.id.distribution_apply_checkbox_agree) as CheckBox
        // This is the only gate before the network call. An unticked box shows a toast and sends
        // nothing.
        if (!check.isChecked) {
            showToast("请同意管理规范和协议")
            return
        }
        requestForApply()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> this.finish()
            R.id.distribution_apply_agreement1 -> toInstitution()
            R.id.distribution_apply_agreement2 -> toRule()
            R.id.distribution_apply_btn_submit -> submit()
        }
    }

    override fun getData(shopKindApplyModel: ShopKindApplyModel) {
        // Any code other than "0" counts as a failure. The server's message is shown and the
        // screen stays open, so the user can submit again.
        if ("0" != shopKindApplyModel.code) {
            showToast(shopKindApplyModel.message)
            return
        }
        showToast("提交成功")
        // RESULT_OK tells the screen that started this one that the application was accepted.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        // The loading view covers the request from start to finish, for both success and failure.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
