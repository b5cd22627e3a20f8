/*
 * Lets the seller apply to become a dealer: it shows the terms text and opens two bundled HTML
 * documents in WebViewActivity. Submission is allowed only once the agreement checkbox is ticked,
 * and it sends the stored shopId with a fixed DEALER kind. A "0" reply sets RESULT_OK and closes
 * the screen; any other reply shows the server message and keeps it open.
 */
package com.melrirex.seller.activity.shopInfo

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.activity.WebViewActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ShopKind
import com.melrirex.seller.model.shop.ShopKindApplyModel
import com.melrirex.seller.presenter.shop.shopKindApply.ShopKindApplyImple
import com.melrirex.seller.presenter.shop.shopKindApply.ShopKindApplyListener
import kotlinx.android.synthetic.main.activity_shop_kind_apply.*

/**
 * 兜货商申请
 */
class ShopKindApplyActivity : BaseActivity(), View.OnClickListener, ShopKindApplyListener {
    private var shopKindApplyImple: ShopKindApplyImple? = null
    // Fixed to DEALER, so this screen never applies for supplier.
    private val shopKind: String = ShopKind.DEALER.name

    override fun getResourceId(): Int {
        return R.layout.activity_shop_kind_apply
    }

    override fun initView() {
        title_top_tv_name.text = "商家身份"
        title_top_iv_back.setOnClickListener(this)
        shop_kind_apply_agreement1.setOnClickListener(this)
        shop_kind_apply_agreement2.setOnClickListener(this)
        shop_kind_apply_btn_submit.setOnClickListener(this)

        shop_kind_apply_tv_content.text = Html.fromHtml("申请成为<font color='#ff3131'>【兜货商】</font>，您将成为平台的供应商，您的商品将进入平台豆豆商城向全国销售。您将获得上传豆豆商品的权限，每卖出一件豆豆商品，我们都将按照成本价支付给您相应金额。您上架商品，平台帮您售卖，获得更多曝光机会，有没有动心！")
        shopKindApplyImple = ShopKindApplyImple(this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.shop_kind_apply_agreement1 -> {
                toInstitution()
            }
            R.id.shop_kind_apply_agreement2 -> {
                toRule()
            }
            R.id.shop_kind_apply_btn_submit -> {
                submit()
            }
            R.id.title_top_iv_back -> {
                finish()
            }

        }
    }



    // The loading view covers the screen from the start to the end of the apply request.
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }


    // RESULT_OK is what makes ShopKindActivity.onActivityResult reload its data; on a failure code
    // the screen stays open so the seller can submit again.
    override fun getData(shopKindApplyModel: ShopKindApplyModel) {
        if ("0" == shopKindApplyModel.code) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            showToast(shopKindApplyModel.message)
        }

    }

    private fun submit() {
        // Without the ticked checkbox only a toast is shown, and no request is sent.
        if (!shop_kind_apply_checkbox_agree.isChecked) {
            showToast("请同意管理制度和规则")
        } else {
            requestForApply()
        }
    }

    private fun requestForApply() {
        val form: HashMap<String, Any> = HashMap()
        // shopId is read from preferences at submit time rather than passed in by the launching
        // screen.
        form["shopId"] = spUtils.getString("shopId")
        form["shopKind"] = shopKind
        shopKindApplyImple!!.shopKindApply(form)
    }

    private fun toInstitution() {
        val intent = Intent(this, WebViewActivity::class.java)
        // The rules are loaded from the app's bundled assets through a file URL, so opening them
        // needs no network.
        intent.putExtra("url", "file:///android_asset/doudou_institution.html")
        intent.putExtra("title", "豆豆商城兜货商管理制度")
        startActivity(intent)
    }

    private fun toRule() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", "file:///android_asset/doudou_rule.html")
        intent.putExtra("title", "豆豆商城规则")
        startActivity(intent)
    }


}
