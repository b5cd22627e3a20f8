/*
 * Opens a menu screen with a fixed title. The back arrow finishes the screen, and two tappable
 * rows open MyDisActivity and StockActivity through goActivity on the OpenActManager singleton.
 */
package com.melrirex.seller.activity.stock.supply

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrirex.seller.R
import com.melrirex.seller.activity.dis.MyDisActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.util.OpenActManager

class SupplyActivity : BaseActivity() {
    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "我的供货商品"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        // Both rows go through OpenActManager rather than startActivity, and they pass this
        // activity as the context they start from.
        findViewById<ConstraintLayout>(R.id.supply_cl_dis).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                OpenActManager.get().goActivity(this@SupplyActivity, MyDisActivity::class.java)
            }
        })
        findViewById<ConstraintLayout>(R.id.supply_cl_stock).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                OpenActManager.get().goActivity(this@SupplyActivity, StockActivity::class.java)
            }
        })
    }

    override fun getResourceId(): Int {
        return R.layout.activity_supply
    }
}
