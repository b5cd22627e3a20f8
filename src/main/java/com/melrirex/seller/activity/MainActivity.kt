/*
 * Hosts the seller's main screen: a bottom bar of four tab layouts above a shared container, where
 * three tabs swap fragments and the fourth opens the supply market. initView binds the views,
 * creates the three fragments once and selects the tab named by the "tab" intent extra. Each tap
 * on the first three tabs goes through setTabSelection, which resets the tab styles, switches the
 * fragment through startFragmentAdd and highlights the chosen tab. currentFragment is the shared
 * state that lets startFragmentAdd hide the visible page and add or show the next one. Entry to
 * the market depends on the stored admin type, a menu permission and a one-time agreement saved in
 * spUtils.
 */
package com.melrirex.seller.activity

import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.alibaba.android.arouter.facade.annotation.Route
import com.melrirex.seller.R
import com.melrirex.seller.activity.stock.market.MarketActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.fragment.HomeNewFragment
import com.melrirex.seller.fragment.MineFragment
import com.melrirex.seller.fragment.StoreManagementFragment
import com.melrirex.seller.model.enumE.AdminType
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager

/**
 * 首页
 */
@Route(path = "/main/MainApp")
class MainActivity : BaseActivity(), View.OnClickListener {

    //四个页面
    private var homeFragment: HomeNewFragment? = null
    /**
     * Shown for tab index 1, which is reached from main_t2_layout.
     */
    private var mainT2Fragment: StoreManagementFragment? = null//店铺
    /**
     * Shown for tab index 2, which is reached from main_t3_layout and highlights
     * mainT3Image/mainT3Text; the t4 views belong to the market button, not to this fragment.
     */
    private var mainT4Fragment: MineFragment? = null//我的
    /**
     * The fragment currently visible in main_viewArea; it stays null until the first
     * startFragmentAdd call, which therefore adds the fragment instead of hiding one.
     */
    private var currentFragment: Fragment? = null

    private lateinit var mainT1Layout: View
    private lateinit var mainT3Layout: View
    private lateinit var mainT2Layout: View
    private lateinit var mainT4Layout: View

    private lateinit var mainT1Image: ImageView
    private lateinit var mainT3Image: ImageView
    private lateinit var mainT2Image: ImageView
    /**
     * The t4 image and text are bound, but clearSelection and setTabSelection never restyle them,
     * because tapping t4 opens the market instead of selecting a page.
     */
    private lateinit var mainT4Image: ImageView

    private lateinit var mainT1Text: TextView
    private lateinit var mainT3Text: TextView
    private lateinit var mainT2Text: TextView
    private lateinit var mainT4Text: TextView

    /**
     * Resets the three page tabs to their unselected icon and grey text so that setTabSelection
     * can then highlight exactly one; the t4 tab is left unchanged.
     */
    private fun clearSelection() {
        mainT1Image.setImageResource(R.mipmap.main_home)
        mainT1Text.setTextColor(getResources().getColor(R.color.text_black_3))

        mainT2Image.setImageResource(R.mipmap.main_store_management)
        mainT2Text.setTextColor(getResources().getColor(R.color.text_black_3))

        mainT3Image.setImageResource(R.mipmap.main_mine)
        mainT3Text.setTextColor(getResources().getColor(R.color.text_black_3))
    }


    /**
     * Maps a tab index to its fragment and hands it to startFragmentAdd; any index other than 1 or
     * 2 falls back to the home fragment. The null checks only matter before initView has created
     * the fragments.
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
     * The order matters: all tabs are cleared, then the fragment is switched, then only the chosen
     * tab is highlighted. Example: setTabSelection(2) shows mainT4Fragment and colours
     * mainT3Image/mainT3Text with colorPrimary.
     */
    private fun setTabSelection(index: Int) {
        clearSelection()
        initTabSelected(index)
        when (index) {
            0 -> {
                mainT1Image.setImageResource(R.mipmap.main_home_s)
                mainT1Text.setTextColor(getResources().getColor(R.color.colorPrimary))
            }
            1 -> {
                mainT2Image.setImageResource(R.mipmap.main_store_management_s)
                mainT2Text.setTextColor(getResources().getColor(R.color.colorPrimary))
            }
            2 -> {
                mainT3Image.setImageResource(R.mipmap.main_mine_s)
                mainT3Text.setTextColor(getResources().getColor(R.color.colorPrimary))
            }
        }
    }

