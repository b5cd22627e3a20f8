/*
 * Loads the goods details first to fill goodsImages, a list of maps drawn by the adapter. State
 * "0" marks a set picture with its URL, and state "1" marks the trailing add slot. Tapping the add
 * slot requests camera and storage permissions and opens the multi-picture picker. Each chosen
 * file is compressed with Luban and uploaded, and each returned path is inserted after the
 * existing pictures. Submit sends the set pictures in order as goodsImg and img1 to img4 through
 * the goods update, and success closes the screen with RESULT_OK.
 */
package com.melrirex.seller.activity.goodsnew

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.goods.GoodsPicAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsCreateVo
import com.melrirex.seller.model.goods.GoodsDetailsModel
import com.melrirex.seller.model.goods.GoodsUpdateModel
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.goods.details.GoodsDetailsImple
import com.melrirex.seller.presenter.goods.details.GoodsDetailsListener
import com.melrirex.seller.presenter.goods.update2.GoodsUpdateImple
import com.melrirex.seller.presenter.goods.update2.GoodsUpdateListener
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.FileUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import me.nereo.multi_image_selector.MultiImageSelector
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

/**
 * 修改商品图片: the main picture and up to four more (goodsImg, img1..img4) of the goods "goodsNo".
 * The first picture is the main one; pictures are picked, compressed and uploaded like in
 * GoodsInfoActivity, and saved through the goods update.
 */
class GoodsPicUpdateActivity : BaseActivity(), GoodsDetailsListener, ImageUploadListener, GoodsUpdateListener {
    /**
     * Request code that matches the picker result in onActivityResult to this screen's own
     * request.
     */
    private val PIC_CODE = 0x01
    private val maxPic = 5
    private var goodsNo: String? = null
    /**
     * Taken from the extras; when it is absent, the loaded details supply it, so the update still
     * carries a kind.
     */
    private var goodsKind: String? = null
    private val goodsImages: MutableList<MutableMap<String, Any>> = ArrayList()
    private lateinit var goodsPicAdapter: GoodsPicAdapter
    private lateinit var imageUploadImple: ImageUploadImple
    private lateinit var goodsUpdateImple: GoodsUpdateImple

