/*
 * Shows a shop's identity and licence photos and opens an editing screen for them. initView sets
 * up the click handlers. It reveals the licence and door sections only when the saved shop
 * identity is ShopIdentity.ENTITY, then requests shop info. getData copies the six image URLs into
 * fields and loads five of them with Glide. Submitting packs all six fields into a Bundle and
 * starts ModifyShopPicActivity with request code 1; a RESULT_OK return fetches shop info again so
 * the images refresh.
 */
package com.melrirex.seller.activity.shopInfo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ShopIdentity
import com.melrirex.seller.model.shop.ShopInfoNewModel
import com.melrirex.seller.presenter.shop.infonew.ShopInfoNewImple
import com.melrirex.seller.presenter.shop.infonew.ShopInfoNewListener

class ShopPicActivity : BaseActivity() , View.OnClickListener, ShopInfoNewListener {

    /**
     * These six URL fields stay null until getData succeeds, so tapping submit earlier sends nulls
     * in the Bundle.
     */
    var idCardImgHold:String? = null
    var idCardImgPositive:String? = null
    var idCardImgNegative:String? = null
    var doorPhoto:String? = null
    var license:String? = null
    var managementLicense:String? = null
    private lateinit var shopInfoImple: ShopInfoNewImple
    override fun getResourceId(): Int {
        return R.layout.activity_shop_pic
    }

    override fun initView() {
        val shopName = findViewById<TextView>(R.id.title_top_tv_name)
        shopName.setText("图片资料")
        val titleBack = findViewById<ImageView>(R.id.title_top_iv_back)
        titleBack.setOnClickListener(this)

        val buttonSubmit = findViewById<Button>(R.id.shop_pic_btn_submit)
        buttonSubmit.setOnClickListener(this)

        shopInfoImple = ShopInfoNewImple(this,this)

        // For any other identity, the licence and door sections keep whatever visibility the
        // layout gives them.
        if(spUtils.getString("shopIdentity") == ShopIdentity.ENTITY.name){
            val shopPicLlLicense = findViewById<LinearLayout>(R.id.shop_pic_ll_license)
            shopPicLlLicense.visibility = View.VISIBLE
            val shopAuthLlDoor = findViewById<LinearLayout>(R.id.shop_auth_ll_door)
            shopAuthLlDoor.visibility = View.VISIBLE
        }

        // This must run after shopInfoImple is assigned above, because reading the lateinit
        // property before then throws UninitializedPropertyAccessException.
        requestForShopInfo()
    }

    private fun requestForShopInfo(){
        val shopId = spUtils.getString("shopId")
        shopInfoImple.shopInfoNew(shopId)
    }

    /**
     * Each Bundle key matches its field name, and the whole Bundle goes under the "bundle" extra.
     */
    private fun complete(){
        val data = Bundle()
        data.putString("idCardImgHold", idCardImgHold)
        data.putString("idCardImgPositive", idCardImgPositive)
        data.putString("idCardImgNegative", idCardImgNegative)
        data.putString("doorPhoto", doorPhoto)
        data.putString("license", license)
        data.putString("managementLicense", managementLicense)
        val intent = Intent(this@ShopPicActivity, ModifyShopPicActivity::class.java)
        intent.putExtra("bundle", data)
        startActivityForResult(intent, 1)
    }

    override fun getData(shopInfoModel: ShopInfoNewModel) {
        // A code other than "0" shows the server message and leaves the fields and images as they
        // were.
        if (!("0" == shopInfoModel.code)) {
            showToast(shopInfoModel.message);
            return
        }
        // Null URLs are stored as "", so after a successful response every field is non-null.
        idCardImgHold = if(shopInfoModel.data.idCardImgHold == null) "" else shopInfoModel.data.idCardImgHold
        idCardImgPositive = if(shopInfoModel.data.idCardImgPositive == null) "" else shopInfoModel.data.idCardImgPositive
        idCardImgNegative = if(shopInfoModel.data.idCardImgNegative == null) "" else shopInfoModel.data.idCardImgNegative
        license = if(shopInfoModel.data.license == null) "" else shopInfoModel.data.license
        doorPhoto =  if(shopInfoModel.data.doorPhoto == null) "" else shopInfoModel.data.doorPhoto
        managementLicense = if(shopInfoModel.data.managementLicense == null) "" else shopInfoModel.data.managementLicense
        // managementLicense is stored and passed on to the editing screen, but no view here shows
        // it.
        Glide.with(this).load(idCardImgHold).into(findViewById<ImageView>(R.id.shop_pic_iv_hand))
        Glide.with(this).load(idCardImgPositive).into(findViewById<ImageView>(R.id.shop_pic_iv_emblem))
        Glide.with(this).load(idCardImgNegative).into(findViewById<ImageView>(R.id.shop_pic_iv_head))
        Glide.with(this).load(license).into(findViewById<ImageView>(R.id.shop_pic_iv_license))
        Glide.with(this).load(doorPhoto).into(findViewById<ImageView>(R.id.shop_auth_iv_door))
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.title_top_iv_back -> finish()
            R.id.shop_pic_btn_submit -> complete()
        }
    }

    /**
     * The request code is not checked, so any RESULT_OK result reloads the shop info.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == RESULT_OK){
            requestForShopInfo()
        }
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
