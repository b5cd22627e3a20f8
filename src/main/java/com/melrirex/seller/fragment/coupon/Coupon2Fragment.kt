/*
 * Shows a paged list of coupon types for the current shop, filtered by state "1", in the same way
 * as the state "0" list. initView sets up the RecyclerView and requests page 1;
 * CouponTypeListImple answers through getData or showError. Refresh, load-more and the
 * COUPON_UPDATE_SUCC event all change the shared pageNo before a new request. The delayed refresh
 * and load-more work goes through a single Handler, which onDestroyView clears so no queued
 * callback runs after the view is destroyed.
 */
package com.melrirex.seller.fragment.coupon

import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.CouponAdapter
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.base.BaseFragment
import com.melrirex.seller.model.coupon.CouponTypeListModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.presenter.couponType.list.CouponTypeListImple
import com.melrirex.seller.presenter.couponType.list.CouponTypeListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener

import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_coupon2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class Coupon2Fragment : BaseFragment(), CouponTypeListListener {

    private lateinit var couponTypeListImple: CouponTypeListImple
    /**
     * Rows for couponAdapter; this same list object is passed to the adapter, so code mutates it
     * in place and then notifies.
     */
    private lateinit var itemList: MutableList<Map<String, Any?>>
    /**
     * 1-based page of the last request; decrements are guarded so it never drops below 1.
     */
    private var pageNo = 1
    private var pageSize = 10
    /**
     * One Handler owns both delayed callbacks, so removeCallbacksAndMessages(null) in
     * onDestroyView can cancel whichever is still pending.
     */
    private val handler = Handler()
    private lateinit var couponAdapter: CouponAdapter

    override fun getResourceId(): Int = R.layout.fragment_coupon2


    private fun initRefresh() {
        coupon2_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {

                // Runs one second after the gesture; clearing, resetting to page 1 and requesting
                // all happen inside the callback.
                handler.postDelayed({
                    itemList.clear()
                    couponAdapter.notifyDataSetChanged()
                    pageNo = 1
                    requestForCouponTypeList()
                    coupon2_refresh.finishRefresh()
                }, 1000)
            }

            override fun loadMore() {

                handler.postDelayed({
                    // Moves to the next page; a failed reply steps it back in getData or
                    // showError.
                    pageNo++
                    requestForCouponTypeList()
                    // 加载数据完成,需调用。刷新状态
                    coupon2_refresh.finishLoadMore()
                }, 1000)
            }
        })
    }

    private fun requestForCouponTypeList() {


        val p=HashMap<String,Any>()
        p["pageNo"]=pageNo
        p["pageSize"]=pageSize

        val m=HashMap<String,Any>()
        m["shopId"]=spUtils.getString("shopId")
        // Filter value "1" is what sets this list apart from the state "0" list.
        m["state"]="1"

        couponTypeListImple.couponTypeList(p,m)
    }

    /**
     * Appends entries to itemList and redraws, including when the list is empty, which shows a
     * cleared list as empty.
     */
    override fun getData(couponTypeListModel: CouponTypeListModel) {
        if("0" !=couponTypeListModel.code){
            // Undoes the load-more increment, e.g. 3 back to 2, so the next load-more asks for
            // page 3 again.
            if (pageNo > 1) pageNo--
            return
        }

        for (i in 0 until couponTypeListModel.data.list.size){

            val bundle= Bundle()
            // A null couponType becomes an empty string; other fields are stored as received.
            bundle.putString("couponType",couponTypeListModel.data.list[i].couponType?:"")
            bundle.putString("couponTypeName",couponTypeListModel.data.list[i].couponTypeName)
            bundle.putString("validDateStart",couponTypeListModel.data.list[i].validDateStart)
            bundle.putString("validDateEnd",couponTypeListModel.data.list[i].validDateEnd)
            bundle.putString("shopId",couponTypeListModel.data.list[i].shopId)
            bundle.putString("state",couponTypeListModel.data.list[i].state)
            bundle.putInt("couponTypeId",couponTypeListModel.data.list[i].couponTypeId)
            bundle.putInt("validDate",couponTypeListModel.data.list[i].validDate)
            bundle.putInt("number",couponTypeListModel.data.list[i].number)
            bundle.putInt("receivedNumber",couponTypeListModel.data.list[i].receivedNumber)
            bundle.putDouble("reachAmount",couponTypeListModel.data.list[i].reachAmount)
            bundle.putDouble("reduceAmount",couponTypeListModel.data.list[i].reduceAmount)
            bundle.putDouble("cashAmount",couponTypeListModel.data.list[i].cashAmount)
            bundle.putDouble("discountRate",couponTypeListModel.data.list[i].discountRate)
            bundle.putDouble("consumeAmount",couponTypeListModel.data.list[i].consumeAmount)

            val map=HashMap<String,Any?>()
            // Each row map holds only the Bundle, under the key "bundle".
            map["bundle"]=bundle
            itemList.add(map)
        }

        couponAdapter.notifyDataSetChanged()

    }


    /**
     * No loading indicator is shown for this list; both request hooks are empty.
     */
    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun showError(error: String) {
        // Same rollback as a non-"0" code, then shows the error text.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun initView(view: View) {

        EventBus.getDefault().register(this)

        couponTypeListImple=CouponTypeListImple(activity,this)
        itemList= mutableListOf()

        val spaceMaps: MutableMap<String, Int> =HashMap()
        spaceMaps["bottom_decoration"] = 50 // 设置底部间隔
        coupon2_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(spaceMaps))
        couponAdapter= CouponAdapter(activity,itemList)
        coupon2_rv.layoutManager= LinearLayoutManager(activity)
        coupon2_rv.adapter=couponAdapter

        initRefresh()
        requestForCouponTypeList()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every callback and message queued on this handler, so a pending
        // refresh or load-more never touches the destroyed view.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent){
        // Reloads from page 1 at once when a coupon update is reported through
        // ActivityType.COUPON_UPDATE_SUCC.
        if(myEventBusEvent.message== ActivityType.COUPON_UPDATE_SUCC.name){ //操作成功，刷新数据
            itemList.clear()
            couponAdapter.notifyDataSetChanged()
            pageNo=1
            requestForCouponTypeList()
        }
    }

}
