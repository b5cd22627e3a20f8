/*
 * Switches between three coupon-type fragments under a three-tab header and opens the screen for
 * adding a coupon type. The fragments are created once in initView and share a single container.
 * startFragmentAdd adds each fragment the first time it is chosen; later switches hide the visible
 * fragment and show the target, so each fragment keeps its view instead of being rebuilt.
 * currentFragment records which fragment is visible. Tab highlighting is separate: setItem resets
 * all three tabs, shows the fragment, then highlights the chosen tab.
 */
package com.melrirex.seller.activity.coupon

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.fragment.coupon.Coupon1Fragment
import com.melrirex.seller.fragment.coupon.Coupon2Fragment
import com.melrirex.seller.fragment.coupon.Coupon3Fragment
import com.melrirex.seller.util.OpenActManager

/**
 * 优惠券类型管理
 */
class CouponTypeManagementActivity : BaseActivity(), View.OnClickListener {

    /**
     * Null only until the first startFragmentAdd call; after that it always points at the fragment
     * in view.
     */
    private var currentFragment: Fragment? = null
    private var fragment1: Coupon1Fragment? = null
    private var fragment2: Coupon2Fragment? = null
    private var fragment3: Coupon3Fragment? = null

    override fun getResourceId(): Int = R.layout.activity_coupon_type_management

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "优惠券类型"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.my_goods_tv1).setOnClickListener(this)
        findViewById<TextView>(R.id.cm_tv2).setOnClickListener(this)
        findViewById<TextView>(R.id.my_goods_tv2).setOnClickListener(this)
        findViewById<Button>(R.id.coupon_management_btn_add).setOnClickListener(this)

        // Runs on the container before the three new instances are created and the first one is
        // added to it.
        removeRestoredFragments(R.id.coupon_view_area)

        fragment1 = Coupon1Fragment()
        fragment2 = Coupon2Fragment()
        fragment3 = Coupon3Fragment()

        // The first fragment is shown directly, without setItem, so the first tab's starting look
        // comes from the layout.
        initTabSelected(0)
    }

    override fun isFeatureEnabled(): Boolean = true

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.my_goods_tv1 -> setItem(0)
            R.id.cm_tv2 -> setItem(1)
            R.id.my_goods_tv2 -> setItem(2)
            R.id.coupon_management_btn_add -> OpenActManager.get().goActivity(this, CouponTypeAddActivity::class.java)

        }
    }

    //改变tab状态
    private fun clearState() {
        // Gives all three tabs white text on a transparent background before setItem highlights
        // one of them.
        setState(findViewById<TextView>(R.id.my_goods_tv1))
        setState(findViewById<TextView>(R.id.cm_tv2))
        setState(findViewById<TextView>(R.id.my_goods_tv2))
    }

    private fun setState(textView: TextView) {
        textView.setTextColor(resources.getColor(R.color.white))
        textView.setBackgroundColor(resources.getColor(R.color.trans))
    }
    /**
     * Valid items are 0 to 2. Another value, such as 5, still shows fragment1 through
     * initTabSelected's else branch but leaves every tab in the cleared style.
     */
    private fun setItem(item: Int) {
        clearState()
        initTabSelected(item)
        when (item) {
            0 -> {
                findViewById<TextView>(R.id.my_goods_tv1).setTextColor(resources.getColor(R.color.colorPrimary))
                findViewById<TextView>(R.id.my_goods_tv1).setBackgroundResource(R.drawable.bg_solid_corner_white_left_100)
            }
            1 -> {
                findViewById<TextView>(R.id.cm_tv2).setTextColor(resources.getColor(R.color.colorPrimary))
                findViewById<TextView>(R.id.cm_tv2).setBackgroundResource(R.drawable.bg_solid_white)
            }
            2 -> {
                findViewById<TextView>(R.id.my_goods_tv2).setTextColor(resources.getColor(R.color.colorPrimary))
                findViewById<TextView>(R.id.my_goods_tv2).setBackgroundResource(R.drawable.bg_solid_corner_white_right_30)
            }
        }
    }

    private fun initTabSelected(position: Int) {
        when (position) {
            // The ?.let calls skip the switch when a fragment field is still null.
            0 -> fragment1?.let { startFragmentAdd(it) }
            1 -> fragment2?.let { startFragmentAdd(it) }
            2 -> fragment3?.let { startFragmentAdd(it) }
            else -> fragment1?.let { startFragmentAdd(it) }
        }
    }


    private fun startFragmentAdd(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // First call, for example with fragment1: it is added and becomes current, so the check
        // below is false and the transaction is committed only once.
        if (currentFragment == null) {
            transaction.add(R.id.coupon_view_area, fragment).commit()
            currentFragment = fragment
        }
        // Tapping the tab that is already shown commits nothing.
        if (currentFragment != fragment) {
            // Adding a fragment that is already added throws IllegalStateException. Example: going
            // back from fragment2 to fragment1 hides fragment2 and shows fragment1 rather than
            // adding it again.
            if (!fragment.isAdded) {
                transaction.hide(currentFragment!!).add(R.id.coupon_view_area, fragment).commit()
            } else {
                transaction.hide(currentFragment!!).show(fragment).commit()
            }
            currentFragment = fragment
        }
    }


}
