package com.melrirex.seller.activity.goodsnew

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.activity.goodsnew.category.GoodsCategoryActivity
import com.melrirex.seller.base.BaseActivity

/**
 * 商品管理: the entries of the goods module (on sale / off shelf lists, recommended goods,
 * categories). A product's stock is edited from its list (GoodsStockUpdateActivity takes its
 * goodsNo); GoodsStockActivity is an empty screen that nothing starts.
 */
class GoodsManagementActivity : BaseActivity() {

    override fun getResourceId(): Int {
        return R.layout.activity_goods_management_new
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "商品管理"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.goods_management_tv_on_sale).setOnClickListener { onSale("1") }
        findViewById<TextView>(R.id.goods_management_tv_off_shelf).setOnClickListener { onSale("0") }
        findViewById<TextView>(R.id.goods_management_tv_recommend).setOnClickListener {
            startActivity(Intent(this, GoodsRecommendActivity::class.java))
        }
        findViewById<TextView>(R.id.goods_management_tv_category).setOnClickListener {
            startActivity(Intent(this, GoodsCategoryActivity::class.java))
        }
    }

    private fun onSale(isShelf: String) {
        val intent = Intent(this, GoodsOnSaleActivity::class.java)
        intent.putExtra("isShelf", isShelf)
        startActivity(intent)
    }
}
