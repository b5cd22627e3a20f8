/*
 * Runs the seller settings screen: it wires taps on each settings row to screens, web pages, a
 * version check or account logout, and saves a text-to-speech switch in spUtils. Three presenters
 * are built in initView. Their results come back through onRequestStart/onRequestFinish, showError
 * and the overloaded getData callbacks. The logOut flag is shared by requestForAccountLogOut,
 * showError and the account-logout getData, so a failed account-logout request still signs the
 * user out. A version response is checked against the installed versionCode and either shows a
 * toast or fills the reusable dialog1.
 */
package com.melrirex.seller.activity

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.mob.tools.utils.DeviceHelper
import com.melrirex.seller.R
import com.melrirex.seller.activity.account.ChangePwdActivity
import com.melrirex.seller.activity.account.LoginActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.account.AccountLogOutModel
import com.melrirex.seller.model.account.LogoutModel
import com.melrirex.seller.model.other.VersionInfoModel
import com.melrirex.seller.presenter.account.accountLogOut.AccountLogOutImple
import com.melrirex.seller.presenter.account.accountLogOut.AccountLogOutListener
import com.melrirex.seller.presenter.account.logout.LogoutImple
import com.melrirex.seller.presenter.account.logout.LogoutListener
import com.melrirex.seller.presenter.other.version.VersionInfoImple
import com.melrirex.seller.presenter.other.version.VersionInfoListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.CustomView

/**
 * @desc : 设置
 */
class SettingActivity : BaseActivity(), View.OnClickListener, LogoutListener, VersionInfoListener, AccountLogOutListener {
    /**
     * True from the moment an account-logout request is sent until its getData response arrives;
     * showError reads it to choose between signing out and showing a toast.
     */
    private var logOut = false

    /**
     * Built once in initView and reused; each showVersionDialog call replaces its content view, so
     * initView must have run first.
     */
    private var dialog1: Dialog? = null

    /**
     * Null until initView assigns them; the request methods dereference them with !!, which throws
     * if a click arrives before initView.
     */
    private var logoutImple: LogoutImple? = null
    private var versionInfoImple: VersionInfoImple? = null
    private var accountLogOutImple: AccountLogOutImple? = null

    override fun getResourceId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
        (findViewById<View>(R.id.title_top_tv_name) as TextView).text = "设置"
        findViewById<View>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<View>(R.id.setting_customview_pwd_set).setOnClickListener(this)
        findViewById<View>(R.id.setting_customview_feedback).setOnClickListener(this)
        findViewById<View>(R.id.setting_customview_qua).setOnClickListener(this)
        findViewById<View>(R.id.setting_customview_agreement).setOnClickListener(this)
        findViewById<View>(R.id.setting_customview_privacy).setOnClickListener(this)
        findViewById<View>(R.id.setting_customview_version).setOnClickListener(this)
        findViewById<View>(R.id.setting_btn_logout).setOnClickListener(this)

