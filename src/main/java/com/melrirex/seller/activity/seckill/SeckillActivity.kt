/*
 * Shows the flash-sale activity list as four tabs, each backed by its own list fragment inside one
 * shared container. initView wires the back button, the create button and the four tab labels to
 * onClick, creates all four fragments, and selects the tab given by the "tab" intent extra. Every
 * tab change goes through setItem. setItem resets all labels to gray, swaps the visible fragment
 * through startFragmentAdd, and then highlights the chosen label. The fragments must exist before
 * setItem first runs, because initTabSelected skips a null fragment and shows nothing.
 */
package com.melrirex.seller.activity.seckill

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.fragment.seckill.SeckillList1Fragment
import com.melrirex.seller.fragment.seckill.SeckillList2Fragment
import com.melrirex.seller.fragment.seckill.SeckillList3Fragment
import com.melrirex.seller.fragment.seckill.SeckillList4Fragment
import com.melrirex.seller.util.OpenActManager

/**
 * 秒杀管理
 */

class SeckillActivity : BaseActivity(), View.OnClickListener {
    // 变量
    private var seckillList1Fragment: SeckillList1Fragment? = null// 非活动时fragment
    private var seckillList2Fragment: SeckillList2Fragment? = null//进行中Fragment
    private var seckillList3Fragment: SeckillList3Fragment? = null//没有开始活动Fragment
    private var seckillList4Fragment: SeckillList4Fragment? = null// 已结束
    /**
     * The fragment now visible in the container; startFragmentAdd hides it before showing another,
     * so only one list is visible at a time.
     */
    private var currentFragment: Fragment? = null// 当前的fragment

    // 隐藏控件的状态设置
    private fun clearState() {
        // Looks up each tab label and its underline by id and greys all four, so that setItem can
        // afterwards highlight exactly one.
        val seckill_manage_tv1 = findViewById(R.id.seckill_manage_tv1) as TextView
        val seckill_manage_line1 = findViewById(R.id.seckill_manage_line1) as View
        clearState(seckill_manage_tv1, seckill_manage_line1)
        val seckill_manage_tv2 = findViewById(R.id.seckill_manage_tv2) as TextView
        val seckill_manage_line2 = findViewById(R.id.seckill_manage_line2) as View
        clearState(seckill_manage_tv2, seckill_manage_line2)
        val seckill_manage_tv3 = findViewById(R.id.seckill_manage_tv3) as TextView
        val seckill_manage_line3 = findViewById(R.id.seckill_manage_line3) as View
        clearState(seckill_manage_tv3, seckill_manage_line3)
        val seckill_manage_tv4 = findViewById(R.id.seckill_manage_tv4) as TextView
        val seckill_manage_line4 = findViewById(R.id.seckill_manage_line4) as View
        clearState(seckill_manage_tv4, seckill_manage_line4)
    }

    // 初始化tab状态
    private fun initTabSelected(position: Int) {
        // Maps a tab index to its fragment: 1, 2 and 3 pick the second, third and fourth
        // fragments. Any other value, including 0 or an unexpected extra such as 7, falls through
        // to the first fragment.
        when (position) {
            1 -> {//进行中Fragment
                if (seckillList2Fragment != null)
                    startFragmentAdd(seckillList2Fragment!!)
            }
            2 -> {//没有开始活动Fragment
                if (seckillList3Fragment != null)
                    startFragmentAdd(seckillList3Fragment!!)
            }
            3 -> {// 已结束
                if (seckillList4Fragment != null)
                    startFragmentAdd(seckillList4Fragment!!)
            }
            else -> {//非活动时fragment
                if (seckillList1Fragment != null)
                    startFragmentAdd(seckillList1Fragment!!)
            }
        }
    }

    // 设置tab
    private fun setItem(item: Int) {
        // Clearing comes first so that the highlight applied below is the only one left. With an
        // index outside 0 to 3, such as 5, the first fragment is shown but no tab label is
        // highlighted.
        clearState()
        initTabSelected(item)
        when (item) {
            0 -> {//非活动时fragment
                val commission_manage_tv1 = findViewById(R.id.seckill_manage_tv1) as TextView
                val commission_manage_line1 = findViewById(R.id.seckill_manage_line1) as View
                setState(commission_manage_tv1, commission_manage_line1, false)
            }
            1 -> {//进行中fragment
                val commission_manage_tv2 = findViewById(R.id.seckill_manage_tv2) as TextView
                val commission_manage_line2 = findViewById(R.id.seckill_manage_line2) as View
                setState(commission_manage_tv2, commission_manage_line2, false)
            }
            2 -> {//没有开始活动Fragment
                val commission_manage_tv3 = findViewById(R.id.seckill_manage_tv3) as TextView
                val commission_manage_line3 = findViewById(R.id.seckill_manage_line3) as View
                setState(commission_manage_tv3, commission_manage_line3, false)
            }
            3 -> {//已结束Fragment
                val commission_manage_tv4 = findViewById(R.id.seckill_manage_tv4) as TextView
                val commission_manage_line4 = findViewById(R.id.seckill_manage_line4) as View
                setState(commission_manage_tv4, commission_manage_line4, true)
            }
        }
    }

