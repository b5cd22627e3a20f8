/*
 * Lets the seller edit one shop field, chosen by the "type" intent extra, with the input prefilled
 * from the "info" extra. On complete, the trimmed input is checked and put into a request map
 * under the key for that field, together with the stored shopId, and the map is sent through
 * ShopInfoUpdateImple. That presenter reports back through the listener methods here, which show
 * or hide the loading view, toast errors and handle the result. A successful result may cache the
 * zip, then posts an event and closes the screen.
 */
package com.melrirex.seller.activity.shopInfo

import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.enumE.ShopInfoType
import com.melrirex.seller.model.shop.ShopInfoUpdateModel
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateImple
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateListener

import kotlinx.android.synthetic.main.activity_modify_shop_info.*

import org.greenrobot.eventbus.EventBus

/**
 *店铺详情编辑界面
 */

class ModifyShopInfoUpdateActivity : BaseActivity(), View.OnClickListener, ShopInfoUpdateListener {

    /**
     * Created in initView; requestForUpdateShopInfo dereferences it with !!, so initView must run
     * before any request.
     */
    var shopInfoUpdateImple: ShopInfoUpdateImple? = null
    /**
     * Name of a ShopInfoType constant; it is compared by name to pick the title, the request key
     * and whether the zip is cached.
     */
    var type: String? = null
    /**
     * Kept after complete so that getData can store the sent value once the zip update succeeds.
     */
    var content: String? = null


    override fun getResourceId(): Int {
        return R.layout.activity_modify_shop_info
    }

    override fun initView() {
        type = intent.getStringExtra("type")
        val info = intent.getStringExtra("info")
        modify_shop_info_et_content.setText(info)
        title_top_tv_name.text = getTitle(type)
        title_top_iv_back.setOnClickListener(this)
        modify_shop_info_btn_complete.setOnClickListener(this)
        shopInfoUpdateImple = ShopInfoUpdateImple(this, this)
    }

    /**
     * An unknown or null type matches no branch and gives an empty title.
     */
    private fun getTitle(type: String?): String {
        if (type == ShopInfoType.SHOP_NAME.name) {
            return "修改店铺名称"
        } else if (type == ShopInfoType.SHOP_TELE.name) {
            return "修改电话"
        } else if (type == ShopInfoType.SHOP_ZIP.name) {
            return "修改邮编"
        } else if (type == ShopInfoType.LOGIN_NAME.name) {
            return "修改登录名"
        } else if (type == ShopInfoType.NICKNAME.name) {
            return "修改群昵称"
        }
        return ""
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.modify_shop_info_btn_complete -> complete()
            R.id.title_top_iv_back -> finish()
        }
    }

    private fun complete() {
        content = modify_shop_info_et_content.text.toString().trim()
        // Input that is empty or only whitespace stops here with a toast, so no request is sent.
        if ("" == content) {
            showToast("请输入内容")
            return
        }
        val requestMap = HashMap<String, String>()
        // For example, SHOP_TELE with input " 12345 " sends shopId plus servicePhone1=12345.
        requestMap.put("shopId", spUtils.getString("shopId"))
        if (type == ShopInfoType.SHOP_NAME.name) {
            requestMap.put("shopName", content!!)
        } else if (type == ShopInfoType.SHOP_TELE.name) {
            requestMap.put("servicePhone1", content!!)
        } else if (type == ShopInfoType.SHOP_ZIP.name) {
            requestMap.put("shopZip", content!!)
        }
        requestForUpdateShopInfo(requestMap)
    }

    private fun requestForUpdateShopInfo(requestMap: Map<String, Any>) {
        shopInfoUpdateImple!!.updateShopInfo(requestMap)
    }

    //shopInfoUpdateListener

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
        // A code of "0" with data false does nothing, leaving the screen open; any other code
        // shows the server message.
        if ("0" == shopInfoUpdateModel.code) {
            if (shopInfoUpdateModel.data) {
                if (type == ShopInfoType.SHOP_ZIP.name) {
                    // Only the zip is written to spUtils; other fields are not cached here.
                    spUtils.putString("shopZip", content)
                }
                // Posted before finish so that subscribers learn the shop info changed.
                val myEventBusEvent = MyEventBusEvent(ActivityType.SHOP_INFO_MODIFY_SUCC.name)
                EventBus.getDefault().post(myEventBusEvent)
                finish()
            }
        } else {
            showToast(shopInfoUpdateModel.message)
        }
    }
}
