/*
 * Loads the shop's share-reward settings and shows them as a vertical list. initView registers
 * with EventBus, builds the adapter over the shared item list, and sends the request keyed by the
 * stored shopId. The presenter answers through getData, which fills two fixed rows and refreshes
 * the adapter, or through showError. A SHARE_UPDATE_SUCC event clears the list and requests again,
 * and onDestroy unregisters from the bus.
 */
package com.melrirex.seller.activity.marketing.share

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.ShareRewardAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.share.ShareRewardInfoModel
import com.melrirex.seller.presenter.shareReward.info.ShareRewardInfoImple
import com.melrirex.seller.presenter.shareReward.info.ShareRewardInfoListener
import java.util.ArrayList
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

//趣分享，分享奖励管理
class ShareManageActivity : BaseActivity(), View.OnClickListener, ShareRewardInfoListener {

    private var shareRewardAdapter: ShareRewardAdapter? = null

    private var shareRewardInfoImple: ShareRewardInfoImple? = null

    /**
     * This is the same list instance the adapter was built with, so changes here appear after
     * notifyDataSetChanged; assigning a new list would leave the adapter on the old one.
     */
    private var itemList: MutableList<MutableMap<String, Any>>? = null

    private val REQUEST_CODE: Int = 1

    override fun isTitleBarShown():Boolean{
        return true
    }

    override fun getResourceId(): Int {
        return  R.layout.activity_share_manage
    }

    override fun initView(){
        // Matched by the unregister in onDestroy, so bus events stop reaching this activity once
        // it is destroyed.
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.title_top_tv_name).setText("趣分享")
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        shareRewardInfoImple = ShareRewardInfoImple(this, this)
        itemList = ArrayList()
        shareRewardAdapter = ShareRewardAdapter(this,itemList!!)
        findViewById<RecyclerView>(R.id.share_manage_rv).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.share_manage_rv).setAdapter(shareRewardAdapter)
        requestForInfo()
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.title_top_iv_back -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun requestForInfo() {
        // Results come back through getData or showError on this activity, which was passed to the
        // presenter as its listener.
        shareRewardInfoImple!!.shareRewardInfo(spUtils.getString("shopId"))
    }


    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getData(shareRewardInfoModel: ShareRewardInfoModel) {
        // Only code "0" is handled; any other code leaves the list unchanged and shows nothing.
        if (shareRewardInfoModel.code == "0") {
            // Two placeholder rows with empty Bundles are added first, so set(0) and set(1) below
            // always have a slot; set on an empty list would throw IndexOutOfBoundsException.
            for (i in 0..1) {
                val map = HashMap<String,Any>()
                map.put("bundle",Bundle())
                itemList!!.add(map)
            }
            for (i in 0..shareRewardInfoModel.data.size-1) {
                val bundle = Bundle()
                var type = ""
                // If a field access throws, the trace is printed and the partly filled bundle is
                // still placed; if it fails at the first line, type stays "" and the entry is
                // dropped.
                try {
                    type = shareRewardInfoModel.data[i].shareType
                    bundle.putInt("id", shareRewardInfoModel.data[i].id)
                    bundle.putInt("pension", shareRewardInfoModel.data[i].pension)
                    bundle.putInt("pensionNum", shareRewardInfoModel.data[i].pensionNum)
                    bundle.putInt("pensionedNum", shareRewardInfoModel.data[i].pensionedNum)
                    bundle.putInt("couponTypeId", shareRewardInfoModel.data[i].couponTypeId)
                    bundle.putInt("couponNum", shareRewardInfoModel.data[i].couponNum)
                    bundle.putInt("couponedNum", shareRewardInfoModel.data[i].couponedNum)
                    bundle.putInt("balance", shareRewardInfoModel.data[i].balance)
                    bundle.putInt("balanceNum", shareRewardInfoModel.data[i].balanceNum)
                    bundle.putInt("balancedNum", shareRewardInfoModel.data[i].balancedNum)
                    bundle.putString("shareType", shareRewardInfoModel.data[i].shareType)
                    bundle.putString("couponTypeName", shareRewardInfoModel.data[i].couponTypeName)
                    bundle.putString("rewardMan", shareRewardInfoModel.data[i].rewardMan)
                    bundle.putString("state", shareRewardInfoModel.data[i].state)
                } catch(e: Exception) {
                    e.printStackTrace()
                }
                var map = HashMap<String,Any>()
                map.put("bundle",bundle)
                // Rows are placed by type, not by response order: a response of [register,
                // consume] still puts consume in row 0. Other types are ignored, and a later entry
                // with the same type overwrites an earlier one.
                when(type){
                    "consume" -> itemList!!.set(0,map)
                    "register" -> itemList!!.set(1,map)
                }
            }
            shareRewardAdapter!!.notifyDataSetChanged()
        }
    }


    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        when(myEventBusEvent.message) {
            ActivityType.SHARE_UPDATE_SUCC.name -> {
                // Clearing is needed because getData always appends two new placeholder rows;
                // without it the list would grow to four rows after the first refresh.
                itemList!!.clear()
                shareRewardAdapter!!.notifyDataSetChanged()
                requestForInfo()
            }
        }
    }

}
