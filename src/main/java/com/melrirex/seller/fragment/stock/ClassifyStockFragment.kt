/*
 * Keeps ClassifyDisFragment's category list and only redirects a tapped category to
 * MarketGoodsListActivity.
 */
package com.melrirex.seller.fragment.stock

import android.content.Intent
import com.melrirex.seller.activity.stock.market.MarketGoodsListActivity
import com.melrirex.seller.fragment.dis.ClassifyDisFragment

/**
 * 公共货源商品分类：平台分类列表，点击进入该分类的货源商品
 */
class ClassifyStockFragment : ClassifyDisFragment() {

    override fun openType(typeId: Long, typeName: String) {
        val intent = Intent(activity, MarketGoodsListActivity::class.java)
        // typeId goes in as a Long extra, so the receiver must read it with getLongExtra.
        intent.putExtra("goodsTypeId", typeId)
        intent.putExtra("goodsTypeName", typeName)
        startActivity(intent)
    }
}
