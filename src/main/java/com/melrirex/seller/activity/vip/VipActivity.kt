/*
 * Menu screen for the VIP features: a back icon and three text entries all share one click
 * handler. Each entry opens its own screen through OpenActManager.
 */
package com.melrirex.seller.activity.vip

import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.util.OpenActManager
import kotlinx.android.synthetic.main.activity_vip.*

class VipActivity : BaseActivity(), View.OnClickListener{
    // All four views use this activity as their listener, so every tap is routed through onClick.
    override fun initView() {
        vip_iv_back.setOnClickListener(this)
        vip_tv_card_type.setOnClickListener(this)
        vip_tv_card.setOnClickListener(this)
        vip_tv_card_order.setOnClickListener(this)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_vip
    }
    // Returns true to BaseActivity, so the system back key is allowed on this screen.
    override fun allowBackPress(): Boolean {
        return true
    }

    // Dispatches on the tapped view's id; ids other than these four are ignored.
    override fun onClick(v: View) {
        when(v.id){
            R.id.vip_iv_back -> {
                finish()
            }
            R.id.vip_tv_card_type -> {
                // Each entry opens its own VIP screen through the OpenActManager singleton rather
                // than building an Intent here.
                OpenActManager.get().goActivity(this, VipCardTypeActivity::class.java)
            }
            R.id.vip_tv_card -> {
                OpenActManager.get().goActivity(this, VipCardActivity::class.java)
            }
            R.id.vip_tv_card_order -> {
                OpenActManager.get().goActivity(this, VipCardOrderActivity::class.java)
            }
        }
    }
}
