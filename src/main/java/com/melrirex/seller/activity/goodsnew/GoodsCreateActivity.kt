package com.melrirex.seller.activity.goodsnew

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.melrirex.seller.R

/**
 * "上架商品" and the edit entries of the goods lists: GoodsInfoActivity's screen with every field
 * open and its 提交 button, which creates a product when no goodsNo is passed and updates it
 * otherwise, with the same extras (goodsNo, goodsKind).
 */
class GoodsCreateActivity : GoodsInfoActivity() {
    override val editor = true

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.title_top_tv_name).text =
            if (intent.getStringExtra("goodsNo").isNullOrEmpty()) "上架商品" else "编辑商品"
        val submit = findViewById<Button>(R.id.goods_info_btn_submit)
        submit.visibility = View.VISIBLE
        submit.setOnClickListener { submit() }
    }
}
