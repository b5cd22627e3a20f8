/*
 * Shows a finished-transaction screen with a title, a back arrow and a single button, and both the
 * arrow and the button simply close the activity.
 */
package com.melrirex.seller.activity.cloud

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity

class CloudDepositSuccActivity : BaseActivity() {


    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "\u4ea4\u6613\u5b8c\u6210"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        // The button does the same as the back arrow: it finishes this screen and returns to the
        // previous one.
        findViewById<Button>(R.id.button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    override fun getResourceId() = R.layout.activity_cloud_deposit_succ
}
