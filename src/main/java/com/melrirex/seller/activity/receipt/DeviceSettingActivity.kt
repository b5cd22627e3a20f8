/*
 * Shows and edits one receipt printer's settings, chosen by the machine code passed in the intent:
 * response type, volume, print count, automatic or manual setup, and whether it is the shop's
 * default device. initView wires the controls and creates five presenters, each built with this
 * activity as its listener. It then loads the current config. Every presenter reports back through
 * one of the overloaded getData methods, where a code other than "0" shows the server message as a
 * toast. Edits stay in local fields until submit sends them, and a successful update or delete
 * closes the screen.
 */
package com.melrirex.seller.activity.receipt

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog3
import com.melrirex.seller.model.receipt.CancelAllPrintModel
import com.melrirex.seller.model.receipt.DeviceConfigInfoMoel
import com.melrirex.seller.model.receipt.DeviceConfigUpdateModel
import com.melrirex.seller.model.receipt.DeviceConfigUpdateVo
import com.melrirex.seller.model.receipt.DeviceDelModel
import com.melrirex.seller.model.receipt.SetDefaultDeviceModel
import com.melrirex.seller.presenter.receipt.device.config.info.DeviceConfigInfoImple
import com.melrirex.seller.presenter.receipt.device.config.info.DeviceConfigInfoListener
import com.melrirex.seller.presenter.receipt.device.config.update.DeviceConfigUpdateImple
import com.melrirex.seller.presenter.receipt.device.config.update.DeviceConfigUpdateListener
import com.melrirex.seller.presenter.receipt.device.del.DeviceDelImple
import com.melrirex.seller.presenter.receipt.device.del.DeviceDelListener
import com.melrirex.seller.presenter.receipt.device.setdefault.SetDefaultDeviceImple
import com.melrirex.seller.presenter.receipt.device.setdefault.SetDefaultDeviceListener
import com.melrirex.seller.presenter.receipt.order.cancelprint.CancelAllPrintImple
import com.melrirex.seller.presenter.receipt.order.cancelprint.CancelAllPrintListener
import kotlinx.android.synthetic.main.activity_device_setting.*

class DeviceSettingActivity : BaseActivity(), DeviceConfigInfoListener, DeviceConfigUpdateListener, SetDefaultDeviceListener, DeviceDelListener, CancelAllPrintListener {

    private lateinit var deviceConfigInfoImple: DeviceConfigInfoImple
    // Read from the intent in initView and sent with the info, update, set-default and delete
    // requests.
    private var machineCode: String? = null
    private var shopId: String? = null
    // Print count, kept between 1 and 9 by addNum and subNum; it starts at 1 until the server
    // config arrives.
    private var number = 1
    // Volume level, kept between 0 and 4 by addVoice and subVoice.
    private var voice = 0
    private var BUZZER = "buzzer"
    private var HORN = "horn"
    // Holds either BUZZER or HORN; the type dialog and the loaded config set it, and
    // requestDeviceConfigUpdate sends it.
    private var responseType = BUZZER
    private lateinit var deviceConfigUpdateImple: DeviceConfigUpdateImple
    // Starts from the intent extra, and submit overwrites it from the switch before deciding
    // whether to call set-default.
    private var isdefault = 0
    private lateinit var setDefaultDeviceImple: SetDefaultDeviceImple
    // A single dialog reused by showTypeDialog, which swaps in a freshly inflated content view on
    // each opening.
    private var dialog1: Dialog? = null
    private lateinit var deviceDelImple: DeviceDelImple
    private lateinit var cancelAllPrintImple: CancelAllPrintImple

    override fun getResourceId(): Int {
        return R.layout.activity_device_setting
    }

    override fun initView() {
        title_top_tv_name.text = "设置"
        title_top_iv_back.setOnClickListener { finish() }
        title_top_tv_right.text = "删除设备"
        title_top_tv_right.visibility = View.VISIBLE
        // The shop id is used by the set-default, delete and cancel-print requests.
        shopId = spUtils.getString("shopId")
        machineCode = intent.getStringExtra("machineCode")
        // With no extra the value is 0, so the default switch starts unchecked.
        isdefault = intent.getIntExtra("isdefault", 0)

        title_top_tv_right.setOnClickListener { showDelDialog() }

        device_setting_tv_type.setOnClickListener { showTypeDialog() }

        device_add_iv_add_voice.setOnClickListener { addVoice() }
        device_add_iv_sub_voice.setOnClickListener { subVoice() }
        device_add_iv_add_num.setOnClickListener { addNum() }
        device_add_iv_sub_num.setOnClickListener { subNum() }

        device_setting_tv_cancel.setOnClickListener { showCancelPrintDialog() }

        device_setting_btn_submit.setOnClickListener { submit() }
        device_setting_switch.isChecked = isdefault != 0


        // Every presenter must exist before requestDeviceInfo below; reading a lateinit field
        // before assignment throws.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        deviceConfigInfoImple = DeviceConfigInfoImple(this, this)
        deviceConfigUpdateImple = DeviceConfigUpdateImple(this, this)
        setDefaultDeviceImple = SetDefaultDeviceImple(this, this)
        deviceDelImple = DeviceDelImple(this, this)
        cancelAllPrintImple = CancelAllPrintImple(this, this)


        requestDeviceInfo()
    }

