/*
 * Lets the user edit a decoration template's three banner images, their link texts and a target
 * goods category, then save them as an add or an update request. initView fills the fields from a
 * serialized DecorateInfoModel.DataBean in the intent, shows them, creates four presenters and
 * requests the top-level goods types so the stored category id can be shown by name. Tapping a
 * banner stores its slot in flag and opens a single-image picker; the picked file is uploaded, and
 * the returned path goes into the slot that flag names. Save reads the link texts back, picks
 * update or add from the isDecorateAdd preference, and on success posts an EventBus event and
 * closes.
 */
package com.melrirex.seller.activity.decorate

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.decorate.DecorateAddModel
import com.melrirex.seller.model.decorate.DecorateInfoModel
import com.melrirex.seller.model.decorate.DecorateUpdateModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.type.GoodsTypeListModel
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.decorate.add.DecorateAddImple
import com.melrirex.seller.presenter.decorate.add.DecorateAddListener
import com.melrirex.seller.presenter.decorate.update.DecorateUpdateImple
import com.melrirex.seller.presenter.decorate.update.DecorateUpdateListener
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListListener
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.OpenActManager

import java.io.File

import me.nereo.multi_image_selector.MultiImageSelector

import org.greenrobot.eventbus.EventBus

//模板配置
class DecorateTemplateDisConfigActivity : BaseActivity(), View.OnClickListener,
    GoodsTypeListListener, ImageUploadListener, DecorateAddListener, DecorateUpdateListener {

    private var shopId: String? = null
    private var template: String? = null

    /**
     * Slot index 0, 1 or 2 of the banner being replaced, set by setItem before the picker opens
     * and read when the upload result arrives; at -1 an upload result changes no banner.
     */
    private var flag = -1

    private val PIC_CODE = 1   //图片选择回调

    private val GOODS_TYPE_CODE = 2     //商品分类相关回调

    /**
     * -1 is the no-category sentinel, which save sends as null.
     */
    private var goodsTypeId = -1L    //目标商品分类Id

    /**
     * banner, banner1 and banner2 hold image paths shown through Glide, and bannerUrl, bannerUrl1
     * and bannerUrl2 hold the link texts; each is offset by one from its view id, so banner
     * belongs to the view ending in banner1.
     */
    private var banner = ""
    private var banner1 = ""
    private var banner2 = ""
    private var bannerUrl = ""
    private var bannerUrl1 = ""
    private var bannerUrl2 = ""

    /**
     * All four presenters are created in initView, and the request helpers dereference them with
     * !!, so no request may be sent before initView runs.
     */
    private var goodsTypeListImple: GoodsTypeListImple? = null
    private var imageUploadImple: ImageUploadImple? = null

    private var decorateAddImple: DecorateAddImple? = null
    private var decorateUpdateImple: DecorateUpdateImple? = null

    private fun requestForDecorateAdd(requestMap: Map<String, Any?>) {
        decorateAddImple!!.decorateAdd(requestMap)
    }

    private fun requestForDecorateUpdate(requestMap: Map<String, Any?>) {
        decorateUpdateImple!!.decorateUpdate(requestMap)
    }

    /**
     * Asks only for top-level types (parentId 0), and throws if shopId is null.
     */
    private fun requestForGoodsTypeList() {
        val map: HashMap<String, Any> = HashMap<String, Any>()
        map["shopId"] = shopId!!
        map["parentId"] = 0
        goodsTypeListImple!!.goodsTypeList(map)
    }

    private fun requestForImageUpload(requestMap: Map<String, String>, attachMap: Map<String, File>) {
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    override fun getResourceId(): Int = R.layout.activity_decorate_template_dis_config

    override fun initView() {
        shopId = spUtils.getString("shopId")

        // The cast throws if the extra is missing or is of another type, so the caller must always
        // pass decorateInfo.
        val decorateInfo =
            intent.getSerializableExtra("decorateInfo") as DecorateInfoModel.DataBean

        template = decorateInfo.template
        goodsTypeId = decorateInfo.goodsTypeId
        banner = decorateInfo.banner
        banner1 = decorateInfo.banner1
        banner2 = decorateInfo.banner2
        bannerUrl = decorateInfo.bannerUrl
        bannerUrl1 = decorateInfo.bannerUrl1
        bannerUrl2 = decorateInfo.bannerUrl2


        // Slot 0 (banner) goes to the first image view, slot 1 to the second, and slot 2 to the
        // third; getData for uploads uses the same mapping.
        Glide.with(this).load(banner).into(findViewById<ImageView>(R.id.decorate_template_dis_config_iv_banner1))
        Glide.with(this).load(banner1).into(findViewById<ImageView>(R.id.decorate_template_dis_config_iv_banner2))
        Glide.with(this).load(banner2).into(findViewById<ImageView>(R.id.decorate_template_dis_config_iv_banner3))

        findViewById<EditText>(R.id.decorate_template_dis_config_et_banner1).setText(bannerUrl)
        findViewById<EditText>(R.id.decorate_template_dis_config_et_banner2).setText(bannerUrl1)
        findViewById<EditText>(R.id.decorate_template_dis_config_et_banner3).setText(bannerUrl2)

        val templateName = decorateInfo.title

        findViewById<TextView>(R.id.title_top_tv_name).text = "${templateName}配置"

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.decorate_template_dis_config_iv_banner1).setOnClickListener(this)
        findViewById<ImageView>(R.id.decorate_template_dis_config_iv_banner2).setOnClickListener(this)
        findViewById<ImageView>(R.id.decorate_template_dis_config_iv_banner3).setOnClickListener(this)
        findViewById<TextView>(R.id.decorate_template_dis_config_tv_type).setOnClickListener(this)
        findViewById<Button>(R.id.decorate_template_dis_config_btn_save).setOnClickListener(this)

        // The presenters must exist before requestForGoodsTypeList, which uses
        // goodsTypeListImple!!.
        goodsTypeListImple = GoodsTypeListImple(this, this)
        imageUploadImple = ImageUploadImple(this, this)
        decorateAddImple = DecorateAddImple(this, this)
        decorateUpdateImple = DecorateUpdateImple(this, this)

        requestForGoodsTypeList()
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker or category screen leaves all state
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PIC_CODE -> {
                    // The picker is limited to one image, but every returned path is uploaded, and
                    // each result is written into the slot held in flag.
                    val tbList = data!!.getStringArrayListExtra("select_result")
                    if (tbList == null || tbList.isEmpty()) return
                    tbList.forEach { path ->
                        val selectedFile = File(path)
                        uploadImg(selectedFile)
                    }
                }
                GOODS_TYPE_CODE -> {
                    // A missing extra yields -1, the no-category sentinel.
                    goodsTypeId = data!!.getLongExtra("goodsTypeId", -1)
                    val goodsTypeName = data.getStringExtra("goodsTypeName")
                    findViewById<TextView>(R.id.decorate_template_dis_config_tv_type).text = goodsTypeName
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.decorate_template_dis_config_btn_save -> save()
            R.id.decorate_template_dis_config_iv_banner1 -> setItem(0)
            R.id.decorate_template_dis_config_iv_banner2 -> setItem(1)
            R.id.decorate_template_dis_config_iv_banner3 -> setItem(2)
            // The category screen's result comes back through onActivityResult under
            // GOODS_TYPE_CODE.
            R.id.decorate_template_dis_config_tv_type -> OpenActManager.get().goActivityResult(this, DecorateGoodsCategoryActivity::class.java, GOODS_TYPE_CODE)
        }
    }

    //保存
    private fun save() {
        // Link texts are read again here, so edits typed after initView are saved; image paths are
        // already in the fields from the upload callbacks.
        bannerUrl = findViewById<EditText>(R.id.decorate_template_dis_config_et_banner1).text.toString().trim()
        bannerUrl1 = findViewById<EditText>(R.id.decorate_template_dis_config_et_banner2).text.toString().trim()
        bannerUrl2 = findViewById<EditText>(R.id.decorate_template_dis_config_et_banner3).text.toString().trim()

        val requestMap = HashMap<String, Any?>()
        requestMap["shopId"] = shopId!!
        requestMap["template"] = template!!
        requestMap["banner"] = banner
        requestMap["banner1"] = banner1
        requestMap["banner2"] = banner2
        requestMap["bannerUrl"] = bannerUrl
        requestMap["bannerUrl1"] = bannerUrl1
        requestMap["bannerUrl2"] = bannerUrl2

        // For example, goodsTypeId 12 sends 12, while -1 still puts the key in the map with a null
        // value.
        if (goodsTypeId != -1L)
            requestMap["goodsTypeId"] = goodsTypeId
        else
            requestMap["goodsTypeId"] = null

        // true means a record already exists, so an update is sent; a successful add sets this
        // flag, so a later save becomes an update.
        if (spUtils.getBoolean("isDecorateAdd"))   //更新
            requestForDecorateUpdate(requestMap)
        else
            requestForDecorateAdd(requestMap)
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

    /**
     * Shows the name of the top-level type whose id matches goodsTypeId; with no match, or with a
     * code other than "0", the text is left as it is.
     */
    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        if ("0" != goodsTypeListModel.code) {
            return
        }

        for (mData in goodsTypeListModel.data) {
            val typeId = mData.goodsTypeId
            if (goodsTypeId == typeId)
                findViewById<TextView>(R.id.decorate_template_dis_config_tv_type).text = mData.goodsTypeName
        }
    }

    /**
     * A failed code shows the server message, and an empty path is ignored; otherwise flag picks
     * which banner and image view receive the new path.
     */
    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }

        if (CommUtil.isEmpty(imageUploadModel.data.imgPath)) return

        when (flag) {
            0 -> {
                banner = imageUploadModel.data.imgPath
                Glide.with(this).load(banner).into(findViewById<ImageView>(R.id.decorate_template_dis_config_iv_banner1))
            }
            1 -> {
                banner1 = imageUploadModel.data.imgPath
                Glide.with(this).load(banner1).into(findViewById<ImageView>(R.id.decorate_template_dis_config_iv_banner2))
            }
            2 -> {
                banner2 = imageUploadModel.data.imgPath
                Glide.with(this).load(banner2).into(findViewById<ImageView>(R.id.decorate_template_dis_config_iv_banner3))
            }
        }

    }

    //选择图片
    private fun setItem(item: Int) {
        // flag is set before the picker starts so that the later upload callback knows which slot
        // to fill.
        flag = item
        MultiImageSelector.create().count(1).start(this, PIC_CODE)
    }

    /**
     * Sends the file under picFile, with picType NORMAL and catalog shop as form fields; the
     * result comes back in getData(ImageUploadModel).
     */
    private fun uploadImg(file: File) {
        val map: HashMap<String, String> = HashMap()
        val map2: HashMap<String, File> = HashMap()
        map2["picFile"] = file
        val type = "NORMAL"
        val catalog = "shop"
        map["picType"] = type
        map["catalog"] = catalog

        requestForImageUpload(map, map2)
    }

    /**
     * Closes the screen only when data is true; a "0" code with false data leaves it open with no
     * message.
     */
    override fun getData(decorateAddModel: DecorateAddModel) {
        if ("0" != decorateAddModel.code) {
            showToast(decorateAddModel.message)
            return
        }

        if (decorateAddModel.data) {
            //标记配置为更新状态
            spUtils.putBoolean("isDecorateAdd", true)

            EventBus.getDefault().post(MyEventBusEvent(ActivityType.DECORATE_MODE_UPDATE_SUCC.name))

            finish()
        }
    }

    /**
     * Posts the same event name as a successful add, so a listener sees no difference between the
     * two outcomes.
     */
    override fun getData(decorateUpdateModel: DecorateUpdateModel) {
        if ("0" != decorateUpdateModel.code) {
            showToast(decorateUpdateModel.message)
            return
        }

        if (decorateUpdateModel.data) {
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.DECORATE_MODE_UPDATE_SUCC.name))

            finish()
        }
    }
}
