/*
 * Sets the shared title bar's text when the view is built and closes the screen from its back
 * button, using the activity_sort_message_manage layout.
 */
package com.melrirex.seller.activity.shortMessage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity

//短信管理
class ShortMessageManageActivity : BaseActivity(), View.OnClickListener {
    override fun initView() {
        val mTitle = findViewById<TextView>(R.id.title_top_tv_name)
        mTitle.setText("短信充值")
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_sort_message_manage
    }

    /**
     * Only the title-bar back id has a branch here; a click from any other id falls through with
     * no effect.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
        }
    }
}
