/*
 * Hosts ClassifyStockFragment, added into main_viewArea when the view is initialised; the activity
 * itself only supplies the layout and this one fragment transaction.
 */
package com.melrirex.seller.activity.stock.market

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.fragment.stock.ClassifyStockFragment

/**
 * 功能：公共货源商品类型
 */
class StockClassifyActivity : BaseActivity() {
    override fun getResourceId() = R.layout.activity_stock_classify

    override fun initView() {
        val classifyStockFragment = ClassifyStockFragment()
        supportFragmentManager.beginTransaction().add(R.id.main_viewArea, classifyStockFragment).commit()
    }
}
