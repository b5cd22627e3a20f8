/*
 * Shows the seller's shop profile screen and lets the seller edit it. Four presenters fetch shop
 * info, fetch the shop's short link, upload an image and update shop info, and each one reports
 * back through the matching overloaded getData callback. The fields cache values from the last
 * shop info response and are passed as extras to the edit screens. Changing the logo runs as a
 * chain: picker result, then upload, then a shop update carrying the uploaded path, then a fresh
 * shop info fetch. Shop info is fetched again on every resume and on the SHOP_INFO_MODIFY_SUCC bus
 * event, so registering in initView must stay paired with unregistering in onDestroy.
 */
package com.melrirex.seller.activity.shopInfo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.activity.configuration.BindMerActivity
import com.melrirex.seller.activity.configuration.PublicAccountConfigurationActivity
import com.melrirex.seller.activity.configuration.ShopQrCodeActivity
import com.melrirex.seller.activity.configuration.ShopUrlActivity
import com.melrirex.seller.activity.setUpShop.SetUpShop3Activity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.enumE.ShopIdentity
import com.melrirex.seller.model.enumE.ShopInfoType
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.model.shop.FindShopUrlModel
import com.melrirex.seller.model.shop.ShopInfoModel
import com.melrirex.seller.model.shop.ShopInfoUpdateModel
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlImple
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlListener
import com.melrirex.seller.presenter.shop.info.ShopInfoImple
import com.melrirex.seller.presenter.shop.info.ShopInfoListener
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateImple
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.CircularImage
import com.melrirex.seller.view.CustomView

import java.io.File

import me.nereo.multi_image_selector.MultiImageSelector

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 店铺名片
 */
class ShopInfoActivity : BaseActivity(), View.OnClickListener, ShopInfoListener, ImageUploadListener, ShopInfoUpdateListener, FindShopUrlListener {

    /**
     * Presenters are created in initView and dereferenced with !! in the request helpers, so a
     * request issued before initView has run throws a NullPointerException.
     */
    var shopInfoImple: ShopInfoImple? = null
    var imageUploadImple: ImageUploadImple? = null
    var shopInfoUpdateImple: ShopInfoUpdateImple? = null
    var findShopUrlImple: FindShopUrlImple? = null
    /**
     * Request code for the image picker, checked again in onActivityResult to pick out the logo
     * selection.
     */
    val PIC_CODE = 1

    /**
     * These stay null until the first successful shop info response; after that, getData turns
     * missing server values into empty strings.
     */
    var shopName: String? = null
    var desc: String? = null
    var phone: String? = null
    var shopAddress: String? = null
    /**
     * Province, city and area joined with no separator, while shopAddress holds only the street
     * part.
     */
    var address: String? = null
    /**
     * Read from local preferences, not from the shop info response.
     */
    var shopZip: String? = null
    /**
     * Built as "start-end", so if both service times are missing it becomes just "-".
     */
    var businessHours: String? = null
    var shopIdentity: String? = null
    /**
     * Set only by a successful short link lookup and reused to gate the QR code row.
     */
    var shopUrl: String? = null

    override fun getResourceId(): Int = R.layout.activity_shop_info

    override fun isTitleBarShown(): Boolean = true

