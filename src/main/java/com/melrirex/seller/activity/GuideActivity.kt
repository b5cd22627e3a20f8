/*
 * Entry screen that offers login or registration. The back key sends the app to the home screen
 * instead of closing this activity.
 */
package com.melrirex.seller.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import com.melrirex.seller.R
import com.melrirex.seller.activity.account.LoginActivity
import com.melrirex.seller.activity.account.LoginCustomerSms1Activity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.util.OpenActManager

class GuideActivity : BaseActivity() {
    override fun getResourceId(): Int = R.layout.activity_guide

    override fun initView() {
        findViewById<Button>(R.id.guide_btn_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                login()
            }
        })
        findViewById<Button>(R.id.guide_btn_register).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                reg()
            }
        })
    }

    /**
     * 返回事件
     */
    private fun back() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        // Launching the home intent leaves this activity in place, so returning to the app shows
        // this screen again.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        startActivity(intent)
    }

    /**
     * 注册界面
     */
    private fun reg() {
        OpenActManager.get().goActivity(this@GuideActivity, LoginCustomerSms1Activity::class.java)
    }

    /**
     * 登录
     */
    private fun login() {
        val i = Intent(this, LoginActivity::class.java)
        // canBack=true is passed so the login screen receives it when opened from this entry
        // point.
        i.putExtra("canBack", true)
        startActivity(i)
    }

    /**
     * 物理返回键
     */
    override fun onBackPressed() {
        // super is not called, so the default finish never happens.
        back()
    }
}
