/*
 * Shows the shop's QR code card, lets the user edit its name, tip text and background picture, and
 * saves or shares the card as an image. initView reads the logo, name and shop URL from spUtils,
 * turns the URL into a QR bitmap, and asks SharePicImple for background pictures that fill
 * itemList and the horizontal picker. Picking a gallery image uploads it through ImageUploadImple,
 * and the returned URL is put at the front of itemList. Saving and every share option take a fresh
 * bitmap of shop_code_rl_content, so they capture whatever the card shows at that moment.
 */
package com.melrirex.seller.activity.configuration

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.sharesdk.alipay.friends.Alipay
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.adapter.SharePicAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.SharePicModel
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.presenter.other.sharePic.SharePicImple
import com.melrirex.seller.presenter.other.sharePic.SharePicListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ConvertUtil

import java.io.File

import kotlinx.android.synthetic.main.activity_shop_qr_code.*

import me.nereo.multi_image_selector.MultiImageSelector

/**
 * 店铺二维码
 */
class ShopQrCodeActivity : BaseActivity(), View.OnClickListener, PlatformActionListener, ImageUploadListener, SharePicListener {
    /**
     * Request code handed to the image selector and checked again in onActivityResult to recognise
     * its result.
     */
    private val PIC_CODE = 1//图库
    /**
     * Each entry holds one picture URL under the key "img". The same list instance is given to
     * sharePicAdapter, so every change must be followed by notifyDataSetChanged. Adapter position
     * 0 is not an entry; position p maps to itemList[p - 1].
     */
    private var itemList = mutableListOf<Map<String, Any>>()
    private val title = "店铺二维码"
    private lateinit var imageUploadImple: ImageUploadImple
    private lateinit var sharePicImple: SharePicImple
    /**
     * One dialog is reused for every share tap, and showShareDialog replaces its content view each
     * time.
     */
    private lateinit var dialog1: Dialog
    private lateinit var sharePicAdapter: SharePicAdapter
    override fun getResourceId(): Int {
        return R.layout.activity_shop_qr_code
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun initView() {
        title_top_tv_name.text = title
        title_top_iv_back.setOnClickListener(this)
        sqc_btn_save.setOnClickListener(this)
        sqc_btn_share.setOnClickListener(this)
        shop_code_iv_edit.setOnClickListener(this)
        shop_code_tv_text.setOnClickListener(this)
        shop_code_tv_img.setOnClickListener(this)
        shop_code_tv_confirm.setOnClickListener(this)
        shop_code_tv_name_confirm.setOnClickListener(this)
        shop_code_tv_input_tips_confirm.setOnClickListener(this)
        // Values are read from spUtils, so they must have been stored before this screen opens.
        val logoUrl = spUtils.getString("logo")
        val shopName = spUtils.getString("shopName")
        val shopUrl = spUtils.getString("shopUrl")
        // The QR code encodes shopUrl as a 100 by 100 bitmap.
        val bitmap = ConvertUtil.generateBitmap(shopUrl, 100, 100)
        sqc_iv_code.setImageBitmap(bitmap)
        Glide.with(this).load(logoUrl).into(shop_code_logo)
        shop_code_tv_name.text = shopName
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        // The adapter gets the same list object, so later additions to itemList appear once it is
        // notified.
        sharePicAdapter = SharePicAdapter(this, itemList)
        shop_code_rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        shop_code_rv.adapter = sharePicAdapter
        imageUploadImple = ImageUploadImple(this, this)
        sharePicImple = SharePicImple(this, this)
        // Must run after sharePicAdapter is assigned, because addListener uses it and a lateinit
        // read before assignment throws.
        addListener()
        // Fires at startup; the reply arrives in getData(SharePicModel).
        requestForSharePic()
    }

    private fun addListener() {
        // The checkbox shows or hides both the tip input row and the tip text on the card
        // together.
        shop_code_checkbox_agree.setOnCheckedChangeListener { _, b ->
            if (b) {
                shop_code_rl_input_tips.visibility = View.VISIBLE
                shop_code_tv_tips.visibility = View.VISIBLE
            } else {
                shop_code_rl_input_tips.visibility = View.GONE
                shop_code_tv_tips.visibility = View.GONE
            }
        }
        sharePicAdapter.setOnItemClickListener(object : SharePicAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Position 0 opens the gallery picker through requestCameraPermissions(false)
                // instead of choosing a picture.
                if (position == 0) {
                    requestCameraPermissions(false)
                    return
                }
                // Shifted by one for the picker slot at position 0: tapping position 1 shows
                // itemList[0], position 2 shows itemList[1].
                val img = itemList[position - 1]["img"] as String
                Glide.with(this@ShopQrCodeActivity).load(img).into(shop_code_iv_pic)
            }
        })
    }

    private fun isEdit() {

    }

    private fun showShareDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null)
        val share_wx = view.findViewById<View>(R.id.dialog_share_wx) as TextView
        val share_pyq = view.findViewById<View>(R.id.dialog_share_pyq) as TextView
        val share_zfb = view.findViewById<View>(R.id.dialog_share_zfb) as TextView
        share_wx.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                shareImageForWechat()
            }
        })
        share_pyq.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                shareImageForWechatMoments()
            }
        })
        share_zfb.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                shareImageForAlipay()
            }
        })

        // The window is sized after setContentView: bottom gravity with full width and wrapped
        // height makes the dialog sit along the bottom edge like an action sheet.
        dialog1.setContentView(view)

        val dialogWindow = dialog1.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1.show()
    }

    //将view转换为bitmap
    private fun getBitmapForShare(): Bitmap {
        //将view转换为bitmap
        return ConvertUtil.createBitmapByView(shop_code_rl_content)
    }

    /**
     * Each share method builds image-type params from a new snapshot of the card and makes this
     * activity the callback listener, so results come back in onComplete, onCancel or onError.
     */
    private fun shareImageForWechat() {
        val wechat = ShareSDK.getPlatform(Wechat.NAME)
        val sp = Platform.ShareParams()
        // The snapshot is taken at tap time, so the shared image reflects any edits made before
        // tapping.
        sp.setImageData(getBitmapForShare())
        sp.setShareType(Platform.SHARE_IMAGE)
        wechat.platformActionListener = this
        wechat.share(sp)
    }

    private fun shareImageForWechatMoments() {
        val wechat = ShareSDK.getPlatform(WechatMoments.NAME)
        val sp = Platform.ShareParams()
        sp.setImageData(getBitmapForShare())
        sp.setShareType(Platform.SHARE_IMAGE)
        wechat.platformActionListener = this
        wechat.share(sp)
    }

    private fun shareImageForAlipay() {
        val alipay = ShareSDK.getPlatform(Alipay.NAME)
        val sp = Platform.ShareParams()
        sp.setImageData(getBitmapForShare())
        sp.setShareType(Platform.SHARE_IMAGE)
        alipay.platformActionListener = this
        alipay.share(sp)
    }

    //文字
    //图片
    private fun type(text: Boolean) {
        // Both tabs are reset to grey first, so only the chosen tab ends up in the primary colour.
        clearState()
        // Text mode shows the name and tip inputs and hides the picture picker; image mode does
        // the reverse.
        if (text) {
            shop_code_ll_input_tips.visibility = View.VISIBLE
            shop_code_ll_input_name.visibility = View.VISIBLE
            shop_code_rv.visibility = View.GONE
            shop_code_tv_text.setTextColor(resources.getColor(R.color.colorPrimary))
        } else {
            shop_code_ll_input_tips.visibility = View.GONE
            shop_code_ll_input_name.visibility = View.GONE
            shop_code_rv.visibility = View.VISIBLE
            shop_code_tv_img.setTextColor(resources.getColor(R.color.colorPrimary))
        }
    }

    private fun setName() {
        val name = shop_code_et_name.text.toString().trim()
        // Blank or whitespace-only input leaves the current name and keeps the input row open.
        if (TextUtils.isEmpty(name)) {
            return
        }
        shop_code_tv_name.text = name;
        shop_code_ll_input_name.visibility = View.GONE
    }

    private fun setTips() {
        val name = shop_code_et_content.text.toString().trim()
        // Same rule as setName: blank input changes nothing and the tip input stays visible.
        if (TextUtils.isEmpty(name)) {
            return
        }
        shop_code_tv_tips.text = name;
        shop_code_rl_input_tips.visibility = View.GONE
    }

    private fun clearState() {
        shop_code_tv_text.setTextColor(resources.getColor(R.color.text_black_3))
        shop_code_tv_img.setTextColor(resources.getColor(R.color.text_black_3))
    }

    private fun confirm() {
        // Swaps the editing controls for the share buttons; nothing in this activity shows the
        // editing controls again.
        shop_code_ll_share.visibility = View.VISIBLE
        shop_code_ll_select.visibility = View.GONE
        shop_code_iv_edit.visibility = View.GONE
    }

    @SuppressLint("CheckResult")
    private fun requestCameraPermissions(isCamera: Boolean) {
        val rxPermissions = RxPermissions(this)
        // All three permissions are requested together, and the single boolean emitted is true
        // only if every one is granted.
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { aBoolean ->
                    if (!aBoolean) {
                        CommUtil.showPermissionsTipsDialog(this@ShopQrCodeActivity, "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机与读写手机存储权限，以正常使用相关功能")
                    } else {//用户同意使用write
                        //保存到到相册
                        if (isCamera) {
                            // Saving captures the card view and writes it under the name
                            // shop_code.jpg through ConvertUtil.
                            val bitmap = ConvertUtil.createBitmapByView(shop_code_rl_content)
                            ConvertUtil.saveMyBitmap(this@ShopQrCodeActivity, bitmap, "shop_code.jpg")
                        } else {
                            // The selector allows one image, and its result returns to
                            // onActivityResult with request code PIC_CODE.
                            val selector = MultiImageSelector.create().count(1)
                            selector.start(this@ShopQrCodeActivity, PIC_CODE)
                        }
                    }
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker delivers null data, so the method returns before checking the request
        // code.
        if (data == null) {
            return
        }

        if (requestCode == PIC_CODE && resultCode == Activity.RESULT_OK) {
            // "select_result" carries the chosen file paths; a missing extra ends the method.
            val stringArrayListExtra = data.getStringArrayListExtra("select_result") ?: return
            if (!stringArrayListExtra.isEmpty()) {
                // Each path is uploaded on its own; with count(1) the list normally holds one
                // path.
                for (i in 0 until stringArrayListExtra.size) {
                    val file = File(stringArrayListExtra[i])
                    uploadImg(file)
                }
            }
        }
    }

    private fun uploadImg(file: File) {
        val parameter = mutableMapOf<String, String>()
        val map = mutableMapOf<String, File>()
        map.put("picFile", file)
        // The file goes under picFile, with picType and catalog sent as plain form fields.
        parameter["picType"] = "NORMAL"
        parameter["catalog"] = "shop"
        requestForImageUpload(parameter, map)
    }

    private fun requestForImageUpload(requestMap: Map<String, String>, attachMap: MutableMap<String, File>) {
        imageUploadImple.uploadImage(requestMap, attachMap)
    }

    override fun getData(imageUploadModel: ImageUploadModel) {
        // Code "0" means success; any other code shows the server's message and leaves the list
        // unchanged.
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        val imgPath = imageUploadModel.data.imgPath
        if (CommUtil.isEmpty(imgPath)) {
            return
        }
        Glide.with(this).load(imgPath).into(shop_code_iv_pic)
        val map = mutableMapOf<String, Any>()
        map["img"] = imgPath
        // Inserted at the front, so the new upload becomes itemList[0] and appears at adapter
        // position 1, pushing earlier pictures one place right.
        itemList.add(0, map)
        sharePicAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        // Routes every click registered in initView by view id; unmatched ids do nothing.
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.sqc_btn_save -> requestCameraPermissions(true)
            R.id.sqc_btn_share -> showShareDialog()
            R.id.shop_code_iv_edit -> isEdit()//点击编辑
            R.id.shop_code_tv_text -> type(true)//文字
            R.id.shop_code_tv_img -> type(false)//图片
            R.id.shop_code_tv_confirm -> confirm()//确定生成
            R.id.shop_code_tv_name_confirm -> setName()//确定修改名字
            R.id.shop_code_tv_input_tips_confirm -> setTips()//确定修改提示
        }
    }

    override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>) {
    }

    override fun onCancel(p0: Platform?, p1: Int) {
        // Unlike onError, this toast is not posted through runOnUiThread.
        showToast("取消分享")
    }

    override fun onError(p0: Platform?, p1: Int, throwable: Throwable) {
        throwable.printStackTrace()
        runOnUiThread { showToast("分享失败") }
    }

    override fun onRequestStart() {
        // Shown when a presenter request starts and dismissed again in onRequestFinish.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        // The error text passed in is not shown; the user always sees the generic network error
        // string.
        showToast(resources.getString(R.string.net_error))
    }

    override fun getData(sharePicModel: SharePicModel) {
        if ("0" != sharePicModel.code) {
            showToast(sharePicModel.message)
            return
        }
        // An empty list leaves itemList and the preview as they are.
        if (sharePicModel.data.size == 0) {
            return
        }
        val data = sharePicModel.data
        data.forEach {
            val map = mutableMapOf<String, Any>()
            map["img"] = it.fileUrl
            // Server pictures are appended in server order, after any uploads already at the
            // front.
            itemList.add(map)
        }
        sharePicAdapter.notifyDataSetChanged()
        // The preview shows itemList[0]: with no uploads yet, that is the first picture the server
        // returned.
        Glide.with(this).load(itemList[0]["img"] as String).into(shop_code_iv_pic)
    }

    private fun requestForSharePic() {
        val map = hashMapOf<String, Any>()
        // The reply comes back through getData(SharePicModel), which fills the picker.
        map["appId"] = Constants.APP_ID
        map["shareType"] = "3"
        sharePicImple.sharePic(map)
    }
}
