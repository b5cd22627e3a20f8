/*
 * Confirms that a cloud account was created and leads the user on to CloudAccountActivity. The
 * back arrow, the complete button and the system back key all go there through goActivityKill, so
 * every exit from this screen has the same destination.
 */
package com.melrirex.seller.activity.cloud

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.util.OpenActManager

/**
 * 云账户创建成功
 */
class CloudAccountCreateSuccActivity : BaseActivity(), View.OnClickListener {

    override fun getResourceId(): Int {
        return R.layout.activity_cloud_account_create_succ
    }

    override fun initView() {
        (findViewById<View>(R.id.title_top_tv_name) as TextView).text = "创建成功"
        (findViewById<View>(R.id.title_top_iv_back) as ImageView).setOnClickListener(this)
        (findViewById<View>(R.id.cloud_account_create_succ_btn_complete) as Button).setOnClickListener(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, so system back ends up in the same place as the
        // two buttons.
        OpenActManager.get().goActivityKill(this, CloudAccountActivity::class.java)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back, R.id.cloud_account_create_succ_btn_complete -> {
                OpenActManager.get().goActivityKill(this, CloudAccountActivity::class.java)
            }
        }
    }


}
