/*
 * Previews one decoration template passed in as the "decorateInfo" extra and lets the seller apply
 * it or open its config screen. The template's position selects a preview image from
 * R.array.decorate_image. "Use" sends an add request on the first use and an update afterwards,
 * switching on a stored "isDecorateAdd" flag that a successful add sets. MODEL_4 is locked until a
 * shop-info reply shows one of three value-added flags. Config first asks for camera and storage
 * permissions, then opens the config screen matching the template. The activity listens on
 * EventBus and closes when a DECORATE_MODE_UPDATE_SUCC event arrives.
 */
package com.melrirex.seller.activity.decorate

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View

import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.decorate.DecorateAddModel
import com.melrirex.seller.model.decorate.DecorateInfoModel
import com.melrirex.seller.model.decorate.DecorateUpdateModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.DecorateModel
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.shop.ShopInfoModel
import com.melrirex.seller.presenter.decorate.add.DecorateAddImple
import com.melrirex.seller.presenter.decorate.add.DecorateAddListener
import com.melrirex.seller.presenter.decorate.update.DecorateUpdateImple
import com.melrirex.seller.presenter.decorate.update.DecorateUpdateListener
import com.melrirex.seller.presenter.shop.info.ShopInfoImple
import com.melrirex.seller.presenter.shop.info.ShopInfoListener
import com.melrirex.seller.util.CommUtil

import kotlinx.android.synthetic.main.activity_decorate_preview.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 装修预览
 */
