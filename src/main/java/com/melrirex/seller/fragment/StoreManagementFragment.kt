/*
 * Builds a shop dashboard: a header with shop name and logo, a grid of function entries filtered
 * by the admin's permissions, and counts of orders per state plus today's orders. The counts come
 * from one OrderListImple whose responses all arrive in getData(OrderListModel), so
 * orderRequestTime records which step of the chain each response belongs to, and each response
 * sends the next request. EventBus is registered in initView and unregistered in onDestroyView,
 * and a SHOP_INFO_MODIFY_SUCC event reloads the header. A receipt config response may add a "智能打印"
 * entry to the grid once the grid is built.
 */
package com.melrirex.seller.fragment

import android.app.Dialog
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.activity.WebView2Activity
import com.melrirex.seller.activity.configuration.ShopUrlActivity
import com.melrirex.seller.activity.stock.supply.MyGoodsActivity
import com.melrirex.seller.activity.order.OrderManagementNewActivity
import com.melrirex.seller.adapter.StoreManagementFunctionAdapter
import com.melrirex.seller.base.BaseFragment
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.analysis.AnalysisOrderDateModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.AdminType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.order.OrderListModel
import com.melrirex.seller.model.receipt.ReceiptConfigInfoModel
import com.melrirex.seller.presenter.analysis.orderDate.AnalysisOrderDateImple
import com.melrirex.seller.presenter.analysis.orderDate.AnalysisOrderDateListener
import com.melrirex.seller.presenter.order.list.OrderListImple
import com.melrirex.seller.presenter.order.list.OrderListListener
import com.melrirex.seller.presenter.receipt.config.info.ReceiptConfigInfoImple
import com.melrirex.seller.presenter.receipt.config.info.ReceiptConfigInfoListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.DateUtil
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.util.TouchEvent
import kotlinx.android.synthetic.main.fragment_store_management.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.HashMap

/**
 *店铺管理
 */
class StoreManagementFragment : BaseFragment(),View.OnClickListener,OrderListListener,AnalysisOrderDateListener,ReceiptConfigInfoListener{

    private var storeManagementFunctionAdapter:StoreManagementFunctionAdapter?=null
    private var itemList:MutableList<Map<String,Any>>?=null
    private var shopIdentity:String?=null
    private var dialog1: Dialog? = null
    private var analysisOrderDateImple :AnalysisOrderDateImple?=null
    private var orderListImple :OrderListImple?=null
    private var receiptConfigInfoImple:ReceiptConfigInfoImple?=null
    /**
     * Counts the order-list responses in the current chain, where 0 means no chain is running; it
     * is set back to 0 after the fifth response or on any error response.
     */
    private var orderRequestTime = 0//订单数量请求次数

    override fun getResourceId(): Int {
        return R.layout.fragment_store_management
    }

    override fun initView(view: View) {
        EventBus.getDefault().register(this)
        val adminType = spUtils.getString("adminType")
        shopIdentity = spUtils.getString("shopIdentity")
        sm_iv_search.setOnClickListener(this)
        sm_tv_shop.setOnClickListener(this)
        sm_ll_non_payment.setOnClickListener(this)
        sm_ll_delivered.setOnClickListener(this)
        sm_ll_delivery.setOnClickListener(this)
        sm_ll_refund.setOnClickListener(this)
        dialog1 = Dialog(activity, R.style.ActionSheetDialogStyle)
        analysisOrderDateImple = AnalysisOrderDateImple(activity, this)
        orderListImple = OrderListImple(activity, this)
        receiptConfigInfoImple = ReceiptConfigInfoImple(activity, this)
        itemList = ArrayList()
        val ar = resources.obtainTypedArray(R.array.store_function_image)
        // The text, image and authority arrays are read as parallel arrays by index, and the text
        // array decides how many entries are checked.
        val len = resources.getStringArray(R.array.store_function_text).size
        for (i in 0 until len) {
            val authority = resources.getIntArray(R.array.store_function_authority)[i]
            // A non-WORKER admin sees every entry, while a WORKER sees only entries whose
            // authority id is in Constants.menuIds or equals -1; for example, a WORKER with
            // menuIds [3] keeps the entries with authority 3 or -1.
            if (!(adminType == AdminType.WORKER.name) || Constants.menuIds.contains(authority) || authority == -1) {
                val map = HashMap<String, Any>()
                // Falls back to ic_launcher when the typed array holds no resource at index i.
                map["image"] = ar.getResourceId(i, R.mipmap.ic_launcher)
                val name = resources.getStringArray(R.array.store_function_text)[i]
                map["text"] = name
                itemList!!.add(map)
            }
        }
        // Releases the TypedArray once every image id has been copied into the maps.
        ar.recycle()
        storeManagementFunctionAdapter = StoreManagementFunctionAdapter(activity, itemList)
        sm_rv.layoutManager = GridLayoutManager(activity, 4)
        sm_rv.adapter = storeManagementFunctionAdapter
        setView()
        addListener()
        // Its response may append one more grid entry, so it is sent only after the adapter holds
        // the filtered list.
        requestReceiptConfigInfo()
    }

