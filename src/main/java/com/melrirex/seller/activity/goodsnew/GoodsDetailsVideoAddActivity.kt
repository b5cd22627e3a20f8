/*
 * Lets a seller attach one local video to a product's details, upload it to Aliyun VOD, preview
 * its cover and return the updated GoodsCreateVo to the calling screen. A tap checks permissions
 * and opens the system picker. onActivityResult checks the clip's duration and size, queues the
 * file, then asks the server for upload credentials. The credentials reply stores videoId,
 * uploadAuth and uploadAddress and starts the uploader, which applies them in onUploadStarted. On
 * success it fetches the video info to show the cover and keep the play URL, and an expired token
 * is refreshed and the upload resumed. submit writes videoId into the GoodsCreateVo, and initView
 * must run first because it builds the presenters and the uploader.
 */
package com.melrirex.seller.activity.goodsnew

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.aliyun.player.bean.InfoCode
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
import com.melrirex.seller.model.goods.GoodsCreateVo
import com.melrirex.seller.presenter.app.video.auth.play.VideoGetPlayAuthImple
import com.melrirex.seller.presenter.app.video.auth.play.VideoGetPlayAuthListener
import com.melrirex.seller.presenter.app.video.auth.refresh.VideoRefreshAuthImple
import com.melrirex.seller.presenter.app.video.auth.refresh.VideoRefreshAuthListener
import com.melrirex.seller.presenter.app.video.auth.upload.VideoGetUploadAuthImple
import com.melrirex.seller.presenter.app.video.auth.upload.VideoGetUploadAuthListener
import com.melrirex.seller.presenter.app.video.info.VideoInfoImple
import com.melrirex.seller.presenter.app.video.info.VideoInfoListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ConvertUtil
import com.melrirex.seller.util.FileUtils

import java.io.File

