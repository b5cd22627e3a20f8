/*
 * Android screen for setting up a company-introduction decoration template: it edits the intro
 * text, picks a banner image and an about-company image, and lists the shop's banner images and
 * content modules, with swipe-to-delete on modules. initView reads the shop id from spUtils and
 * the template fields from the "decorateInfo" intent extra, creates one presenter per request type
 * with this activity as listener, and binds the two adapters to imageList and contentList.
 * onResume calls refreshData, which clears both lists and requests page 1 of each; results come
 * back through the overloaded getData methods. Picking an image stores the target slot in flag,
 * launches the selector, uploads the chosen file in onActivityResult, and the upload result is
 * routed by flag. save sends an add or an update depending on a stored boolean, and a successful
 * result posts an EventBus event and closes the screen.
 */
package com.melrirex.seller.activity.decorate

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.decorate.DecorateBannerRecyclerAdapter
import com.melrirex.seller.adapter.decorate.DecorateContentAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.decorate.DecorateAddModel
import com.melrirex.seller.model.decorate.DecorateBannerPageModel
import com.melrirex.seller.model.decorate.DecorateContentDelModel
import com.melrirex.seller.model.decorate.DecorateContentPageModel
import com.melrirex.seller.model.decorate.DecorateInfoModel
import com.melrirex.seller.model.decorate.DecorateUpdateModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.decorate.add.DecorateAddImple
import com.melrirex.seller.presenter.decorate.add.DecorateAddListener
import com.melrirex.seller.presenter.decorate.banner.page.DecorateBannerPageImple
import com.melrirex.seller.presenter.decorate.banner.page.DecorateBannerPageListener
import com.melrirex.seller.presenter.decorate.content.del.DecorateContentDelImple
import com.melrirex.seller.presenter.decorate.content.del.DecorateContentDelListener
import com.melrirex.seller.presenter.decorate.content.page.DecorateContentPageImple
import com.melrirex.seller.presenter.decorate.content.page.DecorateContentPageListener
import com.melrirex.seller.presenter.decorate.update.DecorateUpdateImple
import com.melrirex.seller.presenter.decorate.update.DecorateUpdateListener
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView

import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import me.nereo.multi_image_selector.MultiImageSelector

import org.greenrobot.eventbus.EventBus

/**
 * Implements six presenter listener interfaces; each presenter reports its parsed reply through
 * the matching getData overload, failures through showError, and request progress through
 * onRequestStart and onRequestFinish.
 */