        val switchTTs = findViewById<View>(R.id.setting_switch_tts) as Switch
        // Missing key defaults to true, so TTS starts enabled on a fresh install.
        switchTTs.isChecked = spUtils.getBoolean("isTts", true)

        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)

        logoutImple = LogoutImple(this, this)
        accountLogOutImple = AccountLogOutImple(this, this)
        versionInfoImple = VersionInfoImple(this, this)

        // Runs after isChecked is restored, so restoring the saved state does not fire the
        // listener and write the value back.
        addListener()

        // getPackageInfo can throw for an unknown package; the catch keeps the layout's default
        // version text instead of crashing.
        try {
            val sysVersion = packageManager.getPackageInfo(application.packageName, 0).versionName
            findViewById<CustomView>(R.id.setting_customview_version).setDesc("V.$sysVersion")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     *  添加监听器
     */
    private fun addListener() {
        val switchTTs = findViewById<View>(R.id.setting_switch_tts) as Switch
        switchTTs.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                spUtils.putBoolean("isTts", true)
            } else {
                spUtils.putBoolean("isTts", false)
            }
        }
    }

    /**
     * 帐号注销
     */
    private fun requestForAccountLogOut() {
        // Set before the request starts, so an error reported through showError while it is
        // pending takes the sign-out path.
        logOut = true
        accountLogOutImple!!.accountLogOut()
    }

    /**
     * 退出请求
     */
    private fun requestForLogout() {
        // The stored "token" is passed straight to the logout presenter.
        logoutImple!!.logout(spUtils.getString("token"))
    }

    /**
     * 版本更新请求
     */
    private fun requestForVersionInfo() {
        val params = HashMap<String, Any>()
        // The lookup key is Constants.APP_ID under "id".
        params["id"] = Constants.APP_ID
        versionInfoImple!!.versionInfo(params)
    }

    /**
     * 版本更新
     */
    private fun showVersionDialog(versionInfoModel: VersionInfoModel, nowVersionName: String) {
        // Opened later through ACTION_VIEW, so whichever app handles the URL scheme performs the
        // download.
        val url = versionInfoModel.data.androidUrl
        val contentView = LayoutInflater.from(this@SettingActivity).inflate(R.layout.dialog_version_tips, null)
        val cancelIv = contentView.findViewById<ImageView>(R.id.dialog_version_iv_cancel)
        val newText = contentView.findViewById<TextView>(R.id.dialog_version_new)
        val nowText = contentView.findViewById<TextView>(R.id.dialog_version_now)
        val descText = contentView.findViewById<TextView>(R.id.dialog_version_desc)
        val submitBtn = contentView.findViewById<Button>(R.id.dialog_version_btn_submit)

        newText.text = "新版本：" + versionInfoModel.data.androidVersion
        nowText.text = "当前版本：" + nowVersionName
        descText.text = versionInfoModel.data.desc

        //取消
        cancelIv.setOnClickListener { dialog1!!.dismiss() }
        //确定
        submitBtn.setOnClickListener {
            dialog1!!.dismiss()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }

        // Replaces any earlier content, so repeated checks rebuild the view and its click handlers
        // instead of stacking them.
        dialog1!!.setContentView(contentView)

        val window = dialog1!!.window
        // Centered, full width and content height, with x and y offsets reset to zero.
        window!!.setGravity(Gravity.CENTER)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.x = 0
        layoutParams.y = 0
        window.attributes = layoutParams

        dialog1!!.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()//返回
            R.id.setting_customview_pwd_set -> OpenActManager.get().goActivity(this, ChangePwdActivity::class.java)//修改密码
            R.id.setting_customview_feedback -> OpenActManager.get().goActivity(this, FeedbackActivity::class.java)//意见反馈
            R.id.setting_customview_qua -> OpenActManager.get().goActivity(this, ContactActivity::class.java)//联系我们

            R.id.setting_customview_agreement -> {
                //服务协议
                val url1 = spUtils.getString("OPREN_URL")
                val intent1 = Intent(this, WebViewActivity::class.java)
                intent1.putExtra("url", url1)
                intent1.putExtra("title", "服务协议")
                startActivity(intent1)
            }
            R.id.setting_customview_privacy -> {
                //隐私政策
                val url2 = spUtils.getString("SHOP_PRIVACY_URL")
                val intent2 = Intent(this, WebViewActivity::class.java)
                intent2.putExtra("url", url2)
                intent2.putExtra("title", "隐私政策")
                startActivity(intent2)
            }
            R.id.setting_customview_version -> requestForVersionInfo()//版本更新
            // The logout button runs account logout, which sets logOut, not the token-based
            // requestForLogout.
            R.id.setting_btn_logout -> requestForAccountLogOut()//退出登录
        }
    }

    override fun onRequestStart() {
        //加载显对话框
        loadingView.show()
    }

    override fun onRequestFinish() {
        //终止显示对话框
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        // logOut is set only by the account-logout request and cleared when its response arrives,
        // so an error while that request is pending signs the user out here instead of showing a
        // toast.
        if (logOut) {
            // Clears the saved encrypted password, keeps the phone number as lastPhone and clears
            // Constants.menuIds. It then opens LoginActivity through goActivityKill. The two
            // logout getData handlers repeat this same sequence.
            spUtils.putString("encryptPwd", "")
            spUtils.putString("lastPhone", spUtils.getString("phone"))
            Constants.menuIds.clear()
            OpenActManager.get().goActivityKill(this, LoginActivity::class.java)
            return
        }
        showToast(error)
    }

    override fun getData(logoutModel: LogoutModel) {
        // A code other than "0" shows the server message. A code of "0" with data false does
        // nothing.
        if ("0" != logoutModel.code) {
            showToast(logoutModel.message)
            return
        }

        if (logoutModel.data) {
            spUtils.putString("encryptPwd", "")
            spUtils.putString("lastPhone", spUtils.getString("phone"))
            Constants.menuIds.clear()
            OpenActManager.get().goActivityKill(this, LoginActivity::class.java)
        }
    }

    override fun getData(versionInfoModel: VersionInfoModel) {
        // A failed version lookup is ignored silently, with no toast.
        if ("0" != versionInfoModel.code) {
            return
        }
        try {
            // Only the installed versionCode is compared; versionName is used just for the
            // dialog's current-version line.
            val packageInfo = packageManager.getPackageInfo(DeviceHelper.getApplication().packageName, 0)
            val sysVersion = packageInfo.versionCode
            val sysVersionName = packageInfo.versionName

            // Dots are stripped from the server version name before parsing. For "1.2.3", the
            // result is 123. With versionCode 120, 120 < 123 shows the dialog; with 123 or more,
            // it shows the up-to-date toast. A value such as "1.2b" throws on parsing and is
            // caught below, so nothing is shown.
            if (sysVersion >= Integer.parseInt(versionInfoModel.data.androidVersion.replace(".", ""))) {
                showToast("已是最新版本")
            } else {
                showVersionDialog(versionInfoModel, sysVersionName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getData(accountLogOutModel: AccountLogOutModel) {
        // Cleared before the code check, so errors from later requests show a toast again instead
        // of signing out.
        logOut = false
        if ("0" != accountLogOutModel.code) {
            showToast(accountLogOutModel.message)
            return
        }
        if (accountLogOutModel.data) {
            spUtils.putString("encryptPwd", "")
            spUtils.putString("lastPhone", spUtils.getString("phone"))
            Constants.menuIds.clear()
            OpenActManager.get().goActivityKill(this, LoginActivity::class.java)
        }
    }
}
