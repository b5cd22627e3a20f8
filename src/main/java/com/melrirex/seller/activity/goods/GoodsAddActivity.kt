/*
 * Builds a seller screen for creating a goods item. It collects a name, prices, stock, a
 * description, images, an optional video, a goods type, a shipping template and spec rows, then
 * sends one GoodsCreateVo. initView creates one presenter per kind of request, each with this
 * activity as its listener, sets up the video upload client and the dialogs, then loads the type
 * and template lists. Each server reply comes back through an overloaded getData that updates a
 * shared list and notifies its adapter. Clicks go through onClick to dialogs or to screens started
 * for result, and onActivityResult merges their data into fields. goodsImages, goodsSpecList,
 * typeList and expressList are shared by reference with their adapters, so they are cleared and
 * refilled rather than replaced; a video is queued first, then a credential is requested, and the
 * uploader starts only when that reply arrives.
 */
package com.melrirex.seller.activity.goods

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.provider.MediaStore
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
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
import com.melrirex.seller.adapter.ExpressListAdapter
import com.melrirex.seller.adapter.goods.GoodsPicAdapter
import com.melrirex.seller.adapter.goods.GoodsSpecAdapter
import com.melrirex.seller.adapter.goods.GoodsTypeListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.http.LogTools
import com.melrirex.seller.model.app.video.VideoGetPlayAuthModel
import com.melrirex.seller.model.app.video.VideoGetPlayAuthVo
import com.melrirex.seller.model.app.video.VideoGetUploadAuthModel
import com.melrirex.seller.model.app.video.VideoGetUploadAuthVo
import com.melrirex.seller.model.app.video.VideoRefreshAuthModel
import com.melrirex.seller.model.app.video.VideoRefreshAuthVo
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.express.ExpressCreateModel
import com.melrirex.seller.model.express.ExpressListModel
import com.melrirex.seller.model.goods.GoodsCreateModel
import com.melrirex.seller.model.goods.GoodsCreateVo
import com.melrirex.seller.model.goods.GoodsSpecVo
import com.melrirex.seller.model.goods.GoodsTypeCreateModel
import com.melrirex.seller.model.goods.GoodsTypeListModel
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.app.video.auth.play.VideoGetPlayAuthImple
import com.melrirex.seller.presenter.app.video.auth.play.VideoGetPlayAuthListener
import com.melrirex.seller.presenter.app.video.auth.refresh.VideoRefreshAuthImple
import com.melrirex.seller.presenter.app.video.auth.refresh.VideoRefreshAuthListener
import com.melrirex.seller.presenter.app.video.auth.upload.VideoGetUploadAuthImple
import com.melrirex.seller.presenter.app.video.auth.upload.VideoGetUploadAuthListener
import com.melrirex.seller.presenter.express.create.ExpressCreateImple
import com.melrirex.seller.presenter.express.create.ExpressCreateListener
import com.melrirex.seller.presenter.express.list.ExpressListImple
import com.melrirex.seller.presenter.express.list.ExpressListListener
import com.melrirex.seller.presenter.goods.create.GoodsCreateImple
import com.melrirex.seller.presenter.goods.create.GoodsCreateListener
import com.melrirex.seller.presenter.goods.typeCreate.GoodsTypeCreateImple
import com.melrirex.seller.presenter.goods.typeCreate.GoodsTypeCreateListener
import com.melrirex.seller.presenter.goods.typeList.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.typeList.GoodsTypeListListener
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
import java.util.ArrayList
import java.util.HashMap
import me.nereo.multi_image_selector.MultiImageSelector
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class GoodsAddActivity : BaseActivity(), View.OnClickListener, ImageUploadListener, GoodsTypeListListener, GoodsTypeCreateListener, ExpressListListener, ExpressCreateListener, GoodsCreateListener, VideoGetUploadAuthListener, VideoGetPlayAuthListener, VideoRefreshAuthListener {

  /**
   * Request codes for startActivityForResult. onActivityResult tells results apart by these alone,
   * so each must differ from the other four.
   */
  private val PIC_CODE = 1
  private val DETAILS_CODE = 2
  private val CATEGORY_CODE = 3
  private val MER_PRICE_CODE = 4
  private val VIDEO_CODE = 5
  /**
   * The SPEC_ values are only passed to getSpec to choose what happens after row values are saved.
   * They never reach onActivityResult, so sharing the numbers 1 to 3 with the request codes is
   * harmless.
   */
  private val SPEC_COMPLETE = 1// 头部点击完成
  private val SPEC_ADD = 2// 点击添加规格
  private val SPEC_MER_PRICE = 3// 点击设置商家价
  private var shopId: String? = null
  private var first: Boolean = true//是否刚刚进页面
  /**
   * Holds "Y" or "N" as returned by MerPriceActivity. complete sends it as openMerchantPrice and
   * reads merchantPrice only when it is "Y".
   */
  private var isOpenMerchantPrice = "N"//是否开启商家价
  private var merchantPrice: Double? = null//商家价
  private var goodsNo: String? = null
  private var dialog1: Dialog? = null
  /**
   * -1 means no type has been confirmed yet. complete refuses to submit while it stays -1, and
   * only the type list's confirm button changes it.
   */
  private var goodsTypeId: Long = -1
  private var goodsTypeName: String? = null
  private var goodsTypeListAdapter: GoodsTypeListAdapter? = null
  /**
   * Row maps shared by reference with GoodsTypeListAdapter. Every reload clears this list and
   * getData appends to it, so it is never reassigned after initGoodsTypeDialogView.
   */
  private var typeList: MutableList<MutableMap<String, Any?>>? = null
  private var typeListView: View? = null
  private var typeListDialog: Dialog? = null
  private var typeAddDialog: Dialog? = null
  private var recyclerView: RecyclerView? = null
  /**
   * Index into typeList of the highlighted type. It is read when the list dialog's confirm button
   * is pressed and is copied into every row map on reload.
   */
  private var position = 0
  /**
   * Set from the category screen. -1 means no category was picked, and requestForGoodsTypeCreate
   * then leaves goodsPlatformTypeId out of its request.
   */
  private var goodsPlatformTypeId: Long = -1
  /**
   * Detail images exchanged with GoodsDetailsAddActivity. complete sends at most the first three,
   * as describeImg1 to describeImg3.
   */
  private var imageUrlList: MutableList<String>? = ArrayList()
  private var indexImg: String? = null
  private var detailsVideo: String? = null
  private var videoType: String? = null
  private var goodsSpecAdapter: GoodsSpecAdapter? = null
  private var goodsSpecList: MutableList<GoodsSpecVo>? = null
  /**
   * Grid entries for GoodsPicAdapter. Each map has "type" (the img or video marker) and "state"
   * ("1" for the add placeholder, "0" for a filled slot). It also holds either "img" with the
   * uploaded path, or "thumb" and "videoId" for a video.
   */
  private var goodsImages: MutableList<MutableMap<String, Any?>>? = null
  private var goodsPicAdapter: GoodsPicAdapter? = null
  /**
   * Enum name string of GoodsKind. It decides which price fields complete requires and sends.
   */
  private var goodsKind = GoodsKind.NORMAL.name
  private var imageUploadImple: ImageUploadImple? = null
  private var goodsTypeListImple: GoodsTypeListImple? = null
  private var goodsTypeCreateImple: GoodsTypeCreateImple? = null
  private var expressListImple: ExpressListImple? = null
  private var expressCreateImple: ExpressCreateImple? = null
  private var goodsCreateImple: GoodsCreateImple? = null
  private var expressListDialog: Dialog? = null
  private var expressAddDialog: Dialog? = null
  private var expressListView: View? = null
  private var expressRecyclerView: RecyclerView? = null
  private var expressList: MutableList<MutableMap<String, Any?>>? = null
  private var expressListAdapter: ExpressListAdapter? = null
  /**
   * Set only by the template list's confirm button. While it is empty or null, complete omits
   * expressId.
   */
  private var expressId: String? = null
  private var expressPosition = 0
  private var etTypeName: EditText? = null
  private var etExpressName: EditText? = null
  private var etFirstFee: EditText? = null
  private var etAddFee: EditText? = null
  private var isFreeSwitch: Switch? = null
  private var popupWindow: PopupWindow? = null
  /**
   * Marker values stored under the "type" key of goodsImages entries; complete compares types
   * against the literal "img".
   */
  private var img: String = "img"
  private var video: String = "video"
  /**
   * Largest size goodsImages reaches in getData, counting the placeholder. addImg derives the
   * picker's selection limit from it.
   */
  private val maxPicSize = 6
  /**
   * The compressed copy made by compress, held until the image upload reply so getData can delete
   * it. It stays null when Luban handed back the source file.
   */
  private var mFile: File? = null
  private var videoGetUploadAuthImple: VideoGetUploadAuthImple? = null
  private var videoGetPlayAuthImple: VideoGetPlayAuthImple? = null
  private var videoRefreshAuthImple: VideoRefreshAuthImple? = null
  private var uploader: VODUploadClient? = null
  /**
   * Filled by the upload-credential reply and applied in onUploadStarted, so the uploader must not
   * be started before that reply arrives.
   */
  private var uploadAddress: String? = null
  private var uploadAuth: String? = null
  /**
   * Created with the activity, on its thread. Upload callbacks that touch views, adapters or
   * presenters post their work through it.
   */
  private var handler: Handler = Handler()
  /**
   * videoId from the upload-credential reply. It is stored in the grid entry on success and passed
   * when an expired credential is refreshed.
   */
  private var topVideo: String? = null
  /**
   * Thumbnail taken from the picked video before upload. It is placed in the grid entry under
   * "thumb" when the upload succeeds.
   */
  private var thumbBitmap: Bitmap? = null

  /**
   * 去商品详情界面
   */
  private fun details() {
    // Sends the current detail state so the detail screen opens with it. That screen returns the
    // same four keys under DETAILS_CODE, and onActivityResult replaces all four fields with them.
    val intent = Intent(this, GoodsDetailsAddActivity::class.java)
    intent.putExtra("imageUrlList", imageUrlList as Serializable)
    intent.putExtra("indexImg", indexImg)
    intent.putExtra("videoType", videoType)
    intent.putExtra("detailsVideo", detailsVideo)
    startActivityForResult(intent, DETAILS_CODE)
  }

  //使窗体变亮
  private fun makeWindowLight() {
    // Restores full window opacity. It is set as the tips popup's dismiss listener, so closing the
    // popup undoes any dimming.
    val lp = window.attributes
    lp.alpha = 1.0f
    window.attributes = lp
  }

  //使窗体变暗
  private fun makeWindowDark() {
    // Dims the whole activity window to half opacity. Assigning the modified attributes back to
    // window.attributes is what applies the change.
    val lp = window.attributes
    lp.alpha = 0.5f
    window.attributes = lp
  }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    // Any touch that reaches the activity itself, meaning no child view consumed it, closes the
    // tips popup if one is open and hides the tips banner.
    popupWindow?.dismiss()
    findViewById<RelativeLayout>(R.id.goods_add_tips_rl).visibility = View.GONE
    return super.onTouchEvent(event)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Results with no data, or with a code other than RESULT_OK, are dropped for every request
    // code, so a cancelled picker changes nothing.
    if (data == null)
      return
    if (resultCode != RESULT_OK)
      return
    // The request-code branches are separate ifs, but the codes are distinct, so only one branch
    // runs for any known code.
    if (requestCode == DETAILS_CODE) {
      // The detail screen's values replace the four fields wholesale, including nulls for extras
      // it did not set.
      imageUrlList = data.getSerializableExtra("imageUrlList") as MutableList<String>
      indexImg = data.getStringExtra("indexImg")
      detailsVideo = data.getStringExtra("detailsVideo")
      videoType = data.getStringExtra("videoType")
    }
    if (requestCode == PIC_CODE) {
      // Each selected path is compressed and uploaded on its own. Replies arrive through getData
      // one at a time, and each adds one grid entry.
      val select = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT)
      if (select != null && !select.isEmpty()) {
        for (value in select)
          compress(File(value))
      }
    }
    if (requestCode == CATEGORY_CODE) {
      // Only the platform type id is kept; the two names are shown as "type - subtype" on the
      // category row. A missing id comes back as -1, which counts as no category.
      goodsPlatformTypeId = data.getLongExtra("goodsPlatformTypeId", -1)
      val goodsTypeName = data.getStringExtra("goodsTypeName")
      val subTypeName = data.getStringExtra("subTypeName")
      findViewById<CustomView>(R.id.goods_add_customview_category).setDesc("$goodsTypeName - $subTypeName")
    }
    if (requestCode == MER_PRICE_CODE) {
      // The merchant price screen returns the spec list with its edits. The contents are swapped
      // into the existing list, so GoodsSpecAdapter, built on this same instance, keeps seeing it.
      isOpenMerchantPrice = data.getSerializableExtra("isOpenMerchantPrice") as String
      merchantPrice = data.getSerializableExtra("merchantPrice") as Double
      goodsSpecList!!.clear()
      goodsSpecList!!.addAll(data.getSerializableExtra("goodsSpecList") as MutableList<GoodsSpecVo>)
    } else if (requestCode == VIDEO_CODE) {//上传视频
      // 选择本地视频结果返回。
      try {
        val uri = data.data
        val contentResolver = contentResolver
        // A null cursor returns before anything is queued. The finally block below closes a
        // non-null cursor on every path, including the early returns for duration and size.
        val cursor = contentResolver.query(uri, null, null, null, null) ?: return
        try {
        if (cursor.moveToFirst()) {
          //获取视频路径
          var videoPath: String
          try {
            // The path comes from the DATA column. If reading it throws, FileUtils resolves the
            // path from the URI instead.
            val column_index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA)
            videoPath = cursor.getString(column_index)
          } catch (e: Exception) {
            videoPath = FileUtils.getRealPathFromUri(this, uri)
          }
          // Both limits are checked before the file is queued. A rejected video leaves the
          // uploader and the grid untouched; only a toast is shown.
          if (ConvertUtil.getLocalVideoDuration(videoPath)>60) {
            showToast("视频时长不能大于60S")
            return
          }
          if (FileUtils.getFileOrFilesSize(videoPath, 3) > 200) {
            showToast("视频不能大于200M")
            return
          }
          //视频源文件名称。
          val fileTitle = File(videoPath).name
          //文件名称。
          val fileName = fileTitle.split(".")[0]
          // fileName keeps the text before the first dot of the file's name, so "clip.v2.mp4"
          // gives "clip"; it titles both the VodInfo and the credential request. The thumbnail is
          // captured now so the success callback can show it.
          thumbBitmap = ConvertUtil.getVideoThumb(videoPath)
          //添加上传文件时指定的VodInfo信息
          uploader!!.addFile(videoPath, getVodInfo(fileName))
          // The file is queued first, and the uploader is started only in the credential reply, so
          // the credentials exist when onUploadStarted applies them. The bare name is passed as
          // the title and the full file name as the file name.
          val videoGetUploadAuthVo = VideoGetUploadAuthVo()
          videoGetUploadAuthVo.providerId = Constants.PROVIDER_ID
          requestForGetUploadAuth(fileName, fileTitle, videoGetUploadAuthVo)
        }
        } finally {
          cursor.close()
        }
      } catch (e: Exception) {
        // Any exception or out-of-memory error while handling the picked video is only printed. No
        // toast is shown.
        e.printStackTrace()
      } catch (oom: OutOfMemoryError) {
        oom.printStackTrace()
      }

    }
  }

  /**
   * 压缩单张图片 Listener 方式
   */
  private fun compress(file: File?) {
    // The source is captured so onSuccess can tell whether Luban produced a new file or handed
    // back the original.
    val source = file
    // Compression runs asynchronously and writes into FileUtils.getFolder(). ignoreBy(100) sets
    // Luban's size threshold, and the filter excludes empty paths and paths starting with http.
    Luban.with(this)
        .load(file)
        .ignoreBy(100)
        .setTargetDir(FileUtils.getFolder())
        .filter { path -> !(path.isEmpty() || path.startsWith("http")) }
        .setCompressListener(object : OnCompressListener {
          override fun onStart() {
            // 压缩开始前调用
          }

          override fun onSuccess(file: File?) {
            // 压缩成功后调用，返回压缩后的图片文件
            if (file == null) {
              // A null result stops here with a toast, so no upload is sent for that image.
              showToast("图片异常")
              return
            }
            // The compressed file is kept so it can be deleted once its upload response arrives;
            // the original, returned for files Luban skips, is never stored.
            mFile = if (file == source) null else file
            uploadImg(file)
          }

          // A compression failure only shows a toast; that image is not uploaded.
          override fun onError(e: Throwable?) {
            // 当压缩过程出现问题时调用
            showToast("数据异常")
          }
        }).launch()
  }

  /**
   * 添加商品类型弹框
   */
  private fun showTypeAddDialog() {
    // Inflates a fresh layout on every call, so etTypeName always points at the field of the
    // dialog being shown. The dialog object comes from initGoodsTypeDialogView, which must have
    // run first.
    val width = windowManager.defaultDisplay.width
    val height = windowManager.defaultDisplay.height
    val root = LayoutInflater.from(this).inflate(R.layout.dialog_goods_type_add, null)
    etTypeName = root.findViewById(R.id.dialog_gta_et_type_name)
    val confirm = root.findViewById<TextView>(R.id.dialog_gta_tv_confirm)
    val cancel = root.findViewById<TextView>(R.id.dialog_gta_tv_cancel)
    confirm.setOnClickListener(this)
    cancel.setOnClickListener(this)
    typeAddDialog!!.setContentView(root)
    val dialogWindow = typeAddDialog!!.window!!
    dialogWindow.setGravity(Gravity.CENTER)
    val lp = dialogWindow.attributes
    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    lp.x = 0
    lp.y = 0
    dialogWindow.attributes = lp
    typeAddDialog!!.show()
  }

  /**
   * 初始化商品类型弹框样式及相关控件
   */
  private fun initGoodsTypeDialogView() {
    // Builds the two type dialogs and the list view once; the show methods only reuse them. This
    // must run before either dialog opens and before the first type list reply, which writes into
    // typeList.
    typeAddDialog = Dialog(this, R.style.ActionSheetDialogStyle)
    typeListDialog = Dialog(this, R.style.ActionSheetDialogStyle)
    typeListView = LayoutInflater.from(this).inflate(R.layout.dialog_goods_type_list, null)
    val sure = typeListView!!.findViewById<Button>(R.id.dialog_gtl_btn_confirm)
    val addType = typeListView!!.findViewById<TextView>(R.id.dialog_gtl_tv_add_type)
    sure.setOnClickListener(this)
    addType.setOnClickListener(this)
    typeList = ArrayList()
    goodsTypeListAdapter = GoodsTypeListAdapter(this, typeList!!)
    recyclerView = typeListView!!.findViewById(R.id.dialog_gtl_rv)
    recyclerView!!.layoutManager = LinearLayoutManager(this)
    recyclerView!!.adapter = goodsTypeListAdapter
    // A refresh drops the selection back to the first row and reloads the list from the server.
    goodsTypeListAdapter!!.setOnRefresh(object : GoodsTypeListAdapter.OnRefresh {
      override fun onRefresh() {
        position = 0
        typeList!!.clear()
        requestForGoodsTypeList()
      }
    })
    goodsTypeListAdapter!!.setOnItemClickListener(object : GoodsTypeListAdapter.OnItemClickListener {
      // A click does not change rows locally. It stores the index, clears the list and reloads,
      // and getData writes the new index into every rebuilt row map.
      override fun onItemClick(view: View, position: Int) {
        this@GoodsAddActivity.position = position
        typeList!!.clear()
        requestForGoodsTypeList()
      }
    })
  }

  /**
   * 显示商品类型弹框
   */
  private fun showTypeListDialog() {
    // The sheet is pinned to the bottom at full width, with a height of half the display minus 100
    // pixels. For example, a 1920-pixel display gives 1920 / 2 - 100 = 860.
    val width = windowManager.defaultDisplay.width
    val height = windowManager.defaultDisplay.height
    typeListDialog!!.setContentView(typeListView)
    val dialogWindow = typeListDialog!!.window!!
    dialogWindow.setGravity(Gravity.BOTTOM)
    val lp = dialogWindow.attributes
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
    lp.height = height / 2 - 100
    lp.x = 0
    lp.y = 0
    dialogWindow.attributes = lp
    typeListDialog!!.show()
  }

  /**
   * 添加商品类型
   */
  private fun addGoodsType() {
    // The trim predicate removes leading and trailing characters up to and including the space,
    // which covers ASCII control characters. The trimmed name is stored in goodsTypeName for
    // requestForGoodsTypeCreate to read.
    goodsTypeName = etTypeName!!.text.toString().trim { it <= ' ' }
    if (CommUtil.isEmpty(goodsTypeName)) {
      showToast("请输入类型名称")
      return
    }
    requestForGoodsTypeCreate()
  }

  /**
   * 初始化运费模板弹框样式及相关控件
   */
  private fun initExpressDialogView() {
    // Same setup as initGoodsTypeDialogView, for shipping templates: two dialogs, one list view
    // and an adapter over expressList, all built once and reused.
    expressAddDialog = Dialog(this, R.style.ActionSheetDialogStyle)
    expressListDialog = Dialog(this, R.style.ActionSheetDialogStyle)
    expressListView = LayoutInflater.from(this).inflate(R.layout.dialog_express_list, null)
    val sure = expressListView!!.findViewById<Button>(R.id.dialog_express_list_btn_confirm)
    val addType = expressListView!!.findViewById<TextView>(R.id.dialog_express_list_tv_add_type)
    sure.setOnClickListener(this)
    addType.setOnClickListener(this)
    expressList = ArrayList()
    expressListAdapter = ExpressListAdapter(this, expressList!!)
    expressRecyclerView = expressListView!!.findViewById(R.id.dialog_express_list_rv)
    expressRecyclerView!!.layoutManager = LinearLayoutManager(this)
    expressRecyclerView!!.adapter = expressListAdapter
    expressListAdapter!!.setOnItemClickListener(object : ExpressListAdapter.OnItemClickListener {
      // As with the type list, a click stores the index and reloads, and getData copies the index
      // into each row map.
      override fun onItemClick(view: View, position: Int) {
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
   * 显示模板弹框
   */
  private fun showExpressListDialog() {
    // Same geometry as the type list sheet: bottom edge, full width, and half the display height
    // minus 100 pixels.
    val width = windowManager.defaultDisplay.width
    val height = windowManager.defaultDisplay.height
    expressListDialog!!.setContentView(expressListView)
    val dialogWindow = expressListDialog!!.window!!
    dialogWindow.setGravity(Gravity.BOTTOM)
    val lp = dialogWindow.attributes
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
    lp.height = height / 2 - 100
    lp.x = 0
    lp.y = 0
    dialogWindow.attributes = lp
    expressListDialog!!.show()
  }

  /**
   * 添加模板
   */
  private fun addExpress() {
    // Values are read from the views of the most recently shown add dialog, so
    // showExpressAddDialog must have run first.
    val expressName = etExpressName!!.text.toString().trim { it <= ' ' }
    val firstPrice = etFirstFee!!.text.toString().trim { it <= ' ' }
    val addPrice = etAddFee!!.text.toString().trim { it <= ' ' }
    val isFree = isFreeSwitch!!.isChecked
    if (expressName == "") {
      showToast("请输入模板名称")
      return
    }
    val requestMap = HashMap<String, Any>()
    // A free template sends only isFree "Y". Otherwise both fees are required and parsed with
    // Double.valueOf, so they must hold numeric text.
    if (isFree) {
      requestMap.put("isFree", "Y")
    } else {
      if (firstPrice == "") {
        showToast("请输入初始金额")
        return
      }
      if (addPrice == "") {
        showToast("请输入叠加金额")
        return
      }
      requestMap.put("isFree", "N")
      requestMap.put("firstFee", java.lang.Double.valueOf(firstPrice))
      requestMap.put("addFee", java.lang.Double.valueOf(addPrice))
    }
    // A template created while the loaded list is empty is sent as the default; every later one is
    // sent as not default.
    requestMap.put("isDefault", if (expressList!!.size == 0) "Y" else "N")
    requestMap.put("expressName", expressName)
    requestMap.put("shopId", shopId!!)
    requestForExpressCreate(requestMap)
  }

  /**
   * 显示添加模板弹框
   */
  private fun showExpressAddDialog() {
    val width = windowManager.defaultDisplay.width
    val height = windowManager.defaultDisplay.height
    // Inflates a fresh layout per call, replacing the four field references that addExpress reads.
    val root = LayoutInflater.from(this).inflate(R.layout.dialog_express_add, null)
    etExpressName = root.findViewById(R.id.dialog_express_add_et_name)
    etFirstFee = root.findViewById(R.id.dialog_express_add_et_first_fee)
    etAddFee = root.findViewById(R.id.dialog_express_add_et_add_fee)
    isFreeSwitch = root.findViewById(R.id.dialog_express_add_switch_free)
    val feeFirst = root.findViewById<LinearLayout>(R.id.dialog_express_add_ll_first_fee)
    val feeAdd = root.findViewById<LinearLayout>(R.id.dialog_express_add_ll_add_fee)
    val confirm = root.findViewById<TextView>(R.id.dialog_express_add_tv_confirm)
    val cancel = root.findViewById<TextView>(R.id.dialog_express_add_tv_cancel)
    confirm.setOnClickListener(this)
    cancel.setOnClickListener(this)
    // Turning the free switch on hides both fee rows. This matches addExpress, which ignores the
    // fees while the switch is on.
    isFreeSwitch!!.setOnCheckedChangeListener { buttonView, isChecked ->
      if (isChecked) {
        feeFirst.visibility = View.GONE
        feeAdd.visibility = View.GONE
      } else {
        feeFirst.visibility = View.VISIBLE
        feeAdd.visibility = View.VISIBLE
      }
    }
    expressAddDialog!!.setContentView(root)
    val dialogWindow = expressAddDialog!!.window!!
    dialogWindow.setGravity(Gravity.CENTER)
    val lp = dialogWindow.attributes
    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    lp.x = 0
    lp.y = 0
    dialogWindow.attributes = lp
    expressAddDialog!!.show()
  }

  override fun getResourceId(): Int {
    return R.layout.activity_goods_add
  }

  override fun initView() {
    // Order matters here. The presenters and the uploader must exist before any request, and
    // goodsImages must hold the add placeholder before GoodsPicAdapter is built on it. Both dialog
    // setups must run before the two list requests at the end, whose replies append into typeList
    // and expressList.
    imageUploadImple = ImageUploadImple(this, this)
    goodsTypeListImple = GoodsTypeListImple(this, this)
    goodsTypeCreateImple = GoodsTypeCreateImple(this, this)
    expressListImple = ExpressListImple(this, this)
    expressCreateImple = ExpressCreateImple(this, this)
    goodsCreateImple = GoodsCreateImple(this, this)
    videoGetUploadAuthImple = VideoGetUploadAuthImple(this, this)
    videoGetPlayAuthImple = VideoGetPlayAuthImple(this, this)
    videoRefreshAuthImple = VideoRefreshAuthImple(this, this)
    initUpload()
    // shopId is read from stored preferences and used with !! in every request, so it must be
    // present before this screen opens.
    shopId = spUtils.getString("shopId")
    goodsNo = intent.getStringExtra("goodsNo") ?: ""
    dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
    val back = findViewById<ImageView>(R.id.title_top_iv_back)
    val title = findViewById<TextView>(R.id.title_top_tv_name)
    title.setText("添加商品")
    val complete = findViewById<Button>(R.id.goods_add_btn_complete)
    complete.setOnClickListener(this)
    back.setOnClickListener(this)
    findViewById<ImageView>(R.id.goods_add_iv_delete).setOnClickListener(this)//删除提示
    findViewById<TextView>(R.id.goods_add_tv_add_spec).setOnClickListener(this)//添加规格
    findViewById<CustomView>(R.id.goods_add_customview_category).setOnClickListener(this)//商品类目
    findViewById<CustomView>(R.id.goods_add_customview_mer_price).setOnClickListener(this)//商家价
    findViewById<CustomView>(R.id.goods_add_customview_type).setOnClickListener(this)//商品类型
    findViewById<CustomView>(R.id.goods_add_customview_fee).setOnClickListener(this)//运费模板
    findViewById<CustomView>(R.id.goods_add_customview_details).setOnClickListener(this)//商品详情
    findViewById<TextView>(R.id.goods_add_tv_kind).setOnClickListener(this)//商品种类
    goodsImages = ArrayList()
    addImgData()
    goodsPicAdapter = GoodsPicAdapter(this, goodsImages)
    findViewById<RecyclerView>(R.id.goods_add_rv_pic).layoutManager = GridLayoutManager(this, 3)
    findViewById<RecyclerView>(R.id.goods_add_rv_pic).adapter = goodsPicAdapter
    goodsSpecList = ArrayList()
    goodsSpecAdapter = GoodsSpecAdapter(this, goodsSpecList!!)
    findViewById<RecyclerView>(R.id.goods_add_rv_spec).layoutManager = LinearLayoutManager(this)
    findViewById<RecyclerView>(R.id.goods_add_rv_spec).adapter = goodsSpecAdapter
    // goodsKind starts as NORMAL, so a fresh screen takes the first branch. The radio check
    // happens before addListener attaches its listener, so that listener does not fire for it.
    if (!CommUtil.isEmpty(goodsKind)) {
      if (goodsKind == GoodsKind.NORMAL.name) {
        findViewById<TextView>(R.id.goods_add_tv_kind).text = "普通商品"
        findViewById<RelativeLayout>(R.id.goods_add_rl_amount).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.goods_add_rl_discount).visibility = View.VISIBLE
        findViewById<TextView>(R.id.goods_add_tv_add_spec).visibility = View.VISIBLE
        findViewById<CustomView>(R.id.goods_add_customview_mer_price).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.goods_add_rl_cost).visibility = View.GONE
        (findViewById<RadioGroup>(R.id.goods_add_radio_group)).check(R.id.goods_add_rb1)
      } else if (goodsKind == GoodsKind.PENSION.name) {
        findViewById<TextView>(R.id.goods_add_tv_kind).text = "豆豆商品"
        findViewById<RelativeLayout>(R.id.goods_add_rl_amount).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.goods_add_rl_discount).visibility = View.GONE
        findViewById<TextView>(R.id.goods_add_tv_add_spec).visibility = View.GONE
        findViewById<CustomView>(R.id.goods_add_customview_mer_price).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.goods_add_rl_cost).visibility = View.VISIBLE
        (findViewById<RadioGroup>(R.id.goods_add_radio_group)).check(R.id.goods_add_rb2)
      } else if (goodsKind == GoodsKind.INTEGRAL.name) {
        findViewById<TextView>(R.id.goods_add_tv_kind).text = "积分商品"
        findViewById<RelativeLayout>(R.id.goods_add_rl_amount).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.goods_add_rl_discount).visibility = View.GONE
        findViewById<TextView>(R.id.goods_add_tv_add_spec).visibility = View.GONE
        findViewById<CustomView>(R.id.goods_add_customview_mer_price).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.goods_add_rl_cost).visibility = View.VISIBLE
        (findViewById<RadioGroup>(R.id.goods_add_radio_group)).check(R.id.goods_add_rb2)
      }
    }
    addListener()
    initGoodsTypeDialogView()
    initExpressDialogView()
    requestForGoodsTypeList()
    requestForExpressList()
  }

  private fun initUpload(){
    // The client is created once per screen and given its callback here. The file, the credentials
    // and the start call arrive later, from onActivityResult and the credential reply.
    uploader = VODUploadClientImpl(applicationContext)
    uploader!!.setRegion(MultiUploadActivity.VOD_REGION)
    uploader!!.setRecordUploadProgressEnabled(MultiUploadActivity.VOD_RECORD_UPLOAD_PROGRESS_ENABLED)
    val callback = object : VODUploadCallback {
      //开始上传的回调
      override fun onUploadStarted(uploadFileInfo: UploadFileInfo) {
        // The credentials stored by the credential reply are attached to the file here, just
        // before its transfer begins.
        OSSLog.logError("onUploadStarted ------------- ")
        loadingView.show()
        //设置上传地址和上传凭证
        uploader!!.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress)
        OSSLog.logError("file path:" + uploadFileInfo.filePath + ", endpoint: " + uploadFileInfo.endpoint + ", bucket:" + uploadFileInfo.bucket + ", object:" + uploadFileInfo.`object` + ", status:" + uploadFileInfo.status)
      }

      //上传文件成功的回调
      override fun onUploadSucceed(uploadFileInfo: UploadFileInfo) {
        // On the handler's thread, the last grid entry is replaced by a video entry holding the
        // thumbnail and videoId. State "0" marks it as filled, and both values must already be set
        // because they are read with !!.
        LogTools.d("upload", uploadFileInfo.filePath)
        handler.post {
          loadingView.dismiss()
          val videoMap = HashMap<String,Any?>()
          videoMap.put("type",video)
          videoMap.put("state","0")
          videoMap.put("thumb",thumbBitmap!!)
          videoMap.put("videoId",topVideo!!)
          goodsImages!!.set(goodsImages!!.size - 1, videoMap)
          goodsPicAdapter!!.notifyDataSetChanged()
        }
      }

      //上传失败的回调
      override fun onUploadFailed(uploadFileInfo: UploadFileInfo, code: String, message: String) {
        // A failure hides the loader and shows the SDK's code and message. The grid keeps its
        // previous entries.
        OSSLog.logError("onfailed ------------------ " + uploadFileInfo.filePath + " " + code + " " + message)
        handler.post {
          loadingView.dismiss()
          showToast("$code $message")
        }
      }

      //上传进度回调
      override fun onUploadProgress(uploadFileInfo: UploadFileInfo, uploadedSize: Long, totalSize: Long) {
        // Progress is only logged.
        OSSLog.logDebug("onProgress ------------------ " + uploadFileInfo.filePath + " " + uploadedSize + " " + totalSize)
      }

      //上传凭证过期的回调，请求刷新上传凭证
      override fun onUploadTokenExpired() {
        // An expired credential triggers a refresh request for the same videoId. The refresh reply
        // then resumes the upload with the new credential.
        OSSLog.logError("onExpired ------------- ")
        handler.post {
          val videoRefreshAuthVo = VideoRefreshAuthVo()
          videoRefreshAuthVo.providerId = Constants.PROVIDER_ID
          requestForGetRefreshAuth(topVideo!!, videoRefreshAuthVo)
        }
      }

      //上传重试的回调
      override fun onUploadRetry(code: String, message: String) {
        // Retry and resume events are only logged.
        OSSLog.logError("onUploadRetry ------------- ")
      }

      //上传重试之后恢复上传的回调
      override fun onUploadRetryResume() {
        OSSLog.logError("onUploadRetryResume ------------- ")
      }
    }
    // The callback is registered here, before any file can be added.
    uploader!!.init(callback)
  }

  /**
   *增加自定义的点击事件
   */
  private fun addListener() {
    //商品种类
    (findViewById<RadioGroup>(R.id.goods_add_radio_group)).setOnCheckedChangeListener { group, checkedId ->
      when (checkedId) {
        // Option one switches the form to a normal goods item. The discount, spec and share rows
        // are shown, the cost row is hidden, and the tips text changes.
        R.id.goods_add_rb1 -> {//普通商品
          findViewById<RelativeLayout>(R.id.goods_add_rl_discount).visibility = View.VISIBLE
          findViewById<TextView>(R.id.goods_add_tv_add_spec).visibility = View.VISIBLE
          findViewById<RelativeLayout>(R.id.goods_add_rl_share).visibility = View.VISIBLE
          findViewById<RelativeLayout>(R.id.goods_add_rl_cost).visibility = View.GONE
          goodsKind = GoodsKind.NORMAL.name
          findViewById<RelativeLayout>(R.id.goods_add_tips_rl).setBackgroundResource(R.drawable.bg_tips_left_narrow)
          findViewById<TextView>(R.id.goods_add_tv_content).setText("“普通商品”：勾选普通商品上传之后，在店铺的主要商品栏展示，用户可直接购买。")
        }
        // Option two always sets INTEGRAL. It hides the spec and share rows and shows the cost
        // row; INVISIBLE keeps the discount row's space in the layout.
        R.id.goods_add_rb2 -> {//积分商品
          findViewById<RelativeLayout>(R.id.goods_add_rl_discount).visibility = View.INVISIBLE
          findViewById<TextView>(R.id.goods_add_tv_add_spec).visibility = View.GONE
          findViewById<RelativeLayout>(R.id.goods_add_rl_share).visibility = View.GONE
          findViewById<RelativeLayout>(R.id.goods_add_rl_cost).visibility = View.VISIBLE
          goodsKind = GoodsKind.INTEGRAL.name
          findViewById<RelativeLayout>(R.id.goods_add_tips_rl).setBackgroundResource(R.drawable.bg_tips_center_wide)
          findViewById<TextView>(R.id.goods_add_tv_content).setText("“积分商品”：勾选积分商品上传之后，在店铺的积分专区进行展示，用户使用积分进行购买，只需设置成本价，积分价格由平台制定。")
        }
        else -> {
        }
      }
    }
    //规格选择
    goodsSpecAdapter!!.setOnRefreshListener(object : GoodsSpecAdapter.OnRefreshListener {
      // The adapter passes its whole list, and its contents are copied into goodsSpecList. A
      // completing refresh calls complete directly, without getSpec's field checks.
      override fun onRefresh(list: List<GoodsSpecVo>, isComplete: Boolean) {
        goodsSpecList!!.clear()
        goodsSpecList!!.addAll(list)
        if (isComplete)
          complete()
      }

    })
    //商品图片
    goodsPicAdapter!!.setOnItemDeleteListener(object : GoodsPicAdapter.OnItemDeleteListener {
      // After the entry is removed, a filled first slot means the placeholder is not first, so a
      // new placeholder is inserted at index 0.
      override fun onItemDelete(v: View, position: Int) {
        goodsImages!!.removeAt(position)
        if (goodsImages!![0].get("state") == "0") {
          val addPic = HashMap<String, Any?>()
          addPic.put("type", img)
          addPic.put("state", "1")
          goodsImages!!.add(0, addPic)
        }
        goodsPicAdapter!!.notifyDataSetChanged()
      }
    })
    goodsPicAdapter!!.setOnItemAddListener(object : GoodsPicAdapter.OnItemAddListener {
      // Position 0 opens the image picker once permissions are granted; any other position opens
      // the video picker.
      override fun onItemAdd(v: View, position: Int) {
        if (position == 0)
          requestCameraPermissions()
        else
          video()
      }
    })
  }

  /**
   * 显示商品种类弹框
   */
  private fun showKindDialog() {
    // The sheet sits at the bottom at full width. Each of its three options sets goodsKind, the
    // same row visibilities as the radio group and the label text.
    val width = windowManager.defaultDisplay.width
    val height = windowManager.defaultDisplay.height
    val root = LayoutInflater.from(this).inflate(R.layout.dialog_goods_kind, null)
    dialog1!!.setContentView(root)
    val dialogWindow = dialog1!!.window!!
    dialogWindow.setGravity(Gravity.START or Gravity.BOTTOM)
    val lp = dialogWindow.attributes
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    lp.x = 0
    lp.y = 0
    dialogWindow.attributes = lp
    dialog1!!.show()
    val tv1 = root.findViewById<TextView>(R.id.dialog_tv1)
    val tv2 = root.findViewById<TextView>(R.id.dialog_tv2)
    val tv3 = root.findViewById<TextView>(R.id.dialog_tv3)
    val tv_cancel = root.findViewById<TextView>(R.id.dialog_tv_cancel)
    // The PENSION option is offered only when the stored dealerState is "Y".
    if (spUtils.getString("dealerState") != "Y") {
      tv2.visibility = View.GONE
    }
    tv1.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        dialog1!!.dismiss()
        findViewById<RelativeLayout>(R.id.goods_add_rl_discount).visibility = View.VISIBLE
        findViewById<TextView>(R.id.goods_add_tv_add_spec).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.goods_add_rl_share).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.goods_add_rl_cost).visibility = View.GONE
        goodsKind = GoodsKind.NORMAL.name
        findViewById<TextView>(R.id.goods_add_tv_kind).text = "普通商品"
      }
    })
    tv2.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        dialog1!!.dismiss()
        findViewById<RelativeLayout>(R.id.goods_add_rl_discount).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.goods_add_tv_add_spec).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.goods_add_rl_share).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.goods_add_rl_cost).visibility = View.VISIBLE
        goodsKind = GoodsKind.PENSION.name
        findViewById<TextView>(R.id.goods_add_tv_kind).text = "豆豆商品"
      }
    })
    tv3.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        dialog1!!.dismiss()
        findViewById<RelativeLayout>(R.id.goods_add_rl_discount).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.goods_add_tv_add_spec).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.goods_add_rl_share).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.goods_add_rl_cost).visibility = View.VISIBLE
        goodsKind = GoodsKind.INTEGRAL.name
        findViewById<TextView>(R.id.goods_add_tv_kind).text = "积分商品"
      }
    })
    tv_cancel.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        dialog1!!.dismiss()
      }
    })
  }

  /**
   * 获取规格数据并验证
   */
  private fun getSpec(code: Int) {
    // Reads each spec row's values straight from its on-screen EditTexts, found through
    // findViewByPosition, and writes them into the matching GoodsSpecVo. Typed text reaches the
    // list only when this runs.
    for (i in goodsSpecList!!.indices) {
      val itemView = findViewById<RecyclerView>(R.id.goods_add_rv_spec).layoutManager.findViewByPosition(i)
      val del = itemView.findViewById<ImageView>(R.id.item_goods_spec_iv_delete)
      val specName = itemView.findViewById<EditText>(R.id.item_goods_spec_et_spec_name)
      val amount = itemView.findViewById<EditText>(R.id.item_goods_spec_et_spec_amount)
      val discount = itemView.findViewById<EditText>(R.id.item_goods_spec_et_spec_discount)
      val stock = itemView.findViewById<EditText>(R.id.item_goods_spec_et_spec_stock)
      val spec_name = specName.text.toString().trim { it <= ' ' }
      val spec_amount = amount.text.toString().trim { it <= ' ' }
      val spec_discount = discount.text.toString().trim { it <= ' ' }
      val spec_stock = stock.text.toString().trim { it <= ' ' }
      // Only SPEC_COMPLETE validates. The first empty field stops the whole pass with a toast,
      // leaving later rows unsaved and nothing submitted.
      if (code == SPEC_COMPLETE) {
        if (spec_name == "") {
          showToast("请输入规格名")
          return
        }
        if (spec_amount == "") {
          showToast("请输入原价")
          return
        }
        if (spec_discount == "") {
          showToast("请输入折扣价")
          return
        }
        if (spec_stock == "") {
          showToast("请输入库存")
          return
        }
      }
      // An empty field leaves the stored value unchanged. The discount text is written into both
      // goodsSpecCost and goodsSpecDiscount, and stock is parsed with Integer.parseInt.
      if (spec_discount != "") goodsSpecList!![i].goodsSpecCost = java.lang.Double.valueOf(spec_discount)
      goodsSpecList!![i].goodsSpecName = spec_name
      if (spec_amount != "") goodsSpecList!![i].goodsSpecAmount = java.lang.Double.valueOf(spec_amount)
      if (spec_discount != "") goodsSpecList!![i].goodsSpecDiscount = java.lang.Double.valueOf(spec_discount)
      if (spec_stock != "") goodsSpecList!![i].goodsSpecStock = Integer.parseInt(spec_stock)
    }
    // Values are saved before acting on the code. Adding a row calls notifyDataSetChanged, which
    // rebinds rows, and the merchant price screen receives goodsSpecList, so both need the typed
    // values copied in first.
    if (code == SPEC_COMPLETE) {
      complete()
    } else if (code == SPEC_MER_PRICE) {
      merPrice()
    } else if (code == SPEC_ADD) {
      val goodsSpecVo = GoodsSpecVo()
      goodsSpecList!!.add(goodsSpecVo)
      goodsSpecAdapter!!.notifyDataSetChanged()
    }
  }

  /**
   * 设置商家价格
   */
  private fun merPrice() {
    // The current merchant price state and spec list go to MerPriceActivity. Its reply under
    // MER_PRICE_CODE replaces all three.
    val intent = Intent(this, MerPriceActivity::class.java)
    intent.putExtra("isOpenMerchantPrice", isOpenMerchantPrice)
    intent.putExtra("merchantPrice", merchantPrice)
    intent.putExtra("goodsSpecList", goodsSpecList as Serializable)
    startActivityForResult(intent, MER_PRICE_CODE)
  }

  /**
   * The subscription result is not kept, hence the suppression. RxPermissions emits true only when
   * all three permissions are granted, and only then is the picker opened.
   */
  @SuppressLint("CheckResult")
  private fun requestCameraPermissions() {
    RxPermissions(this)
        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe({ granted ->
          if (granted!!) {
            addImg()
          } else {
            CommUtil.showPermissionsTipsDialog(this@GoodsAddActivity, "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机与读写手机存储权限，以正常使用相关功能")
          }
        })
  }

  private fun video() {
    // Opens the system content picker, limited to openable video items. The chosen URI comes back
    // under VIDEO_CODE.
    val intent = Intent()
    intent.type = "video/*" //选择视频
    intent.action = Intent.ACTION_GET_CONTENT
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    startActivityForResult(intent, VIDEO_CODE)
  }

  /**
   * 添加图片
   */
  private fun addImg() {
    // The placeholder counts as a free slot, so the limit equals the number of open slots.
    // [placeholder] gives 6 - 1 + 1 = 6, and [img1, img2, placeholder] gives 6 - 3 + 1 = 4.
    val count = maxPicSize - goodsImages!!.size + 1
    MultiImageSelector.create()
        .count(count)
        .start(this, PIC_CODE)
  }

  /**
   * 商品完成页面
   */
  private fun complete() {
    // Checks run in a fixed order, and the first failure returns with a toast. Nothing is sent
    // until every field required for the chosen kind passes.
    val goods_name = findViewById<EditText>(R.id.goods_add_et_name).text.toString().trim { it <= ' ' }
    val amount = findViewById<EditText>(R.id.goods_add_et_amount).text.toString().trim { it <= ' ' }
    val discount = findViewById<EditText>(R.id.goods_add_et_discount).text.toString().trim { it <= ' ' }
    val cost = findViewById<EditText>(R.id.goods_add_et_cost).text.toString().trim { it <= ' ' }
    val stock = findViewById<EditText>(R.id.goods_add_et_stock).text.toString().trim { it <= ' ' }
    val desc = findViewById<EditText>(R.id.goods_add_et_desc).text.toString().trim { it <= ' ' }
    val share = if (findViewById<Switch>(R.id.goods_add_switch_share).isChecked) "1" else "0"

    if (goods_name == "") {
      showToast("请输入商品名称")
      return
    }
    // At least one image entry must be filled. Placeholder and video entries do not count.
    if (goodsImages!!.none { it.get("type") == img && it.get("state") == "0" }) {
      showToast("请选择商品图片")
      return
    }
    if (stock == "") {
      showToast("请输入库存")
      return
    }
    if (goodsTypeId == -1L) {
      showToast("请选择商品类型")
      return
    }
    if (desc == "") {
      showToast("请输入商品描述")
      return
    }
    if (amount == "") {
      showToast("请输入原价")
      return
    }
    val goodsCreateVo = GoodsCreateVo()
    try {
      // Slot i maps to goodsImg, then img1 to img4, for up to five images; video entries are
      // skipped. When the first entry is the placeholder, slot i reads the entry after it. A
      // lookup or cast failure, such as reading "img" from a placeholder map, ends the loop
      // through the catch and keeps the fields set so far.
      for (i in goodsImages!!.indices) {
        val type = goodsImages!![i].get("type") as String
        val state = goodsImages!![0].get("state") as String
        val index = if (state == "0") i else i + 1
        if (type == "img") {
          when (i) {
            0 -> goodsCreateVo.goodsImg = goodsImages!![index].get("img") as String
            1 -> goodsCreateVo.img1 = goodsImages!![index].get("img") as String
            2 -> goodsCreateVo.img2 = goodsImages!![index].get("img") as String
            3 -> goodsCreateVo.img3 = goodsImages!![index].get("img") as String
            4 -> goodsCreateVo.img4 = goodsImages!![index].get("img") as String
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }

    // Only the first three detail images are sent; any beyond that are ignored.
    for (i in imageUrlList!!.indices) {
      when (i) {
        0 -> goodsCreateVo.describeImg1 = imageUrlList!![i]
        1 -> goodsCreateVo.describeImg2 = imageUrlList!![i]
        2 -> goodsCreateVo.describeImg3 = imageUrlList!![i]
      }
    }
    if (!CommUtil.isEmpty(expressId))
      goodsCreateVo.expressId = expressId!!
    // INTEGRAL and PENSION items need only a cost, and their discount is sent as 0.0. NORMAL items
    // need discount text, which is sent as both goodsDiscount and goodsCost, along with the specs
    // and the share flag.
    if (goodsKind == GoodsKind.INTEGRAL.name || goodsKind == GoodsKind.PENSION.name) {
      if (cost == "") {
        showToast("请输入成本价")
        return
      }
      goodsCreateVo.goodsCost = java.lang.Double.valueOf(cost)
      goodsCreateVo.goodsDiscount = 0.0
    } else {
      if (amount == "") {
        showToast("请输入原价")
        return
      }
      if (discount == "") {
        showToast("请输入折扣价")
        return
      }
      // Each GoodsSpecVo is copied field by field into the request's own spec type. With no spec
      // rows, goodsSpecList on the request is left unset.
      if (!goodsSpecList!!.isEmpty()) {
        val specs = ArrayList<GoodsCreateVo.GoodsSpec>()
        for (vo in goodsSpecList!!) {
          val spec = GoodsCreateVo.GoodsSpec()
          spec.barCodeNo = vo.barCodeNo
          spec.disAmount = vo.disAmount
          spec.goodsSpecAmount = vo.goodsSpecAmount
          spec.goodsSpecCost = vo.goodsSpecCost
          spec.goodsSpecDiscount = vo.goodsSpecDiscount
          spec.goodsSpecName = vo.goodsSpecName
          spec.goodsSpecStock = vo.goodsSpecStock
          spec.goodsVipAmount = vo.goodsVipAmount
          spec.integralAmount = vo.integralAmount
          spec.pensionAmount = vo.pensionAmount
          spec.merchantPriceGoodsSpec = vo.merchantPriceGoodsSpec
          specs.add(spec)
        }
        goodsCreateVo.goodsSpecList = specs
      }
      goodsCreateVo.goodsDiscount = java.lang.Double.valueOf(discount)
      goodsCreateVo.goodsCost = java.lang.Double.valueOf(discount)
      goodsCreateVo.share = share
    }
    if (!TextUtils.isEmpty(indexImg))
      goodsCreateVo.indexImg = indexImg!!
    // When the flag is "Y", a merchant price must already be stored, since it is read with !!.
    if (isOpenMerchantPrice == "Y")
      goodsCreateVo.merchantPrice = merchantPrice!!
    goodsCreateVo.openMerchantPrice = isOpenMerchantPrice
    // amount and stock are parsed here, so they must hold numeric text. The request goes out
    // through the create presenter, and its reply lands in getData(GoodsCreateModel).
    goodsCreateVo.goodsAmount = java.lang.Double.valueOf(amount)
    goodsCreateVo.goodsDescribe = desc
    goodsCreateVo.goodsName = goods_name
    goodsCreateVo.goodsStock = Integer.parseInt(stock)
    goodsCreateVo.goodsTypeId = goodsTypeId
    goodsCreateVo.goodsKind = goodsKind
    goodsCreateVo.shopId = shopId!!
    requestForGoodsCreate(goodsCreateVo)
  }

  /**
   * 显示图片提示
   */
  private fun showPicTips() {
    // The popup is focusable, has a transparent background and closes on outside touches. Closing
    // it in any way restores the window's opacity.
    val root = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.pop_goods_pic_tips, null)
    val del = root.findViewById<ImageView>(R.id.pop_tips_iv_delete)
    del.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        popupWindow!!.dismiss()
      }
    })
    popupWindow = PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    popupWindow!!.isOutsideTouchable = true
    popupWindow!!.setOnDismissListener { makeWindowLight() }
    popupWindow!!.showAtLocation(findViewById<RelativeLayout>(R.id.goods_add_rl_pic), Gravity.CENTER, 0, 0)
  }

  override fun onClick(v: View) {
    // Single click router for the screen and for the buttons inside the type and template dialogs,
    // which registered this activity as their listener.
    when (v.id) {
      R.id.goods_add_iv_delete -> findViewById<RelativeLayout>(R.id.goods_add_tips_rl).visibility = View.GONE//删除提示
      R.id.goods_add_tv_add_spec -> getSpec(SPEC_ADD)//添加规格
      R.id.goods_add_customview_category -> OpenActManager.get().goActivityResult(this, GoodsCategorySelectActivity::class.java, CATEGORY_CODE)//商品类目
      R.id.goods_add_customview_mer_price -> getSpec(SPEC_MER_PRICE)//商家价
      R.id.goods_add_customview_type -> showTypeListDialog()//商品类型
      R.id.goods_add_customview_fee -> showExpressListDialog()//运费模板
      R.id.goods_add_customview_details -> details()//商品详情
      R.id.goods_add_tv_kind -> showKindDialog()//商品种类
      R.id.dialog_gtl_tv_add_type -> showTypeAddDialog()//添加类型按钮
      R.id.dialog_gta_tv_confirm -> addGoodsType()//确认添加商品类型
      R.id.dialog_gta_tv_cancel -> typeAddDialog!!.dismiss()//取消添加商品类型
      R.id.dialog_gtl_btn_confirm -> {//商品类型列表确认选择
        // Confirming an empty list does nothing. Otherwise the row at position supplies the id and
        // the name shown on the type row.
        if (typeList!!.isEmpty()) {
          return
        }
        typeListDialog!!.dismiss()
        goodsTypeId = typeList!![position].get("goodsTypeId") as Long
        goodsTypeName = typeList!![position].get("goodsTypeName") as String
        findViewById<CustomView>(R.id.goods_add_customview_type).setDesc(goodsTypeName)
      }
      R.id.dialog_express_add_tv_confirm -> addExpress()//添加模板页面确认添加模板
      R.id.dialog_express_add_tv_cancel -> expressAddDialog!!.dismiss()//模板页面取消添加模板
      R.id.goods_add_btn_complete -> {//完成
        // Without spec rows the form is submitted directly. With rows, getSpec first copies and
        // checks them and then calls complete.
        if (goodsSpecList!!.isEmpty())
          complete()
        else
          getSpec(SPEC_COMPLETE)
      }
      R.id.dialog_express_list_btn_confirm -> {
        // Same as the type confirm, but reads the row at expressPosition.
        if (expressList!!.isEmpty())
          return
        expressListDialog!!.dismiss()
        expressId = expressList!![expressPosition].get("expressId") as String
        val expressName = expressList!![expressPosition].get("expressName") as String
        findViewById<CustomView>(R.id.goods_add_customview_fee).setDesc(expressName)
      }
      R.id.dialog_express_list_tv_add_type -> showExpressAddDialog()//模板页面添加模板按钮
      R.id.title_top_iv_back -> finish()//返回
      else -> {
      }
    }
  }

  override fun onRequestStart() {
    // Every presenter this screen owns reports through here, so any request in flight shows the
    // same loader.
    loadingView.show()
  }

  override fun onRequestFinish() {
    loadingView.dismiss()
  }

  /**
   * Presenter error messages are shown as a toast.
   */
  override fun showError(error: String) {
    showToast(error)
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    if (first) {
      first = false
    }
  }

  override fun getData(imageUploadModel: ImageUploadModel) {
    // Code "0" means success. Any other code shows the message and returns before the compressed
    // file is deleted.
    if ("0" != imageUploadModel.code) {
      showToast(imageUploadModel.message)
      return
    }
    if (!TextUtils.isEmpty(imageUploadModel.data.imgPath)) {
      // Keeps the grid at six entries, counting the placeholder. With five images, [i1..i5,
      // placeholder] has size 6, so i1 is removed and the new image goes in before the
      // placeholder, giving [i2..i6, placeholder]. With fewer entries, the new image is simply
      // inserted before the last one.
      if (goodsImages!!.size == maxPicSize) {
        goodsImages!!.removeAt(0)
      }
      val map = java.util.HashMap<String, Any?>()
      map.put("type", "img")
      map.put("state", "0")
      map.put("img", imageUploadModel.data.imgPath)
      goodsImages!!.add(goodsImages!!.size - 1, map)
      goodsPicAdapter!!.notifyDataSetChanged()
    }
    // Removes the compressed copy once its reply has arrived. When Luban returned the original,
    // mFile is null and the source file is kept.
    if (mFile != null) {
      if (mFile!!.exists()) {
        mFile!!.delete()
        mFile = null
      }
    }
  }

  override fun getData(goodsTypeListModel: GoodsTypeListModel) {
    // Rows are appended, so every caller clears typeList before requesting. Missing ids become -1,
    // missing names become empty text, and each row carries the current selection index under
    // "position"; non-zero codes are ignored without a message.
    if ("0" == goodsTypeListModel.code) {
      var map: HashMap<String, Any?>
      for (i in 0 until goodsTypeListModel.data.size) {
        map = HashMap()
        map.put("position", position)
        map.put("goodsPlatformTypeId", if (goodsTypeListModel.data.get(i).goodsPlatformTypeId == null) -1L else goodsTypeListModel.data.get(i).goodsPlatformTypeId!!)
        map.put("goodsTypeId", if (goodsTypeListModel.data.get(i).goodsTypeId == null) -1 else goodsTypeListModel.data.get(i).goodsTypeId!!)
        map.put("goodsTypeName", if (goodsTypeListModel.data.get(i).goodsTypeName == null) "" else goodsTypeListModel.data.get(i).goodsTypeName!!)
        typeList!!.add(map)
      }
      goodsTypeListAdapter!!.notifyDataSetChanged()
    }
  }

  override fun getData(goodsTypeCreateModel: GoodsTypeCreateModel) {
    if ("0" != goodsTypeCreateModel.code) {
      showToast(goodsTypeCreateModel.message)
      return
    }
    // A true result closes the add dialog and reloads the list, with the selection reset to the
    // first row.
    if (goodsTypeCreateModel.data) {
      typeAddDialog!!.dismiss()
      typeList!!.clear()
      position = 0
      requestForGoodsTypeList()
    }
  }

  override fun getData(expressListModel: ExpressListModel) {
    // Failures are dropped without a message. Otherwise rows are appended with the current
    // expressPosition, as with the type list.
    if ("0" != expressListModel.code) {
      return
    }
    var map: HashMap<String, Any?>
    for (i in 0 until expressListModel.data.size) {
      map = HashMap()
      map.put("position", expressPosition)
      map.put("expressId", expressListModel.data.get(i).expressId)
      map.put("expressName", expressListModel.data.get(i).expressName)
      map.put("isFree", expressListModel.data.get(i).isFree)
      map.put("firstFee", expressListModel.data.get(i).firstFee)
      map.put("addFee", expressListModel.data.get(i).addFee)
      expressList!!.add(map)
    }
    expressListAdapter!!.notifyDataSetChanged()
  }

  override fun getData(expressCreateModel: ExpressCreateModel) {
    if ("0" != expressCreateModel.code) {
      showToast(expressCreateModel.message)
      return
    }
    // Same pattern as a created type: close the dialog, reset the selection and reload.
    if (expressCreateModel.data) {
      expressAddDialog!!.dismiss()
      expressList!!.clear()
      expressPosition = 0
      requestForExpressList()
    }
  }

  override fun getData(goodsCreateModel: GoodsCreateModel) {
    // Success shows a toast and closes the screen. A failure keeps the form as filled.
    if ("0" != goodsCreateModel.code) {
      showToast(goodsCreateModel.message)
      return
    }
    showToast("商品添加成功")
    finish()
  }

  /**
   * 获取视频上传地址和凭证回调
   */
  override fun getData(videoGetUploadAuthModel: VideoGetUploadAuthModel) {
    // On success, the videoId and both credentials are stored before start() is called, because
    // onUploadStarted reads them.
    if ("0" != videoGetUploadAuthModel.code) {
      showToast(videoGetUploadAuthModel.message)
      return
    }
    val uploadAuthAndAddressInfo = videoGetUploadAuthModel.data
    topVideo = uploadAuthAndAddressInfo.videoId
    uploadAuth = uploadAuthAndAddressInfo.uploadAuth
    uploadAddress = uploadAuthAndAddressInfo.uploadAddress
    uploader!!.start()
  }

  /**
   * 播放凭证回调
   * @param videoGetPlayAuthModel
   */
  override fun getData(videoGetPlayAuthModel: VideoGetPlayAuthModel) {
    // Play credentials are only checked for errors; nothing is stored.
    if ("0" != videoGetPlayAuthModel.code) {
      showToast(videoGetPlayAuthModel.message)
    }
  }

  /**
   * 返回视频刷新凭证回调  刷新过期凭证
   * @param videoRefreshAuthModel
   */
  override fun getData(videoRefreshAuthModel: VideoRefreshAuthModel) {
    // On success, the new credential replaces the stored one and the upload resumes with it. On
    // failure only a toast is shown.
    if ("0" != videoRefreshAuthModel.code) {
      showToast(videoRefreshAuthModel.message)
    } else {
      uploadAuth = videoRefreshAuthModel.data.uploadAuth
      uploader!!.resumeWithAuth(uploadAuth)
    }
  }

  private fun uploadImg(file: File) {
    // The file goes under the picFile attachment key, with picType NORMAL and catalog shop. The
    // reply comes back through getData(ImageUploadModel).
    val requestMap: MutableMap<String, Any> = HashMap()
    val attachMap: MutableMap<String, File> = HashMap()
    attachMap["picFile"] = file
    requestMap["picType"] = "NORMAL"
    requestMap["catalog"] = "shop"
    requestForImageUpload(requestMap, attachMap)
  }

  private fun requestForImageUpload(requestMap: Map<String, Any>, attachMap: Map<String, File>) {
    imageUploadImple!!.uploadImage(requestMap, attachMap)
  }

  private fun requestForGoodsTypeList() {
    // Loads the shop's types with parentId fixed at 0. The reply appends into typeList.
    val requestMap: MutableMap<String, Any> = HashMap()
    requestMap.put("shopId", shopId!!)
    requestMap.put("parentId", 0)
    goodsTypeListImple!!.goodsTypeList(requestMap)
  }

  private fun requestForExpressList() {
    // Loads the shop's templates. The reply appends into expressList.
    expressListImple!!.expressList(shopId)
  }

  private fun requestForGoodsTypeCreate() {
    val requestMap: MutableMap<String, Any> = HashMap()
    requestMap.put("shopId", shopId!!)
    requestMap.put("parentId", 0)
    // sort is the number of types already loaded, so with four loaded the new type is sent with
    // sort 4.
    requestMap.put("sort", typeList!!.size)
    requestMap.put("goodsTypeName", goodsTypeName!!)
    if (goodsPlatformTypeId != -1L)
      requestMap.put("goodsPlatformTypeId", goodsPlatformTypeId)
    goodsTypeCreateImple!!.goodsTypeCreate(requestMap)
  }

  private fun requestForExpressCreate(requestMap: Map<String, Any>) {
    expressCreateImple!!.expressCreate(requestMap)
  }

  private fun requestForGoodsCreate(goodsCreateVo: GoodsCreateVo) {
    goodsCreateImple!!.goodsCreate(goodsCreateVo)
  }

  private fun addImgData() {
    // The add placeholder: type img, state "1" and no img path.
    val map = HashMap<String, Any?>()
    map.put("type", img)
    map.put("state", "1")
    goodsImages!!.add(map)
  }

  /**
   * 请求视频上传地址
   * @param title
   * @param fileName
   * @param videoGetUploadAuthVo
   */
  private fun requestForGetUploadAuth(title: String, fileName: String, videoGetUploadAuthVo: VideoGetUploadAuthVo) {
    // Arguments are passed on in the order received, title first and file name second.
    videoGetUploadAuthImple!!.videoGetUploadAuth(title, fileName,videoGetUploadAuthVo)
  }

  /**
   * 获取播放凭证函数
   * @param videoId
   * @param videoGetPlayAuthVo
   */
  private fun requestForGetPlayAuth(videoId: String, videoGetPlayAuthVo: VideoGetPlayAuthVo) {
    videoGetPlayAuthImple!!.videoGetPlayAuth(videoId, videoGetPlayAuthVo)
  }

  /**
   * 刷新视频上传凭证
   * @param videoId
   * @param videoRefreshAuthVo
   */
  private fun requestForGetRefreshAuth(videoId:String,videoRefreshAuthVo: VideoRefreshAuthVo) {
    // Called from onUploadTokenExpired. The reply is handled by getData(VideoRefreshAuthModel).
    videoRefreshAuthImple!!.videoRefreshAuth(videoId, videoRefreshAuthVo)
  }


  private fun getVodInfo(title:String): VodInfo {
    // Builds the upload metadata: the given title, processing on, the watermark off and priority
    // 7.
    val vodInfo = VodInfo()
    vodInfo.setTitle(title)
    vodInfo.setIsProcess(true)
    vodInfo.setIsShowWaterMark(false)
    vodInfo.setPriority(7)
    return vodInfo
  }
}