class DecorateTemplateCompanyConfigActivity : BaseActivity(), View.OnClickListener, DecorateContentDelListener, ImageUploadListener, DecorateAddListener,
    DecorateUpdateListener, DecorateBannerPageListener, DecorateContentPageListener {


    private var decorateAddImple: DecorateAddImple? = null
    private var decorateUpdateImple: DecorateUpdateImple? = null
    /**
     * Read from spUtils in initView and forced non-null with !! in every request builder and in
     * save, so a null value throws there.
     */
    private var shopId: String? = null
    /**
     * Seeded from the intent extra in initView and sent as-is by save.
     */
    private var template: String? = null
    /**
     * Starts as the template's stored banner path and is replaced by the path returned from a
     * BANNER_IMG upload; save includes it only when non-empty.
     */
    private var banner: String? = null
    /**
     * Same lifecycle as banner, but filled by COMPANY_IMG uploads and sent under "aboutCompany".
     */
    private var aboutCompany: String? = null
    /**
     * Request code passed to the image selector; onActivityResult only handles results carrying
     * this code.
     */
    private val PIC_CODE = 1
    private var imageUploadImple: ImageUploadImple? = null
    private var decorateBannerPageImple: DecorateBannerPageImple? = null
    private var decorateContentPageImple: DecorateContentPageImple? = null
    private var decorateContentDelImple: DecorateContentDelImple? = null
    private var decorateBannerRecyclerAdapter: DecorateBannerRecyclerAdapter? =
        null
    private var decorateContentAdapter: DecorateContentAdapter? = null
    /**
     * Slot that the next upload result fills; -1 until setItem runs. Only one value is kept, so
     * whichever picker was opened last decides where a returning upload goes.
     */
    private var flag = -1
    /**
     * Declared var but used only as the constant slot value 0, next to COMPANY_IMG (1) and
     * VIEW_PAGER_IMG (2).
     */
    private var BANNER_IMG = 0 // 轮播图
    private val COMPANY_IMG = 1 // 关于公司
    private val VIEW_PAGER_IMG = 2 // 轮播列表图片

    //页码
    private var pageNo = 1
    /**
     * Page size for the banner list request; the content list uses pageSizeContent, with its own
     * page counter pageNoContent.
     */
    private var pageSize = 10
    private var pageNoContent = 1
    private var pageSizeContent = 10

    /**
     * banner图 mList
     */
    private var imageList: MutableList<DecorateBannerPageModel.DataBean.ListBean> = ArrayList()

    /**
     * 模块 mList
     */
    private var contentList: MutableList<DecorateContentPageModel.DataBean.ListBean> = ArrayList()

    /**
     * 设置监听事件(适配器、加载数据)
     */
    private fun addListener() {
        // 轮播图底部点击，添加图片
        decorateBannerRecyclerAdapter!!.setOnFootClickListener(DecorateBannerRecyclerAdapter.OnFootClickListener { view, position -> setItem(VIEW_PAGER_IMG) })
        //轮播图 刷新数据
        decorateBannerRecyclerAdapter!!.setOnRefreshListener(DecorateBannerRecyclerAdapter.OnRefreshListener {
            // The adapter's refresh hook reloads both lists, not only the banners.
            refreshData()
        })
        //模块事件监听，编辑
        decorateContentAdapter!!.setOnItemClickListener(DecorateContentAdapter.OnItemClickListener { v, position ->
            val intent = Intent(this@DecorateTemplateCompanyConfigActivity, DecorateContentActivity::class.java)
            // position indexes contentList, the same list the adapter displays, so the selected
            // row's record is handed to the module editor.
            intent.putExtra("contentData", contentList[position] as Serializable)
            startActivity(intent)
        })
    }

    /**
     * 模块配置
     */
    private fun contentConfig() {
        // A newly constructed record goes under the same "contentData" key the edit path uses, so
        // the module editor always receives a record.
        val listBean = DecorateContentPageModel.DataBean.ListBean()
        val intent = Intent(this, DecorateContentActivity::class.java)
        intent.putExtra("contentData", listBean)
        startActivity(intent)
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // Pages reset to 1 so the replies start from the first page, and since getData appends,
        // clearing the lists first keeps rows from doubling on each resume.
        pageNo = 1
        pageNoContent = 1
        imageList.clear()
        contentList.clear()
        // Notifying right after clearing keeps the adapters in step with the emptied lists while
        // the requests are still pending.
        decorateBannerRecyclerAdapter!!.notifyDataSetChanged()
        decorateContentAdapter!!.notifyDataSetChanged()
        requestForBannerPage()
        requestForContentPage()
    }

    /**
     * 轮播图分页
     */
    private fun requestForBannerPage() {
        // The reply is delivered to getData(DecorateBannerPageModel).
        val paramsMap: MutableMap<String, Any> = HashMap()
        paramsMap["shopId"] = shopId!!
        paramsMap["pageNo"] = pageNo
        paramsMap["pageSize"] = pageSize
        decorateBannerPageImple!!.decorateBannerPage(paramsMap)
    }

    /**
     *  删除模块
     */
    private fun requestForContentDel(contentId: Int) {
        // On success getData(DecorateContentDelModel) reloads the module list from page 1.
        decorateContentDelImple!!.decorateContentDel(contentId)
    }

    /**
     * 显示模块内容（分页查询）
     */
    private fun requestForContentPage() {
        // The reply is delivered to getData(DecorateContentPageModel).
        val paramsMap: MutableMap<String, Any> = HashMap()
        paramsMap["shopId"] = shopId!!
        paramsMap["pageNo"] = pageNoContent
        paramsMap["pageSize"] = pageSizeContent
        decorateContentPageImple!!.decorateContentPage(paramsMap)
    }

    /**
     * 新增公司介绍模板
     */
    private fun requestForDecorateAdd(requestMap: Map<String, Any?>) {
        // The reply is delivered to getData(DecorateAddModel).
        decorateAddImple!!.decorateAdd(requestMap)
    }

    /**
     * 修改公司介绍模板
     */
    private fun requestForDecorateUpdate(requestMap: Map<String, Any?>) {
        // The reply is delivered to getData(DecorateUpdateModel).
        decorateUpdateImple!!.decorateUpdate(requestMap)
    }

    /**
     * The reply is delivered to getData(ImageUploadModel), which reads flag to decide where the
     * path goes.
     */
    private fun requestForImageUpload(requestMap: Map<String, String>, attachMap: Map<String, File>) {
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    /**
     * 新增/修改公司介绍
     */
    private fun save() {
        // The text is trimmed but sent even when empty; only the two image keys are left out when
        // blank.
        val decorateContentEt = findViewById<EditText>(R.id.decorate_template_company_banner_et_content)
        val content = decorateContentEt.text.toString().trim()
        val paraMap: MutableMap<String, Any> = HashMap()
        paraMap["shopId"] = shopId!!
        paraMap["template"] = template!!
        paraMap["content"] = content
        if (!TextUtils.isEmpty(banner)) {
            paraMap["banner"] = banner!!
        }
        if (!TextUtils.isEmpty(aboutCompany)) {
            paraMap["aboutCompany"] = aboutCompany!!
        }
        // getData(DecorateAddModel) sets this flag after the first successful add, so from then on
        // saves go through update instead of add.
        if (spUtils.getBoolean("isDecorateAdd")) {
            requestForDecorateUpdate(paraMap)
        } else {
            requestForDecorateAdd(paraMap)
        }
    }

    /**
     * 设置Item事件，选择图片
     */
    private fun setItem(item: Int) {
        // flag must be set before the selector opens because the upload result arrives later and
        // reads it; count(1) limits the selection to one image.
        flag = item
        MultiImageSelector.create().count(1).start(this, PIC_CODE)
    }

    /**
     * 删除提示框
     */
    private fun showDelDialog(position: Int) {
        // Nothing is deleted unless the user confirms; cancel only dismisses the dialog.
        CustomDialog.Builder(this)
            .setMessage("确认删除此模块？")
            .setPositiveButton(
                "确认"
            ) { di, which ->
                di.dismiss()
                // position comes from the swipe menu and indexes contentList; contentId is
                // converted with toInt before the delete request.
                requestForContentDel(contentList.get(position).contentId.toInt())
            }.setNegativeButton(
                "取消"
            ) { di, which -> di.dismiss() }.create().show()
    }

    /**
     * One file per request under "picFile", tagged with fixed picType and catalog values.
     */
    private fun uploadImg(file: File) {
        val paramsMap = HashMap<String, String>()
        val fileMap = HashMap<String, File>()
        fileMap["picFile"] = file
        paramsMap["picType"] = "NORMAL" //图片类型
        paramsMap["catalog"] = "shop" //文件类别
        requestForImageUpload(paramsMap, fileMap)
    }

    /**
     * A code other than "0" shows the server message. total 0 only refreshes the adapter
     * (refreshData already emptied the list), an empty page adds nothing, otherwise rows are
     * appended: after a refresh, a page of 3 leaves imageList with 3 entries.
     */
    override fun getData(decorateBannerPageModel: DecorateBannerPageModel) {
        if (decorateBannerPageModel.code != "0")
        {
            showToast(decorateBannerPageModel.message)
            return
        }
        if(decorateBannerPageModel.data.total == 0){
            decorateBannerRecyclerAdapter!!.notifyDataSetChanged()
            return
        }
        if (decorateBannerPageModel.data.size == 0) {
            return
        }
        imageList.addAll(decorateBannerPageModel.data.list)
        decorateBannerRecyclerAdapter!!.notifyDataSetChanged()
    }

    /**
     * Same checks as the banner overload, applied to contentList and its adapter.
     */
    override fun getData(decorateContentPageModel: DecorateContentPageModel) {
        if (decorateContentPageModel.code != "0")
        {
            showToast(decorateContentPageModel.message)
            return
        }
        if(decorateContentPageModel.data.total == 0){
            decorateContentAdapter!!.notifyDataSetChanged()
            return
        }
        if (decorateContentPageModel.data.size == 0) {
            return
        }
        contentList.addAll(decorateContentPageModel.data.list)
        decorateContentAdapter!!.notifyDataSetChanged()
    }

    /**
     * On success the returned imgPath goes to the slot in flag: banner or aboutCompany are
     * replaced and shown at once, while a list image opens DecorateBannerActivity instead of being
     * added to imageList here.
     */
    override fun getData(imageUploadModel: ImageUploadModel) {

        if(imageUploadModel.code != "0")
        {
            showToast(imageUploadModel.message)
            return
        }
        if (flag == BANNER_IMG) { // 上传轮播图
            banner = imageUploadModel.data.imgPath
            Glide.with(this).load(banner).into((findViewById<View>(R.id.decorate_template_company_config_iv_add_banner) as ImageView))
        } else if (flag == COMPANY_IMG) { // 上传关于公司
            aboutCompany = imageUploadModel.data.imgPath
            Glide.with(this).load(aboutCompany).into((findViewById<View>(R.id.decorate_template_company_config_iv_img) as ImageView))
        } else if (flag == VIEW_PAGER_IMG) { // 上传轮播列表图片
            val listBean = DecorateBannerPageModel.DataBean.ListBean()
            listBean.banner = imageUploadModel.data.imgPath
            val intent = Intent(this, DecorateBannerActivity::class.java)
            intent.putExtra("bannerData", listBean)
            // The position sent is one past the current count: with 3 banners listed the new one
            // is sent as position 4.
            intent.putExtra("position", imageList.size + 1) //列表数量+1 最后一项
            startActivity(intent)
        }
    }

    /**
     * After a successful delete the whole module list is reloaded from page 1 rather than removing
     * the single row.
     */
    override fun getData(decorateContentDelModel: DecorateContentDelModel) {
        if(decorateContentDelModel.code != "0"){
            showToast(decorateContentDelModel.message)
            return
        }
        contentList.clear()
        decorateContentAdapter!!.notifyDataSetChanged()
        pageNoContent = 1
        requestForContentPage()
    }

    /**
     * The screen closes only when data is true; a "0" code with false data leaves it open with no
     * message.
     */
    override fun getData(decorateAddModel: DecorateAddModel) {
        if(decorateAddModel.code != "0"){
            showToast(decorateAddModel.message)
            return
        }
        // 首次新增，设置新增标志为true
        if (decorateAddModel.data) {
            // Persisting the flag makes later saves from this screen use update.
            spUtils.putBoolean("isDecorateAdd", true)
            // Other screens can listen for this event to learn that the template changed.
            EventBus.getDefault()
                .post(MyEventBusEvent(ActivityType.DECORATE_MODE_UPDATE_SUCC.name))
            finish()
        }
    }

    override fun getData(decorateUpdateModel: DecorateUpdateModel) {
        if(decorateUpdateModel.code != "0"){
            showToast(decorateUpdateModel.message)
            return
        }
        // Same finish path as add, without touching the stored flag.
        if (decorateUpdateModel.data) {
            EventBus.getDefault()
                .post(MyEventBusEvent(ActivityType.DECORATE_MODE_UPDATE_SUCC.name))
            finish()
        }
    }

    /**
     * Presenter failures only show a toast; lists and fields keep their current state.
     */
    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        // Shown when any presenter starts a request and hidden again in onRequestFinish.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * Reloads both lists on each resume, so returning from the module or banner editor shows their
     * changes. It uses the adapters and presenters with !!, so initView must already have built
     * them.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun useDefaultConfig(): Boolean {
        return true
    }

    /**
     * Layout inflated for this screen.
     */
    override fun getResourceId(): Int = R.layout.activity_decorate_template_company_config

    /**
     * Builds everything the request methods use; addListener runs last because it dereferences
     * both adapters.
     */
    override fun initView() {
        shopId = spUtils.getString("shopId")

        //获取传过来的信息
        val decorateInfoModel = intent.getSerializableExtra("decorateInfo") as DecorateInfoModel.DataBean
        template = decorateInfoModel.template
        banner =decorateInfoModel.banner
        aboutCompany = decorateInfoModel.aboutCompany
        val content = decorateInfoModel.content
        val title = decorateInfoModel.title
        (findViewById<View>(R.id.title_top_tv_name) as TextView).text =
            title + "配置"
        val decorate_template_company_banner_et_content =
            findViewById<EditText>(R.id.decorate_template_company_banner_et_content)
        decorate_template_company_banner_et_content.setText(content)
        // When banner is null or fails to load, the add-image drawable is shown instead.
        Glide.with(this).load(banner).error(R.drawable.decorate_add_img)
            .into((findViewById<View>(R.id.decorate_template_company_config_iv_add_banner) as ImageView))
        Glide.with(this).load(aboutCompany).error(R.drawable.decorate_add_img)
            .into((findViewById<View>(R.id.decorate_template_company_config_iv_img) as ImageView))
        findViewById<View>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<View>(R.id.decorate_template_company_config_rl_add_banner).setOnClickListener(this)
        findViewById<View>(R.id.decorate_template_company_config_rl_add_img).setOnClickListener(this)
        findViewById<View>(R.id.decorate_template_company_config_tv_add_content).setOnClickListener(this)
        findViewById<View>(R.id.decorate_template_company_config_btn_save).setOnClickListener(this)
        imageUploadImple = ImageUploadImple(this, this)
        decorateAddImple = DecorateAddImple(this, this)
        decorateUpdateImple = DecorateUpdateImple(this, this)
        decorateBannerPageImple = DecorateBannerPageImple(this, this)
        decorateContentPageImple = DecorateContentPageImple(this, this)
        decorateContentDelImple = DecorateContentDelImple(this, this)

        // 轮播图
        decorateBannerRecyclerAdapter = DecorateBannerRecyclerAdapter(this, imageList)
        (findViewById<View>(R.id.decorate_template_company_config_ll_banner) as RecyclerView).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (findViewById<View>(R.id.decorate_template_company_config_ll_banner) as RecyclerView).adapter =
            decorateBannerRecyclerAdapter
        // 模块
        decorateContentAdapter = DecorateContentAdapter(this, contentList)
        // Spacing settings passed to the item decoration: "top_decoration" set to 2.
        val map: MutableMap<String, Int?> = HashMap()
        map["top_decoration"] = 2
        (findViewById<View>(R.id.decorate_template_company_config_rv_content) as SwipeMenuRecyclerView).addItemDecoration(
            RecyclerViewSpacesItemDecoration(
                map
            )
        )
        (findViewById<View>(R.id.decorate_template_company_config_rv_content) as SwipeMenuRecyclerView).setLayoutManager(
            LinearLayoutManager(this)
        )
        (findViewById<View>(R.id.decorate_template_company_config_rv_content) as SwipeMenuRecyclerView).setSwipeMenuCreator(
            SwipeMenuCreator { leftMenu, rightMenu, position ->
                val deleteItem = SwipeMenuItem(mContext)
                // Every module row gets one red delete item on its right side with a white icon.
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(210)
                    .setImage(R.drawable.cancel_white_30)
                    .setTextColor(Color.WHITE)
                    .setBackgroundColor(Color.RED)
                rightMenu.addMenuItem(deleteItem)
            }
        )
        (findViewById<View>(R.id.decorate_template_company_config_rv_content) as SwipeMenuRecyclerView).setSwipeMenuItemClickListener(
            SwipeMenuItemClickListener
            { menuBridge, position ->
                menuBridge.closeMenu()
                // The menu is closed before the dialog appears, and deletion waits for
                // confirmation.
                showDelDialog(position)
            }
        )
        (findViewById<View>(R.id.decorate_template_company_config_rv_content) as SwipeMenuRecyclerView).adapter =
            decorateContentAdapter
        // Listeners are attached only after both adapters exist.
        addListener()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.decorate_template_company_config_rl_add_banner -> setItem(BANNER_IMG)
            R.id.decorate_template_company_config_tv_add_content -> contentConfig()
            R.id.decorate_template_company_config_rl_add_img -> setItem(COMPANY_IMG)
            R.id.decorate_template_company_config_btn_save -> save()
        }
    }

    /**
     * Ignores cancelled picks and results for other request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PIC_CODE && resultCode == RESULT_OK) {
            // data is forced non-null on RESULT_OK; an absent or empty "select_result" list
            // returns without uploading.
            val imagePath = data!!.getStringArrayListExtra("select_result")
            if (imagePath == null || imagePath.isEmpty()) return
            // The selector allows one image, but each returned path is uploaded separately, and
            // every upload reads the same flag.
            for (string in imagePath) {
                uploadImg(File(string))
            }
        }
    }
}
