/*
 * Shows the screen reached after an application is submitted for review. On opening it broadcasts
 * OPEN_SHOP_SUCC over EventBus, which makes subscribed screens such as AuthActivity close. Both
 * the back icon and the complete button leave through toLogin, whose target depends on the
 * openShopType extra.
 */
package com.melrirex.seller.activity.setUpShop

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.activity.MainActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.enumE.OpenShopType
import com.melrirex.seller.util.OpenActManager
import org.greenrobot.eventbus.EventBus

/**
 * 功能描述：提交审核成功页面
 */
class ShopApplySussActivity : BaseActivity(), View.OnClickListener {

    private var shopIdentity = ""
    private var openShopType = ""

    override fun getResourceId(): Int {
        return R.layout.activity_shop_apply_suss
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "提交审核"
        // Missing extras fall back to an empty string, so later comparisons never see null.
        shopIdentity = intent.getStringExtra("shopIdentity")?:""
        openShopType = intent.getStringExtra("openShopType")?:""

        // Posted from initView, so listeners close as soon as this page appears, not when the user
        // taps.
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.OPEN_SHOP_SUCC.name))
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.shop_apply_suss_btn_complete).setOnClickListener(this)
    }

    private fun toLogin() {
        // Only the exact OPEN enum name stays in the shop-opening flow by just closing; any other
        // value, including the empty default, goes to MainActivity.
        if (openShopType == OpenShopType.OPEN.name) {//去开店
            finish()
        } else {//进入首页
            OpenActManager.get().goActivityKill(this, MainActivity::class.java)
            finish()
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.title_top_iv_back,
            R.id.shop_apply_suss_btn_complete -> toLogin()
        }
    }

}
