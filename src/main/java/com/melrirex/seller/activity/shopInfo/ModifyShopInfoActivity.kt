/*
 * Lets the seller edit one text field of the shop and send it to the server. initView reads the
 * field kind from the "type" extra, puts the "info" extra in the edit box and sets the title to
 * match. The complete button maps that kind to a request key and hands a map of shopId plus the
 * new value to ShopInfoUpdateImple. The presenter answers through the ShopInfoUpdateListener
 * methods below. A successful reply posts a SHOP_INFO_MODIFY_SUCC event and closes the screen.
 */
package com.melrirex.seller.activity.shopInfo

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
import com.melrirex.seller.model.shop.ShopInfoUpdateModel
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateImple
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateListener
import org.greenrobot.eventbus.EventBus

/**
 * 修改店铺的一项信息（"type" 为 ShopInfoType 名称，"info" 为当前值）
 */
class ModifyShopInfoActivity : BaseActivity(), View.OnClickListener, ShopInfoUpdateListener {

    private lateinit var shopInfoUpdateImple: ShopInfoUpdateImple
    /**
     * Holds a ShopInfoType name. Both the title and the request key are chosen from it, so any
     * other value gives an empty title and a request carrying only shopId.
     */
    private var type: String? = null
    /**
     * Kept as a field so getData can store the same value that was sent.
     */
    private var content: String? = null

    override fun getResourceId(): Int = R.layout.activity_modify_shop_info

    override fun initView() {
        type = intent.getStringExtra("type")
        findViewById<EditText>(R.id.modify_shop_info_et_content).setText(intent.getStringExtra("info"))
        findViewById<TextView>(R.id.title_top_tv_name).text = getTitle(type)
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.modify_shop_info_btn_complete).setOnClickListener(this)
        // The activity is passed as the listener, so replies come back to onRequestStart, getData,
        // showError and onRequestFinish here.
        shopInfoUpdateImple = ShopInfoUpdateImple(this, this)
    }

    /**
     * Maps each ShopInfoType name to its screen title. Any other type, including null, gives an
     * empty title.
     */
    private fun getTitle(type: String?): String = when (type) {
        ShopInfoType.SHOP_NAME.name -> "修改店铺名称"
        ShopInfoType.SHOP_TELE.name -> "修改电话"
        ShopInfoType.SHOP_ZIP.name -> "修改邮编"
        ShopInfoType.SHOP_QQ.name -> "修改QQ"
        ShopInfoType.SHOP_WECHAT.name -> "修改微信"
        ShopInfoType.SHOP_EMAIL.name -> "修改邮箱"
        else -> ""
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.modify_shop_info_btn_complete -> complete()
            R.id.title_top_iv_back -> finish()
        }
    }

    private fun complete() {
        // The input is trimmed, so text made only of spaces counts as empty and is refused with a
        // toast.
        content = findViewById<EditText>(R.id.modify_shop_info_et_content).text.toString().trim()
        if ("" == content) {
            showToast("请输入内容")
            return
        }
        // Field names as the shop info reply spells them.
        val key = when (type) {
            ShopInfoType.SHOP_NAME.name -> "shopName"
            ShopInfoType.SHOP_TELE.name -> "servicePhone1"
            ShopInfoType.SHOP_ZIP.name -> "shopZip"
            ShopInfoType.SHOP_QQ.name -> "personalQQ"
            ShopInfoType.SHOP_WECHAT.name -> "weChat"
            ShopInfoType.SHOP_EMAIL.name -> "email"
            else -> null
        }
        val requestMap = HashMap<String, Any>()
        requestMap["shopId"] = spUtils.getString("shopId")
        // content!! holds here because content was set and checked as non-empty just above.
        if (key != null) requestMap[key] = content!!
        shopInfoUpdateImple.updateShopInfo(requestMap)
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

    override fun getData(shopInfoUpdateModel: ShopInfoUpdateModel) {
        // Any code other than "0" shows the server's message and leaves the screen open for
        // another try.
        if ("0" != shopInfoUpdateModel.code) {
            showToast(shopInfoUpdateModel.message)
            return
        }
        // data is a boolean. When it is false the screen stays open and nothing is shown.
        if (shopInfoUpdateModel.data) {
            // Only the zip is copied into preferences, under the same "shopZip" key.
            if (type == ShopInfoType.SHOP_ZIP.name) spUtils.putString("shopZip", content)
            // The event lets any subscriber reload the shop info before this screen closes.
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.SHOP_INFO_MODIFY_SUCC.name))
            finish()
        }
    }
}
