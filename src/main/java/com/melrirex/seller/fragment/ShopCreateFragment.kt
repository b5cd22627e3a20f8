/*
 * Shows two tiles for opening a shop, one with a license and one without, and routes taps using a
 * state fetched from the server. Every onResume sends providerId and customerId through
 * LastShopInfoImple, which calls back getData. A response with code "0" stores data.state in the
 * state field. onClick reads that field: -1 sends either tile to ShopApplySussActivity, and any
 * other value, including the starting -10 before any response arrives, opens the matching create
 * activity with the OPEN shop type.
 */
package com.melrirex.seller.fragment

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import com.melrirex.seller.R
import com.melrirex.seller.activity.setUpShop.ShopApplySussActivity
import com.melrirex.seller.activity.setUpShop.ShopCreateHaveLicense1Activity
import com.melrirex.seller.activity.setUpShop.ShopCreateNoLicense1Activity
import com.melrirex.seller.base.BaseFragment
import com.melrirex.seller.model.enumE.OpenShopType
import com.melrirex.seller.model.enumE.ShopIdentity
import com.melrirex.seller.model.setUpShop.LastShopInfoModel
import com.melrirex.seller.presenter.setUpShop.lastShopInfo.LastShopInfoImple
import com.melrirex.seller.presenter.setUpShop.lastShopInfo.LastShopInfoListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager

import java.util.TreeMap

class ShopCreateFragment : BaseFragment(), View.OnClickListener, LastShopInfoListener {
    private var lastShopInfoImple: LastShopInfoImple? = null
    /**
     * Starts at -10 until a successful getData overwrites it; onClick only checks whether it
     * equals -1.
     */
    private var state = -10

    override fun initView(v: View) {

        requireView().findViewById<RelativeLayout>(R.id.shop_create_rl_have).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.shop_create_rl_no).setOnClickListener(this)

        // requestForShopInfo dereferences this presenter with !!, so it must exist before onResume
        // sends the first request.
        lastShopInfoImple = LastShopInfoImple(activity, this)
    }


    override fun getResourceId(): Int {
        return R.layout.fragment_shop_create
    }

    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    override fun showError(error: String) {
        showToast(error)
    }

    private fun requestForShopInfo() {
        val map = TreeMap<String, Any>()
        map["providerId"] = Constants.PROVIDER_ID
        // Both !! operators throw if spUtils is null or no customerId is stored; the TreeMap keeps
        // the parameters sorted by key.
        map["customerId"] = spUtils?.getString("customerId")!!
        lastShopInfoImple!!.lastShopInfo(map)
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume refreshes state each time the user comes back to this screen,
        // for example after leaving one of the create activities.
        requestForShopInfo()
    }

    override fun onClick(v: View) {
        try {
            when (v.id) {
                R.id.shop_create_rl_have ->{

                // A state of -1 sends both tiles to ShopApplySussActivity instead of starting a
                // create flow.
                if (state == -1){
                    OpenActManager.get().goActivity(activity,ShopApplySussActivity::class.java)
                }else{
                    startActivity(Intent(activity, ShopCreateHaveLicense1Activity::class.java).putExtra("openShopType", OpenShopType.OPEN.name))
                }
            }
                R.id.shop_create_rl_no -> {
                    if (state == -1){
                        OpenActManager.get().goActivity(activity,ShopApplySussActivity::class.java)
                    }else{
                        startActivity(Intent(activity, ShopCreateNoLicense1Activity::class.java).putExtra("openShopType", OpenShopType.OPEN.name).putExtra("shopIdentity", ShopIdentity.VIRTUAL.name))
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getData(lastShopInfoModel: LastShopInfoModel) {
        // Any code other than "0" shows the server message and leaves state unchanged.
        if("0" != lastShopInfoModel.code){
            showToast(lastShopInfoModel.message)
            return
        }
            // If reading data.state throws, the exception is only printed and the previous state
            // stays in effect.
            try {
                lastShopInfoModel.data.state
                state = lastShopInfoModel.data.state
            } catch (e: Exception) {
                e.printStackTrace()
            }


    }
}
