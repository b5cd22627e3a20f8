/*
 * Hosts four seckill activity lists (running, not started, ended, deleted) in one container and
 * switches between them with a tab bar. initView wires the clicks, creates the four fragments and
 * opens the tab named by the "tab" extra. Every switch goes through setItem, which resets all four
 * tabs to gray, shows the chosen fragment via startFragmentAdd and then highlights that tab.
 * currentFragment holds whichever fragment is visible, and startFragmentAdd reads and updates it
 * so each fragment is added once and afterwards only hidden or shown. The create button opens
 * SeckillCreateActivity.
 */
package com.melrirex.seller.activity.marketing.seckill

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.fragment.seckill.SeckillList1Fragment
import com.melrirex.seller.fragment.seckill.SeckillList2Fragment
import com.melrirex.seller.fragment.seckill.SeckillList3Fragment
import com.melrirex.seller.fragment.seckill.SeckillList4Fragment
import com.melrirex.seller.util.OpenActManager

/**
 * 秒杀活动主页面
 */
class SeckillActivity : BaseActivity(), View.OnClickListener {
    private var seckillList1Fragment: SeckillList1Fragment? = null // 进行中的秒杀活动
    private var seckillList2Fragment: SeckillList2Fragment? = null // 未开始的秒杀活动
    private var seckillList3Fragment: SeckillList3Fragment? = null // 已结束的活动列表
    private var seckillList4Fragment: SeckillList4Fragment? = null // 删除的活动列表
    private var currentFragment: Fragment? = null

