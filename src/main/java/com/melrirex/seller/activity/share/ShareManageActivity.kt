/*
 * Loads a shop's share-reward settings and shows them as a two-row list. initView registers with
 * EventBus, builds the adapter over itemList and asks ShareRewardInfoImple for the rewards of the
 * "shopId" stored in spUtils. The result comes back through getData, which fills itemList and
 * refreshes the adapter. A SHARE_UPDATE_SUCC event empties the list and repeats the request. The
 * EventBus registration from initView is undone in onDestroy.
 */
package com.melrirex.seller.activity.share

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.ShareRewardAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.share.ShareRewardInfoModel
import com.melrirex.seller.presenter.shareReward.info.ShareRewardInfoImple
import com.melrirex.seller.presenter.shareReward.info.ShareRewardInfoListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ShareManageActivity : BaseActivity(),View.OnClickListener,ShareRewardInfoListener {

    lateinit var  shareRewardInfoImple: ShareRewardInfoImple
    lateinit var shareRewardAdapter: ShareRewardAdapter
    /**
     * This is the same list object handed to the adapter in initView, so it is changed in place
     * and never reassigned; each entry maps "bundle" to a Bundle of one reward's fields.
     */
    lateinit var itemList : MutableList<MutableMap<String, Any?>>
    val REQUEST_CODE = 1
    private fun requestForInfo() {
        shareRewardInfoImple.shareRewardInfo(spUtils.getString("shopId"))
    }

    override fun getData(shareRewardInfoModel: ShareRewardInfoModel) {
        // Any code other than "0" leaves the list unchanged and shows no error.
        if("0" != shareRewardInfoModel.code) return
        // Two fixed slots: index 0 holds the "consume" reward, index 1 the "register" reward
        for (i in 0..1){
            val item = HashMap<String, Any?>()
            // A slot that no returned entry matches keeps this empty Bundle, so the list still
            // holds two entries.
            item["bundle"] = Bundle()
            itemList.add(item)
        }
        for (i in 0 until  shareRewardInfoModel.data.size){
            val bundle = Bundle()
            var shareType= ""
            // If reading a field throws, the bundle keeps only the fields put before the failure,
            // and shareType may stay empty, which means the item is dropped below.
            try {
                shareType = shareRewardInfoModel.data[i].shareType
                bundle.putInt("id",shareRewardInfoModel.data[i].id)
                bundle.putInt("pension",shareRewardInfoModel.data[i].pension)
                bundle.putInt("pensionNum",shareRewardInfoModel.data[i].pensionNum)
                bundle.putInt("pensionedNum",shareRewardInfoModel.data[i].pensionedNum)
                bundle.putInt("couponTypeId",shareRewardInfoModel.data[i].couponTypeId)
                bundle.putInt("couponNum",shareRewardInfoModel.data[i].couponNum)
                bundle.putInt("couponedNum",shareRewardInfoModel.data[i].couponedNum)
                bundle.putInt("balance",shareRewardInfoModel.data[i].balance)
                bundle.putInt("balanceNum",shareRewardInfoModel.data[i].balanceNum)
                bundle.putInt("balancedNum",shareRewardInfoModel.data[i].balancedNum)
                bundle.putString("shareType",shareRewardInfoModel.data[i].shareType)
                bundle.putString("couponTypeName",shareRewardInfoModel.data[i].couponTypeName)
                bundle.putString("rewardMan",shareRewardInfoModel.data[i].rewardMan)
                bundle.putString("state",shareRewardInfoModel.data[i].state)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val item = HashMap<String, Any?>()
            item["bundle"] = bundle
            // Types other than "register" and "consume" are ignored, and a later entry of the same
            // type overwrites the earlier one. For example, data [consume A, register B, consume
            // C] ends with slots [C, B].
            when(shareType){
                "register" ->{
                    itemList.set(1,item)
                }
                "consume" -> {
                    itemList.set(0,item)
                }
            }
        }
        shareRewardAdapter.notifyDataSetChanged()
    }

    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getResourceId(): Int = R.layout.activity_share_manage

    override fun isTitleBarShown(): Boolean = true

    override fun initView() {
        EventBus.getDefault().register(this)
        val title :TextView= findViewById(R.id.title_top_tv_name)
        title.setText("趣分享")
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        shareRewardInfoImple = ShareRewardInfoImple(this,this)
        itemList = ArrayList()
        shareRewardAdapter = ShareRewardAdapter(this,itemList)
        findViewById<RecyclerView>(R.id.share_manage_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.share_manage_rv).adapter = shareRewardAdapter
        // This call comes last because getData writes into itemList and the adapter, so both must
        // exist first.
        requestForInfo()
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * With no threadMode given, EventBus uses its default posting mode, so this handler runs on
     * whichever thread posted the event.
     */
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        when(myEventBusEvent.getMessage()){
            ActivityType.SHARE_UPDATE_SUCC.name -> {
                // The list must be cleared because getData appends two new slots on each call.
                // Without this, the replies would overwrite indexes 0 and 1, and empty
                // placeholders would pile up after them.
                itemList.clear()
                shareRewardAdapter.notifyDataSetChanged()
                requestForInfo()
            }
        }
    }
}
