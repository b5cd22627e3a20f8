/*
 * Entry page for electronic cards, titled "电子卡", that routes three tappable rows to the card list,
 * order list and verification screens. The activity is the single click listener for those rows
 * and the back icon. onClick dispatches by view id.
 */
package com.melrirex.seller.activity.marketing.ecard

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.melrirex.seller.R
import com.melrirex.seller.activity.marketing.ecard.card.ECardListActivity
import com.melrirex.seller.activity.marketing.ecard.order.ECardOrderListActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.util.OpenActManager

class ECardActivity : BaseActivity(), View.OnClickListener {
    override fun getResourceId(): Int = R.layout.activity_e_card

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "电子卡"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.e_card_layout_card).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.e_card_layout_order).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.e_card_layout_verification).setOnClickListener(this)
    }

    override fun isTitleBarVisible(): Boolean = true

    /**
     * Each branch opens its screen through OpenActManager. This page stays on the stack
     * underneath, except for the back icon, which finishes it. Ids without a branch are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.e_card_layout_card -> {
                OpenActManager.get().goActivity(this, ECardListActivity::class.java)
            }
            R.id.e_card_layout_order -> {
                OpenActManager.get().goActivity(this, ECardOrderListActivity::class.java)

            }
            R.id.e_card_layout_verification -> {
                OpenActManager.get().goActivity(this, ECardVerificationActivity::class.java)
            }
            R.id.title_top_iv_back -> {
                finish()
            }
        }
    }
}
