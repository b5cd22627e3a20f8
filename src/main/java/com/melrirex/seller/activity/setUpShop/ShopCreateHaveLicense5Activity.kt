/*
 * Collects the last step of the physical-store opening form (shop name, logo, agreement consent)
 * and sends the whole application to the server. Earlier steps' answers arrive in the launching
 * Intent's "bundle" extra, and submit() merges them with this screen's fields into one request
 * map. Picking a logo goes through MultiImageSelector, onActivityResult and the image-upload
 * presenter, and the returned path is stored in logoUrl. submit() then picks the apply presenter
 * or the shop-create presenter, and each presenter reports back through the matching getData
 * overload. A result with code "0" and data true replaces this screen with the success page.
 */
package com.melrirex.seller.activity.setUpShop

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.activity.WebViewActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.OpenShopType
import com.melrirex.seller.model.enumE.ShopIdentity
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.model.setUpShop.OpenShopInfoModel
import com.melrirex.seller.model.setUpShop.ShopCreateModel
import com.melrirex.seller.model.shop.PhysicalShopApplyModel
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoImple
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoListener
import com.melrirex.seller.presenter.setUpShop.shopCreate.ShopCreateImple
import com.melrirex.seller.presenter.setUpShop.shopCreate.ShopCreateListener
import com.melrirex.seller.presenter.shop.physicalShopApply.PhysicalShopApplyImple
import com.melrirex.seller.presenter.shop.physicalShopApply.PhysicalShopApplyListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.util.ToastUtils

import java.io.File
import java.util.TreeMap

import me.nereo.multi_image_selector.MultiImageSelector

/**
 * 营业执照开店（五）：店铺名称、LOGO 与入驻协议
 */
class ShopCreateHaveLicense5Activity : BaseActivity(), ImageUploadListener, View.OnClickListener, ShopCreateListener, PhysicalShopApplyListener, OpenShopInfoListener {

    //图片上传
    private var imageUploadImple: ImageUploadImple? = null
    /**
     * Starts with a preset image address, which initView shows until an upload replaces it.
     * submit() sends whatever value it holds at that moment as "logo".
     */
    private var logoUrl: String? = "https://file.shop-assets.example/shop/20191223/MTDE-671888_full.jpg"
    /**
     * Request code passed to the image selector; onActivityResult only handles results that carry
     * it.
     */
    private val PIC_CODE = 1

    //商家入驻
    private var shopCreatImple: ShopCreateImple? = null

    //实体店入驻申请
    private var physicalShopApplyImple: PhysicalShopApplyImple? = null

    //获取店铺开通信息
    private var openShopInfoImple: OpenShopInfoImple? = null

    /**
     * Filled from the bundle inside submit(), so it is null until the first submit attempt.
     */
    private var openShopType: String? = null

    override fun getResourceId(): Int {
        return R.layout.activity_shop_create_have_license5
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "实体店"
        //返回点击事件
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)

        findViewById<TextView>(R.id.schl_agreement).setOnClickListener(this)
        findViewById<ImageView>(R.id.schl_iv_logo).setOnClickListener(this)
        findViewById<TextView>(R.id.schl_tv_submit).setOnClickListener(this)

        // Shows the current logoUrl right away, so the logo slot shows the preset image before any
        // upload.
        Glide.with(this).load(logoUrl).into(findViewById<ImageView>(R.id.schl_iv_logo))

