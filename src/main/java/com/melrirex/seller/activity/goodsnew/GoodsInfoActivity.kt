/*
 * Runs a product form whose state lives in one GoodsCreateVo draft. Loaded details and specs are
 * copied into the draft. Each sub-screen (specs, service mode, more settings, details, preview)
 * gets it as an intent extra and hands back a replacement through onActivityResult. submit checks
 * the draft and sends it to the create or update presenter. Every request goes through a presenter
 * built in initView with this activity as listener, and each reply lands in one of the overloaded
 * getData methods, which stop with a toast when the code is not "0". Pictures go from a permission
 * check to the selector, then Luban compression, then an upload whose reply inserts a slot before
 * the trailing video slot; a video is queued on the VOD client and started only once upload
 * credentials arrive.
 */
package com.melrirex.seller.activity.goodsnew

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClient
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.activity.goodsnew.more.MoreSettingActivity
import com.melrirex.seller.activity.goodsnew.more.ServiceModeActivity
import com.melrirex.seller.adapter.goods.GoodsPicAdapter
import com.melrirex.seller.adapter.goods.GoodsTypeListAdapter
import com.melrirex.seller.adapter.goodsnew.GoodsLabelAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.http.LogTools
import com.melrirex.seller.model.app.video.VideoGetPlayAuthModel
import com.melrirex.seller.model.app.video.VideoGetPlayAuthVo
import com.melrirex.seller.model.app.video.VideoGetUploadAuthModel
import com.melrirex.seller.model.app.video.VideoGetUploadAuthVo
import com.melrirex.seller.model.app.video.VideoRefreshAuthModel
import com.melrirex.seller.model.app.video.VideoRefreshAuthVo
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.goods.GoodsCreateModel
import com.melrirex.seller.model.goods.GoodsCreateVo
import com.melrirex.seller.model.goods.GoodsDetailsModel
import com.melrirex.seller.model.goods.GoodsSpecGroupModel
import com.melrirex.seller.model.goods.GoodsSpecListModel
import com.melrirex.seller.model.goods.GoodsUpdateModel
import com.melrirex.seller.model.goods.type.GoodsTypeListModel
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.app.video.auth.play.VideoGetPlayAuthImple
import com.melrirex.seller.presenter.app.video.auth.play.VideoGetPlayAuthListener
import com.melrirex.seller.presenter.app.video.auth.refresh.VideoRefreshAuthImple
import com.melrirex.seller.presenter.app.video.auth.refresh.VideoRefreshAuthListener
import com.melrirex.seller.presenter.app.video.auth.upload.VideoGetUploadAuthImple
import com.melrirex.seller.presenter.app.video.auth.upload.VideoGetUploadAuthListener
import com.melrirex.seller.presenter.goods.create.GoodsCreateImple
import com.melrirex.seller.presenter.goods.create.GoodsCreateListener
import com.melrirex.seller.presenter.goods.details.GoodsDetailsImple
import com.melrirex.seller.presenter.goods.details.GoodsDetailsListener
import com.melrirex.seller.presenter.goods.specList.GoodsSpecListImple
import com.melrirex.seller.presenter.goods.specList.GoodsSpecListListener
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListListener
import com.melrirex.seller.presenter.goods.update2.GoodsUpdateImple
import com.melrirex.seller.presenter.goods.update2.GoodsUpdateListener
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.upload.MultiUploadActivity
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ConvertUtil
import com.melrirex.seller.util.FileUtils
import com.melrirex.seller.view.CustomView
import java.io.File
import me.nereo.multi_image_selector.MultiImageSelector
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements every presenter listener at once, so the many getData overloads are told apart only
 * by their model type. getData(): Boolean, which checks the form, shares the name but is a
 * separate method.
 */
