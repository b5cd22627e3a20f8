/*
 * Shows a shop's orders as a paged, pull-to-refresh list, filtered by a status tab, a status grid
 * and a filter panel for shipping mode, order type and date range. Every change of tab, grid
 * status or applied filter goes through refreshData, which clears the list, goes back to page one
 * and sends a request built from the current filter fields. The page presenter answers through
 * getData, which appends rows or shows the empty view. A separate statistics request fills the
 * status grid with counts once it returns. Panel picks are held in pending fields and are only
 * copied into the fields that get sent when the user confirms.
 */
package com.melrirex.seller.activity.order

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.builder.TimePicker2Builder
import com.bigkoo.pickerview.listener.OnTimeSelect2Listener
import com.bigkoo.pickerview.view.TimePicker2View
import com.google.android.material.tabs.TabLayout
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.order.OrderManagementNewAdapter
import com.melrirex.seller.adapter.order.OrderStateAdapter
import com.melrirex.seller.adapter.order.OrderTypeAdapter
import com.melrirex.seller.adapter.order.ShippingModeAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.OrderState
import com.melrirex.seller.model.enumE.OrderStateScreenOut
import com.melrirex.seller.model.enumE.OrderTypeScreenOut
import com.melrirex.seller.model.enumE.ShippingMode
import com.melrirex.seller.model.order.OrderPageModel
import com.melrirex.seller.model.order.OrderPageVo
import com.melrirex.seller.model.order.OrderStatisticsModel
import com.melrirex.seller.presenter.order.page.OrderPageImple
import com.melrirex.seller.presenter.order.page.OrderPageListener
import com.melrirex.seller.presenter.order.statistics.OrderStatisticsImple
import com.melrirex.seller.presenter.order.statistics.OrderStatisticsListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.DateUtil
import com.melrirex.seller.util.DateUtils
import com.melrirex.seller.util.DisplayUtil
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

import kotlinx.android.synthetic.main.activity_order_management_new.*

import java.util.Date

/**
 * 订单管理
 */
class OrderManagementNewActivity : BaseActivity(), OrderPageListener, OrderStatisticsListener {

    /**
     * Tracks whether the filter panel is visible; showOrHideScreen flips it, so each call toggles
     * rather than setting a fixed state.
     */
    private var showScreen = false
    private var shippingModeAdapter: ShippingModeAdapter? = null
    private var orderTypeAdapter: OrderTypeAdapter? = null
    private var orderStateAdapter: OrderStateAdapter? = null
    private var orderManagementAdapter: OrderManagementNewAdapter? = null
    private var orderListImple: OrderPageImple? = null
    private var orderStatisticsImple: OrderStatisticsImple? = null

    /**
     * Pending filter picks from the panel; they are not sent until confirm copies them into the
     * m-prefixed fields below.
     */
    private var shippingMode: String? = null
    private var orderType: String? = null
    private var startDate: String? = null
    private var endDate: String? = null

    /**
     * Applied filters that requestForOrderList sends; null leaves that filter unset in the request
     * object.
     */
    private var mShippingMode: String? = null
    private var mOrderType: String? = null
    private var mStartDate: String? = null
    private var mEndDate: String? = null

    /**
     * Rows backing the list adapter; each page is appended and refreshData empties it, so a
     * clicked row's position indexes straight into this list.
     */
    private var itemList: MutableList<OrderPageModel.Data.OrderItem> = ArrayList()

    /**
     * Status set by the tab; when it is empty, the status picked in the grid (stateOn, starting at
     * "1") is sent instead.
     */
    private var state: String = ""
    private var stateOn: String = "1"

    /**
     * Page to request next; load more raises it before asking, and a failed answer lowers it again
     * so the same page is retried.
     */
    private var pageNo = 1
    private val pageSize = 20

