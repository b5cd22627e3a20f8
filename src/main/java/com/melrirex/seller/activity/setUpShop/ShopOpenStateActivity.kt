/*
 * Entry page for opening a shop: it sets its title, closes on the back icon and sends the user to
 * LoginActivity when the auth text is tapped.
 */
package com.melrirex.seller.activity.setUpShop

import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.activity.account.LoginActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.util.OpenActManager

/**
 * 功能描述：我要开店
 */
class ShopOpenStateActivity : BaseActivity() {

    override fun getResourceId(): Int {
        return R.layout.activity_shop_open_state
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "我要开店"

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener{
            finish()
        }
        findViewById<TextView>(R.id.shop_open_state_tv_auth).setOnClickListener{
            submit()
        }
    }

    /**
     * Passes no extras, so LoginActivity gets no shop data from this screen.
     */
    private fun submit(){
        OpenActManager.get().goActivity(this,LoginActivity::class.java)
    }

}
