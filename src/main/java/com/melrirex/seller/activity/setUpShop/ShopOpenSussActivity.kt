/*
 * Shows the shop-opened success screen, reusing the submit-for-review layout with a different
 * title. Unlike ShopApplySussActivity, it posts OPEN_SHOP_SUCC only when the user leaves by the
 * back icon or the complete button, so subscribed screens close at that moment rather than on
 * display.
 */
package com.melrirex.seller.activity.setUpShop

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import org.greenrobot.eventbus.EventBus

/**
 * 功能描述：开店成功
 */
class ShopOpenSussActivity : BaseActivity(), View.OnClickListener {

    override fun getResourceId(): Int {
        // Shares ShopApplySussActivity's layout, so the ids used in initView must exist in it.
        return R.layout.activity_shop_apply_suss
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "开店成功"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.shop_apply_suss_btn_complete).setOnClickListener(this)
    }

    private fun toLogin() {
        // Posting before finish lets subscribers such as AuthActivity close along with this page.
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.OPEN_SHOP_SUCC.name))
        finish()
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.title_top_iv_back,
            R.id.shop_apply_suss_btn_complete -> toLogin()
        }
    }

}
