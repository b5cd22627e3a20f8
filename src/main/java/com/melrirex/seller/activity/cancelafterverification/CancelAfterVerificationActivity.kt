/*
 * Shows the verification hub screen, with the shop name and logo read from spUtils, plus a title
 * bar and three action buttons. A single onClick routes every tap. Back closes the screen, the
 * right title opens the record list, manual verification opens the hand-entry screen, and code
 * management opens CodeSetActivity. Scan verification does not open its screen directly: it first
 * asks for the camera permission through RxPermissions. ScanningActivity opens only when the
 * permission is granted; otherwise a dialog tells the user where in settings to enable it.
 */
package com.melrirex.seller.activity.cancelafterverification

import android.Manifest
import android.annotation.SuppressLint
import android.view.View

import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.activity.ScanningActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.OpenActManager

import kotlinx.android.synthetic.main.activity_cancel_after_verification.*

class CancelAfterVerificationActivity : BaseActivity(), View.OnClickListener {

    // The subscribe lambda runs once the permission result is known, after the system dialog is
    // answered or at once if already granted. granted is true only when CAMERA was granted.
    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        // 请求相机权限
        RxPermissions(this)
            .request(Manifest.permission.CAMERA)
            .subscribe { granted ->
                if (granted) {
                    // 同意
                    OpenActManager.get().goActivity(this, ScanningActivity::class.java)
                } else {
                    // 拒绝
                    CommUtil.showPermissionsTipsDialog(
                        this,
                        "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机权限，以正常使用相关功能"
                    )
                }
            }
    }

    override fun getResourceId(): Int {
        return R.layout.activity_cancel_after_verification
    }

    override fun initView() {
        title_top_tv_name!!.text = "核销管理"
        title_top_iv_back.setOnClickListener(this)
        title_top_tv_right!!.text = "记录"
        title_top_tv_right!!.visibility = View.VISIBLE
        title_top_tv_right.setOnClickListener(this)
        cav_tv_smhx.setOnClickListener(this)
        cav_tv_sdhx.setOnClickListener(this)
        cav_tv_hxmgl.setOnClickListener(this)
        cav_tv_shop_name.text = spUtils.getString("shopName")
        // If the logo fails to load, Glide shows bg_oval_white in its place.
        Glide.with(this).load(spUtils.getString("logo")).error(R.drawable.bg_oval_white).into(cav_iv_logo)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.title_top_tv_right -> OpenActManager.get().goActivity(this, CancelAfterVerificationRecordActivity::class.java)
            // Scanning goes through the permission check rather than opening ScanningActivity
            // directly.
            R.id.cav_tv_smhx -> {
                // 请求相机权限
                requestCameraPermissions()
            }
            R.id.cav_tv_sdhx -> OpenActManager.get().goActivity(this, CancelAfterVerificationHandActivity::class.java)
            R.id.cav_tv_hxmgl -> {
                OpenActManager.get().goActivity(this, CodeSetActivity::class.java)
            }
        }
    }
}
