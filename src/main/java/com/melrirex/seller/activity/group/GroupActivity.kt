/*
 * Hosts a three-tab screen where each tab label switches which of three fragments is visible in
 * the group_view_area container, while the title bar's right text and an order button open other
 * screens through OpenActManager. initView must run first, since it creates the fragments and
 * makes the first switch. Later taps go onClick → setItem → initTabSelected → startFragmentAdd.
 * currentFragment is the one piece of shared state: it records which fragment is showing, so the
 * next switch knows what to hide.
 */
package com.melrirex.seller.activity.group

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.fragment.group.Group1Fragment
import com.melrirex.seller.fragment.group.Group2Fragment
import com.melrirex.seller.fragment.group.Group3Fragment
import com.melrirex.seller.util.OpenActManager

import kotlinx.android.synthetic.main.activity_group.*

class GroupActivity : BaseActivity(), View.OnClickListener {

    private var group1Fragment: Group1Fragment? = null
    private var group2Fragment: Group2Fragment? = null
    private var group3Fragment: Group3Fragment? = null
    // Null until the first fragment is added; after that it holds the fragment currently shown,
    // which is the one hidden on the next switch.
    private var currentFragment: Fragment? = null

    override fun getResourceId(): Int {
        return R.layout.activity_group
    }

    override fun initView() {

        title_top_tv_name.text = "拼团"
        title_top_tv_right.visibility = View.VISIBLE
        title_top_tv_right.text = "新建拼团"

        title_top_iv_back.setOnClickListener(this)
        title_top_tv_right.setOnClickListener(this)

        group_tv1.setOnClickListener(this)
        group_tv2.setOnClickListener(this)
        group_tv3.setOnClickListener(this)
        group_btn_order.setOnClickListener(this)

        group1Fragment = Group1Fragment()
        group2Fragment = Group2Fragment()
        group3Fragment = Group3Fragment()

        // Shows the first fragment only; tab colours stay as the layout defines them until a tab
        // is tapped.
        initTabSelected(0)
    }

    private fun clearState() {
        group_tv1.setTextColor(resources.getColor(R.color.under_line))
        group_tv2.setTextColor(resources.getColor(R.color.under_line))
        group_tv3.setTextColor(resources.getColor(R.color.under_line))
        group_line1.setBackgroundColor(resources.getColor(R.color.under_line))
        group_line2.setBackgroundColor(resources.getColor(R.color.under_line))
        group_line3.setBackgroundColor(resources.getColor(R.color.under_line))
    }

    // Maps a tab index to its fragment: 1 and 2 pick the second and third, while 0 and any other
    // value fall to the first. The ?.let calls skip the switch if initView has not yet created the
    // fragments.
    private fun initTabSelected(index: Int) {
        when (index) {
            1 -> {
                group2Fragment?.let { startFragmentAdd(it) }
            }
            2 -> {
                group3Fragment?.let { startFragmentAdd(it) }
            }
            else -> {
                group1Fragment?.let { startFragmentAdd(it) }
            }
        }
    }

    // Resets all three tabs to under_line, switches the fragment, then highlights the chosen tab
    // in white; an index outside 0..2 shows the first fragment but leaves every tab unhighlighted.
    private fun setItem(index: Int) {
        clearState()
        initTabSelected(index)
        when(index) {
            0 -> {
                val tv = group_tv1
                val line = group_line1
                setState(tv, line)
            }
            1 -> {
                val tv = group_tv2
                val line = group_line2
                setState(tv, line)
            }
            2 -> {
                val tv = group_tv3
                val line = group_line3
                setState(tv, line)
            }
        }
    }

    private fun setState(tv: TextView, line: View) {
        tv.setTextColor(resources.getColor(R.color.white))
        line.setBackgroundColor(resources.getColor(R.color.white))
    }

    // Adds a fragment to the container the first time it is shown and afterwards only toggles
    // visibility, so a fragment that has been shown keeps its view when the user moves between
    // tabs.
    private fun startFragmentAdd(to: Fragment) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // On the first call this adds and records the fragment, which makes the identity check
        // below false, so no second commit runs.
        if (currentFragment == null) {
            transaction.add(R.id.group_view_area, to).commit()
            currentFragment = to
        }
        // Identity comparison, so tapping the tab already visible does nothing. Example: at tab 0,
        // tapping tab 1 hides the first fragment and adds the second; tapping tab 0 again hides
        // the second and shows the first, which isAdded reports as already added.
        if (currentFragment !== to) {
            if (!to.isAdded) {
                transaction.hide(currentFragment!!).add(R.id.group_view_area, to).commit()
            } else {
                transaction.hide(currentFragment!!).show(to).commit()
            }
            currentFragment = to
        }
    }

    override fun onClick(v: View) {

        when(v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.title_top_tv_right -> {
                OpenActManager.get().goActivity(this, GroupAddActivity::class.java)
            }
            R.id.group_tv1 -> {
                setItem(0)
            }
            R.id.group_tv2 -> {
                setItem(1)
            }
            R.id.group_tv3 -> {
                setItem(2)
            }
            R.id.group_btn_order -> {
                OpenActManager.get().goActivity(this, GroupOrderListActivity::class.java)
            }
        }

    }
}
