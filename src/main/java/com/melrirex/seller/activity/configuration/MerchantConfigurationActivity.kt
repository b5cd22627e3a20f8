/*
 * Shows the merchant configuration menu, sends each entry to its own screen, and keeps the shop
 * link up to date. Each time the screen comes back to the front, onResume asks the find-shop-url
 * presenter for the link using the stored shopId. The presenter answers through getData and
 * showError, and its start and finish callbacks show and hide the loading view. A "0" answer
 * stores the link both in preferences and in shopUrl; the link entry passes shopUrl on, and the
 * QR-code entry will not open until shopUrl is filled.
 */
package com.melrirex.seller.activity.configuration

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.activity.shopInfo.ShopKindActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.shop.FindShopUrlModel
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlImple
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.OpenActManager

/**
 * 商户配置
 */

class MerchantConfigurationActivity : BaseActivity(), View.OnClickListener, FindShopUrlListener {

    internal var shopIdentity: String? = null
    /**
     * Stays null until the first lookup that returns "0"; the click handlers read this field, not
     * the preference.
     */
    private var shopUrl: String? = null

    override fun getResourceId(): Int = R.layout.activity_merchant_configuration

    /**
     * Created in initView with this activity as both context and listener; requestForFindShopUrl
     * force-unwraps it, so initView must have run before onResume.
     */
    private var findShopUrlImple: FindShopUrlImple? = null

    override fun initView() {
        val mTitleTxtNameTv: TextView = findViewById<View>(R.id.title_top_tv_name) as TextView
        mTitleTxtNameTv.text = "商户配置"
        this.shopIdentity = spUtils.getString("shopIdentity")//商家身份

        findViewById<View>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<View>(R.id.mc_customview_qr_code)
                .setOnClickListener(this)
        findViewById<View>(R.id.mc_customview_url)
                .setOnClickListener(this)
        findViewById<View>(R.id.mc_customview_public)
                .setOnClickListener(this)
        findViewById<View>(R.id.mc_customview_open_payment)
                .setOnClickListener(this)
        findShopUrlImple = FindShopUrlImple(this, this)
    }


    /**
     * 弹出提示
     */
    private fun showDialog() {
        val builder = CustomDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("达人店暂不能使用此功能，请先升级商家身份。")
        builder.setPositiveButton("确定") { dialog, which -> OpenActManager.get().goActivity(this@MerchantConfigurationActivity, ShopKindActivity::class.java) }
        builder.setNegativeButton("取消") { dialog, which -> dialog.dismiss() }

        builder.create().show()
    }

    override fun onClick(v: View) {
        when (v.id) {
        //back
            R.id.title_top_iv_back -> finish()
        //打开支付
            R.id.mc_customview_open_payment -> OpenActManager.get().goActivity(this@MerchantConfigurationActivity, OpenPaymentActivity::class.java)
        //公众号配置
            R.id.mc_customview_public -> OpenActManager.get().goActivity(this@MerchantConfigurationActivity, PublicAccountConfigurationActivity::class.java)
        //店铺链接
            R.id.mc_customview_url -> {
                // Passes the current value, which may still be null if no lookup has answered yet.
                val intent = Intent(this@MerchantConfigurationActivity, ShopUrlActivity::class.java)
                intent.putExtra("shopUrl", shopUrl)
                this@MerchantConfigurationActivity.startActivity(intent)
            }
        //店铺二维码
            R.id.mc_customview_qr_code -> if (CommUtil.isEmpty(shopUrl)) {
                // The QR screen gets no extra from here, so the check is the only thing tying it
                // to a generated link.
                showToast("请先生成店铺小链接")
            } else {
                OpenActManager.get().goActivity(this@MerchantConfigurationActivity, ShopQrCodeActivity::class.java)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume re-reads the link after the user comes back from any screen
        // opened from this menu.
        requestForFindShopUrl()
    }

    /**
     * 获取店铺链接
     */
    private fun requestForFindShopUrl() {
        val params = HashMap<String, Any>()
        val shopId = spUtils.getString("shopId")
        params["shopId"] = shopId
        params["isOffline"] = false
        findShopUrlImple!!.findShopUrl(params)
    }

    /**
     * Only code "0" changes anything; other codes leave both shopUrl and the stored preference as
     * they were.
     */
    override fun getData(findShopUrlModel: FindShopUrlModel) {
        if ("-1" == findShopUrlModel.code) {

        } else if ("0" == findShopUrlModel.code) {
            val data = findShopUrlModel.data
            // Saved under "shopUrl" in spUtils so it outlives this activity; the field copy on the
            // next line is what onClick uses.
            spUtils.putString("shopUrl", data)
            shopUrl = data
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * The loading view is shown at request start and dismissed in onRequestFinish, so the two must
     * stay paired.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
