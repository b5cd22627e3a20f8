/*
 * Shows a four-tab rebate activity screen: each tab label, with its underline, selects one of four
 * fragments in the same container, and a button opens the create-activity screen. initView builds
 * the fragments before the first setItem call, because setItem passes them to startFragmentAdd
 * through null-safe lets, and a null fragment would leave the container empty. Switching tabs
 * resets every label to gray, then hides the current fragment and shows or adds the chosen one.
 * Each fragment is therefore added once and stays alive while hidden.
 */
package com.melrirex.seller.activity.marketing.rebate

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.fragment.rebate.ShareRebate1Fragment
import com.melrirex.seller.util.OpenActManager
import kotlinx.android.synthetic.main.activity_share_rebate.*

class ShareRebateActivity : BaseActivity(), View.OnClickListener {
    override fun getResourceId(): Int {
        return R.layout.activity_share_rebate
    }

    // Four separate instances of the same fragment class, one per tab, picked by positions 0 to 3
    // in initTabSelected.
    var shareRebate1Fragment: ShareRebate1Fragment? = null
    var shareRebate2Fragment: ShareRebate1Fragment? = null
    var shareRebate3Fragment: ShareRebate1Fragment? = null
    var shareRebate4Fragment: ShareRebate1Fragment? = null
    override fun initView() {
        title_top_tv_name.text="活动列表"
        // The starting tab comes from the "tab" extra and defaults to 0. A value outside 0..3
        // shows the first fragment but leaves every label gray.
        val tab = intent.getIntExtra("tab",0)
        title_top_tv_right.visibility = View.GONE
        title_top_tv_right.text="返利总计"
        title_top_iv_back.setOnClickListener(this)
        title_top_tv_right.setOnClickListener(this)
        share_rebate_btn_create_activity.setOnClickListener(this)
        share_rebate_manage_tv1.setOnClickListener(this)
        share_rebate_manage_tv2.setOnClickListener(this)
        share_rebate_manage_tv3.setOnClickListener(this)
        share_rebate_manage_tv4.setOnClickListener(this)

        // These must exist before setItem runs below, since the let calls in initTabSelected skip
        // null fragments.
        shareRebate1Fragment = ShareRebate1Fragment()
        shareRebate2Fragment = ShareRebate1Fragment()
        shareRebate3Fragment = ShareRebate1Fragment()
        shareRebate4Fragment = ShareRebate1Fragment()

        setItem(tab)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.share_rebate_manage_tv1 -> setItem(0)
            R.id.share_rebate_manage_tv2 -> setItem(1)
            R.id.share_rebate_manage_tv3 -> setItem(2)
            R.id.share_rebate_manage_tv4 -> setItem(3)
            R.id.share_rebate_btn_create_activity -> OpenActManager.get().goActivity(this, ShareRebateCreateActivity::class.java)
        }
    }

    // The order matters: every label is reset first, then the fragment is switched, then only the
    // chosen label is colored, so for 0..3 exactly one tab looks selected.
    private fun setItem(item: Int) {
        clearState()
        initTabSelected(item)
        when (item) {
            0 -> {
                val textview = share_rebate_manage_tv1
                val line = share_rebate_manage_line1
                setState(textview, line, false)
            }
            1 -> {
                val textview = share_rebate_manage_tv2
                val line = share_rebate_manage_line2
                setState(textview, line, false)
            }
            2 -> {
                val textview = share_rebate_manage_tv3
                val line = share_rebate_manage_line3
                setState(textview, line, false)
            }
            3 -> {
                val textview = share_rebate_manage_tv4
                val line = share_rebate_manage_line4
                setState(textview, line, true)
            }
        }
    }

    private fun setState(textview: TextView, line: View, showTips: Boolean) {
        textview.setTextColor(resources.getColor(R.color.colorPrimary))
        line.visibility = View.VISIBLE
    }

    private fun clearState(textview: TextView, line: View) {
        textview.setTextColor(resources.getColor(R.color.text_gray))
        line.visibility = View.GONE
    }

    private var currentFragment: Fragment? = null
    // Keeps currentFragment pointing at the visible fragment. One transaction is opened per call
    // and committed at most once.
    private fun startFragmentAdd(fragment: Fragment) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        // On the first call the fragment is added and becomes current, so the check below sees the
        // same instance and commits nothing more.
        if (currentFragment == null) {
            beginTransaction.add(R.id.order_framelayout, fragment).commit()
            currentFragment = fragment
        }
        // Reselecting the visible tab leaves the transaction uncommitted and changes nothing. For
        // example, tab 0 then tab 1: tab 1's fragment is not yet added, so tab 0's is hidden and
        // tab 1's is added. Going back to tab 0 only hides and shows.
        if (currentFragment !== fragment) {
            if (!fragment.isAdded)   // 先判断是否被add过
            {
                beginTransaction.hide(currentFragment!!).add(R.id.order_framelayout, fragment).commit() // 隐藏当前的fragment，add下一个到Activity中
            } else {
                beginTransaction.hide(currentFragment!!).show(fragment).commit() // 隐藏当前的fragment，显示下一个
            }
            currentFragment = fragment
        }
    }

    private fun clearState() {
        clearState(share_rebate_manage_tv1, share_rebate_manage_line1)
        clearState(share_rebate_manage_tv2, share_rebate_manage_line2)
        clearState(share_rebate_manage_tv3, share_rebate_manage_line3)
        clearState(share_rebate_manage_tv4, share_rebate_manage_line4)
    }

    // Maps a position to its fragment. Any value other than 1, 2 or 3 falls back to the first
    // fragment.
    private fun initTabSelected(position: Int) {
        when (position) {
            1 -> shareRebate2Fragment?.let { startFragmentAdd(it) }
            2 -> shareRebate3Fragment?.let { startFragmentAdd(it) }
            3 -> shareRebate4Fragment?.let { startFragmentAdd(it) }
            else -> shareRebate1Fragment?.let { startFragmentAdd(it) }
        }
    }

}
