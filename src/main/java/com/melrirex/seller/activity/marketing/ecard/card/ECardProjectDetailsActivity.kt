/*
 * Shows one project, with the "projectName" extra as the title and the "projectDetails" extra as
 * the body text; the back arrow closes the screen. Missing extras come back as null.
 */
package com.melrirex.seller.activity.marketing.ecard.card

import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity

class ECardProjectDetailsActivity : BaseActivity() {
    override fun getResourceId() = R.layout.activity_e_card_project_details

    override fun isTitleBarVisible() = true

    override fun initView() {
        findViewById<ImageView>(R.id.title_top_iv_back).also {
            it.setOnClickListener { finish() }
        }
        val projectName = intent.getStringExtra("projectName")
        val projectDetails = intent.getStringExtra("projectDetails")
        findViewById<TextView>(R.id.title_top_tv_name).apply {
            text = projectName
        }
        findViewById<TextView>(R.id.tv).apply { text = projectDetails }
    }
}
