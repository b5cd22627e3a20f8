/*
 * Lets the user edit a product's detail content: up to three detail images, one index image, a
 * video type and an optional uploaded video, all returned to the caller on save. An image is
 * picked with MultiImageSelector, compressed by Luban and uploaded through ImageUploadImple.
 * getData(ImageUploadModel) then places the returned URL in the slot named by the shared field
 * flag, which is set before the picker opens. A video is picked through ACTION_GET_CONTENT,
 * checked for duration and size, and queued on the VOD uploader. Its upload auth is requested
 * next, and the auth response starts the uploader. onUploadStarted hands the stored auth and
 * address to the upload, and success fetches video info to show the cover and keep the play URL.
 */
package com.melrirex.seller.activity.goods

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClient
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.VidAuth
import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.activity.WebViewVideoActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.app.video.VideoGetPlayAuthModel
import com.melrirex.seller.model.app.video.VideoGetPlayAuthVo
import com.melrirex.seller.model.app.video.VideoGetUploadAuthModel
import com.melrirex.seller.model.app.video.VideoGetUploadAuthVo
import com.melrirex.seller.model.app.video.VideoInfoModel
import com.melrirex.seller.model.app.video.VideoInfoVo
import com.melrirex.seller.model.app.video.VideoRefreshAuthModel
import com.melrirex.seller.model.app.video.VideoRefreshAuthVo
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.app.video.auth.play.VideoGetPlayAuthImple
import com.melrirex.seller.presenter.app.video.auth.play.VideoGetPlayAuthListener
import com.melrirex.seller.presenter.app.video.auth.refresh.VideoRefreshAuthImple
import com.melrirex.seller.presenter.app.video.auth.refresh.VideoRefreshAuthListener
import com.melrirex.seller.presenter.app.video.auth.upload.VideoGetUploadAuthImple
import com.melrirex.seller.presenter.app.video.auth.upload.VideoGetUploadAuthListener
import com.melrirex.seller.presenter.app.video.info.VideoInfoImple
import com.melrirex.seller.presenter.app.video.info.VideoInfoListener
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ConvertUtil
import com.melrirex.seller.util.FileUtils

import java.io.File
import java.io.Serializable

import me.nereo.multi_image_selector.MultiImageSelector

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 商品详情
 */