    override fun initView() {
        order_iv_back.setOnClickListener {
            finish()
        }

        order_management_ll_search.setOnClickListener {
            OpenActManager.get().goActivity(this@OrderManagementNewActivity, OrderSearchActivity::class.java)
        }

        // The listener does nothing, but setting one makes the view clickable, so taps on it are
        // consumed and do not reach views beneath it.
        order_ll_screen_out.setOnClickListener {

        }

        order_rl_screen_out.setOnClickListener {
            showOrHideScreen()
        }

        order_management_tv_screen_out.setOnClickListener {
            showOrHideScreen()
        }

        // Both date labels open the same picker, which sets the start and end dates together.
        order_tv_start_date.setOnClickListener {
            showTimePicker()
        }

        order_tv_end_date.setOnClickListener {
            showTimePicker()
        }

        order_tv_reset.setOnClickListener {
            reset()
        }

        order_tv_confirm.setOnClickListener {
            confirm()
        }

        // Both presenters call back into this activity through the listener interfaces it
        // implements.
        orderListImple = OrderPageImple(this, this)
        orderStatisticsImple = OrderStatisticsImple(this, this)
        orderManagementAdapter = OrderManagementNewAdapter(this, itemList)
        // Only the top spacing key is given, with a value of 15, for the decoration to apply to
        // rows.
        val map = HashMap<String, Int>()
        map["top_decoration"] = 15
        order_rv!!.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        order_rv.layoutManager = LinearLayoutManager(this)
        order_rv.adapter = orderManagementAdapter

        initShippingModeData()
        initOrderTypeData()

        // setItem(0) starts the first list request; the tab is selected before addListener
        // attaches the tab listener, so that selection does not trigger a second request.
        initRefresh()
        setItem(0)
        initTab(0)
        addListener()
        // The status grid is built only when the statistics answer arrives, so until then
        // order_rv_state has no adapter.
        requestForStatistics()
    }