    /**
     * This layout must contain main_viewArea and every main_t* id that initView looks up.
     */
    override fun getResourceId(): Int {
        return R.layout.activity_main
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

        // Each fragment is created once here and reused on every later tab switch, so its state
        // survives switching.
        homeFragment = HomeNewFragment()
        mainT2Fragment = StoreManagementFragment()
        mainT4Fragment = MineFragment()
        //切换需要页面
        when (intent.getIntExtra("tab", 0)) {
            // A missing or unknown "tab" extra selects 0; for example, tab=5 opens the home page.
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

    /**
     * main_t3_layout selects index 2, the page held in mainT4Fragment. main_t4_layout never
     * changes the selected tab and runs the market entry check instead.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.main_t1_layout -> setTabSelection(0)
            R.id.main_t2_layout -> setTabSelection(1)
            R.id.main_t3_layout -> setTabSelection(2)
            R.id.main_t4_layout -> {
                toDis()
            }

        }
    }

    /**
     * Back does not finish this activity. It starts the home screen, so the app moves to the
     * background while this activity and its fragments stay alive.
     */
    override fun onBackPressed() {
        val i = Intent(Intent.ACTION_MAIN)
        i.addCategory(Intent.CATEGORY_HOME)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        startActivity(i)
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    /**
     * 供货市场
     */
    private fun toDis() {
        // Only WORKER accounts need menu id 50 to continue; any other stored adminType skips this
        // check.
        if (spUtils.getString("adminType") == AdminType.WORKER.name) {
            val dis = Constants.menuIds.contains(50) //是否有分销权限
            if (!dis) {
                showToast("无权限进行此操作")
                return
            }
        }
        // agreeDis is written only after the dialog's checkbox was ticked, so once a user has
        // agreed, later taps open the market directly.
        if (spUtils.getBoolean("agreeDis")) {
            OpenActManager.get().goActivity(this, MarketActivity::class.java)
        } else {
            showTipsDialog()
        }
    }

    /**
     * 去分销商入驻
     */
    private fun showTipsDialog() {
        // A new dialog is built on every call; no reference to it is kept outside this method.
        val tipsDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_distribution_tips, null)
        //获取自定义Dialog布局中的控件
        val dialogCheck =
            inflate.findViewById(R.id.dialog_distribution_check) as CheckBox
        val dialogTv2 = inflate.findViewById(R.id.dialog_distribution_tv2) as TextView
        val dialogTv3 = inflate.findViewById(R.id.dialog_distribution_tv3) as TextView
        val dialogButton = inflate.findViewById(R.id.dialog_distribution_btn_submit) as Button
        //分销市场管理规范
        dialogTv2.setOnClickListener {
            // Both links open a local asset page with a title in WebViewActivity; the dialog is
            // not dismissed.
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", "file:///android_asset/distri_rule.html")
            intent.putExtra("title", "分销市场管理规范")
            startActivity(intent)
        }
        //分销商入驻协议
        dialogTv3.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", "file:///android_asset/distri_enter_agreement.html")
            intent.putExtra("title", "分销商入驻协议")
            startActivity(intent)
        }
        //下一步
        dialogButton.setOnClickListener {
            // The agreement is saved before navigating, so the dialog is skipped next time. If the
            // box is unchecked, the listener returns before dismiss and the dialog stays open.
            if (dialogCheck.isChecked()) {
                spUtils.putBoolean("agreeDis",true)
                //去分销
                OpenActManager.get().goActivity(this, MarketActivity::class.java)
            } else {
                showToast("请同意协议")
                return@setOnClickListener
            }
            tipsDialog.dismiss()
        }
        tipsDialog.setContentView(inflate)
        // The window attributes are edited and written back so that the dialog spans the full
        // width, wraps its height and sits centred with no offset.
        val dialogWindow = tipsDialog.window!!
        dialogWindow.setGravity(Gravity.CENTER)  //可设置dialog的位置
        val lp = dialogWindow.attributes  //获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT    //宽度设置为全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp   //设置生效
        tipsDialog.show()
    }

    /**
     * Switches main_viewArea to the given fragment in a single transaction. On the first call
     * nothing is shown yet, so the fragment is added and made current, and the second check is
     * skipped. Later calls hide the current fragment and either add the target on its first visit
     * or show it if it is already added. Asking for the fragment that is already shown commits
     * nothing.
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
            // Set after the commit, so the next call knows which fragment to hide.
            currentFragment = to
        }
    }

    /**
     * On KEYCODE_HOME, this stores an empty string under the key named by the saved "phone" value,
     * then lets the base class handle the key as usual.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode){
            KeyEvent.KEYCODE_HOME->{
                spUtils.putString(spUtils.getString("phone"),"")
            }
        }
        return super.onKeyDown(keyCode, event)
    }

}