class GoodsDetailsAddActivity : BaseActivity(), View.OnClickListener, ImageUploadListener,
    VideoGetUploadAuthListener, VideoGetPlayAuthListener, VideoRefreshAuthListener,
    VideoInfoListener {
    //上传图片
    private var imageUploadImple: ImageUploadImple? = null
    private val PIC_CODE = 1//照片返回状态码
    private val VIDEO_CODE = 2 //视频返回状态码
    /**
     * Marker for the index image in flag. It differs from the slot indexes 0 to 2 and from -1, so
     * getData can route the upload response to the index image view.
     */
    private val indexPic = 11

    /**
     * Target of the next image upload. -1 appends a new detail image, 0 to 2 replace that slot,
     * and indexPic replaces the index image. It is set before the picker opens and read when the
     * upload response arrives.
     */
    private var flag = -1
    /**
     * "0" or "1", set by the radio group in addListener and returned unchanged by complete.
     */
    private var videoType = "0"
    private var imageUrlList: MutableList<String>? = null
    private var ivList: MutableList<ImageView>? = null
    private var indexImg: String? = null
    /**
     * Compressed copy that getData deletes after a successful upload response.
     */
    private var mFile: File? = null
    private var detailsVideo: String? = null

    //文件上传
    private var aliyunVodPlayer: AliPlayer? = null
    private var videoGetUploadAuthImple: VideoGetUploadAuthImple? = null
    private var videoGetPlayAuthImple: VideoGetPlayAuthImple? = null
    private var videoRefreshAuthImple: VideoRefreshAuthImple? = null
    private var videoInfoImple: VideoInfoImple? = null
    /**
     * Filled by the upload-auth response and read by onUploadStarted, which hands them to the
     * uploader. The refresh-auth response also replaces uploadAuth.
     */
    private var uploadAuth: String? = null
    private var uploadAddress: String? = null
    /**
     * Id of the video being uploaded. It is sent with the refresh-auth and video-info requests and
     * becomes detailsVideo once the upload succeeds.
     */
    private var videoId: String? = null
    private var uploader: VODUploadClient? = null
    private var playURL: String? = null
    /**
     * Created with the activity, so upload callbacks posted here run their UI work on the thread
     * that built the activity.
     */
    private var handler: Handler= Handler()

    override fun getResourceId(): Int {
        return R.layout.activity_goods_details_add
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "商品详情"
        findViewById<TextView>(R.id.title_top_tv_right).text = "添加"
        findViewById<TextView>(R.id.title_top_tv_right).setTextColor(resources.getColor(R.color.colorPrimary))
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.title_top_tv_right).setOnClickListener(this)
        findViewById<ImageView>(R.id.goods_details_add_iv_pic1).setOnClickListener(this)
        findViewById<ImageView>(R.id.goods_details_add_iv_pic2).setOnClickListener(this)
        findViewById<ImageView>(R.id.goods_details_add_iv_pic3).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.goods_details_add_ll).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.goods_details_add_ll_index).setOnClickListener(this)
        findViewById<Button>(R.id.goods_details_add_btn_index_add).setOnClickListener(this)
        findViewById<Button>(R.id.goods_details_add_btn_save).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.goods_details_add_rl_video1).setOnClickListener(this)
        findViewById<ImageView>(R.id.goods_details_add_iv_key_pic).setOnClickListener(this)
        findViewById<ImageView>(R.id.goods_details_add_iv_play).setOnClickListener(this)
        findViewById<ImageView>(R.id.goods_details_add_iv_key_video).setOnClickListener(this)
        imageUploadImple = ImageUploadImple(this,this)
        videoGetUploadAuthImple = VideoGetUploadAuthImple(this,this)
        videoGetPlayAuthImple = VideoGetPlayAuthImple(this,this)
        videoRefreshAuthImple = VideoRefreshAuthImple(this,this)
        videoInfoImple = VideoInfoImple(this,this)
        // A missing extra falls back to "0", the same value the rb1 choice sets.
        videoType = intent.getStringExtra("videoType") ?: "0"
        detailsVideo = intent.getStringExtra("detailsVideo")
        imageUrlList = intent.getSerializableExtra("imageUrlList") as MutableList<String>
        // A non-empty index image from the caller is shown at once, and its button reads "替换"
        // instead of add.
        indexImg = intent.getStringExtra("indexImg")
        if (!TextUtils.isEmpty(indexImg)) {
            Glide.with(this).load(indexImg).into(findViewById<ImageView>(R.id.goods_details_add_iv_pic_index_pic))
            findViewById<Button>(R.id.goods_details_add_btn_index_add).text = "替换"
        }
        // ivList stays empty here, so the click loop in addListener sets no listeners.
        ivList = ArrayList()
        if (imageUrlList == null) imageUrlList = ArrayList()
        // With three images already present, the add area is hidden, matching the limit of 3
        // checked in onClick.
        if (imageUrlList!!.size == 3) findViewById<LinearLayout>(R.id.goods_details_add_ll).visibility = View.GONE
        // Loads the received URLs into slots 0 to 2 in order. setPic ignores any index above 2.
        imageUrlList?.size?.let { for (i in 0 until it) setPic(i,imageUrlList!![i]) }
        // The uploader must exist before a video result reaches onActivityResult, which calls
        // uploader!!.addFile.
        initUpload()
        addListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker can return null data or a non-OK code, and both end here without a
        // message.
        if (data == null) return
        if (resultCode != RESULT_OK) return
        if (requestCode == PIC_CODE) {//图片
            data.getStringArrayListExtra("select_result")?.also {
                if (it.isNotEmpty()) {
                    // The picker is started with count(1), so this normally compresses one file.
                    // compress continues into the upload asynchronously.
                    for (imgPath in it) compress(File(imgPath))
                }
            }
        }else if (requestCode == VIDEO_CODE) {//视频
            try {
                val uri = data.data
                var path: String? = null
                val proj = arrayOf(MediaStore.Video.Media.DATA)
                // A null cursor leaves the URI's own path as the file path, and the block below
                // still runs for it.
                val cursor = contentResolver.query(uri!!, null, null, null, null)
                if (cursor == null) {
                    path = uri.path
                }
                try {
                // The checks run when there is no cursor or the cursor has a first row. An
                // existing but empty cursor skips everything, so no toast and no upload follow.
                if (cursor == null || cursor.moveToFirst()) {
                    // If the DATA column lookup throws, FileUtils resolves the path from the URI
                    // instead.
                    if (cursor != null) path = try {
                        val columnIndex = cursor.getColumnIndex(proj[0])
                        cursor.getString(columnIndex)
                    } catch (e: Exception) {
                        FileUtils.getRealPathFromUri(this, uri)
                    }
                    val duration=ConvertUtil.getLocalVideoDuration(path)
                    // Rejects clips longer than the 60 the toast names. The video is not queued
                    // and no auth is requested.
                    if (duration>60){
                        showToast("视频时长不能大于60S")
                        return
                    }
                    // The size is read with unit argument 3 and compared against 200, the limit
                    // the toast states.
                    val fileOrFilesSize = FileUtils.getFileOrFilesSize(path, 3).toDouble()
                    if (fileOrFilesSize > 200) {
                        showToast("视频不能大于200M")
                        return
                    }
                    // The title is the file name up to its first dot. For example, "clip.v2.mp4"
                    // gives the title "clip", while the full name is still sent with the auth
                    // request.
                    val name = File(path!!).name
                    val split = name.split(".")
                    val videoName = split[0]
                    // The file is only queued here. Uploading starts when the upload-auth response
                    // calls uploader.start().
                    uploader!!.addFile(path, getVodInfo(videoName))
                    requestForGetUploadAuth(videoName, name)
                }
                } finally {
                    // Closes the cursor on every path, including the early returns for duration
                    // and size.
                    cursor?.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showToast("数据异常")
            }catch (error: OutOfMemoryError) {
                error.printStackTrace()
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

    override fun getData(imageUploadModel: ImageUploadModel) {
        // Any code other than "0" shows the server message. Nothing is placed in a slot and the
        // compressed file is not deleted.
        if ("0" != imageUploadModel.code){
            showToast(imageUploadModel.message)
            return
        }
        if (!CommUtil.isEmpty(imageUploadModel.data.imgPath)){
            // A slot index that is not yet filled turns into an append. For example, with two
            // images, tapping pic3 sets flag to 2, and 2 >= 2 makes flag -1, so the image is added
            // at index 2. The index-image marker is exempt from this check.
            if (flag != indexPic && flag >= imageUrlList!!.size) flag = -1
            when(flag) {
                indexPic -> {
                    indexImg = imageUploadModel.data.imgPath
                    Glide.with(this).load(indexImg).into(findViewById<ImageView>(R.id.goods_details_add_iv_pic_index_pic))
                    findViewById<Button>(R.id.goods_details_add_btn_index_add).text = "替换"
                    return
                }
                -1 -> {
                    // The view is set at the current size before the add, so the new URL goes into
                    // the next free slot.
                    setPic(imageUrlList!!.size, imageUploadModel.data.imgPath)
                    imageUrlList!!.add(imageUploadModel.data.imgPath)
                    if (imageUrlList!!.size == 3) findViewById<LinearLayout>(R.id.goods_details_add_ll).visibility =View.GONE
                }
                else -> {
                    setPic(flag, imageUploadModel.data.imgPath)
                    // Replaces the URL in place, so the list keeps its order and size.
                    imageUrlList!![flag] = imageUploadModel.data.imgPath
                }
            }
        }
        // Runs after any "0" response, even one with an empty imgPath. Only a compressed copy is
        // stored in mFile, so the picked original is never deleted here.
        if (mFile != null) {
            if (mFile!!.exists()) {
                mFile!!.delete()
                mFile = null
            }
        }
    }

    private fun back(){
        // The caller gets RESULT_CANCELED, and none of the edits are returned.
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * 0 shows the picture layout and 1 shows the video layout. Any other value changes nothing.
     */
    private fun setItem(item: Int) {
        when(item){
            0 ->{
                findViewById<LinearLayout>(R.id.goods_details_add_ll_type_video).visibility = View.GONE
                findViewById<LinearLayout>(R.id.goods_details_add_ll_type_pic).visibility = View.VISIBLE
            }
            1 ->{
                findViewById<LinearLayout>(R.id.goods_details_add_ll_type_video).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.goods_details_add_ll_type_pic).visibility = View.GONE
            }
        }
    }

    private fun complete(){
        // Saving needs at least one detail image. The index image and the video are optional.
        if (imageUrlList!!.isEmpty()) {
            showToast("请选择商品详情图")
            return
        }
        // The launching intent is reused as the result. detailsVideo goes back as received, or as
        // the videoId of a video uploaded here.
        intent.putExtra("imageUrlList", imageUrlList as Serializable)
        intent.putExtra("indexImg", indexImg)
        intent.putExtra("videoType", videoType)
        intent.putExtra("detailsVideo", detailsVideo)
        setResult(RESULT_OK,intent)
        finish()
    }

    /**
     * The parameter shadows the field. Only 0, 1 and 2 map to views, so -1 and indexPic load
     * nothing here.
     */
    private fun setPic(flag: Int, imageUrl: String?) {
        when (flag) {
            0 -> Glide.with(this).load(imageUrl).into(findViewById<ImageView>(R.id.goods_details_add_iv_pic1))
            1 -> Glide.with(this).load(imageUrl).into(findViewById<ImageView>(R.id.goods_details_add_iv_pic2))
            2 -> Glide.with(this).load(imageUrl).into(findViewById<ImageView>(R.id.goods_details_add_iv_pic3))
        }
    }

    /**
     * 照相机和从相册中取照片
     * @param item
     */
    private fun camera(item: Int) {
        // Stored before the permission prompt because the upload response arrives much later and
        // reads this field to choose the target.
        this.flag = item
        requestCameraPermissions()
    }

    /**
     * 权限处理
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        // The picker opens only if all three permissions are granted. Otherwise a dialog explains
        // where to enable them.
        RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        // 可以进行相关操作
                        MultiImageSelector.create()
                                .count(1)
                                .start(this, PIC_CODE)
                    } else {
                        CommUtil.showPermissionsTipsDialog(this, "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机与读写手机存储权限，以正常使用相关功能")
                    }
                }
    }

    private fun addListener() {
        findViewById<RadioGroup>(R.id.goods_details_add_radio_group)
            .setOnCheckedChangeListener { _, i ->
                when (i) {
                    // rb1 shows the video upload area and rb2 shows the URL area. Both only switch
                    // visibility and videoType, so any uploaded detailsVideo is kept either way.
                    R.id.goods_details_add_rb1 -> {
                        videoType = "0"
                        findViewById<LinearLayout>(R.id.goods_details_add_ll_video).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.goods_details_add_ll_url).visibility = View.GONE
                    }
                    R.id.goods_details_add_rb2 -> {
                        videoType = "1"
                        findViewById<LinearLayout>(R.id.goods_details_add_ll_video).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.goods_details_add_ll_url).visibility = View.VISIBLE
                    }
                }
            }
        ivList?.also {
            for (i in it.indices){
                ivList!![i].setOnClickListener {
                    flag = i
                    MultiImageSelector.create()
                        .count(1)
                        .start(this, PIC_CODE)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            //头部
            R.id.title_top_iv_back -> back()
            R.id.goods_details_add_btn_save -> complete()
            R.id.goods_details_add_iv_pic1 -> camera(0)
            R.id.goods_details_add_iv_pic2 -> camera(1)
            R.id.goods_details_add_iv_pic3 -> camera(2)
            // Both the button and the surrounding area replace the index image.
            R.id.goods_details_add_btn_index_add, R.id.goods_details_add_ll_index -> camera(indexPic)
            R.id.goods_details_add_ll, R.id.title_top_tv_right -> {
                // flag -1 makes the response append. At three images the picker is not opened at
                // all.
                if (imageUrlList!!.size < 3) {
                    flag = -1
                    MultiImageSelector.create().count(1)
                        .start(this, PIC_CODE)
                } else showToast("商品详情图片数已达上限")
            }
            R.id.goods_details_add_rl_video1 ->{
                video()
            }
            R.id.goods_details_add_iv_play -> {
                startPlay()
            }
            R.id.goods_details_add_iv_key_pic -> setItem(0)
            // 视频发布
            R.id.goods_details_add_iv_key_video -> setItem(1)
        }
    }

    /**
     * 视频上传
     */
    private fun video() {
        // Opens any app that returns an openable video. The result comes back to onActivityResult
        // under VIDEO_CODE.
        val intent = Intent()
        intent.type = "video/*"
        intent.action = Intent.ACTION_GET_CONTENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, VIDEO_CODE)
    }

    /**
     * 图片压缩后上传
     * @param file
     */
    private fun compress(file: File) {
        val source = file
        // ignoreBy(100) lets Luban skip compressing small files, and the filter below also
        // excludes empty paths and GIFs. In those cases onSuccess receives the source file.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getFolder())
                .filter {
                    !(TextUtils.isEmpty(it) || it.lowercase().endsWith(".gif"))
                }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {}
                    override fun onSuccess(file: File?) {
                        if (file == null) {
                            showToast("图片异常")
                            return
                        }
                        // Stored so getData can delete this file after the upload response; the
                        // original, returned for files Luban skips, is never stored.
                        mFile = if (file == source) null else file
                        uploadImg(file)
                    }
                    override fun onError(e: Throwable?) {
                        showToast("数据异常")
                    }
                }).launch()
    }

    /**
     * 上传图片
     * @param file
     */
    private fun uploadImg(file: File) {
        // Multipart request: the image goes under "picFile", with picType "NORMAL" and catalog
        // "shop" as form values.
        val map: MutableMap<String, Any> = HashMap()
        val attachMap: MutableMap<String, File> = HashMap()
        attachMap["picFile"] = file
        map["picType"] = "NORMAL"
        map["catalog"] = "shop"
        requestForImageUpload(map, attachMap)
    }

    /**
     * 上传图片请求
     */
    private fun requestForImageUpload(map: Map<String, Any>, attachMap: Map<String, File>) {
        imageUploadImple!!.uploadImage(map, attachMap)
    }
    /**
     * Receives the upload credentials. They must be stored before start(), because onUploadStarted
     * reads them to authorise the queued file.
     */
    override fun getData(videoGetUploadAuthModel: VideoGetUploadAuthModel) {
        if ("0" != videoGetUploadAuthModel.getCode()) {
            showToast(videoGetUploadAuthModel.getMessage())
            return
        }
        val data = videoGetUploadAuthModel.getData()
        videoId = data.getVideoId()
        uploadAuth = data.getUploadAuth()
        uploadAddress = data.getUploadAddress()
        uploader!!.start()
    }

    override fun getData(videoGetPlayAuthModel: VideoGetPlayAuthModel) {
        if ("0" != videoGetPlayAuthModel.getCode()) {
            showToast(videoGetPlayAuthModel.getMessage())
            return
        }
        val data = videoGetPlayAuthModel.getData()

        val vidAuth = VidAuth()
        // The vid is the videoId kept from the upload-auth response, not a value taken from this
        // response.
        vidAuth.setVid(videoId)
        vidAuth.setPlayAuth(data.getPlayAuth())
        aliyunVodPlayer!!.setDataSource(vidAuth)
        aliyunVodPlayer!!.prepare()
    }

    /**
     * Called after onUploadTokenExpired asks for fresh credentials. The new auth replaces the
     * stored one and resumes the paused upload.
     */
    override fun getData(videoRefreshAuthModel: VideoRefreshAuthModel) {
        if ("0" != videoRefreshAuthModel.getCode()) {
            showToast(videoRefreshAuthModel.getMessage())
            return
        }
        val data = videoRefreshAuthModel.getData()
        uploadAuth = data.getUploadAuth()
        uploader!!.resumeWithAuth(uploadAuth)
    }

    override fun getData(videoInfoModel: VideoInfoModel) {
        if ("0" != videoInfoModel.getCode()) {
            showToast(videoInfoModel.getMessage())
            return
        }
        try {
            // Any missing level, or an empty play list, throws and ends in the toast. In that case
            // the thumbnail layout is not shown.
            val coverURL = videoInfoModel.getData()!!.getVideoBase()!!.getCoverURL()
            // Only the first play entry is used. startPlay later passes its URL to the web view
            // player.
            playURL = videoInfoModel.getData()!!.getPlayInfoList()!!.get(0)!!.getPlayURL()
            // Replaces the pick-video area with the thumbnail area, whose play icon calls
            // startPlay.
            findViewById<RelativeLayout>(R.id.goods_details_add_rl_video1).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.goods_details_add_rl_video2).visibility = View.VISIBLE
            Glide.with(this).load(coverURL).into(findViewById<ImageView>(R.id.goods_details_add_iv_video_thumb))
        } catch (e: Exception) {
            showToast("数据异常")
        }
    }

    private fun initPlay() {
        aliyunVodPlayer = AliPlayerFactory.createAliPlayer(applicationContext)
        aliyunVodPlayer!!.setOnCompletionListener { }
        aliyunVodPlayer!!.setOnErrorListener { _ -> }
        aliyunVodPlayer!!.setOnPreparedListener { }
        aliyunVodPlayer!!.setOnVideoSizeChangedListener { _, _ -> }
        aliyunVodPlayer!!.setOnRenderingStartListener { }
        aliyunVodPlayer!!.setOnInfoListener { _ -> }
        aliyunVodPlayer!!.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {}
            override fun onLoadingProgress(percent: Int, netSpeed: Float) {}
            override fun onLoadingEnd() {}
        })
        aliyunVodPlayer!!.setOnSeekCompleteListener { }
        aliyunVodPlayer!!.setOnSubtitleDisplayListener(object : IPlayer.OnSubtitleDisplayListener {
            override fun onSubtitleExtAdded(trackIndex: Int, url: String?) {}
            override fun onSubtitleShow(trackIndex: Int, id: Long, data: String?) {}
            override fun onSubtitleHide(trackIndex: Int, id: Long) {}
        })
        aliyunVodPlayer!!.setOnTrackChangedListener(object : IPlayer.OnTrackChangedListener {
            override fun onChangedSuccess(trackInfo: TrackInfo?) {}
            override fun onChangedFail(trackInfo: TrackInfo?, errorInfo: ErrorInfo?) {}
        })
        aliyunVodPlayer!!.setOnStateChangedListener { _ -> }
        aliyunVodPlayer!!.setOnSnapShotListener { _, _, _ -> }
        // The player draws on this surface while it exists. It is detached when the surface is
        // destroyed and redrawn when the size changes.
        val surfaceView = findViewById<SurfaceView>(R.id.goods_details_add_surface)
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {

            override fun surfaceCreated(holder: SurfaceHolder) {
                aliyunVodPlayer!!.setDisplay(holder)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                aliyunVodPlayer!!.redraw()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                aliyunVodPlayer!!.setDisplay(null)
            }
        })
    }

    /**
     * 跳转播放器
     */
    private fun startPlay() {
        // playURL stays null until a video-info response sets it.
        val intent = Intent(this, WebViewVideoActivity::class.java)
        intent.putExtra("url", playURL)
        startActivity(intent)
    }

    private fun requestForGetUploadAuth(title: String, fileName: String) {
        // The title and full file name come from onActivityResult. The provider id goes in the
        // request model.
        val model = VideoGetUploadAuthVo()
        model.setProviderId(Constants.PROVIDER_ID)
        videoGetUploadAuthImple!!.videoGetUploadAuth(title, fileName, model)
    }

    private fun requestForGetPlayAuth(videoId: String) {
        val model = VideoGetPlayAuthVo()
        videoGetPlayAuthImple!!.videoGetPlayAuth(videoId, model)
    }

    /**
     * The response is handled by getData(VideoRefreshAuthModel), which resumes the upload.
     */
    private fun requestForGetRefreshAuth(videoId: String) {
        val model = VideoRefreshAuthVo()
        model.setProviderId(Constants.PROVIDER_ID)
        videoRefreshAuthImple!!.videoRefreshAuth(videoId, model)
    }

    /**
     * The response is handled by getData(VideoInfoModel), which sets the cover image and playURL.
     */
    private fun requestForVideoInfo(videoId: String) {
        val model = VideoInfoVo()
        model.setProviderId(Constants.PROVIDER_ID)
        videoInfoImple!!.videoInfo(videoId, model)
    }

    /**
     * Metadata for the queued file, with processing on and the watermark off.
     */
    private fun getVodInfo(title: String): VodInfo {
        val vod = VodInfo()
        vod.setTitle(title)
        vod.setIsProcess(true)
        vod.setIsShowWaterMark(false)
        vod.setPriority(7)
        return vod
    }

    private fun initUpload() {
        // One client is created for the activity. Each picked video is added to its queue in
        // onActivityResult.
        uploader = VODUploadClientImpl(applicationContext)
        val callback: VODUploadCallback = object : VODUploadCallback() {
            override fun onUploadSucceed(info: UploadFileInfo) {
                OSSLog.logDebug("onsucceed ------------------" + info.filePath)
                // Success and failure are posted to handler so that the loading view, toasts and
                // requests run on the activity's thread.
                handler.post { //显示播放界面
                    loadingView.dismiss()
                    // The uploaded video is what save returns as detailsVideo.
                    detailsVideo = videoId
                    // Fetches the cover and play URL for the video that just finished uploading.
                    requestForVideoInfo(videoId!!)
                }
            }

            override fun onUploadFailed(info: UploadFileInfo, code: String, message: String) {
                OSSLog.logError("onfailed ------------------ " + info.filePath + " $code $message")
                handler.post {
                    loadingView.dismiss()
                    showToast("$code $message")
                }
            }

            override fun onUploadProgress(info: UploadFileInfo, uploadedSize: Long, totalSize: Long) {
                OSSLog.logDebug("onProgress ------------------ " + info.filePath + " $uploadedSize $totalSize")
            }

            override fun onUploadTokenExpired() {
                OSSLog.logError("onExpired ------------- ")
                // Asks the server for new credentials for the current videoId.
                // getData(VideoRefreshAuthModel) then calls resumeWithAuth.
                requestForGetRefreshAuth(videoId!!)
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
                // Supplies the auth and address saved from the upload-auth response. This response
                // arrived before start() was called, so both are set by now.
                uploader!!.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress)
                OSSLog.logError("file path:" + uploadFileInfo.filePath + ", endpoint: " + uploadFileInfo.endpoint + ", bucket:" + uploadFileInfo.bucket + ", object:" + uploadFileInfo.`object` + ", status:" + uploadFileInfo.status)
            }
        }
        // Attaches the callback before any file is added or started.
        uploader!!.init(callback)
    }
}
