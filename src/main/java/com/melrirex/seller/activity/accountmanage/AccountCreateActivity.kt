/*
 * Validates the form for a new sub-account and hands the values to PositionSelectActivity to
 * choose its positions. The form holds a phone number, an account name, a password entered twice
 * and a nickname. The password leaves this screen only as an uppercase MD5 digest. The activity
 * subscribes to EventBus in initView and unsubscribes in onDestroy. An ACCOUNT_INFO_MODIFY_SUCC
 * message closes it, so it drops out of the back stack once a later screen reports a successful
 * account change.
 */
package com.melrirex.seller.activity.accountmanage

import android.content.Intent
import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.MD5

import kotlinx.android.synthetic.main.activity_account_create.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 新建子账户
 */
class AccountCreateActivity : BaseActivity(), View.OnClickListener {

    private fun next() {
        // Every field is trimmed first, so a password typed as only spaces counts as empty at the
        // check below.
        val phone = account_create_et_phone.text.toString().trim()
        val name = account_create_et_name.text.toString().trim()
        val pwd = account_create_et_pwd.text.toString().trim()
        val pwdAgain = account_create_et_pwd_again.text.toString().trim()
        val nickname = account_create_et_pwd_nickname.text.toString().trim()
        // Checks run in a fixed order and return at the first failure, so at most one toast is
        // shown per tap.
        if (!CommUtil.isMp(phone)) {
            showToast("请输入正确手机号")
            return
        }
        if (!CommUtil.letterOrNum10(name)) {
            showToast("请输入正确的子账户名")
            return
        }
        if(pwd==""){
            showToast("请输入密码")
            return
        }
        // Both values are compared after trimming, so " abc" and "abc" count as the same password.
        if (pwd != pwdAgain) {
            showToast("两次输入密码不一致")
            return
        }
        if(nickname==""){
            showToast("请输入昵称")
            return
        }
        val intent = Intent(this, PositionSelectActivity::class.java)
        intent.putExtra("phone", phone)
        intent.putExtra("nickname", nickname)
        intent.putExtra("accountName", name)
        // Only the digest is put into the intent; the plain password is not passed on.
        intent.putExtra("pwd", MD5.encryptToUpperCase(pwd))
        startActivity(intent)

    }

    override fun getResourceId(): Int {
        return R.layout.activity_account_create
    }

    override fun initView() {
        // This registration is paired with the unregister call in onDestroy; without that call the
        // bus would keep a reference to the finished activity.
        EventBus.getDefault().register(this)
        title_top_tv_name.text = "新建子账户"
        title_top_iv_back.setOnClickListener(this)
        account_create_btn_next.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.account_create_btn_next -> next()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // Events are matched by the enum's name string, so any other message is ignored.
        if(myEventBusEvent.message==ActivityType.ACCOUNT_INFO_MODIFY_SUCC.name){
            finish()
        }
        }
}
