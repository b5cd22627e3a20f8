/*
 * Shows the result page after a transfer; the back icon and the button both just finish the
 * activity.
 */
package com.melrirex.seller.activity.account.trans

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity

class TransSuccActivity : BaseActivity() {

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "支付结果"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }

        findViewById<Button>(R.id.button).setOnClickListener { finish() }
    }

    override fun getResourceId(): Int {
        return R.layout.activity_trans_succ
    }
}
