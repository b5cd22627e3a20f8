/*
 * Shows a paged list of coupon types for the current shop, filtered by state "0", with
 * pull-to-refresh and load-more. initView builds the list and adapter, then asks
 * CouponTypeListImple for page 1; results come back through the CouponTypeListListener callbacks,
 * where getData turns each entry into a row. Refresh and load-more wait one second, then adjust
 * pageNo and request again. pageNo is shared by every path: refresh and the COUPON_UPDATE_SUCC
 * event reset it to 1, load-more raises it, and failures step it back.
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

import kotlinx.android.synthetic.main.fragment_coupon1.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class Coupon1Fragment : BaseFragment(), CouponTypeListListener {

    private lateinit var couponTypeListImple: CouponTypeListImple
    /**
     * Rows shown by couponAdapter; this same list object is handed to the adapter in initView, so
     * code mutates it in place and then calls notifyDataSetChanged.
     */
    private lateinit var itemList: MutableList<Map<String, Any?>>
    /**
     * 1-based page of the last request; it stays at 1 or above because every decrement is guarded
     * by pageNo > 1.
     */
    private var pageNo = 1
    private var pageSize = 10
    private lateinit var couponAdapter: CouponAdapter

    override fun getResourceId(): Int = R.layout.fragment_coupon1


    private fun initRefresh() {
        coupon1_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {

                // The one-second wait comes before the reload; the list is cleared and pageNo
                // reset only when the callback runs.
                Handler().postDelayed({
                    // getView() returns null once onDestroyView has run, so a callback that fires
                    // after the view is gone returns early instead of touching the synthetic view
                    // references.
                    if (view == null) return@postDelayed
                    itemList.clear()
                    couponAdapter.notifyDataSetChanged()
                    pageNo = 1
                    requestForCouponTypeList()
                    coupon1_refresh.finishRefresh()
                }, 1000)
            }

            override fun loadMore() {

                Handler().postDelayed({
                    if (view == null) return@postDelayed
                    // Moves to the next page before requesting it; getData or showError steps it
                    // back if that page fails.
                    pageNo++
                    requestForCouponTypeList()
                    // 加载数据完成,需调用。刷新状态
                    coupon1_refresh.finishLoadMore()
                }, 1000)
            }
        })
    }

    /**
     * Sends paging values and filter values as two separate maps: pageNo and pageSize go in p, the
     * saved shopId and the state filter in m.
     */
    private fun requestForCouponTypeList() {


        val p=HashMap<String,Any>()
        p["pageNo"]=pageNo
        p["pageSize"]=pageSize

        val m=HashMap<String,Any>()
        m["shopId"]=spUtils.getString("shopId")
        m["state"]="0"

        couponTypeListImple.couponTypeList(p,m)
    }

    /**
     * Appends the returned entries to itemList. Refresh and the update event clear the list first,
     * so only load-more results build on earlier pages.
     */
    override fun getData(couponTypeListModel: CouponTypeListModel) {
        if("0" !=couponTypeListModel.code){
            // Rolls back the load-more increment so the same page is asked for again, e.g.
            // load-more raises 2 to 3, the reply fails, pageNo returns to 2, and the next
            // load-more requests 3 again.
            if (pageNo > 1) pageNo--
            return
        }

        // With no results, only redraws, which shows the list cleared by refresh or the update
        // event as empty.
        if(couponTypeListModel.data.total==0){
            couponAdapter.notifyDataSetChanged()
            return
        }

        for (i in 0 until couponTypeListModel.data.list.size){

            val bundle= Bundle()
            // A null couponType is stored as an empty string; the other string fields are put as
            // they arrive.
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
            // Each row is a map that holds a single entry, the Bundle under the key "bundle".
            map["bundle"]=bundle
            itemList.add(map)
        }

        couponAdapter.notifyDataSetChanged()

    }


    override fun onRequestStart() {
        mLoading_view.show()
    }

    override fun onRequestFinish() {
        mLoading_view.dismiss()
    }

    /**
     * Same page rollback as a non-"0" code in getData, then shows the message.
     */
    override fun showError(error: String) {
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun initView(view: View) {
        // Registered on every view creation and unregistered in onDestroyView, so the subscription
        // lasts as long as the view.
        EventBus.getDefault().register(this)

        couponTypeListImple=CouponTypeListImple(activity,this)
        itemList= mutableListOf()

        val spaceMaps: MutableMap<String, Int> =HashMap()
        spaceMaps["bottom_decoration"] = 50 // 设置底部间隔
        coupon1_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(spaceMaps))
        couponAdapter= CouponAdapter(activity,itemList)
        coupon1_rv.layoutManager= LinearLayoutManager(activity)
        coupon1_rv.adapter=couponAdapter

        initRefresh()
        requestForCouponTypeList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent){
        // Any coupon change reported through ActivityType.COUPON_UPDATE_SUCC reloads from page 1
        // right away, without the one-second delay used by pull-to-refresh.
        if(myEventBusEvent.message==ActivityType.COUPON_UPDATE_SUCC.name){ //操作成功，刷新数据
            itemList.clear()
            couponAdapter.notifyDataSetChanged()
            pageNo=1
            requestForCouponTypeList()
        }
    }

}