        // Each presenter takes this activity as context and as listener, and its result arrives in
        // the getData overload for its model type.
        imageUploadImple = ImageUploadImple(this, this)
        physicalShopApplyImple = PhysicalShopApplyImple(this, this)
        //获取店铺开通信息
        openShopInfoImple = OpenShopInfoImple(this, this)
        // 商家入驻
        shopCreatImple = ShopCreateImple(this, this)
    }

    /**
     * Builds a form upload with fixed "picType" and "catalog" fields plus the file under
     * "picFile". The server's answer comes back through getData(ImageUploadModel).
     */
    private fun uploadImg(cardFile: File) {
        val requestMap = TreeMap<String, String>()

        //图片上传参数
        requestMap.put("picType", "NORMAL")
        requestMap.put("catalog", "shop")

        //待上传的文件
        val attachMap = HashMap<String, File>()
        attachMap.put("picFile", cardFile)

        requestForImageUpload(requestMap, attachMap)
    }

    // 图片上传
    private fun requestForImageUpload(requestMap: Map<String, String>, attachMap: Map<String, File>) {
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    /**
     * 商家入驻
     */
    private fun requestForMerShopReg(requestMap: Map<String, Any>) {
        shopCreatImple!!.shopCreate(requestMap)
    }

    /**
     * 实体店入驻申请
     */
    private fun requestForApply(requestMap: Map<String, Any>) {
        physicalShopApplyImple!!.physicalShopApply(requestMap)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs only when the selector returns RESULT_OK for PIC_CODE; a cancelled pick leaves
        // logoUrl unchanged.
        if (requestCode == PIC_CODE && resultCode == Activity.RESULT_OK) {     // 选择店铺LOGO
            // 获取返回的图片列表
            val path = data!!.getStringArrayListExtra("select_result")
            if (path != null && !path.isEmpty()) {
                // Starts one upload for each returned path. The selector is opened with count(1),
                // so there is normally a single path. If several finish, each success overwrites
                // logoUrl and the last to return wins.
                for (i in 0 until path.size) {
                    val imgPath = path[i]
                    val cardFile = File(imgPath)
                    //上传图片
                    uploadImg(cardFile)
                }
            }
        }
    }

    private fun submit() {
        val shopName = findViewById<EditText>(R.id.schl_et_shop_name).text.toString().trim()
        // The input is trimmed first, so a name made only of spaces is rejected as empty.
        if ("" == shopName) {
            showToast("请输入店铺名称")
            return
        }

        if (TextUtils.isEmpty(logoUrl)) {
            showToast("请上传店铺LOGO")
            return
        }

        // The three checks run in order and stop at the first failure, so only one toast shows per
        // tap.
        if (!findViewById<CheckBox>(R.id.schl_checkbox_agree).isChecked) {
            showToast("请同意销售商入驻协议")
            return
        }

        // Values saved by the earlier setup screens. Rates are read as doubles and shop types as
        // an integer list, so they must have been stored with those types under these exact keys.
        val bundle = intent.getBundleExtra("bundle")
        val rateOnline = bundle.getDouble("rateOnline")
        val rateOffline = bundle.getDouble("rateOffline")
        val ratePlatform =bundle.getDouble("ratePlatform")
        val username = bundle.getString("username")
        val idCard = bundle.getString("idCard")
        val openShopOrderNo = bundle.getString("openShopOrderNo")
        val province = bundle.getString("province")
        val city = bundle.getString("city")
        val area = bundle.getString("area")
        val longitudeX = bundle.getString("longitudeX")
        val dimensionY = bundle.getString("dimensionY")
        val shopAddress = bundle.getString("shopAddress")
        val cardFaceUrl = bundle.getString("cardFaceUrl")
        val cardBackUrl = bundle.getString("cardBackUrl")
        val licenseUrl = bundle.getString("licenseUrl")
        val indoor1Url = bundle.getString("indoor1Url")
        val indoor2Url = bundle.getString("indoor2Url")
        val shopTypeList = bundle.getIntegerArrayList("shopTypeList")
        openShopType = bundle.getString("openShopType")

        // A TreeMap keeps the parameters sorted by key, so every request lists them in the same
        // order whatever order they are put in.
        val requestMap = TreeMap<String, Any>()
        requestMap.put("providerId", Constants.PROVIDER_ID)
        requestMap.put("customerId", spUtils.getString("customerId"))
        requestMap.put("shopIdentity", ShopIdentity.ENTITY.name)
        // The order number is optional and is left out of the map when it is null or empty.
        if (!TextUtils.isEmpty(openShopOrderNo)) {
            requestMap.put("openShopOrderNo", openShopOrderNo)
        }
        requestMap.put("name", username)
        requestMap.put("idCard", idCard)
        requestMap.put("cellphone", spUtils.getString("mobile"))
        requestMap.put("shopName", shopName)
        requestMap.put("logo", logoUrl!!)
        requestMap.put("province", province)
        requestMap.put("city", city)
        requestMap.put("area", area)
        requestMap.put("longitudeX", longitudeX)
        requestMap.put("dimensionY", dimensionY)
        // Sent as the list itself, not as a joined string.
        requestMap.put("shopTypeIdList", shopTypeList)
        requestMap.put("shopAddress", shopAddress)
        requestMap.put("poundageRatioOnline", rateOnline)
        requestMap.put("poundageRatioOffline", rateOffline)
        requestMap.put("poundageRatioPlatform", ratePlatform)

        requestMap.put("idCardImgPositive", cardFaceUrl)
        requestMap.put("idCardImgNegative", cardBackUrl)
        requestMap.put("license", licenseUrl)
        requestMap.put("shopImg1", indoor1Url)
        requestMap.put("shopImg2", indoor2Url)

        // Example: if openShopType is "UPGRADE", the map also gets the stored "shopId" and goes to
        // the physical-shop apply presenter. Any other value, including null, goes to plain shop
        // creation without a shopId.
        if (openShopType == OpenShopType.UPGRADE.name) {
            requestMap.put("shopId", spUtils.getString("shopId"))
            requestForApply(requestMap)
        } else {
            requestForMerShopReg(requestMap)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.schl_agreement -> {
                val intent = Intent(this, WebViewActivity::class.java)
                // Loads the agreement from a local asset page, so it opens without network access.
                intent.putExtra("url", "file:///android_asset/shop_create_agree.html")
                intent.putExtra("title", "开店协议")
                startActivity(intent)
            }
            // Limits the selection to one image and returns the result to onActivityResult under
            // PIC_CODE.
            R.id.schl_iv_logo -> MultiImageSelector.create()
                    .count(1)
                    .start(this, PIC_CODE)
            R.id.schl_tv_submit -> submit()
        }
    }

    /*******************************************************逻辑处理*******************************************************/

    /**
     * 图片上传结果
     * @param imageUploadModel
     */
    override fun getData(imageUploadModel: ImageUploadModel) {
        // Any code other than "0" counts as failure, and the previous logoUrl is kept.
        if ("0" != imageUploadModel.code) {
            showToast("图片上传失败")
            return
        }

        // Stores the server path, which submit() sends as "logo", and reloads the logo view with
        // it.
        logoUrl = imageUploadModel.data.imgPath
        Glide.with(this).load(logoUrl).into(findViewById<ImageView>(R.id.schl_iv_logo))
    }

    /**
     * 商家入驻
     */
    override fun getData(shopCreateModel: ShopCreateModel) {
        if ("0" != shopCreateModel.code) {
            ToastUtils.showToast(this, shopCreateModel.message)
            return
        }
        // A success code with data false shows nothing and leaves the user on this screen.
        if (shopCreateModel.data) {
            // Opens the apply-success page and closes this screen, so Back does not return to the
            // filled-in form.
            OpenActManager.get().goActivityKill(this, ShopApplySussActivity::class.java)
        }
    }

    /**
     * 实体店入驻申请
     */
    override fun getData(physicalShopApplyModel: PhysicalShopApplyModel) {
        if ("0" != physicalShopApplyModel.code) {
            ToastUtils.showToast(this, physicalShopApplyModel.message)
            return
        }

        // Same handling as shop creation: navigation happens only when the code is "0" and data is
        // true.
        if (physicalShopApplyModel.data) {
            OpenActManager.get().goActivityKill(this, ShopApplySussActivity::class.java)
        }
    }

    /**
     * 获取店铺开通信息
     */
    override fun getData(openShopInfoModel: OpenShopInfoModel) {
        // A failed lookup still goes to the apply-success page. On success, the first ENTITY entry
        // decides the page: a free trial ("Y") goes to the open-success page, anything else to the
        // apply-success page. If there is no ENTITY entry, the apply-success page opens too.
        if ("0" != openShopInfoModel.code) {
            OpenActManager.get().goActivityKill(this, ShopApplySussActivity::class.java)
        } else {
            // Any exception thrown while reading the nested data is caught, and the user is still
            // sent to the apply-success page.
            try {
                for (openShop in openShopInfoModel.data.openShopList) {
                    if (openShop.shopIdentity == ShopIdentity.ENTITY.name) {
                        if ("Y" == openShop.isFreeTrial) {
                            OpenActManager.get().goActivityKill(this, ShopOpenSussActivity::class.java)
                        } else {
                            OpenActManager.get().goActivityKill(this, ShopApplySussActivity::class.java)
                        }
                        return
                    }
                }
                OpenActManager.get().goActivityKill(this, ShopApplySussActivity::class.java)
            } catch (e: Exception) {
                OpenActManager.get().goActivityKill(this, ShopApplySussActivity::class.java)
            }
        }
    }

    /**
     * Error text from any of the presenters is shown as a plain toast.
     */
    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * Shows the loading view while a presenter request runs; onRequestFinish hides it again.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
