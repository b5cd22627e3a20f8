/*
 * Screen for creating a gift. Tapping the add area or the current image first asks for camera and
 * storage permissions, then opens a one-image selector. Each chosen file is compressed with Luban
 * and uploaded, and the returned path is shown in gift_iv_img. Submitting checks the form and
 * sends a GiftCreateVo. State is shared between callbacks: the upload callback sets pictureUrl,
 * which submit requires, and clears mFile, the compressed temp copy. Both presenters are created
 * in initView and used with !!, so they must exist before any upload or submit. A response code of
 * "0" means success.
 */
package com.melrirex.seller.activity.marketing.win.gift

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.activity.marketing.win.NonGifFilter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.marketing.win.gift.GiftCreateModel
import com.melrirex.seller.model.marketing.win.gift.GiftCreateVo
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.marketing.win.gift.create.GiftCreateImple
import com.melrirex.seller.presenter.marketing.win.gift.create.GiftCreateListener
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.FileUtils

import io.reactivex.functions.Consumer

import java.io.File

import kotlinx.android.synthetic.main.activity_gift_create.*

import me.nereo.multi_image_selector.MultiImageSelector

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 上传赠品
 */
class GiftCreateActivity : BaseActivity(), View.OnClickListener, ImageUploadListener, GiftCreateListener {
    /**
     * Request code given to the image selector and matched again in onActivityResult.
     */
    private val PIC_CODE = 1
    /**
     * Server path from the latest successful upload. It stays null until an upload succeeds, which
     * blocks submit.
     */
    private var pictureUrl: String? = null
    private var imageUploadImple: ImageUploadImple? = null
    private var giftCreateImple: GiftCreateImple? = null
    /**
     * Compressed copy that is deleted after a successful upload. It is null when Luban returned
     * the original file.
     */
    private var mFile: File? = null


    override fun getResourceId(): Int {
        return R.layout.activity_gift_create
    }

    override fun showError(error: String?) {
        showToast(error ?: "数据异常")
    }

