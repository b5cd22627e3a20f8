/*
 * Shows a shop's WeChat app id and secret and lets the merchant request a change to them. On start
 * it queries the review state for the shop id read from spUtils, and the state callback fills the
 * status label and both fields. The isApply flag switches the screen between read-only display and
 * edit mode through changeState. The first button tap enters edit mode, and the next tap validates
 * the fields and sends the apply request. A successful apply switches back to read-only and
 * queries the state again.
 */
package com.melrirex.seller.activity.merchantconfiguration

import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.shop.ApplyWeChatApiModel
import com.melrirex.seller.model.shop.ApplyWeChatApiStateModel
import com.melrirex.seller.presenter.shop.applyWeChatApi.ApplyWeChatApiImple
import com.melrirex.seller.presenter.shop.applyWeChatApi.ApplyWeChatApiListener
import com.melrirex.seller.presenter.shop.applyWeChatApiState.ApplyWeChatApiStateImple
import com.melrirex.seller.presenter.shop.applyWeChatApiState.ApplyWeChatApiStateListener
import kotlinx.android.synthetic.main.activity_public_account_configuration.*

/*
 * 功能:公众号配置
 */
class PublicAccountConfigurationActivity : BaseActivity(), View.OnClickListener,
        ApplyWeChatApiStateListener, ApplyWeChatApiListener {
    // False means the fields are read-only and true means they are editable for a new submission;
    // submit and a successful apply flip it.
    private var isApply = false
    // Stays null until the first state response arrives, so submit is not blocked before then.
    private var state:String?=null
    private var applyWeChatApiStateImple: ApplyWeChatApiStateImple? = null
    private var applyWeChatApiImple:ApplyWeChatApiImple?=null

    override fun getResourceId(): Int {
        return R.layout.activity_public_account_configuration
    }


    override fun initView() {
        title_top_tv_name.text = "公众号配置"
        title_top_iv_back.setOnClickListener(this)
        pac_btn_submit.setOnClickListener(this)
        pac_btn_submit.text = if (isApply) {
            "提交"
        } else {
            "申请变更"
        }
        // Applies the read-only look before the state query fills the fields.
        changeState()
        // Both presenters must exist before any request, because the request helpers dereference
        // them with !!.
        applyWeChatApiStateImple = ApplyWeChatApiStateImple(this, this)
        applyWeChatApiImple = ApplyWeChatApiImple(this,this)
        //请求审核状态
        requestForApplyState()
    }

    private fun changeState() {
        if (isApply) {
            // Entering edit mode clears the values loaded by the state query, so fresh credentials
            // must be typed.
            pac_et_appid.setText("")
            pac_et_private_key.setText("")
            pac_et_appid.setBackgroundResource(R.drawable.bg_border_rectangle_gray)
            pac_et_private_key.setBackgroundResource(R.drawable.bg_border_rectangle_gray)
            pac_et_appid.isEnabled = true
            pac_et_private_key.isEnabled = true
            pac_btn_submit.text = "提交"
        } else {
            pac_et_appid.setBackgroundResource(R.color.trans)
            pac_et_private_key.setBackgroundResource(R.color.trans)
            pac_et_appid.isEnabled = false
            pac_et_private_key.isEnabled = false
            pac_btn_submit.text = "申请变更"
        }
    }

    /**
     * 查询审核状态
     */
    private fun requestForApplyState(){
        applyWeChatApiStateImple!!.applyWeChatApiState(spUtils.getString("shopId"))
    }

    /**
     * 申请接口
     */
    private fun requestForApply(requestMap:Map<String,Any>){
        applyWeChatApiImple!!.applyWeChatApi(requestMap)
    }

    private fun submit() {
        // The button works in two steps: the first tap only switches to edit mode and sends
        // nothing.
        if (!isApply) {
            isApply = !isApply
            changeState()
            return
        }
        // Blocks a resubmission while the server reports state "0".
        if (state == "0") {
            showToast("审核中")
            return
        }
        val appId = pac_et_appid.text.toString().trim()
        val privateKey = pac_et_private_key.text.toString().trim()
        // Input is trimmed first, so "  " counts as empty and is rejected.
        if (appId == "") {
            showToast("请输入微信APPID")
            return
        }
        if (privateKey == "") {
            showToast("请输入微信私钥")
            return
        }
        val requestMap = HashMap<String, Any>()
        requestMap["shopId"] = spUtils.getString("shopId")
        requestMap["wechatAppId"] = appId
        requestMap["wechatSecret"] = privateKey
        requestForApply(requestMap)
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

    //申请接口
    override fun getData(applyWeChatApiModel: ApplyWeChatApiModel) {
        // Any code other than "0" counts as failure; the message is shown and the mode stays
        // unchanged.
        if ("0" != applyWeChatApiModel.code) {
            showToast(applyWeChatApiModel.message)
            return
        }
        if (applyWeChatApiModel.data){
            // isApply is true here, because requests are only sent from edit mode, so this flips
            // to read-only and the re-query refills the fields.
            isApply=!isApply
            changeState()
            requestForApplyState()
        }
    }

    //查询审核状态
    override fun getData(applyWeChatApiStateModel: ApplyWeChatApiStateModel) {
        // Failed queries are ignored silently, leaving the earlier label and fields.
        if ("0" != applyWeChatApiStateModel.code) {
            return
        }
        // Any exception while reading the response is printed, and the rest of the update is
        // skipped.
        try {
            state = applyWeChatApiStateModel.data.state
            when (state) {
                "0" -> {
                    pac_tv_state.text = "审核中"
                }
                "1" -> {
                    pac_tv_state.text = "审核通过"
                }
                "2" -> {
                    pac_tv_state.text = "审核不通过"
                }
            }
            // Overwrites the fields even in edit mode if a state response arrives then.
            pac_et_appid.setText(applyWeChatApiStateModel.data.wechatAppId)
            pac_et_private_key.setText(applyWeChatApiStateModel.data.wechatSecret)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        // Both presenters call this pair around their requests.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
