/*
 * Shows a screen titled "企业资质" using its layout; tapping the back icon finishes the activity.
 */
package com.melrirex.seller.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity

/**
 * 企业资质
 */
class ContactActivity : BaseActivity(){
    override fun getResourceId(): Int {
        return R.layout.activity_contact
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "企业资质"

        // This screen uses an anonymous listener instead of having the activity implement
        // OnClickListener.
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }
}
