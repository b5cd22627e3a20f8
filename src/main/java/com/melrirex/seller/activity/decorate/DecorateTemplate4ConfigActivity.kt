/*
 * Edits one shop decoration template, which has three banner images with link texts, a content
 * name and content text, starting from a DecorateInfoModel.DataBean passed in the intent. Tapping
 * a banner opens the multi-image selector, and the chosen file is uploaded. The returned path goes
 * into the banner slot that flag remembered. Saving re-reads the edit texts and sends everything
 * either to the add presenter or to the update presenter, depending on the "isDecorateAdd"
 * preference. The presenters are created in initView and are used with !!, so every request path
 * depends on initView having run first.
 */
package com.melrirex.seller.activity.decorate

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
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.decorate.add.DecorateAddImple
import com.melrirex.seller.presenter.decorate.add.DecorateAddListener
import com.melrirex.seller.presenter.decorate.update.DecorateUpdateImple
import com.melrirex.seller.presenter.decorate.update.DecorateUpdateListener
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.util.CommUtil
import me.nereo.multi_image_selector.MultiImageSelector
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * The presenters report back through the overloaded getData callbacks, which are told apart by
 * model type, and through the shared start, finish and error hooks.
 */
class DecorateTemplate4ConfigActivity : BaseActivity(),View.OnClickListener, ImageUploadListener, DecorateAddListener, DecorateUpdateListener {
 private var imageUploadImple:ImageUploadImple?=null
 private var decorateAddImple:DecorateAddImple?=null
 private var decorateUpdateImple:DecorateUpdateImple?=null
 private var shopId:String?=null
 /**
  * The banner slot (0 to 2) waiting for an upload result; it stays -1 until a banner is tapped,
  * and getData ignores any value outside 0..2.
  */
 private var flag:Int=-1
 private val PIC_CODE:Int=1
 /**
  * The template index from the intent; it is sent as "template" and also indexes
  * R.array.decorate_text for the title.
  */
 private var position:Int=0
 /**
  * The banner fields hold uploaded image paths shown by Glide, while the bannerUrl fields hold the
  * typed link texts; slot 0 maps to banner, slot 1 to banner1 and slot 2 to banner2.
  */
 private var banner:String=""
 private var banner1:String=""
 private var banner2:String=""
 private var bannerUrl:String=""
 private var bannerUrl1:String=""
 private var bannerUrl2:String=""
 private var content:String=""
 private var contentName:String=""

 override fun getResourceId(): Int {
  return R.layout.activity_decorate_template4_config
 }

 override fun initView() {
  shopId=BaseActivity.spUtils.getString("shopId")
  // The intent must carry a DecorateInfoModel.DataBean under "decorateInfo", and every field read
  // below comes from it.
  var data=intent.getSerializableExtra("decorateInfo") as DecorateInfoModel.DataBean
  position=data.position
  banner=data.banner
  banner1=data.banner1
  banner2=data.banner2
  bannerUrl=data.bannerUrl
  bannerUrl1=data.bannerUrl1
  bannerUrl2=data.bannerUrl2
  content=data.content
  contentName=data.contentName
  Glide.with(this).load(banner).into(findViewById<ImageView>(R.id.decorate_template4_config_iv_banner1))
  Glide.with(this).load(banner1).into(findViewById<ImageView>(R.id.decorate_template4_config_iv_banner2))
  Glide.with(this).load(banner2).into(findViewById<ImageView>(R.id.decorate_template4_config_iv_banner3))
  findViewById<EditText>(R.id.decorate_template4_config_et_banner1).setText(bannerUrl)
  findViewById<EditText>(R.id.decorate_template4_config_et_banner2).setText(bannerUrl1)
  findViewById<EditText>(R.id.decorate_template4_config_et_banner3).setText(bannerUrl2)
  findViewById<EditText>(R.id.decorate_template4_config_et_name).setText(contentName)
  findViewById<EditText>(R.id.decorate_template4_config_et_content).setText(content)
  // position must lie inside the array; for example, position 2 takes the third entry, and the
  // title becomes that entry followed by "配置".
  var positionPicName:String=resources.getStringArray(R.array.decorate_text)[position]
  findViewById<TextView>(R.id.title_top_tv_name).setText("$positionPicName"+"配置")
  findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
  findViewById<ImageView>(R.id.decorate_template4_config_iv_banner1).setOnClickListener(this)
  findViewById<ImageView>(R.id.decorate_template4_config_iv_banner2).setOnClickListener(this)
  findViewById<ImageView>(R.id.decorate_template4_config_iv_banner3).setOnClickListener(this)
  findViewById<Button>(R.id.decorate_template4_config_btn_save).setOnClickListener(this)
  imageUploadImple= ImageUploadImple(this,this)
  decorateAddImple= DecorateAddImple(this,this)
  decorateUpdateImple= DecorateUpdateImple(this,this)

 }

 private fun requestForDecorateAdd(requestMap: Map<String, Any>){
  decorateAddImple!!.decorateAdd(requestMap)
 }
 private fun requestForDecorateUpdate(requestMap: Map<String, Any>){
  decorateUpdateImple!!.decorateUpdate(requestMap)
 }
 private fun requestForImageUpload(requestMap: Map<String, String>,fileMap: Map<String,File>) {
  imageUploadImple!!.uploadImage(requestMap, fileMap)
 }

