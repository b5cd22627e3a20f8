/*
 * Shows a payment QR code and lets the user save it as a JPG or share it as an image through
 * ShareSDK. initView reads the "payMethodEnum" and "data" intent extras, sets the prompt text for
 * the chosen method, decodes the code bitmap, overlays the launcher icon and wires the three
 * buttons to onClick. onClick uses the payMethodEnum stored by initView to pick WeChat or Alipay,
 * so initView must have run first. Saving and sharing both render the whole pay_method_rl
 * container, so the output includes the prompt text as well as the code. Share outcomes come back
 * through this activity's PlatformActionListener callbacks.
 */
package com.melrirex.seller.activity

import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.sharesdk.alipay.friends.Alipay
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.ConvertUtil
import java.util.HashMap

class PayMethodStoreActivity : BaseActivity(), View.OnClickListener, PlatformActionListener {

    /**
     * Filled from the intent in initView and stays null when that extra is absent.
     */
    private var payMethodEnum: String? = null
    private val WECHAT: String = "WECHAT"
    private val ALIPAY: String = "ALIPAY"
    override fun getResourceId(): Int = R.layout.activity_pay_method

    /**
     * Renders the container as it looks at the moment of the call, so the image matches what is on
     * screen.
     */
    private fun getBitmapForShare(): Bitmap {
        val relativeLayout: RelativeLayout = findViewById<View>(R.id.pay_method_rl) as RelativeLayout
        return ConvertUtil.createBitmapByView(relativeLayout)
    }

    private fun saveImage() {
        val relativeLayout: RelativeLayout = findViewById<View>(R.id.pay_method_rl) as RelativeLayout
        val rootView = ConvertUtil.createBitmapByView(relativeLayout)
        // The file name is the prefix followed by CommUtil's date string and time string and the
        // .jpg extension.
        val fileName = "pay_code_" + CommUtil.getDate() + CommUtil.getTime() + ".jpg"
        ConvertUtil.saveMyBitmap(this, rootView, fileName)
    }

    private fun shareImageForAlipay() {
        val platform: Platform = ShareSDK.getPlatform(Alipay.NAME)
        val sp = Platform.ShareParams()
        sp.imageData = getBitmapForShare()
        sp.shareType = Platform.SHARE_IMAGE
        // The listener is set before share() so that cancel and error callbacks reach this
        // activity.
        platform.platformActionListener = this
        platform.share(sp)
    }

    private fun shareImageForWechat() {
        val platform: Platform = ShareSDK.getPlatform(Wechat.NAME)
        val sp = Platform.ShareParams()
        sp.imageData = getBitmapForShare()
        sp.shareType = Platform.SHARE_IMAGE
        platform.platformActionListener = this
        platform.share(sp)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }

            R.id.pay_method_btn_share -> {
                // Any value other than WECHAT, including null or an unknown method, takes the
                // Alipay path.
                if (payMethodEnum == WECHAT) {
                    shareImageForWechat()
                } else {
                    shareImageForAlipay()
                }
            }

            R.id.pay_method_btn_save -> {
                saveImage()
            }
        }
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun initView() {
        val titleTvName: TextView = findViewById<View>(R.id.title_top_tv_name) as TextView
        titleTvName.text = "支付二维码"
        payMethodEnum = intent.getStringExtra("payMethodEnum")
        val data = intent.getStringExtra("data")
        // If decoding or logo composition throws, the image view stays empty. The listeners are
        // attached after the catch, so the buttons still work.
        try {
            if (ALIPAY == payMethodEnum) {
                val payMethodTvMethod: TextView = findViewById<View>(R.id.pay_method_tv_method) as TextView
                payMethodTvMethod.text = "请使用支付宝扫码付款"
            } else if (WECHAT == payMethodEnum) {
                val payMethodTvMethod: TextView = findViewById<View>(R.id.pay_method_tv_method) as TextView
                payMethodTvMethod.text = "请使用微信扫码付款"
            }
            val ivCode: ImageView = findViewById<View>(R.id.pay_method_iv) as ImageView
            // The decoded bitmap is declared nullable and is passed to addLogo without a null
            // check.
            var bitmapCode: Bitmap? = ConvertUtil.stringToBitmap(data)
            val bitmapLogo: Bitmap = ConvertUtil.createBitmapByResourse(this, R.mipmap.ic_launcher)
            bitmapCode = ConvertUtil.addLogo(bitmapCode, bitmapLogo)
            ivCode.setImageBitmap(bitmapCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val backView = findViewById<ImageView>(R.id.title_top_iv_back)
        backView.setOnClickListener(this)

        val btnShare: Button = findViewById<View>(R.id.pay_method_btn_share) as Button
        btnShare.setOnClickListener(this)

        val btnSave: Button = findViewById<View>(R.id.pay_method_btn_save) as Button
        btnSave.setOnClickListener(this)
    }

    override fun onCancel(p0: Platform?, p1: Int) {
        showToast("取消分享")
    }

    /**
     * A successful share gives no feedback.
     */
    override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>) {

    }

    override fun onError(p0: Platform?, p1: Int, throwable: Throwable) {
        throwable.printStackTrace()
        // The toast is posted to the UI thread, whereas onCancel calls showToast directly.
        runOnUiThread { showToast("分享失败") }

    }

}
