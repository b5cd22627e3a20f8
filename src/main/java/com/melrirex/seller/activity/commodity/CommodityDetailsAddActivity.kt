/*
 * Edits up to three product detail images plus one separate index image, and returns their URLs to
 * the caller. Existing URLs arrive in the launching intent and are drawn into three fixed image
 * views. Tapping a slot, the index controls or the add row opens a single-image picker and records
 * in flag which target the pick is for. onActivityResult uploads each picked file through the
 * presenter, and getData uses flag to decide whether the returned URL replaces the index image,
 * replaces a slot or is appended. complete() writes imageUrlList and indexImg back into the intent
 * as the result.
 */
package com.melrirex.seller.activity.commodity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.util.CommUtil
import kotlinx.android.synthetic.main.activity_commodity_details_add.*
import me.nereo.multi_image_selector.MultiImageSelector
import java.io.File
import java.io.Serializable

class CommodityDetailsAddActivity : BaseActivity(), View.OnClickListener, ImageUploadListener {
    private var ivList: MutableList<ImageView>? = null
    /**
     * Uploaded detail image URLs in slot order. The URL at position i is shown in the i-th image
     * view, and setPic only draws positions 0 to 2.
     */
    private var imageUrlList: MutableList<String>? = null
    private var indexImg: String? = null
    private val PIC_CODE = 0x01
    private val indexPic = 0x0b
    /**
     * Target of the pending pick: -1 means append, 0 to 2 means replace that slot, and indexPic
     * means the index image. The value is read in getData when the upload answers, so a new pick
     * made before that answer changes where the earlier result goes.
     */
    private var flag = -1
    private var imageUploadImple: ImageUploadImple? = null

    override fun getResourceId(): Int {
        return R.layout.activity_commodity_details_add
    }

    override fun initView() {
        title_top_tv_name.text = "商品详情"
        title_top_tv_right.visibility = View.VISIBLE
        title_top_tv_right.text = "添加"
        title_top_tv_right.setTextColor(resources.getColor(R.color.colorPrimary))
        title_top_iv_back.setOnClickListener(this)
        title_top_tv_right.setOnClickListener(this)
        commodity_details_add_iv_pic1.setOnClickListener(this)
        commodity_details_add_iv_pic2.setOnClickListener(this)
        commodity_details_add_iv_pic3.setOnClickListener(this)
        commodity_details_add_ll.setOnClickListener(this)
        commodity_details_add_ll_index.setOnClickListener(this)
        commodity_details_add_btn_index_add.setOnClickListener(this)
        commodity_details_add_btn_save.setOnClickListener(this)

        // The caller may pass an existing list and an index image. A missing list is replaced by
        // an empty one below, so the later non-null assertions hold.
        imageUrlList = intent.getSerializableExtra("imageUrlList") as MutableList<String>?
        indexImg = intent.getStringExtra("indexImg")

        if (!TextUtils.isEmpty(indexImg)) {
            Glide.with(this).load(indexImg).into(commodity_details_add_iv_pic_index_pic)
            commodity_details_add_btn_index_add.text = "替换"
        }

        ivList = ArrayList()
        if (imageUrlList == null) {
            imageUrlList = ArrayList()
        }
        // When all three slots are already filled, the add row is hidden and images can only be
        // replaced through the slot views.
        if (imageUrlList!!.size == 3 as Int) {
            commodity_details_add_ll.visibility = View.GONE
        }
        for (index in 0 until imageUrlList!!.size) {
            setPic(index, imageUrlList!![index])
        }
        imageUploadImple = ImageUploadImple(this, this)
        addListener()
    }

