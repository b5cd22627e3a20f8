/*
 * Shows the shop's short link, lets the seller copy it, and lets them replace it after a warning
 * dialog. A link passed in the intent is shown directly; otherwise a find request runs, and a find
 * reply with code "-1" chains into a create request. Both requests go through presenter objects
 * built in initView, which report back to the getData overloads, onRequestStart/onRequestFinish
 * and showError on this activity, so initView must run before any request.
 */
package com.melrirex.seller.activity.merchantconfiguration

import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.shop.CreateShopUrlModel
import com.melrirex.seller.model.shop.FindShopUrlModel
import com.melrirex.seller.presenter.shop.createShopUrl.CreateShopUrlImple
import com.melrirex.seller.presenter.shop.createShopUrl.CreateShopUrlListener
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlImple
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlListener
import kotlinx.android.synthetic.main.activity_shop_url.*

/**
 * 店铺小链接
 */
class ShopUrlActivity : BaseActivity(), View.OnClickListener, FindShopUrlListener, CreateShopUrlListener {
    private var shopId: String? = null
    private var shopUrl: String? = null
    // Sent as-is with both requests; nothing in this class assigns it, so it stays false.
    private var isOffline: Boolean = false
    private var findShopUrlImple: FindShopUrlImple? = null
    private var createShopUrlImple: CreateShopUrlImple? = null

    override fun getResourceId() = R.layout.activity_shop_url

    override fun initView() {
        title_top_tv_name.setText("店铺小链接")
        title_top_iv_back.setOnClickListener(this)
        shop_url_tv_copy.setOnClickListener(this)
        shop_url_btn_create_url.setOnClickListener(this)
        // A non-empty extra both fills the text view and skips the find request further down.
        shopUrl = intent.getStringExtra("shopUrl")
        if (!TextUtils.isEmpty(shopUrl)) {
            shop_url_tv_url.text = shopUrl
        }
        // Both request builders need this value, and their !! throws if no shopId is stored.
        shopId = spUtils.getString("shopId")
        findShopUrlImple = FindShopUrlImple(this, this)
        createShopUrlImple = CreateShopUrlImple(this, this)
        if (TextUtils.isEmpty(shopUrl)) {
            requestForFindShopUrl()
        }
    }

    private fun requestForFindShopUrl() {
        val params = HashMap<String, Any>()
        params.put("shopId", shopId!!)
        params.put("isOffline", isOffline)
        findShopUrlImple!!.findShopUrl(params)
    }

    private fun requestForCreateShopUrl() {
        val params = HashMap<String, Any>()
        params.put("shopId", shopId!!)
        params.put("isOffline", isOffline)
        createShopUrlImple!!.createShopUrl(params)
    }

    private fun copy() {
        val s = shop_url_tv_url.text.toString().trim()
        // Blank or whitespace-only text copies nothing and shows no toast.
        if (s == "") {
            return
        }
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.text = s
        showToast("链接已复制")
    }

    private fun changeShopUrl() {
        val customDialog = CustomDialog.Builder(this)
                .setTitle("提示")
                .setMessage("更换店铺小链接后，旧的店铺二维码将失效！")
                .setPositiveButton("确定") { customerDialog, _ ->
                    customerDialog.dismiss()
                    // Only the positive button leads to the create request, and the dialog is
                    // dismissed first.
                    requestForCreateShopUrl()
                }
                .setNegativeButton("取消") { customerDialog, _ -> customerDialog.dismiss() }
                .create()
        customDialog.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.shop_url_tv_copy -> {// 复制
                copy()
            }
            R.id.shop_url_btn_create_url -> {// 更换链接地址
                changeShopUrl()
            }
            else ->{}
        }
    }

    override fun getData(findShopUrlModel: FindShopUrlModel) {
        // Code "-1" chains into creating a link, and "0" shows the returned link with null shown
        // as empty text; any other code leaves the view as it is and shows no message.
        if ("-1" == findShopUrlModel.code) {

            requestForCreateShopUrl()
        } else if ("0" == findShopUrlModel.code) {
            shop_url_tv_url.text = findShopUrlModel.data ?: ""
        }
    }

    override fun getData(createShopUrlModel: CreateShopUrlModel) {
        if ("0" == createShopUrlModel.code) {
            // Only a successful create stores the link under "shopUrl"; a link that is found is
            // shown but not stored.
            spUtils.putString("shopUrl", createShopUrlModel.data)

            shop_url_tv_url.text = createShopUrlModel.data ?: ""
        } else {
            showToast(createShopUrlModel.message)

        }
    }

    // Both presenters show and hide this one loading view through these callbacks.
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }
}
