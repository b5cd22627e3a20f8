/*
 * Shows a shop's business-hour entries and an open/closed switch. initView reads the starting
 * state, binds itemList to the RecyclerView adapter, wires the listeners and requests the list.
 * The list reply fills itemList, which the adapter displays, and weekList, which is passed to the
 * add/edit screen. Toggling the switch sends shopId and state to the update presenter; its reply
 * either applies the new state through setData or flips it back with revertState. An EventBus
 * event or the adapter's refresh callback clears both lists and reloads them.
 */
package com.melrirex.seller.activity.shopInfo.servicetime

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.ServiceTimeAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.shop.ShopInfoUpdateModel
import com.melrirex.seller.model.shop.servicetime.ServiceTimeListModel
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateImple
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateListener
import com.melrirex.seller.presenter.shop.servicetime.list.ServiceTimeListImple
import com.melrirex.seller.presenter.shop.servicetime.list.ServiceTimeListListener
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_service_time.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ServiceTimeActivity : BaseActivity(), ServiceTimeListListener, ShopInfoUpdateListener {
    private var serviceTimeAdapter: ServiceTimeAdapter? = null
    private var serviceTimeListImple: ServiceTimeListImple? = null
    private var shopInfoUpdateImple: ShopInfoUpdateImple? = null

    /**
     * This instance is handed to the adapter in initView, so it is only changed in place
     * (clear/addAll); assigning a new list would leave the adapter showing the old one.
     */
    private var itemList: MutableList<ServiceTimeListModel.Data> = ArrayList()
    private var weekList: MutableList<Int> = ArrayList()  //已有营业时间的星期列表
    /**
     * 1 means open and 2 means closed; a switch click sets it before the server answers.
     */
    private var state: Int = 1

    //添加监听器
    private fun addListener() {
        service_time_switch_state.setOnClickListener {
            // isChecked already holds the toggled value here, so turning the switch off yields
            // state 2, which is sent; a failed reply restores 1 through revertState.
            state = if (service_time_switch_state.isChecked) 1 else 2
            val requestMap = HashMap<String, Any>()
            requestMap["shopId"] = spUtils.getString("shopId")
            requestMap["state"] = state
            requestForUpdateShopInfo(requestMap)
        }
        serviceTimeAdapter!!.setOnRefreshListener(object : ServiceTimeAdapter.OnRefreshListener {
            override fun onRefresh() {
                refreshData()
            }
        })
        serviceTimeAdapter!!.setOnEditClickListener(object : ServiceTimeAdapter.OnEditClickListener {
            override fun onEditClick(view: View?, position: Int) {
                val intent = Intent(this@ServiceTimeActivity, ServiceTimeAddActivity::class.java)
                intent.putExtra("addService", false)
                intent.putExtra("weekList", weekList as Serializable)  //星期列表
                // position indexes itemList directly because the adapter renders this same list.
                intent.putExtra("data", itemList[position]) //营业时间数据

                startActivityForResult(intent, 1)
            }
        })
    }

    //新建时间
    private fun addServiceTime() {
        val weekSize = weekList.size
        // weekList holds distinct weekday numbers already used by some entry, so with seven of
        // them no new entry is opened; the edit path has no such check.
        if (weekSize>=7){
            showToast("星期数已满，无法新建")
            return
        }
        val intent = Intent(this@ServiceTimeActivity, ServiceTimeAddActivity::class.java)
        intent.putExtra("weekList", weekList as Serializable)  //星期列表
        startActivityForResult(intent, 1)
    }

    private fun refreshData() {
        // Both lists are emptied first because getData only appends to them; otherwise a reload
        // would duplicate entries.
        itemList.clear()
        weekList.clear()
        requestForServiceTime()
    }

    //请求服务时间
    private fun requestForServiceTime() {
        serviceTimeListImple!!.serviceTimeList(spUtils.getString("shopId"))
    }

    //修改营业状态
    private fun requestForUpdateShopInfo(requestMap: Map<String, Any>) {
        shopInfoUpdateImple!!.updateShopInfo(requestMap)
    }

    private fun setData(isOpen: Boolean) {
        if (isOpen) {
            service_time_tv_state.text = "营业中"
            service_time_tv_tips.text = "1.店铺状态营业中，营业时间才能生效\n" +
                    "2.所有设置的营业时间会同时生效\n" +
                    "3.歇业状态可访问，不能下单，请根据营业业务场景设置"
            service_time_ll_open.visibility = View.VISIBLE
            title_top_tv_right.visibility=View.VISIBLE
        } else {
            service_time_tv_state.text = "停业中"
            service_time_tv_tips.text = "注:店铺暂停营业"
            service_time_ll_open.visibility = View.GONE
            title_top_tv_right.visibility=View.GONE
        }
    }

    override fun getData(serviceTimeListModel: ServiceTimeListModel) {
        // Only code "0" counts as success; any other code shows the message and redraws whatever
        // itemList holds, which is empty after refreshData.
        if ("0"!=serviceTimeListModel.code){
            showToast(serviceTimeListModel.message)
            serviceTimeAdapter!!.notifyDataSetChanged()
            return
        }
        if (serviceTimeListModel.data==null||serviceTimeListModel.data.isEmpty()){
            serviceTimeAdapter!!.notifyDataSetChanged()
            // An empty or missing list shows the placeholder view instead of rows.
            service_time_ll_default.visibility= View.VISIBLE
            return
        }else{
            service_time_ll_default.visibility= View.GONE
        }
        for (x in serviceTimeListModel.data){
            // weekbatch is split on commas; entries "1,3,5" and "3,6" give weekList [1, 3, 5, 6],
            // since each number is added once.
            val weekList1 = x.weekbatch.split(",")
            for (weekNum in weekList1){
                val weekInt = weekNum.toInt()
                if (!weekList.contains(weekInt)){
                    weekList.add(weekInt)
                }
            }
        }
        itemList.addAll(serviceTimeListModel.data)
        serviceTimeAdapter!!.notifyDataSetChanged()
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        title_top_tv_name.text = "营业时间"
        title_top_iv_back.setOnClickListener {
            finish()
        }
        title_top_tv_right.text="新建"
        title_top_tv_right.visibility=View.VISIBLE
        title_top_tv_right.setOnClickListener {
            addServiceTime()
        }
        // Defaults to 1 (open) when the caller passes no state.
        state = intent.getIntExtra("state", 1) //营业

        serviceTimeAdapter = ServiceTimeAdapter(this, itemList)
        service_time_rv.addItemDecoration(
                RecyclerViewSpacesItemDecoration(
                        hashMapOf(Pair("top_decoration", 30))
                ))
        service_time_rv.layoutManager = LinearLayoutManager(this)
        service_time_rv.adapter = serviceTimeAdapter

        serviceTimeListImple = ServiceTimeListImple(this, this)
        shopInfoUpdateImple = ShopInfoUpdateImple(this, this)
        // addListener dereferences serviceTimeAdapter with !!, so it must run after the adapter is
        // created.
        addListener()
        // Setting isChecked from code does not fire the click listener, so no update request is
        // sent during setup.
        service_time_switch_state.isChecked = state == 1 //是否营业按钮
        setData(state == 1)
        requestForServiceTime()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_service_time
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    //刷新营业时间列表
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // The message is compared with the enum constant's name; any other message is ignored.
        when (myEventBusEvent.message) {
            ActivityType.SHOP_SERVICE_TIME_MODIFY_SUCC.name -> {
                refreshData()
            }
        }
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String?) {
        showToast("网络异常")
    }

    override fun getData(shopInfoUpdateModel: ShopInfoUpdateModel) {
        if ("0"!=shopInfoUpdateModel.code){
            showToast(shopInfoUpdateModel.message)
            revertState()
            return
        }
        // data true means the server applied the change; false is treated like an error and the
        // switch is reverted.
        if (shopInfoUpdateModel.data) { //营业状态修改成功才执行设置
            setData(state == 1)
        } else {
            revertState()
        }
    }

    private fun revertState() {
        // Flips state between 1 and 2 and resyncs the switch; setData is not called because the
        // labels were never changed for the rejected state.
        state = if (state == 1) 2 else 1
        service_time_switch_state.isChecked = state == 1
    }
}