//商品 - 添加商品 - 2 - 商品详情视频
class GoodsDetailsVideoAddActivity : BaseActivity(), //数据回调
    VideoGetUploadAuthListener, VideoGetPlayAuthListener,
    VideoRefreshAuthListener, VideoInfoListener {

    /**
     * Request code for the picker opened in video(); onActivityResult handles only results that
     * carry this code.
     */
    private val VIDEO_CODE = 2

    /**
     * Value that setData writes into goodsVideo.detailsVideo; initView seeds it from the incoming
     * GoodsCreateVo.
     */
    private var detailsVideo: String? = null
    private lateinit var videoGetUploadAuthImple: VideoGetUploadAuthImple
    private lateinit var videoGetPlayAuthImple: VideoGetPlayAuthImple
    private lateinit var videoRefreshAuthImple: VideoRefreshAuthImple
    private lateinit var videoInfoImple: VideoInfoImple

    /**
     * These three fields are filled together from the upload-auth reply, and delVideo clears all
     * of them; videoId is also seeded from an existing detailsVideo when editing.
     */
    private var uploadAuth: String? = null
    private var uploadAddress: String? = null
    private var videoId: String? = null
    /**
     * Copied unchanged into goodsVideo by setData; nothing in this screen changes it.
     */
    private var videoType: String = "0"
    private var uploader: VODUploadClient? = null

    //视频播放器
    private var aliyunVodPlayer: AliPlayer? = null

    /**
     * Handler() takes the Looper of the thread that constructs the activity, so runnables posted
     * from upload callbacks run on the UI thread.
     */
    private var handler = Handler()

    /**
     * Filled from the first play-info entry in the video-info reply; it stays null until that
     * reply arrives, and startPlay passes it on as is.
     */
    private var playURL: String? = null

    /**
     * Parcelable received in the launching intent and sent back in submit; most methods
     * dereference it with !!, so the caller must supply it.
     */
    private var goodsCreateVo: GoodsCreateVo? = null
    private var goodsVideo: GoodsCreateVo.GoodsVideo? = null

    /**
     * Resets only local state and the views back to the empty "add" state; nothing is removed on
     * the server, and the next setData writes a null detailsVideo because videoId is now null.
     */
    private fun delVideo() {
        videoId = null
        uploadAuth = null
        uploadAddress = null
        findViewById<RelativeLayout>(R.id.goods_details_video_add_rl_video1).visibility =
            View.VISIBLE
        findViewById<TextView>(R.id.goods_details_video_add_tv_del).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.goods_details_video_add_rl_video2).visibility = View.GONE
    }

    /**
     * Metadata attached to each queued file: the file name's stem as title, transcoding enabled,
     * no watermark and priority 7.
     */
    private fun getVodInfo(title: String): VodInfo {
        val info = VodInfo()
        info.title = title
        info.isProcess = true
        info.isShowWaterMark = false
        info.priority = 7
        return info
    }

    /**
     * Creates the player and attaches it to the layout's SurfaceView; most listeners are left
     * empty, so only the surface callback and the data source affect playback.
     */
    private fun initPlay() {
        //创建player对象
        aliyunVodPlayer = AliPlayerFactory.createAliPlayer(applicationContext)

        //播放完成事件
        aliyunVodPlayer!!.setOnCompletionListener { }
        //播放失败事件
        aliyunVodPlayer!!.setOnErrorListener { }
        //播放准备完成事件
        aliyunVodPlayer!!.setOnPreparedListener { }
        //视频大小发生变化事件
        aliyunVodPlayer!!.setOnVideoSizeChangedListener { width, height -> }
        //播放器显示视频首帧时出现此事件
        aliyunVodPlayer!!.setOnRenderingStartListener { }
        //播放器事件
        aliyunVodPlayer!!.setOnInfoListener { info ->
            when (info!!.code) {
                //循环播放开始
                InfoCode.LoopingStart -> {
                }
                InfoCode.CacheSuccess -> {
                }
                InfoCode.CacheError -> {
                }
            }
        }

        //设置SurfaceView
        val surfaceView: SurfaceView = findViewById(R.id.goods_details_video_add_surface)
        // Binds the player's output to the surface's lifetime: attach on create, detach on destroy
        // so it doesn't draw to a dead surface, redraw when the size changes.
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                aliyunVodPlayer!!.redraw()
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                aliyunVodPlayer!!.setDisplay(holder)
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                aliyunVodPlayer!!.setDisplay(null)
            }
        })

        //设置加载事件
        aliyunVodPlayer!!.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            /**
             * 播放器loading事件，表示播放器开始进入缓冲状态。
             */
            override fun onLoadingBegin() {

            }

            /**
             * loading百分比事件通知
             * @param percent 缓冲百分比，1~100
             * @param kbps 加载速度
             */
            override fun onLoadingProgress(percent: Int, kbps: Float) {

            }

            /**
             * 播放器loading结束事件。表示缓冲完成后的正常播放状态。
             */
            override fun onLoadingEnd() {

            }
        })

        //设置Seek事件
        aliyunVodPlayer!!.setOnSeekCompleteListener { }

        //设置subtitle显示事件
        aliyunVodPlayer!!.setOnSubtitleDisplayListener(object :
            IPlayer.OnSubtitleDisplayListener {
            override fun onSubtitleShow(id: Long, data: String?) {

            }

            override fun onSubtitleHide(id: Long) {

            }
        })

        //设置音轨切换监听
        aliyunVodPlayer!!.setOnTrackChangedListener(object : IPlayer.OnTrackChangedListener {
            /**
             * @param trackInfo 请参考TrackInfo
             */
            override fun onChangedSuccess(trackInfo: TrackInfo?) {

            }

            /**
             * @param errorInfo 请参考ErrorInfo
             */
            override fun onChangedFail(trackInfo: TrackInfo?, errorInfo: ErrorInfo?) {

            }
        })

        //设置播放器状态
        aliyunVodPlayer!!.setOnStateChangedListener { newState -> }

        //设置截屏事件
        aliyunVodPlayer!!.setOnSnapShotListener { _, _, _ -> }
    }

    /**
     * Builds the VOD upload client. The file is queued in onActivityResult, start() is called from
     * the upload-auth reply, and each file receives its credentials in onUploadStarted.
     */
    private fun initUpload() {
        uploader = VODUploadClientImpl(applicationContext)
        val callback: VODUploadCallback = object : VODUploadCallback {
            override fun onUploadSucceed(info: UploadFileInfo) {
                OSSLog.logDebug("onsucceed ------------------" + info.filePath)
                // The SDK may invoke callbacks off the main thread, so the dialog and the
                // follow-up request are posted through the handler.
                handler.post(Runnable {
                    loadingView.dismiss()
                    // videoId was set by the upload-auth reply before start(), so it is non-null
                    // here; the info reply then shows the cover.
                    requestForVideoInfo(videoId!!)
                })
            }

            override fun onUploadFailed(info: UploadFileInfo, code: String, message: String) {
                OSSLog.logError("onfailed ------------------ " + info.filePath + " " + code + " " + message)
                handler.post(Runnable {
                    loadingView.dismiss()
                    showToast("$code $message")
                })
            }

            override fun onUploadProgress(
                info: UploadFileInfo,
                uploadedSize: Long,
                totalSize: Long
            ) {
                OSSLog.logDebug(
                    "onProgress ------------------ " + info.filePath + " " + uploadedSize + " " + totalSize
                )
            }

            // The refresh is asked for the same videoId; its reply
            // (getData(VideoRefreshAuthModel)) calls resumeWithAuth to continue from where the
            // upload stopped.
            override fun onUploadTokenExpired() {
                //上传超时的话，token过期停止上传，调用resumeWithAuth继续断点续传
                OSSLog.logError("onExpired ------------- ")
                requestForGetRefreshAuth(videoId!!)
            }

            override fun onUploadRetry(code: String, message: String) {
                //开始重试，SDK内部一旦开始重试就会回调该方法，提醒用户上传重试开始
                OSSLog.logError("onUploadRetry ------------- ")
            }

            override fun onUploadRetryResume() {
                //上传重试成功，OSS上传图片、视频开始或重试成功后，会回调该方法，已经在重试过程中不会再回调此方法
                OSSLog.logError("onUploadRetryResume ------------- ")
            }

            override fun onUploadStarted(uploadFileInfo: UploadFileInfo) {
                OSSLog.logError("onUploadStarted ------------- ")
                loadingView.show()
                // The SDK needs credentials per file when it starts; these are the values stored
                // by the upload-auth reply.
                uploader!!.setUploadAuthAndAddress(
                    uploadFileInfo,
                    uploadAuth,
                    uploadAddress
                )
                OSSLog.logError(
                    "file path:" + uploadFileInfo.filePath + ", endpoint: " + uploadFileInfo.endpoint
                            + ", bucket:" + uploadFileInfo.bucket + ", object:" + uploadFileInfo.getObject()
                            + ", status:" + uploadFileInfo.status
                )
            }
        }
        uploader!!.init(callback)
    }

    /**
     * RxPermissions emits true only when every requested permission is granted; otherwise a dialog
     * points the user to system settings.
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        //申请的危险权限(打开相册以及选择照片都需要读写权限)
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe { aBoolean ->
                if (aBoolean) {
                    video()
                } else {
                    CommUtil.showPermissionsTipsDialog(
                        this,
                        "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机与读写手机存储权限，以正常使用相关功能"
                    )
                }
            }
    }

    /**
     * Each request method wraps the provider id in a Vo and calls its presenter; the result comes
     * back through the matching getData overload, and onRequestStart/onRequestFinish toggle the
     * loading view.
     */
    private fun requestForGetPlayAuth(videoId: String) {
        val vo = VideoGetPlayAuthVo()
        vo.providerId = Constants.PROVIDER_ID
        videoGetPlayAuthImple.videoGetPlayAuth(videoId, vo)
    }

    private fun requestForGetRefreshAuth(videoId: String) {
        val vo = VideoRefreshAuthVo()
        vo.providerId = Constants.PROVIDER_ID
        videoRefreshAuthImple.videoRefreshAuth(videoId, vo)
    }

    private fun requestForGetUploadAuth(title: String, fileName: String) {
        val vo = VideoGetUploadAuthVo()
        vo.providerId = Constants.PROVIDER_ID
        videoGetUploadAuthImple.videoGetUploadAuth(title, fileName, vo)
    }

    private fun requestForVideoInfo(videoId: String) {
        val vo = VideoInfoVo()
        vo.providerId = Constants.PROVIDER_ID
        videoInfoImple.videoInfo(videoId, vo)
    }

    /**
     * Writes the current videoId into goodsVideo, creating it if needed. If there is no top video
     * and no details video, the goodsVideo is removed from goodsCreateVo entirely; if a top video
     * exists, goodsVideo stays with a null detailsVideo.
     */
    private fun setData() {
        detailsVideo = videoId

        if (goodsVideo == null) {
            goodsVideo = GoodsCreateVo.GoodsVideo()
        }
        goodsVideo!!.detailsVideo = detailsVideo
        goodsVideo!!.videoType = videoType
        goodsVideo!!.goodsNo = goodsCreateVo!!.goodsNo
        goodsCreateVo!!.goodsVideo = goodsVideo

        if (goodsVideo!!.topVideo == null) {
            if (detailsVideo == null) {
                goodsCreateVo!!.goodsVideo = null
            }
        }
    }

    private fun startPlay() {
        val intent = Intent(this, WebViewVideoActivity::class.java)
        intent.putExtra("url", playURL)
        startActivity(intent)
    }

    /**
     * Returns RESULT_OK with the updated object; the back arrow calls finish() without setResult,
     * so the caller gets RESULT_CANCELED and the edits are dropped.
     */
    private fun submit() {
        setData()
        val intent = Intent()
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun video() {
        val intent = Intent()
        intent.type = "video/*"
        intent.action = Intent.ACTION_GET_CONTENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, VIDEO_CODE)
    }

    override fun getResourceId(): Int = R.layout.activity_goods_details_video_add

    /**
     * Wires the views, then creates the four presenters before any request can be sent. It loads
     * info for an existing video and finally sets up the uploader.
     */
    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "商品详情"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.title_top_tv_right).text = "完成"
        findViewById<TextView>(R.id.title_top_tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.title_top_tv_right).setOnClickListener {
            submit()
        }
        findViewById<TextView>(R.id.goods_details_video_add_tv_del).setOnClickListener {
            delVideo()
        }

        findViewById<RelativeLayout>(R.id.goods_details_video_add_rl_video1).setOnClickListener {
            requestCameraPermissions()
        }
        findViewById<LinearLayout>(R.id.goods_details_video_add_ll_upload).setOnClickListener {
            requestCameraPermissions()
        }
        findViewById<ImageView>(R.id.goods_details_video_add_iv_play).setOnClickListener {
            startPlay()
        }

        videoGetUploadAuthImple = VideoGetUploadAuthImple(this, this)
        videoGetPlayAuthImple = VideoGetPlayAuthImple(this, this)
        videoRefreshAuthImple = VideoRefreshAuthImple(this, this)
        videoInfoImple = VideoInfoImple(this, this)

        goodsCreateVo = intent.getParcelableExtra("goodsCreateVo")

        goodsVideo = goodsCreateVo!!.goodsVideo
        if (goodsVideo != null) {
            this.detailsVideo = goodsVideo!!.detailsVideo
        }

        // When editing, the stored id becomes videoId, so submit keeps it unless the user deletes
        // or replaces the video.
        if (!TextUtils.isEmpty(this.detailsVideo)) {
            videoId = detailsVideo
            requestForVideoInfo(videoId!!)
        }

        initUpload()
        addListener()
    }

    /**
     * A null intent or any result code other than RESULT_OK is ignored, so cancelling the picker
     * leaves the current state untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        //结果码不是RESULT_OK时不处理
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == VIDEO_CODE) {
            var path: String
            try {
                val uri = data.data
                val contentResolver = contentResolver
                // A null cursor returns without uploading or showing any message.
                val cursor = contentResolver.query(uri, null, null, null, null)
                if (cursor == null) {
                    return
                }
                if (cursor.moveToFirst()) {
                    //优先从系统表中取文件路径，取不到时再从uri解析
                    try {
                        // If the DATA column is absent, getColumnIndex returns -1 and getString
                        // throws, which falls back to resolving the path from the uri.
                        val index = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                        path = cursor.getString(index)
                    } catch (e: Exception) {
                        path = FileUtils.getRealPathFromUri(this, uri)
                    }

                    val duration = ConvertUtil.getLocalVideoDuration(path)
                    // The toast treats the duration as seconds: a 75-second clip is rejected, and
                    // one of exactly 60 passes.
                    if (duration > 60) {
                        showToast("视频时长不能大于60S")
                        cursor.close()
                        return
                    }
                    //单位：MB
                    val size = FileUtils.getFileOrFilesSize(path, 3)
                    // With unit 3 the size is in MB, so a 250.5 MB file is rejected and one of
                    // exactly 200 passes.
                    if (size > 200) {
                        showToast("视频不能大于200M")
                        cursor.close()
                        return
                    }

                    val fileName = File(path).name
                    // The title is the text before the first dot: "clip.v2.mp4" gives "clip", and
                    // a name starting with a dot gives an empty title.
                    val title = fileName.split(".")[0]
                    // Clearing the queue first means only the newest pick is uploaded, even if an
                    // earlier pick never started.
                    uploader!!.clearFiles()
                    uploader!!.addFile(path, getVodInfo(title))
                    // Nothing is sent yet; the upload starts only after this auth request
                    // succeeds.
                    requestForGetUploadAuth(title, fileName)
                }
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
        }
    }

    private fun addListener() {

    }

    /**
     * Together with onRequestStart, this shows the loading view for the duration of every
     * presenter request.
     */
    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * A code other than "0" shows the server message and stops, so the queued file is never
     * uploaded.
     */
    override fun getData(videoGetUploadAuthModel: VideoGetUploadAuthModel) {
        if ("0" != videoGetUploadAuthModel.code) {
            showToast(videoGetUploadAuthModel.message)
            return
        }

        val data: VideoGetUploadAuthModel.Data = videoGetUploadAuthModel.data
        videoId = data.videoId
        uploadAuth = data.uploadAuth
        uploadAddress = data.uploadAddress
        // start() triggers onUploadStarted, which reads the uploadAuth and uploadAddress stored
        // just above, so these assignments must come first.
        uploader!!.start()
    }

    override fun getData(videoGetPlayAuthModel: VideoGetPlayAuthModel) {
        if ("0" != videoGetPlayAuthModel.code) {
            showToast(videoGetPlayAuthModel.message)
            return
        }

        val data: VideoGetPlayAuthModel.Data = videoGetPlayAuthModel.data
        // Plays by video id and play credential rather than by URL; prepare() loads the source
        // asynchronously.
        val vidAuth = VidAuth()
        vidAuth.vid = videoId
        vidAuth.playAuth = data.playAuth
        aliyunVodPlayer!!.setDataSource(vidAuth)
        aliyunVodPlayer!!.prepare()
    }

    override fun getData(videoRefreshAuthModel: VideoRefreshAuthModel) {
        if ("0" != videoRefreshAuthModel.code) {
            showToast(videoRefreshAuthModel.message)
            return
        }

        val data: VideoRefreshAuthModel.Data = videoRefreshAuthModel.data
        // Only the credential is replaced; the upload address from the first reply stays in use.
        uploadAuth = data.uploadAuth
        uploader!!.resumeWithAuth(uploadAuth)
    }

    /**
     * Any missing link (no data, no videoBase, an empty play list) throws inside the try and shows
     * a generic data-error toast, so the views switch to the preview state only when the whole
     * reply is present.
     */
    override fun getData(videoInfoModel: VideoInfoModel) {
        if ("0" != videoInfoModel.code) {
            showToast(videoInfoModel.message)
            return
        }

        try {
            val data: VideoInfoModel.Data? = videoInfoModel.data
            val videoBase: VideoInfoModel.Data.VideoBase? = data!!.videoBase
            val coverURL = videoBase!!.coverURL
            val playInfoList = data.playInfoList
            // Only the first play-info entry is used, whatever other renditions the list holds.
            playURL = playInfoList!![0]!!.playURL
            findViewById<RelativeLayout>(R.id.goods_details_video_add_rl_video1).visibility =
                View.GONE
            findViewById<RelativeLayout>(R.id.goods_details_video_add_rl_video2).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.goods_details_video_add_tv_del).visibility = View.VISIBLE
            Glide.with(this)
                .load(coverURL)
                .into(findViewById<ImageView>(R.id.goods_details_video_add_iv_video_thumb))
        } catch (e: Exception) {
            showToast("数据异常")
        }
    }

}
