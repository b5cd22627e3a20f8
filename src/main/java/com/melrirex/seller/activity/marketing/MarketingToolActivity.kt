/*
 * Shows a grid of marketing entries. entries maps each clickable TextView id to the Activity it
 * opens. initView sets this activity as the click listener on the back arrow and on every id in
 * the map. onClick finishes on the back arrow, or otherwise looks up the clicked id and opens the
 * mapped screen through OpenActManager. Adding an entry needs both a pair in the map and a view
 * with that id in the layout.
 */
package com.melrirex.seller.activity.marketing

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.activity.coupon.CouponTypeManagementActivity
import com.melrirex.seller.activity.group.GroupActivity
import com.melrirex.seller.activity.marketing.rebate.ShareRebateActivity
import com.melrirex.seller.activity.marketing.seckill.SeckillActivity
import com.melrirex.seller.activity.marketing.share.ShareManageActivity
import com.melrirex.seller.activity.marketing.win.WinDetailsActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.util.OpenActManager

/**
 * 营销工具 (store grid): opens the marketing screens that nothing else starts.
 */
class MarketingToolActivity : BaseActivity(), View.OnClickListener {
    /**
     * Each key must exist in activity_marketing_tool, because initView looks up every key with
     * findViewById and sets a listener on it.
     */
    private val entries = mapOf(
        R.id.marketing_tool_tv_market to MarketingActivity::class.java,
        R.id.marketing_tool_tv_seckill to SeckillActivity::class.java,
        R.id.marketing_tool_tv_group to GroupActivity::class.java,
        R.id.marketing_tool_tv_coupon to CouponTypeManagementActivity::class.java,
        R.id.marketing_tool_tv_share to ShareManageActivity::class.java,
        R.id.marketing_tool_tv_rebate to ShareRebateActivity::class.java,
        R.id.marketing_tool_tv_win to WinDetailsActivity::class.java
    )

    override fun getResourceId(): Int = R.layout.activity_marketing_tool

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "营销工具"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        entries.keys.forEach { findViewById<TextView>(it).setOnClickListener(this) }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.title_top_iv_back) {
            finish()
            return
        }
        // A clicked id missing from the map opens nothing.
        entries[v.id]?.let { OpenActManager.get().goActivity(this, it) }
    }

}