    private fun addListener() {
        storeManagementFunctionAdapter!!.setOnItemClickListener(object :
            StoreManagementFunctionAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val tv = view.findViewById<TextView>(R.id.item_sm_function_tv)
                // Entries are told apart by their displayed text: "供货管理" goes through the supplier
                // check in dis(), and any other text is passed to TouchEvent.setEvent.
                if ("供货管理" == tv.text.toString()) {
                    dis()
                } else {
                    TouchEvent.setEvent(activity, tv.text.toString())
                }
            }
        })

        sm_et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            // Returning false leaves the editor action unconsumed, so the system's default
            // handling still runs.
            false
        }
    }

    /**
     * 搜索
     */
    private fun search() {
        val keyWords = sm_et_search.text.toString()
        // Input that is empty or only whitespace shows a prompt and stops here.
        if (keyWords.trim() == "") {
            showToast("请输入搜索内容")
            return
        }
    }

    /**
     * 供货管理
     */
    private fun dis(){
        // Only a stored supplierState of exactly "Y" opens MyGoodsActivity; any other value shows
        // the prompt instead.
        if(spUtils.getString("supplierState") != "Y"){
            showToast("请先去市场成为供应商")
            return
        }
        OpenActManager.get().goActivity(context, MyGoodsActivity::class.java)

    }

    /**
     *当天订单数
     */
    private fun getOrderNum(num: String): String {
        // The result is HTML for Html.fromHtml, so the number is drawn in orange; for example,
        // "12" gives 今日订单数 followed by a coloured 12.
        return "今日订单数<font color='#ffa800'>"+num+"</font>"
    }

    /**
     * 设置界面
     */
    private fun setView() {
        sm_tv_name.text = spUtils.getString("shopName")
        // If the logo URL fails to load, the white oval drawable is shown instead.
        Glide.with(this).load(spUtils.getString("logo"))
            .error(R.drawable.bg_oval_white).into(
                sm_iv_logo
            )
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // Messages other than SHOP_INFO_MODIFY_SUCC are ignored.
        if (myEventBusEvent.message == ActivityType.SHOP_INFO_MODIFY_SUCC.name) {
            setView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView, so events stop reaching this fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this)
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    override fun getData(analysisOrderDateModel: AnalysisOrderDateModel) {
        if ("0" == analysisOrderDateModel.code) {
            // Adds up saleNum over all data entries, so entries of 3 and 5 show 8; a code other
            // than "0" leaves the label unchanged.
            var totalAcount = 0
            for (orderAnalysisBean: AnalysisOrderDateModel.Data in analysisOrderDateModel.data) {
                totalAcount += orderAnalysisBean.saleNum
            }
            sm_tv_order_num_today.text = Html.fromHtml(getOrderNum(totalAcount.toString()))
        }

    }

    override fun getData(receiptConfigInfoModel: ReceiptConfigInfoModel) {
        "0".apply {
            // apply takes an inline lambda, so this return leaves getData itself; a code other
            // than "0" adds no entry.
            if (receiptConfigInfoModel.code != this) {
                return
            }
        }


        "Y".apply {
            // The print entry is added only when the receipt config's isswitch is "Y".
            if (receiptConfigInfoModel.data.isswitch!= this) {
                return
            }
        }


        val map = HashMap<String, Any>()
        map["image"] = R.drawable.store_management_zndy
        map["text"] = "智能打印"
        itemList!!.add(map)
        storeManagementFunctionAdapter!!.notifyDataSetChanged()
    }

    /**
     * 按钮监听
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.sm_ll_non_payment -> next(0)
            R.id.sm_ll_delivered -> next(1)
            R.id.sm_ll_delivery -> next(2)
            R.id.sm_ll_refund -> next(3)
            R.id.sm_tv_shop -> toShop()

        }
    }

    /**
     * 我的店铺
     */
    private fun toShop() {
        val shopUrl = spUtils.getString("shopUrl")
        // A stored URL must be non-empty and contain "http"; otherwise the user is asked to create
        // the shop link first.
        if (!TextUtils.isEmpty(shopUrl) && shopUrl.contains("http")) {
            // Joins the domain from CommUtil.getDomain, the path "/small-store", "?" and the query
            // from CommUtil.getQuery into the page URL.
            val domainShop = CommUtil.getDomain(shopUrl) + "/small-store" + "?" + CommUtil.getQuery(shopUrl)
            val intent = Intent(activity, WebView2Activity::class.java)
            intent.putExtra("url", domainShop)
            intent.putExtra("title", "我的店铺")
            startActivity(intent)
        } else {
            showShopDialog()
        }
    }

    /**
     * 生成店铺提示窗
     */
    private fun showShopDialog() {
        CustomDialog.Builder(activity)
            .setTitle("提示")
            .setMessage("请先生成店铺小链接")
            .setPositiveButton("确定") { dialog, which -> OpenActManager.get().goActivity(context, ShopUrlActivity::class.java) }
            .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }.create().show()
    }

    /**
     * 下一页
     * @param position 订单管理页的标签页
     */
    private fun next(position: Int) {
        val intent = Intent(activity, OrderManagementNewActivity::class.java)
        // The tab index matches the tapped card: unpaid 0, delivered 1, delivery 2, refund 3.
        intent.putExtra("tab", position)
        startActivity(intent)
    }

    /**
     * 刷新数据
     */
    override fun onResume() {
        super.onResume()
        // Starts the order-count chain each time the fragment resumes.
        refreshData()
    }

    private fun refreshData() {
        requestForOrderList("0")//订单数
    }

    /**
     * 切换到当前界面
     * @param hidden
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {//显示当前界面
            setView()
            refreshData()
        }
    }

    override fun getData(orderListModel: OrderListModel) {
        // A failed response shows its message, resets the counter so the next refresh starts at
        // step one, and ends the chain.
        if ("0" != orderListModel.code) {
            showToast(orderListModel.message)
            orderRequestTime = 0
            return
        }
        orderRequestTime += 1
        // Each step shows the total for the previous request and sends the next one: response 1
        // (state "0") fills unpaid and asks for "1", response 2 fills delivered and asks for
        // "3,7", response 3 fills delivery and asks for "4,5,8", response 4 fills refund and asks
        // for today's orders, and response 5 fills today's count and resets the counter.
        when (orderRequestTime) {
            1 -> {
                sm_tv_non_payment.text = orderListModel.data.total.toString()
                requestForOrderList("1")
            }
            2 -> {
                sm_tv_delivered.text = orderListModel.data.total.toString()
                requestForOrderList("3,7")
            }
            3 -> {
                sm_tv_delivery.text = orderListModel.data.total.toString()
                requestForOrderList("4,5,8")
            }
            4 -> {
                sm_tv_refund.text = orderListModel.data.total.toString()
                requestForOrderDate()//当天订单数
            }
            5 -> {
                sm_tv_order_num_today.text = Html.fromHtml(getOrderNum(orderListModel.data.total.toString()))//当天订单数
                orderRequestTime = 0
            }
        }
    }

    /**
     * 请求订单列表
     */
    private fun requestForOrderList(states: String) {
        val pageMap = HashMap<String, Any>()
        // Only data.total is read, so one record on the first page is enough.
        pageMap["pageNo"] = 1
        pageMap["pageSize"] = 1
        val orderMap = HashMap<String, Any>()
        orderMap["shopId"] = spUtils.getString("shopId")
        orderMap["state"] = states
        orderListImple!!.orderList(pageMap, orderMap)
    }

    /**
     * 请求当天订单数
     */
    private fun requestForOrderDate() {
        val currentTime = DateUtil.getDate()
        // Adds "000000" and "235959" to DateUtil.getDate() to make the start and end of the
        // current day, and addBarAndColonToDateString formats both.
        val orderDateEnd = DateUtil.addBarAndColonToDateString(currentTime + "235959")
        val orderDateStart = DateUtil.addBarAndColonToDateString(currentTime + "000000")
        val pageMap = HashMap<String, Any>()
        pageMap["pageNo"] = 1
        pageMap["pageSize"] = 1
        val orderMap = HashMap<String, Any>()
        orderMap["shopId"] = spUtils.getString("shopId")
        orderMap["orderDateStart"] = orderDateStart
        orderMap["orderDateEnd"] = orderDateEnd
        // Today's count uses the same states, "3,7", as the third request, limited to the day's
        // date range.
        orderMap["state"] = "3,7"
        orderListImple!!.orderList(pageMap, orderMap)
    }

    /**
     * 请求配置
     */
    private fun requestReceiptConfigInfo() {
        // The response arrives in getData(ReceiptConfigInfoModel).
        receiptConfigInfoImple!!.receiptConfigInfo(Constants.PROVIDER_ID)
    }

}