 private fun save(){
  // Only the texts are re-read here, because image paths change only through getData, so banners
  // that were never re-uploaded keep their initial values.
  bannerUrl=findViewById<EditText>(R.id.decorate_template4_config_et_banner1).text.toString().trim()
  bannerUrl1=findViewById<EditText>(R.id.decorate_template4_config_et_banner2).text.toString().trim()
  bannerUrl2=findViewById<EditText>(R.id.decorate_template4_config_et_banner3).text.toString().trim()
  contentName=findViewById<EditText>(R.id.decorate_template4_config_et_name).text.toString().trim()
  content=findViewById<EditText>(R.id.decorate_template4_config_et_content).text.toString().trim()
  var requestMap = HashMap<String, Any>()
  // shopId comes from preferences in initView, and the request cannot be built without it.
  requestMap["shopId"] = shopId!!
  requestMap["template"] = position.toString()
  requestMap["banner"] = banner
  requestMap["banner1"] = banner1
  requestMap["banner2"] = banner2
  requestMap["bannerUrl"] = bannerUrl
  requestMap["bannerUrl1"] = bannerUrl1
  requestMap["bannerUrl2"] = bannerUrl2
  requestMap["contentName"] = contentName
  requestMap["content"] = content
  // an already saved decoration is updated, otherwise a new one is added
  if(spUtils.getBoolean("isDecorateAdd")){
   requestForDecorateUpdate(requestMap)
  }else{
   requestForDecorateAdd(requestMap)
  }
 }

 /**
  * The slot is stored before the selector starts, because neither onActivityResult nor the upload
  * callback carries slot information.
  */
 private fun setItem(index:Int){
  flag=index
  // The selector is limited to one image per pick.
  var intent= MultiImageSelector.create().count(1)
  intent.start(this, PIC_CODE)
 }
 private fun uploadImg(file: File){
  var paramsMap = HashMap<String, String>()
  var fileMap = HashMap<String,File>()
  fileMap["picFile"]=file
  // Every upload from this screen uses the same fixed type and catalog values.
  paramsMap["picType"] = "NORMAL"
  paramsMap["catalog"] = "shop"
  requestForImageUpload(paramsMap,fileMap)
 }
 /**
  * An upload result counts as successful only when its code is "0"; otherwise its message is
  * shown, and an empty imgPath is ignored. For example, with flag 1 the path goes to banner1 and
  * into the second ImageView.
  */
 override fun getData(imageUploadModel: ImageUploadModel) {
  if("0" != imageUploadModel.code){
   showToast(imageUploadModel.message)
   return
  }
  if(CommUtil.isEmpty(imageUploadModel.data.imgPath)){
   return
  }

  when(flag){
   0 ->{
    banner=(imageUploadModel.data.imgPath)
    Glide.with(this).load(banner).into(findViewById<ImageView>(R.id.decorate_template4_config_iv_banner1))
   }
   1 ->{
    banner1=(imageUploadModel.data.imgPath)
    Glide.with(this).load(banner1).into(findViewById<ImageView>(R.id.decorate_template4_config_iv_banner2))
   }
   2 ->{
    banner2=(imageUploadModel.data.imgPath)
    Glide.with(this).load(banner2).into(findViewById<ImageView>(R.id.decorate_template4_config_iv_banner3))
   }
  }
 }
 override fun onClick(v: View) {
  when(v.id){
   R.id.decorate_template4_config_iv_banner1 ->{
    setItem(0)
   }
   R.id.decorate_template4_config_iv_banner2 ->{
    setItem(1)
   }
   R.id.decorate_template4_config_iv_banner3 ->{
    setItem(2)
   }
   R.id.decorate_template4_config_btn_save ->{
    save()
   }
   R.id.title_top_iv_back ->{
    finish()
   }
  }
 }


 /**
  * The loading view is shared by all three presenters, so it is shown when any request starts and
  * dismissed when it finishes.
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
  * A successful add sets "isDecorateAdd", so the next save goes to update, and then notifies
  * listeners of DECORATE_MODE_UPDATE_SUCC and closes the screen.
  */
 override fun getData(decorateAddModel: DecorateAddModel) {
  if ("0" != decorateAddModel.code) {
   showToast(decorateAddModel.message)
   return
  }
  // A code of "0" with data false leaves the screen open and shows nothing.
  if(decorateAddModel.data){
   spUtils.putBoolean("isDecorateAdd",true)
   EventBus.getDefault().post(MyEventBusEvent(ActivityType.DECORATE_MODE_UPDATE_SUCC.name))
   finish()
  }
 }
 /**
  * An update posts the same event as an add but leaves the preference as it is.
  */
 override fun getData(decorateUpdateModel: DecorateUpdateModel) {
  if ("0" != decorateUpdateModel.code) {
   showToast(decorateUpdateModel.message)
   return
  }
  if(decorateUpdateModel.data){
   EventBus.getDefault().post(MyEventBusEvent(ActivityType.DECORATE_MODE_UPDATE_SUCC.name))
   finish()
  }
 }
 /**
  * Only selector results with RESULT_OK are handled.
  */
 override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
  super.onActivityResult(requestCode, resultCode, data)
  if(requestCode==PIC_CODE&&resultCode== RESULT_OK){
   var arrayList : ArrayList<String>? = data!!.getStringArrayListExtra("select_result")
   if(null != arrayList && arrayList.isNotEmpty()){
    // Each returned path is uploaded, and since flag does not change between them, several results
    // would all write into the same slot, with the last response kept.
    arrayList.forEach{
     uploadImg(File(it))
    }
   }

  }
 }
}