class DecoratePreviewActivity : BaseActivity(),View.OnClickListener,
        DecorateAddListener,DecorateUpdateListener,ShopInfoListener
{
    // Back, use and config all route here, because initView registers this activity as their click
    // listener.
    override fun onClick(v: View) {
        when(v.id) {
            R.id.title_top_iv_back -> back()
            R.id.decorate_preview_btn_use -> submit()
            R.id.decorate_preview_btn_config -> toConfig()
        }
    }

    /**
     * 当前装修信息
     */
    private lateinit var decorateInfo: DecorateInfoModel.DataBean
    /**
     * 位置
     */
    private var position: Int = 0
    /**
     * 模板号
     */
    private var template: String? = null
    /**
     * 店铺ID
     */
    private var shopId: String? = null
    /**
     * 模板4是否可用
     */
    private var canUseTemplate4: Boolean = false

    // These presenters are assigned in initView, with this activity as their listener, so their
    // results come back through the getData overloads.
    private lateinit var decorateAddImple: DecorateAddImple
    private lateinit var decorateUpdateImple: DecorateUpdateImple

    override fun initView() {
        EventBus.getDefault().register(this)
        shopId = spUtils.getString("shopId")
        // A missing extra makes this non-null cast throw, so callers must always pass
        // "decorateInfo".
        decorateInfo=intent.getSerializableExtra("decorateInfo") as DecorateInfoModel.DataBean
        template=decorateInfo.template
        position=decorateInfo.position
        //隐藏配置按钮
        if(template == DecorateModel.MODEL_DEFAULT.template || template == DecorateModel.MODEL_3.template){
            // The default template and MODEL_3 have no config screen. INVISIBLE hides the button
            // but keeps its layout space.
            decorate_preview_btn_config.visibility = View.INVISIBLE
        }
        val title = decorateInfo.title
        var typedArray = resources.obtainTypedArray(R.array.decorate_image)
        // If position is outside the array, ic_launcher is shown. The TypedArray is recycled right
        // after the lookup.
        val resourceId = typedArray.getResourceId(position, R.mipmap.ic_launcher)
        typedArray.recycle()
        title_top_tv_name.text=title+"预览"
        decorate_preview_tv_mode.text=title
        decorate_preview_iv.setImageResource(resourceId)
        title_top_iv_back.setOnClickListener(this)
        decorate_preview_btn_use.setOnClickListener(this)
        decorate_preview_btn_config.setOnClickListener(this)
        // shopInfoImple is declared further down but must be assigned here, before
        // requestForShopInfo can use it.
        shopInfoImple = ShopInfoImple(this,this)

        decorateAddImple = DecorateAddImple(this,this)
        decorateUpdateImple = DecorateUpdateImple(this,this)

        // Only MODEL_4 fetches shop info. Until the reply arrives, canUseTemplate4 stays false and
        // both use and config are refused.
        if (template == DecorateModel.MODEL_4.template) {
            requestForShopInfo()
        }
    }

    private lateinit var shopInfoImple:ShopInfoImple

    private fun requestForShopInfo() {
        shopInfoImple.shopInfo(shopId)
    }

    override fun getData(shopInfoModel: ShopInfoModel) {
        if ("0" != shopInfoModel.code) {
            showToast(shopInfoModel.message)
            return
        }
        // Any one of isDis, isReceipt or isRepay being "Y" unlocks template 4. Once set, the flag
        // is never reset.
        if("Y" == shopInfoModel.data.isDis || "Y" == shopInfoModel.data.isReceipt ||
                "Y" == shopInfoModel.data.isRepay) {
            canUseTemplate4 = true
        }
    }

    override fun getResourceId(): Int {
        return R.layout.activity_decorate_preview
    }

    private fun back() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun isModel4(template:String) : Boolean {
        return template == DecorateModel.MODEL_4.template
    }

    private fun submit() {
        // If the template from decorateInfo is null, this throws.
        if (isModel4(template!!) && !canUseTemplate4) {
            showToast("需先购买相应增值类营销工具才能使用")
            return
        }
        // The flag lives in spUtils, so it outlasts this screen. After the first successful add,
        // later uses send updates.
        if (spUtils.getBoolean("isDecorateAdd")) {
            requestForDecorateUpdate()
        } else {
            requestForDecorateAdd()
        }
    }

    private fun requestForDecorateAdd() {
        val map = HashMap<String, Any?>()
        map["shopId"] = shopId!!
        map["template"] = this.template!!
        decorateAddImple.decorateAdd(map)
    }

    private fun requestForDecorateUpdate() {
        val map = HashMap<String, Any?>()
        map["shopId"] = shopId!!
        map["template"] = this.template!!
        decorateUpdateImple.decorateUpdate(map)
    }

    private fun toConfig() {
        if (isModel4(template!!) && !canUseTemplate4) {
            showToast("需先购买相应增值类营销工具才能使用")
            return
        }
        // When permissions are not yet granted, the permission callback continues from here.
        if(!requestPermissions()) {
            return
        }
        // DecorateTemplateConfigActivity is the fallback for any template not listed below.
        var i = Intent(this, DecorateTemplateConfigActivity::class.java)
        when (template) {
            DecorateModel.MODEL_4.template -> i = Intent(this, DecorateTemplate4ConfigActivity::class.java)
            DecorateModel.MODEL_DIS.template -> i = Intent(this, DecorateTemplateDisConfigActivity::class.java)
            DecorateModel.MODEL_COMPANY.template -> i = Intent(this, DecorateTemplateCompanyConfigActivity::class.java)
        }
        i.putExtra("decorateInfo",decorateInfo)
        startActivity(i)
    }

    @SuppressLint("CheckResult")
    private fun requestPermissions():Boolean {
        // If the permission result arrives during subscribe, boolean is set before the return and
        // waiting is still false, so toConfig is not rerun. If it arrives later, this returns
        // false and the callback reruns toConfig because waiting is by then true.
        var boolean = false
        var waiting = false
        RxPermissions(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    boolean = granted
                    if (!granted) {
                        // A denial only shows the settings hint. toConfig has already returned, so
                        // nothing is opened.
                        CommUtil.showPermissionsTipsDialog(this,"在设置-应用-${resources.getString(R.string.app_name)}-权限中开启相机与读写手机存储权限，以正常使用相关功能")
                    } else if (waiting) {
                        toConfig()
                    }
                }
        waiting = true
        return boolean
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getData(decorateAddModel: DecorateAddModel) {
        val code = decorateAddModel.code
        if ("0" != code) {
            showToast(decorateAddModel.message)
            return
        }
        // A "0" code with data false leaves the screen open with no message.
        if (decorateAddModel.data) {
            // Setting the flag here is what makes later submits take the update path.
            spUtils.putBoolean("isDecorateAdd",true)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun getData(decorateUpdateModel: DecorateUpdateModel) {
        val code = decorateUpdateModel.code
        if ("0" != code) {
            showToast(decorateUpdateModel.message)
            return
        }
        if (decorateUpdateModel.data) {
            // The update path leaves "isDecorateAdd" as it is, since it is already true.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initView, so the activity stops receiving events
        // once destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        val message = myEventBusEvent.message
        // The event message is compared with the enum constant's name, not its value.
        if (message == ActivityType.DECORATE_MODE_UPDATE_SUCC.name) {
            finish()
        }
    }
}
