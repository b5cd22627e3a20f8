/*
 * Lets a seller submit their merchant identity, and for the ENTITY identity it also collects three
 * document photos. Tapping a photo slot records which slot it is in flag, asks for permissions and
 * opens a single-image picker. The picked file is compressed with Luban and uploaded, and the
 * upload callback stores the returned image path in the slot named by flag. submit checks the form
 * and sends one request map, and a successful reply shows a dialog that ends the activity with
 * RESULT_OK. Both presenters report back through the overloaded getData callbacks and share the
 * loading view through onRequestStart and onRequestFinish.
 */
package com.melrirex.seller.activity.shopInfo

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ShopIdentity
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.model.shop.PhysicalShopApplyModel
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.presenter.shop.physicalShopApply.PhysicalShopApplyImple
import com.melrirex.seller.presenter.shop.physicalShopApply.PhysicalShopApplyListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.FileUtils

import java.io.File
import java.util.HashMap
import java.util.TreeMap

import me.nereo.multi_image_selector.MultiImageSelector

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class PhysicalShopApplyActivity : BaseActivity(), View.OnClickListener, ImageUploadListener, PhysicalShopApplyListener {
    /**
     * Request code for the image picker; it shares the value 1 with ID_CARD_FRONT but is only
     * compared against requestCode.
     */
    private val PIC_CODE = 1
    /**
     * Slot identifiers stored in flag and read back in the upload callback to decide which URL and
     * ImageView receive the uploaded image.
     */
    private val ID_CARD_FRONT = 1
    private val ID_CARD_BACK = 2
    private val LICENSE = 3
    /**
     * Must be set by setFlag before the picker opens, because the upload callback reads it later;
     * 0 matches no slot, so an upload then fills nothing.
     */
    private var flag: Int = 0
    /**
     * Server paths returned by the image upload, one per slot; submit requires all three only for
     * the ENTITY identity.
     */
    private var licenseUrl: String? = null
    private var cardFaceUrl: String? = null
    private var cardBackUrl: String? = null
    private var shopIdentity: String? = null
    /**
     * Holds the compressed copy between compression and the upload callback, which deletes it.
     */
    private var mFile: File? = null
    /**
     * Created once here and reused by showSuccDialog.
     */
    private var dialog1: Dialog? = null
    private var physicalShopApplyImple: PhysicalShopApplyImple? = null
    private var imageUploadImple: ImageUploadImple? = null

    override fun getResourceId(): Int {
        return R.layout.activity_physical_shop_apply
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "商家身份"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.physical_shop_apply_iv_face_card).setOnClickListener(this)
        findViewById<ImageView>(R.id.physical_shop_apply_iv_back_card).setOnClickListener(this)
        findViewById<ImageView>(R.id.physical_shop_apply_iv_license).setOnClickListener(this)
        findViewById<Button>(R.id.physical_shop_apply_btn_submit).setOnClickListener(this)

        // A missing extra leaves shopIdentity null, which takes the else branch and hides the
        // photo section.
        shopIdentity = intent.getStringExtra("shopIdentity")
        if (shopIdentity == ShopIdentity.ENTITY.name) {
            findViewById<ImageView>(R.id.physical_shop_apply_iv_banner)
                    .setImageResource(R.drawable.banner_stsj)
            findViewById<LinearLayout>(R.id.physical_shop_apply_ll_pic).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.physical_shop_apply_iv_banner)
                    .setImageResource(R.drawable.banner_virtual)
            findViewById<LinearLayout>(R.id.physical_shop_apply_ll_pic).visibility = View.GONE
        }

        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        imageUploadImple = ImageUploadImple(this, this)
        physicalShopApplyImple = PhysicalShopApplyImple(this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.physical_shop_apply_iv_face_card -> setFlag(ID_CARD_FRONT)
            R.id.physical_shop_apply_iv_back_card -> setFlag(ID_CARD_BACK)
            R.id.physical_shop_apply_iv_license -> setFlag(LICENSE)
            R.id.physical_shop_apply_btn_submit -> submit()
        }
    }

    /**
     * Only a picker result with RESULT_OK is handled; each returned path is compressed and
     * uploaded, and the picker is limited to one image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PIC_CODE && resultCode == RESULT_OK) {
            val path = data!!.getStringArrayListExtra("select_result")
            if (path != null && !path.isEmpty()) {
                val size = path.size
                for (i in 0..size - 1) {
                    compress(File(path[i]))
                }
            }
        }
    }

    /**
     * Compression runs asynchronously, and the upload starts from onSuccess, so the upload always
     * sees the compressed file or, for skipped files, the source.
     */
    private fun compress(file: File) {
        // Captured so onSuccess can tell whether Luban returned the untouched source, which must
        // not be deleted.
        val source = file
        // GIFs are rejected by the filter and small files fall under the ignoreBy limit, so both
        // come back to onSuccess without being compressed.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getFolder())
                .filter { path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif") }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(file: File?) {
                        if (file == null) {
                            showToast("图片异常")
                            return
                        }
                        // Kept so the compressed copy can be deleted after a successful upload in
                        // getData; the original, returned for files Luban skips, is never stored.
                        mFile = if (file == source) null else file
                        uploadImg(file)
                    }

                    // A compression failure only shows a toast, and no upload is attempted.
                    override fun onError(e: Throwable?) {
                        showToast("数据异常")
                    }
                }).launch()
    }

    /**
     * Camera and both storage permissions are requested together; the picker opens only if all are
     * granted, and otherwise a dialog points the user to the app's permission settings.
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        val rxPermissions = RxPermissions(this)
        rxPermissions.request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe { granted ->
                    if (granted) {
                        // count(1) limits the selection to one image, and the result returns
                        // through onActivityResult with PIC_CODE.
                        val imageSelector = MultiImageSelector.create()
                                .count(1)
                        imageSelector.start(this, PIC_CODE)
                    } else {
                        CommUtil.showPermissionsTipsDialog(this@PhysicalShopApplyActivity, "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机与读写手机存储权限，以正常使用相关功能")
                    }
                }
    }

    /**
     * Shared by both presenters, so image uploads and the apply request use the same loading view.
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
     * Reply to an image upload. Any code other than "0" shows the server message and returns,
     * which also keeps the compressed copy in mFile.
     */
    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }

        // The slot is chosen by the flag recorded at tap time. For example, tapping the license
        // image sets flag to 3, so the path goes to licenseUrl and that ImageView.
        if (flag == ID_CARD_FRONT) {
            cardFaceUrl = imageUploadModel.data.imgPath
            Glide.with(this).load(cardFaceUrl).into(findViewById<ImageView>(R.id.physical_shop_apply_iv_face_card))

        } else if (flag == ID_CARD_BACK) {
            cardBackUrl = imageUploadModel.data.imgPath
            Glide.with(this).load(cardBackUrl).into(findViewById<ImageView>(R.id.physical_shop_apply_iv_back_card))

        } else if (flag == LICENSE) {
            licenseUrl = imageUploadModel.data.imgPath
            Glide.with(this).load(licenseUrl).into(findViewById<ImageView>(R.id.physical_shop_apply_iv_license))

        }

        // The compressed copy is no longer needed once uploaded
        if (mFile != null && mFile!!.exists()) {
            mFile!!.delete()
            mFile = null
        }
    }

    /**
     * Reply to the apply request; the success dialog appears only when the code is "0" and data is
     * true.
     */
    override fun getData(physicalShopApplyModel: PhysicalShopApplyModel) {
        if ("0" != physicalShopApplyModel.code) {
            showToast(physicalShopApplyModel.message)
            return
        }

        if (physicalShopApplyModel.data) {
            showSuccDialog()
        }
    }

    /**
     * 上传图片
     */
    private fun requestForImageUpload(requestMap: Map<String, String>,
                                      attachMap: Map<String, File>) {
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    /**
     * 请求
     */
    private fun requestForApply(requestMap: Map<String, Any>) {
        physicalShopApplyImple!!.physicalShopApply(requestMap)
    }

    /**
     * Records the slot before the permission request, so it is already set when the upload reply
     * arrives.
     */
    private fun setFlag(flag: Int) {
        this.flag = flag

        requestCameraPermissions()
    }

    /**
     * Validation stops at the first failure, in this order: name, ID number, then (for ENTITY
     * only) front card, back card and license.
     */
    private fun submit() {
        var name = findViewById<EditText>(R.id.physical_shop_apply_et_name)
                .text.toString().trim()
        var idCard = findViewById<EditText>(R.id.physical_shop_apply_et_id_card)
                .text.toString().trim()

        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名")
            return
        }

        if (TextUtils.isEmpty(idCard)) {
            showToast("请输入身份证号")
            return
        }

        if (shopIdentity == ShopIdentity.ENTITY.name && TextUtils.isEmpty(cardFaceUrl)) {
            showToast("请上传身份证正面")
            return
        }

        if (shopIdentity == ShopIdentity.ENTITY.name && TextUtils.isEmpty(cardBackUrl)) {
            showToast("请上传身份证反面")
            return
        }

        if (shopIdentity == ShopIdentity.ENTITY.name && TextUtils.isEmpty(licenseUrl)) {
            showToast("请上传营业执照")
            return
        }

        // For ENTITY the map has seven keys: the three image paths plus name, idCard, shopId and
        // shopIdentity. Any other identity sends only those four.
        var requestMap = HashMap<String, String>()
        if (shopIdentity == ShopIdentity.ENTITY.name) {
            requestMap.put("license", licenseUrl!!)
            requestMap.put("idCardImgPositive", cardFaceUrl!!)
            requestMap.put("idCardImgNegative", cardBackUrl!!)
        }
        requestMap.put("name", name)
        requestMap.put("idCard", idCard)
        // The shop id comes from stored preferences, not from this screen.
        var shopId = spUtils.getString("shopId")
        requestMap.put("shopId", shopId)
        requestMap.put("shopIdentity", shopIdentity!!)

        requestForApply(requestMap)
    }

    /**
     * The image is sent as the attachment picFile, with fixed picType and catalog fields.
     */
    private fun uploadImg(file: File) {
        // TreeMap keeps the text fields in key order, so catalog comes before picType.
        var requestMap = TreeMap<String, String>()
        var attachMap = HashMap<String, File>()

        attachMap.put("picFile", file)
        requestMap.put("picType", "NORMAL")
        requestMap.put("catalog", "shop")

        requestForImageUpload(requestMap, attachMap)
    }

    /**
     * 显示申请成功对话框
     */
    @SuppressLint("InflateParams")
    private fun showSuccDialog() {
        // Inflated without a parent, and later set as the dialog's content.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_physical_shop_apply_succ, null)

        var tel = spUtils.getString("tel")
        // The support phone number comes from stored preferences and is appended to the message.
        view.findViewById<TextView>(R.id.message).text = "我们会在1-3个工作日内处理您的申请若有问题请致电$tel"
        // Confirming is the only way out, because the dialog is not cancelable. It reports
        // RESULT_OK to the caller and closes this activity.
        view.findViewById<Button>(R.id.dialog_psa_btn_confirm).setOnClickListener {
            dialog1!!.dismiss()

            setResult(Activity.RESULT_OK)
            finish()
        }

        dialog1!!.setContentView(view)
        dialog1!!.setCancelable(false)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        // Full screen width, content height, centered with no offset.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }
}
