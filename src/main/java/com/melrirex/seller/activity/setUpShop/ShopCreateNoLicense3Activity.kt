/*
 * Final step of opening a shop without a license: it lets the user pick and upload a logo, checks
 * the shop name and the agreement checkbox, and builds one request from the bundle gathered in
 * earlier steps plus stored customer data. Depending on openShopType and shopIdentity, the request
 * is sent either to the physical-shop apply presenter or to the shop-create presenter. If either
 * reports success with data true, the screen asks for open-shop info and then opens
 * ShopOpenSussActivity or ShopApplySussActivity through OpenActManager. Each presenter is created
 * in initView with this activity as its listener and reports back through the getData overloads,
 * showError, and onRequestStart/onRequestFinish, which show and hide the loading view.
 * openShopType is only set in submit, so the open-shop-info request relies on submit having run
 * first.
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
import java.util.HashMap
import java.util.TreeMap
import me.nereo.multi_image_selector.MultiImageSelector

class ShopCreateNoLicense3Activity : BaseActivity(), View.OnClickListener,
    ImageUploadListener, ShopCreateListener, PhysicalShopApplyListener, OpenShopInfoListener  {

    /**
     * All four presenters are created in initView; the !! calls below depend on initView having
     * run before any request.
     */
    private var shopCreatImple: ShopCreateImple? = null//无证商铺创建
    private var physicalShopApplyImple: PhysicalShopApplyImple? = null//虚拟商铺申请
    private var openShopInfoImple: OpenShopInfoImple? = null//开店信息
    private var imageUploadImple: ImageUploadImple? = null

    /**
     * Starts non-empty with a default logo. That logo is shown and submitted unless a successful
     * upload replaces it in getData(ImageUploadModel).
     */
    private var logoUrl: String? = "https://files.example/shop/default_logo.jpg"

    /**
     * Null until submit reads it from the bundle; requestForOpenShopInfo then uses it with !!.
     */
    private var openShopType: String? = null
    private var shopIdentity: String? = null

    /**
     * Request code passed to the image selector and matched again in onActivityResult.
     */
    private val PIC_CODE = 1

    override fun getResourceId(): Int {
        return R.layout.activity_shop_create_no_license3
    }

    override fun initView() {
        shopIdentity = intent?.getStringExtra("shopIdentity")
        if (shopIdentity == ShopIdentity.PERSONAL.name){
            findViewById<TextView>(R.id.title_top_tv_name).text = "创业店"
        }else{
            findViewById<TextView>(R.id.title_top_tv_name).text = "网红店"
        }
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.shop_create3_agreement).setOnClickListener(this)
        findViewById<ImageView>(R.id.shop_create3_iv_logo).setOnClickListener(this)
        findViewById<TextView>(R.id.shop_create3_tv_submit).setOnClickListener(this)

        Glide.with(this).load(logoUrl).into(findViewById<ImageView>(R.id.shop_create3_iv_logo))

        imageUploadImple = ImageUploadImple(this, this)
        physicalShopApplyImple = PhysicalShopApplyImple(this, this)
        shopCreatImple = ShopCreateImple(this, this)
        openShopInfoImple = OpenShopInfoImple(this, this)
    }

    /**
     * Sends one file under the key picFile with picType NORMAL and catalog shop. The result
     * arrives asynchronously in getData(ImageUploadModel).
     */
    private fun uploadImg(cardFile: File){
        val parameterMap = TreeMap<String, String>()
        val fileMap = HashMap<String, File>()
        fileMap["picFile"] = cardFile
        parameterMap["picType"] = "NORMAL"
        parameterMap["catalog"] = "shop"
        requestForImageUpload(parameterMap, fileMap)
    }

    private fun requestForImageUpload(requestMap: Map<String, String>,
                                      attachMap: Map<String, File>) {
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    private fun requestForMerShopReg(requestMap: Map<String, Any>) {
        shopCreatImple!!.shopCreate(requestMap)
    }
    //申请
    private fun requestForApply(requestMap: Map<String, Any>) {
        physicalShopApplyImple!!.physicalShopApply(requestMap)
    }

    /**
     * 开店信息
     */
    private fun requestForOpenShopInfo() {
        // openShopType!! throws if submit never set it. shopIdentity is only sent for an UPGRADE.
        val map :MutableMap<String, Any> = HashMap()
        map["providerId"] = Constants.PROVIDER_ID
        map["customerId"] = spUtils.getString("customerId")
        map["openShopType"] = openShopType!!
        if (openShopType == OpenShopType.UPGRADE.name) {
            map["shopIdentity"] = shopIdentity!!
        }
        openShopInfoImple!!.openShopInfo(map)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled selection or another request code leaves the current logo in place.
        if (requestCode == PIC_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val path = data!!.getStringArrayListExtra("select_result")
                if (path != null && !path.isEmpty()) {
                    // The selector is limited to one image, so normally one upload runs. If
                    // several paths came back, each would upload and the last response to arrive
                    // would set logoUrl.
                    for (imgPath in path) {
                        uploadImg(File(imgPath))
                    }
                }
            }
        }
    }

    private fun submit(){
        val shopName = findViewById<EditText>(R.id.shop_create_et_shop_name).text.toString().trim()
        if ("" == shopName) {
            showToast("请输入店铺名称")
            return
        }

        if (TextUtils.isEmpty(logoUrl)) {
            showToast("请上传店铺LOGO")
            return
        }

        if (!findViewById<CheckBox>(R.id.shop_create3_checkbox_agree).isChecked) {
            showToast("请同意销售商入驻协议")
            return
        }

        // These values come from earlier steps. Bundle.getDouble returns 0.0 for a missing rate
        // key, and a missing string key gives null.
        val bundle = intent.getBundleExtra("bundle")
        val rateOnline = bundle.getDouble("rateOnline")
        val rateOffline = bundle.getDouble("rateOffline")
        val ratePlatform = bundle.getDouble("ratePlatform")
        val username = bundle.getString("username")
        val idCard = bundle.getString("idCard")
        val openShopOrderNo = bundle.getString("openShopOrderNo")
        openShopType = bundle.getString("openShopType")

        val requestMap : MutableMap<String, Any> = TreeMap()
        requestMap["providerId"] = Constants.PROVIDER_ID
        requestMap["customerId"] = spUtils.getString("customerId")
        requestMap["shopIdentity"] = shopIdentity!!
        // openShopOrderNo is only included when it is non-empty.
        if (!TextUtils.isEmpty(openShopOrderNo)) requestMap["openShopOrderNo"] = openShopOrderNo
        requestMap["name"] = username
        requestMap["idCard"] = idCard
        requestMap["cellphone"] = spUtils.getString("mobile")
        requestMap["shopName"] = shopName
        requestMap["logo"] = logoUrl!!
        requestMap["poundageRatioOnline"] = rateOnline
        requestMap["poundageRatioOffline"] = rateOffline
        requestMap["poundageRatioPlatform"] = ratePlatform

        // For example, UPGRADE with VIRTUAL adds the stored shopId and goes to the apply
        // presenter. UPGRADE with PERSONAL, or any other openShopType, goes to shop creation with
        // the same map minus shopId.
        if (openShopType == OpenShopType.UPGRADE.name&&shopIdentity == ShopIdentity.VIRTUAL.name){
            requestMap["shopId"] = spUtils.getString("shopId")
            requestForApply(requestMap)
        }else{
            requestForMerShopReg(requestMap)
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.shop_create3_agreement -> {
                val webIntent = Intent(this, WebViewActivity::class.java)
                // The agreement is a page bundled in the app's assets and shown in
                // WebViewActivity.
                webIntent.putExtra("url", "file:///android_asset/shop_create_agree.html")
                webIntent.putExtra("title","开店协议")
                startActivity(webIntent)
            }

            R.id.shop_create3_iv_logo ->
                MultiImageSelector.create().count(1).start(this, PIC_CODE)

            R.id.shop_create3_tv_submit -> submit()
        }
    }

    override fun getData(imageUploadModel: ImageUploadModel) {
        // A code of "0" means success. Any other code only shows a toast and keeps the previous
        // logo.
        if ("0" != imageUploadModel.code)
            showToast("图片上传失败")
        else {
            logoUrl = imageUploadModel.data.imgPath
            Glide.with(this).load(logoUrl)
                .into(findViewById<ImageView>(R.id.shop_create3_iv_logo))
        }
    }
    /**
     * 无证商铺创建
     */
    override fun getData(shopCreateModel: ShopCreateModel) {//无证商铺创建
        // On a non-"0" code the server message is shown. A "0" code with data false does nothing
        // further, so the user stays on this screen.
        if ("0" != shopCreateModel.code){
            ToastUtils.showToast(this, shopCreateModel.message)
        }else{
            if (shopCreateModel.data) requestForOpenShopInfo()
        }
    }
    /**
     * 实体商铺申请
     */
    override fun getData(physicalShopApplyModel: PhysicalShopApplyModel) {
        // Handled exactly like shop creation: only code "0" with data true moves on to the
        // open-shop-info request.
        if ("0" != physicalShopApplyModel.code){
            ToastUtils.showToast(this, physicalShopApplyModel.message)
        }else{
            if (physicalShopApplyModel.data) requestForOpenShopInfo()
        }
    }
    /**
     * 开店信息
     */
    override fun getData(openShopInfoModel: OpenShopInfoModel) {
        // A failed open-shop-info lookup still routes to ShopApplySussActivity, so the flow leaves
        // this screen after a successful create or apply.
        if ("0" != openShopInfoModel.code)
            OpenActManager.get().goActivityKill(this, ShopApplySussActivity::class.java)
        else {
            try {
                // The first entry whose identity matches decides the target: a free trial of "Y"
                // opens the success screen, anything else the apply screen. If no entry matches,
                // the apply screen opens.
                for (openShopModel in openShopInfoModel.data.openShopList) {
                    if (openShopModel.shopIdentity == shopIdentity) {
                        if ("Y" == openShopModel.isFreeTrial) {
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

    override fun showError(error: String) {
        // Presenter errors are only shown as a toast; no request is retried.
        showToast(error)

    }

    override fun onRequestStart() {
        // Every presenter request shows the shared loading view here and hides it in
        // onRequestFinish.
        loadingView.show()

    }

    override fun onRequestFinish() {
        loadingView.dismiss()

    }
}
