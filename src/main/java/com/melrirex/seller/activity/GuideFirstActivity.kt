/*
 * Steps through the guide images on each tap. After the last image, or on skip, it opens the login
 * screen through OpenActManager.
 */
package com.melrirex.seller.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.activity.account.LoginActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.util.OpenActManager

class GuideFirstActivity : BaseActivity() {

    override fun getResourceId(): Int = R.layout.activity_guide_first

    private var images = intArrayOf(R.drawable.guide1_new, R.drawable.guide2_new)

    /**
     * This is the index of the image currently shown. It starts at 0 and is advanced before each
     * check.
     */
    private var count = 0

    /**
     * 点击图片
     */
    private fun guide() {
        // With two images, the first tap shows images[1]. The second tap makes count 2, equal to
        // the size, so the guide ends instead of indexing past the array.
        count++
        if (count == images.size) {
            toMain()
        } else {
            findViewById<ImageView>(R.id.guide_first_iv).setImageResource(images[count])
        }
    }

    /**
     * 跳过到主页面
     */
    private fun toMain() {
        OpenActManager.get().goActivityKill(this@GuideFirstActivity, LoginActivity::class.java)
    }

    override fun initView() {
        findViewById<TextView>(R.id.guide_first_tv_pass).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                toMain()
            }
        })
        findViewById<ImageView>(R.id.guide_first_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                guide()
            }
        })
    }
}
