/*
 * Runs the second step of password recovery: it checks the new password typed twice and sends both
 * values as MD5 hashes. The request also carries the phone and SMS code that step one put in the
 * intent. Loading is shown and dismissed through the listener callbacks. On response code "0", a
 * dialog that cannot be cancelled appears; confirming it posts PWD_MODIFY_SUCC on EventBus, which
 * closes step one, and then finishes this screen.
 */
package com.melrirex.seller.activity.account

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.account.CustomerResetPwdModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.presenter.account.customer.customerResetPwd.ResetLoginPwdImple
import com.melrirex.seller.presenter.account.customer.customerResetPwd.ResetLoginPwdListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.MD5Hash

import java.util.TreeMap

import org.greenrobot.eventbus.EventBus

class FindLoginPwd2Activity : BaseActivity(), View.OnClickListener, ResetLoginPwdListener {

    /**
     * Assigned in initView; findPwd relies on that having run first.
     */
    private lateinit var resetLoginPwdImple: ResetLoginPwdImple
    override fun getResourceId(): Int {
        return R.layout.activity_find_login_pwd2
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "找回密码 -- 输入新密码"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.find_login_pwd2_btn_submit).setOnClickListener(this)
        resetLoginPwdImple = ResetLoginPwdImple(this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.find_login_pwd2_btn_submit -> {
                findPwd()
            }
            else -> {
            }
        }
    }

    private fun findPwd() {
        val newPwd = findViewById<EditText>(R.id.find_login_pwd2_edit_new_pwd).text.toString().trim()
        // Only the first field is format-checked; the second only has to equal it.
        if (!CommUtil.letterOrNum(newPwd)) {
            showToast("您输入的密码格式不正确！")
            return
        }
        val newPwd2 = findViewById<EditText>(R.id.find_login_pwd2_edit_new_pwd_again).text.toString().trim()
        if (newPwd != newPwd2) {
            showToast("密码二次输入不一致")
            return
        }

        // Keys match those set in FindLoginPwd1Activity.next; the !! below throws if this screen
        // is started without them.
        val mobileNo = intent.getStringExtra("mobile")
        val smsCode = intent.getStringExtra("smsCode")

        val hash = MD5Hash()
        val requestMap: MutableMap<String, Any> = TreeMap()
        requestMap["providerId"] = Constants.PROVIDER_ID
        requestMap["appId"] = Constants.APP_ID
        requestMap["phone"] = mobileNo!!
        requestMap["authCode"] = smsCode!!
        // Both fields are hashed, so repeatPassword always equals newPassword; the plain text
        // never goes into the map.
        requestMap["newPassword"] = hash.getMD5ofStr(newPwd)
        requestMap["repeatPassword"] = hash.getMD5ofStr(newPwd2)
        request(requestMap)
    }

    private fun request(requestMap: Map<String, Any>) {
        resetLoginPwdImple.resetLoginPwd(requestMap)
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getData(resetLoginPwdModel: CustomerResetPwdModel) {
        // A non-"0" code shows the server message and keeps the form open for another try.
        if ("0" != resetLoginPwdModel.code) {
            showToast(resetLoginPwdModel.message)
            return
        }
        try {
            val builder = CustomDialog.Builder(this)
            // Because the dialog cannot be cancelled, only the confirm button closes it, so the
            // event is always posted before leaving.
            builder.setCancelable(false)
            builder.setTitle("密码更新成功")
            builder.setMessage("密码更新成功，请重新登录！")
            builder.setPositiveButton("确认", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // Posted before finish so the registered FindLoginPwd1Activity closes too and
                    // both steps leave the back stack.
                    EventBus.getDefault().post(MyEventBusEvent(ActivityType.PWD_MODIFY_SUCC.name))
                    finish()
                }
            })
            val alertDialog = builder.create()
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
