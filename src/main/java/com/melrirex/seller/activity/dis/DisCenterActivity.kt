/*
 * Distribution centre home screen. It shows the cached shop name and logo at once, then asks
 * ShopInfoImple for the shop info to learn whether the shop is a supplier. getData stores that
 * flag and labels the identity text. onClick uses the same flag to decide whether the supplier
 * goods entry may open MyGoodsActivity, while the other entries open the distribution goods market
 * or the supplier application screen.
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

class DisCenterActivity : BaseActivity(), View.OnClickListener, ShopInfoListener {
    override fun getResourceId(): Int = R.layout.activity_dis_center

    override val isCloseable: Boolean
        get() = true

    /**
     * Set in initView just before requestForShopInfo uses it through !!, so that request must stay
     * after the assignment.
     */
    private var shopInfoImple: ShopInfoImple? = null
    // 分销商类型（Y-供应商 N-分销商）
    private var supplierState: String? = null

    /**
     * 请求店铺信息
     */
    private fun requestForShopInfo() {
        val shopId = spUtils.getString("shopId")
        shopInfoImple!!.shopInfo(shopId)
    }

    /**
     * 跳转供应商管理 -- 进一步判断是否是供应商
     */
    private fun toMyGoods() {
        // supplierState stays null until a successful shop info response arrives, so a tap before
        // then, or after a failed request, is treated as not being a supplier.
        if ("Y" != supplierState) {
            showToast("请先成为供应商")
            return
        }
        OpenActManager.get().goActivity(this, MyGoodsActivity::class.java)
    }

    override fun initView() {
        val tvName = findViewById<TextView>(R.id.distribution_center_tv_shop_name)
        tvName.text = spUtils.getString("shopName")
        val logo: CircularImage = findViewById<CircularImage>(R.id.distribution_center_circularimage)
        // If the stored logo URL fails to load, Glide shows the white oval drawable instead.
        Glide.with(this).load(spUtils.getString("logo")).error(R.drawable.bg_oval_white).into(logo)
        findViewById<View>(R.id.distribution_center_tv_back).setOnClickListener(this)
        findViewById<View>(R.id.distribution_center_customview_fxs).setOnClickListener(this)
        findViewById<View>(R.id.distribution_center_customview_fxsp_wd).setOnClickListener(this)
        findViewById<View>(R.id.distribution_center_customview_fxspgl).setOnClickListener(this)
        // "保证金"入口：点击无操作
        findViewById<View>(R.id.distribution_center_customview_bzj).setOnClickListener(this)
        shopInfoImple = ShopInfoImple(this, this)
        // 请求店铺信息
        requestForShopInfo()
    }

    override fun onRequestStart() {}
    override fun onRequestFinish() {}
    /**
     * A non-"0" code returns silently, leaving supplierState unchanged and the identity label as
     * laid out; the start, finish and error callbacks are likewise no-ops.
     */
    override fun getData(shopInfoModel: ShopInfoModel) {
        if ("0" != shopInfoModel.code) {
            return
        }
        // 分销商类型（Y-供应商 N-分销商）
        supplierState = shopInfoModel.data.supplierState
        val tvIdentity = findViewById<TextView>(R.id.distribution_center_tv_identity)
        // Any value other than "Y", including null, is shown as distributor.
        tvIdentity.text = if ("Y" == supplierState) "供应商" else "分销商"
    }

    override fun showError(error: String) {}

    override fun onClick(v: View) {
        when (v.id) {
            R.id.distribution_center_customview_fxsp_wd ->            // 供应商商品管理
                toMyGoods()
            R.id.distribution_center_customview_fxspgl ->            // 进入分销商品管理界面
                OpenActManager.get().goActivity(this, DisGoodsActivity::class.java)
            R.id.distribution_center_customview_fxs ->            // 成为供应商
                OpenActManager.get().goActivity(this, DisApplyActivity::class.java)
            R.id.distribution_center_tv_back -> finish()
            else -> {
            }
        }
    }
}