    private fun addListener() {
        order_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab!!.position
                setItem(position)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })

        // The position indexes itemList directly, and the order number goes to the details screen
        // under the "orderNo" key.
        orderManagementAdapter!!.setOnItemClickListener(object : OrderManagementNewAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val intent = Intent(this@OrderManagementNewActivity, OrderDetailsNewActivity::class.java)
                intent.putExtra("orderNo", itemList[position].orderNo)
                startActivity(intent)
            }

        })
    }

    /**
     * Selects the starting tab, then, after layout has run, reaches into the TabLayout's private
     * views by reflection to shrink each tab to its text width with 10 dp margins on both sides.
     */
    private fun initTab(item: Int) {
        order_tab.getTabAt(item)!!.select()
        order_tab.post(Runnable {
            try {
                val clsLayout = order_tab.javaClass
                val fieldTab = clsLayout.getDeclaredField("mTabStrip")
                fieldTab.isAccessible = true
                val layout = fieldTab.get(order_tab) as LinearLayout

                val margin = DisplayUtil.dp2Px(this, 10f)
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child: View = layout.getChildAt(i)

                    val fieldText = child.javaClass.getDeclaredField("mTextView")
                    fieldText.isAccessible = true
                    val textView = fieldText.get(child) as TextView

                    // Padding is removed so the tab's width equals its text width alone.
                    child.setPadding(0, 0, 0, 0)

                    //重新测量LinearLayout的宽高,不然重置外边距没效果
                    var width = textView.width
                    if (width == 0) {
                        //主动触发测量,后去文本宽度
                        textView.measure(0, 0)
                        width = textView.measuredWidth
                    }
                    val params = child.layoutParams as LinearLayout.LayoutParams
                    params.width = width
                    params.leftMargin = margin
                    params.rightMargin = margin
                    child.layoutParams = params
                    child.invalidate()
                }
            } catch (e: NoSuchFieldException) {

                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        })

    }

    /**
     * A failed request rolls back a load-more increment so the next load asks for the same page;
     * page one is never lowered.
     */
    override fun showError(error: String) {
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * A code other than "0" is treated as a failure, like showError. A total of zero shows the
     * empty view. A page with size zero leaves the list unchanged, which is how the end of the
     * data shows up after load more.
     */
    override fun getData(orderListModel: OrderPageModel) {
        if ("0" != orderListModel.code) {
            if (pageNo > 1) pageNo--
            showToast(orderListModel.message)
            return
        }
        if (orderListModel.data.total == 0) {
            order_empty.visibility = View.VISIBLE
            orderManagementAdapter!!.notifyDataSetChanged()
            return
        }
        order_empty.visibility = View.GONE
        if (orderListModel.data.size == 0) {
            return
        }
        itemList.addAll(orderListModel.data.list)
        orderManagementAdapter!!.notifyDataSetChanged()
    }

    private fun initShippingModeData() {
        // A five-column grid with one cell per ShippingMode value; a tap only stores the pending
        // value, and nothing is requested until confirm.
        shippingModeAdapter = ShippingModeAdapter(this, ShippingMode.values().toMutableList())
        order_rv_shipping_mode.layoutManager = GridLayoutManager(this, 5)
        order_rv_shipping_mode.adapter = shippingModeAdapter
        shippingModeAdapter!!.setOnItemClickListener(object : ShippingModeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                shippingMode = ShippingMode.values()[position].value
            }
        }
        )
    }

    private fun initOrderTypeData() {
        orderTypeAdapter = OrderTypeAdapter(this, OrderTypeScreenOut.values().toMutableList())
        order_rv_order_type.layoutManager = GridLayoutManager(this, 5)
        order_rv_order_type.adapter = orderTypeAdapter
        orderTypeAdapter!!.setOnItemClickListener(object : OrderTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                orderType = OrderTypeScreenOut.values()[position].value
            }
        })
    }

    /**
     * Rebuilt from each statistics answer, handing the counts to the adapter; unlike the panel
     * filters, a status tap applies at once by reloading the list.
     */
    private fun initOrderStateData(data: OrderStatisticsModel.Data) {
        orderStateAdapter = OrderStateAdapter(this, OrderStateScreenOut.values().toMutableList())
        orderStateAdapter!!.orderStatisticsModel = data
        order_rv_state.layoutManager = GridLayoutManager(this, 5)
        order_rv_state.adapter = orderStateAdapter
        orderStateAdapter!!.setOnItemClickListener(object : OrderStateAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                stateOn = OrderStateScreenOut.values()[position].value
                refreshData()
            }
        })
    }

    private fun initRefresh() {
        order_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // Both actions run after a 10 ms delay; finishRefresh and finishLoadMore are
                // called as soon as the request is sent, not when its answer arrives, while the
                // loading view covers the request.
                Handler().postDelayed({
                    refreshData()
                    order_refresh.finishRefresh()
                }, 10)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    pageNo++
                    requestForOrderList()
                    order_refresh.finishLoadMore()
                }, 10)
            }
        })
    }

    /**
     * Rows are cleared and the adapter notified before the request, so old rows are not shown and
     * clicks cannot index rows that are gone.
     */
    private fun refreshData() {
        itemList.clear()
        orderManagementAdapter!!.notifyDataSetChanged()
        pageNo = 1
        requestForOrderList()
    }

    /**
     * Filters come only from the applied m-prefixed fields, so unconfirmed panel picks never reach
     * the request; the tab's status takes priority over the grid's.
     */
    private fun requestForOrderList() {
        val vo = OrderPageVo()
        vo.shopId = spUtils.getString("shopId")
        if (TextUtils.isEmpty(state)) {
            vo.state = stateOn
        } else {
            vo.state = state
        }
        vo.shippingMode = mShippingMode
        vo.orderType = mOrderType
        vo.startDate = mStartDate
        vo.endDate = mEndDate
        orderListImple!!.orderPage(pageNo, pageSize, vo)
    }

    private fun requestForStatistics() {
        orderStatisticsImple!!.orderStatistics(spUtils.getString("shopId"))
    }

    /**
     * Clears pending and applied filters and the date labels, and moves both pickers back to their
     * first cell before hiding the panel and reloading. Because showOrHideScreen toggles, this
     * hides the panel only when it was open, as it is when its reset button is tapped.
     */
    private fun reset() {
        shippingMode = null
        orderType = null
        startDate = null
        endDate = null
        order_tv_start_date.text = ""
        order_tv_end_date.text = ""


        mShippingMode = null
        mOrderType = null
        mStartDate = null
        mEndDate = null

        shippingModeAdapter!!.setmPosition(0)
        shippingModeAdapter!!.notifyDataSetChanged()
        orderTypeAdapter!!.setmPosition(0)
        orderTypeAdapter!!.notifyDataSetChanged()
        setSelectViewState()
        showOrHideScreen()
        refreshData()
    }

    /**
     * Copies pending picks into the applied fields. Dates are widened to a full day: a picked
     * start day gets 00:00:00 and a picked end day gets 23:59:59, so orders on both end days are
     * included. A date that was never picked leaves its applied value as it was.
     */
    private fun confirm() {
        mShippingMode = shippingMode
        mOrderType = orderType
        if (startDate != null) {
            mStartDate = "$startDate 00:00:00"
        }
        if (endDate != null) {
            mEndDate = "$endDate 23:59:59"
        }
        setSelectViewState()
        showOrHideScreen()
        refreshData()
    }

    /**
     * On a code other than "0", only the message is shown and the status grid stays unbuilt.
     */
    override fun getData(orderStatisticsModel: OrderStatisticsModel) {
        if ("0" != orderStatisticsModel.code) {
            showToast(orderStatisticsModel.message)
            return
        }
        initOrderStateData(orderStatisticsModel.data)
    }


    /**
     * The status grid is shown only on the first tab, the only tab whose request falls back to
     * stateOn.
     */
    private fun setItem(item: Int) {
        if (item == 0) {
            order_rv_state.visibility = View.VISIBLE
        } else {
            order_rv_state.visibility = View.GONE
        }
        setOrderState(item)
    }

    /**
     * Tab 1 asks for two statuses at once, the values of STATE_3 and STATE_7 joined by a comma;
     * tab 2 asks for STATE_2. Any other tab gives an empty string, so requestForOrderList sends
     * stateOn instead. Each call reloads from page one.
     */
    private fun setOrderState(item: Int) {
        state = when (item) {
            1 -> {
                OrderState.STATE_3.value + "," + OrderState.STATE_7.value
            }
            2 -> {
                OrderState.STATE_2.value
            }
            else -> {
                ""
            }
        }
        refreshData()
    }

    /**
     * The screen label and its icon turn orange when any applied filter is set, otherwise white;
     * bounds are set because setCompoundDrawables draws nothing without them.
     */
    private fun setSelectViewState() {
        val isSelected = (mOrderType != null) || (mShippingMode != null) || (mStartDate != null) || (mEndDate != null)
        val color = resources.getColor(if (isSelected) R.color.orange else R.color.white)
        order_management_tv_screen_out.setTextColor(color)
        val drawable = resources.getDrawable(if (isSelected) R.drawable.screen_orange else R.drawable.screen_white)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        order_management_tv_screen_out.setCompoundDrawables(drawable, null, null, null)
    }

    private fun showOrHideScreen() {
        showScreen = !showScreen
        if (showScreen) {
            order_rl_screen_out.visibility = View.VISIBLE
        } else {
            order_rl_screen_out.visibility = View.GONE
        }
    }

    /**
     * Builds a new picker on each tap and keeps it in pvTime so the listener can dismiss it.
     */
    private fun showTimePicker() {

        // The type flags show year, month and day and hide hour, minute and second; the listener
        // gets both picked dates in one call.
        pvTime = TimePicker2Builder(this, object : OnTimeSelect2Listener {
            override fun onTimeSelect(date1: Date?, date2: Date?, v: View?) {
                DateUtil.getDate()
                // The picks are held in locals until the checks below pass. If a check returns
                // early, the dialog stays open and the labels and fields keep their old values.
                val start = DateUtils.dateToString(date1, DateUtils.DatePattern.ONLY_DAY)
                val end = DateUtils.dateToString(date2, DateUtils.DatePattern.ONLY_DAY)
                if (CommUtil.isEmpty(start) || CommUtil.isEmpty(end)) {
                    return
                }
                // One is added to the result of longOfTwoDate, so the check below passes only when
                // that result is zero or more; a negative result is refused.
                val between = DateUtil.longOfTwoDate(start, end) + 1
                if (between.toInt() < 1) {
                    return
                }
                // The dialog is dismissed only after both checks pass, and the fields and labels
                // are updated only then.
                pvTime!!.dialogDismiss()
                startDate = start
                endDate = end
                order_tv_start_date.text = startDate
                order_tv_end_date.text = endDate
            }

        })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isCenterLabel(false)
                .build()
        pvTime!!.show()
    }

    /**
     * Holds the picker most recently built; null until the first date label tap.
     */
    private var pvTime: TimePicker2View? = null

    /**
     * Returns true to the base class hook for the loading view used in onRequestStart and
     * onRequestFinish.
     */
    override fun isLoadingEnabled(): Boolean {
        return true
    }

    /**
     * Supplies the layout whose views the synthetic properties used throughout this class refer
     * to.
     */
    override fun getResourceId(): Int {
        return R.layout.activity_order_management_new
    }
}
