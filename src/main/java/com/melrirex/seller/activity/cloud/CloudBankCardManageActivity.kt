/*
 * Shows the shop's bank cards in a RecyclerView. initView hands one mutable list to the adapter
 * and loads it by sending a list request with SHOP identity and the stored shop id. getData turns
 * each returned card into a map with its id, type, number, bank name, shop id and a logo looked up
 * from the bank name, then notifies the adapter. The adapter's refresh callback and a
 * CLOUD_BANK_CARD_ADD_SUCC event both clear the list, notify the adapter and request it again. The
 * activity stays registered on EventBus from initView until onDestroy.
 */
package com.melrirex.seller.activity.cloud

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.CloudBankCardManageRecyclerAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.cloud.CloudBankCardListModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.presenter.cloud.bankCardList.CloudBankCardListImple
import com.melrirex.seller.presenter.cloud.bankCardList.CloudBankCardListListener
import com.melrirex.seller.util.BankUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CloudBankCardManageActivity : BaseActivity(),
    CloudBankCardListListener {

    private lateinit var cloudBankCardListImple: CloudBankCardListImple

    private lateinit var cloudBankCardManageRecyclerAdapter: CloudBankCardManageRecyclerAdapter
    /**
     * The list given to the adapter in initView; getData adds rows to it and each reload path
     * clears it first.
     */
    private var itemList: MutableList<MutableMap<String,Any?>>? = null

    override fun initView() {
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.title_top_tv_name).text = "\u94f6\u884c\u5361"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })

        cloudBankCardListImple = CloudBankCardListImple(this,this)

        // Created before the adapter, because the adapter is built from it.
        itemList = ArrayList()
        cloudBankCardManageRecyclerAdapter = CloudBankCardManageRecyclerAdapter(this, itemList!!)
        findViewById<RecyclerView>(R.id.cloud_bank_card_manage_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.cloud_bank_card_manage_rv).adapter = cloudBankCardManageRecyclerAdapter

        addListener()

        // First load of the list, sent when the screen is set up.
        requestForBankCardList()

    }

    private fun addListener() {
        cloudBankCardManageRecyclerAdapter.setOnRefreshListener(object : CloudBankCardManageRecyclerAdapter.OnRefreshListener{
            override fun onRefresh() {
                // Clearing before the new request keeps rows from repeating: with two cards shown,
                // a reload without the clear would append the same two again and show four.
                itemList!!.clear()
                cloudBankCardManageRecyclerAdapter.notifyDataSetChanged()
                requestForBankCardList()
            }
        })

    }

    override fun getResourceId() = R.layout.activity_cloud_bank_card_manage

    /**
     * No loading view is shown for the bank card request.
     */
    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getData(cloudBankCardListModel: CloudBankCardListModel) {
        if ("0" != cloudBankCardListModel.code) {
            showToast(cloudBankCardListModel.message)
        } else {
            // On null or empty data no rows are added; the adapter is still notified so any
            // earlier clear is shown.
            if (cloudBankCardListModel.data != null && !cloudBankCardListModel.data!!.isEmpty()) {
                for (cloudBankCardData in cloudBankCardListModel.data!!) {
                    var item: MutableMap<String, Any?> = HashMap()
                    item["shopId"] = spUtils.getString("shopId")
                    item["id"] = cloudBankCardData.id
                    item["cardType"] = cloudBankCardData.cardType
                    item["bankCardNo"] = cloudBankCardData.bankCardNo
                    item["bankName"] = cloudBankCardData.bankName
                    // The logo comes from BankUtil using the bank name returned by the server.
                    item["bankLogo"] = BankUtil.getBankLogoByName(this, cloudBankCardData.bankName)
                    itemList!!.add(item)
                }
                cloudBankCardManageRecyclerAdapter.notifyDataSetChanged()
            } else {
                cloudBankCardManageRecyclerAdapter.notifyDataSetChanged()
            }

        }
    }

    private fun requestForBankCardList() {
        // Same request fields as on first load: SHOP identity and the shop id kept in spUtils.
        val requestMap: MutableMap<String, Any?> = HashMap()
        requestMap.put("identity",IdentityType.SHOP.name)
        requestMap.put("relateId",spUtils.getString("shopId"))

        cloudBankCardListImple.cloudBankCardList(requestMap)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register in initView so the bus does not keep delivering to a destroyed
        // screen.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 处理接收到的事件
     */
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // A card added on another screen triggers the same clear-and-reload as the adapter's
        // refresh callback; other messages are ignored.
        when (myEventBusEvent.message) {
            ActivityType.CLOUD_BANK_CARD_ADD_SUCC.name -> {
                itemList!!.clear()
                cloudBankCardManageRecyclerAdapter.notifyDataSetChanged()
                requestForBankCardList()
            }
        }
    }

}
