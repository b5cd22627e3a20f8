/*
 * Lets the user set up one decoration module, which arrives as a DecorateInfoModel.DataBean in the
 * intent: a banner image with its jump link, and a goods category. initView reads that bean and
 * fills the form. It then creates the four presenters and asks for the shop's goods categories, so
 * the stored goodsTypeId can be shown by name. The chosen image is uploaded, and the returned
 * imgPath replaces banner; a chosen category comes back through onActivityResult. save() builds
 * one request map and sends it to the add or the update presenter, depending on the
 * "isDecorateAdd" preference that the add callback sets; either success posts
 * DECORATE_MODE_UPDATE_SUCC and closes the screen.
 */
package com.melrirex.seller.activity.decorate

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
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
import me.nereo.multi_image_selector.MultiImageSelector
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 模板配置
 */
class DecorateTemplateConfigActivity : BaseActivity(),View.OnClickListener, GoodsTypeListListener, ImageUploadListener, DecorateAddListener, DecorateUpdateListener {

    /**
     * These are created in initView and used with !!, so no request method may run before
     * initView.
     */
    private var goodsTypeListImple: GoodsTypeListImple? = null
    private var imageUploadImple: ImageUploadImple? = null
    private var decorateAddImple: DecorateAddImple? = null
    private var decorateUpdateImple: DecorateUpdateImple? = null

    /**
     * bannerUrl is loaded from the bean only when position is 1, and save() reads it again from
     * the EditText. banner comes from the bean (position 1) or from a successful upload.
     */
    private var bannerUrl:String?=null
    private var banner:String?=null

    private var shopId: String? = null
    /**
     * Position 2 hides the banner section, and position 1 preloads the banner fields; any other
     * value does neither.
     */
    private var position = 0//装修模块的位置
    private var template: String?=null//模块类型
    /**
     * These two request codes tell onActivityResult which screen returned the result.
     */
    private val PIC_CODE = 1//图片选择
    private val GOODS_TYPE_CODE = 2//商品分类选择
    /**
     * -1 stands for "no category"; save() sends null for it.
     */
    private var goodsTypeId:Long=-1

    override fun onClick(v: View) {
        when (v.id) {
            //返回
            R.id.title_top_iv_back -> this.finish()
            //保存
            R.id.decorate_template_config_btn_save->{
                save()
            }
            //选择类型
            R.id.decorate_template_config_tv_type->{
                OpenActManager.get().goActivityResult(this,DecorateGoodsCategoryActivity::class.java,GOODS_TYPE_CODE)
            }

            //选择图片
            R.id.decorate_template_config_iv_pic,
            R.id.decorate_template_config_ll_pic->{
                //选择图片
                MultiImageSelector.create()
                        .count(1)
                        .start(this,PIC_CODE)
            }

        }
    }

    /**
     * 请求服务器，提交装修修改
     */
    private fun requestForDecorateUpdate(requestMap: Map<String, Any?>) {
        // The server's answer comes back in getData(DecorateUpdateModel).
        decorateUpdateImple!!.decorateUpdate(requestMap)
    }