    override fun initView() {
        // Must be matched by the unregister in onDestroy, or the bus keeps a reference to this
        // finished activity.
        EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.shop_info_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.shop_info_tv_agreement).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_name).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.shop_info_rl_shop_logo).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_desc).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_qr_code).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_url).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_public).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.shop_info_rl_upgrade).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_open_payment).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_tele).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_address).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_zip).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_business_hours).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.shop_info_rl_identity).setOnClickListener(this)
        // Each presenter gets this activity both as its context and as its listener, so results
        // arrive in the getData overload for that model type.
        shopInfoImple = ShopInfoImple(this, this)
        imageUploadImple = ImageUploadImple(this, this)
        shopInfoUpdateImple = ShopInfoUpdateImple(this, this)
        findShopUrlImple = FindShopUrlImple(this, this)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.shop_info_iv_back -> finish()
            // The picker allows a single image, and its result comes back through onActivityResult
            // under PIC_CODE.
            R.id.shop_info_rl_shop_logo -> MultiImageSelector.create().count(1).start(this, PIC_CODE)
            // shopName stays null until the first successful shop info response, so tapping this
            // row before then does nothing. The same holds for phone below.
            R.id.shop_info_customview_name -> next(ShopInfoType.SHOP_NAME.name, shopName ?: return)
            // desc may still be null if shop info has not loaded yet, and it is passed on as is.
            R.id.shop_info_customview_desc -> {
                val i = Intent(this, ModifyShopDescActivityUpdate::class.java)
                i.putExtra("desc", desc)
                startActivity(i)
            }
            R.id.shop_info_customview_tele -> next(ShopInfoType.SHOP_TELE.name, phone ?: return)
            // The QR code screen opens only when shopUrl is non-empty, which depends on the short
            // link lookup having succeeded.
            R.id.shop_info_customview_qr_code -> {
                if (CommUtil.isEmpty(shopUrl)) {
                    showToast("请先生成店铺小链接")
                    return
                }
                OpenActManager.get().goActivity(this, ShopQrCodeActivity::class.java)
            }
            R.id.shop_info_customview_url -> {
                val i = Intent(this, ShopUrlActivity::class.java)
                i.putExtra("shopUrl", shopUrl)
                startActivity(i)
            }
            R.id.shop_info_customview_public -> OpenActManager.get().goActivity(this, PublicAccountConfigurationActivity::class.java)
            R.id.shop_info_customview_open_payment -> OpenActManager.get().goActivity(this, BindMerActivity::class.java)
            R.id.shop_info_customview_address -> {
                val j = Intent(this, ModifyShopAddressActivityUpdate::class.java)
                j.putExtra("address", address)
                j.putExtra("shopAddress", shopAddress)
                startActivity(j)
            }
            R.id.shop_info_customview_business_hours -> {
                val j = Intent(this, ModifyShopBusinessHoursActivityUpdate::class.java)
                j.putExtra("businessHours", businessHours)
                startActivity(j)
            }
            // Unlike name and phone, the zip row falls back to an empty string, so it opens even
            // before any value is known.
            R.id.shop_info_customview_zip -> next(ShopInfoType.SHOP_ZIP.name, shopZip ?: "")
            R.id.shop_info_rl_identity -> toShopKind()
            // Opens the shop setup flow in upgrade mode, passing the current identity, which is
            // null before shop info loads.
            R.id.shop_info_rl_upgrade -> {
                val i = Intent(this, SetUpShop3Activity::class.java)
                i.putExtra("openShopType", "UPGRADE")
                i.putExtra("currentShopIdentity", shopIdentity)
                startActivity(i)
            }
            R.id.shop_info_tv_agreement -> OpenActManager.get().goActivity(this, ServiceFeeWebViewActivity::class.java)
        }
    }

    /**
     * Name, phone and zip all share one edit screen: type carries the ShopInfoType name and info
     * carries the current value.
     */
    private fun next(type: String, info: String) {
        val i = Intent(this, ModifyShopInfoActivity::class.java)
        i.putExtra("type", type)
        i.putExtra("info", info)
        startActivity(i)
    }

    /**
     * Only the SHOP_INFO_MODIFY_SUCC message triggers a refetch; every other message is ignored.
     */
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        if (myEventBusEvent.message == ActivityType.SHOP_INFO_MODIFY_SUCC.name)
            requestForShopInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Both lookups run on every resume, so coming back from any edit screen reloads the data even
     * without a bus event.
     */
    override fun onResume() {
        super.onResume()
        requestForShopInfo()
        requestForFindShopUrl()
    }

    /**
     * All four presenters share this loading view through these start and finish callbacks.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * Only code "0" counts as success; any other code shows the server message and leaves the
     * fields and views unchanged.
     */
    override fun getData(shopInfoModel: ShopInfoModel) {
        if ("0" != shopInfoModel.code) {
            showToast(shopInfoModel.message)
            return
        }

        // Any exception thrown while filling fields or views is only printed, and every update
        // after the failing line is skipped.
        try {
            shopName = shopInfoModel.data.shopName ?: ""
            var logo = shopInfoModel.data.logo ?: ""
            phone = shopInfoModel.data.servicePhone1 ?: ""
            desc = shopInfoModel.data.description ?: ""
            var province = shopInfoModel.data.province ?: ""
            var city = shopInfoModel.data.city ?: ""
            var area = shopInfoModel.data.area ?: ""
            shopIdentity = shopInfoModel.data.shopIdentity
            var supplyAll = shopInfoModel.data.dealerState
            var isSupplier = shopInfoModel.data.supplierState
            // shopName, logo and shopIdentity are saved to preferences so other screens can read
            // them without another request.
            spUtils.putString("shopName", shopName)
            spUtils.putString("logo", logo)
            spUtils.putString("shopIdentity", shopIdentity)
            // The supplier flag wins over the dealer flag: dealerState "Y" with supplierState "Y"
            // gives the supplier label, dealerState "Y" alone gives the dealer label, and anything
            // else gives the default label.
            var shopIdentityStr = if ("Y" == supplyAll) "囤货商" else "销售商"
            if ("Y" == isSupplier)
                shopIdentityStr = "供应商"
            findViewById<TextView>(R.id.shop_info_identity_tv_desc).text = shopIdentityStr

            // Identities other than PERSONAL, ENTITY and VIRTUAL, including null, leave the
            // upgrade label as it was.
            if (shopIdentity == ShopIdentity.PERSONAL.name)
                findViewById<TextView>(R.id.shop_info_upgrade_tv_desc).text = "创业宝"
            else if (shopIdentity == ShopIdentity.ENTITY.name)
                findViewById<TextView>(R.id.shop_info_upgrade_tv_desc).text = "实业宝"
            else if (shopIdentity == ShopIdentity.VIRTUAL.name)
                findViewById<TextView>(R.id.shop_info_upgrade_tv_desc).text = "网商宝"
            shopAddress = shopInfoModel.data.shopAddress ?: ""
            // For example, province "A", city "B" and area "C" give "ABC"; the header further down
            // shows only province and city.
            address = province + city + area
            shopZip = spUtils.getString("shopZip")
            var startServiceTime = shopInfoModel.data.startServiceTime ?: ""
            var endServiceTime = shopInfoModel.data.endServiceTime ?: ""
            businessHours = "$startServiceTime-$endServiceTime"

            // The zip shown is whatever preferences hold, not anything from the response.
            findViewById<CustomView>(R.id.shop_info_customview_zip).setDesc(shopZip)

            findViewById<TextView>(R.id.shop_info_tv_name).text = shopName
            findViewById<CustomView>(R.id.shop_info_customview_name).setDesc(shopName)
            findViewById<CustomView>(R.id.shop_info_customview_desc).setDesc(desc)
            findViewById<CustomView>(R.id.shop_info_customview_tele).setDesc(phone)
            findViewById<TextView>(R.id.shop_info_tv_business_hours).text = "营业时间：" + businessHours
            findViewById<CustomView>(R.id.shop_info_customview_business_hours).setDesc("每天：" + businessHours)
            findViewById<TextView>(R.id.shop_info_tv_address).text = province + city
            findViewById<CustomView>(R.id.shop_info_customview_address).setDesc(address + shopAddress)

            // The same logo URL goes into two image views, each with its own fallback drawable if
            // loading fails.
            Glide.with(this).load(logo).error(R.drawable.bg_oval_white).into(findViewById<CircularImage>(R.id.shop_info_ci_logo))
            Glide.with(this).load(logo).error(R.drawable.bg_oval_black).into(findViewById<CircularImage>(R.id.shop_info_ci_shop_logo))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A successful upload with a non-empty imgPath starts a shop update that sets only logo for
     * the stored shopId; an empty path silently ends the chain.
     */
    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        if (!CommUtil.isEmpty(imageUploadModel.data.imgPath)) {
            val map: MutableMap<String, Any> = mutableMapOf()
            map["shopId"] = spUtils.getString("shopId")
            map["logo"] = imageUploadModel.data.imgPath
            requestForUpdateShopInfo(map)
        }
    }

    /**
     * Refetches only when the update reports true, so the new logo shows only after the server
     * confirms it.
     */
    override fun getData(shopInfoUpdateModel: ShopInfoUpdateModel) {
        if ("0" != shopInfoUpdateModel.code) {
            showToast(shopInfoUpdateModel.message)
            return
        }
        if (shopInfoUpdateModel.data)
            requestForShopInfo()
    }

    /**
     * Any code other than "0", or the "none" placeholder as data, returns without touching
     * shopUrl, so the previous value stays in place.
     */
    override fun getData(findShopUrlModel: FindShopUrlModel) {
        if ("-1" == findShopUrlModel.code) return
        if ("0" != findShopUrlModel.code) return
        if ("无" == findShopUrlModel.data) return
        spUtils.putString("shopUrl", findShopUrlModel.data)
        shopUrl = findShopUrlModel.data
    }

    /**
     * The shop id always comes from preferences, not from any value this screen holds.
     */
    private fun requestForShopInfo() {
        shopInfoImple!!.shopInfo(spUtils.getString("shopId"))
    }

    private fun requestForImageUpload(requestMap: Map<String, String>, attachMap: MutableMap<String, File>) {
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    private fun requestForUpdateShopInfo(requestMap: MutableMap<String, Any>) {
        shopInfoUpdateImple!!.updateShopInfo(requestMap)
    }

    /**
     * Requests the online link (isOffline false) for the stored shop id.
     */
    private fun requestForFindShopUrl() {
        val map: MutableMap<String, Any> = mutableMapOf()
        val shopId = spUtils.getString("shopId")
        map["shopId"] = shopId
        map["isOffline"] = false
        findShopUrlImple!!.findShopUrl(map)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // data is dereferenced only after RESULT_OK, which is when the picker returns its
        // selection list.
        if (requestCode == PIC_CODE && resultCode == Activity.RESULT_OK) {
            //图片选择返回结果
            val list = data!!.getStringArrayListExtra("select_result")
            if (list == null || list.isEmpty()) return
            // Each selected path gets its own upload, and therefore its own shop update; with
            // count(1) there is normally one.
            for (i in list.indices) {
                uploadImg(File(list[i]))
            }
        }
    }

    private fun uploadImg(file: File) {
        val requestMap: MutableMap<String, String> = mutableMapOf()
        val attachMap: MutableMap<String, File> = mutableMapOf()
        attachMap["picFile"] = file
        // Fixed upload parameters: the file goes under picFile, tagged with picType NORMAL and
        // catalog shop.
        requestMap["picType"] = "NORMAL"
        requestMap["catalog"] = "shop"
        requestForImageUpload(requestMap, attachMap)
    }

    /**
     * Builds a confirm dialog whose positive button opens ShopKindActivity and whose negative
     * button only dismisses it.
     */
    private fun showDialog() {
        val builder = CustomDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("暂不能使用此功能，请先升级商家身份。")
        builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                OpenActManager.get().goActivity(this@ShopInfoActivity, ShopKindActivity::class.java)
            }
        })

        builder.setNegativeButton("取消", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }
        })
        builder.create().show()
    }

    /**
     * Passes the cached shopIdentity, which is null if shop info has not loaded yet.
     */
    private fun toShopKind() {
        val intent = Intent(this@ShopInfoActivity, ShopKindActivity::class.java)
        intent.putExtra("shopIdentity", shopIdentity)
        startActivity(intent)
    }

}
