/*
 * Collects a device number, key and optional name from the form, checks the first two, and sends
 * them with the stored shop id through DeviceAddImple. The presenter answers through the
 * DeviceAddListener callbacks. getData accepts only a reply with code "0" and data exactly
 * "success", and then moves on to DeviceAddSuccActivity. initView must run before submit, because
 * initView creates the presenter.
 */
package com.melrirex.seller.activity.receipt

import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.receipt.DeviceAddModel
import com.melrirex.seller.model.receipt.DeviceAddVo
import com.melrirex.seller.presenter.receipt.device.add.DeviceAddImple
import com.melrirex.seller.presenter.receipt.device.add.DeviceAddListener
import com.melrirex.seller.util.OpenActManager

/**
 * 功能：添加设备
 */
class DeviceAddActivity : BaseActivity() ,DeviceAddListener {
    /**
     * Assigned only in initView. requestDeviceAdd dereferences it with !!, so it must be set
     * before the submit button can fire.
     */
    private var deviceAddImple: DeviceAddImple? = null

    //添加设备
    private fun requestDeviceAdd(deviceAddVo: DeviceAddVo) {
        deviceAddImple!!.deviceAdd(deviceAddVo)
    }


    /**
     * 点击提交
     */
    private fun submit() {
        val devNo = findViewById<EditText>(R.id.device_add_et_no).text.toString().trim()
        val devKey = findViewById<EditText>(R.id.device_add_et_key).text.toString().trim()
        val devName = findViewById<EditText>(R.id.device_add_et_name).text.toString().trim()

        // Only the first missing required field is reported: if both fields are empty, only the
        // number prompt shows. The name is never checked and may be sent as an empty string.
        var isFlag = false
        when {
            TextUtils.isEmpty(devNo) -> {
                showToast("请输入编号")
            }
            TextUtils.isEmpty(devKey) -> {
                showToast("请输入密钥")
            }
            else -> {
                isFlag = true
            }
        }
        if (!isFlag) return
        val deviceAddVo = DeviceAddVo()
        // The shop id comes from the value stored under "shopId", not from the form.
        deviceAddVo.shopId = spUtils.getString("shopId")
        deviceAddVo.machineCode = devNo
        deviceAddVo.msign = devKey
        deviceAddVo.name = devName
        requestDeviceAdd(deviceAddVo)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_device_add
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "添加设备"
        // 返回
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }

        //提交
        findViewById<Button>(R.id.device_add_btn_submit).setOnClickListener { submit() }

        deviceAddImple = DeviceAddImple(this, this)
    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun showError(error: String?) {
        showToast(error)
    }


    override fun getData(deviceAddModel: DeviceAddModel) {
        // Failure is checked in two stages. Any code other than "0" shows the server message. A
        // "0" reply whose data is not exactly "success" shows that data text instead.
        if ("0" != deviceAddModel.code) {
            showToast(deviceAddModel.message)
            return
        }
        if (deviceAddModel.data != "success") {
            showToast(deviceAddModel.data)
            return
        }
        // Reached only when both checks pass.
        OpenActManager.get().goActivityKill(this, DeviceAddSuccActivity::class.java)
    }
}
