/*
 * Collects the shop owner's certificate photos and submits them for shop review. Each photo slot
 * is an ImageView listed in imageIds. Tapping one records its index in flag and opens a
 * single-image picker; the picked file is uploaded through ImageUploadImple, and the returned path
 * is stored in urls at that index and shown with Glide. submit checks the first three slots, or
 * all five for ENTITY shops, then sends a ShopAuthVo built from those paths, the saved customerId
 * and the intent extras through ShopAuthImple. Both presenters report to the two getData
 * overloads, which are told apart by their model type.
 */
package com.melrirex.seller.activity.setUpShop

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.enumE.OpenShopType
import com.melrirex.seller.model.enumE.ShopIdentity
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.model.setUpShop.ShopAuthModel
import com.melrirex.seller.model.setUpShop.ShopAuthVo
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.presenter.setUpShop.shop.auth.ShopAuthImple
import com.melrirex.seller.presenter.setUpShop.shop.auth.ShopAuthListener
import me.nereo.multi_image_selector.MultiImageSelector
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 店铺认证：店主（已实名）上传证件照片，提交开店/升级审核。
 * Extras: shopIdentity, gradeName, openShopType, openShopOrderNo, name, idCard.
 */
class ShopAuthActivity : BaseActivity(), View.OnClickListener, ImageUploadListener, ShopAuthListener {

    /**
     * Request code for the picker, checked again in onActivityResult.
     */
    private val PIC_CODE = 1
    private lateinit var imageUploadImple: ImageUploadImple
    private lateinit var shopAuthImple: ShopAuthImple
    /**
     * Read from the "shopIdentity" extra; it decides how many photos submit requires and whether
     * the licence and door rows are shown.
     */
    private var shopIdentity: String? = null

    /** Photo slot being picked: 0 ID front, 1 ID back, 2 ID in hand, 3 licence, 4 shop door. */
    private var flag = 0
    /**
     * Uploaded image paths, indexed like imageIds and flag; a slot stays null until its upload
     * succeeds.
     */
    private val urls = arrayOfNulls<String>(5)
    /**
     * The order here must match the urls indexes, the flag values and the tips in submit.
     */
    private val imageIds = intArrayOf(R.id.shop_auth_iv_positive, R.id.shop_auth_iv_negative,
            R.id.shop_auth_iv_hold, R.id.shop_auth_iv_license, R.id.shop_auth_iv_door)

    override fun getResourceId(): Int = R.layout.activity_shop_auth

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "店铺认证"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.shop_auth_btn_submit).setOnClickListener(this)
        for (id in imageIds) findViewById<ImageView>(id).setOnClickListener(this)
        shopIdentity = intent.getStringExtra("shopIdentity")
        findViewById<TextView>(R.id.shop_auth_tv_grade).text = intent.getStringExtra("gradeName")
        findViewById<TextView>(R.id.shop_auth_tv_name).text = intent.getStringExtra("name")
        findViewById<TextView>(R.id.shop_auth_tv_id_card).text = intent.getStringExtra("idCard")
        // Licence and shop-door photos are asked of physical (ENTITY) shops only.
        if (shopIdentity == ShopIdentity.ENTITY.name) {
            findViewById<LinearLayout>(R.id.shop_auth_ll_license).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.shop_auth_ll_door).visibility = View.VISIBLE
        }
        imageUploadImple = ImageUploadImple(this, this)
        shopAuthImple = ShopAuthImple(this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.shop_auth_btn_submit -> submit()
            else -> {
                // Only the five image views reach this branch, so the index is 0 to 4.
                flag = imageIds.indexOf(v.id)
                // count(1) limits the picker to one image, so path[0] below is the only path.
                MultiImageSelector.create().count(1).start(this, PIC_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PIC_CODE && resultCode == Activity.RESULT_OK) {
            val path = data!!.getStringArrayListExtra("select_result")
            if (!path.isNullOrEmpty()) {
                val requestMap = HashMap<String, Any>()
                // Upload parameters go in the first map, the file under "picFile" in the second.
                requestMap["picType"] = "NORMAL"
                requestMap["catalog"] = "shop"
                // The slot is not sent with the upload; getData stores the result under whatever
                // slot flag names when the response arrives.
                imageUploadImple.uploadImage(requestMap, hashMapOf("picFile" to File(path[0])))
            }
        }
    }

    private fun submit() {
        val tips = arrayOf("请上传身份证正面照", "请上传身份证反面照", "请上传手持身份证照", "请上传营业执照", "请上传门头照")
        // Example: a non-ENTITY shop checks slots 0 to 2, and a missing back photo (slot 1) shows
        // the second tip; an ENTITY shop must also have slots 3 and 4.
        val count = if (shopIdentity == ShopIdentity.ENTITY.name) 5 else 3
        for (i in 0 until count) {
            if (TextUtils.isEmpty(urls[i])) {
                showToast(tips[i])
                return
            }
        }
        val vo = ShopAuthVo()
        vo.customerId = spUtils.getString("customerId")
        vo.shopIdentity = shopIdentity
        // Falls back to OpenShopType.OPEN when the extra is missing.
        vo.openShopType = intent.getStringExtra("openShopType") ?: OpenShopType.OPEN.name
        vo.openShopOrderNo = intent.getStringExtra("openShopOrderNo")
        vo.name = intent.getStringExtra("name")
        vo.idCard = intent.getStringExtra("idCard")
        vo.idCardImgPositive = urls[0]
        vo.idCardImgNegative = urls[1]
        vo.idCardImgHold = urls[2]
        // For non-ENTITY shops these last two paths may still be null, since submit did not
        // require them.
        vo.license = urls[3]
        vo.doorPhoto = urls[4]
        shopAuthImple.shopAuth(vo)
    }

    override fun getData(data: ImageUploadModel) {
        if ("0" != data.code) {
            showToast("图片上传失败")
            return
        }
        // Stores the path in the slot tapped most recently, then loads it into that slot's
        // ImageView.
        urls[flag] = data.data!!.imgPath
        Glide.with(this).load(urls[flag]).into(findViewById<ImageView>(imageIds[flag]))
    }

    /** Success closes the earlier open-shop screens and shows the review state. */
    override fun getData(shopAuthModel: ShopAuthModel) {
        if ("0" != shopAuthModel.code) {
            showToast(shopAuthModel.message)
            return
        }
        // The event is posted before ShopOpenStateActivity starts and this screen finishes.
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.OPEN_SHOP_SUCC.name))
        startActivity(Intent(this, ShopOpenStateActivity::class.java))
        finish()
    }

    /**
     * Errors from both presenters end up here as a toast.
     */
    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