    /**
     * 装修修改回调
     */
    override fun getData(decorateUpdateModel: DecorateUpdateModel) {
        // With an error code the screen stays open, so the user can change the form and save
        // again.
        if (decorateUpdateModel.code != "0") {
            showToast(decorateUpdateModel.message)
            return
        }
        // With code "0" but data false, nothing happens and the screen stays open.
        if (decorateUpdateModel.data) {
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.DECORATE_MODE_UPDATE_SUCC.name))
            this.finish()
        }
    }

    /**
     * 请求服务器，提交装修添加
     */
    private fun requestForDecorateAdd(requestMap: Map<String, Any?>) {
        decorateAddImple!!.decorateAdd(requestMap)
    }

    /**
     * 装修添加回调
     */
    override fun getData(decorateAddModel: DecorateAddModel) {
        if (decorateAddModel.code != "0") {
            showToast(decorateAddModel.message)
            return
        }
        if (decorateAddModel.data) {
            // Once this flag is stored, later save() calls go to the update request instead of
            // add.
            spUtils.putBoolean("isDecorateAdd", true)//是否执行过装修添加动作
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.DECORATE_MODE_UPDATE_SUCC.name))
            this.finish()
        }
    }

    /**
     * 请求服务器，根据shopId获取商品分类列表
     */
    private fun requestForGoodsTypeList() {
        // Only categories returned for parentId 0 can be matched against goodsTypeId in the
        // callback.
        val requestMap = HashMap<String, Any>()
        requestMap["shopId"] = shopId!!
        requestMap["parentId"] = 0
        goodsTypeListImple!!.goodsTypeList(requestMap)
    }

    /**
     * 商品分类列表回调
     */
    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        // On error the type text keeps whatever the layout shows.
        if (goodsTypeListModel.code != "0") {
            return
        }
        // Each returned id is compared with goodsTypeId, and a match writes that name. Example:
        // with goodsTypeId 12 and ids 5 and 12 in the list, the name of 12 is shown. With -1, no
        // name is set unless the server returns id -1.
        for (bean in goodsTypeListModel.data){
            val id=bean.goodsTypeId
            if(id!=null){
                if(goodsTypeId == bean.goodsTypeId){
                    findViewById<TextView>(R.id.decorate_template_config_tv_type).text= bean.goodsTypeName
                }
            }
        }

    }

    /**
     * 请求服务器，提交图片上传
     */
    private fun requestForImageUpload(requestMap: Map<String, String>, attachMap: Map<String, File>) {
        // The upload result comes back in getData(ImageUploadModel).
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    /**
     * 图片上传回调
     */
    override fun getData(imageUploadModel: ImageUploadModel) {
        if (imageUploadModel.code != "0") {
            showToast(imageUploadModel.message)
            return
        }
        // An empty imgPath leaves the previous banner in place. Otherwise the returned path
        // becomes the banner sent by save(), and the views switch from placeholder to image as in
        // initView.
        if(!CommUtil.isEmpty(imageUploadModel.data.imgPath)){
            banner=imageUploadModel.data.imgPath

            Glide.with(this).load(banner).into(findViewById<ImageView>(R.id.decorate_template_config_iv_pic))
            findViewById<LinearLayout>(R.id.decorate_template_config_ll_pic).visibility=View.GONE
            findViewById<ImageView>(R.id.decorate_template_config_iv_pic).visibility=View.VISIBLE

        }
    }


    override fun getResourceId(): Int {
        return R.layout.activity_decorate_template_config
    }

    override fun initView() {
        shopId = spUtils.getString("shopId")
        // The cast is to a non-null type, so it throws if the extra is missing or of another type;
        // callers must pass it.
        val decorateInfo= intent.getSerializableExtra("decorateInfo") as DecorateInfoModel.DataBean
        position=decorateInfo.position
        template=decorateInfo.template
        goodsTypeId=decorateInfo.goodsTypeId

        //位置2不显示轮播图布局
        if(position==2){
            findViewById<LinearLayout>(R.id.decorate_template_config_ll_banner).visibility= View.GONE
        }

        //轮播图添加图片
        if(position==1){
            banner=decorateInfo.banner
            bannerUrl=decorateInfo.bannerUrl
            //图片
            if(CommUtil.isEmpty(banner)){
                findViewById<LinearLayout>(R.id.decorate_template_config_ll_pic).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.decorate_template_config_iv_pic).visibility=View.GONE
            }else{
                Glide.with(this).load(banner).into(findViewById<ImageView>(R.id.decorate_template_config_iv_pic))
                findViewById<LinearLayout>(R.id.decorate_template_config_ll_pic).visibility=View.GONE
                findViewById<ImageView>(R.id.decorate_template_config_iv_pic).visibility=View.VISIBLE
            }
            //跳转
            findViewById<EditText>(R.id.decorate_template_config_et_banner).setText(bannerUrl)
        }

        val title=decorateInfo.title
        findViewById<TextView>(R.id.title_top_tv_name).text = title+"配置"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.decorate_template_config_ll_pic).setOnClickListener(this)
        findViewById<ImageView>(R.id.decorate_template_config_iv_pic).setOnClickListener(this)
        findViewById<TextView>(R.id.decorate_template_config_tv_type).setOnClickListener(this)
        findViewById<Button>(R.id.decorate_template_config_btn_save).setOnClickListener(this)

        // Each presenter gets this activity as both context and listener, so its result returns
        // through the matching getData overload.
        goodsTypeListImple= GoodsTypeListImple(this, this)
        imageUploadImple= ImageUploadImple(this,this)
        decorateAddImple= DecorateAddImple(this,this)
        decorateUpdateImple= DecorateUpdateImple(this,this)

        // This must come after the presenters are created, because the request uses
        // goodsTypeListImple!!.
        requestForGoodsTypeList()
    }

    /**
     * All four presenters share this one loading view through onRequestStart and onRequestFinish.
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
     * 保存
     */
    private fun save(){
        // The field is read at save time, so any edits made since initView are sent.
        bannerUrl=findViewById<EditText>(R.id.decorate_template_config_et_banner).text.toString().trim()

        val map:MutableMap<String,Any?> =HashMap()
        map["shopId"] = shopId!!
        // The "template" key carries the stored module template type.
        map["template"]=template
        // banner and bannerUrl are only added when non-empty; otherwise their keys are left out of
        // the map.
        if(!CommUtil.isEmpty(banner)){
            map["banner"] =banner!!
        }

        if(bannerUrl!=""){
            map["bannerUrl"] =bannerUrl!!
        }
        // goodsTypeId is always in the map: the chosen id, or null when it is -1.
        if(goodsTypeId!=-1L){
            map["goodsTypeId"] =goodsTypeId
        }else{
            map["goodsTypeId"] =null
        }
        // The add callback sets this flag. Until then every save uses the add request.
        if (spUtils.getBoolean("isDecorateAdd")) {//如果执行过初始化布局动作，则需要调用修改接口
            requestForDecorateUpdate(map)
        } else {//如果未执行过初始化布局动作，则需要调用添加接口
            requestForDecorateAdd(map)
        }

    }

    /**
     * 选择结果处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result is ignored, so the previous image or category stays.
        if (resultCode == RESULT_OK) {
            //图片选择
            if (requestCode == PIC_CODE) {

                // The selector was started with count(1). Each returned path is still uploaded
                // separately, and the last successful response sets banner.
                val path = data!!.getStringArrayListExtra("select_result")
                if (path == null || path.isEmpty()) {
                    return
                }
                for (bean in path){
                    uploadImg(File(bean))//上传图片
                }
            }
            //商品分类
            else if(requestCode == GOODS_TYPE_CODE){
                // A missing extra gives -1, the same as "no category", so save() would then send
                // null.
                goodsTypeId=data!!.getLongExtra("goodsTypeId", -1)//模块选择的商品类型id
                val goodsTypeName=data.getStringExtra("goodsTypeName")//模块选择的商品类型name
                findViewById<TextView>(R.id.decorate_template_config_tv_type).text = goodsTypeName
            }
        }
    }

    /**
     * 上传图片
     */
    private fun uploadImg(file: File){
        // The file goes under "picFile", with fixed picType and catalog values.
        val requestMap = HashMap<String, String>()
        val attachMap = HashMap<String, File>()
        attachMap["picFile"] = file
        requestMap["picType"] = "NORMAL"
        requestMap["catalog"] = "shop"
        requestForImageUpload(requestMap, attachMap)
    }


}
