/*
 * Screen for creating or editing one shop content entry: a name, an optional sort number, an icon
 * URL and a list of image URLs. initView reads the entry passed in the intent, wires the views,
 * builds the adapters, the presenters and one shared Dialog, then asks for the icon list. Images
 * go from MultiImageSelector through onActivityResult, Luban compression and an upload. The upload
 * result reaches getData(ImageUploadModel), which sends the URL to the icon or to the image list
 * according to isIcon. submit sends an add or an update request depending on contentId, and either
 * success closes the screen.
 */
package com.melrirex.seller.activity.decorate

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.decorate.DecorateContentImgRecyclerAdapter
import com.melrirex.seller.adapter.decorate.IconAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.decorate.DecorateContentAddModel
import com.melrirex.seller.model.decorate.DecorateContentAddVo
import com.melrirex.seller.model.decorate.DecorateContentPageModel
import com.melrirex.seller.model.decorate.DecorateContentUpdateModel
import com.melrirex.seller.model.decorate.DecorateContentUpdateVo
import com.melrirex.seller.model.other.IconModel
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.decorate.content.add.DecorateContentAddImple
import com.melrirex.seller.presenter.decorate.content.add.DecorateContentAddListener
import com.melrirex.seller.presenter.decorate.content.update.DecorateContentUpdateImple
import com.melrirex.seller.presenter.decorate.content.update.DecorateContentUpdateListener
import com.melrirex.seller.presenter.other.icon.IconImple
import com.melrirex.seller.presenter.other.icon.IconListener
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.FileUtils
import com.melrirex.seller.view.CircularImage

import java.io.File

