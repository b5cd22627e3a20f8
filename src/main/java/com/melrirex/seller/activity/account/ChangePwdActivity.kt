/*
 * Changes the logged-in admin's password. confirm() checks the three text fields, passes each
 * password through MD5.encryptToUpperCase and sends them with the stored adminId through the
 * presenter. A reply with code "0" and data true clears the stored encryptPwd and moves to
 * LoginActivity with goActivityKill. Any other non-"0" code shows the server message.
 */
package com.melrirex.seller.activity.account

import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.subAccount.ChangePwdAndNickNameModel
import com.melrirex.seller.presenter.subAccount.changePwdAndNickName.ChangePwdAndNickNameImple
import com.melrirex.seller.presenter.subAccount.changePwdAndNickName.ChangePwdAndNickNameListener
import com.melrirex.seller.util.MD5
import com.melrirex.seller.util.OpenActManager

import kotlinx.android.synthetic.main.activity_change_pwd.*

import java.util.HashMap

/*
    修改密码
 */
class ChangePwdActivity : BaseActivity(),
    View.OnClickListener,
    ChangePwdAndNickNameListener {
    private var changePwdAndNickNameImple: ChangePwdAndNickNameImple? = null

    override fun getResourceId(): Int = R.layout.activity_change_pwd

    override fun initView() {
        title_top_tv_name.text = "修改密码"
        title_top_iv_back.setOnClickListener(this)
        change_pwd_btn_confirm.setOnClickListener(this)
        changePwdAndNickNameImple = ChangePwdAndNickNameImple(this, this)
    }

    private fun confirm() {
        val oldPwd = change_pwd_et_old.text.toString().trim()
        val newPwd = change_pwd_et_new.text.toString().trim()
        val againPwd = change_pwd_et_again.text.toString().trim()
        // Inputs are trimmed first, so a field of only spaces counts as empty and "abc " matches
        // "abc".
        if (oldPwd == "") {
            showToast("请输入原密码")
            return
        }
        if (newPwd == "") {
            showToast("请输入新密码")
            return
        }
        // Only reached when the new password is non-empty, so an empty confirm field fails here
        // with the mismatch message.
        if (newPwd != againPwd) {
            showToast("两次输入密码不一致")
            return
        }
        val adminId = spUtils.getString("adminId")
        val map = HashMap<String, Any>()
        // All three values are sent; rePwd carries the confirm field even though it already equals
        // newPwd.
        map["adminId"] = adminId
        map["oldPwd"] = MD5.encryptToUpperCase(oldPwd)
        map["newPwd"] = MD5.encryptToUpperCase(newPwd)
        map["rePwd"] = MD5.encryptToUpperCase(againPwd)
        requestForChangePwd(map)
    }


    private fun requestForChangePwd(requestMap: Map<String, Any>) {
        changePwdAndNickNameImple!!.changePwdAndNickName(requestMap)
    }

    override fun getData(changePwdAndNickNameModel: ChangePwdAndNickNameModel) {
        if ("0" != changePwdAndNickNameModel.code) {
            showToast(changePwdAndNickNameModel.message)
            return
        }
        // With code "0" but data false, nothing further happens and the user stays on this screen.
        if (changePwdAndNickNameModel.data) {
            // The stored encrypted password is emptied before going to LoginActivity.
            spUtils.putString("encryptPwd", "")
            OpenActManager.get().goActivityKill(this, LoginActivity::class.java)

        }
    }

    override fun showError(error: String) {
        // The incoming error text is ignored; the user always sees the net_error string resource.
        showToast(resources.getString(R.string.net_error))
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.change_pwd_btn_confirm -> {
                confirm()
            }
            R.id.title_top_iv_back -> {
                this.finish()
            }
        }
    }
}