    /**
     * 请求商品图片上传
     */
    private fun requestForImageUpload(requestMap: Map<String, String?>, attachMap: Map<String, File>) {
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    /**
     * 上传图片
     */
    private fun uploadImg(file: File) {
        val mapForPicType = HashMap<String, String?>()
        val mapForImage = HashMap<String, File>()
        mapForImage["picFile"] = file
        // Every upload, whether a detail image or the index image, is sent with the same picType
        // and catalog values.
        mapForPicType["picType"] = "NORMAL"
        mapForPicType["catalog"] = "shop"
        requestForImageUpload(mapForPicType, mapForImage)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (intent == null) return
        // Only picker results for PIC_CODE are handled. The picker is limited to one image, but
        // every returned path is uploaded in turn.
        if (requestCode == PIC_CODE && resultCode == Activity.RESULT_OK) {
            val path = intent.getStringArrayListExtra("select_result")
            if (path != null && !path.isEmpty()) {
                for (paths in path) {
                    uploadImg(File(paths))
                }
            }
        }
    }

    /**
     * Maps a list position to one of the three fixed views; any position above 2 is not drawn.
     */
    private fun setPic(index: Int, imageUrl: String) {
        if (index == 0) {
            Glide.with(this).load(imageUrl).into(commodity_details_add_iv_pic1)
        } else if (index == 1) {
            Glide.with(this).load(imageUrl).into(commodity_details_add_iv_pic2)
        } else if (index == 2) {
            Glide.with(this).load(imageUrl).into(commodity_details_add_iv_pic3)
        }
    }

    /**
     * 返回
     */
    private fun back() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * 完成
     */
    private fun complete() {
        if (imageUrlList!!.isEmpty()) {
            showToast("请选择商品详情图")
        } else {
            // The extras go onto the activity's launching intent, since the onActivityResult
            // parameter does not shadow it here, and that intent is returned with RESULT_OK.
            // indexImg is passed even when it is still null.
            intent.putExtra("imageUrlList", imageUrlList as Serializable)
            getIntent().putExtra("indexImg", indexImg)
            setResult(Activity.RESULT_OK, getIntent())
            finish()
        }
    }

    private fun camera(item: Int) {
        flag = item
        MultiImageSelector.create()
                .count(1)
                .start(this, PIC_CODE)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> back()
            R.id.commodity_details_add_btn_save -> complete()
            R.id.commodity_details_add_iv_pic1 -> camera(0)
            R.id.commodity_details_add_iv_pic2 -> camera(1)
            R.id.commodity_details_add_iv_pic3 -> camera(2)
            R.id.commodity_details_add_btn_index_add -> camera(indexPic)
            R.id.commodity_details_add_ll_index -> camera(indexPic)
            // The add row and the title's right button both append and are limited to three
            // images; flag -1 marks the upload result to be appended.
            R.id.commodity_details_add_ll, R.id.title_top_tv_right -> if (imageUrlList!!.size < 3) {
                flag = -1
                MultiImageSelector.create()
                        .count(1)
                        .start(this, PIC_CODE)
            } else {
                showToast("商品详情图片数已达上限")
            }
        }
    }

    private fun addListener() {
        for (index in 0 until ivList!!.size) {
            ivList!![index].setOnClickListener { view ->
                val ii = index
                flag = ii
                MultiImageSelector.create()
                        .count(1)
                        .start(this, PIC_CODE)
            }
        }
    }

    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
        } else {
            if (!CommUtil.isEmpty(imageUploadModel.data.imgPath)) {
                // indexPic is checked first because its value lies outside 0 to 2 and would
                // otherwise fall into the append branch.
                if (flag == indexPic) {
                    indexImg = imageUploadModel.data.imgPath
                    Glide.with(this).load(indexImg).into(commodity_details_add_iv_pic_index_pic)
                    commodity_details_add_btn_index_add.text = "替换"
                } else if (flag == -1 || flag >= imageUrlList!!.size) {
                    setPic(imageUrlList!!.size, imageUploadModel.data.imgPath)
                    imageUrlList!!.add(imageUploadModel.data.imgPath)
                    if (imageUrlList!!.size == 3 as Int) {
                        commodity_details_add_ll.visibility = View.GONE
                    }
                } else {
                    // Replaces an existing slot in place. Here flag is below the list size, so the
                    // assignment stays in range.
                    setPic(flag, imageUploadModel.data.imgPath)
                    imageUrlList!![flag] = imageUploadModel.data.imgPath
                }
            }
        }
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
