/*
 * Lets a merchant preview their shop QR code, decorate it with a tip line, a name or a picture,
 * save it as an image and share it to WeChat friends, WeChat Moments or Alipay. The logo, shop URL
 * and shop name are read from preferences in initView, which must run before anything else because
 * every presenter and the share dialog are built there. Picture selection and the QR-with-logo
 * request both end in an image upload whose callback puts the new picture at the front of
 * itemList. The share-picture query appends server pictures to that same list. Each getData
 * callback treats code "0" as success and otherwise shows the server message.
 */
package com.melrirex.seller.activity.merchantconfiguration

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.sharesdk.alipay.friends.Alipay
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.adapter.SharePicAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.SharePicModel
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.model.shop.CreateQrCodeModel
import com.melrirex.seller.model.shop.ShopInfoUpdateModel
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.presenter.other.sharePic.SharePicImple
import com.melrirex.seller.presenter.other.sharePic.SharePicListener
import com.melrirex.seller.presenter.shop.createQrCode.CreateQrCodeImple
import com.melrirex.seller.presenter.shop.createQrCode.CreateQrCodeListener
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateImple
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ConvertUtil
import com.melrirex.seller.view.CircularImage

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap

import me.nereo.multi_image_selector.MultiImageSelector

/**
 * @description 门店二维码
 */