    override fun initView() {
        val tvName = findViewById<TextView>(R.id.title_top_tv_name)
        tvName.text = "活动列表"
        val intent = intent
        // Defaults to 0, the running list; a value outside 0 to 3 shows the first list but
        // highlights no tab, since setItem has no branch for it.
        val tab = intent.getIntExtra("tab", 0)

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.seckill_btn_create_activity).setOnClickListener(this)
        findViewById<TextView>(R.id.seckill_manage_tv1).setOnClickListener(this)
        findViewById<TextView>(R.id.seckill_manage_tv2).setOnClickListener(this)
        findViewById<TextView>(R.id.seckill_manage_tv3).setOnClickListener(this)
        findViewById<TextView>(R.id.seckill_manage_tv4).setOnClickListener(this)
        // Lists restored by the system after recreation are dropped so only these instances remain.
        removeRestoredFragments(R.id.order_framelayout)
        // New instances are made here and currentFragment is still null on the first pass, so the
        // first setItem adds its fragment rather than showing one.
        seckillList1Fragment = SeckillList1Fragment()
        seckillList2Fragment = SeckillList2Fragment()
        seckillList3Fragment = SeckillList3Fragment()
        seckillList4Fragment = SeckillList4Fragment()
        setItem(tab)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.seckill_manage_tv1// 进行中
            -> {
                setItem(0)
            }
            R.id.seckill_manage_tv2// 未开始
            -> {
                setItem(1)
            }
            R.id.seckill_manage_tv3// 已结束
            -> {
                setItem(2)
            }
            R.id.seckill_manage_tv4// 已删除
            -> {
                setItem(3)
            }
            R.id.seckill_btn_create_activity// 创建活动
            -> {
                OpenActManager.get().goActivity(this, SeckillCreateActivity::class.java)
            }
        }
    }

    /**
     * 设置tab栏的选中状态
     *
     * @param position
     */
    private fun setItem(position: Int) {
        // Resetting all tabs first means only the tab highlighted below ends up coloured,
        // whichever one was selected before.
        clearState() // 清除所有状态
        initTabSelected(position) // 初始化选中页面
        when (position) {
            0 -> {
                val iv_tab_cancel1 = findViewById<TextView>(R.id.seckill_manage_tv1)
                val iv_tab_line1 = findViewById<View>(R.id.seckill_manage_line1)
                setState(iv_tab_cancel1, iv_tab_line1, false)
            }
            1 -> {
                val iv_tab_cancel2 = findViewById<TextView>(R.id.seckill_manage_tv2)
                val iv_tab_line2 = findViewById<View>(R.id.seckill_manage_line2)
                setState(iv_tab_cancel2, iv_tab_line2, false)
            }
            2 -> {
                val iv_tab_cancel3 = findViewById<TextView>(R.id.seckill_manage_tv3)
                val iv_tab_line3 = findViewById<View>(R.id.seckill_manage_line3)
                setState(iv_tab_cancel3, iv_tab_line3, false)
            }
            3 -> {
                val iv_tab_cancel4 = findViewById<TextView>(R.id.seckill_manage_tv4)
                val iv_tab_line4 = findViewById<View>(R.id.seckill_manage_line4)
                setState(iv_tab_cancel4, iv_tab_line4, true)
            }
        }
    }

    /**
     * 初始化选中页面
     *
     * @param position
     */
    private fun initTabSelected(position: Int) {
        when (position) {
            0 -> if (seckillList1Fragment != null) {
                startFragmentAdd(seckillList1Fragment!!)
            }
            1 -> if (seckillList2Fragment != null) {
                startFragmentAdd(seckillList2Fragment!!)
            }
            2 -> if (seckillList3Fragment != null) {
                startFragmentAdd(seckillList3Fragment!!)
            }
            3 -> if (seckillList4Fragment != null) {
                startFragmentAdd(seckillList4Fragment!!)
            }
            else -> if (seckillList1Fragment != null) {
                startFragmentAdd(seckillList1Fragment!!)
            }
        }
    }

    /**
     * 设置状态
     */
    private fun setState(textview: TextView, line: View, showTips: Boolean) {
        // Selected look: primary text colour and a visible underline.
        textview.setTextColor(resources.getColor(R.color.colorPrimary))
        line.visibility = View.VISIBLE
    }

    /**
     * 清空选中状态
     */
    private fun clearState() {
        var textview = findViewById<TextView>(R.id.seckill_manage_tv1)
        var view = findViewById<View>(R.id.seckill_manage_line1)
        clearState(textview, view)

        textview = findViewById(R.id.seckill_manage_tv2)
        view = findViewById(R.id.seckill_manage_line2)
        clearState(textview, view)

        textview = findViewById(R.id.seckill_manage_tv3)
        view = findViewById(R.id.seckill_manage_line3)
        clearState(textview, view)

        textview = findViewById(R.id.seckill_manage_tv4)
        view = findViewById(R.id.seckill_manage_line4)
        clearState(textview, view)
    }

    /**
     * 清空状态
     */
    private fun clearState(textview: TextView, line: View) {
        textview.setTextColor(resources.getColor(R.color.text_gray))
        // GONE rather than INVISIBLE, so the hidden underline takes no space in the layout.
        line.visibility = View.GONE
    }

    /**
     * 通过addFragment实现
     */
    private fun startFragmentAdd(fragment: Fragment) {
        // Fragments stay in the container once added and are toggled with hide and show, so a list
        // keeps its state while another tab is open. Example: tab 0, then 2, then 0 gives add
        // list1; hide list1 and add list3; hide list3 and show list1.
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // On the first call nothing is visible yet, so the fragment is only added; setting
        // currentFragment here makes the check below false for this call.
        if (currentFragment == null) {
            ft.add(R.id.order_framelayout, fragment).commit()
            currentFragment = fragment
        }

        // Identity comparison: choosing the tab that is already showing commits nothing.
        if (currentFragment !== fragment) {
            // A fragment not yet in the container must be added; one added earlier only needs to
            // be shown again.
            if (!fragment.isAdded) {
                ft.hide(currentFragment!!)
                        .add(R.id.order_framelayout, fragment).commit()
            } else {
                ft.hide(currentFragment!!).show(fragment).commit()
            }
            currentFragment = fragment
        }
    }

    override fun getResourceId(): Int {
        return R.layout.activity_seckill
    }

}
