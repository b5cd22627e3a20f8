/*
 * Edits one existing goods item: it loads the item's details, images, video, specs, shop types and
 * freight templates, lets the seller change them, and sends the result as one update request. Each
 * server call goes through a presenter built in initView with this activity as its listener, and
 * each reply comes back through an overloaded getData. initView starts the details, type list and
 * freight list requests, and the details reply then asks for the video info and the spec list.
 * goodsImages is the model shared with the picture grid: an optional add-image entry at index 0,
 * the images, then a video slot last.
 */
package com.melrirex.seller.activity.goods

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Handler
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClient
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.activity.WebViewVideoActivity
import com.melrirex.seller.adapter.ExpressListAdapter
import com.melrirex.seller.adapter.goods.GoodsPicAdapter
import com.melrirex.seller.adapter.goods.GoodsSpecUpdateAdapter
import com.melrirex.seller.adapter.goods.GoodsTypeListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.app.video.VideoGetPlayAuthModel
import com.melrirex.seller.model.app.video.VideoGetPlayAuthVo
import com.melrirex.seller.model.app.video.VideoGetUploadAuthModel
import com.melrirex.seller.model.app.video.VideoGetUploadAuthVo
import com.melrirex.seller.model.app.video.VideoInfoModel
import com.melrirex.seller.model.app.video.VideoInfoVo
import com.melrirex.seller.model.app.video.VideoRefreshAuthModel
import com.melrirex.seller.model.app.video.VideoRefreshAuthVo
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.express.ExpressCreateModel
import com.melrirex.seller.model.express.ExpressListModel
import com.melrirex.seller.model.goods.GoodsDeleteModel
import com.melrirex.seller.model.goods.GoodsDetailsModel
import com.melrirex.seller.model.goods.GoodsShelfModel
import com.melrirex.seller.model.goods.GoodsSpecCreateModel
import com.melrirex.seller.model.goods.GoodsSpecListModel
import com.melrirex.seller.model.goods.GoodsSpecUpdateModel
import com.melrirex.seller.model.goods.GoodsTypeCreateModel
import com.melrirex.seller.model.goods.GoodsTypeListModel
import com.melrirex.seller.model.goods.GoodsUpdateModel
import com.melrirex.seller.model.goods.GoodsUpdateVo
import com.melrirex.seller.model.goods.GoodsVideoInfoModel
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.app.video.auth.play.VideoGetPlayAuthImple
import com.melrirex.seller.presenter.app.video.auth.play.VideoGetPlayAuthListener
import com.melrirex.seller.presenter.app.video.auth.refresh.VideoRefreshAuthImple
import com.melrirex.seller.presenter.app.video.auth.refresh.VideoRefreshAuthListener
import com.melrirex.seller.presenter.app.video.auth.upload.VideoGetUploadAuthImple
import com.melrirex.seller.presenter.app.video.auth.upload.VideoGetUploadAuthListener
import com.melrirex.seller.presenter.app.video.info.VideoInfoImple
import com.melrirex.seller.presenter.app.video.info.VideoInfoListener
import com.melrirex.seller.presenter.express.create.ExpressCreateImple
import com.melrirex.seller.presenter.express.create.ExpressCreateListener
import com.melrirex.seller.presenter.express.list.ExpressListImple
import com.melrirex.seller.presenter.express.list.ExpressListListener
import com.melrirex.seller.presenter.goods.delete.GoodsDeleteImple
import com.melrirex.seller.presenter.goods.delete.GoodsDeleteListener
import com.melrirex.seller.presenter.goods.details.GoodsDetailsImple
import com.melrirex.seller.presenter.goods.details.GoodsDetailsListener
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfImple
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfListener
import com.melrirex.seller.presenter.goods.specCreate.GoodsSpecCreateImple
import com.melrirex.seller.presenter.goods.specCreate.GoodsSpecCreateListener
import com.melrirex.seller.presenter.goods.specList.GoodsSpecListImple
import com.melrirex.seller.presenter.goods.specList.GoodsSpecListListener
import com.melrirex.seller.presenter.goods.specUpdate.GoodsSpecUpdateImple
import com.melrirex.seller.presenter.goods.specUpdate.GoodsSpecUpdateListener
import com.melrirex.seller.presenter.goods.typeCreate.GoodsTypeCreateImple
import com.melrirex.seller.presenter.goods.typeCreate.GoodsTypeCreateListener
import com.melrirex.seller.presenter.goods.typeList.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.typeList.GoodsTypeListListener
import com.melrirex.seller.presenter.goods.update.GoodsUpdateImple
import com.melrirex.seller.presenter.goods.update.GoodsUpdateListener
import com.melrirex.seller.presenter.goods.video.info.GoodsVideoInfoImple
import com.melrirex.seller.presenter.goods.video.info.GoodsVideoInfoListener
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.upload.MultiUploadActivity
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ConvertUtil
import com.melrirex.seller.util.FileUtils
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.CustomView

import java.io.File
import java.io.Serializable

import me.nereo.multi_image_selector.MultiImageSelector

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Implements one listener interface per presenter it creates, and a single showError,
 * onRequestStart and onRequestFinish serves all of them. Every getData overload below is the reply
 * path for one of those presenters.
 */
class GoodsUpdateActivity : BaseActivity(), View.OnClickListener, ImageUploadListener, GoodsTypeListListener, GoodsTypeCreateListener, ExpressListListener, ExpressCreateListener, GoodsDetailsListener, GoodsVideoInfoListener, GoodsShelfListener, GoodsDeleteListener, GoodsUpdateListener, GoodsSpecListListener, GoodsSpecCreateListener, VideoGetUploadAuthListener, VideoGetPlayAuthListener, VideoRefreshAuthListener, GoodsSpecUpdateListener, VideoInfoListener {

    /**
     * Request codes for startActivityForResult. onActivityResult tells the returning screen apart
     * only by these values, so each must stay distinct.
     */
    private val PIC_CODE = 1
    private val DETAILS_CODE = 2
    private val CATEGORY_CODE = 3
    private val MER_PRICE_CODE = 4 // 同行分销价
    private val VIDEO_CODE = 5  // 视频

    private var onSubmitListener: OnSubmitListener? = null

    /**
     * Holds "Y" or "N". Only "Y" makes complete send merchantPrice and makes getSpec send each
     * spec's merchantPrice. It is overwritten by the details reply and by the
     * MerPriceUpdateActivity result.
     */
    private var isOpenMerchantPrice = "N" // 是否开启同行分销价 默认否
    /**
     * complete reads this with !! when isOpenMerchantPrice is "Y", so it must be non-null whenever
     * that flag is set.
     */
    private var merchantPrice: Double? = null // 同行分销价
    private var shopId: String? = null
    /**
     * -1 means no shop type is chosen, and complete refuses to submit while it holds -1. It is set
     * from the details reply and from the confirm button of the type list dialog.
     */
    private var goodsTypeId = -1L
    /**
     * -1 means no platform category. requestForGoodsTypeCreate adds it to the request only when it
     * differs from -1, and it is set from the category screen's result.
     */
    private var goodsPlatformTypeId = -1L
    /**
     * Identifies the item in every goods, spec and video request. initView sets it from the intent
     * extra, or to an empty string when the extra is missing.
     */
    private var goodsNo: String? = null
    private var goodsTypeName: String? = null
    private var typeListDialog: Dialog? = null
    private var typeAddDialog: Dialog? = null
    private var etTypeName: EditText? = null // 添加类型的名称
    private var typeListView: View? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Rows of the type list dialog, as maps with position, goodsPlatformTypeId, goodsTypeId and
     * goodsTypeName. The list reply appends to it, so every reload clears it first.
     */
    private var typeList: MutableList<Map<String, Any?>>? = null
    private var goodsTypeListImple: GoodsTypeListImple? = null
    private var goodsTypeCreateImple: GoodsTypeCreateImple? = null
    /**
     * Index of the selected row in typeList. It is copied into each row map when the list is
     * rebuilt, and the dialog's confirm button reads typeList at this index.
     */
    private var position: Int = 0
    private var goodsTypeListAdapter: GoodsTypeListAdapter? = null
    private var imageUploadImple: ImageUploadImple? = null
    private var goodsPicAdapter: GoodsPicAdapter? = null
    /**
     * Grid model of maps keyed by type (img or video) and state ("0" for a real entry, "1" for an
     * add button), plus img, thumb, coverURL or videoId. Example after loading two images and no
     * video: add button, image, image, video add button.
     */
    private var goodsImages: MutableList<Map<String, Any?>>? = null
    private var goodsSpecAdapter: GoodsSpecUpdateAdapter? = null
    private var goodsSpecListImple: GoodsSpecListImple? = null
    private var goodsSpecCreateImple: GoodsSpecCreateImple? = null
    private var specAddDialog: Dialog? = null
    private var isFreeSwitch: Switch? = null
    private var dialog1: Dialog? = null
    private var expressListDialog: Dialog? = null
    private var expressAddDialog: Dialog? = null
    private var expressListView: View? = null
    private var expressRecyclerView: RecyclerView? = null
    /**
     * Rows of the freight template dialog, built the same way as typeList. The list reply appends,
     * so each reload clears it first.
     */
    private var expressList: MutableList<Map<String, Any?>>? = null
    /**
     * Freight template id taken from the list dialog's confirm button. complete sends it only when
     * it is non-empty.
     */
    private var expressId: String? = null
    /**
     * Index of the selected template row, read by the confirm button and copied into each rebuilt
     * row map.
     */
    private var expressPosition: Int = 0
    private var etExpressName: EditText? = null
    private var etFirstFee: EditText? = null
    private var etAddFee: EditText? = null
    private var expressListImple: ExpressListImple? = null
    private var expressCreateImple: ExpressCreateImple? = null
    private var expressListAdapter: ExpressListAdapter? = null
    /**
     * Description image URLs. complete maps the first three to describeImg1 through describeImg3.
     * The list is filled from the details reply and replaced whole by the details screen's result.
     */
    private var imageUrlList: MutableList<String>? = ArrayList()
    /**
     * Cover image returned by the details screen. complete sends it only when it is non-empty.
     */
    private var indexImg: String? = null
    private var detailsVideo: String? = null
    /**
     * True when the details reply has isStock "Y". It locks the picture grid against adds and
     * deletes, and it switches complete and getSpec to a retail price in place of the amount and
     * discount fields.
     */
    private var isStock: Boolean = false
    /**
     * Supply cost from the details reply, used only while isStock holds. complete rejects a retail
     * price below it: cost 12.5 with retail 10 shows a toast and sends nothing.
     */
    private var stockSupplyCost: Double = 0.toDouble()
    /**
     * Name of a GoodsKind value. complete requires a cost price for INTEGRAL and PENSION and a
     * discount price otherwise. It is set from the intent, the kind dialog, the radio group and
     * the details reply.
     */
    private var goodsKind = GoodsKind.NORMAL.name//商品类型 默认普通
    /**
     * Passed to the details screen and replaced by its result. The video info reply also fills it.
     */
    private var videoType: String? = null
    // 图片元素
    private var img = "img"
    // 视频元素
    private var video = "video"
    // 商品图列表最多的元素数
    private val maxPicSize = 6
    private var goodsDetailsImple: GoodsDetailsImple? = null
    private var goodsShelfImple: GoodsShelfImple? = null
    private var goodsDeleteImple: GoodsDeleteImple? = null
    /**
     * "1" or "0". The shelf button shows 上架 when it is "0" and 下架 otherwise, and
     * requestForGoodsShelf sends the opposite value.
     */
    private var isShelf: String? = null// 是否上架
    private var goodsUpdateImple: GoodsUpdateImple? = null
    /**
     * Spec rows shown by goodsSpecAdapter. The spec list reply appends to it, so reloads clear it
     * first. The MerPriceUpdateActivity result replaces its whole content.
     */
    private var goodsSpecList: MutableList<GoodsSpecListModel.DataBean>? = null
    /**
     * Video upload client set up by initUpload. Its start callback hands over uploadAuth and
     * uploadAddress, so both must be stored before start is called.
     */
    private var uploader: VODUploadClient? = null
    private var goodsVideoInfoImple: GoodsVideoInfoImple? = null
    private var videoGetUploadAuthImple: VideoGetUploadAuthImple? = null
    private var videoGetPlayAuthImple: VideoGetPlayAuthImple? = null
    private var videoRefreshAuthImple: VideoRefreshAuthImple? = null
    private var videoInfoImple: VideoInfoImple? = null
    /**
     * Upload credential from the upload auth reply. A refresh reply replaces it when the client
     * reports an expired token.
     */
    private var uploadAuth: String? = null
    /**
     * Upload address from the upload auth reply, passed to the client together with uploadAuth
     * when a file starts.
     */
    private var uploadAddress: String? = null
    /**
     * Video id. It comes from the video info reply for an existing video or from the upload auth
     * reply for a new one. It is stored as videoId in grid entries and used for the token refresh
     * request.
     */
    private var topVideo: String? = null
    private var mFile: File? = null
    /**
     * First play URL from the video info reply. startPlay opens it when the video entry is tapped.
     */
    private var playURL: String? = null
    /**
     * Created with the activity, so runnables posted to it run on the thread that built the
     * activity. The upload callbacks use it to touch the views.
     */
    private var handler = Handler()
    /**
     * Frame taken from the chosen video in onActivityResult. It is placed in the grid entry once
     * the upload succeeds.
     */
    private var thumbBitmap: Bitmap? = null

