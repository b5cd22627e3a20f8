/*
 * Shows a merchant settings screen whose rows open the payment setup, public account setup, shop
 * QR code and shop link pages. Each time the screen resumes, it asks FindShopUrlImple for the link
 * of the shop whose id is stored in spUtils. The presenter reports back through onRequestStart,
 * then getData or showError, then onRequestFinish, which show and hide the loading view. A code of
 * "0" stores the link in spUtils and in shopUrl, and the QR code row depends on that fetch having
 * succeeded.
 */
package com.melrirex.seller.activity.merchantconfiguration

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.melrirex.seller.R
import com.melrirex.seller.activity.shopInfo.ShopKindActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.shop.FindShopUrlModel
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlImple
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.OpenActManager
import kotlinx.android.synthetic.main.activity_merchant_configuration.*

/**
 * Description：商户配置
 */
class MerchantConfigurationActivity : BaseActivity(), View.OnClickListener, FindShopUrlListener {

    /************************************* 变量 */

    // 店铺小链接
    private var shopUrl: String? = null
    // 店铺身份
    private var shopIdentity: String? = null

    // Created in initView with this activity as both context and listener. requestForFindShopUrl
    // dereferences it with !!, so it relies on initView having run first.
    private var findShopUrlImple: FindShopUrlImple? = null

    /************************************* 生命周期 */

    override fun initView() {
        // 设置标题
        title_top_tv_name.text = "商户配置"
        // 店铺身份
        shopIdentity = spUtils.getString("shopIdentity")
        // 控件单击监听事件
        title_top_iv_back.setOnClickListener(this)
        mc_customview_qr_code.setOnClickListener(this)
        mc_customview_url.setOnClickListener(this)
        mc_customview_public.setOnClickListener(this)
        mc_customview_open_payment.setOnClickListener(this)
        findShopUrlImple = FindShopUrlImple(this, this)
    }

    // The link is fetched on every resume, not just once. Coming back from ShopUrlActivity or any
    // other page fetches it again.
    override fun onResume() {
        super.onResume()
        requestForFindShopUrl()
    }

    /************************************* 网络请求 */

    private fun requestForFindShopUrl() {
        // The request sends the shopId from spUtils and isOffline set to false.
        val map: MutableMap<String, Any> = HashMap()
        map["shopId"] = spUtils.getString("shopId")
        map["isOffline"] = false
        findShopUrlImple!!.findShopUrl(map)
    }

    /************************************* 单击监听事件 */

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.mc_customview_open_payment -> OpenActManager.get().goActivity(this, OpenPaymentActivity::class.java)
            R.id.mc_customview_public -> OpenActManager.get().goActivity(this, PublicAccountConfigurationActivity::class.java)
            // shopUrl is only set by getData when the code is "0". Until a response succeeds,
            // tapping this row shows a toast and does not navigate.
            R.id.mc_customview_qr_code -> {
                if (CommUtil.isEmpty(shopUrl)) {
                    showToast("请先生成店铺小链接")
                    return
                }
                OpenActManager.get().goActivity(this, ShopQrCodeActivity::class.java)
            }
            R.id.mc_customview_url -> {
                // The current shopUrl is passed as is, so ShopUrlActivity gets null if no fetch
                // has succeeded yet.
                val intent = Intent(this@MerchantConfigurationActivity, ShopUrlActivity::class.java)
                intent.putExtra("shopUrl", shopUrl)
                startActivity(intent)
            }
        }
    }

    // The positive button opens ShopKindActivity and the negative button only dismisses the
    // dialog.
    private fun showDialog() {
        val builder = CustomDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("创业店暂不能使用此功能，请先升级商家身份。")
        builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                OpenActManager.get().goActivity(this@MerchantConfigurationActivity, ShopKindActivity::class.java)
            }
        })
        builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }
        })
        builder.create().show()
    }

    /************************************* 接口回调 */

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun getData(findShopUrlModel: FindShopUrlModel) {
        // Only code "0" updates the link. "-1" and any other code leave both shopUrl and the
        // stored value unchanged.
        when (findShopUrlModel.code) {
            "0" -> {
                spUtils.putString("shopUrl", findShopUrlModel.data)
                shopUrl = findShopUrlModel.data
            }
            "-1" -> return
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    // Pairs with onRequestStart so the loading view shown for the request is hidden when it ends.
    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_merchant_configuration
    }
}
