/*
 * This is the distribution hub screen. It shows the shop name and logo held by spUtils, and on
 * opening asks ShopInfoImple for the shop's info. The returned supplierState labels the user as
 * supplier or distributor, and it gates the "my goods" entry. The other entries open
 * DisGoodsActivity or DisApplyActivity through OpenActManager without any check. Until a response
 * with code "0" arrives, supplierState stays null, so toMyGoods refuses.
 */
package com.melrirex.seller.activity.dis

import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.shop.ShopInfoModel
import com.melrirex.seller.presenter.shop.info.ShopInfoImple
import com.melrirex.seller.presenter.shop.info.ShopInfoListener
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.CircularImage
import com.melrirex.seller.view.CustomView

/**
 * Title:DistributionCenterActivity
 * 商品分销
 */

class DistributionCenterActivity : BaseActivity(), View.OnClickListener, ShopInfoListener {

    private var shopInfoImple: ShopInfoImple? = null

    // 供应商标志（Y 是供应商）
    private var supplierState: String? = null

    // 沉浸式状态栏
    override fun translucentStatusBar(): Boolean {
        return true
    }

    override fun getResourceId(): Int {
        return R.layout.activity_distribution_center
    }

    override fun initView() {
        (findViewById(R.id.distribution_center_tv_shop_name) as TextView).text = spUtils.getString("shopName")
        // If the logo cannot be loaded, the white oval drawable is shown instead.
        Glide.with(this).load(spUtils.getString("logo"))
                .error(R.drawable.bg_oval_white)
                .into(findViewById(R.id.distribution_center_circularimage) as CircularImage)
        (findViewById(R.id.distribution_center_tv_back) as TextView).setOnClickListener(this)
        (findViewById(R.id.distribution_center_customview_fxs) as CustomView).setOnClickListener(this)
        (findViewById(R.id.distribution_center_customview_fxsp_wd) as CustomView).setOnClickListener(this)
        (findViewById(R.id.distribution_center_customview_fxspgl) as CustomView).setOnClickListener(this)
        (findViewById(R.id.distribution_center_customview_bzj) as CustomView).setOnClickListener(this)
        shopInfoImple = ShopInfoImple(this, this)
        // The request is sent only after the presenter is built on the line above, so the
        // callbacks have a live target.
        requestForShopInfo()
    }

    private fun requestForShopInfo() {
        shopInfoImple!!.shopInfo(spUtils.getString("shopId"))
    }

    private fun toMyGoods() {
        // Both null (no reply yet, or a failed reply) and any value other than "Y" count as not a
        // supplier.
        if ("Y" != supplierState) {
            showToast("请先成为供应商")
            return
        }
        OpenActManager.get().goActivity(this, MyGoodsActivity::class.java)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.distribution_center_customview_fxsp_wd -> toMyGoods()
            // These entries are reachable whatever supplierState is.
            R.id.distribution_center_customview_fxspgl -> OpenActManager.get().goActivity(this, DisGoodsActivity::class.java)
            R.id.distribution_center_customview_fxs -> OpenActManager.get().goActivity(this, DisApplyActivity::class.java)
            R.id.distribution_center_tv_back -> this.finish()
        }
    }

    override fun getData(shopInfoModel: ShopInfoModel) {
        // A non-"0" code is ignored silently. The state and the identity label keep their previous
        // values.
        if ("0" != shopInfoModel.code) {
            return
        }
        // The label becomes "供应商" only for "Y". Every other value, null included, shows "分销商".
        supplierState = shopInfoModel.data.supplierState
        (findViewById(R.id.distribution_center_tv_identity) as TextView).text = if ("Y" == supplierState) "供应商" else "分销商"
    }

    /**
     * Errors and request hooks do nothing here, so a failed lookup gives no feedback and no
     * loading view is shown.
     */
    override fun showError(error: String) {}

    override fun onRequestStart() {}

    override fun onRequestFinish() {}
}