    /**
     * 添加商品图
     */
    private fun addGoodsImages(img: String?) {
        // Empty URLs are skipped, so a missing image leaves no gap in the grid. Each added entry
        // is a real image (state "0").
        if (CommUtil.isEmpty(img)) return
        val map = HashMap<String, Any?>()
        map["type"] = this.img
        map["state"] = "0"
        map["img"] = img
        goodsImages!!.add(map)
    }

    /**
     * 添加商品描述图片
     */
    private fun addGoodsDescribeImg(url: String?) {
        if (CommUtil.isEmpty(url)) return
        // Empty URLs are skipped, so the list stays compact and complete fills the describeImg
        // slots in order.
        imageUrlList!!.add(url!!)
    }

    /**
     * 添加商品图片
     */
    private fun addImg() {
        // Room left for images, counting the add button and the video slot as part of goodsImages.
        // Example: add button, 2 images and video slot give 6 - 4 + 1 = 3 more picks, for at most
        // five images.
        val count = maxPicSize - goodsImages!!.size + 1
        MultiImageSelector.create().count(count).start(this, PIC_CODE)
    }

    /**
     * Wires the radio group and the spec and picture adapters. initView calls this after its own
     * radio group check, so that first check fires no listener and changes no state.
     */
    private fun addListener() {
        (findViewById<View>(R.id.goods_update_radio_group) as RadioGroup).setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.goods_update_rb1 -> {
                    (findViewById<View>(R.id.goods_update_rl_discount) as RelativeLayout).visibility = View.VISIBLE // 折扣
                    (findViewById<View>(R.id.goods_update_tv_add_spec) as TextView).visibility = View.VISIBLE // 添加规格
                    (findViewById<View>(R.id.goods_update_rl_cost) as RelativeLayout).visibility = View.GONE // 成本
                    goodsKind = GoodsKind.NORMAL.name
                }
                R.id.goods_update_rb2 -> {
                    (findViewById<View>(R.id.goods_update_rl_discount) as RelativeLayout).visibility = View.GONE // 折扣
                    (findViewById<View>(R.id.goods_update_tv_add_spec) as TextView).visibility = View.GONE // 添加规格
                    (findViewById<View>(R.id.goods_update_rl_cost) as RelativeLayout).visibility = View.VISIBLE// 成本
                    goodsKind = GoodsKind.INTEGRAL.name
                }
            }
        }
        // The spec adapter asks for a reload. The list is cleared first because the spec list
        // reply appends to it.
        goodsSpecAdapter!!.setOnRefreshListener(object : GoodsSpecUpdateAdapter.OnRefreshListener {
            override fun onRefresh() {
                goodsSpecList!!.clear()
                requestForGoodsSpecList()
            }
        })
        goodsPicAdapter!!.setOnItemClickListener(object : GoodsPicAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Only a real video entry (state "0") opens playback, using playURL. Taps on
                // images or add buttons do nothing here.
                val type = goodsImages!![position]["type"] as String
                val state = goodsImages!![position]["state"] as String
                if (type == video && state == "0") {
                    startPlay()
                }
            }
        })
        goodsPicAdapter!!.setOnItemDeleteListener(object : GoodsPicAdapter.OnItemDeleteListener {
            override fun onItemDelete(view: View, position: Int) {
                // Stock items keep their pictures fixed, so deletes are ignored.
                if (isStock) return
                // After the removal, a real entry at index 0 means no add button is present, so
                // one is inserted there. Example: five images plus the video slot, delete one
                // image, and the add button comes back at index 0.
                goodsImages!!.removeAt(position)
                // 首项是否是添加图片元素
                if (goodsImages!![0]["state"] == "0") {
                    val map = HashMap<String, Any?>()
                    map["type"] = img
                    map["state"] = "1"
                    goodsImages!!.add(0, map)
                }
                goodsPicAdapter!!.notifyDataSetChanged()
            }
        })
        goodsPicAdapter!!.setOnItemAddListener(object : GoodsPicAdapter.OnItemAddListener {
            override fun onItemAdd(view: View, position: Int) {
                // Stock items cannot add pictures. Index 0 is the image add button. Any other add
                // entry is the video slot at the end, which opens the video picker.
                if (isStock) return
                if (position == 0) {
                    requestCameraPermissions()
                    return
                }
                video()
            }
        })
    }

    /**
     * Reads the form, checks it in a fixed order, builds a GoodsUpdateVo and sends it. The first
     * failed check shows a toast and nothing is sent. For stock items the retail price overrides
     * the amount, discount and cost.
     */
    private fun complete() {
        val goodsName = (findViewById<View>(R.id.goods_update_et_name) as EditText).text.toString().trim { it <= ' ' }
        val goodsAmount = (findViewById<View>(R.id.goods_update_et_amount) as EditText).text.toString().trim { it <= ' ' } // 原价
        val goodsDiscount = (findViewById<View>(R.id.goods_update_et_discount) as EditText).text.toString().trim { it <= ' ' } // 折扣价
        val cost = (findViewById<View>(R.id.goods_update_et_cost) as EditText).text.toString().trim { it <= ' ' } // 成本
        val stock = (findViewById<View>(R.id.goods_update_et_stock) as EditText).text.toString().trim { it <= ' ' } // 库存
        val desc = (findViewById<View>(R.id.goods_update_et_desc) as EditText).text.toString().trim { it <= ' ' } // 描述文字
        val retailAmount = (findViewById<View>(R.id.goods_update_et_retail_amount) as EditText).text.toString().trim { it <= ' ' } // 零售价
        val isShare = if ((findViewById<View>(R.id.goods_update_switch_share) as Switch).isChecked) "1" else "0" // 商品是否共享给其他门店使用，是 “1”否 “0”默认是
        if (goodsName == "") {
            showToast("请输入商品名称")
            return
        }
        if (goodsImages!!.isEmpty()) {
            showToast("请选择商品图片")
            return
        }
        // Stock items skip this check, because their stock field is disabled.
        if (!isStock && stock == "") {
            showToast("请输入库存")
            return
        }
        if (goodsTypeId == -1L) {
            showToast("请选择商品类型")
            return
        }
        if (goodsAmount == "") {
            showToast("请输入原价")
            return
        }
        val goodsUpdateVo = GoodsUpdateVo()
        try {
            // Fills goodsImg and img1 to img4 by position j, reading the URL from i, which steps
            // past a leading add button. Example: with add button, A, B and video slot, j=0 gives
            // goodsImg A and j=1 gives img1 B. A failed cast inside the loop is caught and
            // printed, and later slots stay unset.
            val goodsImgNum = goodsImages!!.size
            for (j in 0 until goodsImgNum) {
                val type = goodsImages!![j]["type"] as String
                val firstItemState = goodsImages!![0]["state"] as String
                val i = if ("0" == firstItemState) {
                    j
                } else {
                    j + 1
                }
                if (type == img) {
                    if (j == 0) {
                        goodsUpdateVo.goodsImg = goodsImages!![i]["img"] as String
                    }
                    if (j == 1) {
                        goodsUpdateVo.img1 = goodsImages!![i]["img"] as String
                    }
                    if (j == 2) {
                        goodsUpdateVo.img2 = goodsImages!![i]["img"] as String
                    }
                    if (j == 3) {
                        goodsUpdateVo.img3 = goodsImages!![i]["img"] as String
                    }
                    if (j == 4) {
                        goodsUpdateVo.img4 = goodsImages!![i]["img"] as String
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // At most three description images are sent. Entries past index 2 are not read.
        for (j in imageUrlList!!.indices) {
            if (j == 0) {
                goodsUpdateVo.describeImg1 = imageUrlList!![j]
            }
            if (j == 1) {
                goodsUpdateVo.describeImg2 = imageUrlList!![j]
            }
            if (j == 2) {
                goodsUpdateVo.describeImg3 = imageUrlList!![j]
            }
        }
        // 运费模板id
        if (!CommUtil.isEmpty(expressId)) {
            goodsUpdateVo.expressId = expressId!!
        }
        // 商品类型 是否加价
        if (goodsKind == GoodsKind.INTEGRAL.name || goodsKind == GoodsKind.PENSION.name) {
            // INTEGRAL and PENSION items are priced by cost alone. Their discount is sent as 0 and
            // the share flag is not set.
            if (cost == "") {
                showToast("请输入成本价")
                return
            }
            goodsUpdateVo.goodsCost = java.lang.Double.parseDouble(cost)
            goodsUpdateVo.goodsDiscount = 0.toDouble()
        } else {
            if (goodsAmount == "") {
                showToast("请输入原价")
                return
            }
            if (goodsDiscount == "") {
                showToast("请输入折扣价")
                return
            }
            // For normal items the discount price is also sent as the cost, and the share switch
            // is sent only in this branch.
            goodsUpdateVo.goodsDiscount = java.lang.Double.parseDouble(goodsDiscount)
            goodsUpdateVo.goodsCost = java.lang.Double.parseDouble(goodsDiscount)
            goodsUpdateVo.share = isShare
        }


        // 封面图
        if (!TextUtils.isEmpty(indexImg)) {
            goodsUpdateVo.indexImg = indexImg!!
        }

        // open_merchant_price
        if (isOpenMerchantPrice == "Y") goodsUpdateVo.merchantPrice = merchantPrice!!
        // The flag is sent in every case, while merchantPrice was added only when the flag is "Y".
        goodsUpdateVo.openMerchantPrice = isOpenMerchantPrice



        // For stock items this amount is overwritten below by the retail price.
        goodsUpdateVo.goodsAmount = java.lang.Double.parseDouble(goodsAmount)
        goodsUpdateVo.goodsDescribe = desc
        goodsUpdateVo.goodsName = goodsName
        goodsUpdateVo.goodsTypeId = goodsTypeId
        goodsUpdateVo.shopId = shopId!!
        if (isStock) {// 库存
            if (TextUtils.isEmpty(retailAmount)) {
                showToast("请输入零售价")
                return
            }
            // Retail must be at least the supply cost, and equal values pass: cost 20.0 with
            // retail 20.0 is accepted.
            if (stockSupplyCost > java.lang.Double.parseDouble(retailAmount)) {
                showToast("零售价不可低于供货价")
                return
            }
            // One retail value fills the retail, amount, discount and cost fields, replacing the
            // prices set earlier in this method.
            goodsUpdateVo.retailAmount = java.lang.Double.parseDouble(retailAmount)
            goodsUpdateVo.goodsAmount = java.lang.Double.parseDouble(retailAmount)
            goodsUpdateVo.goodsDiscount = java.lang.Double.parseDouble(retailAmount)
            goodsUpdateVo.goodsCost = java.lang.Double.parseDouble(retailAmount)
        } else {
            // Only non-stock items send a stock count.
            goodsUpdateVo.goodsStock = Integer.parseInt(stock)
        }
        goodsUpdateVo.goodsNo = goodsNo!!
        requestForGoodsUpdate(goodsUpdateVo)
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * Presenters report the start and end of a request here, and the same loadingView is also
     * shown and dismissed by the video upload callbacks.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * 添加类型
     */
    private fun addGoodsType() {
        // Stores the trimmed name in goodsTypeName, which requestForGoodsTypeCreate then reads. An
        // empty name stops with a toast.
        goodsTypeName = etTypeName!!.text.toString().trim { it <= ' ' }
        if (CommUtil.isEmpty(goodsTypeName)) {
            showToast("请输入类型名称")
            return
        }
        requestForGoodsTypeCreate()
    }

    /**
     * Creates a top-level type (parentId 0) sorted after the current rows: with 4 rows loaded,
     * sort is 4.
     */
    private fun requestForGoodsTypeCreate() {
        val map = HashMap<String, Any?>()
        map["shopId"] = shopId!!
        map["parentId"] = 0
        map["sort"] = typeList!!.size
        map["goodsTypeName"] = goodsTypeName!!
        if (goodsPlatformTypeId != -1L) map["goodsPlatformTypeId"] = goodsPlatformTypeId
        goodsTypeCreateImple!!.goodsTypeCreate(map)
    }

    /**
     * The full edit and the shelf toggle both go through this presenter call.
     */
    private fun requestForGoodsUpdate(goodsUpdateVo: GoodsUpdateVo) {
        goodsUpdateImple!!.goodsUpdate(goodsUpdateVo)
    }

    /**
     * 底部商品类型弹框
     */
    private fun showTypeListDialog() {
        // Shows the prebuilt typeListView as a full-width bottom sheet half the screen height
        // minus 100 px: a screen 1920 px high gives 860 px. Its rows come from the list request
        // made in initView.
        val windowManager = windowManager
        val display = windowManager.defaultDisplay
        val width = display.width
        val window4 = windowManager
        val display4 = window4.defaultDisplay
        val height = display4.height

        typeListDialog!!.setContentView(typeListView)
        val window = typeListDialog!!.window
        window!!.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = height / 2 - 100
        lp.x = 0
        lp.y = 0
        window.attributes = lp
        typeListDialog!!.show()

    }

    /**
     * 展示添加类型的dialog
     */
    private fun showTypeAddDialog() {
        // Inflates a fresh form on each call and points etTypeName at its field, which
        // addGoodsType reads. Confirm and cancel are routed through onClick.
        val windowManager = windowManager
        val display = windowManager.defaultDisplay
        val width = display.width
        val window4 = windowManager
        val display4 = window4.defaultDisplay
        val height = display4.height
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_goods_type_add, null)
        etTypeName = view.findViewById<EditText>(R.id.dialog_gta_et_type_name)
        val tvConfirm = view.findViewById<View>(R.id.dialog_gta_tv_confirm) as TextView
        val tvCancel = view.findViewById<View>(R.id.dialog_gta_tv_cancel) as TextView
        tvConfirm.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        typeAddDialog!!.setContentView(view)
        val dialogWindow = typeAddDialog!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        typeAddDialog!!.show()

    }

    /**
     * 添加规格弹框
     */
    private fun showSpecAddDialog() {

        // Builds a new spec form on each call. Confirm needs all four fields and sends a create
        // request. The dialog is dismissed and the list reloaded only when the create reply
        // succeeds.
        val windowManager = windowManager
        val display = windowManager.defaultDisplay
        val width = display.width
        val window4 = windowManager
        val display4 = window4.defaultDisplay
        val height = display4.height
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_goods_spec, null)
        val etSpecName = view.findViewById<View>(R.id.dialog_goods_spec_et_spec_name) as EditText
        val etSpecAmount = view.findViewById<View>(R.id.dialog_goods_spec_et_spec_amount) as EditText
        val etSpecDiscount = view.findViewById<View>(R.id.dialog_goods_spec_et_spec_discount) as EditText
        val etSpecStock = view.findViewById<View>(R.id.dialog_goods_spec_et_spec_stock) as EditText
        val tvConfirm = view.findViewById<View>(R.id.dialog_goods_spec_tv_confirm) as TextView
        val tvCancel = view.findViewById<View>(R.id.dialog_goods_spec_tv_cancel) as TextView
        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val goodsSpecName = etSpecName.text.toString().trim { it <= ' ' }
                val goodsSpecAmount = etSpecAmount.text.toString().trim { it <= ' ' }
                val goodsSpecDiscount = etSpecDiscount.text.toString().trim { it <= ' ' }
                val goodsSpecStock = etSpecStock.text.toString().trim { it <= ' ' }
                if (goodsSpecName == "") {
                    showToast("请输入规格名")
                    return
                }
                if (goodsSpecAmount == "") {
                    showToast("请输入原价")
                    return
                }
                if (goodsSpecDiscount == "") {
                    showToast("请输入折扣价")
                    return
                }
                if (goodsSpecStock == "") {
                    showToast("请输入库存")
                    return
                }
                val map = HashMap<String, Any?>()
                map["goodsNo"] = goodsNo!!
                map["goodsSpecName"] = goodsSpecName
                // The spec cost is taken from the discount field, just as complete does for normal
                // items.
                map["goodsSpecCost"] = java.lang.Double.parseDouble(goodsSpecDiscount)
                map["goodsSpecAmount"] = java.lang.Double.parseDouble(goodsSpecAmount)
                map["goodsSpecDiscount"] = java.lang.Double.parseDouble(goodsSpecDiscount)
                map["goodsSpecStock"] = Integer.parseInt(goodsSpecStock)
                requestForGoodsSpecCreate(map)
            }
        })
        tvCancel.setOnClickListener { specAddDialog!!.dismiss() }
        specAddDialog!!.setContentView(view)
        val dialogWindow = specAddDialog!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        specAddDialog!!.show()

    }

    private fun requestForGoodsSpecCreate(map: Map<String, Any?>) {
        goodsSpecCreateImple!!.goodsSpecCreate(map)
    }

    /**
     * 同行分销价展示
     */
    private fun merPrice() {
        // Hands the flag, the price and the spec list to MerPriceUpdateActivity. Its result,
        // handled under MER_PRICE_CODE, replaces all three.
        val intent = Intent(this, MerPriceUpdateActivity::class.java)
        intent.putExtra("isOpenMerchantPrice", isOpenMerchantPrice)
        intent.putExtra("merchantPrice", merchantPrice)
        intent.putExtra("goodsSpecList", goodsSpecList as Serializable)
        startActivityForResult(intent, MER_PRICE_CODE)
    }

    /**
     * Asks for this shop's top-level types (parentId 0). The reply appends them to typeList.
     */
    private fun requestForGoodsTypeList() {
        val map = HashMap<String, Any?>()
        map["shopId"] = shopId!!
        map["parentId"] = 0
        goodsTypeListImple!!.goodsTypeList(map)
    }

    private fun showDeleteDialog() {
        // Only the positive button sends the delete request. The activity finishes when the
        // reply's data is true.
        CustomDialog.Builder(this).setMessage("您要删除这个商品吗？").setNegativeButton("取消", DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }).setPositiveButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                dialogInterface.dismiss()
                requestForGoodsDelete()
            }
        }).create().show()

    }

    private fun requestForGoodsDelete() {
        goodsDeleteImple!!.goodsDelete(goodsNo)
    }

    /**
     * 商品类型添加dialog
     */
    private fun initGoodsTypeDialogView() {
        // Builds the two type dialogs and the list view once, and showTypeListDialog reuses that
        // view. Both adapter callbacks clear and reload the list rather than just redrawing it, so
        // each row map picks up the new position.
        typeAddDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        typeListDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        typeList = ArrayList()
        typeListView = LayoutInflater.from(this).inflate(R.layout.dialog_goods_type_list, null)
        val btnConfirm = typeListView!!.findViewById<View>(R.id.dialog_gtl_btn_confirm) as Button
        val tvAdd = typeListView!!.findViewById<View>(R.id.dialog_gtl_tv_add_type) as TextView
        btnConfirm.setOnClickListener(this)
        tvAdd.setOnClickListener(this)
        goodsTypeListAdapter = GoodsTypeListAdapter(this, typeList!!)

        recyclerView = typeListView!!.findViewById<View>(R.id.dialog_gtl_rv) as RecyclerView
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = linearLayoutManager
        recyclerView!!.adapter = goodsTypeListAdapter
        goodsTypeListAdapter!!.setOnRefresh(object : GoodsTypeListAdapter.OnRefresh {
            override fun onRefresh() {
                // A refresh resets the selection to the first row.
                position = 0
                typeList!!.clear()
                requestForGoodsTypeList()
            }
        })
        goodsTypeListAdapter!!.setOnItemClickListener(object : GoodsTypeListAdapter.OnItemClickListener {
            override fun onItemClick(viewType: View, position: Int) {
                // Records the tapped row as the selection before reloading.
                this@GoodsUpdateActivity.position = position
                typeList!!.clear()
                requestForGoodsTypeList()
            }
        })
    }

    /**
     * 初始化视频上传
     */
    private fun initUpload() {
        // Creates the upload client and registers its callbacks. onActivityResult queues the file
        // and asks for upload auth. The auth reply stores the credentials and calls start,
        // onUploadStarted hands them to the client, and a successful upload turns the grid's last
        // entry into the uploaded video.
        uploader = VODUploadClientImpl(applicationContext)
        uploader!!.setRegion(MultiUploadActivity.VOD_REGION)
        uploader!!.setRecordUploadProgressEnabled(MultiUploadActivity.VOD_RECORD_UPLOAD_PROGRESS_ENABLED)
        val callback = object : VODUploadCallback() {
            override fun onUploadSucceed(info: UploadFileInfo) {
                OSSLog.logDebug("onsucceed ------------------" + info.filePath)
                // Replaces the last grid entry, the video slot, with the uploaded video.
                // thumbBitmap and topVideo must already be set, by onActivityResult and by the
                // auth reply.
                handler.post {
                    loadingView.dismiss()
                    val map = HashMap<String, Any?>()
                    map["type"] = video
                    map["state"] = "0"
                    map["thumb"] = thumbBitmap!!
                    map["videoId"] = topVideo!!
                    goodsImages!![goodsImages!!.size - 1] = map
                    goodsPicAdapter!!.notifyDataSetChanged()
                }
            }

            override fun onUploadFailed(info: UploadFileInfo, code: String, message: String) {
                OSSLog.logError("onfailed ------------------ " + info.filePath + " " + code + " " + message)
                handler.post {
                    loadingView.dismiss()
                    showToast("$code $message")
                }
            }

            override fun onUploadProgress(info: UploadFileInfo, uploadedSize: Long, totalSize: Long) {
                OSSLog.logDebug("onProgress ------------------ " + info.filePath + " " + uploadedSize + " " + totalSize)
            }

            override fun onUploadTokenExpired() {
                OSSLog.logError("onExpired ------------- ")
                // The refresh request uses topVideo as the video id. Its reply calls
                // resumeWithAuth with the new credential.
                handler.post {
                    val videoRefreshAuthVo = VideoRefreshAuthVo()
                    videoRefreshAuthVo.providerId = Constants.PROVIDER_ID
                    requestForGetRefreshAuth(topVideo!!, videoRefreshAuthVo)
                }
            }

            override fun onUploadRetry(code: String, message: String) {
                OSSLog.logError("onUploadRetry ------------- ")
            }

            override fun onUploadRetryResume() {
                OSSLog.logError("onUploadRetryResume ------------- ")
            }

            override fun onUploadStarted(uploadFileInfo: UploadFileInfo) {
                OSSLog.logError("onUploadStarted ------------- ")
                loadingView.show()
                // The auth and address read here were stored by the upload auth reply before it
                // called start.
                uploader!!.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress)
                OSSLog.logError("file path:" + uploadFileInfo.filePath + ", endpoint: " + uploadFileInfo.endpoint + ", bucket:" + uploadFileInfo.bucket + ", object:" + uploadFileInfo.`object` + ", status:" + uploadFileInfo.status)
            }
        }
        uploader!!.init(callback)
    }

    /**
     * 图片上传
     */
    private fun requestForImageUpload(map: Map<String, Any?>, mapFile: Map<String, File>) {
        imageUploadImple!!.uploadImage(map, mapFile)
    }

    /**
     * Sends one file under the picFile key with fixed picType and catalog values. The reply is
     * handled by the ImageUploadModel getData.
     */
    private fun uploadImg(file: File) {
        val map = HashMap<String, Any?>()
        val mapFile = HashMap<String, File>()
        mapFile["picFile"] = file
        map["picType"] = "NORMAL"
        map["catalog"] = "shop"
        requestForImageUpload(map, mapFile)
    }

    //========  图片压缩
    private fun compress(file: File) {
        // Kept so onSuccess can tell whether Luban handed back the input file itself.
        val source = file
        // Luban leaves files under 100 KB uncompressed, and the filter also keeps GIFs and empty
        // paths uncompressed. mFile holds the latest compressed file so the upload handler can
        // delete it; the original, returned for files Luban skips, is never stored.
        Luban.with(this).load(file).ignoreBy(100).setTargetDir(FileUtils.getFolder()).filter { path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) }.setCompressListener(object : OnCompressListener {
            override fun onStart() {

            }

            override fun onSuccess(file: File?) {
                // A null result stops with a toast, and nothing is uploaded.
                if (file == null) {
                    showToast("图片异常")
                    return
                }
                mFile = if (file == source) null else file
                uploadImg(file)
            }

            override fun onError(e: Throwable?) {
                showToast("数据异常")
            }
        }).launch()
    }

    /**
     * 展示运费模板 设置弹框
     */
    private fun showExpressListDialog() {
        // Same half-height bottom sheet as the type list, showing the reused expressListView.
        val windowManager = windowManager
        val display = windowManager.defaultDisplay
        val width = display.width
        val window4 = windowManager
        val display4 = window4.defaultDisplay
        val height = display4.height
        expressListDialog!!.setContentView(expressListView)
        val window = expressListDialog!!.window
        window!!.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = height / 2 - 100
        lp.x = 0
        lp.y = 0
        window.attributes = lp
        expressListDialog!!.show()

    }

    /**
     * 初始化运费模板dialog view
     */
    private fun initExpressDialogView() {
        // Builds the two freight dialogs and the list view once. Both adapter callbacks clear and
        // reload the list, so the rebuilt rows carry the new expressPosition.
        expressAddDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        expressListDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        expressList = ArrayList()
        expressListView = LayoutInflater.from(this).inflate(R.layout.dialog_express_list, null)
        val btnConfirm = expressListView!!.findViewById<View>(R.id.dialog_express_list_btn_confirm) as Button
        val tvAdd = expressListView!!.findViewById<View>(R.id.dialog_express_list_tv_add_type) as TextView
        btnConfirm.setOnClickListener(this)
        tvAdd.setOnClickListener(this)
        expressListAdapter = ExpressListAdapter(this, expressList!!)
        expressRecyclerView = expressListView!!.findViewById<View>(R.id.dialog_express_list_rv) as RecyclerView
        val linearLayoutManager = LinearLayoutManager(this)
        expressRecyclerView!!.layoutManager = linearLayoutManager
        expressRecyclerView!!.adapter = expressListAdapter
        expressListAdapter!!.setOnItemClickListener(object : ExpressListAdapter.OnItemClickListener {
            override fun onItemClick(viewType: View, position: Int) {
                expressPosition = position
                expressList!!.clear()
                requestForExpressList()
            }
        })
        expressListAdapter!!.setOnRefresh(object : ExpressListAdapter.OnRefreshExpressData {
            override fun onRefresh() {
                expressPosition = 0
                expressList!!.clear()
                requestForExpressList()
            }
        })
    }

    /**
     * Asks for this shop's freight templates. The reply appends them to expressList, so callers
     * clear it first.
     */
    private fun requestForExpressList() {
        expressListImple!!.expressList(shopId)
    }

    /**
     * 展示添加模板的弹框
     */
    private fun showExpressAddDialog() {

        // Each call inflates a new form and points etExpressName, etFirstFee, etAddFee and
        // isFreeSwitch at it. addExpress reads these when confirm is tapped.
        val windowManager = windowManager
        val display = windowManager.defaultDisplay
        val width = display.width
        val window4 = windowManager
        val display4 = window4.defaultDisplay
        val height = display4.height

        val view = LayoutInflater.from(this).inflate(R.layout.dialog_express_add, null)
        etExpressName = view.findViewById<EditText>(R.id.dialog_express_add_et_name)
        etFirstFee = view.findViewById<EditText>(R.id.dialog_express_add_et_first_fee)
        etAddFee = view.findViewById<EditText>(R.id.dialog_express_add_et_add_fee)
        isFreeSwitch = view.findViewById<Switch>(R.id.dialog_express_add_switch_free)
        val llFirstFee = view.findViewById<View>(R.id.dialog_express_add_ll_first_fee) as LinearLayout
        val llAddFee = view.findViewById<View>(R.id.dialog_express_add_ll_add_fee) as LinearLayout
        val tvConfirm = view.findViewById<View>(R.id.dialog_express_add_tv_confirm) as TextView
        val tvCancel = view.findViewById<View>(R.id.dialog_express_add_tv_cancel) as TextView
        tvConfirm.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        // 包邮时隐藏初始金额与叠加金额
        isFreeSwitch!!.setOnCheckedChangeListener { _, isChecked ->
            llFirstFee.visibility = if (isChecked) View.GONE else View.VISIBLE
            llAddFee.visibility = if (isChecked) View.GONE else View.VISIBLE
        }
        expressAddDialog!!.setContentView(view)
        val dialogWindow = expressAddDialog!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        expressAddDialog!!.show()

    }

    /**
     * 添加运费模板
     */
    private fun addExpress() {
        // A free template sends isFree "Y" and no fees. Otherwise both fee fields are required and
        // sent as numbers with isFree "N". The name is always required.
        val expressName = etExpressName!!.text.toString().trim { it <= ' ' }
        val firstFee = etFirstFee!!.text.toString().trim { it <= ' ' }
        val addFee = etAddFee!!.text.toString().trim { it <= ' ' }
        val isFree = isFreeSwitch!!.isChecked
        if (expressName == "") {
            showToast("请输入模板名称")
            return
        }
        val map = HashMap<String, Any?>()
        if (isFree) {
            map["isFree"] = "Y"
        } else {
            if (firstFee == "") {
                showToast("请输入初始金额")
                return
            }
            if (addFee == "") {
                showToast("请输入叠加金额")
                return
            }
            map["isFree"] = "N"
            map["firstFee"] = java.lang.Double.parseDouble(firstFee)
            map["addFee"] = java.lang.Double.parseDouble(addFee)
        }
        map["isDefault"] = if (0 == expressList!!.size) "Y" else "N" //新增第一个默认设置为Y
        map["expressName"] = expressName
        map["shopId"] = shopId!!
        requestForExpressCreate(map)
    }

    private fun requestForExpressCreate(map: Map<String, Any?>) {
        expressCreateImple!!.expressCreate(map)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_goods_update
    }

    /**
     * Builds every presenter first, since the requests at the end of this method use them. It then
     * reads shopId and the intent extras, sets the form for goodsKind, and sends the details, type
     * list and freight list requests.
     */
    override fun initView() {
        imageUploadImple = ImageUploadImple(this, this)
        goodsTypeListImple = GoodsTypeListImple(this, this)
        goodsTypeCreateImple = GoodsTypeCreateImple(this, this)
        expressListImple = ExpressListImple(this, this)
        expressCreateImple = ExpressCreateImple(this, this)
        goodsDetailsImple = GoodsDetailsImple(this, this)
        goodsShelfImple = GoodsShelfImple(this, this)
        goodsDeleteImple = GoodsDeleteImple(this, this)
        goodsUpdateImple = GoodsUpdateImple(this, this)
        goodsSpecListImple = GoodsSpecListImple(this, this)
        goodsSpecCreateImple = GoodsSpecCreateImple(this, this)
        goodsSpecUpdateImple = GoodsSpecUpdateImple(this, this)
        goodsVideoInfoImple = GoodsVideoInfoImple(this, this)
        videoGetUploadAuthImple = VideoGetUploadAuthImple(this, this)
        videoGetPlayAuthImple = VideoGetPlayAuthImple(this, this)
        videoRefreshAuthImple = VideoRefreshAuthImple(this, this)
        videoInfoImple = VideoInfoImple(this, this)
        shopId = spUtils.getString("shopId")
        val intent = intent
        goodsNo = intent.getStringExtra("goodsNo") ?: ""
        goodsKind = intent.getStringExtra("goodsKind") ?: GoodsKind.NORMAL.name
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        (findViewById<View>(R.id.title_top_iv_back) as ImageView).setOnClickListener(this)
        (findViewById<View>(R.id.goods_update_tv_add_spec) as TextView).setOnClickListener(this) // 添加规格
        (findViewById<View>(R.id.goods_update_customview_category) as CustomView).setOnClickListener(this)// 展示平台分类
        (findViewById<View>(R.id.goods_update_customview_mer_price) as CustomView).setOnClickListener(this) // 展示同行分销价设置
        (findViewById<View>(R.id.goods_update_customview_type) as CustomView).setOnClickListener(this)// 展示店铺分类
        (findViewById<View>(R.id.goods_update_customview_fee) as CustomView).setOnClickListener(this)// 选择运费模板
        (findViewById<View>(R.id.goods_update_customview_details) as CustomView).setOnClickListener(this)// 商品详情
        (findViewById<View>(R.id.goods_update_tv_kind) as TextView).setOnClickListener(this)// 商品类型
        specAddDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        goodsImages = ArrayList()
        goodsPicAdapter = GoodsPicAdapter(this, goodsImages!!)
        // The picture grid shows three entries per row.
        val gridLayoutManager = GridLayoutManager(this, 3)
        (findViewById<View>(R.id.goods_update_rv_pic) as RecyclerView).layoutManager = gridLayoutManager
        (findViewById<View>(R.id.goods_update_rv_pic) as RecyclerView).adapter = goodsPicAdapter

        goodsSpecList = ArrayList()
        goodsSpecAdapter = GoodsSpecUpdateAdapter(this, goodsSpecList!!)
        val specLinearLayoutManager = LinearLayoutManager(this)
        (findViewById<View>(R.id.goods_update_rv_spec) as RecyclerView).layoutManager = specLinearLayoutManager
        (findViewById<View>(R.id.goods_update_rv_spec) as RecyclerView).adapter = goodsSpecAdapter


        // 根据传来的type来设置type
        if (!CommUtil.isEmpty(goodsKind)) {
            // PENSION and INTEGRAL share the cost-only layout and the second radio button, and
            // only the title differs.
            if (goodsKind == GoodsKind.NORMAL.name) {
                (findViewById<View>(R.id.goods_update_tv_kind) as TextView).setText("普通商品") //标题
                (findViewById<View>(R.id.goods_update_rl_amount) as RelativeLayout).visibility = View.VISIBLE // 原价
                (findViewById<View>(R.id.goods_update_rl_discount) as RelativeLayout).visibility = View.VISIBLE //折扣价
                (findViewById<View>(R.id.goods_update_tv_add_spec) as TextView).visibility = View.VISIBLE// 添加规格
                (findViewById<View>(R.id.goods_update_customview_mer_price) as CustomView).visibility = View.VISIBLE// 同行分销价
                (findViewById<View>(R.id.goods_update_rl_cost) as RelativeLayout).visibility = View.GONE// 成本

                (findViewById<View>(R.id.goods_update_radio_group) as RadioGroup).check(R.id.goods_update_rb1)
            } else if (goodsKind == GoodsKind.PENSION.name) {
                (findViewById<View>(R.id.goods_update_tv_kind) as TextView).setText("豆豆商品") //标题
                (findViewById<View>(R.id.goods_update_rl_amount) as RelativeLayout).visibility = View.GONE// 原价
                (findViewById<View>(R.id.goods_update_rl_discount) as RelativeLayout).visibility = View.GONE// 折扣价
                (findViewById<View>(R.id.goods_update_tv_add_spec) as TextView).visibility = View.GONE// 添加规格
                (findViewById<View>(R.id.goods_update_customview_mer_price) as CustomView).visibility = View.GONE// 同行分销价
                (findViewById<View>(R.id.goods_update_rl_cost) as RelativeLayout).visibility = View.VISIBLE // 成本

                (findViewById<View>(R.id.goods_update_radio_group) as RadioGroup).check(R.id.goods_update_rb2)
            } else if (goodsKind == GoodsKind.INTEGRAL.name) {
                (findViewById<View>(R.id.goods_update_tv_kind) as TextView).setText("积分商品") //标题
                (findViewById<View>(R.id.goods_update_rl_amount) as RelativeLayout).visibility = View.GONE // 原价
                (findViewById<View>(R.id.goods_update_rl_discount) as RelativeLayout).visibility = View.GONE //折扣价
                (findViewById<View>(R.id.goods_update_tv_add_spec) as TextView).visibility = View.GONE // 添加规格
                (findViewById<View>(R.id.goods_update_customview_mer_price) as CustomView).visibility = View.GONE// 同行分销价
                (findViewById<View>(R.id.goods_update_rl_cost) as RelativeLayout).visibility = View.VISIBLE// 成本
                (findViewById<View>(R.id.goods_update_radio_group) as RadioGroup).check(R.id.goods_update_rb2)
            }
        }

        (findViewById<View>(R.id.title_top_tv_name) as TextView).setText("编辑商品")
        (findViewById<View>(R.id.title_top_tv_right) as TextView).visibility = View.VISIBLE
        (findViewById<View>(R.id.title_top_tv_right) as TextView).setText("完成")
        (findViewById<View>(R.id.title_top_tv_right) as TextView).setTextColor(resources.getColor(R.color.colorPrimary))//title的颜色
        (findViewById<View>(R.id.title_top_tv_right) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.goods_update_rl_pic) as RelativeLayout).visibility = View.VISIBLE// 商品图
        (findViewById<View>(R.id.goods_update_ll_bottom) as LinearLayout).visibility = View.VISIBLE// 底部按钮
        (findViewById<View>(R.id.goods_update_tv_shelf) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.goods_update_tv_delete) as TextView).setOnClickListener(this)
        // The dialogs are built before the list requests go out, because the list handlers write
        // into typeList and expressList and refresh their adapters.
        addListener()
        initGoodsTypeDialogView()
        initExpressDialogView()
        requestForGoodsDetails()
        requestForGoodsTypeList()
        requestForExpressList()
    }

    /**
     * 上下架
     */
    private fun requestForGoodsShelf() {
        // Sends only goodsNo, shopId and the opposite shelf value: isShelf "1" sends "0", and
        // anything else sends "1". It uses the same update presenter as the full edit.
        val goodsUpdateVo = GoodsUpdateVo()
        goodsUpdateVo.goodsNo = goodsNo
        goodsUpdateVo.shopId = shopId
        goodsUpdateVo.shelf = if ("1" == isShelf) "0" else "1"
        requestForGoodsUpdate(goodsUpdateVo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch reads data, so a null intent returns at once. The MER_PRICE_CODE and
        // VIDEO_CODE branches do not check resultCode.
        if (data == null) {
            return
        }
        if (requestCode == DETAILS_CODE && resultCode == RESULT_OK) {
            // Replaces the description state with what the details screen returned.
            imageUrlList = data.getSerializableExtra("imageUrlList") as MutableList<String>
            indexImg = data.getStringExtra("indexImg")
            detailsVideo = data.getStringExtra("detailsVideo")
            videoType = data.getStringExtra("videoType")
        }
        if (requestCode == PIC_CODE && resultCode == RESULT_OK) {
            // Each selected path is compressed and then uploaded on its own, so several picks
            // bring several upload replies.
            val path = data.getStringArrayListExtra("select_result")
            if (path != null && !path.isEmpty()) {
                val pathNum = path.size
                for (i in 0 until pathNum) {
                    val picPath = path[i]
                    compress(File(picPath))
                }
            }
        }

        if (requestCode == CATEGORY_CODE && resultCode == RESULT_OK) {
            // A missing extra leaves -1, so no platform type is sent when a shop type is created.
            goodsPlatformTypeId = data.getLongExtra("goodsPlatformTypeId", -1)
            val goodsTypeName = data.getStringExtra("goodsTypeName")
            val subTypeName = data.getStringExtra("subTypeName")
            (findViewById<View>(R.id.goods_update_customview_category) as CustomView).setDesc("$goodsTypeName - $subTypeName")
        }
        if (requestCode == MER_PRICE_CODE) {
            // Replaces the merchant price flag, the price and the spec rows with the returned
            // values.
            isOpenMerchantPrice = data.getSerializableExtra("isOpenMerchantPrice") as String
            merchantPrice = data.getSerializableExtra("merchantPrice") as Double
            goodsSpecList!!.clear()
            goodsSpecList!!.addAll(data.getSerializableExtra("goodsSpecList") as MutableList<GoodsSpecListModel.DataBean>)
        } else if (requestCode == VIDEO_CODE) {
            val uri = data.data
            try {
                val contentResolver = contentResolver
                val cursor: Cursor = contentResolver.query(uri, null, null, null, null)
                if (cursor == null) {
                    val path = uri.path
                    return
                }
                try {
                // Only the first row is read. The path comes from the _data column, or from
                // FileUtils.getRealPathFromUri if that read throws.
                if (cursor.moveToFirst()) {
                    var mPath: String
                    try {
                        mPath = cursor.getString(cursor.getColumnIndex("_data"))
                    } catch (e: Exception) {
                        mPath = FileUtils.getRealPathFromUri(this, uri)
                    }
                    // The duration from ConvertUtil is compared with 60, the limit the toast
                    // states in seconds.
                    val duration = ConvertUtil.getLocalVideoDuration(mPath)
                    if (duration > 60) {
                        showToast("视频时长不能大于60S")
                        return
                    }
                    // The size from FileUtils is compared with 200, the limit the toast states in
                    // MB.
                    val size = FileUtils.getFileOrFilesSize(mPath, 3)
                    if (size > 200) {
                        showToast("视频不能大于200M")
                        return
                    } else {
                        // The title is the file name up to its first dot: clip.final.mp4 gives
                        // clip. The file is queued here, and the upload starts only in the auth
                        // reply.
                        val fileName = File(mPath).name
                        val title = fileName.split(".")[0]
                        thumbBitmap = ConvertUtil.getVideoThumb(mPath)
                        uploader!!.addFile(mPath, getVodInfo(title))
                        val videoGetUploadAuthVo = VideoGetUploadAuthVo()
                        videoGetUploadAuthVo.providerId = Constants.PROVIDER_ID
                        requestForGetUploadAuth(title, fileName, videoGetUploadAuthVo)
                    }
                }
                } finally {
                    cursor.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Builds the metadata for the queued file from its title, with the watermark turned off.
     */
    private fun getVodInfo(title: String): VodInfo {
        val vodInfo = VodInfo()
        vodInfo.setTitle(title)
        vodInfo.setIsProcess(true)
        vodInfo.setIsShowWaterMark(false)//水印
        vodInfo.setPriority(7)
        return vodInfo
    }

    /**
     * Single click handler for the screen and for the dialog views that registered this activity.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.goods_update_tv_add_spec -> showSpecAddDialog()
            R.id.goods_update_tv_shelf ->// 上下架
                requestForGoodsShelf()
            R.id.goods_update_tv_delete -> showDeleteDialog()
            R.id.goods_update_tv_kind -> showKindDialog()
            R.id.title_top_iv_back -> finish()
            R.id.title_top_tv_right -> {
                // getSpec sends one update request per spec row before the goods update. If it
                // hits an empty field it shows a toast and returns early, and the goods update is
                // then skipped.
                if (!goodsSpecList!!.isEmpty()) {
                    getSpec()
                    if (!specInputValid) return
                }
                complete()
            }
            R.id.goods_update_customview_mer_price -> merPrice()
            R.id.goods_update_customview_category -> // 添加展示平台分类
                OpenActManager.get().goActivityResult(this, GoodsCategorySelectActivity::class.java, CATEGORY_CODE)
            R.id.goods_update_customview_type -> showTypeListDialog()
            R.id.goods_update_customview_fee ->// 选择运费
                showExpressListDialog()
            R.id.goods_update_customview_details -> {// 商品详情
                val intent = Intent(this, GoodsDetailsAddActivity::class.java)
                intent.putExtra("imageUrlList", imageUrlList as Serializable)
                intent.putExtra("indexImg", indexImg)
                intent.putExtra("videoType", videoType)
                intent.putExtra("detailsVideo", detailsVideo)
                startActivityForResult(intent, DETAILS_CODE)
            }
            R.id.dialog_express_list_btn_confirm -> {
                // Nothing happens while no templates are loaded. Otherwise the row at
                // expressPosition supplies the id and the label.
                if (expressList!!.isEmpty()) return
                expressListDialog!!.dismiss()
                expressId = expressList!![expressPosition]["expressId"] as String
                val expressName = expressList!![expressPosition]["expressName"] as String
                (findViewById<View>(R.id.goods_update_customview_fee) as CustomView).setDesc(expressName)
            }
            R.id.dialog_express_list_tv_add_type -> showExpressAddDialog()
            R.id.dialog_express_add_tv_confirm -> addExpress()
            R.id.dialog_express_add_tv_cancel -> expressAddDialog!!.dismiss()
            R.id.dialog_gta_tv_confirm -> addGoodsType()
            R.id.dialog_gta_tv_cancel -> typeAddDialog!!.dismiss()
            R.id.dialog_gtl_tv_add_type -> showTypeAddDialog()
            R.id.dialog_gtl_btn_confirm -> {
                // Nothing happens while no types are loaded. Otherwise the row at position becomes
                // the item's type, and complete requires one.
                if (typeList!!.isEmpty()) return
                typeListDialog!!.dismiss()
                goodsTypeId = typeList!![position]["goodsTypeId"] as Long
                goodsTypeName = typeList!![position]["goodsTypeName"] as String
                (findViewById<View>(R.id.goods_update_customview_type) as CustomView).setDesc(goodsTypeName)
            }
            else -> {
            }
        }
    }

    /**
     * Reuses dialog1 but inflates a new layout on each call. Each option sets goodsKind and
     * toggles the price rows. PENSION and INTEGRAL make the discount row INVISIBLE, which keeps
     * its space, rather than GONE.
     */
    private fun showKindDialog() {
        val windowManager = windowManager
        val display = windowManager.defaultDisplay
        val width = display.width
        val window4 = windowManager
        val display4 = window4.defaultDisplay
        val height = display4.height
        // LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化
        val layout = LayoutInflater.from(this).inflate(R.layout.dialog_goods_kind, null)
        dialog1!!.setContentView(layout)

        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.START or Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()

        val ordinary = layout.findViewById<View>(R.id.dialog_tv1) as TextView
        val library = layout.findViewById<View>(R.id.dialog_tv2) as TextView
        val exchange = layout.findViewById<View>(R.id.dialog_tv3) as TextView
        val cancelBtn = layout.findViewById<View>(R.id.dialog_tv_cancel) as TextView

        // The PENSION option is offered only when the stored dealerState is "Y".
        if (spUtils.getString("dealerState") != "Y") {
            library.visibility = View.GONE
        }

        ordinary.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog1!!.dismiss()
                (findViewById<View>(R.id.goods_update_rl_discount) as RelativeLayout).visibility = View.VISIBLE //折扣价
                (findViewById<View>(R.id.goods_update_tv_add_spec) as TextView).visibility = View.VISIBLE// 添加规格
                (findViewById<View>(R.id.goods_update_rl_share) as RelativeLayout).visibility = View.VISIBLE// 是否共享
                (findViewById<View>(R.id.goods_update_rl_cost) as RelativeLayout).visibility = View.GONE// 成本
                goodsKind = GoodsKind.NORMAL.name
                (findViewById<View>(R.id.goods_update_tv_kind) as TextView).setText("普通商品") //标题
            }
        })
        library.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog1!!.dismiss()
                (findViewById<View>(R.id.goods_update_rl_discount) as RelativeLayout).visibility = View.INVISIBLE// 折扣价格
                (findViewById<View>(R.id.goods_update_tv_add_spec) as TextView).visibility = View.GONE// 添加规格
                (findViewById<View>(R.id.goods_update_rl_share) as RelativeLayout).visibility = View.GONE// 是否共享
                (findViewById<View>(R.id.goods_update_rl_cost) as RelativeLayout).visibility = View.VISIBLE// 成本
                goodsKind = GoodsKind.PENSION.name
                (findViewById<View>(R.id.goods_update_tv_kind) as TextView).setText("豆豆商品") //标题
            }
        })
        exchange.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog1!!.dismiss()
                (findViewById<View>(R.id.goods_update_rl_discount) as RelativeLayout).visibility = View.INVISIBLE// 折扣价格
                (findViewById<View>(R.id.goods_update_tv_add_spec) as TextView).visibility = View.GONE// 添加规格
                (findViewById<View>(R.id.goods_update_rl_share) as RelativeLayout).visibility = View.GONE// 是否共享
                (findViewById<View>(R.id.goods_update_rl_cost) as RelativeLayout).visibility = View.VISIBLE// 成本
                goodsKind = GoodsKind.INTEGRAL.name
                (findViewById<View>(R.id.goods_update_tv_kind) as TextView).setText("积分商品") //标题

            }
        })
        cancelBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog1!!.dismiss()
            }
        })

    }

    /**
     * 跳转预览视频
     */
    private fun startPlay() {
        // Opens playURL, which only the video info reply sets.
        val intent = Intent(this, WebViewVideoActivity::class.java)
        intent.putExtra("url", playURL)
        startActivity(intent)
    }

    // ===========================获取商品编辑详情===============================
    private fun requestForGoodsDetails() {
        goodsDetailsImple!!.goodsDetails(goodsNo)
    }

    override fun getData(goodsDetailsModel: GoodsDetailsModel) {
        // Returns early on a code other than "0". Otherwise it fills the form, builds the image
        // part of goodsImages, and then requests the video info and specs.
        if ("0" != goodsDetailsModel.code) {
            showToast(goodsDetailsModel.message)
            return
        }
        val data = goodsDetailsModel.data
        // 库存
        (findViewById<View>(R.id.goods_update_et_stock) as EditText).setText(data.goodsStock.toString())
        (findViewById<View>(R.id.goods_update_et_name) as EditText).setText(data.goodsName)// 商品名
        (findViewById<View>(R.id.goods_update_et_amount) as EditText).setText(data.goodsAmount.toString())// 原价
        (findViewById<View>(R.id.goods_update_et_discount) as EditText).setText(data.goodsDiscount.toString())// 折扣价
        (findViewById<View>(R.id.goods_update_et_cost) as EditText).setText(data.goodsCost.toString())// 成本
        (findViewById<View>(R.id.goods_update_et_desc) as EditText).setText(data.goodsDescribe)// 描述

        // open_merchant_price
        isOpenMerchantPrice = data.isOpenMerchantPrice
        merchantPrice = data.merchantPrice


        val goods_img = data.goodsImg
        val img1 = data.img1
        val img2 = data.img2
        val img3 = data.img3
        val img4 = data.img4

        // Empty image URLs are skipped, so gaps close up before the add button is placed.
        addGoodsImages(goods_img)
        addGoodsImages(img1)
        addGoodsImages(img2)
        addGoodsImages(img3)
        addGoodsImages(img4)
        // 商品图不满五张时在首位加入添加图片元素
        if (goodsImages!!.size < 5) {
            // Example: three images become add button plus three entries. With five images the
            // grid starts with an image.
            val map = HashMap<String, Any?>()
            map["type"] = img
            map["state"] = "1"
            goodsImages!!.add(0, map)
        }

        goodsTypeId = data.goodsTypeId// 店铺类型ID
        goodsTypeName = data.goodsTypeName//店铺类型名称
        isShelf = data.isShelf// 是否上架
        addGoodsDescribeImg(data.describeImg1)
        addGoodsDescribeImg(data.describeImg2)
        addGoodsDescribeImg(data.describeImg3)
        // complete reads goodsKind, so the kind from the server decides which prices are required.
        goodsKind = data.goodsKind

        (findViewById<View>(R.id.goods_update_customview_type) as CustomView).setDesc(goodsTypeName)
        (findViewById<View>(R.id.goods_update_switch_share) as Switch).isChecked = data.isShare != "0"

        (findViewById<View>(R.id.goods_update_tv_shelf) as TextView).text = if ("0" == isShelf) "上架" else "下架" // 是否上架
        // Stock items get a read-only form, with supply cost and retail price shown in place of
        // the price rows. The picture adapter is told about stock mode here, and the spec adapter
        // in the spec reply.
        isStock = data.isStock == "Y"
        goodsPicAdapter!!.setStock(isStock)
        goodsPicAdapter!!.notifyDataSetChanged()
        if (isStock) {
            stockSupplyCost = data.stockSupplyCost
            (findViewById<View>(R.id.goods_update_et_name) as EditText).setEnabled(false)
            (findViewById<View>(R.id.goods_update_et_amount) as EditText).setEnabled(false)
            (findViewById<View>(R.id.goods_update_et_discount) as EditText).setEnabled(false)
            (findViewById<View>(R.id.goods_update_et_stock) as EditText).setEnabled(false)

            (findViewById<View>(R.id.goods_update_switch_share) as Switch).setEnabled(false)
            (findViewById<View>(R.id.goods_update_customview_type) as CustomView).setEnabled(false)
            (findViewById<View>(R.id.goods_update_customview_details) as CustomView).setEnabled(false)
            (findViewById<View>(R.id.goods_update_tv_kind) as TextView).setEnabled(false)

            (findViewById<View>(R.id.goods_update_et_desc) as EditText).setEnabled(false)
            (findViewById<View>(R.id.goods_update_tv_delete) as TextView).visibility = View.GONE

            (findViewById<View>(R.id.goods_update_rl_amount) as RelativeLayout).visibility = View.GONE// 原价
            (findViewById<View>(R.id.goods_update_rl_discount) as RelativeLayout).visibility = View.GONE //折扣价
            (findViewById<View>(R.id.goods_update_rl_stock_supply_cost) as RelativeLayout).visibility = View.VISIBLE// 供货价
            (findViewById<View>(R.id.goods_update_rl_retail_amount) as RelativeLayout).visibility = View.VISIBLE// 零售价

            (findViewById<View>(R.id.goods_update_customview_mer_price) as CustomView).visibility = View.GONE// 同行分销价
            (findViewById<View>(R.id.goods_update_tv_add_spec) as TextView).visibility = View.GONE// 添加规格
            (findViewById<View>(R.id.goods_update_et_stock_supply_cost) as EditText).setText(CommUtil.getCurrencyFormt(stockSupplyCost.toString()))

            (findViewById<View>(R.id.goods_update_et_retail_amount) as EditText).setText(CommUtil.getCurrencyFormt(data.retailAmount.toString()))
            intent.getIntExtra("stockNum", 0)
        }
        // Video info is requested after the images are in goodsImages, so its video entry is
        // appended after them.
        requestForGoodsVideoInfo()
        requestForGoodsSpecList()
    }

    override fun getData(goodsShelfModel: GoodsShelfModel) {
        if ("0" != goodsShelfModel.code) {
            showToast(goodsShelfModel.message)
            return
        }
        // On success it flips isShelf and the button label together, so the next toggle sends the
        // opposite value.
        if (goodsShelfModel.data) {
            if ("1" == isShelf) {
                isShelf = "0"
                showToast("商品已下架")
                (findViewById<View>(R.id.goods_update_tv_shelf) as TextView).text = "上架"
            } else {
                isShelf = "1"
                showToast("商品已上架")
                (findViewById<View>(R.id.goods_update_tv_shelf) as TextView).text = "下架"
            }
        }
    }

    override fun getData(goodsDeleteModel: GoodsDeleteModel) {
        if ("0" != goodsDeleteModel.code) {
            showToast(goodsDeleteModel.message)
            return
        }
        // Finishes only when the reply's data is true.
        if (goodsDeleteModel.data) {
            finish()
        }
    }

    override fun getData(goodsUpdateModel: GoodsUpdateModel) {
        if ("0" != goodsUpdateModel.code) {
            showToast(goodsUpdateModel.message)
            return
        }
        showToast("商品更新成功")
        // Marks the result OK for the calling screen, then closes.
        setResult(RESULT_OK)
        finish()
    }

    override fun getData(goodsSpecListModel: GoodsSpecListModel) {
        if ("0" != goodsSpecListModel.code) {
            showToast(goodsSpecListModel.message)
            return
        }
        // Appends the rows, so each reload must clear goodsSpecList first. The adapter is told
        // about stock mode on every reply.
        goodsSpecList!!.addAll(goodsSpecListModel.data)
        goodsSpecAdapter!!.setStock(isStock)
        goodsSpecAdapter!!.notifyDataSetChanged()
    }

    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        // Inserts the uploaded image just before the last entry, the video slot. At maxPicSize,
        // index 0, the add button, is removed first: add button, four images and video slot become
        // five images and video slot.
        if (!TextUtils.isEmpty(imageUploadModel.data.imgPath)) {
            val images = goodsImages
            if (images!!.size == maxPicSize) {
                goodsImages!!.removeAt(0)
            }
            val map = HashMap<String, Any?>()
            map["type"] = img
            map["state"] = "0"
            map["img"] = imageUploadModel.data.imgPath
            goodsImages!!.add(goodsImages!!.size - 1, map)
            goodsPicAdapter!!.notifyDataSetChanged()
        }
        // Reached only on a "0" code. It deletes the compressed copy, and never the picked
        // original, which mFile does not hold.
        if (mFile != null && mFile!!.exists()) {
            mFile!!.delete()
            mFile = null
        }
    }

    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        // A failure code is dropped without a toast. Each row carries the current position, and a
        // missing platform id becomes -1.
        if ("0" != goodsTypeListModel.code) return
        val goodsTypeListSize = goodsTypeListModel.data.size
        for (i in 0 until goodsTypeListSize) {
            val map = HashMap<String, Any?>()
            map["position"] = this.position
            val goodsPlatformTypeId = goodsTypeListModel.data[i].goodsPlatformTypeId ?: -1L
            map["goodsPlatformTypeId"] = goodsPlatformTypeId // 平台分类为空 默认-1
            map["goodsTypeId"] = goodsTypeListModel.data[i].goodsTypeId!!
            map["goodsTypeName"] = goodsTypeListModel.data[i].goodsTypeName!!
            typeList!!.add(map)
        }
        goodsTypeListAdapter!!.notifyDataSetChanged()
    }

    override fun getData(goodsTypeCreateModel: GoodsTypeCreateModel) {
        if ("0" != goodsTypeCreateModel.code) {
            showToast(goodsTypeCreateModel.message)
            return
        }
        // On success it resets the selection to the first row and reloads the list.
        if (goodsTypeCreateModel.data) {
            typeAddDialog!!.dismiss()
            typeList!!.clear()
            position = 0
            requestForGoodsTypeList()
        }
    }

    override fun getData(expressListModel: ExpressListModel) {
        // A failure code is dropped without a toast. Each row carries the current expressPosition
        // and the template's fee settings.
        if ("0" != expressListModel.code) return
        val expressListSize = expressListModel.data.size
        for (i in 0 until expressListSize) {
            val map = HashMap<String, Any?>()
            map["position"] = expressPosition
            map["expressId"] = expressListModel.data[i].expressId
            map["expressName"] = expressListModel.data[i].expressName
            map["isFree"] = expressListModel.data[i].isFree
            map["firstFee"] = expressListModel.data[i].firstFee
            map["addFee"] = expressListModel.data[i].addFee
            expressList!!.add(map)
        }
        expressListAdapter!!.notifyDataSetChanged()
    }

    override fun getData(expressCreateModel: ExpressCreateModel) {
        if ("0" != expressCreateModel.code) {
            showToast(expressCreateModel.message)
            return
        }
        // On success it resets the selection to the first template and reloads the list.
        if (expressCreateModel.data) {
            expressAddDialog!!.dismiss()
            expressList!!.clear()
            expressPosition = 0
            requestForExpressList()
        }
    }

    override fun getData(goodsVideoInfoModel: GoodsVideoInfoModel) {
        if ("0" != goodsVideoInfoModel.code) {
            showToast(goodsVideoInfoModel.message)
            return
        }
        val data = goodsVideoInfoModel.data
        // With no data, or with an empty topVideo, a video add button is appended at the end.
        // Otherwise the video id, details video and type are stored and the video's play info is
        // requested.
        if (data == null) {
            val map = HashMap<String, Any?>()
            map["type"] = video
            map["state"] = "1"
            goodsImages!!.add(map)
            goodsPicAdapter!!.notifyDataSetChanged()
            return
        }
        topVideo = data.topVideo
        detailsVideo = data.detailsVideo
        videoType = data.videoType
        if (TextUtils.isEmpty(topVideo)) {
            val map = HashMap<String, Any?>()
            map["type"] = video
            map["state"] = "1"
            goodsImages!!.add(map)
            goodsPicAdapter!!.notifyDataSetChanged()
            return
        }
        requestForVideoInfo(topVideo!!)
    }

    override fun getData(videoGetUploadAuthModel: VideoGetUploadAuthModel) {
        if ("0" != videoGetUploadAuthModel.code) {
            showToast(videoGetUploadAuthModel.message)
            return
        }
        val data = videoGetUploadAuthModel.data
        // The id and credentials must be stored before start, because onUploadStarted reads them.
        topVideo = data.videoId//保存上传视频ID
        uploadAuth = data.uploadAuth
        uploadAddress = data.uploadAddress
        uploader!!.start()
    }

    override fun getData(videoGetPlayAuthModel: VideoGetPlayAuthModel) {
        // Only a failure is acted on. A successful reply changes no state.
        if ("0" != videoGetPlayAuthModel.code) {
            showToast(videoGetPlayAuthModel.message)
            return
        }
    }

    override fun getData(videoRefreshAuthModel: VideoRefreshAuthModel) {
        if ("0" != videoRefreshAuthModel.code) {
            showToast(videoRefreshAuthModel.message)
            return
        }
        // Resumes the paused upload with the refreshed credential.
        uploadAuth = videoRefreshAuthModel.data.uploadAuth
        uploader!!.resumeWithAuth(uploadAuth)
    }

    override fun getData(goodsSpecCreateModel: GoodsSpecCreateModel) {
        if ("0" != goodsSpecCreateModel.code) {
            showToast(goodsSpecCreateModel.message)
            return
        }
        // Closes the add form and reloads the specs. The list is cleared first because the list
        // reply appends.
        specAddDialog!!.dismiss()
        goodsSpecList!!.clear()
        requestForGoodsSpecList()
    }

    override fun getData(videoInfoModel: VideoInfoModel) {
        if ("0" != videoInfoModel.code) {
            showToast(videoInfoModel.message)
            return
        }
        // Takes the cover and the first play URL, and appends a real video entry after the images.
        val data = videoInfoModel.data
        val videoBase = data!!.videoBase
        val coverURL = videoBase!!.coverURL
        val playInfoList = data.playInfoList
        playURL = playInfoList!![0]!!.playURL
        val map = HashMap<String, Any?>()
        map["type"] = video
        map["state"] = "0"
        map["coverURL"] = coverURL!!
        map["videoId"] = topVideo!!
        goodsImages!!.add(goodsImages!!.size, map)
        goodsPicAdapter!!.notifyDataSetChanged()
    }

    /**
     * Replies to the per-row spec updates sent by getSpec are not inspected.
     */
    override fun getData(goodsSpecUpdateModel: GoodsSpecUpdateModel) {

    }

    /**
     * Sends the title and file name for a new upload. The reply starts the queued upload.
     */
    private fun requestForGetUploadAuth(title: String, fileName: String, videoGetUploadAuthVo: VideoGetUploadAuthVo) {
        videoGetUploadAuthImple!!.videoGetUploadAuth(title, fileName, videoGetUploadAuthVo)
    }

    private fun requestForGetPlayAuth(videoId: String, videoGetPlayAuthVo: VideoGetPlayAuthVo) {
        videoGetPlayAuthImple!!.videoGetPlayAuth(videoId, videoGetPlayAuthVo)
    }

    /**
     * Asks for a fresh upload credential for the given video id.
     */
    private fun requestForGetRefreshAuth(videoId: String, videoRefreshAuthVo: VideoRefreshAuthVo) {
        videoRefreshAuthImple!!.videoRefreshAuth(videoId, videoRefreshAuthVo)
    }

    private fun requestForGoodsVideoInfo() {
        goodsVideoInfoImple!!.goodsVideoInfo(goodsNo)
    }

    /**
     * Asks for cover and play info of an existing video. The reply appends its grid entry.
     */
    private fun requestForVideoInfo(videoId: String) {
        val videoInfoVo = VideoInfoVo()
        videoInfoVo.providerId = Constants.PROVIDER_ID
        videoInfoImple!!.videoInfo(videoId, videoInfoVo)
    }

    /**
     * RxPermissions emits true only when all three permissions are granted. The image picker then
     * opens, and otherwise a dialog tells the user where to enable them.
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { aBoolean ->
            if (aBoolean) {
                // 打开相机
                addImg()
            } else {
                CommUtil.showPermissionsTipsDialog(this@GoodsUpdateActivity, "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机与读写手机存储权限，以正常使用相关功能")
            }
        }
    }

    private fun requestForGoodsSpecList() {
        goodsSpecListImple!!.goodsSpecList(goodsNo)
    }


    /**
     * Opens a picker for any openable video. The chosen Uri comes back under VIDEO_CODE.
     */
    private fun video() {
        val intent = Intent()
        intent.type = "video/*"//这句用来设置多媒体的,什么音频,图片等等
        intent.action = Intent.ACTION_GET_CONTENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, VIDEO_CODE)
    }

    /**
     * 读取规格列表中的输入并逐条提交更新
     */
    private fun getSpec() {
        // specInputValid starts false and becomes true only when the loop ends. Any empty field
        // therefore leaves it false, and onClick skips complete. Rows checked before the failing
        // one have already sent their updates.
        specInputValid = false
        val goodsSpecListSize = goodsSpecList!!.size
        for (j in 0 until goodsSpecListSize) {
            // findViewByPosition gives null for rows that are not laid out. Those rows are
            // skipped, with neither checks nor an update.
            val view = (findViewById<View>(R.id.goods_update_rv_spec) as RecyclerView).layoutManager.findViewByPosition(j) ?: continue
            val view1 = view.findViewById<View>(R.id.item_goods_spec_iv_delete) as ImageView
            val etSpecName = view.findViewById<View>(R.id.item_goods_spec_et_spec_name) as EditText
            val etSpecAmount = view.findViewById<View>(R.id.item_goods_spec_et_spec_amount) as EditText
            val etSpecDisCount = view.findViewById<View>(R.id.item_goods_spec_et_spec_discount) as EditText
            val etSpecStockSupplyCost = view.findViewById<View>(R.id.item_goods_spec_et_spec_stock_supply_cost) as EditText
            val etSpecRetailAmount = view.findViewById<View>(R.id.item_goods_spec_et_spec_retail_amount) as EditText
            val etSpecStock = view.findViewById<View>(R.id.item_goods_spec_et_spec_stock) as EditText
            val goodsSpecName = etSpecName.text.toString().trim { it <= ' ' }
            val goodsSpecAmount = etSpecAmount.text.toString().trim { it <= ' ' }
            val goodsSpecDiscount = etSpecDisCount.text.toString().trim { it <= ' ' }
            val goodsSpecStockSupplyCost = etSpecStockSupplyCost.text.toString().trim { it <= ' ' }
            val goodsSpecStock = etSpecStock.text.toString().trim { it <= ' ' }
            val retailAmount = etSpecRetailAmount.text.toString().trim { it <= ' ' }
            if (goodsSpecName == "") { // 规格名
                showToast("请输入规格名")
                return
            }
            // Stock rows need a retail price instead of the amount and discount.
            if (!isStock && goodsSpecAmount == "") { // 原价
                showToast("请输入原价")
                return
            }
            if (!isStock && goodsSpecDiscount == "") { // 折扣价
                showToast("请输入折扣价")
                return
            }
            if (isStock && retailAmount == "") {
                showToast("请输入零售价")
                return
            }
            if (goodsSpecStock == "") { // 库存
                showToast("请输入库存")
                return
            }
            val map = HashMap<String, Any?>()
            // 规格Id
            map["goodsSpecId"] = goodsSpecList!![j].goodsSpecId
            // 商户分销价
            if (isOpenMerchantPrice == "Y") {
                map["merchantPrice"] = goodsSpecList!![j].merchantPrice
            }

            // Stock rows send the retail price as amount, discount and cost, with no name or
            // stock. Other rows send the edited name, prices and stock, with the discount also
            // used as the cost.
            if (isStock) {
                map["retailAmount"] = java.lang.Double.parseDouble(retailAmount)
                // 根据零售价
                map["goodsSpecAmount"] = java.lang.Double.parseDouble(retailAmount)
                map["goodsSpecDiscount"] = java.lang.Double.parseDouble(retailAmount)
                map["goodsSpecCost"] = java.lang.Double.parseDouble(retailAmount)
            } else {
                map["goodsSpecName"] = goodsSpecName
                map["goodsSpecAmount"] = java.lang.Double.parseDouble(goodsSpecAmount)
                map["goodsSpecDiscount"] = java.lang.Double.parseDouble(goodsSpecDiscount)
                map["goodsSpecCost"] = java.lang.Double.parseDouble(goodsSpecDiscount)
                map["goodsSpecStock"] = Integer.parseInt(goodsSpecStock)
            }
            requestForGoodsSpecUpdate(map)
        }
        specInputValid = true
    }

    private fun requestForGoodsSpecUpdate(map: Map<String, Any?>) {
        goodsSpecUpdateImple!!.goodsSpecUpdate(map)
    }

    /**
     * Built in initView along with the other presenters.
     */
    private var goodsSpecUpdateImple: GoodsSpecUpdateImple? = null

    /**
     * Result of the last getSpec run. It starts true.
     */
    private var specInputValid = true

    fun setOnSubmitListener(onSubmitListener: OnSubmitListener) {
        this.onSubmitListener = onSubmitListener
    }

    interface OnSubmitListener {
        fun onSubmit()
    }

}
