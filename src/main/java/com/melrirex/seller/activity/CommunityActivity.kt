/*
 * Shows a screen titled "社区" whose only behaviour is to close when the back icon is tapped.
 */
package com.melrirex.seller.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity

/**
 * 社区
 */
class CommunityActivity : BaseActivity(),View.OnClickListener{
    override fun getResourceId(): Int {
        return R.layout.activity_community
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "社区"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
    }

    /**
     * Only the back icon has this listener, so no other view id reaches this method.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.title_top_iv_back){
            finish()
        }
    }
}
