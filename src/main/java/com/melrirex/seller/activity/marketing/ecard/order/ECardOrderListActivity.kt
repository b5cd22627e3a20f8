/*
 * Shows the electronic card-coupon orders of the shop whose id is kept in shared preferences,
 * filtered by an order status and a search keyword. initView fills the status options, wires the
 * recycler list and listeners, then sends the first query. A search action or a status picked in
 * the popup updates keyword or orderStatus and calls refreshData, which empties the list and calls
 * requestForOrderList. The presenter answers through getData, which refills itemList, the same
 * list instance the adapter renders. Tapping a row opens the detail screen with that row's data.
 */
package com.melrirex.seller.activity.marketing.ecard.order

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.ECardDataTypeAdapter
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.ecard.ECardOrderListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.DataType
import com.melrirex.seller.model.marketing.ecard.order.ECardOrderListModel
import com.melrirex.seller.model.marketing.ecard.order.ECardOrderListVo
import com.melrirex.seller.presenter.marketing.ecard.order.list.ECardOrderListImple
import com.melrirex.seller.presenter.marketing.ecard.order.list.ECardOrderListListener

import kotlinx.android.synthetic.main.activity_e_card_order_list.*

import java.util.ArrayList
import java.util.HashMap

/**
 * 功能描述：电子卡券 - 电子卡券订单 - 订单列表
 */
