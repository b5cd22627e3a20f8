/*
 * Builds, stores and shares a shop's offline receipt QR code as a chain of network callbacks. On
 * start it asks the server for the shop's receipt URL, creating one if none exists, then sends
 * that URL with the shop logo to get a generated QR image. It renders that image to a file,
 * uploads it and writes the uploaded path back to the shop record. Each step is started from the
 * getData overload that handles the previous response, so the order is fixed and a failed step
 * ends the chain. Sharing and saving stay blocked until the upload has set offlineQrCode.
 */
package com.melrirex.seller.activity.merchantconfiguration

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.sharesdk.alipay.friends.Alipay
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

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

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap

/**
 * One activity acts as the listener for all five presenters and for ShareSDK; the overloaded
 * getData methods are told apart only by their model type.
 */
class ReceiptQrCodeActivity : BaseActivity(), View.OnClickListener, PlatformActionListener, FindShopUrlListener, CreateShopUrlListener, CreateQrCodeListener, ImageUploadListener, ShopInfoUpdateListener {

    override fun initView() {
        findViewById<ImageView>(R.id.receipt_qr_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.receipt_qr_tv_right).setOnClickListener(this)
        findViewById<TextView>(R.id.receipt_qr_tv_save).setOnClickListener(this)
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        findShopUrlImple = FindShopUrlImple(this, this)
        createQrCodeImple = CreateQrCodeImple(this, this)
        imageUploadImple = ImageUploadImple(this, this)
        shopInfoUpdateImple = ShopInfoUpdateImple(this, this)
        createShopUrlImple = CreateShopUrlImple(this, this)
        // shopId must already be stored, because each request map reads it with !! and would throw
        // on null.
        shopId = spUtils.getString("shopId")
        // Starts the chain right after the presenters exist; the later steps need those lateinit
        // fields.
        requestForFindShopUrl()
    }

    private var dialog1: Dialog? = null
    private var receiptUrl: String? = null
    /**
     * Set only after an upload succeeds in this activity instance; it is not read back from
     * spUtils, so every visit has to run the full chain before the share and save buttons work.
     */
    private var offlineQrCode: String? = null
    private var shopId: String? = null
    private lateinit var findShopUrlImple: FindShopUrlImple
    private lateinit var createQrCodeImple: CreateQrCodeImple
    private lateinit var createShopUrlImple: CreateShopUrlImple
    private lateinit var imageUploadImple: ImageUploadImple
    private lateinit var shopInfoUpdateImple: ShopInfoUpdateImple
    /**
     * Created while the activity is constructed on the main thread, so posted work runs there and
     * can touch views.
     */
    var handler: Handler = Handler()
    private val PIC_CODE = 1
    /**
     * Always true, so both URL requests ask for the offline variant.
     */
    private val isOffline = true
    val title = "收款二维码"

    private fun hasCode(): Boolean {
        return !TextUtils.isEmpty(offlineQrCode)
    }

    private fun requestForFindShopUrl() {
        val map = HashMap<String, Any>()
        // Throws if shopId is null; see initView.
        map["shopId"] = shopId!!
        map["isOffline"] = isOffline
        findShopUrlImple.findShopUrl(map)
    }

    private fun requestForCreateShopUrl() {
        val map = HashMap<String, Any>()
        map["shopId"] = shopId!!
        map["isOffline"] = isOffline
        createShopUrlImple.createShopUrl(map)
    }

    fun createQrCode(cardFile: File) {
        val map = HashMap<String, String>()
        val map1 = HashMap<String, File>()
        map1["logo"] = cardFile
        // Needs receiptUrl to have been set by one of the two URL callbacks first.
        map["url"] = receiptUrl!!
        requestForCreateQrCode(map, map1)
    }

    private fun requestForCreateQrCode(requestMap: Map<String, String>, attachMap: Map<String, File>) {
        createQrCodeImple.createQrCode(requestMap, attachMap)
    }

    private fun requestForImageUpload(requestMap: Map<String, String>, attachMap: Map<String, File>) {
        imageUploadImple.uploadImage(requestMap, attachMap)
    }

    private fun uploadImg(file: File) {
        val map = HashMap<String, String>()
        val map1 = HashMap<String, File>()
        map1["picFile"] = file
        // Marks the upload as a normal picture in the shop catalog; the returned imgPath becomes
        // offlineQrCode.
        map["picType"] = "NORMAL"
        map["catalog"] = "shop"
        requestForImageUpload(map, map1)
    }

