/*
 * Shows the shop's short link and lets the seller copy it or replace it with a new one. On start
 * it uses a link passed in the intent; with none, it asks the find presenter, and a "-1" reply
 * from that lookup goes straight to creation. Creation, also reached through a confirmation
 * dialog, saves the new link in spUtils and shows it. Both presenters report through the listener
 * callbacks here, which drive the loading view and toasts, and both must be built in initView
 * before any request runs.
 */
package com.melrirex.seller.activity.configuration

import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.shop.CreateShopUrlModel
import com.melrirex.seller.model.shop.FindShopUrlModel
import com.melrirex.seller.presenter.shop.createShopUrl.CreateShopUrlImple
import com.melrirex.seller.presenter.shop.createShopUrl.CreateShopUrlListener
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlImple
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlListener

/**
 * 店铺小链接
 */
class ShopUrlActivity : BaseActivity(), View.OnClickListener, FindShopUrlListener, CreateShopUrlListener {

    /**
     * Both presenters are created in initView and dereferenced with !!, so a request made before
     * initView would throw a NullPointerException.
     */
    private var findShopUrlImple: FindShopUrlImple? = null
    private var createShopUrlImple: CreateShopUrlImple? = null
    /**
     * Read from spUtils key "shopId"; both requests force-unwrap it, so a missing value throws
     * instead of sending the request.
     */
    private var shopId: String? = null
    /**
     * Never reassigned in this class, so both the find and create requests send isOffline = false.
     */
    private var isOffline: Boolean = false
    private var shopUrl: String? = null


    override fun getResourceId(): Int = R.layout.activity_shop_url

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "店铺小链接"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.shop_url_tv_copy).setOnClickListener(this)
        findViewById<Button>(R.id.shop_url_btn_create_url).setOnClickListener(this)

        // An empty or missing extra leaves the layout's own text in the URL view until the link
        // is fetched below.
        shopUrl = intent.getStringExtra("shopUrl")
        if (!TextUtils.isEmpty(shopUrl))
            findViewById<TextView>(R.id.shop_url_tv_url).text = shopUrl

        shopId = spUtils.getString("shopId")
        findShopUrlImple = FindShopUrlImple(this, this)
        // The presenters are built before the conditional fetch below, which needs
        // findShopUrlImple to be non-null.
        createShopUrlImple = CreateShopUrlImple(this, this)
        // The network lookup runs only when no link came with the intent; a passed link is shown
        // as is.
        if (TextUtils.isEmpty(shopUrl))
            requestForFindShopUrl()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.shop_url_tv_copy -> copy()
            R.id.shop_url_btn_create_url -> changeShopUrl()
        }
    }

    /**
     * 复制
     */
    private fun copy() {
        //复制
        val mTvUrl = findViewById<TextView>(R.id.shop_url_tv_url)
        // Trimming makes whitespace-only text count as empty, so nothing is copied and no toast
        // appears.
        val text = mTvUrl.text.toString().trim()
        if (text == "") return
        //获取剪贴板管理器：
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setText(text)

        showToast("链接已复制")
    }

    /**
     * 请求创建店铺小链接
     */
    private fun requestForCreateShopUrl() {
        val params = HashMap<String, Any>()
        params["shopId"] = this!!.shopId!!
        params["isOffline"] = isOffline
        createShopUrlImple!!.createShopUrl(params)
    }

    /**
     * 更换店铺小链接
     */
    private fun changeShopUrl() {
        // The create request runs only from the positive button, after warning that the old shop
        // QR code stops working; cancelling just closes the dialog.
        val customDialog = CustomDialog.Builder(this)
            .setTitle("提示")
            .setMessage("更换店铺小链接后，旧的店铺二维码将失效！")
            .setPositiveButton("确定"
            ) { dialog, _ ->
                dialog.dismiss()
                requestForCreateShopUrl()
            }.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .create()
        customDialog.show()
    }

    /**
     * 请求获取店铺小链接
     */
    private fun requestForFindShopUrl() {
        val params = HashMap<String, Any>()
        params["shopId"] = shopId!!
        params["isOffline"] = isOffline!!
        findShopUrlImple!!.findShopUrl(params)
    }

    /**
     * Both presenters take this activity as their listener, so start, finish and error callbacks
     * from either request share these three methods.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * On "-1" a link is created right away without the confirmation dialog; any code other than
     * "0" or "-1" returns silently and leaves the view unchanged.
     */
    override fun getData(findShopUrlModel: FindShopUrlModel) {
        if ("-1" == findShopUrlModel.code) {
            requestForCreateShopUrl()
            return
        } else if ("0" != findShopUrlModel.code) {
            return
        }
        // A null data field shows an empty string rather than the text "null".
        findViewById<TextView>(R.id.shop_url_tv_url).text = findShopUrlModel!!.data ?: ""
    }

    override fun getData(createShopUrlModel: CreateShopUrlModel) {
        // On failure the server's message is toasted and nothing is stored or displayed.
        if ("0" != createShopUrlModel.code) {
            showToast(createShopUrlModel.message)
            return
        }
        // The new link is saved under "shopUrl" before it is shown.
        spUtils.putString("shopUrl",createShopUrlModel.data)
        findViewById<TextView>(R.id.shop_url_tv_url).text = createShopUrlModel.data ?: ""
    }
}
