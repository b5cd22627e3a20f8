/*
 * Entry screen for shop data, with a visible title bar. The back button finishes it, and two rows
 * open CommonDataActivity and DataAnalysisActivity through OpenActManager.
 */
package com.melrirex.seller.activity.data

import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.util.OpenActManager
import kotlinx.android.synthetic.main.activity_shop_data.*

//店铺数据
class ShopDataActivity : BaseActivity(), View.OnClickListener {
    override fun getResourceId(): Int {
        return R.layout.activity_shop_data
    }

    override fun initView() {
        shop_data_iv_back.setOnClickListener(this)
        shop_data_rl1.setOnClickListener(this)
        shop_data_rl2.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.shop_data_iv_back -> finish()
            R.id.shop_data_rl1 -> OpenActManager.get().goActivity(this, CommonDataActivity::class.java)
            // This opens DataAnalysisActivity without the "tab" and "content" extras that
            // CommonDataActivity passes.
            R.id.shop_data_rl2 -> OpenActManager.get().goActivity(this, DataAnalysisActivity::class.java)
        }
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }
}
