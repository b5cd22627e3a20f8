/*
 * Hosts a second tabbed screen with the same mechanism as the main screen. Three tabs swap
 * HomeDisFragment, ClassifyDisFragment and MyDisFragment inside main_viewArea, and the fourth tab
 * closes the activity. initView binds the views, creates each fragment once and picks the starting
 * tab from the "tab" extra. setTabSelection resets the three tab styles, switches the fragment
 * through startFragmentAdd and highlights the chosen tab in red2. currentFragment is the shared
 * state that lets startFragmentAdd hide the visible page and add or show the next one.
 */
package com.melrirex.seller.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.fragment.dis.ClassifyDisFragment
import com.melrirex.seller.fragment.dis.HomeDisFragment
import com.melrirex.seller.fragment.dis.MyDisFragment

/**
 * Suppresses lint's ShowToast warning for the whole class.
 */
@SuppressLint("ShowToast")
/**
 * 分销
 */
class MainDisActivity : BaseActivity(), View.OnClickListener {

    //四个页面
    private var homeFragment: HomeDisFragment? = null
    private var mainT2Fragment: ClassifyDisFragment? = null//分类
    /**
     * Shown for tab index 2, which is reached from main_t3_layout; the t4 views act as a close
     * button instead.
     */
    private var mainT4Fragment: MyDisFragment? = null//我的
    /**
     * Null until the first fragment is added; after that, it holds the fragment visible in
     * main_viewArea.
     */
    private var currentFragment: Fragment? = null

    private lateinit var mainT1Layout: View
    private lateinit var mainT3Layout: View
    private lateinit var mainT2Layout: View
    private lateinit var mainT4Layout: View

    private lateinit var mainT1Image: ImageView
    private lateinit var mainT3Image: ImageView
    private lateinit var mainT2Image: ImageView
    private lateinit var mainT4Image: ImageView

    private lateinit var mainT1Text: TextView
    private lateinit var mainT3Text: TextView
    private lateinit var mainT2Text: TextView
    private lateinit var mainT4Text: TextView

    /**
     * Resets the three page tabs to their unselected icon and grey text; the t4 tab has no
     * selected state.
     */
    private fun clearSelection() {
        mainT1Image.setImageResource(R.mipmap.main_dis_market)
        mainT1Text.setTextColor(getResources().getColor(R.color.text_black_3))

        mainT2Image.setImageResource(R.mipmap.main_dis_classify)
        mainT2Text.setTextColor(getResources().getColor(R.color.text_black_3))

        mainT3Image.setImageResource(R.mipmap.main_dis_my_goods)
        mainT3Text.setTextColor(getResources().getColor(R.color.text_black_3))


    }


    /**
     * Any index other than 1 or 2 shows the home fragment.
     */
    private fun initTabSelected(tab: Int) {
        when (tab) {
            0 -> {
                if (homeFragment != null) startFragmentAdd(homeFragment!!)
            }
            1 -> {
                if (mainT2Fragment != null) startFragmentAdd(mainT2Fragment!!)
            }
            2 -> {
                if (mainT4Fragment != null) startFragmentAdd(mainT4Fragment!!)
            }
            else -> {
                if (homeFragment != null) startFragmentAdd(homeFragment!!)
            }
        }
    }

    /**
     * Example: setTabSelection(1) clears all three tabs, shows ClassifyDisFragment and colours
     * mainT2Image/mainT2Text red2.
     */
    private fun setTabSelection(index: Int) {
        clearSelection()
        initTabSelected(index)
        when (index) {
            0 -> {
                mainT1Image.setImageResource(R.mipmap.main_dis_market_s)
                mainT1Text.setTextColor(getResources().getColor(R.color.red2))
            }
            1 -> {
                mainT2Image.setImageResource(R.mipmap.main_dis_classify_s)
                mainT2Text.setTextColor(getResources().getColor(R.color.red2))
            }
            2 -> {
                mainT3Image.setImageResource(R.mipmap.main_dis_my_goods_s)
                mainT3Text.setTextColor(getResources().getColor(R.color.red2))
            }
        }
    }

    /**
     * This layout must contain main_viewArea and all main_t* ids used in initView.
     */
    override fun getResourceId(): Int {
        return R.layout.activity_main_dis
    }

    override fun initView() {
        mainT1Layout = findViewById(R.id.main_t1_layout)
        mainT3Layout = findViewById(R.id.main_t3_layout)
        mainT2Layout = findViewById(R.id.main_t2_layout)
        mainT4Layout = findViewById(R.id.main_t4_layout)
        mainT1Image = findViewById(R.id.main_t1_image)
        mainT3Image = findViewById(R.id.main_t3_image)
        mainT2Image = findViewById(R.id.main_t2_image)
        mainT4Image = findViewById(R.id.main_t4_image)
        mainT1Text = findViewById(R.id.main_t1_text)
        mainT3Text = findViewById(R.id.main_t3_text)
        mainT2Text = findViewById(R.id.main_t2_text)
        mainT4Text = findViewById(R.id.main_t4_text)
        mainT1Layout.setOnClickListener(this)
        mainT3Layout.setOnClickListener(this)
        mainT2Layout.setOnClickListener(this)
        mainT4Layout.setOnClickListener(this)

        // Created once; startFragmentAdd hides and shows these same instances, so their state
        // survives tab switches.
        homeFragment = HomeDisFragment()
        mainT2Fragment = ClassifyDisFragment()
        mainT4Fragment = MyDisFragment()
        //切换需要页面
        when (intent.getIntExtra("tab", 0)) {
            // A missing or unknown "tab" extra falls back to tab 0.
            0 -> {
                setTabSelection(0)
            }
            1 -> {
                setTabSelection(1)
            }
            2 -> {
                setTabSelection(2)
            }
            else -> {
                setTabSelection(0)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.main_t1_layout -> setTabSelection(0)
            R.id.main_t2_layout -> setTabSelection(1)
            R.id.main_t3_layout -> setTabSelection(2)
            // The t4 tab finishes this activity and returns to the previous screen in the back
            // stack, rather than selecting a page.
            R.id.main_t4_layout -> {
                finish()
            }

        }
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    /**
     * The first call adds the fragment and makes it current, so the following check is skipped.
     * Later calls hide the current fragment and add the target on its first visit or show it
     * afterwards. Requesting the visible fragment commits nothing.
     */
    private fun startFragmentAdd(to: Fragment) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        //如果之前没有添加过
        if (currentFragment == null) {
            fragmentTransaction.add(R.id.main_viewArea, to).commit()
            currentFragment = to
        }
        if (currentFragment !== to) {
            if (!to.isAdded) {
                // 隐藏当前的fragment，add下一个到Activity中
                fragmentTransaction.hide(currentFragment!!)
                    .add(R.id.main_viewArea, to).commit()
            } else {
                // 隐藏当前的fragment,显示下一个到Activity中
                fragmentTransaction?.hide(currentFragment!!)
                    ?.show(to)?.commit()
            }
            // Recorded so the next switch knows which fragment to hide.
            currentFragment = to
        }
    }

}
