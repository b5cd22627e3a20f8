/*
 * Screen for creating a virtual customer from a nickname and an uploaded avatar. Tapping the
 * avatar asks for camera and storage permissions, then opens a one-image picker. The picked file
 * is compressed with Luban and uploaded through ImageUploadImple. The returned server path is
 * stored in avatar and shown, and any compressed copy is deleted. Submit needs both a nickname and
 * that uploaded avatar before it sends the create request with the saved shopId. A result code of
 * "0" ends the screen with RESULT_OK.
 */
package com.melrirex.seller.activity.virtual

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.model.virtual.VirtualCustomerCreateModel
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.presenter.virtual.create.VirtualCustomerCreateImple
import com.melrirex.seller.presenter.virtual.create.VirtualCustomerCreateListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.FileUtils
import io.reactivex.functions.Consumer
import java.io.File
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_virtual_customer_add.*
import me.nereo.multi_image_selector.MultiImageSelector
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class VirtualCustomerAddActivity : BaseActivity(), View.OnClickListener, ImageUploadListener, VirtualCustomerCreateListener {
    private var imageUploadImple: ImageUploadImple? = null
    private var virtualCustomerCreateImple: VirtualCustomerCreateImple? = null
    /**
     * Server path from the latest successful upload; it stays null until then, and submit refuses
     * while it is null.
     */
    private var avatar: String? = null

    override fun getResourceId(): Int {
        return R.layout.activity_virtual_customer_add
    }

    /**
     * 请求相机相关权限
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        val rxPermissions = RxPermissions(this)
        // RxPermissions emits true only if all three permissions are granted; otherwise a dialog
        // points the user to the app's permission settings.
        rxPermissions.request("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(aBoolean: Boolean?) {
                        if (aBoolean!!) { //获取相机权限
                            // Picks at most one image; the selection comes back in
                            // onActivityResult under PIC_CODE.
                            MultiImageSelector
                                    .create()
                                    .count(1)
                                    .start(this@VirtualCustomerAddActivity, PIC_CODE)
                        } else {
                            CommUtil.showPermissionsTipsDialog(this@VirtualCustomerAddActivity, "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机与读写手机存储权限，以正常使用相关功能")
                        }
                    }
                })
    }

    /**
     * http request
     */
    private fun requestForImageUpload(textMap: Map<String, String>, fileMap: Map<String, File>) {
        imageUploadImple!!.uploadImage(textMap, fileMap)
    }

    private fun requestForVirtualCustomerCreate(requestMap: Map<String, Any>) {
        virtualCustomerCreateImple!!.virtualCustomerCreate(requestMap)
    }

    /**
     * 提交
     */
    private fun submit() {
        // 验证
        val nickname = virtual_customer_add_et_nickname.text.toString().trim()
        // The text is trimmed first, so a nickname of only spaces is also rejected.
        if (nickname == "") {
            showToast("请输入昵称")
            return
        }
        if (null == avatar) {
            showToast("请上传头像")
            return
        }
        val requestMap = HashMap<String, String>()
        requestMap["avatar"] = avatar!!
        requestMap["nickname"] = nickname
        // The shop id comes from the stored preferences, not from this screen.
        requestMap["shopId"] = spUtils.getString("shopId")
        this.requestForVirtualCustomerCreate(requestMap)
    }

    /**
     * 上传图片
     */
    private val PIC_CODE = 1
    /**
     * Compressed copy waiting for upload; getData(ImageUploadModel) deletes it after the server
     * accepts the image.
     */
    private var mFile: File? = null
    private fun compress(newF: File) {
        Luban.with(this)
                .load(newF)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getFolder())
                .filter(CompressFilter)
                .setCompressListener(object : OnCompressListener {
                    override fun onSuccess(file: File?) {
                        // A null result is reported and stops here, so nothing is uploaded.
                        if (null == file) {
                            showToast("图片异常")
                            return
                        }
                        // Kept so the local file handed to the upload can be deleted once the
                        // server accepts it; the original, returned for files Luban skips, is not.
                        this@VirtualCustomerAddActivity.mFile = if (file == newF) null else file
                        uploadImg(file)
                    }

                    override fun onStart() {}
                    override fun onError(e: Throwable?) {
                        // A compression failure only shows a toast; any earlier avatar stays in
                        // place.
                        showToast("数据异常")
                    }
                }).launch()
    }

    private fun uploadImg(file: File) {
        val requestMap = HashMap<String, String>()
        val fileMap = HashMap<String, File>()
        // The upload sends the file as "picFile" with picType NORMAL in the shop catalog.
        fileMap["picFile"] = file
        requestMap["picType"] = "NORMAL"
        requestMap["catalog"] = "shop"
        this.requestForImageUpload(requestMap, fileMap)
    }

    override fun initView() {
        val tvName = findViewById<TextView>(R.id.title_top_tv_name)
        tvName.text = "虚拟用户"
        val ivBack = findViewById<ImageView>(R.id.title_top_iv_back)
        ivBack.setOnClickListener(this)
        virtual_customer_add_iv_avatar.setOnClickListener(this)
        virtual_customer_add_btn_submit.setOnClickListener(this)
        // 初始化获取数据的类
        imageUploadImple = ImageUploadImple(this, this)
        // Both presenters use this activity as context and listener; they must exist before any
        // click, because the request helpers dereference them with !!.
        virtualCustomerCreateImple = VirtualCustomerCreateImple(this, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PIC_CODE && resultCode == Activity.RESULT_OK) { // 获取图片
            // The picker returns its paths under "select_result"; a missing or empty list does
            // nothing.
            val paths = data!!.getStringArrayListExtra("select_result")
            if (null == paths || paths.isEmpty()) { return }
            // Each path is compressed and uploaded separately; with count(1) there is at most one.
            for (path in paths) { compress(File(path)) }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.virtual_customer_add_iv_avatar -> requestCameraPermissions() // ivAvatar
            R.id.virtual_customer_add_btn_submit -> submit() // btnSubmit
            R.id.title_top_iv_back -> finish() // ivBack
        }
    }

    override fun getData(virtualCustomerCreateModel: VirtualCustomerCreateModel) {
        // Any code other than "0" shows the server message and keeps the screen open so the user
        // can retry.
        if ("0" != virtualCustomerCreateModel.code) { showToast(virtualCustomerCreateModel.message); return }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) { showToast(imageUploadModel.message); return }
        // A new upload replaces the earlier avatar path, so the last image picked is the one
        // submitted.
        avatar = imageUploadModel.data.imgPath
        // 显示
        Glide.with(this).load(avatar).into(virtual_customer_add_iv_avatar)
        // mFile is cleared only when the file still existed; the original picked file is never
        // deleted here.
        if (null != mFile) {
            if (mFile!!.exists()) {
                mFile!!.delete()
                mFile = null
            }
        }
    }

    override fun onRequestStart() {

    }

    /**
     * Errors from both the upload and the create request end up here as a toast.
     */
    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * Nothing is done at the start or end of a request, so no progress is shown.
     */
    override fun onRequestFinish() {

    }
}