    override fun initView() {
        title_top_tv_name.text = "上传赠品"
        title_top_iv_back.setOnClickListener(this)
        gift_rl_add_img.setOnClickListener(this)
        gift_iv_img.setOnClickListener(this)
        gift_ll_submit.setOnClickListener(this)
        imageUploadImple = ImageUploadImple(this, this)
        giftCreateImple = GiftCreateImple(this, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or data-less results are ignored before the request code is checked.
        if (data == null) {
            return
        }
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == PIC_CODE) {
            // The selector returns the chosen paths under "select_result". A missing or empty list
            // ends handling here.
            val pathList = data.getStringArrayListExtra("select_result") ?: return
            if (pathList.isEmpty()) {
                return
            }
            // Each path is compressed and uploaded on its own. The selector is limited to one
            // image, so there is normally one pass.
            for (localPic in pathList) {
                compress(File(localPic))
            }

        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> this.finish()
            R.id.gift_rl_add_img, R.id.gift_iv_img -> requestCameraPermissions()
            R.id.gift_ll_submit -> submit()
            else -> {
            }
        }
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getData(imageUploadModel: ImageUploadModel) {
        // A failure shows the server message and keeps the previous image, pictureUrl and mFile.
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        pictureUrl = imageUploadModel.data.imgPath
        Glide.with(this)
            .load(pictureUrl)
            .into(gift_iv_img)
        gift_iv_img.visibility = View.VISIBLE
        gift_rl_add_img.visibility = View.GONE
        // Deletion happens only after the server accepted the file, so a failed upload keeps the
        // temp copy on disk.
        if (mFile != null && mFile!!.exists()) {
            mFile!!.delete()
            mFile = null
        }
    }

    override fun getData(giftCreateModel: GiftCreateModel) {
        if ("0" != giftCreateModel.code) {
            showToast(giftCreateModel.message)
            return
        }
        // RESULT_OK tells the caller that a gift was created. Error responses keep the screen
        // open.
        setResult(Activity.RESULT_OK)
        this.finish()
    }

    //添加图片
    private fun addImg() {
        MultiImageSelector.create()
            .count(1)
            .start(this, PIC_CODE)
    }

    //压缩图片
    private fun compress(file: File) {
        val source = file
        Luban.with(this)
            .load(file)
            .ignoreBy(100)
            .setTargetDir(FileUtils.getFolder())
            .filter(NonGifFilter)
            .setCompressListener(object : OnCompressListener {
                override fun onError(e: Throwable?) {
                    // A compression failure only shows a toast, and nothing is uploaded.
                    showToast("数据异常")
                }

                override fun onStart() {

                }

                override fun onSuccess(file: File?) {
                    if (file == null) {
                        showToast("图片异常")
                        return
                    }
                    // Kept so the upload callback can delete it afterwards; the original,
                    // returned for files Luban skips, is never stored.
                    mFile = if (file == source) null else file
                    uploadImg(file)

                }
            }).launch()
    }


    /**
     * The subscription is not stored, so it is not disposed if the screen closes while the
     * permission dialog is up.
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        val rxPermissions = RxPermissions(this)
        rxPermissions
            .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean) {
                    // t is true only when all three permissions were granted. Otherwise a dialog
                    // directs the user to the system permission settings.
                    if (t) {
                        addImg()
                    } else {
                        CommUtil.showPermissionsTipsDialog(
                            this@GiftCreateActivity,
                            "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机与读写手机存储权限，以正常使用相关功能"
                        )
                    }
                }

            })
    }

    //上传图片
    private fun uploadImg(file: File) {
        // Form fields of the multipart upload. The file goes under "picFile" with fixed picType
        // and catalog values.
        val requestMap = HashMap<String, String>()
        val attachMap = HashMap<String, File>()
        attachMap["picFile"] = file
        requestMap["picType"] = "NORMAL"
        requestMap["catalog"] = "shop"
        requestForImageUpload(requestMap, attachMap)
    }

    /**
     * 发起图片上传请求
     */
    private fun requestForImageUpload(
        requestMap: Map<String, String>,
        attachMap: Map<String, File>
    ) {
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    /**
     * Checks run in a fixed order: picture, name, price, stock, then number parsing. Only the
     * first failure is reported. For example, price "12.5" with stock "3" passes. Price "12,5"
     * gives null and stops. Stock "3.0" fails toIntOrNull.
     */
    private fun submit() {
        //提交
        val name = gift_et_name.text.toString().trim()
        val price = gift_et_price.text.toString().trim()
        val stock = gift_et_stock.text.toString().trim()
        if (TextUtils.isEmpty(pictureUrl)) {
            showToast("请上传图片")
            return
        }
        if (TextUtils.isEmpty(name)) {
            showToast("请填写赠品名称")
            return
        }
        if (TextUtils.isEmpty(price)) {
            showToast("请填写赠品价格")
            return
        }
        if (TextUtils.isEmpty(stock)) {
            showToast("请填写赠品库存")
            return
        }
        val giftPrice = price.toDoubleOrNull()
        if (giftPrice == null) {
            showToast("请填写正确的赠品价格")
            return
        }
        val giftStock = stock.toIntOrNull()
        if (giftStock == null) {
            showToast("请填写正确的赠品库存")
            return
        }
        val vo = GiftCreateVo()
        vo.pictureUrl = pictureUrl
        vo.giftName = name
        vo.giftPrice = giftPrice
        vo.giftStock = giftStock
        // Shipping is always sent as 0.0. The form has no field for it.
        vo.shippingFee = 0.0
        // The shop id is read from spUtils under "shopId".
        vo.shopsplatformId = spUtils.getString("shopId")
        requestForGiftCreate(vo)
    }

    /**
     * 发起创建赠品请求
     */
    private fun requestForGiftCreate(giftCreateVo: GiftCreateVo) {
        // The result comes back asynchronously through getData(GiftCreateModel).
        giftCreateImple!!.giftCreate(giftCreateVo)
    }

}
