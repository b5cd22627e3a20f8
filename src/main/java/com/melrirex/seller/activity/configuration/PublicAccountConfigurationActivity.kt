/*
 * Lets a shop view and change its WeChat public-account app id and secret. On open it loads the
 * current application state and the stored values. The single button toggles between a read-only
 * view ("申请变更") and an edit mode ("提交"), tracked by isApply. Submitting sends shopId, app id and
 * secret, and a true reply returns to read-only mode and reloads the state. An application still
 * under review (state "0") blocks a new submission.
 */
package com.melrirex.seller.activity.configuration

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.shop.ApplyWeChatApiModel
import com.melrirex.seller.model.shop.ApplyWeChatApiStateModel
import com.melrirex.seller.presenter.shop.applyWeChatApi.ApplyWeChatApiImple
import com.melrirex.seller.presenter.shop.applyWeChatApi.ApplyWeChatApiListener
import com.melrirex.seller.presenter.shop.applyWeChatApiState.ApplyWeChatApiStateImple
import com.melrirex.seller.presenter.shop.applyWeChatApiState.ApplyWeChatApiStateListener

class PublicAccountConfigurationActivity : BaseActivity(), View.OnClickListener,
    ApplyWeChatApiStateListener, ApplyWeChatApiListener {
    private var applyWeChatApiStateImple: ApplyWeChatApiStateImple? = null
    private var applyWeChatApiImple: ApplyWeChatApiImple? = null
    /**
     * false means read-only mode and true means edit mode; changeState applies it to the fields
     * and the button.
     */
    private var isApply = false
    /**
     * Last review state returned by the server; only "0" is acted on, in submit.
     */
    private var state: String? = null
    override fun getResourceId(): Int {
        return R.layout.activity_public_account_configuration
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "公众号配置"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.pac_btn_submit).setOnClickListener(this)
        findViewById<Button>(R.id.pac_btn_submit).text = if (isApply) "提交" else "申请变更"
        // Starts in read-only mode because isApply is false; changeState also rewrites the button
        // text set just above.
        changeState()
        applyWeChatApiStateImple = ApplyWeChatApiStateImple(this, this)
        applyWeChatApiImple = ApplyWeChatApiImple(this, this)
        requestForApplyState()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.pac_btn_submit -> {
                submit()
            }
        }
    }

    /**
     * 修改状态
     */
    private fun changeState() {
        // Entering edit mode clears both fields, so the values must be typed in again rather than
        // edited in place.
        if (isApply) {
            findViewById<EditText>(R.id.pac_et_appid).setText("")
            findViewById<EditText>(R.id.pac_et_private_key).setText("")
            findViewById<EditText>(R.id.pac_et_appid)
                .setBackgroundResource(R.drawable.bg_border_rectangle_gray)
            findViewById<EditText>(R.id.pac_et_private_key)
                .setBackgroundResource(R.drawable.bg_border_rectangle_gray)
            findViewById<EditText>(R.id.pac_et_appid).isEnabled = true
            findViewById<EditText>(R.id.pac_et_private_key).isEnabled = true
            findViewById<Button>(R.id.pac_btn_submit).text = "提交"
        } else {
            findViewById<EditText>(R.id.pac_et_appid).setBackgroundResource(R.color.trans)
            findViewById<EditText>(R.id.pac_et_private_key).setBackgroundResource(R.color.trans)
            findViewById<EditText>(R.id.pac_et_appid).isEnabled = false
            findViewById<EditText>(R.id.pac_et_private_key).isEnabled = false
            findViewById<Button>(R.id.pac_btn_submit).text = "申请变更"
        }
    }

    /**
     * 提交
     */
    private fun submit() {
        // The first tap from read-only mode only switches to edit mode; nothing is sent.
        if (!isApply) {
            isApply = !isApply
            changeState()
            return
        }

        // While state is "0", no new application can be sent.
        if ("0" == state) {
            showToast("审核中")
            return
        }

        // Values are trimmed, so input of only spaces counts as empty below.
        val appId = findViewById<EditText>(R.id.pac_et_appid).text.toString().trim()
        val privateKey = findViewById<EditText>(R.id.pac_et_private_key).text.toString().trim()

        if ("" == appId) {
            showToast("请输入微信APPID")
            return
        }

        if ("" == privateKey) {
            showToast("请输入微信私钥")
            return
        }

        // requestForApply accepts this String map because Kotlin's read-only Map is covariant in
        // its value type.
        val map: MutableMap<String, String> = HashMap()
        map["shopId"] = spUtils.getString("shopId")
        map["wechatAppId"] = appId
        map["wechatSecret"] = privateKey
        requestForApply(map)
    }

    /**
     * 申请变更
     */
    private fun requestForApply(requestMap: Map<String, Any>) {
        applyWeChatApiImple!!.applyWeChatApi(requestMap)
    }

    /**
     * 申请变更
     */
    override fun getData(applyWeChatApiModel: ApplyWeChatApiModel) {
        if ("0" != applyWeChatApiModel.getCode()) {
            showToast(applyWeChatApiModel.getMessage())
            return
        }

        // Only a true result leaves edit mode; the state is then reloaded, which refills the
        // fields with the saved values. On false the form stays in edit mode and keeps the input.
        if (applyWeChatApiModel.getData()) {
            isApply = !isApply
            changeState()
            requestForApplyState()
        }
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * The presenter's error text is shown as is.
     */
    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * 申请状态
     */
    private fun requestForApplyState() {
        applyWeChatApiStateImple!!.applyWeChatApiState(spUtils.getString("shopId"))
    }

    /**
     * 申请状态
     */
    override fun getData(applyWeChatApiStateModel: ApplyWeChatApiStateModel) {
        // Failures here are silent: no toast is shown, and state and the fields stay as they were.
        if ("0" != applyWeChatApiStateModel.getCode()) {
            return
        }

        try {
            state = applyWeChatApiStateModel.getData().getState()
            // States other than "0", "1" and "2" leave the label unchanged.
            if (state != null) {
                when (state) {
                    "0" -> {
                        findViewById<TextView>(R.id.pac_tv_state).text = "审核中"
                    }
                    "1" -> {
                        findViewById<TextView>(R.id.pac_tv_state).text = "审核通过"
                    }
                    "2" -> {
                        findViewById<TextView>(R.id.pac_tv_state).text = "审核不通过"
                    }
                }
            }
            // Fills the fields even in edit mode, replacing anything typed there.
            findViewById<EditText>(R.id.pac_et_appid).setText(applyWeChatApiStateModel.getData().getWechatAppId())
            findViewById<EditText>(R.id.pac_et_private_key).setText(applyWeChatApiStateModel.getData().getWechatSecret())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