open class GoodsInfoActivity : BaseActivity(), GoodsCreateListener, GoodsDetailsListener, GoodsSpecListListener,
    ImageUploadListener, GoodsTypeListListener, GoodsUpdateListener, VideoGetUploadAuthListener,
    VideoGetPlayAuthListener, VideoRefreshAuthListener {

    /**
     * Read from spUtils in initView. Required by requestForGoodsTypeList, which dereferences it
     * with !!.
     */
    private var shopId: String? = null
    /**
     * Chooses the whole flow. When null or empty, initView loads only the category list and submit
     * creates a product. Otherwise it loads details and specs, and submit sends an update with
     * this number.
     */
    private var goodsNo: String? = null

    /**
     * Set by a confirmed pick in the category dialog or by the details reply. getData refuses a
     * NORMAL product while it is null, and the type-list reply matches it to fill goodsTypeName.
     */
    private var goodsTypeId: Long? = null
    private var goodsTypeName: String? = null

    private lateinit var goodsTypeListAdapter: GoodsTypeListAdapter
    /**
     * Bottom-sheet dialog that hosts typeListView. It is created once in initView and reused by
     * every showTypeListDialog call.
     */
    private var dialog1: Dialog? = null
    private var typeListView: View? = null
    private var etTypeName: EditText? = null
    private var recyclerView: RecyclerView? = null
    /**
     * The draft shared with every sub-screen. onActivityResult replaces the whole object with the
     * copy a sub-screen returns, so any field set here before a sub-screen opens survives only if
     * that screen sends it back.
     */
    private var goodsCreateVo: GoodsCreateVo = GoodsCreateVo()

    /**
     * Request codes for startActivityForResult. PIC_CODE, SPEC_CODE, SERVICE_CODE and VIDEO_CODE
     * each get their own branch in onActivityResult. Any other code, such as PUBLIC_CODE, only
     * replaces the draft.
     */
    private val PIC_CODE = 0x01
    private val SPEC_CODE = 0x02
    private val SERVICE_CODE = 0x03
    private val VIDEO_CODE = 0x05
    /**
     * Compressed file that belongs to the most recent compression. The image-upload reply deletes
     * it and clears it, and requestForImageUpload puts back the right file for each reply.
     */
    private var mFile: File? = null

    private lateinit var goodsPicAdapter: GoodsPicAdapter
    /**
     * Slot list behind the picture grid. Each map has "type" ("img" or "video") and "state", where
     * "1" is an empty add slot and "0" is a filled one. Filled image slots carry "img", and a
     * filled video slot carries "thumb" and "videoId". The last entry is always the video slot.
     * Index 0 is the image add slot unless five images fill the grid.
     */
    private var goodsImages: MutableList<MutableMap<String, Any>> = ArrayList()

    /**
     * Backs the category dialog's adapter. initGoodsTypeDialogView builds this instance and gives
     * it to the adapter. After that it is only cleared and appended to, so the adapter keeps
     * seeing the same list.
     */
    private var typeList: MutableList<GoodsTypeListModel.Data> = java.util.ArrayList()

    //商品标签
    private lateinit var goodsLabelAdapter: GoodsLabelAdapter
    private val LABEL_COMPLETE = 0x01
    private val LABEL_ADD = 0x02
    /**
     * Mirror of the label adapter's list. It is filled from the details reply and replaced on each
     * adapter refresh. getData joins it with commas into goodsLable.
     */
    private var goodsLabelList: MutableList<String> = ArrayList()

    //商品类型
    private var goodsKind: String = GoodsKind.NORMAL.name

    //库存模式
    private var isStock: Boolean = true

    /**
     * Type tags stored under "type" in goodsImages. getImgData compares against the literal "img",
     * so the two must stay equal.
     */
    private var img: String = "img"
    private var video: String = "video"

    /**
     * Video id from the upload-auth reply. The success callback writes it into the video slot, the
     * token-expiry callback uses it to refresh credentials, and getData copies it into goodsVideo.
     * Deleting the video slot clears it.
     */
    private var topVideo: String? = null
    /**
     * Credentials from the upload-auth reply. onUploadStarted hands them to the client. A refresh
     * reply replaces uploadAuth only.
     */
    private var uploadAuth: String? = null
    private var uploadAddress: String? = null
    private var videoType: String? = null

    /**
     * Thumbnail made in getVideo from the picked file. The success callback stores it in the video
     * slot and dereferences it with !!.
     */
    private var thumbBitmap: Bitmap? = null
    private var detailsVideo: String? = null

    /**
     * Upper bound on goodsImages size: one add slot, four images and the video slot, or five
     * images and the video slot.
     */
    private val maxPicSize = 6

    /**
     * False here: this screen shows a stock product with its fields locked and its pictures
     * hidden. GoodsCreateActivity is the editor that creates and updates products.
     */
    protected open val editor = false

    /**
     * 初始化View
     */
    override fun initView() {
        // Title and shopId are set first. The intent extras then seed the draft: goodsNo, a
        // default shelf of "1" and goodsKind, which falls back to NORMAL when the extra is
        // missing.
        findViewById<TextView>(R.id.title_top_tv_name).text = "商品详情"
        shopId = spUtils.getString("shopId")
        goodsNo = intent.getStringExtra("goodsNo")
        goodsCreateVo.goodsNo = goodsNo
        //默认上架
        goodsCreateVo.shelf = "1"
        // The kind chosen here decides which rows initViewData shows. The details reply may
        // replace it later.
        goodsKind = intent.getStringExtra("goodsKind") ?: GoodsKind.NORMAL.name
        goodsCreateVo.goodsKind = goodsKind
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        //分类选择
        findViewById<TextView>(R.id.goods_info_tv_type).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                showTypeListDialog()
            }
        })
        //商品详情视频
        findViewById<CustomView>(R.id.goods_info_customview_details_video).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                detailsVideo()
            }
        })
        //商品详情
        findViewById<CustomView>(R.id.goods_info_customview_details).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                details()
            }
        })
        //配送方式
        findViewById<RelativeLayout>(R.id.goods_info_rl_service_mode).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                serviceMode()
            }
        })
        //更多设置
        findViewById<RelativeLayout>(R.id.goods_info_rl_more_setting).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                moreSetting()
            }
        })
        //规格价格
        findViewById<TextView>(R.id.goods_info_tv_spec_price).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                specPrice()
            }
        })
        //商品预览
        findViewById<Button>(R.id.goods_info_btn_pre).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                pre()
            }
        })
        // Seeds the add slot and the video slot before the picture adapter is built on the same
        // list.
        addImgData()

        //主图组
        goodsPicAdapter = GoodsPicAdapter(this, goodsImages)
        // Three columns, so the add slot, the images and the video slot wrap over rows of three.
        findViewById<RecyclerView>(R.id.goods_info_rv_pic).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.goods_info_rv_pic).adapter = goodsPicAdapter

        //商品标签
        goodsLabelAdapter = GoodsLabelAdapter(this, goodsLabelList)
        findViewById<RecyclerView>(R.id.goods_info_rl_label).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.goods_info_rl_label).adapter = goodsLabelAdapter

        // Each presenter reports back to this activity. They must exist before addListener and the
        // requests at the end of initView can use them.
        goodsTypeListImple = GoodsTypeListImple(this, this)
        goodsCreateImple = GoodsCreateImple(this, this)
        goodsDetailsImple = GoodsDetailsImple(this, this)
        goodsSpecListImple = GoodsSpecListImple(this, this)
        goodsUpdateImple = GoodsUpdateImple(this, this)
        videoGetUploadAuthImple = VideoGetUploadAuthImple(this, this)
        videoGetPlayAuthImple = VideoGetPlayAuthImple(this, this)
        videoRefreshAuthImple = VideoRefreshAuthImple(this, this)
        // Shown as a bottom sheet by showTypeListDialog. Its content view comes from
        // initGoodsTypeDialogView.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)

        // initUpload must run before any video is picked, because getVideo dereferences uploader
        // with !!. addListener needs both adapters, which exist by now.
        initGoodsTypeDialogView()
        initUpload()
        addListener()
        if (!editor) setStockData()
        // Sets row visibility for the kind from the intent. The details reply calls it again with
        // the stored kind.
        initViewData()
        // The picture section stays hidden on this screen, but not in the editor. The image list
        // is still built and used when the product is submitted.
        if (!editor) findViewById<LinearLayout>(R.id.goods_info_ll_pic).visibility = View.GONE
        // The presenters above must exist before these requests. The adapters must exist before
        // their replies arrive. A new product has no details: its pictures can be added at once
        // and its category is picked from the shop's list.
        if (goodsNo.isNullOrEmpty()) {
            // A new product can take pictures at once, so the isStock guard in the adapter
            // listeners is lifted.
            isStock = false
            requestForGoodsTypeList()
        } else {
            // The details and spec requests run side by side. Each reply fills its own part of the
            // draft, so their order does not matter.
            requestForGoodsDetails()
            requestForGoodsSpecList()
        }
    }

    /**
     * Created while the activity is constructed on the main thread. The VOD callbacks post through
     * it so their view and list changes run on that thread.
     */
    private var handler = Handler()

    /**
     * NORMAL shows the category row and the discount row and hides the pension-spec row and the
     * cost row. Every other kind does the opposite.
     */
    private fun initViewData() {
        if (goodsKind == GoodsKind.NORMAL.name) {
            findViewById<RelativeLayout>(R.id.goods_info_rl_type).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.goods_info_rl_spec_pension).visibility = View.GONE

            findViewById<RelativeLayout>(R.id.goods_info_rl_discount).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.goods_info_rl_cost).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.goods_info_rl_type).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.goods_info_rl_spec_pension).visibility = View.VISIBLE

            findViewById<RelativeLayout>(R.id.goods_info_rl_discount).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.goods_info_rl_cost).visibility = View.VISIBLE
        }
    }

    /**
     * Builds one VOD upload client for the activity's life. The order is: getVideo queues a file
     * and asks for upload credentials, the reply stores them and calls start, and onUploadStarted
     * hands them to the client for that file.
     */
    private fun initUpload() {

        // The region and progress-recording flags come from constants on MultiUploadActivity, so
        // both screens share one setting.
        uploader = VODUploadClientImpl(applicationContext)
        uploader!!.setRegion(MultiUploadActivity.VOD_REGION)
        uploader!!.setRecordUploadProgressEnabled(MultiUploadActivity.VOD_RECORD_UPLOAD_PROGRESS_ENABLED)
        val vodUploadCallback: VODUploadCallback = object : VODUploadCallback {
            // Replaces the last entry, the video slot, with a filled slot holding the thumbnail
            // and video id. Both must already be set by getVideo and the upload-auth reply.
            override fun onUploadSucceed(info: UploadFileInfo) {

                LogTools.d("upload", info.filePath)
                handler.post {
                    loadingView.dismiss()
                    var map: MutableMap<String, Any> = HashMap()
                    map["type"] = video
                    map["state"] = "0"
                    map["thumb"] = thumbBitmap!!
                    map["videoId"] = topVideo!!

                    goodsImages[goodsImages.size - 1] = map
                    goodsPicAdapter.notifyDataSetChanged()
                }
            }

            // Hides the loading view and shows the SDK's code and message. The video slot stays as
            // it was.
            override fun onUploadFailed(info: UploadFileInfo, code: String, message: String) {
                OSSLog.logError("onfailed ------------------ " + info.filePath + " " + code + " " + message)
                handler.post {
                    loadingView.dismiss()
                    showToast(code + " " + message)
                }
            }

            override fun onUploadProgress(info: UploadFileInfo, uploadedSize: Long, totalSize: Long) {
                OSSLog.logDebug("onProgress ------------------ " + info.filePath + " " + uploadedSize + " " + totalSize)
            }

            // Asks for fresh credentials for the same video id. The refresh reply resumes the
            // upload with them.
            override fun onUploadTokenExpired() {
                OSSLog.logError("onExpired ------------- ")
                // 密钥过期，需要从新获取密钥
                handler.post {
                    var videoRefreshAuthVo = VideoRefreshAuthVo()
                    videoRefreshAuthVo.providerId = Constants.PROVIDER_ID
                    requestForGetRefreshAuth(topVideo!!, videoRefreshAuthVo)
                }
            }

            override fun onUploadRetry(code: String, message: String) {
                OSSLog.logError("onUploadRetry ------------- ")
                // 上传重试
            }

            override fun onUploadRetryResume() {
                OSSLog.logError("onUploadRetryResume ------------- ")
                // 当前的上传出现问题后，上传继续
            }

            // Credentials are attached here for each file as it starts. So uploadAuth and
            // uploadAddress must be set before uploader.start is called.
            override fun onUploadStarted(uploadFileInfo: UploadFileInfo) {
                OSSLog.logError("onUploadStarted ------------- ")
                handler.post { loadingView.show() }
                uploader!!.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress)
                OSSLog.logError("file path:" + uploadFileInfo.filePath + ", " + "endpoint: " + uploadFileInfo.endpoint + ", " + "bucket:" + uploadFileInfo.bucket + ", " + "object:" + uploadFileInfo.`object` + ", " + "status:" + uploadFileInfo.status)
            }
        }
        // Callbacks only fire after init. Any call to addFile or start comes later, from getVideo
        // and the upload-auth reply.
        uploader!!.init(vodUploadCallback)
    }

    /**
     * Wires picture delete and add, which both do nothing while isStock is true, and label
     * refresh, which can also submit the form.
     */
    private fun addListener() {
        goodsPicAdapter.setOnItemDeleteListener(object : GoodsPicAdapter.OnItemDeleteListener {
            override fun onItemDelete(view: View?, post: Int) {
                // isStock starts true, so adding and deleting stay blocked until the details reply
                // reports isStock other than "Y" (a new product starts with it false).
                if (isStock) {
                    return
                }
                // The last position is the video slot. Deleting there resets it to an empty video
                // slot and drops the video id and credentials, so submit no longer attaches a
                // video.
                if (post == goodsImages.size - 1) {
                    topVideo = null
                    uploadAuth = null
                    uploadAddress = null
                    var map: MutableMap<String, Any> = HashMap()
                    map["type"] = video
                    map["state"] = "1"
                    goodsImages[post] = map
                    goodsPicAdapter.notifyDataSetChanged()
                } else {
                    // Removes an image slot. If the list was full, there was no add slot at index
                    // 0, and the new first entry is a filled image. Example: five images plus
                    // video, delete one, four images plus video remain; index 0 has state "0", so
                    // an add slot is put back at index 0.
                    goodsImages.removeAt(post)
                    if (goodsImages[0]["state"] == "0") {
                        var map: MutableMap<String, Any> = HashMap()
                        map["type"] = img
                        map["state"] = "1"
                        goodsImages.add(0, map)
                    }
                    goodsPicAdapter.notifyDataSetChanged()
                }
            }
        })
        goodsPicAdapter.setOnItemAddListener(object : GoodsPicAdapter.OnItemAddListener {
            override fun onItemAdd(view: View?, post: Int) {
                if (isStock) {
                    return
                }
                // Position 0 is the image add slot and goes through the permission check. Any
                // other position opens the video picker.
                if (post == 0) {
                    requestCameraPermissions()
                } else {
                    video()
                }
            }
        })

        goodsLabelAdapter.setOnRefreshListener(object : GoodsLabelAdapter.OnRefreshListener {
            // Copies the adapter's labels into the activity's own list. When the adapter marks the
            // change as a submit, the full submit path runs with the new labels.
            override fun onRefresh(goodsLabelList: MutableList<String>, isSubmit: Boolean) {
                this@GoodsInfoActivity.goodsLabelList.clear()
                this@GoodsInfoActivity.goodsLabelList.addAll(goodsLabelList)
                if (isSubmit) {
                    submit()
                }
            }
        })
    }

    /**
     * Opens the system picker for any openable video. The reply comes back under VIDEO_CODE and
     * goes to getVideo.
     */
    private fun video() {
        var intent = Intent()
        intent.type = "video/*";
        intent.action = Intent.ACTION_GET_CONTENT;
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, VIDEO_CODE);
    }

    /**
     * Upload metadata for the VOD client. It uses the title derived in getVideo, turns processing
     * on, turns the watermark off and sets priority 7.
     */
    private fun getVodInfo(title: String): VodInfo {
        var vodInfo = VodInfo()
        vodInfo.title = title
        vodInfo.isProcess = true
        vodInfo.isShowWaterMark = false
        // 设置优先级
        vodInfo.priority = 7
        return vodInfo
    }

    private fun requestForGetPlayAuth(videoId: String, videoGetPlayAuthVo: VideoGetPlayAuthVo) {
        videoGetPlayAuthImple!!.videoGetPlayAuth(videoId, videoGetPlayAuthVo)
    }

    /**
     * Created in initUpload and used with !! everywhere else, so initUpload must run before any
     * video callback or pick.
     */
    private var uploader: VODUploadClient? = null
    private var videoGetPlayAuthImple: VideoGetPlayAuthImple? = null
    private var videoGetUploadAuthImple: VideoGetUploadAuthImple? = null
    private var videoRefreshAuthImple: VideoRefreshAuthImple? = null


    /**
     * The reply goes to getData(VideoGetUploadAuthModel), which stores the video id and
     * credentials and starts the queued file.
     */
    private fun requestForGetUploadAuth(title: String, fileName: String, videoGetUploadAuthVo: VideoGetUploadAuthVo) {
        videoGetUploadAuthImple!!.videoGetUploadAuth(title, fileName, videoGetUploadAuthVo)
    }

    /**
     * The reply goes to getData(VideoRefreshAuthModel), which resumes the paused upload with the
     * new auth.
     */
    private fun requestForGetRefreshAuth(videoId: String, videoRefreshAuthVo: VideoRefreshAuthVo) {
        videoRefreshAuthImple!!.videoRefreshAuth(videoId, videoRefreshAuthVo)
    }

    /**
     * Turns a picked content URI into a file path. It refuses videos that are too long or too
     * large, queues the file and asks for upload credentials. Any exception or OutOfMemoryError is
     * printed and swallowed, and the cursor is always closed.
     */
    private fun getVideo(data: Intent) {
        var videoCursor: Cursor? = null
        try {
            val fileUri = data.data
            val resolver = contentResolver
            // A null URI throws inside the try and ends up in the catch, so nothing is queued.
            videoCursor = resolver.query(fileUri!!, null, null, null, null)
            if (videoCursor == null) {
                return
            } else if (videoCursor.moveToFirst()) {
                var fileUrl: String
                try {
                    // The DATA column can be missing or rejected. The catch then falls back to
                    // FileUtils.getRealPathFromUri on the same URI.
                    fileUrl = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA))
                } catch (e: Exception) {
                    fileUrl = FileUtils.getRealPathFromUri(this, fileUri)
                }
                // Any value above 60 from ConvertUtil.getLocalVideoDuration is refused with a
                // toast that states the limit in seconds.
                val duration = ConvertUtil.getLocalVideoDuration(fileUrl)
                if (duration > 60) {
                    showToast("视频时长不能大于60S")
                    return
                }
                // FileUtils.getFileOrFilesSize is called with 3, and values above 200 are refused
                // with a toast that gives the limit in M.
                val size = FileUtils.getFileOrFilesSize(fileUrl, 3)
                if (size > 200) {
                    showToast("视频不能大于200M")
                    return
                }
                val filename = File(fileUrl).name
                // Title is the text before the first dot. For example, "clip.v2.mp4" gives "clip".
                val title = filename.split(".")[0]
                thumbBitmap = ConvertUtil.getVideoThumb(fileUrl)
                // The file is queued before any credentials exist, replacing any file left from an
                // earlier pick. Uploading starts only when the upload-auth reply arrives.
                uploader!!.clearFiles()
                uploader!!.addFile(fileUrl, getVodInfo(title))
                var videoGetUploadAuthVo = VideoGetUploadAuthVo()
                videoGetUploadAuthVo.providerId = Constants.PROVIDER_ID
                requestForGetUploadAuth(title, filename, videoGetUploadAuthVo)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } catch (oom: OutOfMemoryError) {
            oom.printStackTrace()
        } finally {
            videoCursor?.close()
        }
    }

    /**
     * Disables the name, category, service-mode, details-video, details and more-setting controls.
     * The spec-price and preview buttons stay usable. Pictures are guarded by isStock, not here.
     */
    private fun setStockData() {
        findViewById<TextView>(R.id.goods_info_et_name).isEnabled = false
        findViewById<TextView>(R.id.goods_info_tv_type).isEnabled = false
        findViewById<RelativeLayout>(R.id.goods_info_rl_service_mode).isEnabled = false
        findViewById<CustomView>(R.id.goods_info_customview_details_video).isEnabled = false
        findViewById<CustomView>(R.id.goods_info_customview_details).isEnabled = false
        findViewById<RelativeLayout>(R.id.goods_info_rl_more_setting).isEnabled = false
    }

    /**
     * The sub-screen edits a copy of the draft. Its reply, under PUBLIC_CODE, only replaces
     * goodsCreateVo.
     */
    private fun moreSetting() {
        var intent: Intent = Intent(this, MoreSettingActivity::class.java)
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        startActivityForResult(intent, PUBLIC_CODE)
    }

    /**
     * Shows the first spec row only when the draft has at least one spec.
     */
    private fun initSpecViewData() {
        if (goodsCreateVo.goodsSpecList.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.goods_info_ll_spec1).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.goods_info_ll_spec1).visibility = View.VISIBLE
        }
    }

    /**
     * Refreshes the spec summary from the draft's spec list after a spec-list reply or the spec
     * editor. An empty list returns at once and leaves the rows as they were.
     */
    private fun setSpecData() {
        if (goodsCreateVo.goodsSpecList.isNullOrEmpty()) {
            return
        }
        initSpecViewData()
        setSpecCount()

        setSpecAmount()
    }

    /**
     * Fills the three summary columns. The first is the price. The second is the discount for
     * NORMAL and the cost for the other kinds. The third is 0 for NORMAL, the integral amount for
     * INTEGRAL and the pension amount for PENSION. One spec shows single values, and several specs
     * show "min-max" ranges.
     */
    private fun setSpecAmount() {
        // Min and max both start from the first spec, with null read as zero. That first spec is
        // compared against itself again in the loop with no effect.
        var keyMinPriceSpec = goodsCreateVo.goodsSpecList!!.get(0)!!.goodsSpecAmount ?: 0.0
        var keyMinDiscountSpec = goodsCreateVo.goodsSpecList!!.get(0)!!.goodsSpecDiscount ?: 0.0
        var keyMinCostSpec = goodsCreateVo.goodsSpecList!!.get(0)!!.goodsSpecCost ?: 0.0

        var keyMaxPriceSpec = goodsCreateVo.goodsSpecList!!.get(0)!!.goodsSpecAmount ?: 0.0
        var keyMaxDiscountSpec = goodsCreateVo.goodsSpecList!!.get(0)!!.goodsSpecDiscount ?: 0.0
        var keyMaxCostSpec = goodsCreateVo.goodsSpecList!!.get(0)!!.goodsSpecCost ?: 0.0

        var keyMinIntegralAmountSpec = goodsCreateVo.goodsSpecList!!.get(0)!!.integralAmount ?: 0L
        var keyMaxIntegralAmountSpec = goodsCreateVo.goodsSpecList!!.get(0)!!.integralAmount ?: 0L

       // Pension min and max are needed only for PENSION, whose third column shows them.
       var keyMinPensionAmountSpec = goodsCreateVo.goodsSpecList!!.get(0)!!.pensionAmount ?: 0L
       var keyMaxPensionAmountSpec = goodsCreateVo.goodsSpecList!!.get(0)!!.pensionAmount ?: 0L
        // 单规格时第二列显示的价格与数量
        var discountSpec = 0.0
        // Used only in the single-spec branch. It stays 0 for NORMAL.
        var pensionSpec = 0L
        // Sets the column labels by kind. For NORMAL the third label is left as it was.
        if (goodsKind == GoodsKind.NORMAL.name) {
            findViewById<TextView>(R.id.goods_info_tv_spec_discount1).text = "折扣价"
            discountSpec = keyMinDiscountSpec
        } else if (goodsKind == GoodsKind.INTEGRAL.name) {
            findViewById<TextView>(R.id.goods_info_tv_spec_pension1).text = "积分数量"
            findViewById<TextView>(R.id.goods_info_tv_spec_discount1).text = "成本价"

            discountSpec = keyMinCostSpec
            pensionSpec = keyMinIntegralAmountSpec
        } else if (goodsKind == GoodsKind.PENSION.name) {
            findViewById<TextView>(R.id.goods_info_tv_spec_pension1).text = "豆豆数量"
            findViewById<TextView>(R.id.goods_info_tv_spec_discount1).text = "成本价"

            discountSpec = keyMinCostSpec
            pensionSpec = keyMinPensionAmountSpec
        }
        // Single spec: the price and the second column go through CommUtil.getCurrencyFormt. The
        // third column is a plain number.
        if (goodsCreateVo.goodsSpecList!!.size == 1) {
            findViewById<TextView>(R.id.goods_info_tv_spec_amount2).text =
                CommUtil.getCurrencyFormt(keyMinPriceSpec.toString()).toString()
            findViewById<TextView>(R.id.goods_info_tv_spec_discount2).text =
                CommUtil.getCurrencyFormt(discountSpec.toString()).toString()
            findViewById<TextView>(R.id.goods_info_tv_spec_pension2).text = pensionSpec.toString()
        } else {
            // Elvis binds tighter than the comparison here, so each test compares against the
            // field or zero. Example prices 12.0, null and 8.0 give a minimum of 0.0 and a maximum
            // of 12.0.
            for (item in goodsCreateVo.goodsSpecList!!) {
                item!!
                if (keyMinPriceSpec > item.goodsSpecAmount ?: 0.0) {
                    keyMinPriceSpec = item.goodsSpecAmount ?: 0.0
                }

                if (keyMaxPriceSpec < item.goodsSpecAmount ?: 0.0) {
                    keyMaxPriceSpec = item.goodsSpecAmount ?: 0.0
                }

                if (keyMinDiscountSpec > item.goodsSpecDiscount ?: 0.0) {
                    keyMinDiscountSpec = item.goodsSpecDiscount ?: 0.0
                }

                if (keyMaxDiscountSpec < item.goodsSpecDiscount ?: 0.0) {
                    keyMaxDiscountSpec = item.goodsSpecDiscount ?: 0.0
                }

                if (keyMinCostSpec > item.goodsSpecCost ?: 0.0) {
                    keyMinCostSpec = item.goodsSpecCost ?: 0.0
                }

                if (keyMaxCostSpec < item.goodsSpecCost ?: 0.0) {
                    keyMaxCostSpec = item.goodsSpecCost ?: 0.0
                }

                if (keyMinIntegralAmountSpec > item.integralAmount ?: 0L) {
                    keyMinIntegralAmountSpec = item.integralAmount ?: 0L
                }

                if (keyMaxIntegralAmountSpec < item.integralAmount ?: 0L) {
                    keyMaxIntegralAmountSpec = item.integralAmount ?: 0L
                }

                if (keyMinPensionAmountSpec > item.pensionAmount ?: 0L) {
                    keyMinPensionAmountSpec = item.pensionAmount ?: 0L
                }

                if (keyMaxPensionAmountSpec < item.pensionAmount ?: 0L) {
                    keyMaxPensionAmountSpec = item.pensionAmount ?: 0L
                }
            }

            // Price range, e.g. specs priced 8 and 12 give the two formatted values joined by "-".
            findViewById<TextView>(R.id.goods_info_tv_spec_amount2).text =
                CommUtil.getCurrencyFormt(keyMinPriceSpec.toString()) + "-" + CommUtil.getCurrencyFormt(keyMaxPriceSpec.toString())

            // Reuses the cost and integral variables as the values for the second and third
            // columns. NORMAL puts the discount range there and zeros the third, PENSION moves its
            // pension range into it, and an unknown kind zeros both.
            if (goodsKind == GoodsKind.NORMAL.name) {
                keyMinCostSpec = keyMinDiscountSpec
                keyMaxCostSpec = keyMaxDiscountSpec
                keyMaxIntegralAmountSpec = 0
                keyMinIntegralAmountSpec = 0
            } else if (goodsKind == GoodsKind.INTEGRAL.name) {
                keyMinCostSpec = keyMinCostSpec
                keyMaxCostSpec = keyMaxCostSpec
            } else if (goodsKind == GoodsKind.PENSION.name) {
                keyMinCostSpec = keyMinCostSpec
                keyMaxCostSpec = keyMaxCostSpec
                keyMaxIntegralAmountSpec = keyMaxPensionAmountSpec
                keyMinIntegralAmountSpec = keyMinPensionAmountSpec
            } else {
                keyMinCostSpec = 0.0
                keyMaxCostSpec = 0.0
                keyMaxIntegralAmountSpec = 0
                keyMinIntegralAmountSpec = 0
            }

            // Written after the kind switch above, so it shows discount or cost depending on the
            // kind.
            findViewById<TextView>(R.id.goods_info_tv_spec_discount2).text =
                CommUtil.getCurrencyFormt(keyMinCostSpec.toString()) + "-" + CommUtil.getCurrencyFormt(keyMaxCostSpec.toString())
            findViewById<TextView>(R.id.goods_info_tv_spec_pension2).text =
                keyMinIntegralAmountSpec.toString() + "-" + keyMaxIntegralAmountSpec.toString()
        }
    }

    /**
     * Collects the distinct non-empty first and second spec names in first-seen order. It shows
     * each count and a list joined with "、". The titles come from the first spec only.
     */
    private fun setSpecCount() {
        var specName1List: MutableList<String> = ArrayList()
        var specName2List: MutableList<String> = ArrayList()

        // A null title becomes empty, and an empty title leaves the label text unchanged.
        var specTitle1 = goodsCreateVo.goodsSpecList!![0]!!.specTitle1 ?: ""
        var specTitle2 = goodsCreateVo.goodsSpecList!![0]!!.specTitle2 ?: ""

        var specItem1 = GoodsSpecGroupModel.GoodsSpecGroupModelItem()
        specItem1.name = specTitle1
        specItem1.list = ArrayList()
        var specItem2 = GoodsSpecGroupModel.GoodsSpecGroupModelItem()
        specItem2.list = ArrayList()
        if (!TextUtils.isEmpty(specTitle1)) {
            findViewById<TextView>(R.id.goods_info_tv_spec_title1).text = specTitle1
        }
        if (!TextUtils.isEmpty(specTitle2)) {
            findViewById<TextView>(R.id.goods_info_tv_spec_title2).text = specTitle2
            specItem2.name = specTitle2
        }
        // Example: specs (A,S), (A,M), (B,S) give first names [A, B] and second names [S, M]. Both
        // counts are 2.
        goodsCreateVo.goodsSpecList!!.forEach {
            if (!TextUtils.isEmpty(it!!.goodsSpecName1) && !specName1List.contains(
                    it.goodsSpecName1
                )
            ) {
                specName1List.add(it.goodsSpecName1!!)
                var x: GoodsSpecGroupModel.GoodsSpecGroupModelItem.X = GoodsSpecGroupModel.GoodsSpecGroupModelItem.X()
                x.specName = it.goodsSpecName1
                specItem1.list!!.add(x)
            }
            if (!TextUtils.isEmpty(it.goodsSpecName2) && !specName2List.contains(
                    it.goodsSpecName2
                )
            ) {
                specName2List.add(it.goodsSpecName2!!)
                var x: GoodsSpecGroupModel.GoodsSpecGroupModelItem.X = GoodsSpecGroupModel.GoodsSpecGroupModelItem.X()
                x.specName = it.goodsSpecName2
                specItem2.list!!.add(x)
            }
        }
        var count1 = specName1List.size
        var count2 = specName2List.size
        //规格名称
        findViewById<TextView>(R.id.goods_info_tv_spec_name1_count).text = "等" + count1 + "种"
        // Each name is followed by "、", and the trailing one is removed after the loop. An empty
        // list gives an empty string.
        var value = StringBuilder()
        specName1List.forEach {
            value.append(it)
            value.append("、")
        }
        var valueStr = value.removeSuffix("、").toString()
        findViewById<TextView>(R.id.goods_info_tv_spec_name1).text = valueStr

        var specList: MutableList<GoodsSpecGroupModel.GoodsSpecGroupModelItem> = GoodsSpecGroupModel()
        specList.add(specItem1)

        // With no second names the second row is hidden. Otherwise it shows the count and the
        // joined names.
        if (count2 == 0) {
            findViewById<RelativeLayout>(R.id.goods_info_rl_spec2).visibility = View.GONE
        } else {
            specList.add(specItem2)
            findViewById<RelativeLayout>(R.id.goods_info_rl_spec2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.goods_info_tv_spec_name2_count).text = "等" + count2 + "种"
            var value = StringBuilder()
            specName2List.forEach {
                value.append(it)
                value.append("、")
            }
            // Drops the last "、". This branch runs only when there is at least one name, so the
            // string is never empty here.
            var valueStr = value.substring(0, value.length - 1)
            findViewById<TextView>(R.id.goods_info_tv_spec_name2).text = valueStr
        }

    }

    /**
     * Puts the category list at the bottom of the screen at full width.
     */
    private fun showTypeListDialog() {
        var height = windowManager.defaultDisplay.height
        dialog1!!.setContentView(typeListView!!)
        val dialogWindow: Window?
        dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.BOTTOM) //设置在底部
        val lp = dialogWindow.attributes
        //获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT //宽高可设置具体大小
        // Height is half the screen height minus 100 pixels. For example, a 1920-pixel screen
        // gives 860.
        lp.height = height / 2 - 100 //高度为屏幕高度的一半减100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp //设置生效
        dialog1!!.show()
    }

    /**
     * Zero is not used by the other request codes, so onActivityResult's final branch only swaps
     * in the returned draft.
     */
    private var PUBLIC_CODE = 0

    /**
     * getData must pass first. It fills the draft from the form, so the preview shows what would
     * be submitted.
     */
    private fun pre() {
        if (!getData()) {
            return
        }
        var intent: Intent = Intent(this, GoodsPreActivity::class.java)
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        startActivityForResult(intent, PUBLIC_CODE)
    }

    /**
     * The spec editor gets the current draft. Its reply under SPEC_CODE replaces the draft and
     * calls setSpecData.
     */
    private fun specPrice() {
        var intent: Intent = Intent(this, GoodsSpecPriceActivity::class.java)
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        startActivityForResult(intent, SPEC_CODE)

    }

    /**
     * The reply under SERVICE_CODE replaces the draft and refreshes the service-mode text.
     */
    private fun serviceMode() {
        var intent: Intent = Intent(this, ServiceModeActivity::class.java)
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        startActivityForResult(intent, SERVICE_CODE)
    }

    //初始化分类
    private fun initGoodsTypeDialogView() {
        // Builds the dialog's view once. Its cancel, confirm, refresh and item-click handlers all
        // share checkIndex and typeList.
        typeListView = LayoutInflater.from(this).inflate(R.layout.dialog_goods_type_list, null)
        val tv_cancel: TextView = typeListView!!.findViewById(R.id.dialog_gtl_tv_cancel)
        val tv_confirm: TextView = typeListView!!.findViewById(R.id.dialog_gtl_tv_confirm)

        tv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog1!!.dismiss()
            }
        })
        // A local variable captured by the listeners below. It holds the index of the category to
        // confirm and resets to 0 on refresh.
        var checkIndex = 0
        tv_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Pressing confirm while the list is empty, e.g. during a reload, does nothing and
                // leaves the dialog open.
                if (typeList.isEmpty()) {
                    return
                }
                dialog1!!.dismiss()
                // Reads the picked entry's id with !!, so an entry with no goodsTypeId throws
                // here.
                goodsTypeId = typeList[checkIndex].goodsTypeId!!
                goodsTypeName = typeList[checkIndex].goodsTypeName
                findViewById<TextView>(R.id.goods_info_tv_type).text = goodsTypeName
            }
        })
        // This fresh list goes to the adapter next. From here on, typeList is only mutated in
        // place, so the adapter and the reply handler share one instance.
        typeList = java.util.ArrayList<GoodsTypeListModel.Data>()
        goodsTypeListAdapter = GoodsTypeListAdapter(this, typeList)
        recyclerView = typeListView!!.findViewById(R.id.dialog_gtl_rv)
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        recyclerView!!.adapter = goodsTypeListAdapter
        // A refresh goes back to the first entry and reloads the list. The reply appends to the
        // cleared list.
        goodsTypeListAdapter.setOnRefresh(object : GoodsTypeListAdapter.OnRefresh {
            override fun onRefresh() {
                checkIndex = 0
                typeList.clear()
                requestForGoodsTypeList()
            }
        })
        // Clicking an entry stores its position and then reloads the whole list. During the reload
        // the list is empty, so confirm does nothing until the reply arrives.
        goodsTypeListAdapter.setOnItemClickListener(object : GoodsTypeListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, post: Int) {
                checkIndex = post
                typeList.clear()
                requestForGoodsTypeList()
            }
        })
    }


    /**
     * Created in initView, except imageUploadImple, which requestForImageUpload makes anew for
     * each upload.
     */
    private var goodsUpdateImple: GoodsUpdateImple? = null
    private var goodsCreateImple: GoodsCreateImple? = null
    private var goodsDetailsImple: GoodsDetailsImple? = null
    private var goodsSpecListImple: GoodsSpecListImple? = null
    private var goodsTypeListImple: GoodsTypeListImple? = null
    private var imageUploadImple: ImageUploadImple? = null

    //根据id查看商品详情
    private fun requestForGoodsDetails() {
        // Sends goodsNo, which is non-empty here because initView only calls this in the branch
        // for an existing product.
        goodsDetailsImple!!.goodsDetails(goodsNo)
    }

    private fun requestForGoodsSpecList() {
        goodsSpecListImple!!.goodsSpecList(goodsNo)
    }

    //根据shopId查询商品分类
    private fun requestForGoodsTypeList() {
        // Asks for the shop's categories with parentId 0. The reply appends to typeList, so
        // callers clear it first when they reload.
        var map: MutableMap<String, Any?> = HashMap()
        map["shopId"] = shopId!!
        map["parentId"] = 0
        goodsTypeListImple!!.goodsTypeList(map)
    }

    /**
     * Checks the form and fills the draft in this order: name, category (NORMAL only), main image,
     * video, labels, specs, delivery. It stops with a toast at the first failure. pre and submit
     * both depend on the fields it sets.
     */
    private fun getData(): Boolean {

        // A name of only spaces counts as empty, and the stored name is trimmed.
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.goods_info_et_name).text.toString().trim())) {
            showToast("请输入商品名称")
            return false
        }
        goodsCreateVo.goodsName = findViewById<TextView>(R.id.goods_info_et_name).text.toString().trim()
        if (goodsKind == GoodsKind.NORMAL.name && goodsTypeId == null) {
            showToast("请选择商品分类")
            return false
        }
        // Copies image slots into goodsImg and img1 to img4 before the main image is checked.
        // goodsImg is not cleared there, so an existing product keeps the image from its details
        // reply.
        getImgData()
        // Also refuses the literal text "null", which a null turned into text would produce.
        if (TextUtils.isEmpty(goodsCreateVo.goodsImg) || goodsCreateVo.goodsImg == "null") {
            showToast("请选择主图图片")
            return false
        }


        // A video is attached only after an upload-auth reply set topVideo. The goodsVideo object
        // is created on first use.
        if (!TextUtils.isEmpty(topVideo)) {
            if (goodsCreateVo.goodsVideo == null) {
                goodsCreateVo.goodsVideo = GoodsCreateVo.GoodsVideo()
            }
            goodsCreateVo.goodsVideo!!.topVideo = topVideo
            goodsCreateVo.goodsVideo!!.goodsNo = goodsNo
        }

        // Labels are joined with commas. For example, [new, hot] gives "new,hot". With no labels,
        // goodsLable keeps whatever it held, such as the value from the details reply.
        if (goodsLabelList.isNotEmpty()) {
            var value = StringBuilder()
            goodsLabelList?.forEach {
                value.append(it)
                value.append(",")
            }
            var valueStr = value.substring(0, value.length - 1)
            goodsCreateVo.goodsLable = valueStr
        }
        // Goods-level prices and stock are copied from the first spec, which the spec-list reply
        // or the spec editor gives.
        if (goodsCreateVo.goodsSpecList.isNullOrEmpty()) {
            showToast("请设置规格价格")
            return false
        }
        goodsCreateVo.goodsAmount = goodsCreateVo.goodsSpecList!!.get(0)!!.goodsSpecAmount
        goodsCreateVo.goodsDiscount = goodsCreateVo.goodsSpecList!!.get(0)!!.goodsSpecDiscount
        goodsCreateVo.goodsCost = goodsCreateVo.goodsSpecList!!.get(0)!!.goodsSpecCost
        goodsCreateVo.goodsStock = goodsCreateVo.goodsSpecList!!.get(0)!!.goodsSpecStock

        // Merchant, VIP and discount amounts also come from the first spec only.
        goodsCreateVo.merchantPrice = goodsCreateVo.goodsSpecList!!.get(0)!!.merchantPriceGoodsSpec
        goodsCreateVo.goodsVipAmount = goodsCreateVo.goodsSpecList!!.get(0)!!.goodsVipAmount
        goodsCreateVo.disAmount = goodsCreateVo.goodsSpecList!!.get(0)!!.disAmount

        // expressType comes from the details reply or the service-mode screen. Without it the form
        // is refused.
        if (TextUtils.isEmpty(goodsCreateVo.expressType)) {
            showToast("请选择配送方式")
            return false
        }

        // Kind, category and shop id are written last, so they override any values the sub-screens
        // returned.
        goodsCreateVo.goodsKind = goodsKind
        goodsCreateVo.goodsTypeId = goodsTypeId
        goodsCreateVo.shopId = spUtils.getString("shopId")
        return true
    }

    //轮播图
    private fun getImgData() {
        // img1 to img4 are cleared each time, so a removed image is not sent again. goodsImg is
        // only overwritten, never cleared.
        goodsCreateVo.img1 = null
        goodsCreateVo.img2 = null
        goodsCreateVo.img3 = null
        goodsCreateVo.img4 = null
        try {
            // k skips the add slot when there is one. For [add, a, b, video], i=0 gives goodsImg=a
            // and i=1 gives img1=b. A failed cast, such as reading "img" from the video slot,
            // lands in the catch and stops the loop.
            for (i in 0 until goodsImages.size) {
                var type = goodsImages[i]["type"] as String
                var k = 0
                if (goodsImages[0]["state"] as String == "0") {
                    k = i
                } else {
                    k = i + 1
                }
                if (type == "img") {
                    when (i) {
                        0 -> {
                            goodsCreateVo.goodsImg = goodsImages[k]["img"] as String
                        }
                        1 -> {
                            goodsCreateVo.img1 = goodsImages[k]["img"] as String
                        }
                        2 -> {
                            goodsCreateVo.img2 = goodsImages[k]["img"] as String
                        }
                        3 -> {
                            goodsCreateVo.img3 = goodsImages[k]["img"] as String
                        }
                        4 -> {
                            goodsCreateVo.img4 = goodsImages[k]["img"] as String
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //提交
    protected fun submit() {
        if (!getData()) {
            return
        }
        // Which presenter runs depends on goodsNo. An update sets goodsNo on the draft again,
        // because a sub-screen's returned draft may hold another value.
        if (goodsNo.isNullOrEmpty()) {
            requestForGoodsCreate()
        } else {
            goodsCreateVo.goodsNo = goodsNo
            requestForGoodsUpdate()
        }
    }

    /**
     * Sends one file through a presenter made for this upload only. Its reply first sets mFile
     * back to the file this upload sent, then runs the activity's image handler.
     */
    private fun requestForImageUpload(
        requestMap: Map<String, Any>,
        attachMap: Map<String, File>
    ) {
        // Each upload has its own presenter, so its reply hands getData the compressed file it sent.
        val compressed = mFile
        // Delegating the listener to this activity keeps the loading and error callbacks the same.
        // Only the image reply is wrapped.
        imageUploadImple = ImageUploadImple(this, object : ImageUploadListener by this {
            override fun getData(data: ImageUploadModel) {
                mFile = compressed
                this@GoodsInfoActivity.getData(data)
            }
        })
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }


    //编辑更新商品
    private fun requestForGoodsUpdate() {
        goodsUpdateImple!!.goodsUpdate(goodsCreateVo)
    }

    //提交创建商品
    private fun requestForGoodsCreate() {
        goodsCreateImple!!.goodsCreate(goodsCreateVo)
    }

    /**
     * Compresses one picked image with Luban into FileUtils.getFolder, then uploads the result.
     * Each selected file runs this on its own, so replies can come back in any order.
     */
    private fun compress(file: File) {
        val source = file
        // ignoreBy(100) makes Luban skip files under 100 KB. The filter also skips empty paths and
        // GIFs. Skipped files come back as the original.
        Luban.with(this)
            .load(file)
            .ignoreBy(100)
            .setTargetDir(FileUtils.getFolder())
            .filter(CompressionPredicate { path ->
                !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"))
            })
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                // A null result only shows a toast. Nothing is uploaded and mFile is left as it
                // was.
                override fun onSuccess(file: File?) {
                    if (file == null) {
                        showToast("图片异常")
                    } else {
                        // The original, returned for files Luban skips, is never stored for deletion.
                        mFile = if (file == source) null else file
                        uploadImg(file)
                    }
                }

                // A compression error shows a toast and uploads nothing.
                override fun onError(e: Throwable?) {
                    showToast("数据异常")
                }
            }).launch()
    }

    /**
     * Wraps the file as the "picFile" part with fixed picType and catalog fields.
     */
    private fun uploadImg(file: File) {
        var requestMap: MutableMap<String, Any> = HashMap()
        var attachMap: MutableMap<String, File> = HashMap()
        attachMap["picFile"] = file
        requestMap["picType"] = "NORMAL"
        requestMap["catalog"] = "shop"
        requestForImageUpload(requestMap, attachMap)
    }

    /**
     * Initial slots: the empty image add slot, then the empty video slot. Both have state "1".
     */
    private fun addImgData() {
        var map: MutableMap<String, Any> = HashMap()
        map["type"] = img
        map["state"] = "1"
        goodsImages.add(map)

        var map1: MutableMap<String, Any> = HashMap()
        map1["type"] = video
        map1["state"] = "1"
        goodsImages.add(map1)
    }

    /**
     * Lets the selector return as many images as the grid has room for. The starting two slots
     * allow 6-2+1 = 5, and add slot + four images + video allows 1.
     */
    private fun addImg() {
        var size = maxPicSize-goodsImages.size+1
        MultiImageSelector.create()
            .count(size)
            .start(this, PIC_CODE);
    }

    /**
     * Opens the details-video editor with the draft. Its reply under PUBLIC_CODE replaces the
     * draft.
     */
    private fun detailsVideo() {
        var intent: Intent = Intent(this, GoodsDetailsVideoAddActivity::class.java)
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        startActivityForResult(intent, PUBLIC_CODE)
    }

    /**
     * Opens the details editor with the draft. Its reply under PUBLIC_CODE replaces the draft.
     */
    private fun details() {
        var intent: Intent = Intent(this, GoodsDetailsAddActivity::class.java)
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        startActivityForResult(intent, PUBLIC_CODE)
    }

    /**
     * Cancelled results and results with no data are ignored. Picture and video codes start their
     * upload flows. Every other code takes the returned draft, and the spec and service codes also
     * refresh their rows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            // The image selector puts its paths under "select_result". Each path is compressed and
            // uploaded separately.
            if (requestCode == PIC_CODE) {
                var list: MutableList<String>? = data!!.getStringArrayListExtra(
                    "select_result"
                )
                if (list.isNullOrEmpty()) {
                    return
                }
                list!!.forEach {
                    var file = File(it)
                    compress(file)
                }
            } else if (requestCode == VIDEO_CODE) {
                getVideo(data)
            } else {
                // The returned draft replaces the whole object, so all later reads see the
                // sub-screen's copy. A reply without this extra throws here.
                goodsCreateVo = data.getParcelableExtra<GoodsCreateVo>("goodsCreateVo")!!
                if (requestCode == SERVICE_CODE) {
                    setServiceData()
                } else if (requestCode == SPEC_CODE) {
                    setSpecData()
                }
            }
        }
    }

    /**
     * Builds the service-mode text from the digits found in expressType. For example, "0,1" gives
     * "快递物流/到店自提" once the trailing slash is removed.
     */
    private fun setServiceData() {
        var expressType = goodsCreateVo.expressType
        if (expressType.isNullOrEmpty()) {
            return
        }
        var serviceModeValue = StringBuilder()
        // Digits are found with contains, so the code only tests whether each of "0", "1", "3" and
        // "5" appears anywhere in the string.
        if (expressType.contains("0")) {
            serviceModeValue.append("快递物流/")
        }
        if (expressType.contains("1")) {
            serviceModeValue.append("到店自提/")
        }
        if (expressType.contains("3")) {
            serviceModeValue.append("店内消费/")
        }
        if (expressType.contains("5")) {
            serviceModeValue.append("同城配送/")
        }
        // If no known digit was found, the previous text stays.
        if (serviceModeValue.isEmpty()) {
            return
        }
        findViewById<TextView>(R.id.goods_info_tv_service_mode_desc).text =
            serviceModeValue.substring(0, serviceModeValue.length - 1)
    }

    /**
     * 获取布局id
     */
    override fun getResourceId(): Int {
        return R.layout.activity_goods_info
    }

    /**
     * 请求开始
     */
    override fun onRequestStart() {
        // This loading view is shared with the video upload callbacks. A request that ends while a
        // video is uploading hides it for both.
        loadingView.show()
    }

    /**
     * 请求结束
     */
    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * 错误弹框
     */
    override fun showError(error: String?) {
        showToast(error)
    }

    /**
     * Handles one image-upload reply. A non-empty path adds a filled image slot just before the
     * video slot. The compressed file this upload sent is then deleted.
     */
    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        if (!TextUtils.isEmpty(imageUploadModel.data.imgPath)) {
            // A full list drops its first entry before inserting. With add slot + four images +
            // video, the add slot goes, which leaves five images plus the video slot.
            if (goodsImages.size == maxPicSize) {
                goodsImages.removeAt(0)
            }
            var map: MutableMap<String, Any> = HashMap()
            map["type"] = "img"
            map["state"] = "0"
            map["img"] = imageUploadModel.data.imgPath
            // Inserted at size - 1, so the new image sits just before the video slot.
            goodsImages.add(goodsImages.size - 1, map)
            goodsPicAdapter.notifyDataSetChanged()
        }
        // mFile holds the compressed file this reply's upload sent, and is deleted now.
        if (mFile != null) {
            if (mFile!!.exists()) {
                mFile!!.delete()
                mFile = null
            }
        }
    }

    /**
     * Copies the loaded product into the draft and the form. It sets the lock state, fills the
     * labels and service text, and then loads categories so the category name can be matched.
     */
    override fun getData(goodsDetailsModel: GoodsDetailsModel) {
        if ("0" != goodsDetailsModel.code) {
            showToast(goodsDetailsModel.message)
            return
        }
        var item = goodsDetailsModel.data
        goodsTypeId = item.goodsTypeId
        // Kind comes from the server, and row visibility is redone to match it.
        goodsKind = item.goodsKind
        initViewData()
        // Only "Y" keeps the lock. Any other value lets the picture add and delete handlers run,
        // and both adapters are told the same state.
        isStock = goodsDetailsModel.data.isStock == "Y"
        goodsPicAdapter.setStock(isStock)
        goodsLabelAdapter.setStock(isStock)
        goodsCreateVo!!.goodsNo = item.goodsNo //商品编号
        goodsCreateVo!!.goodsName = item.goodsName //商品名称
        goodsCreateVo!!.goodsImg = item.goodsImg//商品图
        goodsCreateVo!!.goodsKind = item.goodsKind //商品类型： 普通：NORMAL 积分： INTEGRAL 豆豆：PENSION
        goodsCreateVo!!.goodsTypeId = item.goodsTypeId //商品分类id
        goodsCreateVo!!.expressId = item.expressId //商品快递id
        goodsCreateVo!!.share = item.isShare //是否分享
        goodsCreateVo!!.addStock = item.isStock  //是否加入库存
        goodsCreateVo!!.shelf = item.isShelf //是否上架
        goodsCreateVo!!.goodsAmount = item.goodsAmount //原价
        goodsCreateVo!!.goodsCost = item.goodsCost //成本价
        goodsCreateVo!!.goodsDiscount = item.goodsDiscount //折扣价
        goodsCreateVo!!.disAmount = item.disAmount //商家优惠
        goodsCreateVo!!.openMerchantPrice = item.isOpenMerchantPrice //是否开启商家价
        goodsCreateVo!!.merchantPrice = item.merchantPrice //商家价
        goodsCreateVo!!.goodsVipAmount = item.goodsVipAmount //vip价格
        goodsCreateVo!!.maxShopping = item.maxShopping //最大购买量
        goodsCreateVo!!.minShopping = item.minShopping //最低购买量
        goodsCreateVo!!.goodsDescribe = item.goodsDescribe
        goodsCreateVo!!.selfPickUpIds = item.selfPickUpIds //自提点id(多个用逗号,隔开)
        goodsCreateVo!!.stockCreditPre = item.stockCreditPre //库存模式，授信比例
        goodsCreateVo!!.stockSupplyCost = item.stockSupplyCost //库存模式，供货价

        findViewById<TextView>(R.id.goods_info_et_name).text = item.goodsName
        findViewById<TextView>(R.id.goods_info_tv_type).text = item.goodsTypeName
        findViewById<TextView>(R.id.goods_info_et_amount).text =
            CommUtil.getCurrencyFormt(item.goodsAmount.toString())
        findViewById<TextView>(R.id.goods_info_et_discount).text =
            CommUtil.getCurrencyFormt(item.goodsDiscount.toString())
        findViewById<TextView>(R.id.goods_info_et_cost).text = CommUtil.getCurrencyFormt(item.goodsCost.toString())
        findViewById<TextView>(R.id.goods_info_et_stock).text = item.goodsStock.toString()

        goodsCreateVo!!.expressType = item.expressType
        setServiceData()

        goodsCreateVo.goodsLable = item.goodsLable
        if (!TextUtils.isEmpty(goodsCreateVo!!.goodsLable)) {
            // Labels are split on commas and appended to the current list.
            goodsLabelList.addAll(goodsCreateVo!!.goodsLable!!.split(","))
            goodsLabelAdapter.notifyDataSetChanged()
        }

        // Runs after goodsTypeId is set above, so the type-list reply can find the name that
        // matches.
        requestForGoodsTypeList()

    }

    /**
     * Turns the server's spec rows into the draft's spec list, then shows the spec section and its
     * summary.
     */
    override fun getData(goodsSpecListModel: GoodsSpecListModel) {
        if ("0" != goodsSpecListModel.code) {
            showToast(goodsSpecListModel.message)
            return
        }
        // With no rows, the draft keeps its current spec list and the spec rows stay as they were.
        if (goodsSpecListModel.data.isNullOrEmpty()) {
            return
        }
        var goodsSpecList: MutableList<GoodsCreateVo.GoodsSpec> = ArrayList()
        // Null titles default to "规格1" and "规格2". The server's goodsSpecName and merchantPrice
        // fill goodsSpecName1 and merchantPriceGoodsSpec.
        goodsSpecListModel.data?.forEach {
            var item = GoodsCreateVo.GoodsSpec()
            item.specTitle1 = it.specTitle1 ?: "规格1"
            item.specTitle2 = it.specTitle2 ?: "规格2"
            item.maxShopping = it.maxShopping
            item.minShopping = it.minShopping
            item.barCodeNo = it.barCodeNo
            item.disAmount = it.disAmount
            item.goodsSpecAmount = it.goodsSpecAmount
            item.goodsSpecCost = it.goodsSpecCost
            item.goodsSpecDiscount = it.goodsSpecDiscount
            item.merchantPriceGoodsSpec = it.merchantPrice
            item.integralAmount = it.integralAmount
            item.pensionAmount = it.pensionAmount
            item.goodsSpecName1 = it.goodsSpecName
            item.goodsSpecName2 = it.goodsSpecName2
            item.goodsSpecStock = it.goodsSpecStock
            item.goodsVipAmount = it.goodsVipAmount
            goodsSpecList.add(item)
        }
        goodsCreateVo.goodsSpecList = goodsSpecList
        if (goodsCreateVo.goodsSpecList.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.goods_info_ll_no_spec).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.goods_info_ll_spec).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.goods_info_ll_no_spec).visibility = View.GONE
            findViewById<LinearLayout>(R.id.goods_info_ll_spec).visibility = View.VISIBLE
        }
        // The draft now has at least one spec, so setSpecData goes past its empty check.
        setSpecData()
    }

    /**
     * A reply with a code other than "0" is dropped with no toast. Otherwise the entry whose id
     * equals goodsTypeId names the category, and all entries are added to the dialog list.
     */
    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        if ("0" != goodsTypeListModel.code) {
            return
        }
        goodsTypeListModel.data?.forEach {
            if (goodsTypeId == it.goodsTypeId) {
                goodsTypeName = it.goodsTypeName
                findViewById<TextView>(R.id.goods_info_tv_type).text = goodsTypeName
            }
        }
        // Appends instead of replacing. Each reload clears typeList first so entries are not
        // doubled.
        typeList?.addAll(goodsTypeListModel.data!!)
        goodsTypeListAdapter.notifyDataSetChanged()
    }

    /**
     * 请求权限
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {

        //请求权限全部结果
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe {
                // Opens the selector only if all three permissions are granted. Otherwise a dialog
                // tells the user to enable camera and storage in the app settings.
                if (it) {
                    addImg()
                } else {
                    CommUtil.showPermissionsTipsDialog(
                        this,
                        "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机与读写手机存储权限，以正常使用相关功能"
                    )
                }
            }
    }


    /**
     * On failure nothing is started, and the queued file stays until the next pick replaces it.
     */
    override fun getData(videoGetUploadAuthModel: VideoGetUploadAuthModel) {
        if ("0" != videoGetUploadAuthModel.code) {
            showToast(videoGetUploadAuthModel.message)
            return
        }
        var data = videoGetUploadAuthModel.data
        topVideo = data.videoId
        uploadAuth = data.uploadAuth
        uploadAddress = data.uploadAddress
        // Starts the file queued by getVideo. onUploadStarted then reads the credentials stored
        // just above.
        uploader!!.start()
    }

    /**
     * Shows a failure, and a success changes nothing.
     */
    override fun getData(videoGetPlayAuthModel: VideoGetPlayAuthModel) {
        if ("0" != videoGetPlayAuthModel.code) {
            showToast(videoGetPlayAuthModel.message)
            return
        }
    }

    /**
     * Resumes the upload paused by token expiry. On failure the upload stays paused and only a
     * toast is shown.
     */
    override fun getData(videoRefreshAuthModel: VideoRefreshAuthModel) {
        if ("0" != videoRefreshAuthModel.code) {
            showToast(videoRefreshAuthModel.message)
            return
        }
        uploadAuth = videoRefreshAuthModel.data.uploadAuth
        uploader!!.resumeWithAuth(uploadAuth)
    }

    /**
     * On success the screen closes with RESULT_OK, so the screen that opened it can reload.
     */
    override fun getData(goodsCreateModel: GoodsCreateModel) {
        if ("0" != goodsCreateModel.code) {
            showToast(goodsCreateModel.message)
            return
        }
        showToast("商品添加成功")
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Same as the create reply: a toast, RESULT_OK and the screen closes.
     */
    override fun getData(goodsUpdateModel: GoodsUpdateModel) {
        if ("0" != goodsUpdateModel.code) {
            showToast(goodsUpdateModel.message)
            return
        }
        showToast("商品更新成功")
        setResult(RESULT_OK)
        finish()
    }
}