    override fun getResourceId(): Int {
        return R.layout.activity_goods_pic_update
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "修改商品图片"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        goodsNo = intent.getStringExtra("goodsNo")
        goodsKind = intent.getStringExtra("goodsKind")
        imageUploadImple = ImageUploadImple(this, this)
        goodsUpdateImple = GoodsUpdateImple(this, this)
        goodsPicAdapter = GoodsPicAdapter(this, goodsImages)
        findViewById<RecyclerView>(R.id.goods_pic_update_rv).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.goods_pic_update_rv).adapter = goodsPicAdapter
        goodsPicAdapter.setOnItemAddListener(object : GoodsPicAdapter.OnItemAddListener {
            override fun onItemAdd(view: android.view.View?, post: Int) {
                requestPermissions()
            }
        })
        goodsPicAdapter.setOnItemDeleteListener(object : GoodsPicAdapter.OnItemDeleteListener {
            override fun onItemDelete(view: android.view.View?, post: Int) {
                goodsImages.removeAt(post)
                setAddSlot()
            }
        })
        findViewById<Button>(R.id.goods_pic_update_btn_submit).setOnClickListener { submit() }
        GoodsDetailsImple(this, this).goodsDetails(goodsNo)
    }

    /**
     * URLs of the set pictures in list order, skipping the add slot; the first one is sent as the
     * main picture.
     */
    private fun pics(): List<String> = goodsImages.filter { it["state"] == "0" }.map { it["img"] as String }

    /** Keeps one empty "add" slot at the end while fewer than five pictures are set. */
    private fun setAddSlot() {
        // Any old add slot is dropped first, so at most one exists and it always ends the list.
        // For example, with 4 pictures a slot is added (5 entries), and with 5 pictures none is
        // added.
        goodsImages.removeAll { it["state"] == "1" }
        if (goodsImages.size < maxPic) goodsImages.add(hashMapOf("type" to "img", "state" to "1"))
        goodsPicAdapter.notifyDataSetChanged()
    }

    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        RxPermissions(this)
            .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                if (it) {
                    // The picker is limited to the free places, e.g. 2 set pictures allow 3 more.
                    MultiImageSelector.create().count(maxPic - pics().size).start(this, PIC_CODE)
                } else {
                    CommUtil.showPermissionsTipsDialog(this, "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机与读写手机存储权限，以正常使用相关功能")
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PIC_CODE && resultCode == RESULT_OK && data != null) {
            // select_result holds the chosen file paths; each file is compressed and uploaded on
            // its own, so the uploads return one by one.
            data.getStringArrayListExtra("select_result")?.forEach { compress(File(it)) }
        }
    }

    private fun compress(file: File) {
        // Files below 100 KB are passed through uncompressed, and the filter also passes through
        // GIFs and empty paths.
        Luban.with(this)
            .load(file)
            .ignoreBy(100)
            .setTargetDir(FileUtils.getFolder())
            .filter(CompressionPredicate { path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) })
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                override fun onSuccess(file: File?) {
                    // A null result stops with a toast; otherwise the file is uploaded as a NORMAL
                    // shop picture.
                    if (file == null) showToast("图片异常") else imageUploadImple.uploadImage(
                        hashMapOf<String, Any>("picType" to "NORMAL", "catalog" to "shop"), hashMapOf("picFile" to file))
                }

                override fun onError(e: Throwable?) {
                    showToast("数据异常")
                }
            }).launch()
    }

    private fun submit() {
        val list = pics()
        // At least one picture is required, because the first becomes goodsImg.
        if (list.isEmpty()) {
            showToast("请选择主图图片")
            return
        }
        val vo = GoodsCreateVo()
        vo.goodsNo = goodsNo
        vo.shopId = spUtils.getString("shopId")
        vo.goodsKind = goodsKind
        vo.goodsImg = list[0]
        // getOrNull leaves missing pictures null; e.g. two pictures fill goodsImg and img1 and
        // leave img2 to img4 null.
        vo.img1 = list.getOrNull(1)
        vo.img2 = list.getOrNull(2)
        vo.img3 = list.getOrNull(3)
        vo.img4 = list.getOrNull(4)
        goodsUpdateImple.goodsUpdate(vo)
    }

    override fun getData(model: GoodsDetailsModel) {
        if ("0" != model.code) {
            showToast(model.message)
            return
        }
        val item = model.data
        // A goodsKind passed in the extras takes precedence over the loaded one.
        if (goodsKind == null) goodsKind = item.goodsKind
        goodsImages.clear()
        // Empty values and the literal text "null" are skipped, so absent pictures create no row.
        listOf(item.goodsImg, item.img1, item.img2, item.img3, item.img4)
            .filter { !TextUtils.isEmpty(it) && it != "null" }
            .forEach { goodsImages.add(hashMapOf("type" to "img", "state" to "0", "img" to it)) }
        setAddSlot()
    }

    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        // The path is inserted at index pics().size, right after the set pictures and before the
        // add slot. This happens only while fewer than five pictures are set, so uploads that
        // finish after the list is full are dropped.
        if (!TextUtils.isEmpty(imageUploadModel.data.imgPath) && pics().size < maxPic) {
            goodsImages.add(pics().size, hashMapOf("type" to "img", "state" to "0", "img" to imageUploadModel.data.imgPath))
            setAddSlot()
        }
    }

    override fun getData(response: GoodsUpdateModel) {
        if ("0" != response.code) {
            showToast(response.message)
            return
        }
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Every failure shows the same fixed message; the error text is not shown.
     */
    override fun showError(error: String?) {
        showToast("网络错误")
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
