/*
 * Shows a screen titled "在售商品" whose back arrow finishes the activity; the layout resource
 * supplies everything else.
 */
package com.melrirex.seller.activity.goodsnew.stock

import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity

class GoodsStockActivity: BaseActivity(){

    override fun getResourceId() = R.layout.activity_goods_stock

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "在售商品"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener {
            finish()
        }
    }


}
