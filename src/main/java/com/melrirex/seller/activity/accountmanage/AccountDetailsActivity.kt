/*
 * Shows one sub-account, chosen by the "adminId" extra, with its login name, nickname, assigned
 * positions and an enabled/locked switch. Three presenters each answer through their own overload
 * of getData. onResume asks for the details and the positions every time the screen comes back to
 * the foreground, so edits made in the screens it opens show on return. Toggling the switch sends
 * NORMAL or LOCKED through the update presenter. After that response the screen posts
 * ACCOUNT_INFO_MODIFY_SUCC and reloads the details. The loading view is shown between
 * onRequestStart and onRequestFinish.
 */
package com.melrirex.seller.activity.accountmanage

import android.content.Intent
import android.view.View
import android.widget.CompoundButton

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.AdminState
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.enumE.ShopInfoType
import com.melrirex.seller.model.post.PostSelectBySubAccountModel
import com.melrirex.seller.model.subAccount.SubAccountDetailsModel
import com.melrirex.seller.model.subAccount.SubAccountUpdateModel
import com.melrirex.seller.presenter.post.selectByAccount.PostSelectByAccountImple
import com.melrirex.seller.presenter.post.selectByAccount.PostSelectByAccountListener
import com.melrirex.seller.presenter.subAccount.details.SubAccountDetailsImple
import com.melrirex.seller.presenter.subAccount.details.SubAccountDetailsListener
import com.melrirex.seller.presenter.subAccount.update.SubAccountUpdateImple
import com.melrirex.seller.presenter.subAccount.update.SubAccountUpdateListener

import kotlinx.android.synthetic.main.activity_account_details.*

import org.greenrobot.eventbus.EventBus

/**
 * 子账户详情
 */
class AccountDetailsActivity : BaseActivity(), View.OnClickListener, SubAccountDetailsListener, PostSelectByAccountListener, SubAccountUpdateListener {
    private var subAccountDetailsImple: SubAccountDetailsImple? = null
    private var postSelectByAccountImple: PostSelectByAccountImple? = null
    private var subAccountUpdateImple: SubAccountUpdateImple? = null
    /**
     * Read once in initView. requestForAccountUpdate dereferences it with !!, so a missing extra
     * makes a toggle throw.
     */
    private var adminId: String? = null
    /**
     * Holds the nickname from the last successful details response, passed as the current value to
     * the nickname editor; it is empty until that response arrives.
     */
    private var nickName=""

    private fun addListener() {
        // This fires on every change of the checked state. getData detaches it while applying the
        // server state.
        account_details_switch.setOnCheckedChangeListener(
                object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        if (isChecked)
                            requestForAccountUpdate(AdminState.NORMAL.name)
                        else
                            requestForAccountUpdate(AdminState.LOCKED.name)
                    }
                })
    }

    override fun getResourceId(): Int {
        return R.layout.activity_account_details
    }

    /**
     * value is a ShopInfoType name telling the editor which field to change, and content is the
     * current value of that field.
     */
    private fun next(value: String,content:String) {
        val intent = Intent(this, ModifyAccountInfoActivity::class.java)
        intent.putExtra("type", value)
        intent.putExtra("adminId", adminId)
        intent.putExtra("content",content)
        startActivity(intent)
    }

    override fun initView() {
        title_top_tv_name.text = "子账户详情"
        title_top_iv_back.setOnClickListener(this)
        adminId = intent.getStringExtra("adminId")


        account_details_customview_login_name.setOnClickListener(this)
        account_details_customview_nickname.setOnClickListener(this)
        account_details_customview_position.setOnClickListener(this)
        account_details_customview_change_pwd.setOnClickListener(this)
        account_details_customview_chat_record.setOnClickListener(this)
        // The request methods dereference these presenters with !!, so they must exist before the
        // first request in onResume.
        subAccountDetailsImple = SubAccountDetailsImple(this, this)
        postSelectByAccountImple = PostSelectByAccountImple(this, this)
        subAccountUpdateImple = SubAccountUpdateImple(this, this)
        addListener()
    }

    override fun onResume() {
        super.onResume()
        requestForDetails()
        requestForPostSelectByAccount()
    }

    private fun requestForDetails() {
        subAccountDetailsImple!!.subAccountDetails(adminId)
    }

    private fun requestForPostSelectByAccount() {
        postSelectByAccountImple!!.postSelectByAccount(adminId)
    }

    private fun requestForAccountUpdate(state: String) {
        // Builds a request body such as {adminId: "42", state: "LOCKED"}.
        val map = HashMap<String, Any>()
        map["adminId"] = adminId!!
        map["state"] = state
        subAccountUpdateImple!!.subAccountUpdate(map)
    }

    /**
     * The login-name and chat-record views get this listener but have no branch here, so tapping
     * them does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.account_details_customview_nickname -> next(ShopInfoType.NICKNAME.name,nickName)
            R.id.account_details_customview_position -> toPost()
            R.id.account_details_customview_change_pwd -> toChangePwd()
        }
    }

    private fun toChangePwd() {
        val intent = Intent(this, ChangePwdSubAccountActivity::class.java)
        intent.putExtra("adminId", adminId)
        startActivity(intent)
    }

    private fun toPost() {
        val intent = Intent(this, PositionSelectActivity::class.java)
        // The "update" flag and adminId set this path apart from the creation flow, which passes
        // phone, nickname, accountName and pwd instead.
        intent.putExtra("update", true)
        intent.putExtra("adminId", adminId)
        startActivity(intent)
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getData(subAccountDetailsModel: SubAccountDetailsModel) {
        // A code of "0" means success; for any other code the message is toasted and the views
        // keep their previous values.
        if ("0" != subAccountDetailsModel.code) {
            showToast(subAccountDetailsModel.message)
            return
        }
        nickName=subAccountDetailsModel.data.nickName
        // Detaching first stops the programmatic isChecked change from sending an update.
        // Otherwise the update's response would call requestForDetails, which lands here again and
        // loops.
        account_details_switch.setOnCheckedChangeListener(null)
        // Any state other than NORMAL, including LOCKED, shows as off.
        account_details_switch.isChecked = subAccountDetailsModel.data.state == AdminState.NORMAL.name
        addListener()
        account_details_customview_login_name.desc = subAccountDetailsModel.data.username
        account_details_customview_nickname.desc = nickName
    }

    override fun getData(postSelectBySubAccountModel: PostSelectBySubAccountModel) {
        if ("0" != postSelectBySubAccountModel.code) {
            showToast(postSelectBySubAccountModel.message)
            return
        }
        // An empty list returns early, so the position row keeps whatever text it had before.
        if (postSelectBySubAccountModel.data.isEmpty())
            return

        // Role names are joined with two spaces, each followed by the separator. For example,
        // roles "A" and "B" become "A  B  ".
        val builder = StringBuilder()
        for (i in 0 until postSelectBySubAccountModel.data.size) {
            builder.append(postSelectBySubAccountModel.data[i].roleName)
            builder.append("  ")
        }
        account_details_customview_position.desc = builder.toString()
    }

    override fun getData(subAccountUpdateModel: SubAccountUpdateModel) {
        if ("0" != subAccountUpdateModel.code) {
            showToast(subAccountUpdateModel.message)
        }
        // AccountCreateActivity finishes on this event and AccountManageActivity reloads its list.
        // The details request that follows brings the switch back in line with the server.
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.ACCOUNT_INFO_MODIFY_SUCC.name))
        requestForDetails()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }
}