class ShopQrCodeActivity : BaseActivity(), View.OnClickListener, PlatformActionListener,
    CreateQrCodeListener, ImageUploadListener, ShopInfoUpdateListener, SharePicListener {
    /**
     * Used as the header text and as the base name of the saved QR image, giving the file name
     * "店铺二维码.jpg".
     */
    @JvmField
    val title = "店铺二维码"

    /**
     * Read from preferences in initView; createQrCode dereferences it with !!, so it must be set
     * before a QR request is built.
     */
    private var shopUrl: String? = null
    /**
     * Written to preferences by the shop-info callback when the update reports success.
     */
    private var onlineQrCode: String? = null

    /**
     * Created with the activity, so Runnables posted to it run on the main thread; createCode
     * relies on this to touch views after its worker thread finishes.
     */
    var handler: Handler = Handler()

    /**
     * Request code that starts the image picker and is checked again in onActivityResult; its
     * value is 1.
     */
    private val PIC_CODE = 0X001

    /**
     * Built once in initView and reused by every showShareDialog call, which swaps in a freshly
     * inflated content view each time.
     */
    private var dialog1: Dialog? = null
    private var createQrCodeImple: CreateQrCodeImple? = null
    private var imageUploadImple: ImageUploadImple? = null
    private var shopInfoUpdateImple: ShopInfoUpdateImple? = null
    private var sharePicImple: SharePicImple? = null
    private var sharePicAdapter: SharePicAdapter? = null
    /**
     * Shared with the adapter as its data source; each entry holds one picture URL or path under
     * the key "img".
     */
    private var itemList: MutableList<Map<String, Any>> = mutableListOf()

    private var edit: Boolean = false

    override fun getResourceId(): Int {
        return R.layout.activity_shop_qr_code
    }

    override fun translucentStatusBar(): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = title
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.sqc_btn_save).setOnClickListener(this)
        findViewById<TextView>(R.id.sqc_btn_share).setOnClickListener(this)
        findViewById<ImageView>(R.id.shop_code_iv_edit).setOnClickListener(this)
        findViewById<TextView>(R.id.shop_code_tv_text).setOnClickListener(this)
        findViewById<TextView>(R.id.shop_code_tv_img).setOnClickListener(this)
        findViewById<TextView>(R.id.shop_code_tv_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.shop_code_tv_name_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.shop_code_tv_input_tips_confirm).setOnClickListener(this)

        // The logo, shop URL and shop name come from the values stored in the preferences helper,
        // not from a request.
        val logo = spUtils.getString("logo")
        val shopUrl = spUtils.getString("shopUrl")
        this.shopUrl = shopUrl
        val shopName = spUtils.getString("shopName")
        // 生成店铺二维码，加载logo
        findViewById<ImageView>(R.id.sqc_iv_code)
            .setImageBitmap(ConvertUtil.generateBitmap(shopUrl, 100, 100))
        // The logo is loaded asynchronously into the circular view over the code, while the code
        // bitmap above is generated synchronously at 100x100 from the URL.
        Glide.with(this).load(logo).into(findViewById<CircularImage>(R.id.shop_code_logo))
        findViewById<TextView>(R.id.shop_code_tv_name).text = shopName
        // The dialog is only configured here; its content and window layout are set in
        // showShareDialog.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)

        // The adapter gets the same list object, so later add calls followed by
        // notifyDataSetChanged are enough to refresh the strip.
        sharePicAdapter = SharePicAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.shop_code_rv).layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        findViewById<RecyclerView>(R.id.shop_code_rv).adapter = sharePicAdapter

        // 注册网络请求
        createQrCodeImple = CreateQrCodeImple(this, this)
        imageUploadImple = ImageUploadImple(this, this)
        shopInfoUpdateImple = ShopInfoUpdateImple(this, this)
        sharePicImple = SharePicImple(this, this)
        // addListener dereferences sharePicAdapter, so it has to follow the adapter creation
        // above.
        addListener()
        //查询分享图片
        requestForSharePic()
    }

    /**
     * 添加监听
     */
    private fun addListener() {
        // 设置是否同意声明
        findViewById<CheckBox>(R.id.shop_code_checkbox_agree)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Checking the agreement box opens the tip input panel and the tip text
                    // together; unchecking hides both, without clearing the text already entered.
                    findViewById<RelativeLayout>(R.id.shop_code_rl_input_tips).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.shop_code_tv_tips).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.shop_code_rl_input_tips).visibility = View.GONE
                    findViewById<TextView>(R.id.shop_code_tv_tips).visibility = View.GONE
                }
            }
        sharePicAdapter!!.setOnItemClickListener(object :
            SharePicAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                // Position 0 always opens the picker; any other position maps to itemList index
                // position - 1, so tapping position 3 previews itemList[2].
                if (position == 0) {
                    // 选择照片
                    val selector = MultiImageSelector.create().count(1)
                    selector.start(this@ShopQrCodeActivity, PIC_CODE)
                } else {
                    // 显示选中的图片
                    val picPath = itemList[position - 1]["img"] as String
                    Glide.with(this@ShopQrCodeActivity)
                        .load(picPath)
                        .into(findViewById<ImageView>(R.id.shop_code_iv_pic))
                }
            }
        })
    }

    /**
     * 生成推广二维码
     */
    fun createQrCode(cardFile: File) {
        // The logo image travels as a multipart file under "logo", and the shop URL as a plain
        // field under "url".
        val requestMap = mutableMapOf<String, String>()
        val attachMap = mutableMapOf<String, File>()
        attachMap["logo"] = cardFile
        requestMap["url"] = shopUrl!!
        requestForCreateQrCode(requestMap, attachMap)
    }

    /**
     * 网络请求生成二维码
     */
    private fun requestForCreateQrCode(requestMap: Map<String, String>, attachMap: Map<String, File>) {
        // The result arrives in getData(CreateQrCodeModel).
        createQrCodeImple!!.createQrCode(requestMap, attachMap)
    }

    /**
     *  网络请求上传图片
     */
    private fun requestForImageUpload(
        requestMap: Map<String, String>,
        attachMap: Map<String, File>
    ) {
        // The result arrives in getData(ImageUploadModel).
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    /**
     * Sends one file as a NORMAL picture in the "shop" catalog; whether it came from the picker or
     * from a QR snapshot, the result is handled by the same callback.
     */
    private fun uploadImg(file: File) {
        val requestMap = mutableMapOf<String, String>()
        val attachMap = mutableMapOf<String, File>()
        attachMap["picFile"] = file
        requestMap["picType"] = "NORMAL"
        requestMap["catalog"] = "shop"
        requestForImageUpload(requestMap, attachMap)
    }

    /**
     *  网络请求查询分享图片
     */
    private fun requestForSharePic() {
        // Queries share pictures for this app with shareType "3"; the result is appended to
        // itemList in getData(SharePicModel).
        val map = HashMap<String, Any>()
        map["appId"] = Constants.APP_ID
        map["shareType"] = "3"
        sharePicImple!!.sharePic(map)
    }

    /**
     *  网络请求修改店铺信息
     */
    private fun requestForUpdateShopInfo(requestMap: Map<String, Any>) {
        shopInfoUpdateImple!!.updateShopInfo(requestMap)
    }

    private fun createCode() {
        // The logo bitmap is fetched on a worker thread; saving it and starting the request are
        // then posted back through handler to the main thread.
        Thread(Runnable {
            val bitmap = ConvertUtil.getBitmap(this, spUtils.getString("logo"))
            // saveBitmap returns a File even when the bitmap is null, so createQrCode is called
            // whether or not the logo loaded.
            handler.post(Runnable { createQrCode(saveBitmap(bitmap, "$title.jpg")) })
        }).start()
    }

    private fun setTips() {
        // Input that is blank after trimming is ignored and leaves the panel open, so whitespace
        // alone never replaces the shown tip.
        var txt = findViewById<EditText>(R.id.shop_code_et_content).text.toString().trim()
        if (TextUtils.isEmpty(txt)) {
            return
        }
        findViewById<TextView>(R.id.shop_code_tv_tips).text = txt
        findViewById<RelativeLayout>(R.id.shop_code_rl_input_tips).visibility = View.GONE
    }

    private fun setName() {
        // Same rule as setTips: a blank name after trimming leaves both the shown name and the
        // input panel unchanged.
        var txt = findViewById<EditText>(R.id.shop_code_et_name).text.toString().trim()
        if (TextUtils.isEmpty(txt)) {
            return
        }
        findViewById<TextView>(R.id.shop_code_tv_name).text = txt
        findViewById<RelativeLayout>(R.id.shop_code_ll_input_name).visibility = View.GONE
    }

    private fun clearState() {
        // Resets both tab labels to the normal colour so that type can highlight exactly one of
        // them.
        findViewById<TextView>(R.id.shop_code_tv_text).setTextColor(resources.getColor(R.color.text_black_3))
        findViewById<TextView>(R.id.shop_code_tv_img).setTextColor(resources.getColor(R.color.text_black_3))
    }

    private fun isEdit() {
    }

    /**
     * true selects the text tab, which shows the tip and name inputs and hides the picture strip;
     * false selects the picture tab and does the reverse.
     */
    private fun type(isTips: Boolean) {
        clearState()
        if (isTips) {
            findViewById<LinearLayout>(R.id.shop_code_ll_input_tips).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.shop_code_ll_input_name).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.shop_code_rv).visibility = View.GONE
            findViewById<TextView>(R.id.shop_code_tv_text).setTextColor(resources.getColor(R.color.colorPrimary))
        } else {
            findViewById<LinearLayout>(R.id.shop_code_ll_input_tips).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.shop_code_ll_input_name).visibility = View.GONE
            findViewById<RecyclerView>(R.id.shop_code_rv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.shop_code_tv_img).setTextColor(resources.getColor(R.color.colorPrimary))
        }
    }

    /**
     * Switches the bottom area from the editing controls to the share bar and hides the edit icon.
     */
    private fun confirm() {
        findViewById<LinearLayout>(R.id.shop_code_ll_share).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.shop_code_ll_select).visibility = View.GONE
        findViewById<ImageView>(R.id.shop_code_iv_edit).visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker can return a null Intent, so this check comes before the request-code
        // test.
        if (data == null) return
        if (requestCode == PIC_CODE && resultCode == RESULT_OK) {
            val list = data.getStringArrayListExtra("select_result")
            if (list != null) {
                if (!list.isEmpty()) {
                    for (i in list.indices) {
                        // Each selected path is uploaded on its own, and each success adds one
                        // entry at the front of itemList.
                        uploadImg(File(list[i]))
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.shop_code_iv_edit -> isEdit()
            // Saves a snapshot of the whole composed card (code, logo, name, tip and picture)
            // under the fixed name shop_code.jpg.
            R.id.sqc_btn_save -> ConvertUtil.saveMyBitmap(
                this,
                ConvertUtil.createBitmapByView(findViewById(R.id.shop_code_rl_content)),
                "shop_code.jpg"
            )
            R.id.sqc_btn_share ->  showShareDialog()
            R.id.shop_code_tv_text -> type(true)
            R.id.shop_code_tv_img -> type(false)
            R.id.shop_code_tv_confirm -> confirm()
            R.id.shop_code_tv_name_confirm -> setName()
            R.id.shop_code_tv_input_tips_confirm-> setTips()
        }
    }

    /******************************************* 分享 *******************************************/
    /**
     * 获取图片
     */
    private fun getBitmapForShare(): Bitmap {
        // The snapshot is taken at call time, so a share sends whatever the card currently shows.
        return ConvertUtil.createBitmapByView(findViewById(R.id.shop_code_rl_content))
    }

    private fun showShareDialog() {
        // Inflated again on every open, and the click handlers are attached to this new view; the
        // dialog keeps only the latest content.
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_share, null)
        val shareWX = inflate.findViewById<TextView>(R.id.dialog_share_wx)
        val sharePyq = inflate.findViewById<TextView>(R.id.dialog_share_pyq)
        val shareZfb = inflate.findViewById<TextView>(R.id.dialog_share_zfb)

        shareWX.setOnClickListener { shareImageForWechat() }
        sharePyq.setOnClickListener { shareImageForWechatMoments() }
        shareZfb.setOnClickListener { shareImageForAlipay() }
        dialog1!!.setContentView(inflate)
        val window = dialog1!!.window
        window!!.setGravity(Gravity.BOTTOM) // 此处可以设置dialog显示的位置
        // Full width, wrap-content height and zero offsets, combined with bottom gravity, anchor
        // the sheet to the bottom edge of the screen.
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT // 设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT // 设置高度
        lp.x = 0 // 新位置X坐标
        lp.y = 0 // 新位置Y坐标
        window.attributes = lp
        dialog1!!.show()
    }

    /**
     * 分享给微信好友
     */
    private fun shareImageForWechat() {
        // The three share methods differ only in the platform name; each sends the current card as
        // image data and routes results to this activity's PlatformActionListener callbacks.
        val wechat = ShareSDK.getPlatform(Wechat.NAME)
        val sp: Platform.ShareParams = Platform.ShareParams()
        sp.setImageData(getBitmapForShare())
        sp.shareType = Platform.SHARE_IMAGE
        wechat.setPlatformActionListener(this)
        wechat.share(sp)
    }

    /**
     * 分享到微信朋友圈
     */
    private fun shareImageForWechatMoments() {
        val wechat = ShareSDK.getPlatform(WechatMoments.NAME)
        val sp: Platform.ShareParams = Platform.ShareParams()
        sp.setImageData(getBitmapForShare())
        sp.shareType = Platform.SHARE_IMAGE
        wechat.setPlatformActionListener(this)
        wechat.share(sp)
    }

    /**
     * 分享到支付宝
     */
    private fun shareImageForAlipay() {
        val alipay = ShareSDK.getPlatform(Alipay.NAME)
        val sp: Platform.ShareParams = Platform.ShareParams()
        sp.setImageData(getBitmapForShare())
        sp.shareType = Platform.SHARE_IMAGE
        alipay.setPlatformActionListener(this)
        alipay.share(sp)
    }

    fun saveBitmap(mBitmap: Bitmap?, picName: String?): File {
        var f: File? = null
        val picPath: String = ConvertUtil.picPath
        // The target directory is ConvertUtil.picPath under the external storage root, and it is
        // created if it does not exist.
        val fileDir = File(Environment.getExternalStorageDirectory(), picPath)
        if (!fileDir.exists()) {
            // 目录不存在则创建
            fileDir.mkdirs()
        }
        f = File(fileDir, picName)
        // With a null bitmap nothing is written and the path is returned as is, so callers always
        // get a File back.
        if (mBitmap == null) {
            return f
        }
        if (!f.exists()) {
            try {
                f.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        var fOut: FileOutputStream? = null
        try {
            // If the stream cannot be opened, the method returns the path without writing to it.
            fOut = FileOutputStream(f)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return f
        }
        // Writes PNG data at quality 100 to the file name given by the caller.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
        try {
            fOut!!.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            fOut!!.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return f
    }

    override fun getData(createQrCodeModel: CreateQrCodeModel) {
        // Any code other than "0" shows the server message and stops the chain.
        if ("0" != createQrCodeModel.code) {
            showToast(createQrCodeModel.message)
            return
        } else {
            //logo生成二维码
            if (!CommUtil.isEmpty(createQrCodeModel.data)) {
                // The server returns the new code as a string, which is decoded into a bitmap and
                // shown in place of the locally generated one.
                findViewById<ImageView>(R.id.sqc_iv_code)
                    .setImageBitmap(ConvertUtil.stringToBitmap(createQrCodeModel.data))
                // The view is then snapshotted, saved to disk and uploaded, so the finished code
                // also appears in the picture list through the upload callback.
                uploadImg(
                    saveBitmap(
                        ConvertUtil.createBitmapByView(findViewById<ImageView>(R.id.sqc_iv_code)),
                        "$title.jpg"
                    )
                )
            }
        }
    }

    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        } else {
            //上传图片成功
            val img = imageUploadModel.data.imgPath
            // An empty path is ignored, so only a successful upload with a path changes the
            // preview and the list.
            if (!CommUtil.isEmpty(img)) {
                Glide.with(this).load(img)
                    .into(findViewById<View>(R.id.shop_code_iv_pic) as ImageView)
                //更新数据源
                val map = HashMap<String, Any>()
                map["img"] = img
                // Inserting at index 0 puts the newest upload first; since item clicks read
                // position - 1, it is reached from adapter position 1.
                itemList.add(0, map)
                sharePicAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun getData(sharePicModel: SharePicModel) {
        if ("0" != sharePicModel.code) {
            showToast(sharePicModel.message)
            return
        } else {
            // An empty result leaves the list and the preview untouched, which also keeps
            // itemList[0] below from being read on an empty list.
            if (sharePicModel.data.size == 0) {
                return
            }
            for (message in sharePicModel.data) {
                val map = HashMap<String, Any>()
                map["img"] = message.fileUrl
                // Server pictures are appended after any uploads already in the list.
                itemList.add(map)
            }
            sharePicAdapter!!.notifyDataSetChanged()
            // Previews itemList[0], which is the first server picture only when no upload came in
            // first.
            Glide.with(this)
                .load(itemList[0]["img"] as String)
                .into(findViewById<View>(R.id.shop_code_iv_pic) as ImageView)
        }
    }

    override fun getData(shopInfoUpdateModel: ShopInfoUpdateModel) {
        if ("0" != shopInfoUpdateModel.code) {
            showToast(shopInfoUpdateModel.message)
            return
        } else {
            if (shopInfoUpdateModel.data) {
                // Stores onlineQrCode only when the server confirms the update with data set to
                // true.
                spUtils.putString("onlineQrCode", onlineQrCode)
            }
        }
    }

    override fun showError(error: String) {
        // The error text passed in is not shown; the user always sees the generic network-error
        // string.
        showToast(resources.getString(R.string.net_error))
    }

    override fun onRequestStart() {
        // Shows the activity's shared loading view while a request runs; onRequestFinish dismisses
        // it.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onCancel(platform: Platform?, i: Int) {
        showToast("取消分享")
    }

    override fun onComplete(
        platform: Platform?,
        action: Int,
        hashMap: HashMap<String, Any>
    ) {
    }

    override fun onError(
        platform: Platform?,
        i: Int,
        throwable: Throwable
    ) {
        throwable.printStackTrace()
        // The toast is posted with runOnUiThread so it is shown on the main thread whichever
        // thread ShareSDK reports the error from.
        runOnUiThread { showToast("分享失败") }
    }
}
