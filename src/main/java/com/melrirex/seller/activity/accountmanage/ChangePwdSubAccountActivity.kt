/*
 * Lets a user change a sub-account's password. initView wires the back and confirm buttons and
 * creates the ChangePwdAndNickNameImple presenter, passing this activity for both constructor
 * arguments. Pressing confirm checks the three input fields, builds a request map with MD5
 * upper-case hashes, and hands it to the presenter. The presenter then calls back through
 * onRequestStart and onRequestFinish to show and hide the loading view, through showError, and
 * through getData with the result. initView must run before confirm, because the presenter field
 * is dereferenced with !!.
 */
package com.melrirex.seller.activity.accountmanage

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.subAccount.ChangePwdAndNickNameModel
import com.melrirex.seller.presenter.subAccount.changePwdAndNickName.ChangePwdAndNickNameImple
import com.melrirex.seller.presenter.subAccount.changePwdAndNickName.ChangePwdAndNickNameListener
import com.melrirex.seller.util.MD5

import java.util.HashMap

/**
 * description：子账号-修改密码页
 */
class ChangePwdSubAccountActivity : BaseActivity(), View.OnClickListener, ChangePwdAndNickNameListener {

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    private var changePwdAndNickNameImple: ChangePwdAndNickNameImple? = null
    /**
     * 确认修改密码
     */
    private fun confirm() {
        var oldPwd = findViewById<EditText>(R.id.change_pwd_et_old).text.toString().trim()
        var newPwd = findViewById<EditText>(R.id.change_pwd_et_new).text.toString().trim()
        var againPwd = findViewById<EditText>(R.id.change_pwd_et_again).text.toString().trim()

        // The fields are trimmed before these checks, so input made only of spaces counts as
        // empty.
        if (oldPwd == "") {
            showToast("请输入原密码")
            return
        }
        if (newPwd == "") {
            showToast("请输入新密码")
            return
        }

        // The new and repeated passwords are compared as plain text before hashing, so the
        // repeated field needs no empty check of its own.
        if (newPwd != againPwd){
            showToast("两次输入密码不一致")
            return
        }

        // The launching intent must supply adminId, the sub-account whose password is changed.
        var adminId = intent.getStringExtra("adminId")

        var map: MutableMap<String, Any> = HashMap()

        map.put("adminId", adminId)
        map.put("oldPwd", MD5.encryptToUpperCase(oldPwd))
        map.put("newPwd", MD5.encryptToUpperCase(newPwd))
        map.put("rePwd", MD5.encryptToUpperCase(againPwd))

        requestForChangePwd(map)
    }

    /**
     * 修改密码请求
     *
     * @param requestMap
     */
    private fun requestForChangePwd(requestMap: Map<String, Any>) {
        // This throws if initView has not yet created the presenter.
        changePwdAndNickNameImple!!.changePwdAndNickName(requestMap)
    }

    override fun getData(changePwdAndNickNameModel: ChangePwdAndNickNameModel) {
        // Code "0" means success; any other code shows the server's message and keeps the screen
        // open.
        if (changePwdAndNickNameModel.code != "0") {
            showToast(changePwdAndNickNameModel.message)
            return
        }
        // If the code is "0" but data is false, nothing is shown and the screen stays open.
        if (changePwdAndNickNameModel.data) {
            showToast("密码修改成功")
            finish()
        }
    }

    override fun getResourceId(): Int {
        return R.layout.activity_change_pwd_sub_account
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "修改密码"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.change_pwd_btn_confirm).setOnClickListener(this)

        changePwdAndNickNameImple = ChangePwdAndNickNameImple(this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.change_pwd_btn_confirm -> confirm()
        }
    }
}
