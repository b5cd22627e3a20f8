/*
 * Hosts MyDisFragment as the whole content of a screen titled 我的分销, reusing the stock classify
 * layout with its title bar made visible.
 */
package com.melrirex.seller.activity.dis

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.fragment.dis.MyDisFragment

class MyDisActivity : BaseActivity() {
    override fun getResourceId(): Int = R.layout.activity_stock_classify

    override fun initView() {
        findViewById<View>(R.id.stock_classify_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.title_top_tv_name).text = "我的分销"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        //填充布局
        val mapLocationFragment = MyDisFragment()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // The fragment manager restores an already-added fragment after recreation, so adding only
        // when main_viewArea is empty avoids a second copy.
        if (supportFragmentManager.findFragmentById(R.id.main_viewArea) == null) {
            transaction.add(R.id.main_viewArea, mapLocationFragment).commit()
        }
    }
}