    // All five requests share this loading view, so overlapping calls share one show and dismiss
    // pair.
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String?) {
        showToast(error)
    }

    // The config reply replaces the local number and voice without clamping them. If the server
    // sends voice 6, addVoice does nothing, and subVoice steps it down to 5.
    override fun getData(deviceConfigInfoMoel: DeviceConfigInfoMoel) {
        if ("0" != deviceConfigInfoMoel.code) {
            showToast(deviceConfigInfoMoel.message)
        } else {
            val data = deviceConfigInfoMoel.data
            responseType = data.responseType
            number = data.number
            voice = data.voice
            // Any type other than BUZZER is labelled as the horn.
            if (responseType == BUZZER) {
                device_setting_tv_type.text = "蜂鸣器"
            } else {
                device_setting_tv_type.text = "喇叭"
            }
            // The auto switch is checked only for the exact value "AUTOMATIC"; any other value
            // leaves it off.
            device_setting_switch_auto.isChecked = data.setup == "AUTOMATIC"
            device_setting_tv_voice.text = voice.toString()
            device_setting_tv_num.text = number.toString()
        }
    }


    // A successful config update ends the screen, even if a set-default request sent alongside it
    // is still pending.
    override fun getData(deviceConfigUpdateModel: DeviceConfigUpdateModel) {
        if ("0" != deviceConfigUpdateModel.code) {
            showToast(deviceConfigUpdateModel.message)
        } else {
            finish()
        }
    }


    // Success here gives no feedback; only a failure shows a message.
    override fun getData(setDefaultDeviceModel: SetDefaultDeviceModel) {
        if ("0" != setDefaultDeviceModel.code) {
            showToast(setDefaultDeviceModel.message)
        }
    }

    override fun getData(deviceDelModel: DeviceDelModel) {
        if ("0" != deviceDelModel.code) {
            showToast(deviceDelModel.message)
        } else {
            finish()
        }
    }

    override fun getData(cancelAllPrintModel: CancelAllPrintModel) {
        if ("0" != cancelAllPrintModel.code) {
            showToast(cancelAllPrintModel.message)
        } else {
            showToast("已取消未打印记录")
        }
    }

    private fun requestDeviceInfo() {
        deviceConfigInfoImple.deviceConfigInfo(machineCode)
    }

    // Example: at voice 4 a tap returns early, so both the field and the label stay at 4.
    private fun addVoice() {
        if (voice >= 4) {
            return
        }
        voice++
        setVoice()
    }

    private fun subVoice() {
        if (voice <= 0) {
            return
        }
        voice--
        setVoice()
    }

    // Bounds are 1 to 9 inclusive, so at 9 a tap does nothing.
    private fun addNum() {
        if (number >= 9) {
            return
        }
        number++
        setNum()
    }

    private fun subNum() {
        if (number <= 1) {
            return
        }
        number--
        setNum()
    }

    private fun setNum() {
        device_setting_tv_num.text = number.toString()
    }

    private fun setVoice() {
        device_setting_tv_voice.text = voice.toString()
    }

    // When the switch is on, set-default is sent first and the config update right after; both are
    // asynchronous, so their replies may arrive in either order. When the switch is off, no
    // request clears an existing default.
    private fun submit() {
        isdefault = if (device_setting_switch.isChecked) 1 else 0
        if (isdefault == 1) {
            requestSetDefault()
        }
        requestDeviceConfigUpdate()
    }

    private fun requestSetDefault() {
        setDefaultDeviceImple.setDefaultDevice(shopId, machineCode)
    }

    private fun requestDeviceConfigUpdate() {
        // The auto switch becomes the setup string: checked sends "AUTOMATIC", unchecked sends
        // "MANUAL".
        val auto = if (device_setting_switch_auto.isChecked) "AUTOMATIC" else "MANUAL"
        val model = DeviceConfigUpdateVo().apply {
            this.machineCode = this@DeviceSettingActivity.machineCode
            responseType = this@DeviceSettingActivity.responseType
            number = this@DeviceSettingActivity.number
            voice = this@DeviceSettingActivity.voice
            setup = auto
        }
        deviceConfigUpdateImple.deviceConfigUpdate(model)
    }


    // The dialog is centred and its width is the screen width minus 200 pixels. For example, a
    // 1080-pixel-wide display gives a dialog 880 pixels wide, with the height wrapped to its
    // content.
    private fun showTypeDialog() {
        val winmgr = this!!.windowManager
        val disWidth = winmgr.defaultDisplay.width
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_device_type, null)
        dialog1!!.setContentView(view)
        val window = dialog1!!.window!!
        window.setGravity(Gravity.CENTER)
        val lp = window.getAttributes()
        lp.width = disWidth - 200 // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        window.setAttributes(lp)
        dialog1!!.show()

        val tv1 = view.findViewById<View>(R.id.dialog_tv1) as TextView
        val tv2 = view.findViewById<View>(R.id.dialog_tv2) as TextView

        // Picking a type only changes responseType and the label; nothing reaches the server until
        // submit.
        tv1.setOnClickListener {
            dialog1!!.dismiss()
            responseType = BUZZER
            device_setting_tv_type.text = "蜂鸣器"
        }

        tv2.setOnClickListener {
            dialog1!!.dismiss()
            responseType = HORN
            device_setting_tv_type.text = "喇叭"
        }
    }

    // Deletion is sent only after the positive button; a successful reply finishes the activity.
    private fun showDelDialog() {
        CustomDialog3.Builder(this)
                .setMessage("是否确认删除设备")
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                    requestDeviceDel()
                }.create().show()

    }

    private fun requestDeviceDel() {
        deviceDelImple.deviceDel(shopId, machineCode)
    }

    // A confirmation step guards the cancel request.
    private fun showCancelPrintDialog() {
        CustomDialog3.Builder(this)
                .setMessage("是否取消所有未打印记录")
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                    requestCancel()
                }.create().show()
    }

    // Only the shop id is sent, so the request is not limited to this activity's machine code.
    private fun requestCancel() {
        cancelAllPrintImple.cancelAllPrint(shopId)
    }
}
