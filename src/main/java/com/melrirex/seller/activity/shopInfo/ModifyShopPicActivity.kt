/*
 * Shows the shop's qualification pictures, lets the seller replace any of them and submits the
 * whole set to the shop update service. initView reads five picture addresses from the "bundle"
 * extra into urls and loads them into the matching ImageViews. keys, imageIds and urls all share
 * the same index. Tapping a picture records its index in flag and opens a one-image picker.
 * onActivityResult uploads the chosen file, and the upload reply writes the new path into
 * urls[flag]. Submit builds a ShopAuthVo from urls plus the untouched managementLicense; a success
 * reply sets RESULT_OK and closes.
 */
package com.melrirex.seller.activity.shopInfo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ShopIdentity
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.model.setUpShop.ShopAuthVo
import com.melrirex.seller.model.setUpShop.ShopUpdateModel
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.presenter.setUpShop.shop.update.ShopUpdateImple
import com.melrirex.seller.presenter.setUpShop.shop.update.ShopUpdateListener
import me.nereo.multi_image_selector.MultiImageSelector
import java.io.File

/**
 * 修改图片资料：Bundle "bundle" 带来当前的六个图片地址，点图片重新上传，提交后更新店铺资质。
 */
class ModifyShopPicActivity : BaseActivity(), View.OnClickListener, ImageUploadListener, ShopUpdateListener {

    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    private val PIC_CODE = 1
    private lateinit var imageUploadImple: ImageUploadImple
    private lateinit var shopUpdateImple: ShopUpdateImple
    /**
     * Index of the picture being replaced. It is set when the picture is tapped and read when the
     * upload reply arrives, so it links each upload to its slot.
     */
    private var flag = 0
    /**
     * Order matters: index 0 is the hand-held ID, 1 and 2 are the ID sides, 3 the license and 4
     * the door photo, the same order that imageIds and submit use.
     */
    private val keys = arrayOf("idCardImgHold", "idCardImgPositive", "idCardImgNegative", "license", "doorPhoto")
    private val imageIds = intArrayOf(R.id.modify_shop_pic_iv_hand, R.id.modify_shop_pic_iv_emblem,
            R.id.modify_shop_pic_iv_head, R.id.modify_shop_pic_iv_license, R.id.modify_shop_pic_iv_door)
    private val urls = arrayOfNulls<String>(5)
    private var managementLicense: String? = null

    override fun getResourceId(): Int = R.layout.activity_modify_shop_pic

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "修改图片资料"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.modify_shop_pic_btn_submit).setOnClickListener(this)
        val bundle = intent.getBundleExtra("bundle")
        // The management license is neither shown nor edited here. It is only carried along so the
        // update sends it back as it was.
        managementLicense = bundle?.getString("managementLicense")
        for (i in keys.indices) {
            urls[i] = bundle?.getString(keys[i])
            val iv = findViewById<ImageView>(imageIds[i])
            iv.setOnClickListener(this)
            Glide.with(this).load(urls[i]).into(iv)
        }
        // Only for ENTITY shops does this code make the license and door rows visible.
        if (spUtils.getString("shopIdentity") == ShopIdentity.ENTITY.name) {
            findViewById<LinearLayout>(R.id.modify_shop_pic_ll_license).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.modify_shop_pic_ll_door).visibility = View.VISIBLE
        }
        imageUploadImple = ImageUploadImple(this, this)
        shopUpdateImple = ShopUpdateImple(this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.modify_shop_pic_btn_submit -> submit()
            else -> {
                // Besides back and submit, only the five pictures get this listener, so indexOf
                // finds the tapped slot. For example, tapping the license image sets flag to 3.
                flag = imageIds.indexOf(v.id)
                // count(1) limits the picker to a single image.
                MultiImageSelector.create().count(1).start(this, PIC_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PIC_CODE && resultCode == Activity.RESULT_OK) {
            // The picker returns a list of file paths under "select_result". Only the first path
            // is uploaded.
            val path = data!!.getStringArrayListExtra("select_result")
            if (!path.isNullOrEmpty()) {
                val requestMap = HashMap<String, Any>()
                // Upload parameters; the file itself goes under "picFile".
                requestMap["picType"] = "NORMAL"
                requestMap["catalog"] = "shop"
                imageUploadImple.uploadImage(requestMap, hashMapOf("picFile" to File(path[0])))
            }
        }
    }

    /**
     * All five urls are sent, untouched ones included, so pictures the seller didn't change keep
     * their current address.
     */
    private fun submit() {
        val vo = ShopAuthVo()
        vo.shopId = spUtils.getString("shopId")
        vo.idCardImgHold = urls[0]
        vo.idCardImgPositive = urls[1]
        vo.idCardImgNegative = urls[2]
        vo.license = urls[3]
        vo.doorPhoto = urls[4]
        vo.managementLicense = managementLicense
        shopUpdateImple.shopUpdate(vo)
    }

    override fun getData(data: ImageUploadModel) {
        if ("0" != data.code) {
            showToast("图片上传失败")
            return
        }
        // Only the local slot and its ImageView change here. The shop record is updated only when
        // the seller presses submit.
        urls[flag] = data.data!!.imgPath
        Glide.with(this).load(urls[flag]).into(findViewById<ImageView>(imageIds[flag]))
    }

    override fun getData(shopUpdateModel: ShopUpdateModel) {
        if ("0" != shopUpdateModel.code) {
            showToast(shopUpdateModel.message)
            return
        }
        showToast("修改成功")
        // RESULT_OK tells the calling screen that the pictures were saved.
        setResult(RESULT_OK)
        finish()
    }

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
