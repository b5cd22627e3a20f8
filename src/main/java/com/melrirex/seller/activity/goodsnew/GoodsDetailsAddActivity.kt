/*
 * Takes the goodsCreateVo parcel from the caller and shows its description for editing. On submit
 * it writes the trimmed text back into that object and returns the object as the result, under the
 * same extra key.
 */
package com.melrirex.seller.activity.goodsnew

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsCreateVo

/**
 * 商品详情: the goods description (goodsDescribe); returns the edited goodsCreateVo.
 */
class GoodsDetailsAddActivity : BaseActivity() {
    private var goodsCreateVo: GoodsCreateVo? = null

    override fun getResourceId(): Int {
        return R.layout.activity_goods_details_add_new
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "商品详情"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        // The extra is required, because the next line dereferences it with !!.
        goodsCreateVo = intent.getParcelableExtra("goodsCreateVo")
        findViewById<EditText>(R.id.goods_details_add_et_describe).setText(goodsCreateVo!!.goodsDescribe ?: "")
        findViewById<Button>(R.id.goods_details_add_btn_submit).setOnClickListener {
            // Trimmed text replaces the old description, so an empty field saves an empty
            // description.
            goodsCreateVo!!.goodsDescribe = findViewById<EditText>(R.id.goods_details_add_et_describe).text.toString().trim()
            setResult(RESULT_OK, Intent().putExtra("goodsCreateVo", goodsCreateVo))
            finish()
        }
    }
}
