/*
 * Entry screen for cloud accounts. It opens the screen that checks for an existing account, opens
 * the screen for creating a new one, or shows a full-window tips dialog. It subscribes to the
 * default EventBus from initView until onDestroy and finishes itself when a CLOUD_CREATE_SUCC
 * message arrives, so the guide closes once an account has been created elsewhere.
 */
package com.melrirex.seller.activity.cloud

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.util.OpenActManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 云账户创建指南
 */
class CloudAccountGuideActivity : BaseActivity(), View.OnClickListener {

    override fun getResourceId(): Int {
        return R.layout.activity_cloud_accont_guide
    }

    override fun isTitleBarShown(): Boolean {
        return true
    }

    override fun initView() {
        // Registration must happen before onEvent can receive anything; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)

        (findViewById<View>(R.id.title_top_tv_name) as TextView).text = "云账户"
        (findViewById<View>(R.id.title_top_iv_back) as ImageView).setOnClickListener(this)
        (findViewById<View>(R.id.cloud_account_iv_info) as ImageView).setOnClickListener(this)
        (findViewById<View>(R.id.cloud_account_rl_select) as RelativeLayout).setOnClickListener(this)
        (findViewById<View>(R.id.cloud_account_tv_new) as TextView).setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.cloud_account_iv_info -> {
                // 显示云账户提示
                showTipsDialog()
            }
            R.id.cloud_account_rl_select -> {
                // 查询是否已创建云账户
                OpenActManager.get().goActivity(this, CloudAccountSelectActivity::class.java)
            }
            R.id.cloud_account_tv_new -> {
                // 新建云账户
                OpenActManager.get().goActivity(this, CloudAccountTypeActivity::class.java)
            }
        }
    }

    /**
     * 云账户信息提示
     */
    private fun showTipsDialog() {
        // A new dialog is built on every tap of the info icon, and its confirm button only
        // dismisses it.
        val dialog = Dialog(this, R.style.ActionSheetDialogStyle)

        // Inflated without a parent, so its size comes from the window attributes set below.
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_cloud_tips, null)
        (inflate.findViewById<View>(R.id.dialog_cloud_btn_confirm) as Button).setOnClickListener { dialog.dismiss() }

        dialog.setContentView(inflate)

        val dialogWindow = dialog.window

        // The dialog is anchored to the bottom edge and stretched to match the parent in both
        // directions.
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT // 高度
        // Zero offsets keep the dialog at its gravity position with no shift.
        lp.x = 0
        lp.y = 0
        // The modified attributes are assigned back so the window applies them.
        dialogWindow.attributes = lp
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregistering stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // Messages are matched against the enum constant's name, and any other message is ignored.
        when (myEventBusEvent.message) {
            ActivityType.CLOUD_CREATE_SUCC.name -> {
                finish()
            }
        }
    }
}
