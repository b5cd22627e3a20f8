/*
 * Collects the shop owner's real name and ID card number, sends them with the stored customerId to
 * AuthImple, and on a success code forwards the user to ShopAuthActivity with the incoming extras
 * plus the entered values. AuthImple answers through the AuthListener callbacks: onRequestStart
 * and onRequestFinish drive the loading view, getData carries the result and showError a failure
 * message. The activity registers with EventBus in initView, unregisters in onDestroy and closes
 * itself on an OPEN_SHOP_SUCC event, so it leaves the stack once a later success screen posts that
 * event.
 */
package com.melrirex.seller.activity.setUpShop.customer

import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.activity.setUpShop.ShopAuthActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.enumE.OpenShopType
import com.melrirex.seller.model.setUpShop.customer.AuthModel
import com.melrirex.seller.model.setUpShop.customer.AuthVo
import com.melrirex.seller.presenter.setUpShop.customer.auth.AuthImple
import com.melrirex.seller.presenter.setUpShop.customer.auth.AuthListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 功能描述：店主认证
 */
class AuthActivity : BaseActivity(), AuthListener {

    private var authImple: AuthImple? = null
    /**
     * Read from the intent in initView and passed on to ShopAuthActivity; stays null if the extra
     * is absent.
     */
    private var gradeName: String? = null
    /**
     * Set in submit, then reused by getData when building the next intent.
     */
    private var name: String? = null
    private var idCard: String? = null


    override fun getResourceId(): Int {
        return R.layout.activity_auth
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.title_top_tv_name).text = "店主认证"
        gradeName = intent.getStringExtra("gradeName")
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.auth_btn_next).setOnClickListener {
            submit()
        }
        // Created last in initView; requestForAuth uses !! on it, relying on initView having run
        // before any click.
        authImple = AuthImple(this, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(messageEvent: MyEventBusEvent) {
        // Events carrying any other message are ignored.
        if (ActivityType.OPEN_SHOP_SUCC.name == messageEvent.message) {
            finish()
        }
    }

    private fun submit() {
        // Trimmed before the check, so input of only spaces counts as empty and shows the prompt.
        name = findViewById<EditText>(R.id.auth_et_name).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名")
            return
        }
        idCard = findViewById<EditText>(R.id.auth_et_id_card).text.toString().trim()
        if (TextUtils.isEmpty(idCard)) {
            showToast("请输入身份证号码")
            return
        }
        val vo = AuthVo()
        vo.customerId = spUtils.getString("customerId")
        vo.realName = name
        vo.idCard = idCard
        requestForAuth(vo)

    }

    private fun requestForAuth(authVo: AuthVo) {
        authImple!!.auth(authVo)
    }

    override fun getData(authModel: AuthModel) {
        // Only the string code "0" counts as success; any other code shows the returned message
        // and keeps the user here.
        if ("0" == authModel.code) {
            val shopIdentity = intent.getStringExtra("shopIdentity")
            // Unlike the other extras, openShopType gets OPEN when absent, so the next screen
            // always receives a non-null type.
            val openShopType = intent.getStringExtra("openShopType") ?: OpenShopType.OPEN.name
            val openShopOrderNo = intent.getStringExtra("openShopOrderNo")
            // This local intent shadows the activity's own intent, which is why the incoming
            // extras are read just above it.
            val intent = Intent(this, ShopAuthActivity::class.java)
            intent.putExtra("shopIdentity", shopIdentity)
            intent.putExtra("gradeName", gradeName)
            intent.putExtra("openShopType", openShopType)
            intent.putExtra("openShopOrderNo", openShopOrderNo)
            intent.putExtra("name", name)
            intent.putExtra("idCard", idCard)
            // This activity is not finished here; it stays until an OPEN_SHOP_SUCC event closes
            // it.
            startActivity(intent)
        } else {
            showToast(authModel.message)
        }
    }

    override fun showError(error: String?) {
        showToast(error)
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

}
