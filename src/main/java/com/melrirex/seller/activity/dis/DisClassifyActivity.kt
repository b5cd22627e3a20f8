/*
 * Shows the distributor category navigation by adding a ClassifyDisFragment into main_viewArea,
 * reusing the all-goods screen's layout; the fragment carries all of the screen's behaviour.
 */
package com.melrirex.seller.activity.dis

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.fragment.dis.ClassifyDisFragment

/**
 * 功能：分销商 分类导航
 */
class DisClassifyActivity : BaseActivity() {
    override fun getResourceId(): Int = R.layout.activity_stock_classify

    override fun initView() {
        val classifyDisFragment = ClassifyDisFragment() // 创建Fragment对象
        val fragmentManager = supportFragmentManager // 获取FragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction() // 开启一个事务
        fragmentTransaction.add(R.id.main_viewArea, classifyDisFragment).commit()
    }
}
