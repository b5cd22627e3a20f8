/*
 * Lets the seller pick pickup points for a goods item and hands the choice back inside the same
 * GoodsCreateVo it was started with. initView reads the incoming object and its comma-separated
 * selfPickUpIds, sets up the list, and requests page 1. The presenter reports each page to getData
 * or a failure to showError. getData appends rows and marks those whose id is already chosen.
 * back() gathers the adapter's current selection into selfPickUpIds and returns it with RESULT_OK,
 * for either the title back arrow or the system back key.
 */
package com.melrirex.seller.activity.goodsnew.more

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goodsnew.PickUpAddressAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.decorate.PickUpAddressPageModel
import com.melrirex.seller.model.decorate.PickUpAddressPageVo
import com.melrirex.seller.model.goods.GoodsCreateVo
import com.melrirex.seller.presenter.decorate.pickup.page.PickUpAddressPageImple
import com.melrirex.seller.presenter.decorate.pickup.page.PickUpAddressPageListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout
import kotlinx.android.synthetic.main.activity_pick_up_address.*

/**
 * 功能:到店自提
 */
class PickUpAddressActivity : BaseActivity(),PickUpAddressPageListener{
    private lateinit var pickUpAddressAdapter: PickUpAddressAdapter
    private lateinit var pickUpAddressPageImple: PickUpAddressPageImple
    // Comma-separated pickup ids: first copied from the incoming GoodsCreateVo, then overwritten
    // in back() when the adapter holds a selection.
    private var selfPickUpIds:String?=null
    private var goodsCreateVo:GoodsCreateVo?=null
    // Ids the adapter should show as selected; refreshData does not clear it, so the contains
    // check in getData is what stops an id being added twice.
    private var positionList:MutableList<Long>? = ArrayList()
    private var  itemList:MutableList<PickUpAddressPageModel.Data.X> = ArrayList()
    // One-based page index: loadMore raises it before the request, and a failed response lowers it
    // again.
    private var pageNo: Int = 1
    private val pageSize: Int = 20
    override fun getResourceId(): Int {
        return R.layout.activity_pick_up_address
    }

    override fun initView() {
        title_top_tv_name.text = "到店自提"
        // The !! throws if the caller started this screen without a "goodsCreateVo" extra.
        goodsCreateVo = intent.getParcelableExtra<GoodsCreateVo>("goodsCreateVo")!!
        selfPickUpIds =  goodsCreateVo!!.selfPickUpIds
        title_top_iv_back.setOnClickListener { back() }

        pickUpAddressAdapter = PickUpAddressAdapter(this, itemList)
        var map = HashMap<String,Int>()
        map["top_decoration"] = 2
        pick_up_address_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        pick_up_address_rv.layoutManager = LinearLayoutManager(this)
        pick_up_address_rv.adapter = pickUpAddressAdapter
        // Passes this as the listener, so results come back through getData, showError and the
        // request start/finish hooks below.
        pickUpAddressPageImple = PickUpAddressPageImple(this, this)
        initRefresh()
        requestForPickUpAddress()
    }
    private fun initRefresh() {
        pick_up_address_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                Handler().postDelayed({
                    refreshData()
                    pick_up_address_refresh.finishRefresh()
                }, 10)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // Incremented first so that requestForPickUpAddress asks for the next page;
                    // getData or showError undo this if the request fails.
                    pageNo++
                    requestForPickUpAddress()
                    pick_up_address_refresh.finishLoadMore()
                }, 10)
            }
        })
    }
    // Resets to page 1 and empties the list before the request, so a refresh shows only fresh rows
    // and does not append to the old ones.
    private fun refreshData() {
        pageNo = 1
        itemList.clear()
        pickUpAddressAdapter.notifyDataSetChanged()
        requestForPickUpAddress()
    }

    private fun requestForPickUpAddress() {
        val pickUpAddressPageVo = PickUpAddressPageVo()
        pickUpAddressPageVo.shopId = spUtils.getString("shopId")
        pickUpAddressPageImple.pickUpAddressPage(pageNo,pageSize,spUtils.getString("shopId"))
    }

    override fun getData(pickUpAddressPageModel: PickUpAddressPageModel) {
        if (pickUpAddressPageModel.code != "0") {
            // Lowering pageNo only when above 1 keeps it at least 1, so the next loadMore asks for
            // the same page again.
            if (pageNo > 1) pageNo--
            showToast(pickUpAddressPageModel.message)
            return
        }
        val data = pickUpAddressPageModel.data
        // With no rows, nothing is appended; after refreshData the list is already empty, so the
        // adapter just redraws an empty list.
        if (data.total == 0) {
            pickUpAddressAdapter.notifyDataSetChanged()
            return
        }
        // Example: selfPickUpIds "3,12" and page ids 1, 3 and 12 add 3 and 12 to positionList, but
        // not 1.
        if (!TextUtils.isEmpty(selfPickUpIds)) {
            val size = data.list.size
            for (i in 0 until size) {
                // compare whole ids so that e.g. "1" is not matched inside "12"
                if (selfPickUpIds!!.split(",").contains(data.list[i].id.toString()) && !positionList!!.contains(data.list[i].id)){
                    positionList!!.add(data.list[i].id)
                }
            }
        }
        itemList.addAll(pickUpAddressPageModel.data.list)
        // The same list object is handed over on every page, so ids matched on earlier pages stay
        // marked.
        pickUpAddressAdapter.setPositionList(positionList)
        pickUpAddressAdapter.notifyDataSetChanged()

    }
    override fun onBackPressed() {
        back()
    }

    private fun back() {
        // Example: adapter items 3 and 12 build "3,12,", and the substring drops the trailing
        // comma to give "3,12".
        if (pickUpAddressAdapter.item!=null&&pickUpAddressAdapter.item.isNotEmpty()){
            val stringBuilder = StringBuilder()
            for (i in pickUpAddressAdapter.item){
                stringBuilder.append(i).append(",")
            }
            selfPickUpIds = stringBuilder.toString().substring(0,stringBuilder.length-1)
        }
        // If the adapter has no selection, the id string read in initView goes back unchanged.
        goodsCreateVo!!.selfPickUpIds = selfPickUpIds
        val intent = Intent()
        intent.putExtra("goodsCreateVo",goodsCreateVo)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }
    override fun showError(error: String?) {
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun onRequestStart() {

    }

    override fun onRequestFinish() {
    }
}
