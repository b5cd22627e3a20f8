/*
 * Shows the anchor profile layout, sets the shared title bar's right-hand text to its edit label,
 * and closes the screen when the back icon is tapped.
 */
package com.melrirex.seller.activity.marketing.live

import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity

/**
 * 主播资料
 */
class AnchorInfoActivity : BaseActivity(){

    override fun getResourceId(): Int = R.layout.activity_anchor_info

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_right).text = "编辑资料"

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener{finish()}
        findViewById<TextView>(R.id.title_top_tv_right).setOnClickListener {

        }
    }
}
