/*
 * Builds, stores and shares a shop's offline receipt QR code through a chain of presenter calls
 * whose callbacks start the next step. initView looks up the shop's receipt URL and creates one
 * when the lookup reports none. The URL and a logo image go to a QR service; the returned image is
 * displayed, captured from its view, compressed, uploaded, and the uploaded path is written to the
 * shop record. receiptUrl and offlineQrCode are the shared state linking these steps, and save and
 * share refuse to run until offlineQrCode holds the uploaded path.
 */
package com.melrirex.seller.activity.configuration

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import cn.sharesdk.alipay.friends.Alipay
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.model.shop.CreateQrCodeModel
import com.melrirex.seller.model.shop.CreateShopUrlModel
import com.melrirex.seller.model.shop.FindShopUrlModel
import com.melrirex.seller.model.shop.ShopInfoUpdateModel
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.presenter.shop.createQrCode.CreateQrCodeImple
import com.melrirex.seller.presenter.shop.createQrCode.CreateQrCodeListener
import com.melrirex.seller.presenter.shop.createShopUrl.CreateShopUrlImple
import com.melrirex.seller.presenter.shop.createShopUrl.CreateShopUrlListener
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlImple
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlListener
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateImple
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.ConvertUtil
import com.melrirex.seller.util.FileUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_receipt_qr_code.*

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 收款二维码Activity
 */