    // 设置切换
    private fun setState(textview: TextView, line: View, showTips: Boolean) {
        // Selected look: primary-color text and a visible underline, the reverse of the
        // two-argument clearState.
        textview.setTextColor(resources.getColor(R.color.colorPrimary))
        line.visibility = View.VISIBLE
    }

    // 开始fragment
    private fun startFragmentAdd(fragment: Fragment) {
        val fmanager = supportFragmentManager
        val ft: FragmentTransaction = fmanager.beginTransaction()
        // Only on the first call: the container is empty, so the fragment is added and becomes
        // current. The check below then sees the same fragment and does nothing, so this
        // transaction is committed only once.
        if (currentFragment == null) {
            ft.add(R.id.order_framelayout, fragment).commit()
            currentFragment = fragment
        }
        // Switching hides the old fragment rather than removing it, so each list keeps its view. A
        // fragment is added on its first visit and only shown after that. Re-selecting the current
        // tab commits nothing.
        if (currentFragment !== fragment) {
            if (!fragment.isAdded) {
                ft.hide(currentFragment!!).add(R.id.order_framelayout, fragment).commit()
            } else {
                ft.hide(currentFragment!!).show(fragment).commit()

            }
            currentFragment = fragment
        }
    }

    override fun initView() {
        val title_tv = findViewById(R.id.title_top_tv_name) as TextView
        title_tv.text = "活动列表"
        // Starting tab index passed in by the caller; it is 0 when the extra is absent.
        val tab = intent.getIntExtra("tab", 0)
        val title_iv_back = findViewById(R.id.title_top_iv_back) as ImageView
        title_iv_back.setOnClickListener(this)
        val seckill_btn_create_activity = findViewById(R.id.seckill_btn_create_activity) as Button
        seckill_btn_create_activity.setOnClickListener(this)
        val seckill_manage_tv1 = findViewById(R.id.seckill_manage_tv1) as TextView
        seckill_manage_tv1.setOnClickListener(this)
        val seckill_manage_tv2 = findViewById(R.id.seckill_manage_tv2) as TextView
        seckill_manage_tv2.setOnClickListener(this)
        val seckill_manage_tv3 = findViewById(R.id.seckill_manage_tv3) as TextView
        seckill_manage_tv3.setOnClickListener(this)
        val seckill_manage_tv4 = findViewById(R.id.seckill_manage_tv4) as TextView
        seckill_manage_tv4.setOnClickListener(this)
        // 变量初始化
        seckillList1Fragment = SeckillList1Fragment()//非活动时fragment
        seckillList2Fragment = SeckillList2Fragment()//进行中fragment
        seckillList3Fragment = SeckillList3Fragment()// 没有开始活动fragment
        seckillList4Fragment = SeckillList4Fragment()// 已结束fragment
        // Runs only after all four fragments are created; otherwise the null checks in
        // initTabSelected would leave the container empty.
        setItem(tab)
    }

    override fun onClick(v: View) {
        // The four tab labels map in order onto the indices 0 to 3 that setItem expects.
        when (v.id) {
            R.id.title_top_iv_back -> {//返回
                finish()
            }
            R.id.seckill_btn_create_activity -> {  // 创建活动
                OpenActManager.get().goActivity(this, SeckillCreateActivity::class.java)
            }
            R.id.seckill_manage_tv1 -> {// 非活动时
                setItem(0)
            }
            R.id.seckill_manage_tv2 -> {// 进行中
                setItem(1)
            }
            R.id.seckill_manage_tv3 -> {// 没有开始活动
                setItem(2)
            }
            R.id.seckill_manage_tv4 -> {// 已结束
                setItem(3)
            }
        }
    }

    // 未选中tab的状态设置
    private fun clearState(textview: TextView, line: View) {
        // Unselected look: gray text, and the underline is set to GONE, so it takes no layout
        // space.
        textview.setTextColor(resources.getColor(R.color.text_gray))
        line.visibility = View.GONE
    }

    override fun getResourceId(): Int {
        return R.layout.activity_seckill
    }
}
