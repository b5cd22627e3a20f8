/*
 * Edits one account field and reports success to other screens. initView reads the "type" and
 * "content" intent extras, fills the edit box with the content, sets the title from the type and
 * creates the presenter. complete trims the input, rejects empty text and builds a request map
 * with adminId, adding nickName only for the NICKNAME type. The map is sent through the presenter.
 * A successful reply to getData posts an ACCOUNT_INFO_MODIFY_SUCC event on the default EventBus
 * and closes the screen. The type field is written in initView and read in complete, so initView
 * must run first.
 */
package com.melrirex.seller.activity.accountmanage

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.enumE.ShopInfoType
import com.melrirex.seller.model.subAccount.ChangePwdAndNickNameModel
import com.melrirex.seller.presenter.subAccount.changePwdAndNickName.ChangePwdAndNickNameImple
import com.melrirex.seller.presenter.subAccount.changePwdAndNickName.ChangePwdAndNickNameListener

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * description：修改账户信息
 */
class ModifyAccountInfoActivity : BaseActivity(), View.OnClickListener, ChangePwdAndNickNameListener {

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
     * Holds the ShopInfoType name passed in the intent; it is compared by string, not as an enum.
     */
    private var type: String? = null
    /**
     * Set only by complete; the local content in initView shadows it, so it stays null until the
     * first submit.
     */
    private var content: String? = null
    /**
     * 修改信息完成
     */
    private fun complete() {
        content = findViewById<EditText>(R.id.modify_shop_info_et_content).text.toString().trim()
        if (content == "") {
            showToast("请输入内容")
            return
        }
        var adminId = intent.getStringExtra("adminId")
        var map: MutableMap<String, Any> = HashMap()

        map.put("adminId", adminId)
        // For any other type the map holds only adminId. For example, SHOP_TELE sends {adminId}
        // with no edited value.
        if (type == ShopInfoType.NICKNAME.name) {
            // content was assigned a non-null string just above, so the !! does not throw here.
            map.put("nickName", content!!)
        }
        requestForUpdateShopInfo(map)
    }

    /**
     * 获取标题
     */
    private fun getTitle(type: String?): String {
        // A null or unrecognised type gives an empty title.
        return when {
            type == ShopInfoType.SHOP_NAME.name -> "修改店铺名称"
            type == ShopInfoType.SHOP_TELE.name -> "修改电话"
            type == ShopInfoType.SHOP_ZIP.name -> "修改邮编"
            type == ShopInfoType.LOGIN_NAME.name -> "修改登录名"
            type == ShopInfoType.NICKNAME.name -> "修改群昵称"
            else -> ""
        }
    }

    /**
     * 修改子信息
     */
    private fun requestForUpdateShopInfo(requestMap: Map<String, Any>) {
        changePwdAndNickNameImple!!.changePwdAndNickName(requestMap)
    }

    override fun getData(changePwdAndNickNameModel: ChangePwdAndNickNameModel) {
        // Code "0" means success; otherwise the server message is shown and the screen stays open.
        if (changePwdAndNickNameModel.code != "0") {
            showToast(changePwdAndNickNameModel.message)
            return
        }

        if (changePwdAndNickNameModel.data) {
            // The event carries the enum's name string, so any subscriber must compare names to
            // recognise it.
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.ACCOUNT_INFO_MODIFY_SUCC.name))
            finish()
        }
    }

    override fun getResourceId(): Int {
        return R.layout.activity_modify_shop_info
    }

    override fun initView() {
        this.type = intent.getStringExtra("type")
        var content = intent.getStringExtra("content")
        findViewById<EditText>(R.id.modify_shop_info_et_content).setText(content)
        findViewById<TextView>(R.id.title_top_tv_name).text = getTitle(type)

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.modify_shop_info_btn_complete).setOnClickListener(this)

        changePwdAndNickNameImple = ChangePwdAndNickNameImple(this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.modify_shop_info_btn_complete -> complete()
        }
    }
}
