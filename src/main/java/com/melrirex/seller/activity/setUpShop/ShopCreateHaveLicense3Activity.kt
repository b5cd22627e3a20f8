/*
 * Third step of opening a physical shop: it collects five uploaded photos, namely the ID card
 * front and back, the business licence and two indoor shots. Tapping a photo slot saves the slot
 * number in flag and opens a picker for one image. The picked file goes through uploadImg to
 * ImageUploadImple, and getData stores the returned path in the field chosen by flag and shows the
 * image in that slot. Next checks that all five paths exist, adds them to the incoming bundle and
 * starts ShopCreateHaveLicense4Activity. As in the previous step, an EventBus message closes the
 * screen once shop opening succeeds.
 */
package com.melrirex.seller.activity.setUpShop

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener

import java.io.File
import java.util.HashMap
import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_shop_create_have_license3.*

import me.nereo.multi_image_selector.MultiImageSelector

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ShopCreateHaveLicense3Activity : BaseActivity(), View.OnClickListener, ImageUploadListener {

    /**
     * The request code passed to the picker; onActivityResult uses it to recognise the picker's
     * answer.
     */
    private val PIC_CODE = 1
    private var imageUploadImple: ImageUploadImple? = null

    /**
     * Slot index from 0 to 4. It is set before the picker opens and read only when the upload
     * answer arrives, so it must still name the same slot at that moment.
     */
    private var flag = 0

    //身份证正面照
    private var cardFaceUrl: String? = null
    //身份证反面照
    private var cardBackUrl: String? = null
    //营业执照
    private var licenseUrl: String? = null
    //店铺室内照1
    private var indoor1Url: String? = null
    //店铺室内照2
    private var indoor2Url: String? = null



    override fun initView() {
        EventBus.getDefault().register(this)
        title_top_tv_name.text = "实体店"
        title_top_iv_back.setOnClickListener(this)
        schl_iv_face_card.setOnClickListener(this)
        schl_iv_back_card.setOnClickListener(this)
        schl_iv_license.setOnClickListener(this)
        schl_iv_indoor1.setOnClickListener(this)
        schl_iv_indoor2.setOnClickListener(this)
        shop_create3_btn_next.setOnClickListener(this)

        // Upload progress and answers come back to this activity through the ImageUploadListener
        // callbacks below.
        imageUploadImple = ImageUploadImple(this,this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        val mMessage = myEventBusEvent.message
        if (mMessage == ActivityType.OPEN_SHOP_SUCC.name)
            finish()
    }

    /**
     * Every photo is sent as picFile with picType NORMAL and catalog shop; the answer arrives in
     * getData.
     */
    private fun uploadImg(cardFile: File) {
        val requestMap = TreeMap<String, String>()
        val attachMap = HashMap<String, File>()
        attachMap["picFile"] = cardFile
        requestMap["picType"] = "NORMAL"
        requestMap["catalog"] = "shop"
        requestForImageUpload(requestMap, attachMap)
    }

    private fun requestForImageUpload(requestMap: Map<String, String>, attachMap: Map<String, File>) {
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    private fun next() {
        // Checked in this order, and only the first missing photo is reported. TextUtils.isEmpty
        // treats null and an empty string alike.
        if (TextUtils.isEmpty(cardFaceUrl)) {
            showToast("请拍摄身份证正面")
            return
        }
        if (TextUtils.isEmpty(cardBackUrl)) {
            showToast("请拍摄身份证反面")
            return
        }
        if (TextUtils.isEmpty(licenseUrl)) {
            showToast("请拍摄营业执照")
            return
        }
        // Both indoor photos are required, and they share one message.
        if (TextUtils.isEmpty(indoor1Url) || TextUtils.isEmpty(indoor2Url)) {
            showToast("请拍摄店铺室内图片")
            return
        }

        // After this step the bundle holds the keys from step two as well as the five photo paths.
        val aBundle = intent.getBundleExtra("bundle")
        val intent = Intent(this, ShopCreateHaveLicense4Activity::class.java)
        aBundle.putString("cardFaceUrl", cardFaceUrl)
        aBundle.putString("cardBackUrl", cardBackUrl)
        aBundle.putString("licenseUrl", licenseUrl)
        aBundle.putString("indoor1Url", indoor1Url)
        aBundle.putString("indoor2Url", indoor2Url)

        intent.putExtra("bundle", aBundle)
        startActivity(intent)

    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.title_top_iv_back -> finish()
            R.id.shop_create3_btn_next -> next()
            // Each slot id maps to the number that the when in getData reads back: 0 front, 1
            // back, 2 licence, 3 and 4 indoor.
            R.id.schl_iv_face_card-> setFlag(0)
            R.id.schl_iv_back_card -> setFlag(1)
            R.id.schl_iv_license -> setFlag(2)
            R.id.schl_iv_indoor1 -> setFlag(3)
            R.id.schl_iv_indoor2 -> setFlag(4)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks are ignored, and the earlier slot values stay.
        if (requestCode == PIC_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Each path in the list is uploaded, and every answer is stored in the slot flag
                // names at that time.
                val path = data!!.getStringArrayListExtra("select_result")
                if (path != null && !path.isEmpty()) {
                    for (i in path.indices) {
                        uploadImg(File(path[i]))
                    }
                }
            }
        }
    }

    private fun setFlag(flag:Int){
        this.flag = flag
        // count(1) limits the picker to a single image.
        MultiImageSelector.create().count(1).start(this, PIC_CODE)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_shop_create_have_license3
    }


    override fun getData(imageUploadModel: ImageUploadModel) {
        // On a failed upload nothing is stored, so the slot keeps any earlier photo.
        if ("0" != imageUploadModel.code) {
            showToast("图片上传失败")
            return
        }

        // Storing the path fills the field next() checks. Hiding the slot's hint text and loading
        // the image with Glide shows the upload worked; a flag outside 0 to 4 changes nothing.
        when(flag){
            0-> {
                cardFaceUrl = imageUploadModel.data!!.imgPath
                schl_tv_face_card.visibility = View.GONE
                Glide.with(this).load(cardFaceUrl).into(schl_iv_face_card)
            }
            1-> {
                cardBackUrl = imageUploadModel.data!!.imgPath
                schl_tv_back_card.visibility = View.GONE
                Glide.with(this).load(cardBackUrl).into(schl_iv_back_card)
            }
            2-> {
                licenseUrl = imageUploadModel.data!!.imgPath
                schl_tv_license.visibility = View.GONE
                Glide.with(this).load(licenseUrl).into(schl_iv_license)
            }
            3-> {
                indoor1Url = imageUploadModel.data!!.imgPath
                schl_tv_indoor1.visibility = View.GONE
                Glide.with(this).load(indoor1Url).into(schl_iv_indoor1)
            }
            4-> {
                indoor2Url = imageUploadModel.data!!.imgPath
                schl_tv_indoor2.visibility = View.GONE
                Glide.with(this).load(indoor2Url).into(schl_iv_indoor2)
            }
        }

    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        // The loading view covers each upload request from start to finish.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
