/*
 * Shows the confirmation screen after a device is added. The back icon and the finish button both
 * just close it, and no data is passed or returned.
 */
package com.melrirex.seller.activity.receipt

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity

/**
 * 功能：添加设备成功
 */
class DeviceAddSuccActivity : BaseActivity() {

    override fun getResourceId(): Int {
        return R.layout.activity_device_succ
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "完成"
        // 返回
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }

        //完成
        findViewById<Button>(R.id.button).setOnClickListener { finish() }
    }
}