    private fun requestForUpdateShopInfo(requestMap: Map<String, Any>) {
        shopInfoUpdateImple.updateShopInfo(requestMap)
    }

    private fun createCode() {
        Thread(Runnable
        {
            // Loading the logo bitmap runs off the main thread; the file write and the request are
            // then posted back through handler.
            val bitmap = ConvertUtil.getBitmap(this@ReceiptQrCodeActivity, spUtils.getString("logo"))
            // Writes the logo to the shared title-based file name, which the later QR save
            // overwrites.
            handler.post { createQrCode(saveBitmap(bitmap, "$title.jpg")) }
        }).start()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.receipt_qr_iv_back -> finish()
            R.id.receipt_qr_tv_right -> {
                // Blocked until the upload step has set offlineQrCode.
                if (!hasCode()) {
                    showToast("请先生成二维码")
                    return
                }
                showShareDialog()
            }
            //保存到相册
            R.id.receipt_qr_tv_save -> {
                if (!hasCode()) {
                    showToast("请先生成二维码")
                    return
                }
                // Saves the whole code layout, not just the QR image, so anything drawn around the
                // code is included.
                ConvertUtil.saveMyBitmap(this,
                        ConvertUtil.createBitmapByView(findViewById<RelativeLayout>(R.id.receipt_qr_code_rl_code)), "receiving_code.jpg")
            }
            else -> {
            }
        }
    }

    private fun getBitmapForShare(): Bitmap {
        // Rendered fresh on every share tap, so the shared image matches what is on screen at that
        // moment.
        return ConvertUtil.createBitmapByView(findViewById<RelativeLayout>(R.id.receipt_qr_code_rl_code))
    }

    /**
     * 选择分享平台
     */
    private fun showShareDialog() {
        val display = windowManager.defaultDisplay
        val width = display.width//获取窗口宽度
        val display1 = windowManager.defaultDisplay
        val height = display1.height//获取窗口高度
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_share, null)
        val tvChat = inflate.findViewById<TextView>(R.id.dialog_share_wx)
        val tvFriend = inflate.findViewById<TextView>(R.id.dialog_share_pyq)
        val tvZfb = inflate.findViewById<TextView>(R.id.dialog_share_zfb)
        tvChat.setOnClickListener { shareImageForWechat() }
        tvFriend.setOnClickListener { shareImageForWechatMoments() }
        tvZfb.setOnClickListener { shareImageForAlipay() }
        // The same Dialog is reused, and its content view is replaced on each call.
        dialog1!!.setContentView(inflate)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        val p = dialogWindow.attributes  // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT  // 宽度设置为屏幕的
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT  // 高度设置为屏幕的
        // Both offsets come out as 0 for any screen size, because the width and height are
        // multiplied by 0.0.
        p.x = (width * 0.0).toInt()//设置中心点X轴位置百分比
        p.y = (height * 0.0).toInt()//设置中心点y轴位置百分比
        dialogWindow.attributes = p
        dialog1!!.show()
    }

    private fun shareImageForWechat() {
        val wechat = ShareSDK.getPlatform(Wechat.NAME)
        val shareParams = Platform.ShareParams()
        shareParams.imageData = getBitmapForShare()
        shareParams.shareType = Platform.SHARE_IMAGE
        // Routes the result to onComplete, onError or onCancel below.
        wechat.platformActionListener = this
        wechat.share(shareParams)
    }

    private fun shareImageForWechatMoments() {
        val wechat = ShareSDK.getPlatform(WechatMoments.NAME)
        val shareParams = Platform.ShareParams()
        shareParams.imageData = getBitmapForShare()
        shareParams.shareType = Platform.SHARE_IMAGE
        wechat.platformActionListener = this
        wechat.share(shareParams)
    }

    private fun shareImageForAlipay() {
        // Same steps as the WeChat share, only with the Alipay platform.
        val wechat = ShareSDK.getPlatform(Alipay.NAME)
        val shareParams = Platform.ShareParams()
        shareParams.imageData = getBitmapForShare()
        shareParams.shareType = Platform.SHARE_IMAGE
        wechat.platformActionListener = this
        wechat.share(shareParams)
    }

    /**
     * 分享结果
     */
    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>) {}

    /**
     * Uses runOnUiThread so the toast is shown on the main thread, whatever thread delivers the
     * error.
     */
    override fun onError(platform: Platform?, action: Int, throwable: Throwable) {
        throwable.printStackTrace()
        runOnUiThread { showToast("分享失败") }
    }

    override fun onCancel(platform: Platform?, action: Int) {
        showToast("取消分享")
    }

    fun saveBitmap(mBitmap: Bitmap, picName: String): File {
        val imgPath = ConvertUtil.picPath
        // Files go under external storage in ConvertUtil.picPath, and the folders are created on
        // first use.
        val f = File(Environment.getExternalStorageDirectory(), imgPath)
        if (!f.exists()) {
            f.mkdirs()
        }
        val mFile = File(f, picName)
        if (!mFile.exists()) {
            try {
                mFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(mFile)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // Returns the path without writing, so the caller receives whatever the file already
            // held.
            return mFile
        }
        // The bytes are PNG at quality 100, whatever extension picName carries.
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
        return mFile
    }

    override fun getData(findShopUrlModel: FindShopUrlModel) {
        // Code "-1" means the server has no URL, so one is created. Any other code except "0"
        // stops the chain with no message.
        if ("-1" == findShopUrlModel.code) {
            requestForCreateShopUrl()
            return
        }
        if ("0" != findShopUrlModel.code) {
            return
        }
        // An empty value or the placeholder "无" also counts as no URL, for example data "无" leads
        // to createShopUrl.
        if (TextUtils.isEmpty(findShopUrlModel.data) || findShopUrlModel.data == "无") {
            requestForCreateShopUrl()
            return
        }
        receiptUrl = findShopUrlModel.data
        createCode()
    }

    override fun getData(createShopUrlModel: CreateShopUrlModel) {
        if ("0" != createShopUrlModel.code) {
            showToast(createShopUrlModel.message)
            return
        }
        // The new URL is cached in preferences as well as in the field; the find path only keeps
        // the field.
        spUtils.putString("receiptUrl", createShopUrlModel.data)
        receiptUrl = createShopUrlModel.data
        createCode()
    }

    override fun getData(createQrCodeModel: CreateQrCodeModel) {
        if ("0" != createQrCodeModel.code) {
            showToast(createQrCodeModel.message)
            return
        }
        if (!CommUtil.isEmpty(createQrCodeModel.data)) {
            // The server returns the QR as a string that is decoded into a bitmap. The ImageView
            // is then rendered back into a bitmap, so the saved file matches what is displayed.
            findViewById<ImageView>(R.id.receipt_qr_iv_code).setImageBitmap(ConvertUtil.stringToBitmap(createQrCodeModel.data))
            val bitmap = ConvertUtil.createBitmapByView(findViewById<ImageView>(R.id.receipt_qr_iv_code))
            // Overwrites the logo file of the same name and uploads it as the QR picture.
            uploadImg(saveBitmap(bitmap, "$title.jpg"))
        }
    }

    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        if (!CommUtil.isEmpty(imageUploadModel.data.imgPath)) {
            // Setting this field unblocks sharing and saving even before the shop update below
            // answers.
            offlineQrCode = imageUploadModel.data.imgPath
            val map = HashMap<String, Any>()
            map["shopId"] = shopId!!
            map["offlineQrCode"] = offlineQrCode!!
            requestForUpdateShopInfo(map)
        }
    }

    override fun getData(shopInfoUpdateModel: ShopInfoUpdateModel) {
        if ("0" != shopInfoUpdateModel.code) {
            showToast(shopInfoUpdateModel.message)
            return
        }
        // Saves the code locally only when the server reports the update as applied; a false
        // result leaves preferences unchanged.
        if (shopInfoUpdateModel.data) {
            spUtils.putString("offlineQrCode", offlineQrCode)
        }
    }


    override fun showError(error: String) {
        // The error text is ignored, and a generic network message is shown for every failed
        // request.
        showToast(resources.getString(R.string.net_error))
    }

    override fun onRequestStart() {
        // Each request brackets itself with these two calls, so the loading view shows once per
        // chain step.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getResourceId(): Int = R.layout.activity_receipt_qr_code

    override fun translucentStatusBar(): Boolean {
        return true
    }

}
