/*
 * Hosts a HomeDisFragment as the whole content of this screen, adding it into the main_viewArea
 * container of the shared stock-classify layout once initView runs.
 */
package com.melrirex.seller.activity.dis

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.fragment.dis.HomeDisFragment

/**
 * 功能：分销商 全部商品
 */
class DisAllGoodsActivity : BaseActivity() {
    override fun getResourceId(): Int = R.layout.activity_stock_classify

    override fun initView() {
        val homeDisFragment = HomeDisFragment() // 创建Fragment对象
        val fragmentManager = supportFragmentManager // 获取FragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction() // 开启一个事务
        fragmentTransaction.add(R.id.main_viewArea, homeDisFragment).commit()
    }
}
