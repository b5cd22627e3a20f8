/*
 * Shows the stored points value and closes on the back arrow.
 */
package com.melrirex.seller.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity

class IntegralActivity : BaseActivity(), View.OnClickListener {

    override fun initView() {
        findViewById<ImageView>(R.id.integral_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.integral_tv_transfer).setOnClickListener(this)
        // The "integral" string from preferences is displayed as stored, with no formatting or
        // network request.
        findViewById<TextView>(R.id.integral_tv_num).text = spUtils.getString("integral")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.integral_iv_back//返回
            -> finish()
        }
    }

    override fun getResourceId(): Int = R.layout.activity_integral
}