class ECardOrderListActivity : BaseActivity(),
                               View.OnClickListener,
                               ECardOrderListListener {
    private var eCardOrderListAdapter: ECardOrderListAdapter? = null
    private var eCardOrderListImple: ECardOrderListImple? = null
    /**
     * Stays null until the first search, so the first query sends a null keyword.
     */
    private var keyword: String? = null // 关键字
    private var popState: PopupWindow? = null
    private var dataTypeListView: ListView? = null // 分类列表
    /**
     * Starts with the same code as the first popup entry, so the initial query and that entry send
     * the same status.
     */
    private var orderStatus: String = "" // 订单状态

    /**
     * The adapter holds this exact instance, so it must be changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing stale rows.
     */
    private var itemList: MutableList<ECardOrderListModel.Data> = mutableListOf()
    private val dataTypeList = ArrayList<DataType>() // 分类信息

    override fun getResourceId(): Int = R.layout.activity_e_card_order_list

    override fun initView() {
        e_card_order_list_iv_back.setOnClickListener(this)
        e_card_order_list_tv_right.setOnClickListener(this)
        e_card_order_list_iv_search.setOnClickListener(this)

        // 初始化对象
        eCardOrderListImple = ECardOrderListImple(this, this)
        // The popup row position is used directly as an index here, so the order of entries fixes
        // which code each row sends.
        dataTypeList.apply {
            add(DataType("全部", ""))
            add(DataType("待付款", "0"))
            add(DataType("已付款", "1"))
            add(DataType("已取消", "2"))
            add(DataType("拒绝退款", "3"))
            add(DataType("已退款", "4"))
            add(DataType("退款中", "5"))
        }

        // The adapter has to exist before addListener runs, because addListener dereferences it
        // with !!.
        eCardOrderListAdapter = ECardOrderListAdapter(this, itemList)
        // 列表设置
        val map = HashMap<String, Int>()
        map["bottom_decoration"] = 20
        e_card_order_list_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        e_card_order_list_rv.layoutManager = LinearLayoutManager(this)
        e_card_order_list_rv.adapter = eCardOrderListAdapter

        addListener()
        requestForOrderList()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.e_card_order_list_iv_back -> finish()
            R.id.e_card_order_list_iv_search -> {
                search()
            }
            R.id.e_card_order_list_tv_right -> {
                showStatePowWindow()
            }

            else -> {
            }
        }
    }

    /**
     * 功能描述：添加 事件
     */
    private fun addListener() {
        // Returning false passes the editor action on to the default handling after search runs.
        e_card_order_list_et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            false
        }
        eCardOrderListAdapter!!.setOnItemClickListener { _, position -> // 点击 item
            val intent = Intent(this, ECardOrderDetailsActivity::class.java)
            // The position indexes itemList, which is the list the adapter draws, so the tapped
            // row and the extra match.
            intent.putExtra("data", itemList[position])
            startActivity(intent)
        }
    }


    /**
     * 功能描述：刷新数据
     */
    private fun refreshData() {
        // The list is emptied before every new query so the old rows are not shown with the new
        // query in flight.
        itemList.clear()
        eCardOrderListAdapter!!.notifyDataSetChanged()
        requestForOrderList()
    }

    /**
     * 功能描述：查询 电子卡券 订单列表
     */
    private fun requestForOrderList() {
        val vo = ECardOrderListVo()
        // The shop id is read again from preferences on every query.
        vo.shopId = spUtils.getString("shopId")
        vo.orderStatus = orderStatus
        vo.keyword = keyword
        eCardOrderListImple!!.eCardOrderList(vo)
    }

    /**
     * 功能描述：搜索
     */
    private fun search() {
        // Surrounding spaces are trimmed before the text becomes the keyword.
        val eCardOrderListEtSearch = findViewById<View>(R.id.e_card_order_list_et_search) as EditText
        keyword = eCardOrderListEtSearch.text.toString().trim()
        refreshData()
    }

    /**
     * 功能描述：显示状态列表的 PopupWindow
     */
    private fun showStatePowWindow() {
        val layout = LayoutInflater.from(this)
                .inflate(R.layout.popwindow_layout_win, null)
        dataTypeListView = layout.findViewById<View>(R.id.pop_listview) as ListView  //得到一个视图

        dataTypeListView!!.adapter = ECardDataTypeAdapter(this, dataTypeList)
        // A new popup is built on every tap, 270 by 640 pixels and focusable.
        popState = PopupWindow(layout, 270, 640, true)
        popState!!.isTouchable = true
        // Returning false leaves every touch to the popup's own handling.
        popState!!.setTouchInterceptor { _, _ -> false }
        popState!!.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_solid_rec_white_3))
        // The popup drops down from the status label, shifted 30 pixels left and 26 down.
        popState!!.showAsDropDown(e_card_order_list_tv_right, -30, 26)  //设置PopupWindow 的位置
        dataTypeListView!!.setOnItemClickListener { _, _, position, _ ->
            popState!!.dismiss()   //popupwindow 消失掉
            // The tapped position picks the entry, e.g. position 2 sets orderStatus to "1".
            orderStatus = dataTypeList[position].code
            // The status label then shows the chosen name, so it reflects the active filter.
            val tv = findViewById<View>(R.id.e_card_order_list_tv_right) as TextView
            tv.text = dataTypeList[position].name
            refreshData()
        }
    }

    /**
     * 功能描述：获取订单列表 返回数据
     */
    override fun getData(eCardOrderListModel: ECardOrderListModel) {
        // Any code other than "0" returns without touching the list, but still notifies the adapter.
        if ("0" != eCardOrderListModel.code) { // 请求失败
            eCardOrderListAdapter!!.notifyDataSetChanged()
            return
        }
        // The list is cleared again only after a successful code, so a later failure cannot wipe
        // rows from an earlier success.
        itemList.clear()
        val data = eCardOrderListModel.data
        if (data == null || data.isEmpty()) { // 数据为空
            eCardOrderListAdapter!!.notifyDataSetChanged()
            return
        }
        itemList.addAll(data)
        eCardOrderListAdapter!!.notifyDataSetChanged()
    }

    override fun showError(error: String?) {
        // The presenter's error text is shown as a toast.
        showToast(error)
    }

    override fun isTitleVisible(): Boolean = true
    /**
     * Both request lifecycle hooks are left empty, so the screen shows no loading state.
     */
    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }
}
