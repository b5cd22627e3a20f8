/*
 * Creates a new cloud account for the current shop from a name the user types. On submit, the name
 * becomes "alias" and is sent with the caller's "memberType" extra, the SHOP identity, source
 * value 1 and the "shopId" preference as relateId. The create presenter answers through getData:
 * code "0" posts a CLOUD_CREATE_SUCC event and hands off to CloudAccountCreateSuccActivity, and
 * any other code shows the server message. The presenter's start and finish hooks show and hide
 * the loading view around each request.
 */
package com.melrirex.seller.activity.cloud

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.cloud.CloudAccountCreateModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.presenter.cloud.accountCreate.CloudAccountCreateImple
import com.melrirex.seller.presenter.cloud.accountCreate.CloudAccountCreateListener
import com.melrirex.seller.util.OpenActManager

import org.greenrobot.eventbus.EventBus

/**
 * 填写名称创建云账户
 */
class CloudAccountType2Activity : BaseActivity(), View.OnClickListener, CloudAccountCreateListener {

    private lateinit var cloudAccountCreateImple: CloudAccountCreateImple

    /**
     * Holds the value 1, which is sent as "source" in every create request; the shown code never
     * changes it.
     */
    private var MOBILE = 1


    /**
     * 会员类型
     */
    private var memberType:String=""

    override fun getResourceId(): Int = R.layout.activity_cloud_account_type2

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "云账户"

        // The caller must supply a "memberType" extra. A missing extra leaves it as an empty
        // String.
        memberType= intent.getStringExtra("memberType") ?: ""

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.cloud_account_type_btn_next).setOnClickListener(this)

        cloudAccountCreateImple = CloudAccountCreateImple(this, this)
    }


    /**
     * 提交
     */
    private fun submit() {
        // The name is trimmed of spaces and control characters, so a blank entry is caught by the
        // empty check and sends no request.
        val name = findViewById<EditText>(R.id.cloud_account_type2_et_name).text.toString().trim { it <= ' ' }

        if (TextUtils.isEmpty(name)) {
            showToast("请输入名称")
            return
        }

        val requestMap = mutableMapOf<String, Any>()
        requestMap["alias"] = name
        requestMap["identity"] = IdentityType.SHOP.name
        requestMap["memberType"] = memberType
        requestMap["source"] = MOBILE
        // shopId is read from preferences at submit time rather than in initView, so each request
        // uses the value stored at that moment.
        val shopId = spUtils!!.getString("shopId")
        requestMap["relateId"] = shopId

        requestForCloudAccountCreate(requestMap)
    }

    /**
     * 创建云账户
     */
    private fun requestForCloudAccountCreate(requestMap: MutableMap<String, Any>) {
        cloudAccountCreateImple.cloudAccountCreate(requestMap)
    }

    override fun getData(cloudAccountCreateModel: CloudAccountCreateModel) {
        // The success event and the hand-off happen only on code "0"; otherwise the user stays
        // here with the server message and can submit again.
        if ("0" != cloudAccountCreateModel.code) showToast(cloudAccountCreateModel.message) else {
            EventBus.getDefault().post(
                MyEventBusEvent(
                    ActivityType.CLOUD_CREATE_SUCC.name
                )
            )
            OpenActManager.get().goActivityKill(this, CloudAccountCreateSuccActivity::class.java)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.cloud_account_type_btn_next -> submit()
        }
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun isSwipeBackEnabled(): Boolean = true
}
