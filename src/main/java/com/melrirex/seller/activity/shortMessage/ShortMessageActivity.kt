/*
 * Shows the shop's message count. initView wires the back and recharge buttons, creates the
 * ShopInfoImple presenter with this activity as its listener, and immediately requests shop info
 * for the shopId stored in spUtils. The presenter reports back through onRequestStart and
 * onRequestFinish, which toggle loadingView, and then through getData or showError. The recharge
 * button opens ShortMessageRechargeActivity through OpenActManager.
 */
package com.melrirex.seller.activity.shortMessage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.shop.ShopInfoModel
import com.melrirex.seller.presenter.shop.info.ShopInfoImple
import com.melrirex.seller.presenter.shop.info.ShopInfoListener
import com.melrirex.seller.util.OpenActManager

class ShortMessageActivity : BaseActivity(), View.OnClickListener, ShopInfoListener {

    override fun getData(shopInfoModel: ShopInfoModel) {
        // A code of "0" counts as success and fills the count view from data.messageNum; any other
        // code toasts the model's message instead.
        if ("0" == shopInfoModel.code) {
            val mTv = findViewById<TextView>(R.id.short_message_tv_num)
            mTv.setText(shopInfoModel.data.messageNum.toString())
        } else {
            showToast(shopInfoModel.message)
        }
    }

    override fun initView() {
        findViewById<ImageView>(R.id.short_message_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.short_message_tv_recharge).setOnClickListener(this)
        // Must be assigned before requestForShopInfo runs, because that method dereferences it
        // with !!.
        mShopInfoImple = ShopInfoImple(this, this)
        requestForShopInfo()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_short_message
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.short_message_iv_back -> finish()
            R.id.short_message_tv_recharge -> OpenActManager.get().goActivity(this@ShortMessageActivity, ShortMessageRechargeActivity::class.java)
        }
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }


    private fun requestForShopInfo() {
        val shopId = spUtils.getString("shopId")
        mShopInfoImple!!.shopInfo(shopId)
    }

    private var mShopInfoImple: ShopInfoImple? = null
}