import me.nereo.multi_image_selector.MultiImageSelector

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class DecorateContentActivity : BaseActivity(),
    View.OnClickListener,
    DecorateContentAddListener,
    DecorateContentUpdateListener,
    IconListener,
    ImageUploadListener {

    /**
     * Copied from the intent entry in initView. Zero selects the add path in submit; any other
     * value is sent back as the key of an update.
     */
    private var contentId: Long = 0  // 已添加content的id（contentId 不为0 则为已添加）

    /**
     * One Dialog instance serves both the action sheet and the icon grid, each of which replaces
     * its content view. It is created in initView, so neither dialog method may run before that.
     */
    private var dialog1: Dialog? = null

    /**
     * Icon URL sent by submit, set either by tapping a grid item or by an upload made with isIcon
     * true.
     */
    private var icon: String? = null

    private var iconAdapter: IconAdapter? = null
    /**
     * The same list object is handed to IconAdapter, so getData(IconModel) only has to append and
     * notify.
     */
    private var iconList: MutableList<String> = mutableListOf()
    private var decorateContentAddImple: DecorateContentAddImple? = null
    private var decorateContentUpdateImple: DecorateContentUpdateImple? = null
    private var imageUploadImple: ImageUploadImple? = null
    private var iconImple: IconImple? = null

    /**
     * Holds the target chosen by the most recent addImg call and decides in
     * getData(ImageUploadModel) whether the uploaded URL becomes the icon or is appended to
     * imgList.
     */
    private var isIcon = false
    private var shopId: String? = null
    /**
     * DecorateContentImgRecyclerAdapter is built on this exact list object, so appends made in
     * getData show up after notifyDataSetChanged.
     */
    private var imgList: MutableList<String> = mutableListOf()
    private var decorateContentImgRecyclerAdapter: DecorateContentImgRecyclerAdapter? = null
    private val PIC_CODE = 1
    /**
     * requestForIcon asks only for page 1 with up to 100 icons, and nothing advances pageNo.
     */
    private var pageNo = 1
    private val pageSize = 100

    private fun addIcon() {
        showIconDialog()
    }

    /**
     * Records where the result should go before opening the picker, because the upload answer
     * arrives asynchronously and carries no target. The picker is limited to one picture.
     */
    private fun addImg(isIcon: Boolean) {
        this.isIcon = isIcon
        MultiImageSelector.create()
            .count(1)
            .start(this, PIC_CODE)
    }

    /**
     * A click on the list footer always adds a gallery image, never an icon. The adapter must
     * already exist, which initView ensures by calling this after creating it.
     */
    private fun addListener() {
        decorateContentImgRecyclerAdapter!!.setOnFootClickListener(object :
            DecorateContentImgRecyclerAdapter.OnFootClickListener {
            override fun onFootClick(v: View, pos: Int) {
                addImg(false)
            }
        })
    }

    /**
     * Luban writes its output into FileUtils.getFolder() and leaves files under 100 KB
     * uncompressed. The filter returns false for empty paths and for names ending in .gif in any
     * letter case. A successful result is uploaded, and a null result or an error only shows a
     * toast.
     */
    private fun compress(file: File) {
        Luban.with(this)
            .load(file)
            .ignoreBy(100)
            .setTargetDir(FileUtils.getFolder())
            .filter { path ->
                !(TextUtils.isEmpty(path) || path.toLowerCase()
                    .endsWith(".gif"))
            }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(file: File?) {
                    if (file == null) {
                        showToast("图片异常")
                        return
                    }
                    uploadImg(file)
                }

                override fun onError(e: Throwable?) {
                    showToast("数据异常")
                }
            }).launch()
    }

    private fun isAdded(): Boolean {
        return contentId != 0L
    }

    private fun requestForDecorateAdd(decorateContentAddVo: DecorateContentAddVo) {
        decorateContentAddImple!!.decorateContentAdd(decorateContentAddVo)
    }

    private fun requestForDecorateUpdate(decorateContentUpdateVo: DecorateContentUpdateVo) {
        decorateContentUpdateImple!!.decorateContentUpdate(decorateContentUpdateVo)
    }

    /**
     * Called once, from the end of initView, and the answer arrives in getData(IconModel).
     */
    private fun requestForIcon() {
        iconImple!!.icon(
            pageNo,
            pageSize,
            Constants.PROVIDER_ID
        )
    }

    private fun requestForImageUpload(
        requestMap: Map<String, Any>,
        attachMap: Map<String, File>
    ) {
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    /**
     * Builds the icon picker inside dialog1 as a 3-column grid that reuses the shared iconAdapter.
     * A tap stores the URL in icon and loads it into the main screen's icon view, and the dialog
     * stays open. The window is 600 px wide and half the screen height plus 100 px tall, so a 1920
     * px screen gives 1060 px. The layout is inflated fresh on every call, so the item decoration
     * is not added twice to the same RecyclerView.
     */
    private fun showIconDialog() {
        val screenHeight = windowManager.defaultDisplay.height
        val root =
            LayoutInflater.from(this).inflate(R.layout.dialog_decorate_icon, null)
        val recyclerView =
            root.findViewById<View>(R.id.dialog_decorate_rv) as RecyclerView
        val map: MutableMap<String, Int> = mutableMapOf()
        map["top_decoration"] = 16
        map["bottom_decoration"] = 16
        val itemDecoration =
            RecyclerViewSpacesItemDecoration(map)
        recyclerView.addItemDecoration(itemDecoration)
        val layoutManager = GridLayoutManager(this, 3)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = iconAdapter
        iconAdapter!!.setOnItemClickListener(object : IconAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                icon = iconList[position]
                Glide.with(this@DecorateContentActivity)
                    .load(icon)
                    .into(findViewById<CircularImage>(R.id.decorate_template_content_iv_icon))
            }
        })
        dialog1!!.setContentView(root)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = 600
        lp.height = screenHeight / 2 + 100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    /**
     * Bottom action sheet with three choices: pick an icon from the server list, upload an icon
     * image with addImg(true), or cancel. Each choice first dismisses dialog1, since the icon
     * choice reuses the same Dialog with new content.
     */
    private fun showStateDialog() {
        val root =
            LayoutInflater.from(this).inflate(R.layout.dialog_decorate_content, null)
        dialog1!!.setContentView(root)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.START or Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
        val iconTv = root.findViewById<View>(R.id.dialog_tv1) as TextView
        val imageTv = root.findViewById<View>(R.id.dialog_tv2) as TextView
        val cancelTv = root.findViewById<View>(R.id.dialog_tv3) as TextView
        iconTv.setOnClickListener {
            dialog1!!.dismiss()
            addIcon()
        }
        imageTv.setOnClickListener {
            dialog1!!.dismiss()
            addImg(true)
        }
        cancelTv.setOnClickListener { dialog1!!.dismiss() }
    }

    /**
     * The name is required, and an empty name stops with a toast before any request. A blank sort
     * and an empty image list leave those fields unset rather than sending empty values. A sort
     * that is not an integer, such as "3a", makes toInt throw NumberFormatException.
     */
    private fun submit() {
        val contentName =
            (findViewById<View>(R.id.decorate_template_content_et_name) as EditText).text.toString()
                .trim()
        val sort =
            (findViewById<View>(R.id.decorate_template_content_banner_et_sort) as EditText).text.toString()
                .trim()
        if (contentName.isEmpty()) {
            showToast("请输入内容名称")
            return
        }
        if (!isAdded()) {
            val decorateContentAddVo = DecorateContentAddVo()
            decorateContentAddVo.contentName = contentName
            decorateContentAddVo.shopId = shopId
            decorateContentAddVo.icon = icon
            if (!sort.isBlank()) {
                decorateContentAddVo.sort = sort.toInt()
            }
            if (imgList.isNotEmpty()) decorateContentAddVo.imgList = imgList
            requestForDecorateAdd(decorateContentAddVo)
        } else {
            val decorateContentUpdateVo = DecorateContentUpdateVo()
            decorateContentUpdateVo.contentId = contentId
            decorateContentUpdateVo.contentName = contentName
            decorateContentUpdateVo.shopId = shopId
            decorateContentUpdateVo.icon = icon
            if (!sort.isBlank()) {
                decorateContentUpdateVo.sort = sort.toInt()
            }
            if (imgList.isNotEmpty()) decorateContentUpdateVo.imgList = imgList
            requestForDecorateUpdate(decorateContentUpdateVo)
        }
    }

    /**
     * Sends the file as the multipart part "picFile" with the fields picType=NORMAL and
     * catalog=shop.
     */
    private fun uploadImg(file: File) {
        val requestMap: MutableMap<String, Any> = HashMap()
        val attachMap: MutableMap<String, File> = HashMap()
        attachMap["picFile"] = file
        requestMap["picType"] = "NORMAL"
        requestMap["catalog"] = "shop"
        requestForImageUpload(requestMap, attachMap)
    }

    //获取上传图片接口的返回结果
    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        val imgUrl = imageUploadModel.data.imgPath
        if (TextUtils.isEmpty(imgUrl)) {
            return
        }
        if (isIcon) {
            icon = imgUrl
            Glide.with(this)
                .load(icon)
                .into(findViewById<CircularImage>(R.id.decorate_template_content_iv_icon))
        } else {
            //把返回的图片加入到集合中
            imgList.add(imgUrl)
            decorateContentImgRecyclerAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The intent must carry a "contentData" entry, because the cast fails if it is missing. For an
     * existing entry the fields are filled from it, and the sort number is shown as its decimal
     * text.
     */
    override fun initView() {
        val title = findViewById<View>(R.id.title_top_tv_name) as TextView
        title.text = "内容模板配置"
        shopId = spUtils.getString("shopId")
        val contentData = intent.getSerializableExtra("contentData") as DecorateContentPageModel.DataBean.ListBean
        contentId = contentData.contentId
        if (isAdded()) {
            val contentName = contentData.contentName
            icon = contentData.icon
            val sort: Int = contentData.sort
            // Replaced before the image adapter is created further down, so that the adapter and
            // this field share the same list.
            imgList = contentData.imgList

            val cNEt = findViewById<View>(R.id.decorate_template_content_et_name) as EditText
            cNEt.setText(contentName)

            val bSET =
                findViewById<View>(R.id.decorate_template_content_banner_et_sort) as EditText
            bSET.setText(java.lang.String.valueOf(sort))
            Glide.with(this)
                .load(icon)
                .into(findViewById<CircularImage>(R.id.decorate_template_content_iv_icon))
        }

        val backIv = findViewById<View>(R.id.title_top_iv_back) as ImageView //返回按钮
        backIv.setOnClickListener(this)
        val rl = findViewById<View>(R.id.decorate_template_content_rl_icon) as RelativeLayout
        rl.setOnClickListener(this)

        val imageAdd = findViewById<View>(R.id.decorate_template_content_tv_add_img) as TextView //添加图片
        imageAdd.setOnClickListener(this)

        val saveBtn =
            findViewById<View>(R.id.decorate_template_content_btn_submit) as Button
        saveBtn.setOnClickListener(this)
        // Everything that depends on the dialog, the adapters or the presenters (addListener, the
        // click handlers, the presenter callbacks) relies on these being set here first.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        iconAdapter = IconAdapter(this, iconList)
        decorateContentImgRecyclerAdapter =
            DecorateContentImgRecyclerAdapter(this, imgList)
        val rv =
            findViewById<View>(R.id.decorate_template_content_rv_img) as RecyclerView
        rv.setHasFixedSize(true)
        rv.isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.decorate_template_content_rv_img).layoutManager = layoutManager

        findViewById<RecyclerView>(R.id.decorate_template_content_rv_img).adapter = decorateContentImgRecyclerAdapter
        imageUploadImple = ImageUploadImple(this, this)
        decorateContentAddImple = DecorateContentAddImple(this, this)
        decorateContentUpdateImple = DecorateContentUpdateImple(this, this)
        iconImple = IconImple(this, this)
        addListener()
        // Requested last, so iconAdapter already exists when getData(IconModel) notifies it.
        requestForIcon() //请求icon列表
    }

    /**
     * Only a PIC_CODE result with RESULT_OK is handled. A missing or empty selection returns
     * early, and each selected path is compressed and uploaded on its own, although count(1)
     * limits the picker to one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PIC_CODE -> if (resultCode == RESULT_OK) {
                val resultList = data!!.getStringArrayListExtra("select_result")
                    ?: return
                if (resultList.isEmpty()) return  //没有返回图片，直接return
                for (path in resultList) {
                    compress(File(path))
                }
            }
        }
    }

    /**
     * Routes the four registered views: back closes the screen, save submits, the icon row opens
     * the action sheet, and add-image picks a gallery image.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.decorate_template_content_btn_submit -> submit()
            R.id.decorate_template_content_rl_icon -> showStateDialog()
            R.id.decorate_template_content_tv_add_img -> addImg(false)
        }
    }

    /**
     * Stops on a non-"0" code, a total of zero or an empty page. Otherwise it appends every
     * returned icon URL without clearing, which stays correct because requestForIcon runs only
     * once.
     */
    override fun getData(iconModel: IconModel) {
        if ("0" != iconModel.code) return
        if (iconModel.data.total == 0) return
        if (iconModel.data.getSize() == 0) return
        for (mx in iconModel.data.list) {
            iconList.add(mx.icon)
        }
        iconAdapter?.notifyDataSetChanged()
    }

    /**
     * On success the screen closes, and on failure it stays open with the server message so the
     * user can retry.
     */
    override fun getData(decorateContentAddModel: DecorateContentAddModel) {
        if ("0" != decorateContentAddModel.code) {
            showToast(decorateContentAddModel.message)
            return
        }
        showToast("添加成功")
        finish()
    }

    /**
     * Same handling as the add result, but for the update path chosen when contentId is nonzero.
     */
    override fun getData(decorateContentUpdateModel: DecorateContentUpdateModel) {
        if ("0" != decorateContentUpdateModel.code) {
            showToast(decorateContentUpdateModel.message)
            return
        }
        showToast("配置已更新")
        finish()
    }

    override fun isNeedLogin() = true

    override fun getResourceId(): Int = R.layout.activity_decorate_content

    /**
     * Intentionally empty, so no loading state is shown around requests.
     */
    override fun onRequestFinish() {

    }

    override fun onRequestStart() {

    }

    /**
     * Presenter errors are shown as a toast and leave the form as it is.
     */
    override fun showError(error: String?) {
        showToast(error)
    }

}