class ReceiptQrCodeActivity : BaseActivity(),
        View.OnClickListener, PlatformActionListener,
        FindShopUrlListener, CreateShopUrlListener, CreateQrCodeListener, ImageUploadListener, ShopInfoUpdateListener {

    /**
     * Read from spUtils in initView; every request map adds it with !!, so a missing stored value
     * throws at the first request.
     */
    private var shopId: String? = null
    /**
     * Set by either the lookup or the creation response before createCode runs; createQrCode
     * dereferences it with !!, so the QR request must not start before one of those responses.
     */
    private var receiptUrl: String? = null
    private var dialog1: Dialog? = null
    /**
     * Image path returned by the upload. A non-empty value is all hasCode checks. It is only in
     * memory, so each new activity instance must finish the chain again before save or share work,
     * even if spUtils already holds a path.
     */
    private var offlineQrCode: String? = null
    /**
     * Sent as "isOffline" in both the URL lookup and the URL creation request.
     */
    private val isOffline = true
    /**
     * Created with the activity on the main thread, so the posts from the worker thread in
     * createCode run on the UI thread.
     */
    private var handler = Handler()
    /**
     * Also the base of the file name "$title.jpg" used for both the logo file and the captured QR
     * file, so the second save overwrites the first.
     */
    private val title: String = "收款二维码"

    private var mFile: File? = null
    private val PIC_CODE = 1

    /**
     * Each presenter is built in initView with this as context and listener, and reports back
     * through one getData overload plus onRequestStart/onRequestFinish.
     */
    private var findShopUrlImple: FindShopUrlImple? = null
    private var createQrCodeImple: CreateQrCodeImple? = null
    private var imageUploadImple: ImageUploadImple? = null
    private var shopInfoUpdateImple: ShopInfoUpdateImple? = null
    private var createShopUrlImple: CreateShopUrlImple? = null

    override fun getResourceId(): Int {
        return R.layout.activity_receipt_qr_code
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    /**
     * Presenters and shopId must be set before requestForFindShopUrl, which starts the whole
     * chain.
     */
    override fun initView() {
        receipt_qr_iv_back.setOnClickListener(this)
        receipt_qr_tv_right.setOnClickListener(this)
        receipt_qr_tv_save.setOnClickListener(this)
        // Built once and reused; showShareDialog replaces its content view on every call.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        findShopUrlImple = FindShopUrlImple(this, this)
        createQrCodeImple = CreateQrCodeImple(this, this)
        imageUploadImple = ImageUploadImple(this, this)
        shopInfoUpdateImple = ShopInfoUpdateImple(this, this)
        createShopUrlImple = CreateShopUrlImple(this, this)

        shopId = spUtils!!.getString("shopId")
        requestForFindShopUrl()
    }

    /**
     * A finished share does nothing; only cancel and error give feedback.
     */
    override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>) {

    }

    /**
     * Every presenter error shows the same network-error text; the error string passed in is not
     * displayed.
     */
    override fun showError(error: String) {
        showToast(resources.getString(R.string.net_error))
    }

    /**
     * 压缩图片
     */
    private fun compress(file: File) {
        // Luban leaves files under the ignoreBy size threshold as they are and skips empty or .gif
        // paths. Output goes to FileUtils.getFolder(). Success hands the file to uploadImg as the
        // next step; on error only a toast is shown and the chain stops.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getFolder())
                .filter { path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif") }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(f: File?) {
                        if (f == null) {
                            showToast("图片异常")
                            return
                        }
                        mFile = f
                        uploadImg(f)
                    }

                    override fun onError(e: Throwable?) {
                        showToast("数据异常")
                    }
                }).launch()
    }

    /**
     * Save and share both require hasCode, and both capture receipt_qr_code_rl_code, the container
     * view, not the QR ImageView alone.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.receipt_qr_iv_back -> finish()
            R.id.receipt_qr_tv_right -> {
                if (!hasCode()) {
                    showToast("请先生成二维码")
                    return
                }
                showShareDialog()
            }
            R.id.receipt_qr_tv_save -> {
                if (!hasCode()) {
                    showToast("请先生成二维码")
                    return
                }
                val bitmap = ConvertUtil.createBitmapByView(receipt_qr_code_rl_code)
                ConvertUtil.saveMyBitmap(this, bitmap, "receiving_code.jpg")
            }
        }
    }

    /**
     * 生成二维码,支持带logo
     */
    @SuppressLint("CheckResult")
    private fun createCode() {
        // The logo named by the stored "logo" value is loaded on a worker thread; the permission
        // request, file save and QR request then run on the UI thread through handler.
        val thread = Thread(Runnable {
            val logoBitmap = ConvertUtil.getBitmap(this, spUtils!!.getString("logo"))
            handler.post {
                RxPermissions(this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe { granted ->
                            if (!granted) {
                                // On denial the chain stops here with offlineQrCode unset, so save
                                // and share keep refusing until the screen is opened again and
                                // permission is granted.
                                CommUtil.showPermissionsTipsDialog(this, "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机与读写手机存储权限，以正常使用相关功能")
                                return@subscribe
                            }
                            // The logo is written to a file because the QR request sends it as the
                            // "logo" attachment.
                            val cardFile = saveBitmap(logoBitmap, "$title.jpg")
                            createQrCode(cardFile)
                        }
            }
        })
        thread.start()
    }

    /**
     * 创建二维码
     */
    private fun createQrCode(cardFile: File) {
        // The URL goes in the form fields and the logo file in the attachment map; the response
        // arrives in getData(CreateQrCodeModel).
        val requestMap = HashMap<String, String>()
        val attachMap = HashMap<String, File>()
        attachMap["logo"] = cardFile
        requestMap["url"] = receiptUrl!!
        requestForCreateQrCode(requestMap, attachMap)
    }

    /**
     * 获取二维码Bitmap
     */
    private fun getBitmapForShare(): Bitmap {
        return ConvertUtil.createBitmapByView(receipt_qr_code_rl_code)
    }

    /**
     * 是否已经存在二维码
     */
    private fun hasCode(): Boolean {
        // True only after an upload in this instance has returned a non-empty path.
        return !TextUtils.isEmpty(offlineQrCode)
    }

    /**
     * Code "0" means success. data is the new receipt URL; it is cached under "receiptUrl" and
     * kept in the field before the QR step starts.
     */
    override fun getData(createShopUrlModel: CreateShopUrlModel) {
        if ("0" != createShopUrlModel.code) {
            showToast(createShopUrlModel.message)
            return
        }
        spUtils!!.putString("receiptUrl", createShopUrlModel.data)
        receiptUrl = createShopUrlModel.data
        createCode()
    }

    /**
     * On success with non-empty data, ConvertUtil.stringToBitmap turns the data into a bitmap for
     * the ImageView. Empty data ends the chain silently.
     */
    override fun getData(createQrCodeModel: CreateQrCodeModel) {
        if ("0" != createQrCodeModel.code) {
            showToast(createQrCodeModel.message)
            return
        }
        if (!CommUtil.isEmpty(createQrCodeModel.data)) {
            receipt_qr_iv_code.setImageBitmap(ConvertUtil.stringToBitmap(createQrCodeModel.data))
            // The image is captured back from the ImageView, saved, and compressed, which leads
            // into the upload.
            val bitmap = ConvertUtil.createBitmapByView(receipt_qr_iv_code)
            val qrCodeFile = saveBitmap(bitmap, "$title.jpg")
            compress(qrCodeFile)
        }
    }

    /**
     * The returned imgPath becomes offlineQrCode and is sent with shopId to update the shop
     * record; an empty path ends the chain without setting it.
     */
    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        if (!CommUtil.isEmpty(imageUploadModel.data.imgPath)) {
            offlineQrCode = imageUploadModel.data.imgPath
            val requestMap = HashMap<String, Any>()
            requestMap["shopId"] = shopId!!
            requestMap["offlineQrCode"] = offlineQrCode!!
            requestForUpdateShopInfo(requestMap)
        }
    }

    /**
     * The path is cached under "offlineQrCode" only when data is true; if data is false it stays
     * in memory alone, and hasCode is still true.
     */
    override fun getData(shopInfoUpdateModel: ShopInfoUpdateModel) {
        if ("0" != shopInfoUpdateModel.code) {
            showToast(shopInfoUpdateModel.message)
            return
        }
        if (shopInfoUpdateModel.data) {
            spUtils!!.putString("offlineQrCode", offlineQrCode)
        }
    }

    /**
     * Decision on code and data: "-1" creates a URL; any other code besides "0" ends silently; "0"
     * with empty data or "无" creates a URL; "0" with a URL uses it directly.
     */
    override fun getData(findShopUrlModel: FindShopUrlModel) {
        if ("-1" == findShopUrlModel.code) {
            requestForCreateShopUrl()
            return
        }
        if ("0" != findShopUrlModel.code) {
            return
        }
        if (TextUtils.isEmpty(findShopUrlModel.data) || "无" == findShopUrlModel.data) {
            requestForCreateShopUrl()
            return
        }
        receiptUrl = findShopUrlModel.data
        createCode()
    }

    /**
     * 请求创建二维码
     */
    private fun requestForCreateQrCode(requestMap: Map<String, String>, attachMap: Map<String, File>) {
        createQrCodeImple!!.createQrCode(requestMap, attachMap)
    }

    /**
     * 请求查询二维码地址
     */
    private fun requestForFindShopUrl() {
        val requestMap = HashMap<String, Any>()
        requestMap["shopId"] = shopId!!
        requestMap["isOffline"] = isOffline
        findShopUrlImple!!.findShopUrl(requestMap)
    }

    /**
     * 请求图片上传
     */
    private fun requestForImageUpload(requestMap: Map<String, Any>, attachMap: Map<String, File>) {
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    /**
     * 请求更新店铺信息
     */
    private fun requestForUpdateShopInfo(requestMap: Map<String, Any>) {
        shopInfoUpdateImple!!.updateShopInfo(requestMap)
    }

    /**
     * 请求创建二维码地址
     */
    private fun requestForCreateShopUrl() {
        val requestMap = HashMap<String, Any>()
        requestMap["shopId"] = shopId!!
        requestMap["isOffline"] = isOffline
        createShopUrlImple!!.createShopUrl(requestMap)
    }

    /**
     * Creates the ConvertUtil.picPath folder under external storage if needed and reuses a file of
     * the same name, overwriting its contents. IO errors are only printed. If the stream cannot be
     * opened, the file is returned with no bitmap data written.
     */
    private fun saveBitmap(mBitmap: Bitmap, picName: String): File {
        val picPath = ConvertUtil.picPath
        val file = File(Environment.getExternalStorageDirectory(), picPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        val newFile = File(file, picName)
        if (!newFile.exists()) {
            try {
                newFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(newFile)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        if (fos == null) {
            return newFile
        }
        // Writes the bitmap in PNG format at quality 100.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        try {
            fos!!.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            fos!!.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return newFile
    }

    /**
     * 分享图片
     */
    private fun shareImageForAlipay() {
        // The three share methods differ only in the target platform; each sends a fresh capture
        // of the QR container as image data and routes results to this activity's onCancel and
        // onError.
        val shareParams = Platform.ShareParams()
        shareParams.imageData = getBitmapForShare()
        shareParams.shareType = Platform.SHARE_IMAGE
        val platform = ShareSDK.getPlatform(Alipay.NAME)
        //设置分享事件回调
        platform.platformActionListener = this
        // 执行图片分享
        platform.share(shareParams)
    }

    /**
     * 分享图片
     */
    private fun shareImageForWechat() {
        val shareParams = Platform.ShareParams()
        shareParams.imageData = getBitmapForShare()
        shareParams.shareType = Platform.SHARE_IMAGE
        val platform = ShareSDK.getPlatform(Wechat.NAME)
        //设置分享事件回调
        platform.platformActionListener = this
        // 执行图片分享
        platform.share(shareParams)
    }

    /**
     * 分享图片
     */
    private fun shareImageForWechatMoments() {
        val shareParams = Platform.ShareParams()
        shareParams.imageData = getBitmapForShare()
        shareParams.shareType = Platform.SHARE_IMAGE
        val platform = ShareSDK.getPlatform(WechatMoments.NAME)
        //设置分享事件回调
        platform.platformActionListener = this
        // 执行图片分享
        platform.share(shareParams)
    }

    /**
     * 显示分享弹窗
     */
    private fun showShareDialog() {
        // The three entries in the inflated layout each start one platform share; the dialog is
        // not dismissed by these clicks.
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_share, null)
        val dialogShareWx = inflate.findViewById<TextView>(R.id.dialog_share_wx) // 微信好友
        val dialogSharePyq = inflate.findViewById<TextView>(R.id.dialog_share_pyq) // 朋友圈
        val dialogShareZfb = inflate.findViewById<TextView>(R.id.dialog_share_zfb) // 支付宝
        dialogShareWx.setOnClickListener { shareImageForWechat() }
        dialogSharePyq.setOnClickListener { shareImageForWechatMoments() }
        dialogShareZfb.setOnClickListener { shareImageForAlipay() }
        dialog1!!.setContentView(inflate)
        val dialogWindow = dialog1!!.window
        // The window is placed at the bottom and stretched to full width with wrapped height, so
        // it shows as a bottom sheet.
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT   // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度
        lp.x = 0 // 新位置X坐标
        lp.y = 0 // 新位置Y坐标
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    /**
     * The compressed file goes as "picFile" with picType "NORMAL" and catalog "shop"; the response
     * arrives in getData(ImageUploadModel).
     */
    private fun uploadImg(file: File) {
        val requestMap = HashMap<String, Any>()
        val attachMap = HashMap<String, File>()
        attachMap["picFile"] = file
        requestMap["picType"] = "NORMAL"
        requestMap["catalog"] = "shop"
        requestForImageUpload(requestMap, attachMap)
    }

    override fun onCancel(platform: Platform?, i: Int) {
        showToast("取消分享")
    }

    /**
     * The toast is wrapped in runOnUiThread so it is shown from the UI thread whatever thread
     * ShareSDK calls back on.
     */
    override fun onError(platform: Platform?, i: Int, throwable: Throwable) {
        throwable.printStackTrace()
        runOnUiThread {
            showToast("分享失败")
        }
    }

    /**
     * Presenters call this when a request ends, so the loading view shown in onRequestStart is
     * hidden again.
     */
    override fun onRequestFinish() {
        loadingView!!.dismiss()
    }

    override fun onRequestStart() {
        loadingView!!.show()
    }

}
