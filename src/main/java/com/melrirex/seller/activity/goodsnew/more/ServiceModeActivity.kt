/*
 * Lets the seller choose one or more delivery modes for a goods item and returns them as a
 * comma-separated code string on the GoodsCreateVo it was given. initView reads the incoming
 * object, ticks the check boxes from its expressType, shows the shop address, and asks the
 * presenter for the intra-city delivery config. The express and pickup rows open child screens
 * with the same object, and onActivityResult replaces the local copy with what they return. On
 * leaving, back() turns the check boxes into codes, checks that every chosen mode has its required
 * data, and then finishes with RESULT_OK.
 */
package com.melrirex.seller.activity.goodsnew.more

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.decorate.IntraCityConfigInfoModel
import com.melrirex.seller.model.enumE.ShippingMode
import com.melrirex.seller.model.goods.GoodsCreateVo
import com.melrirex.seller.presenter.decorate.intracity.info.IntraCityConfigInfoImple
import com.melrirex.seller.presenter.decorate.intracity.info.IntraCityConfigInfoListener
import kotlinx.android.synthetic.main.activity_service_mode2.*

/**
 * 功能:配送方式
 */
class ServiceModeActivity : BaseActivity(),IntraCityConfigInfoListener{
    private var goodsCreateVo:GoodsCreateVo?=null
    // Held apart from goodsCreateVo, so an object returned by a child screen does not change it;
    // back() writes it onto the object just before returning it.
    private var expressType:String? =null
    private lateinit var intraCityConfigInfoImple: IntraCityConfigInfoImple
    override fun getResourceId(): Int {
        return R.layout.activity_service_mode2
    }

    override fun initView() {
        goodsCreateVo = intent.getParcelableExtra<GoodsCreateVo>("goodsCreateVo")!!
        expressType = goodsCreateVo!!.expressType
        title_top_tv_name.text = "配送方式"
        title_top_iv_back.setOnClickListener { back() }
        service_mode_rl_express.setOnClickListener { expressMode() }
        service_mode_rl_pick_up.setOnClickListener { pickUp() }
        service_mode_rl_in.setOnClickListener {
        }
        service_mode_rl_intra_city.setOnClickListener {
        }
        intraCityConfigInfoImple = IntraCityConfigInfoImple(this, this)
        initViewData()
        setService()
        requestForIntraCityInfo()
    }

    private fun requestForIntraCityInfo() {
        intraCityConfigInfoImple.intraCityConfigInfo(spUtils.getString("shopId"))
    }

    // A non-"0" code is ignored without a message. Otherwise the intra-city description reads
    // merchant delivery when intraType is "DELIVERY" and third-party delivery for any other value.
    override fun getData(intraCityConfigInfoModel: IntraCityConfigInfoModel) {
        if ("0" != intraCityConfigInfoModel.code ) {
            return
        }
        var intraType = intraCityConfigInfoModel.data.intraType
        service_mode_tv_desc_intra_city.text = if ("DELIVERY"==intraType) "商家上门配送" else "第三方配送服务"

    }
    private fun initViewData(){
        val city = spUtils.getString("city")
        val area = spUtils.getString("area")
        val shopAddress = spUtils.getString("shopAddress")
        val phone = spUtils.getString("phone")
        // The shop address and phone are on two lines, each read from the stored preferences.
        service_mode_tv_desc_in.text =  city+area+shopAddress+"\n"+phone
    }

    private fun setService() {
        // Leaves every check box unticked when no mode is stored. Each mode is checked with a
        // substring test on the stored string.
        if (TextUtils.isEmpty(expressType)){
            return
        }
        if (expressType!!.contains(ShippingMode.STATE_0.value!!)){
            service_mode_checkbox_express.isChecked = true
        }
        if (expressType!!.contains(ShippingMode.STATE_1.value!!)){
            service_mode_checkbox_pick_up.isChecked = true
        }
        if (expressType!!.contains(ShippingMode.STATE_3.value!!)){
            service_mode_checkbox_in.isChecked = true
        }
        if (expressType!!.contains(ShippingMode.STATE_5.value!!)){
            service_mode_checkbox_intra_city.isChecked = true
        }

    }

    override fun onBackPressed() {
        back()
    }

    private fun back() {
        // Must run first so that the checks below see what is ticked now, not the value loaded in
        // initView.
        save()
        if (!TextUtils.isEmpty(expressType)) {
            if (expressType!!.contains(ShippingMode.STATE_0.value!!)) {
                // A chosen express mode needs a freight template; the toast keeps the user on this
                // screen.
                if (TextUtils.isEmpty(goodsCreateVo!!.expressId)){
                    showToast("请选择运费模板")
                    return
                }
            }
        }
        if (!TextUtils.isEmpty(expressType)) {
            if (expressType!!.contains(ShippingMode.STATE_1.value!!)) {
                // The pickup ids come from PickUpAddressActivity through onActivityResult.
                if (TextUtils.isEmpty(goodsCreateVo!!.selfPickUpIds)){
                    showToast("请选择自提点")
                    return
                }
            }
        }
        // Reached only when no mode is stored and none is ticked.
        if (TextUtils.isEmpty(expressType)){
            showToast("请选择配送方式")
            return
        }
        goodsCreateVo!!.expressType = expressType
        val intent = Intent()
        intent.putExtra("goodsCreateVo",goodsCreateVo)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    private fun save() {
        val express = service_mode_checkbox_express.isChecked
        val pickUp = service_mode_checkbox_pick_up.isChecked
        val mIn = service_mode_checkbox_in.isChecked
        val intraCity = service_mode_checkbox_intra_city.isChecked
        val list :MutableList<Int> = ArrayList()
        if (express) list.add(0)
        if (pickUp) list.add(1)
        if (mIn) list.add(3)
        if (intraCity) list.add(5)
        // With nothing ticked, expressType keeps its earlier value, so unticking every box does
        // not clear a mode that was loaded from the incoming object.
        if (list.isEmpty()) return
        val stringBuilder = StringBuilder()
        for (i in list) stringBuilder.append(i).append(",")
        // Example: express and intra-city ticked give [0, 5], "0,5," and then "0,5" once the
        // trailing comma is removed.
        expressType = stringBuilder.toString().substring(0, stringBuilder.length-1)
    }

    //到店自提
    private fun pickUp() {
        val intent = Intent(this, PickUpAddressActivity::class.java)
        intent.putExtra("goodsCreateVo",goodsCreateVo)
        // Both child screens use request code 1; onActivityResult does not tell them apart, since
        // both return the whole GoodsCreateVo.
        startActivityForResult(intent,1)
    }

    /**
     * 快递模版
     */
    private fun expressMode() {
        val intent = Intent(this, ExpressModeNewActivity::class.java)
        intent.putExtra("goodsCreateVo",goodsCreateVo)
        startActivityForResult(intent,1)
    }

    override fun showError(error: String?) {
        showToast(error)
    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled child screens leave the local object as it was. A successful one replaces it,
        // carrying the template or pickup ids that back() checks.
        if (resultCode == Activity.RESULT_OK){
            if (data!=null){
                goodsCreateVo =  data.getParcelableExtra("goodsCreateVo")
            }
        }
    }
}
